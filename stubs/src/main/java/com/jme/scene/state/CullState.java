// Stand-in for jMonkeyEngine 1.0: holds the face culling mode.
package com.jme.scene.state;

public class CullState extends RenderState {

    public static final int CS_NONE = 0;
    public static final int CS_BACK = 2;

    private int cullMode = CS_NONE;

    public int getType() {
        return RS_CULL;
    }

    public void setCullMode(int mode) {
        cullMode = mode;
    }
}
