// Stand-in for jMonkeyEngine 1.0: base of the height maps, a square grid of int heights.
package com.jmex.terrain.util;

public abstract class AbstractHeightMap {

    // Kept as a settable field; nothing in this stand-in reads it.
    public static float NORMALIZE_RANGE = 255f;

    // Height at (x, z) is heightData[x + z * size].
    protected int[] heightData;
    protected int size;

    public int getSize() {
        return size;
    }

    public int[] getHeightMap() {
        return heightData;
    }

    public int getTrueHeightAtPoint(int x, int z) {
        return heightData[x + z * size];
    }
}
