/*
 * Terrain block mesh built from a TerraWorldBlockMeshData that supplies vertex, normal, texture
 * and index buffers plus render flags. The constructor fills the mesh, sets its bound and VBO use,
 * and may lock bounds and transforms. With ditchVBO on, draw first notices that both VBO IDs
 * exist, then drops the vertex and normal buffers from the next draw on. cleanUp frees the VBOs
 * when deleteVBO is on.
 */
package demo.structure;

import com.jme.bounding.BoundingBox;
import com.jme.math.FastMath;
import com.jme.math.Vector3f;
import com.jme.renderer.Renderer;
import com.jme.scene.TriMesh;
import com.jme.scene.VBOInfo;
import com.jme.scene.batch.TriangleBatch;
import com.jme.system.DisplaySystem;
import com.jme.util.geom.BufferUtils;

import java.util.Random;

import workflow.taskkey.XYKey;

public class TerraWorldBlockMesh extends TriMesh {
    public final boolean deleteVBO; 
    public final boolean ditchVBO;
    private  boolean requiresSave = false;
    /**
     * Random value that in the shown code only tags log lines; distinct blocks can draw the same
     * value.
     */
    public int id = new Random().nextInt();
    
    public XYKey xy;
    
    public static VBOInfo vboinfo  = null;
    
    protected boolean deleted = false;
    /**
     * Set by draw once both VBO IDs are positive and both buffers are present.
     */
    protected boolean ditch = false;

    /**
     * Result vector shared by every calcSurfaceNormal call; it is created on first use and
     * overwritten each time.
     */
    private Vector3f store;
    private Vector3f calcVec1 = new Vector3f();
    private Vector3f calcVec2 = new Vector3f();
    private Vector3f calcVec3 = new Vector3f();

    public TerraWorldBlockMesh(TerraWorldBlockMeshData data) {
        super(":" + data.upperx + ":" + data.uppery);
        this.xy = data.xy;
        this.deleteVBO = data.terraProperties.useDeleteVBO;
        this.ditchVBO = data.terraProperties.useDitchVBO;
        buildTerraBlockMesh(data);
    }

    public void buildTerraBlockMesh(TerraWorldBlockMeshData terra) {
        this.reconstruct(terra.verticesbuffer, terra.normalbuffer, null, terra.texturebuffer, terra.indicesbuffer);
        
        this.setDefaultColor(terra.terraProperties.defaultColor);
        // Puts the same texture coordinates on unit 1, so both texture units map alike.
        this.getBatch(0).setTextureBuffer(terra.texturebuffer,1);
        
        this.setModelBound(new BoundingBox());
        this.updateModelBound();
        if (terra.terraProperties.useVBO){
        	this.setVBOInfo(new VBOInfo(true));
            
            if (terra.terraProperties.useIndicisVBO){
            	this.getVBOInfo(0).setVBOIndexEnabled(true);
            }
        }else{
        	this.setVBOInfo(new VBOInfo(false));
        }
        
        this.updateRenderState();
                
        // Locking comes after the bound and render state are updated, so the locked bound already
        // fits the vertices.
        if (terra.terraProperties.useLocking){
        	this.lockBounds();
        	this.lockTransforms();
        }
    }

    
    /**
     * Does nothing unless deleteVBO was set. Otherwise it frees the vertex and normal VBOs and
     * resets their IDs to -1.
     */
    public void deleteVBOs(){
    	if (!this.deleteVBO) return;
    	System.out.println("del. VBOS: " + id );
    	deleted = true;
        	DisplaySystem.getDisplaySystem().getRenderer().deleteVBO(this.getVBOInfo(0).getVBOVertexID());
        	DisplaySystem.getDisplaySystem().getRenderer().deleteVBO(this.getVBOInfo(0).getVBONormalID());
            this.getVBOInfo(0).setVBOVertexID(-1);
            this.getVBOInfo(0).setVBONormalID(-1);
    }
 
   
    @Override
    public void draw(Renderer r) {
        super.draw(r);
        // The buffers are dropped after super.draw, so the frame in which ditch was set still drew
        // with them.
        if (ditch&& getVertexBuffer(0)!=null){
            this.setVertexBuffer(0, null);
            System.out.println("ditched vertex buffer(" + id +"):" + this.getVBOInfo(0).getVBOVertexID());
            this.setNormalBuffer(0,null);
            System.out.println("ditched normal buffer(" + id +"):" + this.getVBOInfo(0).getVBONormalID());
        }
        
        if(ditchVBO && !ditch && this.getVertexBuffer(0)!=null && this.getVBOInfo(0).getVBOVertexID()>0 && this.getNormalBuffer(0)!=null && this.getVBOInfo(0).getVBONormalID()>0 ){
    		ditch = true;
    	}
    }

    public boolean hasLockedBounds() {
        if ((this.getLocks() & com.jme.scene.Spatial.LOCKED_BOUNDS) != 0)
            return true;
        return false;
    }
    
    /**
     * Interpolates the surface normal at a local grid position of this block.
     * 
     * @param x
     * @param z
     * @param blocksize
     * @param stepScale
     * @return the normal, or null outside the block
     */
    public Vector3f calcSurfaceNormal(float x, float z,int blocksize, Vector3f stepScale) {
    	// Bilinear interpolation. For blocksize 5, x 1.25 and z 2.5, col is 1 and row is 2, so loc
    	// is 1+2*5=11. The neighbors are 11, 12, 16 and 17, weighted 0.25 along x and 0.5 along z.
    	// Returns null when col or row falls outside 0 to blocksize-2, since the neighbors at
    	// col+1 and row+1 are needed. The result is the shared store vector, so callers must copy
    	// it before calling again.
    	float col = FastMath.floor(x);
		float row = FastMath.floor(z);

		// out of bounds
		if ((col < 0) || (row < 0) || (col >= blocksize - 1) || (row >= blocksize - 1)) {
			return null;
		}

		// step 1: calculate x/z = % of space in the subGrid
		x = x - col;
		z = z - row;

		if (store == null) store = new Vector3f();
       	Vector3f p1 = store;
        Vector3f p2 = this.calcVec1;
        Vector3f p3 = this.calcVec2;
		Vector3f p4 = this.calcVec3;
		
		// interpolate the four surrounding vertex normals
		int loc = (int) (col + (row * blocksize));
		TriangleBatch tri = this.getBatch(0);
		BufferUtils.populateFromBuffer(p1, tri.getNormalBuffer(), loc);
		BufferUtils.populateFromBuffer(p2, tri.getNormalBuffer(), loc + 1);
		BufferUtils.populateFromBuffer(p3, tri.getNormalBuffer(), loc + blocksize);
		BufferUtils.populateFromBuffer(p4, tri.getNormalBuffer(), loc + blocksize + 1);
		
		p1.interpolate(p2, x);
		p3.interpolate(p4, x);
		p1.interpolate(p3, z);

		return p1.normalizeLocal();
    }

	public void cleanUp() {
		deleteVBOs();
	}

	/**
	 * @return Returns the requiresSave.
	 */
	public boolean getRequiresSave() {
		return requiresSave;
	}

	/**
	 * @param requiresSave The requiresSave to set.
	 */
	public void setRequiresSave(boolean requiresSave) {
		this.requiresSave = requiresSave;
	}





}
