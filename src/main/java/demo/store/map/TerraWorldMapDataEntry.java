/*
 * Holds one map cell's scene node and raw height bytes, with its texture and scene object entries
 * attached later through setters; those two stay null until set.
 */
package demo.store.map;

import com.jme.scene.Node;

import demo.store.sceneobject.SceneObjectMapEntry;
import demo.store.texture.TextureMapEntry;

import java.nio.ByteBuffer;

public class TerraWorldMapDataEntry {
	
	Node mapNode = null;
	TextureMapEntry textureEntry;
	SceneObjectMapEntry sceneObjectEntry = null;
	/**
	 * The buffer is handed out directly, so its position is shared with every caller; loaders
	 * rewind it before returning it.
	 */
	protected ByteBuffer mapHeights;
	
	public TerraWorldMapDataEntry(Node mapNode, ByteBuffer mapHeights){
		this.mapHeights = mapHeights;
		this.mapNode = mapNode;
	}

	public Node getMapNode() {
		return mapNode;
	}

	public SceneObjectMapEntry getSceneObjectEntry() {
		return sceneObjectEntry;
	}

	public void setSceneObjectEntry(SceneObjectMapEntry sceneObjectEntry) {
		this.sceneObjectEntry = sceneObjectEntry;
	}

	public TextureMapEntry getTextureEntry() {
		return textureEntry;
	}

	public void setTextureEntry(TextureMapEntry textureEntry) {
		this.textureEntry = textureEntry;
	}

	public ByteBuffer getMapHeights() {
		return mapHeights;
	}

	public void setMapHeights(ByteBuffer mapHeights) {
		this.mapHeights = mapHeights;
	}

	
}
