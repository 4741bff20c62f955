// Stand-in for jMonkeyEngine 1.0: a mouse-look handler that only holds its values (the mouse does not turn the camera here).
package com.jme.input;

import com.jme.renderer.Camera;

public class MouseLookHandler extends InputHandler {

    private final Camera cam;
    private final float speed;

    public MouseLookHandler(Camera cam, float speed) {
        this.cam = cam;
        this.speed = speed;
    }
}
