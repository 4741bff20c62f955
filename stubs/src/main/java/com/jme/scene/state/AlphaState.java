// Stand-in for jMonkeyEngine 1.0: holds blending and alpha-test settings.
package com.jme.scene.state;

/**
 * Unlike jME's abstract AlphaState, this stub class is concrete; its settings are stored but never
 * read or applied.
 */
public class AlphaState extends RenderState {

    public static final int SB_SRC_ALPHA = 4;
    public static final int DB_ONE_MINUS_SRC_ALPHA = 5;

    private boolean blendEnabled;
    private int srcFunction;
    private int dstFunction;
    private boolean testEnabled;
    private int testFunction;

    public int getType() {
        return RS_ALPHA;
    }

    public void setBlendEnabled(boolean enabled) {
        blendEnabled = enabled;
    }

    public void setSrcFunction(int function) {
        srcFunction = function;
    }

    public void setDstFunction(int function) {
        dstFunction = function;
    }

    public void setTestEnabled(boolean enabled) {
        testEnabled = enabled;
    }

    public void setTestFunction(int function) {
        testFunction = function;
    }
}
