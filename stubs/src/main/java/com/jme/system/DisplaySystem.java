// Stand-in for jMonkeyEngine 1.0: the one 640x480 display; holds the renderer and unprojects pixels.
package com.jme.system;

import com.jme.math.Vector2f;
import com.jme.math.Vector3f;
import com.jme.renderer.Camera;
import com.jme.renderer.Renderer;

public class DisplaySystem {

    private static final DisplaySystem display = new DisplaySystem(640, 480);

    private final int width, height;
    private final Renderer renderer = new Renderer();
    private String title = "";
    private Camera camera;

    private DisplaySystem(int width, int height) {
        this.width = width;
        this.height = height;
    }

    // The shared display; it exists before any game starts.
    public static DisplaySystem getDisplaySystem() {
        return display;
    }

    public Renderer getRenderer() {
        return renderer;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    // The camera getWorldCoordinates unprojects through (the game sets it at start).
    public void setCamera(Camera camera) {
        this.camera = camera;
    }

    // The point under pixel (x,y from the lower-left corner) on the near plane (z 0) or the far
    // plane (z 1); distances in between are interpolated linearly.
    public Vector3f getWorldCoordinates(Vector2f screen, float z) {
        if (camera == null) {
            throw new IllegalStateException("no camera: the game has not started");
        }
        float near = camera.getFrustumNear(), far = camera.getFrustumFar();
        // In jME, z is a depth-buffer value rather than a linear distance, so z 0.5 lies nearer
        // the near plane than it does here.
        float d = near + (far - near) * z;
        float halfHeight = d * (float) Math.tan(Math.toRadians(camera.getFovY()) / 2);
        float halfWidth = halfHeight * camera.getAspect();
        float ndcX = 2 * screen.x / width - 1;
        float ndcY = 2 * screen.y / height - 1;
        Vector3f p = new Vector3f(camera.getLocation());
        p.addLocal(camera.getDirection().mult(d));
        p.subtractLocal(camera.getLeft().mult(ndcX * halfWidth)); // screen-right is -left
        p.addLocal(camera.getUp().mult(ndcY * halfHeight));
        return p;
    }
}
