// Stand-in for jMonkeyEngine 1.0: triangle mesh with one batch of buffers, a model bound and picking by bound.
package com.jme.scene;

import com.jme.bounding.BoundingBox;
import com.jme.intersection.PickResults;
import com.jme.math.Ray;
import com.jme.math.Vector3f;
import com.jme.renderer.ColorRGBA;
import com.jme.scene.batch.TriangleBatch;

import java.nio.FloatBuffer;
import java.nio.IntBuffer;

/**
 * Unlike jME, where a mesh holds a list of batches, this stub mesh extends Spatial directly and
 * owns only batch 0, so getBatch throws for any other index. getVBOInfo ignores its index and
 * returns the single VBOInfo, and setDefaultColor stores one colour for the whole mesh.
 */
public class TriMesh extends Spatial {

    /** Only batch 0 exists. */
    protected final TriangleBatch batch = new TriangleBatch(this);
    protected BoundingBox modelBound;
    protected VBOInfo vboInfo;
    protected ColorRGBA defaultColor;

    public TriMesh(String name) {
        super(name);
    }

    public void reconstruct(FloatBuffer vertices, FloatBuffer normals, FloatBuffer colors,
            FloatBuffer textureCoords, IntBuffer indices) {
        batch.setVertexBuffer(vertices);
        batch.setNormalBuffer(normals);
        batch.setColorBuffer(colors);
        batch.setTextureBuffer(textureCoords, 0);
        batch.setIndexBuffer(indices);
    }

    public TriangleBatch getBatch(int index) {
        if (index != 0) {
            throw new IndexOutOfBoundsException("only batch 0 exists: " + index);
        }
        return batch;
    }

    public FloatBuffer getVertexBuffer(int batchIndex) {
        return getBatch(batchIndex).getVertexBuffer();
    }

    public void setVertexBuffer(int batchIndex, FloatBuffer buffer) {
        getBatch(batchIndex).setVertexBuffer(buffer);
    }

    public FloatBuffer getNormalBuffer(int batchIndex) {
        return getBatch(batchIndex).getNormalBuffer();
    }

    public void setNormalBuffer(int batchIndex, FloatBuffer buffer) {
        getBatch(batchIndex).setNormalBuffer(buffer);
    }

    public void setIndexBuffer(int batchIndex, IntBuffer buffer) {
        getBatch(batchIndex).setIndexBuffer(buffer);
    }

    public int getTriangleCount() {
        IntBuffer indices = batch.getIndexBuffer();
        return indices == null ? 0 : indices.limit() / 3;
    }

    /** Fills store[0..2] with triangle i's model-space vertices, creating vectors where null. */
    public void getTriangle(int i, Vector3f[] store) {
        IntBuffer indices = batch.getIndexBuffer();
        FloatBuffer vertices = batch.getVertexBuffer();
        for (int k = 0; k < 3; k++) {
            int v = indices.get(i * 3 + k) * 3;
            if (store[k] == null) {
                store[k] = new Vector3f();
            }
            store[k].set(vertices.get(v), vertices.get(v + 1), vertices.get(v + 2));
        }
    }

    public void setVBOInfo(VBOInfo info) {
        vboInfo = info;
    }

    /** One VBOInfo for the mesh's single batch. */
    public VBOInfo getVBOInfo(int batchIndex) {
        return vboInfo;
    }

    public void setDefaultColor(ColorRGBA color) {
        defaultColor = color;
    }

    public void setModelBound(BoundingBox bound) {
        modelBound = bound;
    }

    /** Recomputes the model bound (if one was set) from the vertex buffer of batch 0. */
    public void updateModelBound() {
        if (modelBound != null && batch.getVertexBuffer() != null) {
            modelBound.computeFromPoints(batch.getVertexBuffer());
        }
    }

    /** The model bound moved by the world scale, rotation and translation; null without a model bound. */
    public void updateWorldBound() {
        if (modelBound == null) {
            worldBound = null;
            return;
        }
        worldBound = modelBound.transform(worldRotation, worldTranslation, worldScale,
                worldBound != null ? worldBound : new BoundingBox());
    }

    public void findPick(Ray ray, PickResults results) {
        if (worldBound != null && worldBound.intersects(ray)) {
            results.addPick(ray, this);
        }
    }
}
