// Stand-in for jMonkeyEngine 1.0: a rotation quaternion (identity by default).
package com.jme.math;

public class Quaternion {

    public float x, y, z, w = 1;

    public Quaternion() {
    }

    public Quaternion set(Quaternion q) {
        x = q.x;
        y = q.y;
        z = q.z;
        w = q.w;
        return this;
    }

    // angles = {xAngle, yAngle, zAngle} in radians; the x rotation is applied first, then z, then y
    // (q = qY * qZ * qX).
    public Quaternion fromAngles(float[] angles) {
        double hx = angles[0] * 0.5, hy = angles[1] * 0.5, hz = angles[2] * 0.5;
        double sx = Math.sin(hx), cx = Math.cos(hx);
        double sy = Math.sin(hy), cy = Math.cos(hy);
        double sz = Math.sin(hz), cz = Math.cos(hz);
        w = (float) (cy * cz * cx - sy * sz * sx);
        x = (float) (cy * cz * sx + sy * sz * cx);
        y = (float) (sy * cz * cx + cy * sz * sx);
        z = (float) (cy * sz * cx - sy * cz * sx);
        return this;
    }

    // Rotation by angle (radians) about axis; a zero axis gives the identity.
    public Quaternion fromAngleAxis(float angle, Vector3f axis) {
        float len = axis.length();
        if (len == 0) {
            x = y = z = 0;
            w = 1;
            return this;
        }
        double half = angle * 0.5;
        float s = (float) Math.sin(half) / len;
        x = axis.x * s;
        y = axis.y * s;
        z = axis.z * s;
        w = (float) Math.cos(half);
        return this;
    }

    // Column i (0..2) of the rotation matrix as a new vector.
    public Vector3f getRotationColumn(int i) {
        float norm = x * x + y * y + z * z + w * w;
        float s = norm > 0 ? 2f / norm : 0;
        float xx = x * x * s, yy = y * y * s, zz = z * z * s;
        float xy = x * y * s, xz = x * z * s, yz = y * z * s;
        float xw = x * w * s, yw = y * w * s, zw = z * w * s;
        switch (i) {
        case 0:
            return new Vector3f(1 - (yy + zz), xy + zw, xz - yw);
        case 1:
            return new Vector3f(xy - zw, 1 - (xx + zz), yz + xw);
        case 2:
            return new Vector3f(xz + yw, yz - xw, 1 - (xx + yy));
        default:
            throw new IllegalArgumentException("Invalid column index: " + i);
        }
    }

    // this * q, as a new quaternion.
    public Quaternion mult(Quaternion q) {
        Quaternion r = new Quaternion();
        r.w = w * q.w - x * q.x - y * q.y - z * q.z;
        r.x = w * q.x + x * q.w + y * q.z - z * q.y;
        r.y = w * q.y - x * q.z + y * q.w + z * q.x;
        r.z = w * q.z + x * q.y - y * q.x + z * q.w;
        return r;
    }

    // The vector rotated, as a new vector.
    public Vector3f mult(Vector3f v) {
        return multLocal(new Vector3f(v));
    }

    // Rotates v in place.
    public Vector3f multLocal(Vector3f v) {
        Vector3f c0 = getRotationColumn(0), c1 = getRotationColumn(1), c2 = getRotationColumn(2);
        return v.set(c0.x * v.x + c1.x * v.y + c2.x * v.z,
                c0.y * v.x + c1.y * v.y + c2.y * v.z,
                c0.z * v.x + c1.z * v.y + c2.z * v.z);
    }
}
