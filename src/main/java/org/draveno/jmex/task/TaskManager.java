package org.draveno.jmex.task;

import com.jme.util.Timer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Hands queued tasks to the threads of their runners, within a time budget a frame.
 */
public class TaskManager {

	private Timer timer;
	private ArrayList<TaskRunner> runners = new ArrayList<TaskRunner>();
	/**
	 * Tasks waiting for a runner slot, and tasks given to a runner and not yet reset.
	 */
	private ConcurrentLinkedQueue<Task> queued = new ConcurrentLinkedQueue<Task>();
	private ConcurrentLinkedQueue<Task> running = new ConcurrentLinkedQueue<Task>();

	public TaskManager(Timer timer) {
		this.timer = timer;
	}

	public void addTaskRunner(TaskRunner runner) {
		runners.add(runner);
	}

	public void addTask(Task task, TaskRunner runner) {
		task.setManagerAndRunner(this, runner);
		queued.add(task);
	}

	/**
	 * True while a task with an equal identifier is queued or running.
	 */
	public boolean containsTask(Object identifier) {
		return contains(queued, identifier) || contains(running, identifier);
	}

	private boolean contains(ConcurrentLinkedQueue<Task> tasks, Object identifier) {
		for (Task task : tasks) {
			if (identifier.equals(task.identifier()))
				return true;
		}
		return false;
	}

	/**
	 * Resets the completed tasks, which frees their slots, then gives queued tasks to their
	 * runners while the time spent stays within the given seconds. A task whose runner is full
	 * waits for a later call.
	 */
	public void runTasks(float seconds) {
		// Completed tasks are reset first so that their slots are free to the queued tasks in this
		// same call.
		for (Iterator<Task> it = running.iterator(); it.hasNext();) {
			Task task = it.next();
			if (task.isCompleted()) {
				task.reset();
				it.remove();
			}
		}
		// The budget is in timer ticks; at 1000 ticks a second, 0.02 seconds gives 20 ticks.
		long end = timer.getTime() + (long) (seconds * timer.getResolution());
		// The time is checked only before each task, so the last task handed over may end past the
		// budget.
		for (Iterator<Task> it = queued.iterator(); it.hasNext() && timer.getTime() <= end;) {
			Task task = it.next();
			// The task's runner must have been added through addTaskRunner; otherwise there is no
			// runner to reserve from.
			TaskRunner runner = findRunner(task);
			int slot = runner.reserveTask();
			// The task keeps its place in the queue, and later tasks for other runners can still
			// start in this call.
			if (slot < 0)
				continue;
			it.remove();
			running.add(task);
			task.assign(slot);
			task.prepareRun();
		}
	}

	private TaskRunner findRunner(Task task) {
		for (TaskRunner runner : runners) {
			if (task.isUsingRunner(runner))
				return runner;
		}
		return null;
	}
}
