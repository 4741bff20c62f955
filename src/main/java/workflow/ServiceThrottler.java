/*
 * Lets a service limit, pause or resume the tasks it processes.
 */
package workflow;

public interface ServiceThrottler {
	boolean canRunProcess();
	void setMaxTasks();
	void setMaxProcessTime(long time);
	void pause();
	void resumePause();

}
