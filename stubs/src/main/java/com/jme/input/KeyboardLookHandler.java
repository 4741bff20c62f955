// Stand-in for jMonkeyEngine 1.0: moves the camera with W/S (along its direction) and A/D (along its left).
package com.jme.input;

import com.jme.renderer.Camera;

public class KeyboardLookHandler extends InputHandler {

    private final Camera cam;
    private final float moveSpeed; // units a second
    private final float turnSpeed; // held; no key turns the camera here

    public KeyboardLookHandler(Camera cam, float moveSpeed, float turnSpeed) {
        this.cam = cam;
        this.moveSpeed = moveSpeed;
        this.turnSpeed = turnSpeed;
    }

    @Override
    public void update(float time) {
        KeyInput keys = KeyInput.get();
        float step = moveSpeed * time;
        if (keys.isKeyDown(KeyInput.KEY_W)) {
            cam.getLocation().addLocal(cam.getDirection().mult(step));
        }
        if (keys.isKeyDown(KeyInput.KEY_S)) {
            cam.getLocation().subtractLocal(cam.getDirection().mult(step));
        }
        if (keys.isKeyDown(KeyInput.KEY_A)) {
            cam.getLocation().addLocal(cam.getLeft().mult(step));
        }
        if (keys.isKeyDown(KeyInput.KEY_D)) {
            cam.getLocation().subtractLocal(cam.getLeft().mult(step));
        }
        cam.update();
        super.update(time);
    }
}
