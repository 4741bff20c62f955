package org.draveno.jmex.task;

abstract public class TaskRunner {
	
	public abstract int reserveTask();
	public abstract void cancelReserveTask(int i);
	public abstract void assign(Task t, int number);
	public abstract void prepareRun(Task t);
	public abstract void resume(Task t);
	public abstract boolean isPausable();
	public abstract void removeTask(Task t);
	public abstract Task[] getTasks();
	
	protected boolean runTask(Task t) {
		try { return t.runTaskFromRunner(); } 
		catch(Throwable thro) { thro.printStackTrace(); t.complete(); }
		return true;
	}
	
	/** Marks a slot in a runner's task array as reserved until
	 *  the actual task is assigned to it.
	 */
	protected static final Task RESERVED=new Task () {
		public void updatePriority() {
			
		}	
		public boolean runTask() {
			return true;
		}
		@Override
		public Object identifier() {
			return null;
		}
	};
}
