// Stand-in for jMonkeyEngine 1.0: a 2D vector (screen positions).
package com.jme.math;

public class Vector2f {

    public float x, y;

    public Vector2f(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
