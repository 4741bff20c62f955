package demo.store.map;

import com.jme.scene.Node;

import demo.store.sceneobject.SceneObjectMapEntry;
import demo.store.texture.TextureMapEntry;

import java.nio.ByteBuffer;

/**
 * Per-cell map data: a positioned node, its height bytes, and optional texture and scene object
 * entries.
 */
public class TerraWorldMapDataEntry {
	
	Node mapNode = null;
	TextureMapEntry textureEntry;
	SceneObjectMapEntry sceneOhjectEntry = null;
	protected ByteBuffer mapHeights;
	
	public TerraWorldMapDataEntry(Node mapNode, ByteBuffer mapHeights){
		// The height buffer is shared, not copied; its position is changed by readers such as
		// rewind.
		this.mapHeights = mapHeights;
		this.mapNode = mapNode;
	}

	public Node getMapNode() {
		return mapNode;
	}

	public SceneObjectMapEntry getSceneOhjectEntry() {
		return sceneOhjectEntry;
	}

	public void setSceneOhjectEntry(SceneObjectMapEntry sceneOhjectEntry) {
		this.sceneOhjectEntry = sceneOhjectEntry;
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
