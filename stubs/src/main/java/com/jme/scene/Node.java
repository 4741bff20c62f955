// Stand-in for jMonkeyEngine 1.0: spatial with children; its world bound merges theirs.
package com.jme.scene;

import com.jme.bounding.BoundingBox;
import com.jme.intersection.PickResults;
import com.jme.math.Ray;

import java.util.ArrayList;
import java.util.List;

public class Node extends Spatial {

    protected final List<Spatial> children = new ArrayList<Spatial>();

    public Node(String name) {
        super(name);
    }

    /** Moves the child from its old parent; no-op when it is already a child of this node. */
    public void attachChild(Spatial child) {
        if (child == null || child.parent == this) {
            return;
        }
        if (child.parent != null) {
            child.parent.detachChild(child);
        }
        child.parent = this;
        children.add(child);
    }

    public void detachChild(Spatial child) {
        if (children.remove(child)) {
            child.parent = null;
        }
    }

    public void detachAllChildren() {
        for (Spatial child : children) {
            child.parent = null;
        }
        children.clear();
    }

    /** True when the spatial is a direct child of this node. */
    public boolean hasChild(Spatial child) {
        return children.contains(child);
    }

    public List<Spatial> getChildren() {
        return children;
    }

    protected void updateWorldData(float time) {
        super.updateWorldData(time);
        for (Spatial child : children) {
            child.updateGeometricState(time, false);
        }
    }

    /** Merges the children's world bounds; with no bounded child, a zero box at the world translation. */
    public void updateWorldBound() {
        BoundingBox box = null;
        for (Spatial child : children) {
            BoundingBox b = child.getWorldBound();
            if (b == null) {
                continue;
            }
            if (box == null) {
                box = b.clone();
            } else {
                box.mergeLocal(b);
            }
        }
        if (box == null) {
            box = new BoundingBox();
            box.center.set(worldTranslation);
        }
        worldBound = box;
    }

    /** Each child gets its own box (a mesh computes it from its vertices in updateModelBound). */
    public void setModelBound(BoundingBox bound) {
        for (Spatial child : children) {
            child.setModelBound(bound == null ? null : new BoundingBox());
        }
    }

    public void updateModelBound() {
        for (Spatial child : children) {
            child.updateModelBound();
        }
    }

    public void findPick(Ray ray, PickResults results) {
        for (Spatial child : children) {
            child.findPick(ray, results);
        }
    }
}
