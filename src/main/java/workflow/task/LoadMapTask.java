package workflow.task;

import demo.manager.TerraWorldManager;
import demo.store.map.TerraWorldMapDataEntry;

import workflow.Task;
import workflow.TaskNotification;
import workflow.TaskStatus;
import workflow.taskkey.XYKey;

/**
 * Carries the key, manager and loaded entry between processors; the task also serves as its own
 * status.
 */
public class LoadMapTask implements Task, TaskStatus {

	int taskStatus;
	int currentStep;

	/**
	 * Steps run 0 to 4 in order; completeStep moves the counter to the next one.
	 */
	public final static int LOAD_MAP = 0;

	public final static int LOAD_TEXTURES = 1;

	public final static int CREATE_TEXTURES = 2;

	public final static int LOAD_SCENEOBJECTS = 3;

	public final static int CREATE_SCENEOBJECT_TEXTURES = 4;

	/**
	 * Public so processors read key.x and key.y directly when loading.
	 */
	public XYKey key;

	public TerraWorldManager mapManager;


	TaskNotification notifier;

	TerraWorldMapDataEntry mapEntry;
	
	public void setup(XYKey key, TerraWorldManager mapManager) {
		this.key = key;
		this.mapManager = mapManager;
	}

	public XYKey getXYKey() {
		return key;
	}

	public void setup() {
	}

	// call this method to process to next step or to end the task
	public void completeStep() {
		currentStep++;

	}

	// releases the key and map manager once the task has completed
	public void cleanPostComplete() {
		// After this, any processor reading key or mapManager fails with a null reference.
		this.key = null;
		this.mapManager = null;
	}

	public int getCurrentStep() {
		return currentStep;
	}

	

	public void addNotification(TaskNotification notifier) {
		this.notifier = notifier;
	}

	// store the data of a completed map load
	public void setMapEntry(TerraWorldMapDataEntry mapEntry) {
		this.mapEntry = mapEntry;
	}

	// get the data of a completed map load task
	public TerraWorldMapDataEntry getMapEntry() {
		// Stays null until setMapEntry is called, even after the load step passes.
		return mapEntry;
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
