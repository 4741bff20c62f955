package demo.pass;

import demo.manager.TerraWorldManager;
import demo.structure.TerraWorldView;

import java.util.HashSet;

import org.draveno.jmex.task.LoadMapTask;
import org.draveno.jmex.task.TaskRunner;

import workflow.taskkey.XYKey;

public class TerraWorldDistanceMapLoadingPass extends DistancePass
{
	/**
	 * Keys whose map could not be loaded; shared with each LoadMapTask so they are not queued
	 * again.
	 */
	protected HashSet unloadable = new HashSet();
	protected TaskRunner runner;
	public TerraWorldDistanceMapLoadingPass(int distance, int keyType,TaskRunner runner)
	{
		super(distance, keyType, false);
		this.runner = runner;
	}
	
	public void remove(XYKey xy, TerraWorldView tv) 
	{
	}
	
	public void add(XYKey xy,TerraWorldView tv)
	{	
		TerraWorldManager tm = tv.getTerraManager();	
		// A loaded map already has its int buffer, so nothing is queued.
		if(tm.getMapIntBuffer(xy.x, xy.y) != null) 
			return;
		// The key type is set to the map key type so the task lookup matches map-load tasks rather
		// than block tasks.
		xy.update(xy.x,xy.y, TerraWorldManager.MAP_KEY);
		if(!tv.getTaskManager().containsTask(xy) && !unloadable.contains(xy))
		{
			// Copied because the caller's key is reused and updated between calls.
			xy = new XYKey(xy);
			LoadMapTask task = new LoadMapTask(tv,xy,unloadable,tm);
			tv.getTaskManager().addTask(task,runner);
		}
	}
}
