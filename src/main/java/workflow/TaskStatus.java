/*
 * Tracks a task's current step and outcome; getStatus reports FAIL, INCOMPLETE or PASS.
 */
package workflow;

public interface TaskStatus {
	public static int FAIL = -1;
	public static int INCOMPLETE = 0;
	public static int PASS = 1;

	int getCurrentStep();
	void setFailed();
	void setIncomplete();
	void setPass();

	int getStatus();

}
