package demo.manager;

import com.jme.math.Vector3f;

import demo.sceneaction.SceneActionStore;
import demo.sceneaction.TerraWorldCleanMapAction;
import demo.store.TerraWorldMapStore;
import demo.store.map.TerraWorldMapDataEntry;
import demo.structure.TerraWorldBlockMesh;
import demo.structure.TerraWorldBlockMeshData;
import demo.structure.TerraWorldView;

import java.io.IOException;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.concurrent.ConcurrentHashMap;

import workflow.taskkey.XYKey;

/**
 * Holds the loaded maps and blocks of the world and converts between points, blocks and maps.
 * A point is one height sample (a world x or z divided by the scale); map (mx, my) holds points
 * mx*mapSize to (mx+1)*mapSize-1 and block b holds points b*blockSize to (b+1)*blockSize-1, both
 * rounding toward minus infinity. The task threads and the update thread use it at once.
 */
public class TerraWorldManager {

	/**
	 * Key types of map and block keys.
	 */
	public static final int MAP_KEY = 1, BLOCK_KEY = 12;

	private int mapSize;
	private int blockSize;
	private Vector3f scale;
	private TerraWorldMapStore globalMapStore;
	private TerraWorldView terraView;

	/**
	 * maps and mapBuffers share the same MAP_KEY keys, and remove drops both; blocks uses
	 * BLOCK_KEY keys, so a map and a block at the same x, y never collide.
	 */
	private ConcurrentHashMap<XYKey, TerraWorldMapDataEntry> maps = new ConcurrentHashMap<XYKey, TerraWorldMapDataEntry>();
	private ConcurrentHashMap<XYKey, IntBuffer> mapBuffers = new ConcurrentHashMap<XYKey, IntBuffer>();
	private ConcurrentHashMap<XYKey, TerraWorldBlockMeshData> blocks = new ConcurrentHashMap<XYKey, TerraWorldBlockMeshData>();

	public TerraWorldManager(String name, int mapSize, int blockSize, Vector3f scale) {
		this.mapSize = mapSize;
		this.blockSize = blockSize;
		this.scale = scale;
	}

	public int getMapSize() {
		return mapSize;
	}

	public int getBlockSize() {
		return blockSize;
	}

	public Vector3f getScale() {
		return scale;
	}

	public void setGlobalMapStore(TerraWorldMapStore globalMapStore) {
		this.globalMapStore = globalMapStore;
	}

	public void setTerraView(TerraWorldView terraView) {
		this.terraView = terraView;
	}

	/**
	 * floorDiv rounds toward minus infinity, so with mapSize 256 point -1 lies in map -1, point
	 * 255 in map 0 and point 256 in map 1.
	 */
	public int findMapByPoint(int point) {
		return Math.floorDiv(point, mapSize);
	}

	public int findBlock(int point) {
		return Math.floorDiv(point, blockSize);
	}

	/**
	 * First point of the block, e.g. block -1 of size 32 starts at point -32.
	 */
	public int getBlockTopPosition(int block) {
		return block * blockSize;
	}

	public int findUnscaledMapTranslation(int map) {
		return map * mapSize;
	}

	public void setTranslationToMap(int mapX, int mapY, Vector3f translation) {
		// Maps lie in the x/z plane, so y stays 0; map (1, 2) at scale 14 sits at x 3584, z 7168.
		translation.set(findUnscaledMapTranslation(mapX) * scale.x, 0, findUnscaledMapTranslation(mapY) * scale.z);
	}

	/**
	 * Squared distance, in points, from the point to the centre of the block.
	 */
	public long distanceToBlockSquared(int blockX, int blockY, int pointX, int pointY) {
		// blockSize / 2 is integer division, so the centre of a block of size 32 at block 0 is
		// point 16.
		return distanceSquared(getBlockTopPosition(blockX) + blockSize / 2 - pointX, getBlockTopPosition(blockY) + blockSize / 2 - pointY);
	}

	/**
	 * Squared distance, in points, from the point to the centre of the map.
	 */
	public long distanceToMapSquared(int mapX, int mapY, int pointX, int pointY) {
		return distanceSquared(findUnscaledMapTranslation(mapX) + mapSize / 2 - pointX, findUnscaledMapTranslation(mapY) + mapSize / 2 - pointY);
	}

	/**
	 * The squares are taken in long, so differences above 46340 do not overflow as int products
	 * would.
	 */
	private long distanceSquared(long dx, long dy) {
		return dx * dx + dy * dy;
	}

	/**
	 * Loads the map's heights, textures and scene objects through the map store and keeps them.
	 * The heights are kept before the entry, since callers take a kept entry as ready to build.
	 */
	public boolean loadMapDataEntry(int mapX, int mapY) throws IOException {
		TerraWorldMapDataEntry entry = globalMapStore.loadMapDataEntry(mapX, mapY);
		entry.setTextureEntry(globalMapStore.loadTexture(mapX, mapY));
		entry.setSceneObjectEntry(globalMapStore.loadFixedSceneObjects(mapX, mapY));
		XYKey key = new XYKey(mapX, mapY, MAP_KEY);
		// asIntBuffer is a view over the entry's height bytes, so setHeightValue writes into the
		// entry that saveMapDataEntry later stores.
		mapBuffers.put(key, entry.getMapHeights().asIntBuffer());
		maps.put(key, entry);
		// Always true; a failed load surfaces as an IOException instead.
		return true;
	}

	public TerraWorldMapDataEntry getMapDataEntry(int mapX, int mapY) {
		return maps.get(new XYKey(mapX, mapY, MAP_KEY));
	}

	public IntBuffer getMapIntBuffer(int mapX, int mapY) {
		return mapBuffers.get(new XYKey(mapX, mapY, MAP_KEY));
	}

	/**
	 * Height at a world point; throws when the map holding it is not loaded.
	 */
	public int getHeightValue(int x, int z) {
		return heights(x, z).get(heightIndex(x, z));
	}

	public void setHeightValue(int x, int z, int value) {
		heights(x, z).put(heightIndex(x, z), value);
	}

	private IntBuffer heights(int x, int z) {
		IntBuffer buffer = getMapIntBuffer(findMapByPoint(x), findMapByPoint(z));
		if (buffer == null)
			throw new IllegalStateException("Map of point " + x + "," + z + " is not loaded");
		return buffer;
	}

	private int heightIndex(int x, int z) {
		// Row-major with x fastest. For example, point (-1, 5) is in map (-1, 0), which starts at
		// -256, so it is column 255 of row 5, giving index 255 + 5 * 256 = 1535.
		return (x - findUnscaledMapTranslation(findMapByPoint(x))) + (z - findUnscaledMapTranslation(findMapByPoint(z))) * mapSize;
	}

	/**
	 * The block-local vertex of point (x, y) in the block whose first point is (upperx, uppery).
	 */
	public Vector3f getVector3f(int x, int y, int upperx, int uppery, Vector3f stepScale, Vector3f store) {
		// x and z are taken relative to the block's first point, so the vertex is local to the
		// block.
		return store.set((x - upperx) * stepScale.x, getHeightValue(x, y) * stepScale.y, (y - uppery) * stepScale.z);
	}

	public void setVector3fInBuffer(FloatBuffer buffer, int index, int x, int y, int upperx, int uppery, Vector3f stepScale) {
		// There are three floats per vertex. Absolute puts leave the buffer's position unchanged.
		buffer.put(index * 3, (x - upperx) * stepScale.x);
		buffer.put(index * 3 + 1, getHeightValue(x, y) * stepScale.y);
		buffer.put(index * 3 + 2, (y - uppery) * stepScale.z);
	}

	public void addTerraData(TerraWorldBlockMeshData data, int blockX, int blockY) {
		blocks.put(new XYKey(blockX, blockY, BLOCK_KEY), data);
	}

	public TerraWorldBlockMeshData getTerraData(int blockX, int blockY) {
		return blocks.get(new XYKey(blockX, blockY, BLOCK_KEY));
	}

	/**
	 * Drops a block (key type 12) or a map (key type 1); a dropped map whose splatting pass node
	 * was built is cleaned from the view by a scene action.
	 */
	public void remove(XYKey xy) {
		// Keys of any other type are ignored.
		if (xy.keyType == BLOCK_KEY) {
			blocks.remove(new XYKey(xy.x, xy.y, BLOCK_KEY));
		} else if (xy.keyType == MAP_KEY) {
			XYKey key = new XYKey(xy.x, xy.y, MAP_KEY);
			TerraWorldMapDataEntry entry = maps.remove(key);
			mapBuffers.remove(key);
			// Cleaning the view is queued as a scene action rather than done on the calling
			// thread.
			if (entry != null && entry.getTextureEntry().getSplattingPassNode() != null) {
				SceneActionStore.getInstance().addAction(new TerraWorldCleanMapAction(entry, terraView));
			}
		}
	}

	/**
	 * Saves the map holding the block; false when that map is not loaded.
	 */
	public boolean saveMapDataEntry(int blockX, int blockY) throws IOException {
		// The block's first point picks the map, e.g. block 9 of size 32 gives point 288, which is
		// in map 1. A block must not straddle maps; this holds while mapSize is a multiple of
		// blockSize.
		int mapX = findMapByPoint(getBlockTopPosition(blockX));
		int mapY = findMapByPoint(getBlockTopPosition(blockY));
		TerraWorldMapDataEntry entry = getMapDataEntry(mapX, mapY);
		if (entry == null)
			return false;
		globalMapStore.saveMapDataEntry(mapX, mapY, entry);
		return true;
	}

	/**
	 * Saves the map of every block whose mesh requires saving, and clears the flag.
	 */
	public void saveAllUnsaved() {
		// Iterating a ConcurrentHashMap never throws while other threads add or drop blocks.
		for (TerraWorldBlockMeshData data : blocks.values()) {
			TerraWorldBlockMesh mesh = data.getTerraBlockMesh();
			if (mesh == null || !mesh.getRequiresSave())
				continue;
			try {
				// Every flagged block of a map saves that map again. The flag is kept when the map
				// is not loaded or the save throws, so the next call tries again.
				if (saveMapDataEntry(data.xy.x, data.xy.y))
					mesh.setRequiresSave(false);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
