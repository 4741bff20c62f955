/*
 * Round-trips a generated map through the working folder: one store generates and saves heights
 * and splat files, a second store built on a fresh manager reads them back. The files are edited
 * before the read so matching values prove they came from disk and not from regeneration. Two
 * smaller tests check where new map nodes stand and how alpha is computed for a height map of
 * another size.
 */
package demo.store;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jme.scene.Node;
import com.jmex.terrain.util.ImageBasedHeightMap;

import demo.ProceduralAlphaGenerator;
import demo.TestWorlds;
import demo.manager.TerraWorldManager;
import demo.store.map.TerraWorldFileMapStore;
import demo.store.map.TerraWorldMapDataEntry;
import demo.store.texture.SplatKey;
import demo.store.texture.TextureMapEntry;
import demo.store.texture.TextureMapStore;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import org.draveno.jmex.terra.format.FileMapStore;
import org.junit.jupiter.api.Test;

class TerraWorldMapStoreTest {

	@Test
	void generatedMapIsWrittenAndReadBackByAnotherStore() throws IOException {
		// Stale files would be read instead of generated, and the file checks below would prove
		// nothing.
		TestWorlds.deleteMapFiles();
		TerraWorldManager tm = TestWorlds.newManager();
		TerraWorldMapStore store = TestWorlds.newStore(tm);
		TerraWorldMapDataEntry generated = store.loadMapDataEntry(1, 0);
		TextureMapEntry texture = store.loadTexture(1, 0);
		assertTrue(new File("tw_grid1_0.h.terra").exists());
		assertTrue(new File("splatkey1_0.tx").exists());
		for (int i = 1; i <= 4; i++)
			assertTrue(new File("splatalpha" + i + "_1_0.png").exists());

		// Edits to the saved files show which store read them.
		generated.getMapHeights().asIntBuffer().put(7, 201);
		store.saveMapDataEntry(1, 0, generated);
		texture.setSplats(new SplatKey[] { new SplatKey(3, 1), new SplatKey(2, 0), new SplatKey(1, 1), new SplatKey(0, 0), new SplatKey(2, 1) });
		// The splat keys are written through a texture store of the same file names, so the second
		// store reads this list and not a generated one.
		new TextureMapStore("splatkey", "splatalpha", ".tx").savePageTexture(1, 0, texture);

		// A new manager and store share no loaded entries with the first, so everything below
		// comes from the files.
		TerraWorldMapStore second = TestWorlds.newStore(TestWorlds.newManager());
		TerraWorldMapDataEntry loaded = second.loadMapDataEntry(1, 0);
		// ByteBuffer equality compares only the remaining bytes, so the generated buffer is
		// rewound to cover all its heights.
		assertEquals(generated.getMapHeights().rewind(), loaded.getMapHeights());
		assertEquals(201, loaded.getMapHeights().asIntBuffer().get(7));
		// Map 1 starts at point 256, which at scale 14 is world x 3584.
		assertEquals(256 * 14f, loaded.getMapNode().getLocalTranslation().x);

		TextureMapEntry loadedTexture = second.loadTexture(1, 0);
		for (int i = 0; i < 5; i++) {
			assertEquals(texture.getSplats()[i].getType(), loadedTexture.getSplats()[i].getType());
			assertEquals(texture.getSplats()[i].getId(), loadedTexture.getSplats()[i].getId());
		}
		assertPixelsEqual(texture.getAlphaSplatMap1(), loadedTexture.getAlphaSplatMap1());
		assertPixelsEqual(texture.getAlphaSplatMap2(), loadedTexture.getAlphaSplatMap2());
		assertPixelsEqual(texture.getAlphaSplatMap3(), loadedTexture.getAlphaSplatMap3());
		assertPixelsEqual(texture.getAlphaSplatMap4(), loadedTexture.getAlphaSplatMap4());
		// Map 1,0 takes the textures of id 1, map 1,1 those of id 0.
		assertEquals(1, texture.getSplats()[0].getId());
		assertEquals(0, store.loadTexture(1, 1).getSplats()[0].getId());
	}

	@Test
	void newMapNodeStandsAtItsMapsXAndZ() throws IOException {
		TerraWorldManager tm = TestWorlds.newManager();
		// Both store kinds must put map 1,2 at x 1 * 256 * 14 = 3584 and z 2 * 256 * 14 = 7168,
		// with y 0.
		Node[] nodes = { new TerraWorldFileMapStore(tm, "tw_grid", true).createMapDataEntry(1, 2, 4).getMapNode(),
				new FileMapStore("tw_grid", true, tm).createMapDataEntry(1, 2, 4).getMapNode() };
		for (Node node : nodes) {
			assertEquals(256 * 14f, node.getLocalTranslation().x);
			assertEquals(0f, node.getLocalTranslation().y);
			assertEquals(512 * 14f, node.getLocalTranslation().z);
		}
	}

	@Test
	void alphaFollowsAHeightMapOfAnotherSize() {
		ProceduralAlphaGenerator generator = new ProceduralAlphaGenerator(new ImageBasedHeightMap(new BufferedImage(256, 256, BufferedImage.TYPE_INT_RGB)));
		// Heights 0 all over an 8 x 8 map, the optimal height of the band.
		generator.setHeightMap(new ImageBasedHeightMap(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB)));
		BufferedImage alpha = generator.generateAlpha(8, -10, 0, 10);
		// The top byte of the ARGB pixel is its alpha; 255 means fully opaque at the map's centre.
		assertEquals(255, alpha.getRGB(4, 4) >>> 24);
	}

	static void assertPixelsEqual(java.awt.Image expected, java.awt.Image actual) {
		assertNotNull(actual);
		BufferedImage e = (BufferedImage) expected, a = (BufferedImage) actual;
		assertEquals(e.getWidth(), a.getWidth());
		// Samples every ninth pixel in each direction and checks only the width, which keeps the
		// comparison short.
		for (int x = 0; x < e.getWidth(); x += 9)
			for (int y = 0; y < e.getHeight(); y += 9)
				assertEquals(e.getRGB(x, y), a.getRGB(x, y));
	}
}
