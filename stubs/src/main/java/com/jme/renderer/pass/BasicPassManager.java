// Stand-in for jMonkeyEngine 1.0: keeps the passes in order; there is nothing to update or draw.
package com.jme.renderer.pass;

import java.util.ArrayList;
import java.util.List;

import com.jme.renderer.Renderer;

public class BasicPassManager {

    private final List<Pass> passes = new ArrayList<>();

    public void add(Pass pass) {
        passes.add(pass);
    }

    public void updatePasses(float tpf) {
    }

    public void renderPasses(Renderer r) {
    }
}
