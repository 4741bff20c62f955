// Stand-in for jMonkeyEngine 1.0: creates NIO buffers and moves vectors in and out of them.
package com.jme.util.geom;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;

import com.jme.math.Vector3f;

public final class BufferUtils {

    private BufferUtils() {
    }

    // Room for the given number of 3-float vectors.
    public static FloatBuffer createVector3Buffer(int vertices) {
        return createFloatBuffer(3 * vertices);
    }

    // Room for the given number of 2-float vectors.
    public static FloatBuffer createVector2Buffer(int vertices) {
        return createFloatBuffer(2 * vertices);
    }

    public static FloatBuffer createFloatBuffer(int size) {
        return ByteBuffer.allocateDirect(4 * size).order(ByteOrder.nativeOrder()).asFloatBuffer();
    }

    public static IntBuffer createIntBuffer(int size) {
        return ByteBuffer.allocateDirect(4 * size).order(ByteOrder.nativeOrder()).asIntBuffer();
    }

    // A buffer holding exactly the given values, positioned at 0.
    public static IntBuffer createIntBuffer(int... data) {
        IntBuffer buf = createIntBuffer(data.length);
        buf.put(data);
        buf.flip();
        return buf;
    }

    // Writes v at vector index (floats 3*index..3*index+2); the position is left unchanged.
    public static void setInBuffer(Vector3f v, FloatBuffer buf, int index) {
        buf.put(3 * index, v.x);
        buf.put(3 * index + 1, v.y);
        buf.put(3 * index + 2, v.z);
    }

    // Reads the vector at vector index into v; the position is left unchanged.
    public static void populateFromBuffer(Vector3f v, FloatBuffer buf, int index) {
        v.set(buf.get(3 * index), buf.get(3 * index + 1), buf.get(3 * index + 2));
    }
}
