// Stand-in for jMonkeyEngine 1.0: base of the lights, holding on/off and ambient colour.
package com.jme.light;

import com.jme.renderer.ColorRGBA;

public abstract class Light {

    private boolean enabled;
    private ColorRGBA ambient = new ColorRGBA(0, 0, 0, 1);

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setAmbient(ColorRGBA ambient) {
        this.ambient = ambient;
    }
}
