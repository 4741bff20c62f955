/*
 * Runs tasks on a fixed pool of daemon threads, one task slot per thread. reserveTask marks a free
 * slot with RESERVED, assign stores the task and wakes that slot's thread, and the thread waits
 * until its slot holds a real task and it is unpaused, then calls runThread. Slot waits and
 * assigns lock on the slot's thread object, while reserve, cancel and remove lock on the runner.
 * The full flag lets reserveTask return early until a slot is freed or a task completes.
 */
package org.draveno.jmex.task;

/**
 * A task runner that runs its tasks in separate threads.
 */
public abstract class AbstractThreadTaskRunner extends TaskRunner {
	
	protected transient TaskThread [] threads;
	protected transient Task [] tasks;
	
	/**
	 * Matches by identity and gives -1 when the task holds no slot.
	 */
	protected int findTask(Task t) {
		for (int k=0; k<amount; k++)
			if (tasks[k] == t) return k;
		return -1;		
	}
	protected TaskThread findThread(Task t) {
		for (int k=0; k<amount; k++)
			if (tasks[k] == t) return threads[k];
		return null;		
	}
	
	/**
	 * Set when a scan finds no empty slot, and cleared by cancelReserveTask, removeTask and each
	 * completed run.
	 */
	private transient boolean full=false;
	protected int amount;
	boolean isRunning() {		
		return running;
	}
	private boolean running=true;
	
	class TaskThread extends Thread  {
		int number;
		AbstractThreadTaskRunner runner;
		transient boolean paused;		
		/**
		 * Starts paused, so a freshly assigned task waits for prepareRun before it runs.
		 */
		public TaskThread(int number, AbstractThreadTaskRunner runner) {
			this.number=number;			
			this.runner=runner;			
			paused=true;
		}				
		
		public synchronized void pause () {			
			paused=true;
			notifyAll();
		}
		public synchronized void unpause () {			
			paused=false;
			notifyAll();
		}
		public boolean isPaused() {
			return paused;
		}
		
		public void run() {
			
			while(isRunning()) {
				// The thread starts paused and runThread pauses it for each task. It then waits while
				// its slot is empty, reserved, or paused, and runs only once prepareRun unpauses it.
				synchronized (threads[number]) {
					notifyAll();
					while((tasks[number] == null || tasks[number] == RESERVED || paused) && isRunning()) {
						try {
							wait();
						}catch(InterruptedException e){
							// An interrupt only makes the loop check its wait condition again.
							continue;
						}
					}					
				}	
				// Runs outside the slot lock, so assign, pause and unpause on this slot are not
				// blocked while the task runs.
				if(isRunning()) runThread(this, number, tasks[number]);
			}
		}
	}
	
	public AbstractThreadTaskRunner(int amount) {
		this.amount=amount;
		tasks=new Task[this.amount];
		threads = new TaskThread[this.amount];
		for(int k=0;k<amount;k++)
		{			
			threads[k] = new TaskThread(k,this);		
			// Daemon threads do not keep the JVM alive once other threads end.
			threads[k].setDaemon(true);
			threads[k].start();			
		}
	}
	
	public abstract void runThread(TaskThread thread, int number, Task t);
		
	public boolean isPaused(Task task) {
		TaskThread tthread=findThread(task);
		return tthread == null ? false : tthread.isPaused();
	}
	
	public void assign(Task t, int number) {
		synchronized (threads[number])
		{
			tasks[number] = t;
			threads[number].notifyAll();
		}				
	}
	public Task [] getTasks() {
		return tasks;				
	}
	
	public int reserveTask() {
		// Read without the lock, so a full pool is turned away quickly and a successful reserve
		// always goes through the locked scan.
		if(full) return -1;
		int ret=-1;
		synchronized (this) {
			for(int k=0;k<amount;k++)
			{
				if(tasks[k]==null)
				{
					tasks[k]=RESERVED;
					ret=k;
					break;
				}
			}
			if(ret == -1) full=true;
			return ret;
		}
	}
	
	public synchronized void cancelReserveTask(int i) {
		tasks[i]=null;
		full=false;
	}
	public synchronized void removeTask(Task t) {
		tasks[findTask(t)]=null;
		full=false;
	}
	
	/**
	 * A completed task clears full, so the next reserveTask scans again.
	 */
	protected boolean runTask(Task t) {
		if(super.runTask(t))
		{
			full=false;
			return true;
		}
		else return false;
	}
}
