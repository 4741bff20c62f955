// Stand-in for jMonkeyEngine 1.0: a frame timer on real time (System.nanoTime).
package com.jme.util;

public class Timer {

    private static final long RESOLUTION = 1000000000L; // ticks (nanoseconds) a second

    private long start;
    private long lastUpdate;
    private float tpf;

    protected Timer() {
        reset();
    }

    // A new timer, started now.
    public static Timer getTimer() {
        return new Timer();
    }

    // Ticks since the timer was started or reset.
    public long getTime() {
        return System.nanoTime() - start;
    }

    public long getResolution() {
        return RESOLUTION;
    }

    // Seconds between the last two update() calls (0 before the first).
    public float getTimePerFrame() {
        return tpf;
    }

    public void update() {
        long now = System.nanoTime();
        tpf = (float) (now - lastUpdate) / RESOLUTION;
        lastUpdate = now;
    }

    public void reset() {
        start = System.nanoTime();
        lastUpdate = start;
        tpf = 0;
    }
}
