/*
 * Exercises TaskManager and ContThreadTaskRunner with tasks that log their names into a
 * synchronized list. Tasks run on runner threads, so tests poll the log with sleeps and a bounded
 * frame loop rather than waiting on a signal. A slot freed only when runTasks resets a completed
 * task decides the order tests observe. One test starts a second JVM through main to check that
 * runner threads do not keep a program alive.
 */
package org.draveno.jmex.task;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jme.util.Timer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.Test;

class TaskManagerTest {

	/** Records its name when it runs; its name is its identifier. */
	static class NamedTask extends Task {
		final String name;
		final List<String> log;

		NamedTask(String name, List<String> log) {
			this.name = name;
			this.log = log;
		}

		public boolean runTask() {
			log.add(name);
			return true;
		}

		public Object identifier() {
			return name;
		}
	}

	/** Calls runTasks once a frame until the condition holds or two seconds pass. */
	static void runFramesUntil(TaskManager manager, BooleanSupplier condition) throws InterruptedException {
		// 200 frames of at least 10 ms each give the two seconds; each frame may hand out tasks
		// for 0.02 seconds.
		for (int frame = 0; frame < 200 && !condition.getAsBoolean(); frame++) {
			manager.runTasks(0.02f);
			Thread.sleep(10);
		}
	}

	@Test
	void twoTasksOnOneSlotRunOneAfterTheOther() throws InterruptedException {
		TaskManager manager = new TaskManager(Timer.getTimer());
		ContThreadTaskRunner runner = new ContThreadTaskRunner(1);
		manager.addTaskRunner(runner);
		List<String> log = Collections.synchronizedList(new ArrayList<String>());
		manager.addTask(new NamedTask("first", log), runner);
		manager.addTask(new NamedTask("second", log), runner);

		// Stops as soon as the first task has logged, before a later runTasks could reset it and
		// free the slot.
		runFramesUntil(manager, () -> !log.isEmpty());
		// Gives the second task time to run, so a slot handed out too early would show in the log.
		Thread.sleep(200);
		// The single slot is taken until the next runTasks resets the first task.
		assertEquals(List.of("first"), log);

		runFramesUntil(manager, () -> log.size() == 2);
		assertEquals(List.of("first", "second"), log);
	}

	@Test
	void taskGivenAsThePreviousOneCompletesRuns() throws InterruptedException {
		List<String> log = Collections.synchronizedList(new ArrayList<String>());
		NamedTask first = new NamedTask("first", log), second = new NamedTask("second", log);
		// Gives the slot to the second task before the thread is back in its loop.
		ContThreadTaskRunner runner = new ContThreadTaskRunner(1) {
			public void runThread(TaskThread thread, int number, Task t) {
				super.runThread(thread, number, t);
				// Runs on the runner thread after the first task's work: the slot is moved to the
				// second task under the same number while the thread is still inside this call.
				if (t == first) {
					removeTask(first);
					assign(second, number);
					prepareRun(second);
				}
			}
		};
		// No TaskManager here: the test assigns slot 0 and prepares the run itself.
		runner.assign(first, 0);
		runner.prepareRun(first);
		for (int wait = 0; wait < 200 && log.size() < 2; wait++)
			Thread.sleep(10);
		assertEquals(List.of("first", "second"), log);
	}

	/** Creates a runner and returns. */
	public static void main(String[] args) {
		// Entry point of the child JVM; it returns at once, so the process ends unless a runner
		// thread keeps it alive.
		new ContThreadTaskRunner(1);
	}

	@Test
	void runnerThreadsLetTheProgramEnd() throws Exception {
		// Same Java home and class path as the test, so the child loads these classes.
		Process java = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
				System.getProperty("java.class.path"), TaskManagerTest.class.getName()).start();
		// A runner thread that kept the JVM alive would make this wait time out and return false.
		boolean ended = java.waitFor(10, TimeUnit.SECONDS);
		// Ends the child if it is still running, so a failing test leaves no process behind.
		java.destroyForcibly();
		assertTrue(ended);
	}

	@Test
	void containsTaskUntilCompletedTaskIsReset() throws InterruptedException {
		TaskManager manager = new TaskManager(Timer.getTimer());
		ContThreadTaskRunner runner = new ContThreadTaskRunner(1);
		manager.addTaskRunner(runner);
		List<String> log = Collections.synchronizedList(new ArrayList<String>());
		manager.addTask(new NamedTask("key", log), runner);
		// The task counts as soon as it is queued, before any runTasks call.
		assertTrue(manager.containsTask("key"));
		assertFalse(manager.containsTask("other"));

		runFramesUntil(manager, () -> !log.isEmpty());
		// After logging, the task stays in the running queue until a later runTasks finds it
		// completed and resets it.
		runFramesUntil(manager, () -> !manager.containsTask("key"));
		assertFalse(manager.containsTask("key"));
	}
}
