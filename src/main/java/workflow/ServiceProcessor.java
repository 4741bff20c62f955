/*
 * Handles one task for a service; implementations may throw any exception.
 */
package workflow;

public interface ServiceProcessor {

	public void processTask(Task task,Service service) throws Exception ;
}
