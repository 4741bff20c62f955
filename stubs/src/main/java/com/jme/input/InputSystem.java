// Stand-in for jMonkeyEngine 1.0: reads key and mouse commands from standard input and applies one line a frame.
package com.jme.input;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Lines: "key NAME [FRAMES]" (KeyInput.KEY_NAME down for FRAMES frames, 1 if left out),
 * "click X Y" / "rclick X Y" (left / right button down at pixel X,Y for one frame),
 * "wait FRAMES" (nothing pressed). A line is taken only when the previous one's frames are over;
 * unknown lines are skipped.
 */
public class InputSystem {

    private final Queue<String> lines = new ConcurrentLinkedQueue<>();
    private volatile boolean allRead;
    private int framesLeft; // frames the current line still holds, this one included
    private int heldKey = -1;

    // Starts a thread reading the stream; the game state starts with nothing pressed.
    public InputSystem(InputStream in) {
        KeyInput.get().reset();
        MouseInput.get().reset();
        Thread reader = new Thread(() -> {
            BufferedReader r = new BufferedReader(new InputStreamReader(in));
            try {
                for (String line; (line = r.readLine()) != null; ) {
                    lines.add(line);
                }
            } catch (IOException e) {
                // a broken stream ends the input like its end does
            }
            allRead = true;
        }, "standard input");
        reader.setDaemon(true);
        reader.start();
    }

    // Moves the devices to the next frame; false once the input has ended and every line before
    // its end has been applied.
    public boolean nextFrame() {
        boolean more = true;
        int button = -1;
        if (framesLeft > 1) {
            framesLeft--;
        } else {
            framesLeft = 0;
            heldKey = -1;
            while (framesLeft == 0) {
                boolean ended = allRead; // read before polling, so an empty queue then means no more lines
                String line = lines.poll();
                if (line == null) {
                    more = !ended;
                    break;
                }
                button = apply(line);
            }
        }
        KeyInput.get().frame(heldKey);
        MouseInput.get().frame(button);
        return more;
    }

    // Takes one line: sets framesLeft (stays 0 for an unknown line) and returns the mouse button
    // it presses, -1 for none.
    private int apply(String line) {
        String[] w = line.trim().split("\\s+");
        try {
            switch (w[0]) {
            case "key":
                int key = KeyInput.class.getField("KEY_" + w[1].toUpperCase()).getInt(null);
                int frames = w.length > 2 ? Integer.parseInt(w[2]) : 1;
                if (frames > 0) {
                    heldKey = key;
                    framesLeft = frames;
                }
                return -1;
            case "click":
            case "rclick":
                MouseInput.get().moveTo(Integer.parseInt(w[1]), Integer.parseInt(w[2]));
                framesLeft = 1;
                return w[0].equals("click") ? 0 : 1;
            case "wait":
                framesLeft = Math.max(0, Integer.parseInt(w[1]));
                return -1;
            default:
                return -1;
            }
        } catch (ReflectiveOperationException | RuntimeException e) {
            return -1; // unknown key name or malformed numbers: the line is ignored
        }
    }
}
