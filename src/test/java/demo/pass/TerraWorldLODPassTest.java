package demo.pass;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.jme.renderer.Camera;
import com.jme.renderer.ColorRGBA;
import com.jme.util.Timer;

import demo.TestWorlds;
import demo.manager.TerraWorldManager;
import demo.structure.TerraWorldBlockMeshData;
import demo.structure.TerraWorldView;

import java.io.IOException;

import org.draveno.jmex.task.TaskManager;
import org.draveno.jmex.terra.TerraViewProperties;
import org.junit.jupiter.api.Test;

import workflow.taskkey.XYKey;

class TerraWorldLODPassTest {

	@Test
	void blockTakesIndicesOfItsDistanceSewnNextToCoarserBlock() throws IOException {
		TerraWorldManager tm = TestWorlds.newManager();
		tm.loadMapDataEntry(0, 0);
		TerraViewProperties props = new TerraViewProperties(tm.getScale(), ColorRGBA.white, 1);
		TerraWorldView view = new TerraWorldView("view", tm, new TaskManager(Timer.getTimer()), new Camera(640, 480), props, 380, 160, null, true);
		TerraWorldBlockMeshData near = new TerraWorldBlockMeshData(tm, 0, 0, props, new XYKey(0, 0, 12));
		TerraWorldBlockMeshData far = new TerraWorldBlockMeshData(tm, 32, 0, props, new XYKey(1, 0, 12));
		tm.addTerraData(near, 0, 0);
		tm.addTerraData(far, 1, 0);
		// The viewer stands on the centre of block 0,0: block 1,0 is 32 points away, past the
		// first level's 20.
		view.lastx = 16;
		view.lasty = 16;
		// Blocks are 32 points; levels change at distances 20 and 100.
		TerraWorldLODPass pass = new TerraWorldLODPass(32, new int[] { 20, 100 }, true);

		// The far block is passed first, so it already has level 1 when the near block is sewn
		// next to it.
		pass.pass(far.xy, view, TerraWorldView.PASS_ADD, 0);
		pass.pass(near.xy, view, TerraWorldView.PASS_ADD, 0);

		// Level 1 steps 2 points: 16 x 16 quads of 6 indices.
		assertEquals(16 * 16 * 6, far.indicesbuffer.limit());
		// Level 0 steps 1 point; its right edge, next to the coarser block, drops 16 triangles.
		assertEquals(32 * 32 * 6 - 16 * 3, near.indicesbuffer.limit());
	}
}
