// Stand-in for jMonkeyEngine 1.0: collects the meshes whose world bound a pick ray meets.
package com.jme.intersection;

import com.jme.math.Ray;
import com.jme.scene.TriMesh;

import java.util.ArrayList;
import java.util.List;

public abstract class PickResults {

    private final List<PickData> picks = new ArrayList<PickData>();

    public void clear() {
        picks.clear();
    }

    public int getNumber() {
        return picks.size();
    }

    public PickData getPickData(int i) {
        return picks.get(i);
    }

    /** Records the mesh, then lets the subclass react through processPick. */
    public void addPick(Ray ray, TriMesh mesh) {
        picks.add(new PickData(mesh.getBatch(0)));
        processPick();
    }

    public abstract void processPick();
}
