/*
 * Contract for a service that queues tasks and runs them later.
 */
package workflow;

public interface Service {
	void runTasks();
	void addTask(Task task);
}
