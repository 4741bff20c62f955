// Stand-in for jMonkeyEngine 1.0: holds which buffers would go into VBOs and their ids (-1 = none).
package com.jme.scene;

public class VBOInfo {

    private boolean vboVertexEnabled;
    private boolean vboNormalEnabled;
    private boolean vboColorEnabled;
    private boolean vboTextureEnabled;
    private boolean vboIndexEnabled;
    private int vboVertexID = -1;
    private int vboNormalID = -1;
    private int vboIndexID = -1;

    /** Turns VBOs for vertices, normals, colours and texture coordinates on or off; indices start off. */
    public VBOInfo(boolean defaultVBO) {
        vboVertexEnabled = defaultVBO;
        vboNormalEnabled = defaultVBO;
        vboColorEnabled = defaultVBO;
        vboTextureEnabled = defaultVBO;
    }

    public void setVBOIndexEnabled(boolean enabled) {
        vboIndexEnabled = enabled;
    }

    public int getVBOVertexID() {
        return vboVertexID;
    }

    public void setVBOVertexID(int id) {
        vboVertexID = id;
    }

    public int getVBONormalID() {
        return vboNormalID;
    }

    public void setVBONormalID(int id) {
        vboNormalID = id;
    }

    public void setVBOIndexID(int id) {
        vboIndexID = id;
    }
}
