// Stand-in for jMonkeyEngine 1.0: an input handler that updates the handlers attached to it.
package com.jme.input;

import java.util.ArrayList;
import java.util.List;

public class InputHandler {

    private final List<InputHandler> attached = new ArrayList<>();

    public void addToAttachedHandlers(InputHandler handler) {
        attached.add(handler);
    }

    public void update(float time) {
        for (InputHandler handler : attached) {
            handler.update(time);
        }
    }
}
