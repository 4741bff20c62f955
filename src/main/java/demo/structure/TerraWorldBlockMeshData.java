package demo.structure;

import com.jme.math.Vector3f;
import com.jme.scene.Node;
import com.jme.util.geom.BufferUtils;

import demo.manager.TerraWorldManager;
import demo.store.map.TerraWorldMapDataEntry;

import java.nio.FloatBuffer;
import java.nio.IntBuffer;

import org.draveno.jmex.terra.TerraViewProperties;

import workflow.taskkey.XYKey;

/**
 * terraBuffer contains all the critical elements to generate a new
 * TerraBlockMesh
 * 
 */
public class TerraWorldBlockMeshData {
	public boolean deleted = false;

	/**
	 * Manager
	 */
	protected TerraWorldManager terraManager;

	/**
	 * Buffers in jME
	 */

	public FloatBuffer verticesbuffer, normalbuffer, texturebuffer;

	public IntBuffer indicesbuffer;
	/**
	 * Shared by every block: the index buffer and the origin and texture-coordinate grids depend
	 * only on block and map size, so all instances must use the same sizes.
	 */
	private static IntBuffer bufindices=null;
	private static FloatBuffer[] texturebufferGrid = null;
	private static Vector3f[] origins = null;
	/**
	 * View properties
	 */
	TerraViewProperties terraProperties;

	/**
	 * Mesh
	 */
	protected TerraWorldBlockMesh mesh = null;

	/**
	 * Number of blocks along one side of a map (map size / block size)
	 */
	int blockToMapRatio = 0;
	/**
	 * Vertex count on buffers
	 */
	private int verticescount = 0;
	private final Vector3f _temp3f = new Vector3f();

	/**
	 * Map data entry for the information about splatting
	 */
	TerraWorldMapDataEntry mapdataEntry = null;

	/**
	 * The actual mesh which is going to be the parent of all the mesh to be
	 * rendered
	 */
	private Node meshParent;
	/**
	 * Parent for scene objects
	 */
	private Node sceneObjectsParent;
	/**
	 * Where the mesh is situated in the world
	 */
	protected Vector3f origin;
	/**
	 * The x and y of this block data
	 */
	public int blockX, blockY;
	/**
	 * Total size (same as the block size) and number of textures per block
	 */
	protected int totalSize, numtex;
	/**
	 * The key
	 */
	public XYKey xy;
	/**
	 * Vector 3f For scaling the mesh for height perception, etc
	 */
	protected Vector3f stepScale;

	/**
	 * Where it resides in the overal scheme
	 */
	private int positionInMap;

	/**
	 * The block size for the blocks
	 */
	public int blocksize;

	/**
	 * Primary x,y for the moment
	 */
	public int upperx, uppery;

	/**
	 * Constructor
	 * @param x primary x at world space
	 * @param y primary y at world space
	 * @param terraProperties 
	 * @param xy the grid based location of the mesh data
	 */
	public TerraWorldBlockMeshData(TerraWorldManager terraManager, int x, int y, TerraViewProperties terraProperties, XYKey xy) {
		this.terraManager = terraManager;
		this.upperx = x;
		this.uppery = y;
		this.xy = xy;
		this.blocksize = terraManager.getBlockSize();
		this.terraProperties = terraProperties;
		this.stepScale = terraProperties.terraScale;
		this.totalSize = blocksize;
		this.numtex = terraProperties.texturesPerBlock;
		blockToMapRatio = (terraManager.getMapSize() / blocksize);
		if (origins == null) {
			origins = new Vector3f[blockToMapRatio * blockToMapRatio];
		}
		texturebufferGrid = new FloatBuffer[blockToMapRatio * blockToMapRatio];
		// Order matters: updateTerra reads mapdataEntry (in buildTexture) and positionInMap (in
		// buildOrigins and buildTextureCoordinates), so both are set first.
		loadMapDataEntry();
		calculatePositionInMap();
		updateTerra();
	}

	
	/**
	 * Calculate the position in map
	 */
	private void calculatePositionInMap() {
		int posX = findBlockPositionInMap(upperx);
		int posY = findBlockPositionInMap(uppery);
		// Row-major index into the shared grids; e.g. ratio 4, posX 1 and posY 2 give 1 + 2 * 4 =
		// 9.
		positionInMap = posX + posY * blockToMapRatio;
	}

	/**
	 * Obtain the map data entry of the map containing this block
	 */
	private void loadMapDataEntry() {
		int mapX = terraManager.findMapByPoint(upperx);
		int mapY = terraManager.findMapByPoint(uppery);
		mapdataEntry = terraManager.getMapDataEntry(mapX, mapY);
	}

	public void doInit() {

	}
	
	/**
	 * Create new mesh for this data
	 * @return the new mesh
	 */
	public TerraWorldBlockMesh createTerraBlockMesh() {
		mesh = new TerraWorldBlockMesh(this);
		// The parents are created once and kept across cleanUp, so a recreated mesh is placed
		// under the same nodes.
		if (meshParent == null) {
			meshParent = new Node("Mesh Parent");
			sceneObjectsParent = new Node("Mesh Parent");
		}
		/**
		 * Make sure origins of all the meshes are correct
		 */
		meshParent.setLocalTranslation(origin);
		sceneObjectsParent.setLocalTranslation(origin);
		// World placement comes only from the parents' translation; the mesh itself stays at zero.
		mesh.getLocalTranslation().set(0, 0, 0);
		if (!meshParent.hasChild(mesh)) {
			meshParent.attachChild(mesh);
			meshParent.updateGeometricState(0f, true);
			mesh.updateGeometricState(0f, true);
		}
		return mesh;
	}

	public TerraWorldBlockMesh getTerraBlockMesh() {
		return mesh;
	}

	public void updateBlockMesh() {
		if (mesh == null) {
			return;
		}
		/**
		 * Here goes buffers update
		 */
		mesh.setIndexBuffer(0, indicesbuffer);
		// Resets the index VBO id to -1 so the old VBO id is not kept for the new index buffer.
		if (mesh.getVBOInfo(0) != null && terraProperties.useIndicisVBO) {
			mesh.getVBOInfo(0).setVBOIndexID(-1);
		}
	}

	boolean showtext = false;
	/**
	 * Build all the buffers, etc for the block
	 */
	public void updateTerra() {
		// buildVertices must run before buildNormals and buildTextureCoordinates, which size their
		// buffers from verticescount.
		buildOrigins();
		buildVertices();
		buildNormals();
		buildTextureCoordinates();
		buildTexture();
	}

	/**
	 * Creates or reuses the origin in world space for the mesh blocks
	 */
	private void buildOrigins() {
		// A null first slot marks the shared grid as not yet built.
		if (origins[0] == null) {
			buildOriginGrid();
		}
		origin = origins[this.positionInMap];
		System.out.println("At " + upperx + " and " + uppery + " orig = " + origin);
	}

	/**
	 * Create origin grid
	 */
	private void buildOriginGrid() {
		for (int x = 0; x < blockToMapRatio; x++) {
			for (int y = 0; y < blockToMapRatio; y++) {
				// E.g. x 3, blocksize 64 and terraScale.x 2 give a world x of 384.
				origins[x + y * blockToMapRatio] = new Vector3f(x * blocksize * terraProperties.terraScale.x, 0, y * blocksize * terraProperties.terraScale.z);
			}
		}
	}

	/**
	 * This builds the positions of all the points, (blocksize + 1) x
	 * (blocksize + 1) points for the x and y dimensions, at
	 * vertices[(x-upperx)+(y-uppery)*(blocksize + 1)]
	 */
	private void buildVertices() {
		// One vertex more than blocksize per side, so adjacent blocks share their edge row and
		// column; blocksize 64 gives 65 * 65 = 4225 vertices.
		int eblock = (blocksize + 1);
		verticescount = eblock * eblock;
		verticesbuffer = BufferUtils.createVector3Buffer(verticescount);
		verticesbuffer.rewind();
		for (int x = upperx; x < upperx + eblock; x++) {
			for (int y = uppery; y < uppery + eblock; y++) {
				terraManager.setVector3fInBuffer(verticesbuffer, (x - upperx) + (y - uppery) * eblock, x, y, upperx, uppery, stepScale);
			}
		}
		// Built once for all blocks: two triangles per quad, giving blocksize * blocksize * 6
		// indices (24576 for blocksize 64).
		if (bufindices == null) {
			int detail = 1;
			int value = ((blocksize / detail) * (blocksize / detail) * 6);
			int indices[] = new int[value];
			int count = 0;
			for (int x = 0; x < blocksize; x += detail) {
				for (int y = 0; y < blocksize; y += detail) {
					indices[count++] = x + (y) * (eblock);
					indices[count++] = (x + detail) + (eblock) * (y + detail);
					indices[count++] = (x + detail) + (y) * (eblock);

					indices[count++] = x + (y) * (eblock);
					indices[count++] = x + (eblock) * (y + detail);
					indices[count++] = (x + detail) + (eblock) * (y + detail);
				}
			}
			bufindices = BufferUtils.createIntBuffer(indices);
		}
		// All blocks point to the same buffer object.
		indicesbuffer = bufindices;
	}


	/**
	 * This to build texture coordinates
	 */
	private void buildTextureCoordinates() {
		if (texturebufferGrid[0] == null) {
			buildTextureGrid();
		}
		texturebuffer = texturebufferGrid[positionInMap];
	}

	/**
	 * Creates texture grids where the origin is in world space
	 */
	private void buildTextureGrid() {
		for (int x = 0; x < blockToMapRatio; x++) {
			for (int y = 0; y < blockToMapRatio; y++) {
				createTextureBlock(x, y);
			}
		}
	}

	/**
	 * Creates the required texture block for the map (not for grid)... used for the texture  grid
	 * @param blockX
	 * @param blockY
	 */
	private void createTextureBlock(int blockX, int blockY) {
		// Sized from verticescount, so buildVertices must already have run.
		texturebufferGrid[blockX + blockY * blockToMapRatio] = BufferUtils.createVector2Buffer(verticescount);
		texturebufferGrid[blockX + blockY * blockToMapRatio].rewind();
		float eblock = (blocksize + 1);

		int gridx = blockX*blocksize;
		int gridy = blockY*blocksize;
		
		int posX = findBlockPositionInMap(gridx);
		int posY = findBlockPositionInMap(gridy);

		// Blocks split the 0..1 texture range evenly; e.g. ratio 4 and posX 1 start at 0.25.
		float xStart = 1f/blockToMapRatio*posX;
		float yStart = 1f/blockToMapRatio*posY;

		float mapSize = (terraManager.getMapSize());
		float textureX = 0, textureY = 0;
		for (int x = gridx; x < gridx + eblock; x++) {
			for (int y = gridy; y < gridy + eblock; y++) {
					int index = (int) ((x - gridx) + (y - gridy) * eblock);
					// Steps 1 / mapSize per vertex, so with blocksize 64 and map size 256 the last
					// vertex reaches 0.25 + 0.25 = 0.5, the next block's start.
					textureX = xStart + (x - gridx) / mapSize;
					textureY = yStart + (y - gridy) / mapSize;
					texturebufferGrid[posX + posY * blockToMapRatio].put(index * 2, textureX);
					texturebufferGrid[posX + posY * blockToMapRatio].put(index * 2 + 1, textureY);
			}
		}

	}

	/**
	 * Position of the block containing the point inside its terra map
	 * @param point
	 * @return
	 */
	public int findBlockPositionInMap(int point) {
		int res = 0;
		// Zero maps to slot 0 without asking the manager. Positive points wrap with modulo, e.g.
		// ratio 4 and findBlock 6 give 2.
		if (point == 0) return 0;
		if (point < 0) {
			// findBlock rounds toward minus infinity, so negative blocks wrap with a floor modulo;
			// e.g. ratio 8 gives block -1 slot 7 and block -8 slot 0.
			res = Math.floorMod(terraManager.findBlock(point), blockToMapRatio);
		} else {
			res = terraManager.findBlock(point) % blockToMapRatio;
		}
		return res;
	}
	
	/**
	 * Computes a normal per vertex from the neighbouring heightmap points
	 */
	private void buildNormals() {
		normalbuffer = BufferUtils.createVector3Buffer(verticescount);
		Vector3f oppositeVector = new Vector3f();
		Vector3f result = new Vector3f();
		int normalIndex = 0;
		int eblock = (blocksize + 1);
		for (int row = 0; row < eblock; row++) {
			for (int col = 0; col < eblock; col++) {
				// The normal is (next row - this point) cross (next column - this point),
				// normalized; the last row and column read points one beyond the block.
				// oppositeVector copies _temp3f because the same temp is refilled for the point
				// being subtracted.
				BufferUtils
						.setInBuffer(
								(terraManager.getVector3f(upperx + col, uppery + row + 1, upperx, uppery, stepScale, result).subtractLocal(terraManager.getVector3f(
										upperx + col, uppery + row, upperx, uppery, stepScale, _temp3f))).crossLocal(
										oppositeVector.set(terraManager.getVector3f(upperx + col + 1, uppery + row, upperx, uppery, stepScale, _temp3f)).subtractLocal(
												terraManager.getVector3f(upperx + col, uppery + row, upperx, uppery, stepScale, _temp3f))).normalizeLocal(),
								normalbuffer, normalIndex);
				normalIndex++;
			}
		}
		// Resets position to 0 so the buffer is read from the start.
		normalbuffer.clear();
	}

	

	/**
	 * Sets texture to the map entry
	 */
	private void buildTexture() {
		mapdataEntry.getTextureEntry().createTextureStates();
	}

	
	public void cleanUp(){
		// Only the mesh is dropped; meshParent and sceneObjectsParent stay for reuse.
		mesh = null;
	}

	public TerraWorldMapDataEntry getMapdataEntry() {
		return mapdataEntry;
	}

	public Node getMeshParent() {
		return meshParent;
	}

	public Node getSceneObjectsParent() {
		return sceneObjectsParent;
	}

	public void setSceneObjectsParent(Node sceneObjectsParent) {
		this.sceneObjectsParent = sceneObjectsParent;
	}

	public int getPositionInMap() {
		return positionInMap;
	}

	public int getBlockSize() {
		return blocksize;
	}

	public Vector3f getStepScale() {
		return stepScale;
	}

	public int getTotalSize() {
		return totalSize;
	}

	public Vector3f getOrigin() {
		return origin;
	}

	public TerraWorldManager getTerraManager() {
		return terraManager;
	}

}
