// Stand-in for jMonkeyEngine 1.0: one pick, giving the picked mesh's batch.
package com.jme.intersection;

import com.jme.scene.batch.TriangleBatch;

public class PickData {

    private final TriangleBatch target;

    public PickData(TriangleBatch target) {
        this.target = target;
    }

    /** Batch 0 of the picked mesh; getParentGeom() gives the mesh. */
    public TriangleBatch getTargetMesh() {
        return target;
    }
}
