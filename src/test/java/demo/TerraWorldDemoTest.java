/*
 * Both demo runs happen once, in runDemoTwice, before any test, and all tests read what they left
 * behind: static fields set by frame actions and the managers of the two ScriptedDemo instances.
 * The second start finds the map files the first start wrote, so its frame actions see the first
 * run's edit. Tests therefore depend on both scripts having run to their end in order, and on
 * nothing else writing to the working folder in between. Each frame action runs on the demo's
 * update thread, after the demo's own update for that frame.
 */
package demo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jme.math.Vector3f;
import com.jme.renderer.Camera;
import com.jme.scene.Node;
import com.jme.scene.PassNode;
import com.jme.scene.Spatial;

import demo.pass.TerraWorldFixedObjectPass;
import demo.sceneobject.SceneObject;
import demo.structure.TerraWorldBlockMesh;
import demo.structure.TerraWorldBlockMeshData;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.IntBuffer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.draveno.jmex.terra.TerraViewProperties;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import workflow.taskkey.XYKey;

/**
 * Starts the demo twice in one folder, each time through start() with an input script: the first
 * start generates the maps, raises the terrain, toggles the fog and moves the vehicle; the second
 * reloads the maps, lowers the terrain and moves the camera away.
 */
class TerraWorldDemoTest {

	/** The demo fed an input script, with actions at given frames; quit leaves the JVM running. */
	static class ScriptedDemo extends TerraWorldDemo {
		/**
		 * Actions keyed by frame number; since frame is raised before the lookup, key 1 runs on
		 * the first update and key 200 on the two hundredth.
		 */
		final Map<Integer, Runnable> atFrame = new HashMap<Integer, Runnable>();
		/**
		 * One entry per update, taken after the demo's own update, so index 0 holds the far plane
		 * as the first frame left it.
		 */
		final List<Float> farPlanes = new ArrayList<Float>();
		int frame;

		/**
		 * The demo's update runs before the action, so a camera or player change made here is
		 * first seen by the demo on the next update.
		 */
		protected void simpleUpdate(float interpolation) {
			super.simpleUpdate(interpolation);
			farPlanes.add(cam.getFrustumFar());
			Runnable action = atFrame.get(++frame);
			if (action != null)
				action.run();
		}

		protected void quit() {
		}

		Camera camera() {
			return cam;
		}

		Node root() {
			return rootNode;
		}

		/**
		 * The player field is private to TerraWorldDemo, so it is read by reflection;
		 * setAccessible is needed for that, and the lookup is repeated on each call.
		 */
		Spatial player() throws ReflectiveOperationException {
			java.lang.reflect.Field player = TerraWorldDemo.class.getDeclaredField("player");
			player.setAccessible(true);
			return (Spatial) player.get(this);
		}

		ScriptedDemo run(String script) {
			// The script must be on standard input before start; start returns only when the demo
			// ends, which is why run can hand back this and the second run begins after the first.
			System.setIn(new ByteArrayInputStream(script.getBytes()));
			start();
			return this;
		}
	}

	static ScriptedDemo first, second;
	static float playerYAfterMove;
	static int heightsChangedBeforeRclick;
	/**
	 * Starts at a value no height sum can give by chance here, so a frame-500 action that never
	 * ran cannot pass the check for 0.
	 */
	static int savedAfterMovingAway = Integer.MIN_VALUE;
	static TerraWorldBlockMeshData editedBlockAfterMovingAway;
	static Node droppedMapNode;
	static boolean builtBlocksAhead;
	static List<Float> treeHeightsInSecondMap = new ArrayList<Float>();

	/** Sum of the differences of a map's heights from the blank height map's 128. */
	static int changedHeight(IntBuffer heights) {
		// Adds every value up to the limit by absolute index, whatever the buffer's position; a
		// map of 128 everywhere but one point at 138 gives 10.
		int sum = 0;
		for (int i = 0; i < heights.limit(); i++)
			sum += heights.get(i) - 128;
		return sum;
	}

	@BeforeAll
	static void runDemoTwice() {
		// Without this a run would read map files left by an earlier run instead of generating
		// them.
		TestWorlds.deleteMapFiles();
		first = new ScriptedDemo();
		first.atFrame.put(200, () -> {
			try {
				// Frame 202, two updates later, reads back the y that the demo gave the player
				// after this move.
				first.player().getLocalTranslation().set(300, 25, 500);
			} catch (ReflectiveOperationException e) {
				throw new AssertionError(e);
			}
		});
		first.atFrame.put(202, () -> {
			try {
				playerYAfterMove = first.player().getLocalTranslation().y;
			} catch (ReflectiveOperationException e) {
				throw new AssertionError(e);
			}
		});
		// The first wait lets the maps and blocks around the camera load before the click; each F
		// is followed by frames so farPlanes records the fogless and then the fogged far plane.
		first.run("wait 240\nclick 330 245\nwait 30\nkey F\nwait 3\nkey F\nwait 3\n");

		second = new ScriptedDemo();
		second.atFrame.put(200, () -> {
			// Frame 200 comes before the rclick, which the script sends only after 240 frames, so
			// this is the height left by the first run.
			heightsChangedBeforeRclick = changedHeight(second.tm.getMapIntBuffer(0, 0));
			// Kept to check later that dropping map 0,0 also detaches its node.
			droppedMapNode = second.tm.getMapDataEntry(0, 0).getMapNode();
			// Map 1,0 gets other heights, which its blocks' trees must stand on.
			for (int x = 256; x < 512; x++)
				for (int z = 0; z < 256; z++)
					second.tm.setHeightValue(x, z, 180);
		});
		// Point 260: the edited block is beyond the rendering distance, its map still loaded.
		second.atFrame.put(260, () -> second.camera().setLocation(new Vector3f(260 * 14, 150.5f, 800)));
		second.atFrame.put(500, () -> {
			// Block 1,1 holds the clicked point; after the move it is expected to be dropped.
			editedBlockAfterMovingAway = second.tm.getTerraData(1, 1);
			try {
				savedAfterMovingAway = changedHeight(TestWorlds.savedHeights(0, 0));
			} catch (IOException e) {
				throw new AssertionError(e);
			}
			// With 32 points a block, block 8,1 is the first column of map 1,0.
			builtBlocksAhead = second.tm.getTerraData(8, 1) != null;
			for (int bx = 8; bx < 16; bx++) {
				for (int by = 0; by < 8; by++) {
					TerraWorldBlockMeshData data = second.tm.getTerraData(bx, by);
					if (data == null || data.getTerraBlockMesh() == null)
						continue;
					// Scene objects are grouped by a block's position in its map; only trees
					// attached to this block's parent are counted.
					for (SceneObject tree : data.getMapdataEntry().getSceneObjectEntry().getSceneObjects()[data.getPositionInMap()]) {
						if (tree.getSpatial().getParent() == data.getSceneObjectsParent())
							treeHeightsInSecondMap.add(tree.getSpatial().getLocalTranslation().y);
					}
				}
			}
		});
		// Point 714: map 0,0 is beyond the loading distance.
		second.atFrame.put(520, () -> second.camera().setLocation(new Vector3f(714 * 14, 150.5f, 800)));
		// Waiting 400 frames carries the run past frames 500 and 520.
		second.run("wait 240\nrclick 330 245\nwait 400\n");
	}

	@Test
	void streamsTerrainAroundTheCamera() {
		assertTrue(new File("tw_grid0_0.h.terra").exists());
		assertTrue(new File("splatkey0_0.tx").exists());
		assertTrue(new File("splatalpha4_0_0.png").exists());
		TerraWorldBlockMeshData data = first.tm.getTerraData(1, 1);
		TerraWorldBlockMesh mesh = data.getTerraBlockMesh();
		Node meshParent = mesh.getParent();
		assertTrue(meshParent.getParent() instanceof PassNode);
		assertEquals(data.getMapdataEntry().getMapNode(), meshParent.getParent().getParent());
		assertEquals(first.tv, data.getMapdataEntry().getMapNode().getParent());
		// Block 1 starts at point 32, which at scale 14 is world x 448.
		assertEquals(32 * 14f, meshParent.getWorldTranslation().x);
		// The level-of-detail pass gave the block its index buffer.
		assertEquals(data.indicesbuffer, mesh.getBatch(0).getIndexBuffer());
	}

	@Test
	void treesStandOnTheirBlocks() {
		int blocksWithTrees = 0;
		for (int bx = 0; bx < 8; bx++) {
			for (int by = 0; by < 8; by++) {
				TerraWorldBlockMeshData data = first.tm.getTerraData(bx, by);
				if (data == null || data.getTerraBlockMesh() == null)
					continue;
				for (SceneObject tree : data.getMapdataEntry().getSceneObjectEntry().getSceneObjects()[data.getPositionInMap()]) {
					assertEquals(data.getSceneObjectsParent(), tree.getSpatial().getParent());
					// Tree keys are in points, so the world x is the key times the scale 14.
					assertEquals(tree.getSceneObjectKey().getX() * 14f, tree.getSpatial().getLocalTranslation().x);
					assertEquals(tree.getSceneObjectKey().getZ() * 14f, tree.getSpatial().getLocalTranslation().z);
					blocksWithTrees++;
				}
			}
		}
		assertTrue(blocksWithTrees > 0);
	}

	@Test
	void fixedObjectPassGoesOverEveryBlockOfALoadedMap() {
		// A preemptive timeout turns a pass that never returns into a failure after 5 seconds
		// instead of a hung build.
		TerraWorldFixedObjectPass pass = new TerraWorldFixedObjectPass(160, null);
		assertTimeoutPreemptively(Duration.ofSeconds(5), () -> {
			for (int bx = 0; bx < 8; bx++)
				for (int by = 0; by < 8; by++)
					pass.add(new XYKey(bx, by, 0), first.tv);
		});
	}

	@Test
	void treesOfAnotherMapTakeItsHeights() {
		assertFalse(treeHeightsInSecondMap.isEmpty());
		for (float y : treeHeightsInSecondMap)
			assertEquals((180 - 1) * 0.75f, y);
	}

	@Test
	void clickRaisesTheTerrain() {
		// The click's net change over the whole map is a rise of 10.
		assertEquals(10, changedHeight(first.tm.getMapIntBuffer(0, 0)));
	}

	@Test
	void editSavedOnExitComesBackOnTheNextStart() {
		assertEquals(10, heightsChangedBeforeRclick);
	}

	@Test
	void rclickLowersAndIsSavedOnMovingAway() {
		assertNull(editedBlockAfterMovingAway);
		// The rclick took back the click's 10, and the file written after the camera left the
		// block shows a net change of 0.
		assertEquals(0, savedAfterMovingAway);
	}

	@Test
	void fogTogglesTheFarPlane() {
		// The fog and the far plane start from the values that getView sets.
		assertEquals(first.fogend, first.fogstate.getEnd());
		// The first frame's far plane is the fog end plus 50.
		assertEquals(first.fogend + 50, first.farPlanes.get(0));
		// 5000 is the far plane recorded while the fog was off.
		assertTrue(first.farPlanes.contains(5000f));
		assertTrue(first.fogstate.isEnabled());
		assertEquals(first.fogend, first.camera().getFrustumFar());
	}

	@Test
	void mapsAndBlocksFollowTheCamera() {
		assertTrue(builtBlocksAhead);
		// Point 714 lies in map 2, so map 0,0 is dropped and map 2,0 is loaded.
		assertNull(second.tm.getMapDataEntry(0, 0));
		assertNull(droppedMapNode.getParent());
		assertNotNull(second.tm.getMapDataEntry(2, 0));
	}

	@Test
	void vehicleStaysOnTheGround() {
		// 5 above the height 128 times the scale 0.75, plus half the vehicle's empty bound.
		assertEquals(5 + 128 * 0.75f, playerYAfterMove);
	}

	@Test
	void startOptionsTurnTheirPropertiesOver() {
		TerraWorldDemo plain = new TerraWorldDemo();
		plain.parseArgs(new String[0]);
		// Both sets of properties come from the same scale and value, so only the parsed options
		// can differ.
		TerraViewProperties defaults = plain.getProperties(0.75f, 1);
		TerraWorldDemo app = new TerraWorldDemo();
		// One comma-separated argument carries both options; each flips just its own property and
		// the other three keep their defaults.
		app.parseArgs(new String[] { "nodel,noind" });
		TerraViewProperties props = app.getProperties(0.75f, 1);
		assertEquals(!defaults.useDeleteVBO, props.useDeleteVBO);
		assertEquals(!defaults.useIndicisVBO, props.useIndicisVBO);
		assertEquals(defaults.useVBO, props.useVBO);
		assertEquals(defaults.useDitchVBO, props.useDitchVBO);
		assertEquals(defaults.useLocking, props.useLocking);
	}
}
