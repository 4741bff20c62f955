// Stand-in for jMonkeyEngine 1.0: makes Textures that hold their source without loading it.
package com.jme.util;

import com.jme.image.Texture;

import java.awt.Image;
import java.net.URL;

public final class TextureManager {

    private TextureManager() {
    }

    /** The URL may be null (missing resource). */
    public static Texture loadTexture(URL file, int minFilter, int magFilter) {
        return new Texture(file, minFilter, magFilter);
    }

    /** The image may be null; flipped is ignored since nothing is decoded. */
    public static Texture loadTexture(Image image, int minFilter, int magFilter, boolean flipped) {
        return new Texture(image, minFilter, magFilter);
    }
}
