// Stand-in for jMonkeyEngine 1.0: holds fog settings.
package com.jme.scene.state;

import com.jme.renderer.ColorRGBA;

/**
 * Unlike jME's abstract FogState, this stub class is concrete; it stores its settings, and only
 * end is ever read back.
 */
public class FogState extends RenderState {

    public static final int DF_LINEAR = 0;
    public static final int AF_PER_VERTEX = 0;

    private float density;
    private ColorRGBA color;
    private float start;
    private float end;
    private int densityFunction = DF_LINEAR;
    private int applyFunction = AF_PER_VERTEX;

    public int getType() {
        return RS_FOG;
    }

    public void setDensity(float density) {
        this.density = density;
    }

    public void setColor(ColorRGBA color) {
        this.color = color;
    }

    public void setStart(float start) {
        this.start = start;
    }

    public void setEnd(float end) {
        this.end = end;
    }

    public float getEnd() {
        return end;
    }

    public void setDensityFunction(int function) {
        densityFunction = function;
    }

    public void setApplyFunction(int function) {
        applyFunction = function;
    }
}
