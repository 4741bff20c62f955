package workflow;

import java.util.concurrent.ConcurrentLinkedQueue;

import org.draveno.jmex.terra.store.MapStore;

import workflow.processor.CreateMapProcessor;
import workflow.processor.LoadMapProcessor;
import workflow.task.LoadMapTask;

public class MapService implements Service, ServiceThrottler {

	ConcurrentLinkedQueue<Task> taskQueue = new ConcurrentLinkedQueue<Task>();
	LoadMapProcessor loadMapProcessor = new LoadMapProcessor();
	CreateMapProcessor createMapProcessor = new CreateMapProcessor();
	MapStore store;
	private Task currentTask;

	public void runTasks() {
		// canRunProcess is always true, so this drains the queue, including tasks added while it
		// runs.
		while (canRunProcess() && !taskQueue.isEmpty()) {
			currentTask = taskQueue.poll();
			processTask(currentTask);
		}
	}

	/**
	 * Tasks of other types are dropped without any action; the outcome is read from the task
	 * status, not from exceptions.
	 */
	private void processTask(Task task) {
		try {
			if (task instanceof LoadMapTask) {
				processLoadMapTask((LoadMapTask) task);
			}
		} catch (Exception e) {
			// do nothing for now, we will find out on our own
			// if our task was completed or not
		}

	}

	private void processLoadMapTask(LoadMapTask task) {
		try {
			// No service is passed to the processor.
			loadMapProcessor.processTask(task, null);
		} catch (Exception e) {
			// Processor exceptions are recorded on the task instead of propagating.
			task.setFailed();
		}
	}

	public void addTask(Task task) {
		taskQueue.add(task);
	}

	public boolean canRunProcess() {
		return true; // never throttle this service
	}

	public void setMaxTasks() {
		// do nothing
	}

	public void setMaxProcessTime(long time) {
		// do nothing
	}

	public void pause() {
		// do nothing
	}

	public void resumePause() {
		// do nothing

	}
}
