package demo;

import com.jme.math.Vector3f;
import com.jmex.terrain.util.ImageBasedHeightMap;

import demo.manager.TerraWorldManager;
import demo.store.TerraWorldMapStore;
import demo.terrainrules.SceneObjectFactory;
import demo.terrainrules.TerrainRuleGenerator;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.IntBuffer;
import java.nio.file.Files;

import javax.imageio.ImageIO;

/**
 * Builds a world manager and map store as the demo joins them (map size 256, 8 blocks a map,
 * scale 14 x 0.75 x 14), in the tests' working folder.
 */
public class TestWorlds {

	public static TerraWorldManager newManager() throws IOException {
		// Blocks of 32 points give 256 / 32 = 8 blocks a map.
		TerraWorldManager tm = new TerraWorldManager("test", 256, 32, new Vector3f(14, 0.75f, 14));
		tm.setGlobalMapStore(newStore(tm));
		return tm;
	}

	public static TerraWorldMapStore newStore(TerraWorldManager tm) throws IOException {
		new SceneObjectFactory();
		ImageBasedHeightMap heights = new ImageBasedHeightMap(ImageIO.read(TestWorlds.class.getResource("/res/heightmap.jpg")));
		return new TerraWorldMapStore(256, new TerrainRuleGenerator(heights, 8, 14, 14), tm);
	}

	/** Deletes the map files that a run writes into the working folder. */
	public static void deleteMapFiles() {
		for (File f : new File(".").listFiles()) {
			// Only files with the prefixes the map stores write are deleted; other files in the
			// folder stay.
			if (f.getName().matches("(tw_grid|splatkey|splatalpha).*"))
				f.delete();
		}
	}

	/** The heights saved in a map's grid file. */
	public static IntBuffer savedHeights(int mapX, int mapY) throws IOException {
		// ByteBuffer.wrap reads big-endian, as asIntBuffer does over the saved heights, so values
		// compare directly.
		return ByteBuffer.wrap(Files.readAllBytes(new File("tw_grid" + mapX + "_" + mapY + ".h.terra").toPath())).asIntBuffer();
	}
}
