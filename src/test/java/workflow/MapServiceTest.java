/*
 * Runs a LoadMapTask through MapService: with a test world the queued task loads its map and moves
 * on to its texture step, and with a manager whose map load throws IOException the task ends FAIL.
 * Each test sets the task up with a key and a manager before queueing it, then calls runTasks
 * once.
 */
package workflow;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.jme.math.Vector3f;

import demo.TestWorlds;
import demo.manager.TerraWorldManager;

import java.io.IOException;

import org.junit.jupiter.api.Test;

import workflow.task.LoadMapTask;
import workflow.taskkey.XYKey;

class MapServiceTest {

	@Test
	void queuedLoadMapTaskLoadsItsMap() throws IOException {
		TerraWorldManager manager = TestWorlds.newManager();
		LoadMapTask task = new LoadMapTask();
		// The assertion below looks up the map at (2, 3), the key's first two values.
		task.setup(new XYKey(2, 3, 1), manager);
		MapService service = new MapService();
		service.addTask(task);
		service.runTasks();

		assertNotNull(manager.getMapDataEntry(2, 3));
		// One runTasks call leaves the task at its texture step and still incomplete, not
		// finished.
		assertEquals(LoadMapTask.LOAD_TEXTURES, task.getCurrentStep());
		assertEquals(TaskStatus.INCOMPLETE, task.getStatus());
	}

	@Test
	void failedLoadLeavesTaskFailed() {
		TerraWorldManager manager = new TerraWorldManager("unreadable", 256, 32, new Vector3f(1, 1, 1)) {
			// Every map load on this manager throws, so the task's first step fails.
			public boolean loadMapDataEntry(int mapX, int mapY) throws IOException {
				throw new IOException("unreadable map");
			}
		};
		LoadMapTask task = new LoadMapTask();
		task.setup(new XYKey(0, 0, 1), manager);
		MapService service = new MapService();
		service.addTask(task);
		service.runTasks();

		assertEquals(TaskStatus.FAIL, task.getTaskStatus().getStatus());
		// The step stays at LOAD_MAP, so the failure does not advance the task.
		assertEquals(LoadMapTask.LOAD_MAP, task.getCurrentStep());
	}
}
