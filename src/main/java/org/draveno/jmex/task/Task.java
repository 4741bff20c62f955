/*
 * Base for runnable tasks. A task is bound once to a manager and a runner, and assign, prepareRun,
 * resume and reset all forward to that runner, so they need the binding first. runTaskFromRunner
 * records runTask's result as the completed flag. reset unbinds the task so it can be bound again.
 */
package org.draveno.jmex.task;

abstract public class Task {
	private transient TaskRunner taskrunner=null;	
	private transient TaskManager taskmanager = null;
	
	
	protected void assign(int number) {	
		taskrunner.assign(this, number);		
	}
	protected void prepareRun() {
		taskrunner.prepareRun(this);
	}
	protected void resume() {
		taskrunner.resume(this);
	}

	protected void reset() {
		// Must come before taskrunner is cleared, since it is the runner that gets called.
		taskrunner.removeTask(this);
		taskrunner=null;
		taskmanager=null;
		completed=false;
	}
	
	protected boolean isUsingManager(TaskManager manager) {
		if(manager == taskmanager) return true;
		return false;
	}
	protected boolean isUsingRunner(TaskRunner runner) {
		if(runner == taskrunner) return true;
		return false;
	}
	
	/**
	 * Binding a task that already has a manager throws until reset clears it.
	 */
	protected synchronized void setManagerAndRunner(TaskManager manager,TaskRunner runner) {
		if(taskmanager == null) {
			taskmanager=manager;
			taskrunner=runner;
		} else {
			throw new TaskException("This task is already assigned to a task manager");
		}
	}
	
	protected boolean isCompleted() {
		return completed;
	}
	private boolean completed=false;

	public void complete() {
		completed=true;
	}
	
	abstract public boolean runTask();	
	protected boolean runTaskFromRunner() {
		completed = runTask();
		return completed;
	}	
	abstract public Object identifier();
}
