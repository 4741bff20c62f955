/*
 * Checks height access and block placement left of zero, where floor division puts point -1 into
 * map -1 and block -1. Each test deletes the map files and builds a fresh manager with maps of 256
 * points, blocks of 32 and a scale of 14, so maps are generated, not read.
 */
package demo.manager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jme.renderer.ColorRGBA;

import demo.TestWorlds;
import demo.structure.TerraWorldBlockMeshData;

import java.io.IOException;

import org.draveno.jmex.terra.TerraViewProperties;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import workflow.taskkey.XYKey;

class TerraWorldManagerTest {

	TerraWorldManager tm;
	TerraViewProperties props;

	@BeforeEach
	void setUp() throws IOException {
		TestWorlds.deleteMapFiles();
		tm = TestWorlds.newManager();
		props = new TerraViewProperties(tm.getScale(), ColorRGBA.white, 1);
	}

	@Test
	void heightSetInLoadedMapReadsBack() throws IOException {
		assertTrue(tm.loadMapDataEntry(-1, 0));
		assertNotNull(tm.getMapDataEntry(-1, 0));
		tm.setHeightValue(-1, 5, 77);
		assertEquals(77, tm.getHeightValue(-1, 5));
		// Point -1 is the last column of map -1.
		assertEquals(77, tm.getMapIntBuffer(-1, 0).get(255 + 5 * 256));
		// Point 256 is in map 1, which was never loaded, so the height lookup throws an
		// IllegalStateException.
		assertThrows(RuntimeException.class, () -> tm.getHeightValue(256, 5));
	}

	@Test
	void blockLeftOfZeroSitsAtItsTopPoint() throws IOException {
		tm.loadMapDataEntry(-1, 0);
		tm.loadMapDataEntry(0, 0);
		// Block -1 starts at point -32 and block -8 at point -256, both inside map -1.
		TerraWorldBlockMeshData last = new TerraWorldBlockMeshData(tm, -32, 0, props, new XYKey(-1, 0, 12));
		TerraWorldBlockMeshData first = new TerraWorldBlockMeshData(tm, -256, 0, props, new XYKey(-8, 0, 12));

		float mapX = tm.getMapDataEntry(-1, 0).getMapNode().getLocalTranslation().x;
		// The block's origin is relative to its map node, so adding the node's x gives the block's
		// world x.
		assertEquals(-32 * 14f, mapX + last.getOrigin().x);
		assertEquals(-256 * 14f, mapX + first.getOrigin().x);
	}
}
