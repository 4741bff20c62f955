// Stand-in for jMonkeyEngine 1.0: node holding a list of passes (its children would be drawn once per pass).
package com.jme.scene;

import java.util.ArrayList;
import java.util.List;

public class PassNode extends Node {

    private final List<PassNodeState> passes = new ArrayList<PassNodeState>();

    public PassNode(String name) {
        super(name);
    }

    public void addPass(PassNodeState pass) {
        passes.add(pass);
    }

    /** Removes all passes. */
    public void clearAll() {
        passes.clear();
    }
}
