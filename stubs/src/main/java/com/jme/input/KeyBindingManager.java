// Stand-in for jMonkeyEngine 1.0: named commands bound to keys.
package com.jme.input;

import java.util.HashMap;
import java.util.Map;

public class KeyBindingManager {

    private static final KeyBindingManager manager = new KeyBindingManager();

    private final Map<String, Integer> bindings = new HashMap<>();

    public static KeyBindingManager getKeyBindingManager() {
        return manager;
    }

    public void set(String command, int keyCode) {
        bindings.put(command, keyCode);
    }

    // True while the bound key is down; without repeats only on the frame it went down.
    public boolean isValidCommand(String command, boolean allowRepeats) {
        Integer key = bindings.get(command);
        if (key == null || !KeyInput.get().isKeyDown(key)) {
            return false;
        }
        return allowRepeats || !KeyInput.get().wasKeyDown(key);
    }
}
