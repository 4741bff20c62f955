// Stand-in for jMonkeyEngine 1.0: a ray with a ray-triangle intersection test.
package com.jme.math;

public class Ray {

    private static final float EPSILON = 1e-7f;

    public Vector3f origin;
    public Vector3f direction;

    public Ray(Vector3f origin, Vector3f direction) {
        this.origin = origin;
        this.direction = direction;
    }

    // Moller-Trumbore: true when the ray meets triangle (v0, v1, v2) at or in front of the origin;
    // the hit point is then written to store (if not null).
    public boolean intersectWhere(Vector3f v0, Vector3f v1, Vector3f v2, Vector3f store) {
        Vector3f e1 = v1.subtract(v0);
        Vector3f e2 = v2.subtract(v0);
        Vector3f p = direction.cross(e2);
        float det = e1.dot(p);
        if (Math.abs(det) < EPSILON) {
            return false; // parallel to the triangle's plane, or degenerate triangle
        }
        float inv = 1f / det;
        Vector3f s = origin.subtract(v0);
        float u = s.dot(p) * inv;
        if (u < 0 || u > 1) {
            return false;
        }
        Vector3f q = s.cross(e1);
        float v = direction.dot(q) * inv;
        if (v < 0 || u + v > 1) {
            return false;
        }
        float t = e2.dot(q) * inv;
        if (t < 0) {
            return false;
        }
        if (store != null) {
            store.set(origin.x + direction.x * t, origin.y + direction.y * t, origin.z + direction.z * t);
        }
        return true;
    }
}
