// Stand-in for jMonkeyEngine 1.0: the keyboard, whose state InputSystem sets each frame.
package com.jme.input;

public class KeyInput {

    public static final int KEY_ESCAPE = 1;
    public static final int KEY_W = 17;
    public static final int KEY_A = 30;
    public static final int KEY_S = 31;
    public static final int KEY_D = 32;
    public static final int KEY_F = 33;

    private static final KeyInput keyInput = new KeyInput();

    /**
     * Only one key can be down per frame; jME tracks several.
     */
    private int down = -1;   // the key down this frame, -1 for none
    private int before = -1; // the key down last frame

    public static KeyInput get() {
        return keyInput;
    }

    public boolean isKeyDown(int key) {
        return key >= 0 && key == down;
    }

    boolean wasKeyDown(int key) {
        return key >= 0 && key == before;
    }

    void frame(int key) {
        before = down;
        down = key;
    }

    void reset() {
        down = before = -1;
    }
}
