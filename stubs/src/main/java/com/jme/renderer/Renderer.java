// Stand-in for jMonkeyEngine 1.0: creates render states; draws nothing.
package com.jme.renderer;

import com.jme.scene.state.AlphaState;
import com.jme.scene.state.CullState;
import com.jme.scene.state.FogState;
import com.jme.scene.state.LightState;
import com.jme.scene.state.TextureState;
import com.jme.scene.state.ZBufferState;

/**
 * Unlike jME's abstract Renderer, this stub class is concrete; the states it creates apply
 * nothing, and deleteVBO releases nothing.
 */
public class Renderer {

    public static final int QUEUE_OPAQUE = 2;
    public static final int QUEUE_TRANSPARENT = 3;

    public Renderer() {
    }

    public AlphaState createAlphaState() {
        return new AlphaState();
    }

    public CullState createCullState() {
        return new CullState();
    }

    public FogState createFogState() {
        return new FogState();
    }

    public ZBufferState createZBufferState() {
        return new ZBufferState();
    }

    public TextureState createTextureState() {
        return new TextureState();
    }

    public LightState createLightState() {
        return new LightState();
    }

    /** No VBOs exist. */
    public void deleteVBO(int vboID) {
    }
}
