// Stand-in for jMonkeyEngine 1.0: an RGBA colour with float channels 0..1.
package com.jme.renderer;

public class ColorRGBA {

    public static final ColorRGBA white = new ColorRGBA(1, 1, 1, 1);
    public static final ColorRGBA black = new ColorRGBA(0, 0, 0, 1);

    public float r, g, b, a;

    // Opaque white.
    public ColorRGBA() {
        this(1, 1, 1, 1);
    }

    public ColorRGBA(float r, float g, float b, float a) {
        set(r, g, b, a);
    }

    public ColorRGBA set(float r, float g, float b, float a) {
        this.r = r;
        this.g = g;
        this.b = b;
        this.a = a;
        return this;
    }

    // Each channel clamped to 0..1 and scaled to 0..255, packed as 0xAARRGGBB.
    public int asIntARGB() {
        return (toByte(a) << 24) | (toByte(r) << 16) | (toByte(g) << 8) | toByte(b);
    }

    private static int toByte(float c) {
        return (int) (Math.max(0f, Math.min(1f, c)) * 255);
    }
}
