/*
 * Callback that receives the task it is being notified about.
 */
package workflow;

public interface TaskNotification {

	void notify(Task task);
}
