/*
 * Binds the file-based map store to the world manager so the entries it creates carry a map node
 * already moved to their cell's position.
 */
package demo.store.map;

import com.jme.scene.Node;

import demo.manager.TerraWorldManager;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

import org.draveno.jmex.terra.format.FileMapStore;
import org.draveno.jmex.terra.util.MapFileUtils;

public class TerraWorldFileMapStore extends FileMapStore {
	TerraWorldManager tm = null;
	
	public TerraWorldFileMapStore(TerraWorldManager tm, String filename, boolean includeCoordinates) {
		super(filename, includeCoordinates, tm);
		this.tm = tm;
	}
	
	@Override
	public TerraWorldMapDataEntry loadMapDataEntry(int x, int y) throws IOException {
		// The file is looked up without being created; parsing is left to MapFileUtils.
		File file = getFile(x, y, false);
		return MapFileUtils.readFile(this, file, x, y);
	}

	@Override
	public TerraWorldMapDataEntry createMapDataEntry(int x, int y, int size) throws IOException {
		// Here size is used directly as a byte count for the heights buffer.
		ByteBuffer buf = ByteBuffer.allocate(size);
		
		Node mapNode = new Node(x + " " + y + "mapnode");
		tm.setTranslationToMap(x, y, mapNode.getLocalTranslation());
		return new TerraWorldMapDataEntry(mapNode, buf);
	}
}
