// Stand-in for jMonkeyEngine 1.0: pick results for meshes (the caller tests the triangles itself).
package com.jme.intersection;

public abstract class TrianglePickResults extends PickResults {
}
