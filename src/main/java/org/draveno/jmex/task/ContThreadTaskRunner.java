package org.draveno.jmex.task;

/** A task runner that runs threads continuously.
 *
 */
public class ContThreadTaskRunner extends AbstractThreadTaskRunner {
	public ContThreadTaskRunner(int amount) {
		super(amount);		
	}
	public void runThread(TaskThread tthread,int thisnumber, Task t) {
		// Pausing before the run sends the thread back to waiting after it until the next
		// prepareRun, and keeps a prepareRun that comes as soon as the task completes.
		if(isRunning()) tthread.pause();
		// run until complete		
		while (!runTask(t))
			if(!isRunning()) return;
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
	public void pause(Task task) {};
	public boolean isPausable() {
		return false;
	}
}
