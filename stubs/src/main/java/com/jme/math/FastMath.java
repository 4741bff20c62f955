// Stand-in for jMonkeyEngine 1.0: float math constants and functions.
package com.jme.math;

public final class FastMath {

    public static final float PI = (float) Math.PI;

    private FastMath() {
    }

    public static float floor(float v) {
        return (float) Math.floor(v);
    }
}
