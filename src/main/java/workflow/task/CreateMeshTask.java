/*
 * A task that carries an XYKey and a world manager, counts its finished steps, and records a pass,
 * fail or incomplete status on itself, because getTaskStatus returns the task. setup must run
 * before the key is read, and cleanPostComplete drops both references afterward.
 */
package workflow.task;

import demo.manager.TerraWorldManager;

import workflow.Task;
import workflow.TaskNotification;
import workflow.TaskStatus;
import workflow.taskkey.XYKey;

public class CreateMeshTask implements Task, TaskStatus {

	int taskStatus;
	int currentStep;

	public final static int LOAD_MESH_DATA = 0;

	public final static int CREATE_MESH = 1;

	public final static int ADD_MESH_TO_SCENE = 4;

	XYKey key;

	TerraWorldManager mapManager;

	public void setup(XYKey key, TerraWorldManager mapManager) {
		this.key = key;
		this.mapManager = mapManager;
	}

	public XYKey getXYKey() {
		return key;
	}

	public void setup() {
	}

	public void cleanPostComplete() {
		key = null;
		mapManager = null;
	}

	public void setCompletionStatus() {

	}

	// call this method to process to next step or to end the task
	public void completeStep() {
		// The counter only grows, and nothing in this class resets it, so a reused task keeps its
		// old step.
		currentStep++;

	}

	public int getCurrentStep() {
		return currentStep;
	}

	TaskNotification notifier;

	public void addNotification(TaskNotification notifier) {
		// Only one notifier is kept, so a later call replaces the earlier one.
		this.notifier = notifier;
	}

	public void setFailed() {
		taskStatus = FAIL;
	}

	public void setIncomplete() {
		taskStatus = INCOMPLETE;
	}

	public void setPass() {
		taskStatus = PASS;
	}

	// get status object from the task
	public TaskStatus getTaskStatus() {
		return this;
	}

	// -1 failed, 0 incomplete, 1 passed
	public int getStatus() {
		return taskStatus;
	}
}
