// Stand-in for jMonkeyEngine 1.0: a render pass over the spatials added to it.
package com.jme.renderer.pass;

import java.util.ArrayList;
import java.util.List;

import com.jme.scene.Spatial;

public abstract class Pass {

    protected final List<Spatial> spatials = new ArrayList<>();

    public void add(Spatial spatial) {
        spatials.add(spatial);
    }
}
