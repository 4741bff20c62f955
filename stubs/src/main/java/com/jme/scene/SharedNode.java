// Stand-in for jMonkeyEngine 1.0: node mirroring another node's tree with SharedMeshes and SharedNodes.
package com.jme.scene;

public class SharedNode extends Node {

    private final Node target;

    /** Copies the target's local transforms and gets a shared copy of each mesh or node child. */
    public SharedNode(String name, Node target) {
        super(name);
        this.target = target;
        localTranslation.set(target.localTranslation);
        localRotation.set(target.localRotation);
        localScale.set(target.localScale);
        for (Spatial child : target.getChildren()) {
            if (child instanceof TriMesh) {
                attachChild(new SharedMesh(name + "_" + child.getName(), (TriMesh) child));
            } else if (child instanceof Node) {
                attachChild(new SharedNode(name + "_" + child.getName(), (Node) child));
            }
        }
    }
}
