/*
 * A unit of work with setup, stepwise progress, a status and completion listeners.
 */
package workflow;

public interface Task {

	void setup();
	void cleanPostComplete();
	void completeStep();
	int getCurrentStep();
	public TaskStatus getTaskStatus();
	void addNotification(TaskNotification taskNotification);

}
