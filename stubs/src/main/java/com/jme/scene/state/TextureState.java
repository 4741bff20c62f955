// Stand-in for jMonkeyEngine 1.0: holds the texture of each texture unit.
package com.jme.scene.state;

import com.jme.image.Texture;

import java.util.ArrayList;
import java.util.List;

public class TextureState extends RenderState {

    private final List<Texture> textures = new ArrayList<Texture>();

    public int getType() {
        return RS_TEXTURE;
    }

    public void setTexture(Texture texture) {
        setTexture(texture, 0);
    }

    public void setTexture(Texture texture, int unit) {
        while (textures.size() <= unit) {
            textures.add(null);
        }
        textures.set(unit, texture);
    }

    /** Units holding a texture. */
    public int getNumberOfSetTextures() {
        int n = 0;
        for (Texture t : textures) {
            if (t != null) {
                n++;
            }
        }
        return n;
    }

    public void clearTextures() {
        textures.clear();
    }

    /** Nothing to record: no graphics state exists. */
    public void createStateRecord() {
    }
}
