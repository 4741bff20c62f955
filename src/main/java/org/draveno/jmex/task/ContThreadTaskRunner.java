package org.draveno.jmex.task;

/** A task runner that runs threads continuously.
 *
 */
public class ContThreadTaskRunner extends AbstractThreadTaskRunner {
	public ContThreadTaskRunner(int amount) {
		super(amount);		
	}
	public void runThread(TaskThread tthread,int thisnumber, Task t) {
		// run until complete		
		while (!runTask(t))
			if(!isRunning()) return;
		// Pausing sends the thread back to waiting until the next prepareRun.
		if(isRunning()) tthread.pause();
	}
	
	public void prepareRun(Task task) {		
		TaskThread tthread=findThread(task);
		synchronized(tthread) {
			tthread.unpause();
			tthread.notifyAll();
		}	
	}	
	/**
	 * These do nothing, matching isPausable returning false.
	 */
	public void resume(Task task) {};
	public void pause(Task Task) {};
	public boolean isPausable() {
		return false;
	}
}
