// Stand-in for jMonkeyEngine 1.0: a 3D vector with the engine's arithmetic.
package com.jme.math;

public class Vector3f {

    public static final Vector3f UNIT_Z = new Vector3f(0, 0, 1);

    public float x, y, z;

    public Vector3f() {
    }

    public Vector3f(float x, float y, float z) {
        set(x, y, z);
    }

    public Vector3f(Vector3f v) {
        set(v);
    }

    public Vector3f set(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
        return this;
    }

    public Vector3f set(Vector3f v) {
        return set(v.x, v.y, v.z);
    }

    /**
     * A null vector throws NullPointerException in this stub, while jMonkeyEngine's vector methods
     * log a warning and return null.
     */
    public Vector3f addLocal(Vector3f v) {
        return set(x + v.x, y + v.y, z + v.z);
    }

    public Vector3f subtract(Vector3f v) {
        return new Vector3f(x - v.x, y - v.y, z - v.z);
    }

    public Vector3f subtractLocal(Vector3f v) {
        return set(x - v.x, y - v.y, z - v.z);
    }

    public Vector3f mult(float s) {
        return new Vector3f(x * s, y * s, z * s);
    }

    public Vector3f multLocal(float s) {
        return set(x * s, y * s, z * s);
    }

    // Component-wise product.
    public Vector3f mult(Vector3f v) {
        return new Vector3f(x * v.x, y * v.y, z * v.z);
    }

    public Vector3f multLocal(Vector3f v) {
        return set(x * v.x, y * v.y, z * v.z);
    }

    public Vector3f cross(Vector3f v) {
        return new Vector3f(y * v.z - z * v.y, z * v.x - x * v.z, x * v.y - y * v.x);
    }

    public Vector3f crossLocal(Vector3f v) {
        return set(y * v.z - z * v.y, z * v.x - x * v.z, x * v.y - y * v.x);
    }

    public Vector3f normalizeLocal() {
        float len = length();
        return len > 0 ? multLocal(1f / len) : this;
    }

    public float dot(Vector3f v) {
        return x * v.x + y * v.y + z * v.z;
    }

    public float length() {
        return (float) Math.sqrt(lengthSquared());
    }

    public float lengthSquared() {
        return x * x + y * y + z * z;
    }

    // this = (1 - t) * this + t * other
    public Vector3f interpolate(Vector3f other, float t) {
        return set((1 - t) * x + t * other.x, (1 - t) * y + t * other.y, (1 - t) * z + t * other.z);
    }

    @Override
    public String toString() {
        return "Vector3f [X=" + x + ", Y=" + y + ", Z=" + z + "]";
    }
}
