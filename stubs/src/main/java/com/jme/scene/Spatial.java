// Stand-in for jMonkeyEngine 1.0: scene graph element with local/world transforms, world bound, render states and lock bits.
package com.jme.scene;

import com.jme.bounding.BoundingBox;
import com.jme.intersection.PickResults;
import com.jme.math.Quaternion;
import com.jme.math.Ray;
import com.jme.math.Vector3f;
import com.jme.renderer.Renderer;
import com.jme.scene.state.RenderState;

public abstract class Spatial {

    /** Lock bits: only held and read back, they freeze nothing here. */
    public static final int LOCKED_NONE = 0;
    public static final int LOCKED_BOUNDS = 1;
    public static final int LOCKED_MESH_DATA = 2;
    public static final int LOCKED_TRANSFORMS = 4;
    public static final int LOCKED_SHADOWS = 8;

    protected String name;
    protected Node parent;

    protected final Vector3f localTranslation = new Vector3f();
    protected final Quaternion localRotation = new Quaternion();
    protected final Vector3f localScale = new Vector3f(1, 1, 1);
    protected final Vector3f worldTranslation = new Vector3f();
    protected final Quaternion worldRotation = new Quaternion();
    protected final Vector3f worldScale = new Vector3f(1, 1, 1);
    protected BoundingBox worldBound;

    protected final RenderState[] renderStates = new RenderState[RenderState.RS_MAX_STATE];
    protected int renderQueueMode;
    protected int cullMode;
    protected int lightCombineMode;
    protected int textureCombineMode;
    protected int locks;

    public Spatial(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Node getParent() {
        return parent;
    }

    // ---- transforms (setters copy the values; getters return the live vectors)

    public Vector3f getLocalTranslation() {
        return localTranslation;
    }

    public void setLocalTranslation(Vector3f translation) {
        localTranslation.set(translation);
    }

    public Quaternion getLocalRotation() {
        return localRotation;
    }

    public void setLocalScale(float scale) {
        localScale.set(scale, scale, scale);
    }

    public Vector3f getWorldTranslation() {
        return worldTranslation;
    }

    public BoundingBox getWorldBound() {
        return worldBound;
    }

    /**
     * Computes world transforms top-down (children included for a node), then world bounds
     * bottom-up; an initiator also refreshes the bounds of its ancestors.
     */
    public void updateGeometricState(float time, boolean initiator) {
        updateWorldData(time);
        updateWorldBound();
        if (initiator) {
            for (Node p = parent; p != null; p = p.parent) {
                p.updateWorldBound();
            }
        }
    }

    /** This spatial's world data; a node also updates its children here. */
    protected void updateWorldData(float time) {
        updateWorldVectors();
    }

    /** World transform from the parent's current world transform (a root uses its locals). */
    public void updateWorldVectors() {
        if (parent == null) {
            worldScale.set(localScale);
            worldRotation.set(localRotation);
            worldTranslation.set(localTranslation);
        } else {
            worldScale.set(parent.worldScale).multLocal(localScale);
            worldRotation.set(parent.worldRotation.mult(localRotation));
            worldTranslation.set(parent.worldRotation.mult(localTranslation.mult(parent.worldScale)))
                    .addLocal(parent.worldTranslation);
        }
    }

    public abstract void updateWorldBound();

    public abstract void setModelBound(BoundingBox bound);

    public abstract void updateModelBound();

    public abstract void findPick(Ray ray, PickResults results);

    /** Nothing is drawn by the stand-in. */
    public void draw(Renderer r) {
    }

    // ---- render states and modes (held only)

    public void setRenderState(RenderState state) {
        renderStates[state.getType()] = state;
    }

    /** Nothing to propagate: states are only held. */
    public void updateRenderState() {
    }

    public void setRenderQueueMode(int mode) {
        renderQueueMode = mode;
    }

    public void setCullMode(int mode) {
        cullMode = mode;
    }

    public void setLightCombineMode(int mode) {
        lightCombineMode = mode;
    }

    public void setTextureCombineMode(int mode) {
        textureCombineMode = mode;
    }

    // ---- lock bits

    public int getLocks() {
        return locks;
    }

    public void lock() {
        locks = LOCKED_BOUNDS | LOCKED_MESH_DATA | LOCKED_TRANSFORMS | LOCKED_SHADOWS;
    }

    public void unlock() {
        locks = LOCKED_NONE;
    }

    public void lockBounds() {
        locks |= LOCKED_BOUNDS;
    }

    public void unlockBounds() {
        locks &= ~LOCKED_BOUNDS;
    }

    public void lockTransforms() {
        locks |= LOCKED_TRANSFORMS;
    }

    public void unlockTransforms() {
        locks &= ~LOCKED_TRANSFORMS;
    }

    public void lockShadows() {
        locks |= LOCKED_SHADOWS;
    }

    public void unlockShadows() {
        locks &= ~LOCKED_SHADOWS;
    }

    public void lockMeshes() {
        locks |= LOCKED_MESH_DATA;
    }
}
