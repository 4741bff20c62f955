// Stand-in for jMonkeyEngine 1.0: a camera frame (location and axes) with a perspective frustum.
package com.jme.renderer;

import com.jme.math.Vector3f;

public class Camera {

    private final Vector3f location = new Vector3f(0, 0, 0);
    private final Vector3f direction = new Vector3f(0, 0, -1);
    private final Vector3f left = new Vector3f(-1, 0, 0);
    private final Vector3f up = new Vector3f(0, 1, 0);
    private float fovY = 45, aspect, near = 1, far = 1000;

    public Camera(int width, int height) {
        aspect = (float) width / height;
    }

    public Vector3f getLocation() {
        return location;
    }

    public Vector3f getDirection() {
        return direction;
    }

    public Vector3f getLeft() {
        return left;
    }

    public Vector3f getUp() {
        return up;
    }

    public void setLocation(Vector3f location) {
        this.location.set(location);
    }

    // Turns the camera to face pos, keeping worldUp as the up side.
    public void lookAt(Vector3f pos, Vector3f worldUp) {
        direction.set(pos.subtract(location).normalizeLocal());
        left.set(worldUp.cross(direction).normalizeLocal());
        up.set(direction.cross(left).normalizeLocal());
    }

    // fovY in degrees.
    public void setFrustumPerspective(float fovY, float aspect, float near, float far) {
        this.fovY = fovY;
        this.aspect = aspect;
        this.near = near;
        this.far = far;
    }

    public void setFrustumFar(float far) {
        this.far = far;
    }

    public float getFrustumFar() {
        return far;
    }

    public float getFrustumNear() {
        return near;
    }

    // Vertical field of view in degrees.
    public float getFovY() {
        return fovY;
    }

    public float getAspect() {
        return aspect;
    }

    // Nothing is derived from the frame here, so there is nothing to recompute.
    public void update() {
    }
}
