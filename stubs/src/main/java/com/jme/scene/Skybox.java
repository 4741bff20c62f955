// Stand-in for jMonkeyEngine 1.0: node holding six side textures; it has no geometry and draws nothing.
package com.jme.scene;

import com.jme.image.Texture;

public class Skybox extends Node {

    public static final int NORTH = 0;
    public static final int SOUTH = 1;
    public static final int EAST = 2;
    public static final int WEST = 3;
    public static final int UP = 4;
    public static final int DOWN = 5;

    private final Texture[] textures = new Texture[6];

    /** The extents size sides that are not built here. */
    public Skybox(String name, float xExtent, float yExtent, float zExtent) {
        super(name);
    }

    public void setTexture(int side, Texture texture) {
        textures[side] = texture;
    }

    /** Textures are never loaded. */
    public void preloadTextures() {
    }
}
