// Stand-in for jMonkeyEngine 1.0: holds a texture's source (URL or Image, never decoded) and its settings.
package com.jme.image;

import com.jme.math.Vector3f;

public class Texture {

    public static final int MM_LINEAR = 2;
    public static final int FM_LINEAR = 1;

    /** A java.net.URL or a java.awt.Image; null for a missing resource. */
    private final Object source;
    private final int minFilter;
    private final int magFilter;
    /**
     * These settings are only stored; this stub has no getters such as getWrap or getApply, which
     * jMonkeyEngine's Texture has.
     */
    private int wrap;
    private int apply;
    private int combineFuncRGB;
    private int combineSrc0RGB;
    private int combineOp0RGB;
    private int combineFuncAlpha;
    private Vector3f scale;

    public Texture(Object source, int minFilter, int magFilter) {
        this.source = source;
        this.minFilter = minFilter;
        this.magFilter = magFilter;
    }

    public void setWrap(int wrap) {
        this.wrap = wrap;
    }

    public void setApply(int apply) {
        this.apply = apply;
    }

    public void setCombineFuncRGB(int function) {
        combineFuncRGB = function;
    }

    public void setCombineSrc0RGB(int source) {
        combineSrc0RGB = source;
    }

    public void setCombineOp0RGB(int operand) {
        combineOp0RGB = operand;
    }

    public void setCombineFuncAlpha(int function) {
        combineFuncAlpha = function;
    }

    public void setScale(Vector3f scale) {
        this.scale = scale;
    }
}
