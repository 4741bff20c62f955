// Stand-in for jMonkeyEngine 1.0: float math constants and functions.
package com.jme.math;

public final class FastMath {

    public static final float PI = (float) Math.PI;

    private FastMath() {
    }

    public static float floor(float v) {
        return (float) Math.floor(v);
    }

    public static float sqrt(float v) {
        return (float) Math.sqrt(v);
    }

    public static float sin(float v) {
        return (float) Math.sin(v);
    }

    public static float cos(float v) {
        return (float) Math.cos(v);
    }

    public static float tan(float v) {
        return (float) Math.tan(v);
    }

    public static float abs(float v) {
        return Math.abs(v);
    }
}
