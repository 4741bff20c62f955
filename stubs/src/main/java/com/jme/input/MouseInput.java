// Stand-in for jMonkeyEngine 1.0: the mouse, whose state InputSystem sets each frame.
package com.jme.input;

public class MouseInput {

    private static final MouseInput mouseInput = new MouseInput();

    /**
     * Only one button can be down per frame; jME tracks each.
     */
    private int button = -1; // the button down this frame, -1 for none
    private int x, y;        // pixel from the lower-left corner
    private boolean cursorVisible;

    public static MouseInput get() {
        return mouseInput;
    }

    public boolean isButtonDown(int buttonCode) {
        return buttonCode >= 0 && buttonCode == button;
    }

    public int getXAbsolute() {
        return x;
    }

    public int getYAbsolute() {
        return y;
    }

    public void setCursorVisible(boolean visible) {
        cursorVisible = visible;
    }

    void moveTo(int x, int y) {
        this.x = x;
        this.y = y;
    }

    void frame(int button) {
        this.button = button;
    }

    void reset() {
        button = -1;
        x = y = 0;
    }
}
