// Stand-in for jMonkeyEngine 1.0: light holding a direction.
package com.jme.light;

import com.jme.math.Vector3f;

public class DirectionalLight extends Light {

    private final Vector3f direction = new Vector3f();

    public void setDirection(Vector3f direction) {
        this.direction.set(direction);
    }
}
