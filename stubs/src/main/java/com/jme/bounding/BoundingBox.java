// Stand-in for jMonkeyEngine 1.0: axis-aligned box (centre and half extents) with transform, merge and ray test.
package com.jme.bounding;

import com.jme.math.Quaternion;
import com.jme.math.Ray;
import com.jme.math.Vector3f;

import java.nio.FloatBuffer;

public class BoundingBox {

    public final Vector3f center = new Vector3f();
    public float xExtent, yExtent, zExtent;

    /** A zero-size box at the origin. */
    public BoundingBox() {
    }

    public BoundingBox clone() {
        BoundingBox box = new BoundingBox();
        box.center.set(center);
        box.xExtent = xExtent;
        box.yExtent = yExtent;
        box.zExtent = zExtent;
        return box;
    }

    /** The smallest box holding every xyz triple of the buffer (up to its limit); zero box if empty. */
    public void computeFromPoints(FloatBuffer points) {
        int count = points.limit() / 3;
        if (count == 0) {
            center.set(0, 0, 0);
            xExtent = yExtent = zExtent = 0;
            return;
        }
        float minX = Float.POSITIVE_INFINITY, minY = minX, minZ = minX;
        float maxX = Float.NEGATIVE_INFINITY, maxY = maxX, maxZ = maxX;
        for (int i = 0; i < count; i++) {
            float x = points.get(3 * i), y = points.get(3 * i + 1), z = points.get(3 * i + 2);
            minX = Math.min(minX, x);
            minY = Math.min(minY, y);
            minZ = Math.min(minZ, z);
            maxX = Math.max(maxX, x);
            maxY = Math.max(maxY, y);
            maxZ = Math.max(maxZ, z);
        }
        setMinMax(minX, minY, minZ, maxX, maxY, maxZ);
    }

    /**
     * Stores in store the box holding this box scaled, rotated, then translated: centre
     * rotation * (scale * centre) + translation; each extent sums the absolute rotated, scaled extents.
     */
    public BoundingBox transform(Quaternion rotation, Vector3f translation, Vector3f scale, BoundingBox store) {
        float ex = Math.abs(scale.x) * xExtent;
        float ey = Math.abs(scale.y) * yExtent;
        float ez = Math.abs(scale.z) * zExtent;
        Vector3f c0 = rotation.getRotationColumn(0);
        Vector3f c1 = rotation.getRotationColumn(1);
        Vector3f c2 = rotation.getRotationColumn(2);
        Vector3f newCenter = rotation.mult(center.mult(scale)).addLocal(translation);
        store.center.set(newCenter);
        store.xExtent = Math.abs(c0.x) * ex + Math.abs(c1.x) * ey + Math.abs(c2.x) * ez;
        store.yExtent = Math.abs(c0.y) * ex + Math.abs(c1.y) * ey + Math.abs(c2.y) * ez;
        store.zExtent = Math.abs(c0.z) * ex + Math.abs(c1.z) * ey + Math.abs(c2.z) * ez;
        return store;
    }

    /** Grows this box to also hold the other one. */
    public BoundingBox mergeLocal(BoundingBox other) {
        setMinMax(Math.min(center.x - xExtent, other.center.x - other.xExtent),
                Math.min(center.y - yExtent, other.center.y - other.yExtent),
                Math.min(center.z - zExtent, other.center.z - other.zExtent),
                Math.max(center.x + xExtent, other.center.x + other.xExtent),
                Math.max(center.y + yExtent, other.center.y + other.yExtent),
                Math.max(center.z + zExtent, other.center.z + other.zExtent));
        return this;
    }

    /** Slab test: true when the ray (from its origin on, in its direction) meets the box. */
    public boolean intersects(Ray ray) {
        float[] origin = {ray.origin.x, ray.origin.y, ray.origin.z};
        float[] dir = {ray.direction.x, ray.direction.y, ray.direction.z};
        float[] mid = {center.x, center.y, center.z};
        float[] ext = {xExtent, yExtent, zExtent};
        float tMin = 0;
        float tMax = Float.POSITIVE_INFINITY;
        for (int a = 0; a < 3; a++) {
            float lo = mid[a] - ext[a];
            float hi = mid[a] + ext[a];
            if (dir[a] == 0) {
                if (origin[a] < lo || origin[a] > hi) {
                    return false;
                }
                continue;
            }
            float t1 = (lo - origin[a]) / dir[a];
            float t2 = (hi - origin[a]) / dir[a];
            tMin = Math.max(tMin, Math.min(t1, t2));
            tMax = Math.min(tMax, Math.max(t1, t2));
            if (tMin > tMax) {
                return false;
            }
        }
        return true;
    }

    private void setMinMax(float minX, float minY, float minZ, float maxX, float maxY, float maxZ) {
        center.set((minX + maxX) / 2f, (minY + maxY) / 2f, (minZ + maxZ) / 2f);
        xExtent = (maxX - minX) / 2f;
        yExtent = (maxY - minY) / 2f;
        zExtent = (maxZ - minZ) / 2f;
    }
}
