// Stand-in for jMonkeyEngine 1.0: base of the render states, which only hold their settings.
package com.jme.scene.state;

public abstract class RenderState {

    public static final int RS_ALPHA = 0;
    public static final int RS_CULL = 1;
    public static final int RS_FOG = 2;
    public static final int RS_ZBUFFER = 3;
    public static final int RS_TEXTURE = 4;
    public static final int RS_LIGHT = 5;
    /** Number of state types. */
    public static final int RS_MAX_STATE = 6;

    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public abstract int getType();
}
