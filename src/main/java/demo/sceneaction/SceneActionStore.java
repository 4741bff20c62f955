/*
 * Keeps scene actions in one static queue that any thread can add to, and runs a bounded batch per
 * invokeActions call.
 */
package demo.sceneaction;

import java.util.concurrent.ConcurrentLinkedQueue;

/*
 * Queues scene actions and runs a limited number of them per call
 * 
 */
public class SceneActionStore
{
	private int iterationsPerCycle = 5;
	private int iterationCount = 0;
	private static final ConcurrentLinkedQueue<SceneAction> actionsQueue = new ConcurrentLinkedQueue<SceneAction>();
	private static SceneActionStore instance;
	public static SceneActionStore getInstance()
	{
		if(instance == null)
			instance = new SceneActionStore();
		return instance;
	}
	
	public void addAction(SceneAction action)
	{
		actionsQueue.add(action);
	}
	
	public void invokeActions()
	{
		try
		{
			while(!actionsQueue.isEmpty())
			{
				actionsQueue.remove().doAction();
				iterationCount++;
				// The count is checked after each run, so with iterationsPerCycle 5, up to six
				// actions run per call.
				if(iterationCount > this.iterationsPerCycle)
				{
					break;
				}
			}
		}catch(Throwable t)
		{
			// A failing action is already off the queue, so it is not retried; the rest wait for
			// the next call.
			t.printStackTrace();
		}finally
		{
			iterationCount = 0;
		}
	}
	public int getIterationsPerCycle()
	{
		return this.iterationsPerCycle;
	}
	
	public void setIterationsPerCycle(int iterationsPerCycle)
	{
		this.iterationsPerCycle = iterationsPerCycle;
	}
}
