// Stand-in for jMonkeyEngine 1.0: mesh that uses another mesh's buffers, with the target's local transforms.
package com.jme.scene;

import com.jme.bounding.BoundingBox;

public class SharedMesh extends TriMesh {

    private final TriMesh target;

    public SharedMesh(String name, TriMesh target) {
        super(name);
        this.target = target;
        batch.setBuffersFrom(target.getBatch(0));
        localTranslation.set(target.localTranslation);
        localRotation.set(target.localRotation);
        localScale.set(target.localScale);
        if (target.modelBound != null) {
            setModelBound(new BoundingBox());
            updateModelBound();
        }
    }
}
