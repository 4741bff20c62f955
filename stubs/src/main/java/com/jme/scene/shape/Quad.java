// Stand-in for jMonkeyEngine 1.0: width x height rectangle centred on the origin in the xy plane, facing +z.
package com.jme.scene.shape;

import com.jme.math.Vector3f;
import com.jme.scene.TriMesh;
import com.jme.util.geom.BufferUtils;

import java.nio.FloatBuffer;

public class Quad extends TriMesh {

    public Quad(String name, float width, float height) {
        super(name);
        float hw = width / 2f;
        float hh = height / 2f;
        // Corners counter-clockwise seen from +z: bottom-left, bottom-right, top-right, top-left.
        FloatBuffer vertices = BufferUtils.createVector3Buffer(4);
        BufferUtils.setInBuffer(new Vector3f(-hw, -hh, 0), vertices, 0);
        BufferUtils.setInBuffer(new Vector3f(hw, -hh, 0), vertices, 1);
        BufferUtils.setInBuffer(new Vector3f(hw, hh, 0), vertices, 2);
        BufferUtils.setInBuffer(new Vector3f(-hw, hh, 0), vertices, 3);
        FloatBuffer normals = BufferUtils.createVector3Buffer(4);
        for (int i = 0; i < 4; i++) {
            BufferUtils.setInBuffer(Vector3f.UNIT_Z, normals, i);
        }
        FloatBuffer texCoords = BufferUtils.createVector2Buffer(4);
        float[] uv = {0, 0, 1, 0, 1, 1, 0, 1};
        for (int i = 0; i < uv.length; i++) {
            texCoords.put(i, uv[i]);
        }
        reconstruct(vertices, normals, null, texCoords, BufferUtils.createIntBuffer(0, 1, 2, 0, 2, 3));
    }
}
