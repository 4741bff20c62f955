/*
 * Supplies per-cell terrain heights, splat textures and fixed scene objects, reading each from its
 * own store and, when nothing can be read, generating it with the terrain rule generator and
 * saving it back. All three loaders follow that load-or-generate order, and any exception during a
 * read is handled like a missing entry. Height entries also get their map node positioned through
 * the world manager on every load.
 */
package demo.store;

import com.jme.scene.Node;

import demo.manager.TerraWorldManager;
import demo.store.map.TerraWorldFileMapStore;
import demo.store.map.TerraWorldMapDataEntry;
import demo.store.map.TerraWorldMapDataStore;
import demo.store.sceneobject.SceneObjectMapEntry;
import demo.store.sceneobject.SceneObjectMapStore;
import demo.store.texture.TextureMapEntry;
import demo.store.texture.TextureMapStore;
import demo.terrainrules.SplatFactory;
import demo.terrainrules.TerrainRuleGenerator;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.IntBuffer;

public class TerraWorldMapStore implements TerraWorldMapDataStore {
	
	private int mapsize;
	private TerraWorldFileMapStore fileMapGridStore = null;
	private TextureMapStore fileMapTextureStore = null;
	private SceneObjectMapStore sceneObjectMapStore = null;
	TerrainRuleGenerator terrainGenerator;
	TerraWorldManager tm = null;
	
	public TerraWorldMapStore(int mapsize, TerrainRuleGenerator terrainGenerator, TerraWorldManager tm) {
		
		super();
		this.mapsize = mapsize;
		this.terrainGenerator = terrainGenerator;
		this.tm = tm;
		
		fileMapGridStore = new TerraWorldFileMapStore(tm, "tw_grid", true);
		fileMapTextureStore = new TextureMapStore("splatkey", "splatalpha", ".tx");
		sceneObjectMapStore = new SceneObjectMapStore("scob", ".so");
		// The factory is built with the texture store; the instance itself is not kept here.
		new SplatFactory(fileMapTextureStore);
	}

	public TerraWorldMapDataEntry loadMapDataEntry(int mapX, int mapY) throws IOException {
		
		TerraWorldMapDataEntry entry = null;
		// Read failures are swallowed so that a missing or unreadable file falls through to
		// generation below.
		try {
			entry = fileMapGridStore.loadMapDataEntry(mapX, mapY);
		} catch (Exception e) {
		}
		
		if (entry == null) {
			// Passing exactly mapsize*mapsize keeps createMapDataEntry from throwing; the buffer
			// gets 4 bytes per height.
			entry = createMapDataEntry(mapX, mapY, mapsize * mapsize);
			entry.getMapHeights().rewind();
			IntBuffer intbuf = entry.getMapHeights().asIntBuffer();
			int heightMap[] = terrainGenerator.getDefaultHeightMap().getHeightMap();
			// Copies the top-left mapsize by mapsize corner of the default height map row by row:
			// with mapsize 65 and a default size of 129, row k takes 65 values starting at k*129,
			// so the default map must be at least mapsize wide and tall.
			for (int k = 0; k < mapsize; k++)
				intbuf.put(heightMap, k * terrainGenerator.getDefaultHeightMap().getSize(), mapsize);
			
			intbuf.rewind();
			
			saveMapDataEntry(mapX, mapY, entry);
		}
		// Positioning runs for both loaded and generated entries, and the rewind leaves the
		// heights buffer at position 0 for the caller.
		tm.setTranslationToMap(mapX, mapY, entry.getMapNode().getLocalTranslation());
		entry.getMapHeights().rewind();
		return entry;
	}
	
	public TextureMapEntry loadTexture(int mapX, int mapY) throws IOException {
		
		TextureMapEntry entry = null;
		try {
			entry = fileMapTextureStore.loadPageTexture(mapX, mapY);
		} catch (Exception e) { }
		
		if (entry == null) {
			entry = createTextureEntry(mapX, mapY);
			fileMapTextureStore.savePageTexture(mapX, mapY, entry);
		}
		
		return entry;
	}
	
	public SceneObjectMapEntry loadFixedSceneObjects(int mapX, int mapY) throws IOException {

		SceneObjectMapEntry entry = null;

		try {
			// Since loadMap returns null, this load always falls through to generating the scene
			// objects.
			entry = sceneObjectMapStore.loadMap(mapX, mapY);
		} catch (Exception e) { }
		
		if (entry == null) {
			entry = createSceneObjectEntry(mapX, mapY);
			sceneObjectMapStore.saveMap(mapX, mapY, entry);
		}
		
		return entry;
	}

	public TerraWorldMapDataEntry createMapDataEntry(int x, int y, int size) throws IOException {
		// Size counts heights, not bytes; any value other than mapsize*mapsize is rejected.
		if (size != mapsize * mapsize)
			throw new IOException("Compressed maps not implemented.");
		
		Node mapNode = new Node(x + " " + y + "mapnode");
		tm.setTranslationToMap(x, y, mapNode.getLocalTranslation());
		return new TerraWorldMapDataEntry(mapNode, ByteBuffer.allocate(size * 4));
	}
	
	private TextureMapEntry createTextureEntry(int mapX, int mapY) {
		return terrainGenerator.createTextures(mapX, mapY);
	}
	
	private SceneObjectMapEntry createSceneObjectEntry(int mapX, int mapY) {
		return terrainGenerator.createSceneObjects(mapX, mapY);
	}
	
	public void saveMapDataEntry(int x, int y, TerraWorldMapDataEntry buf) throws IOException {
		fileMapGridStore.saveMapDataEntry(x, y, buf);
	}
}
