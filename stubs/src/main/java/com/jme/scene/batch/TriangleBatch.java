// Stand-in for jMonkeyEngine 1.0: a mesh's buffers (vertices, normals, colours, texture units, indices).
package com.jme.scene.batch;

import com.jme.scene.TriMesh;

import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Unlike jME, where batch setters also update the vertex and triangle counts, this stub batch
 * keeps only the buffer references and extends no other class.
 */
public class TriangleBatch {

    private final TriMesh parentGeom;
    private FloatBuffer vertexBuffer;
    private FloatBuffer normalBuffer;
    private FloatBuffer colorBuffer;
    private final List<FloatBuffer> textureBuffers = new ArrayList<FloatBuffer>();
    private IntBuffer indexBuffer;

    public TriangleBatch(TriMesh parentGeom) {
        this.parentGeom = parentGeom;
    }

    public TriMesh getParentGeom() {
        return parentGeom;
    }

    public FloatBuffer getVertexBuffer() {
        return vertexBuffer;
    }

    public void setVertexBuffer(FloatBuffer buffer) {
        vertexBuffer = buffer;
    }

    public FloatBuffer getNormalBuffer() {
        return normalBuffer;
    }

    public void setNormalBuffer(FloatBuffer buffer) {
        normalBuffer = buffer;
    }

    public void setColorBuffer(FloatBuffer buffer) {
        colorBuffer = buffer;
    }

    /** Texture coordinates for one texture unit. */
    public void setTextureBuffer(FloatBuffer buffer, int unit) {
        while (textureBuffers.size() <= unit) {
            textureBuffers.add(null);
        }
        textureBuffers.set(unit, buffer);
    }

    public IntBuffer getIndexBuffer() {
        return indexBuffer;
    }

    public void setIndexBuffer(IntBuffer buffer) {
        indexBuffer = buffer;
    }

    /** Points this batch at the same buffers as another (used by shared meshes). */
    public void setBuffersFrom(TriangleBatch other) {
        vertexBuffer = other.vertexBuffer;
        normalBuffer = other.normalBuffer;
        colorBuffer = other.colorBuffer;
        textureBuffers.clear();
        textureBuffers.addAll(other.textureBuffers);
        indexBuffer = other.indexBuffer;
    }
}
