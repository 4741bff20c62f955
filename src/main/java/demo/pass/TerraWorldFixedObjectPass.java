/*
 * Pass that looks up the scene objects stored at a block's position in its map, for blocks within
 * range of the viewer. It acts only once the block's mesh data and scene-objects parent exist, the
 * block has a map entry, and no task is pending for the block key. When a block leaves range, it
 * is simply removed from the terra manager.
 */
package demo.pass;

import demo.manager.TerraWorldManager;
import demo.sceneobject.SceneObject;
import demo.store.map.TerraWorldMapDataEntry;
import demo.store.sceneobject.SceneObjectMapEntry;
import demo.structure.TerraWorldBlockMeshData;
import demo.structure.TerraWorldView;

import java.util.ArrayList;
import java.util.Iterator;

import org.draveno.jmex.task.TaskRunner;

import workflow.taskkey.XYKey;

public class TerraWorldFixedObjectPass extends DistancePass
{
	private TaskRunner runner;
	public TerraWorldFixedObjectPass(int distance,TaskRunner runner)
	{
		super(distance,TerraWorldManager.BLOCK_KEY,true);
		this.runner = runner;
	}
	
	public void remove(XYKey xy, TerraWorldView tv)
	{
		tv.getTerraManager().remove(xy);
	}
	
	public void add(XYKey xy,TerraWorldView terraView)
	{
		TerraWorldManager tm = terraView.getTerraManager();
		// Blocks without terra data, or whose mesh has not given them a scene-objects parent yet,
		// are skipped.
		if(tm.getTerraData(xy.x, xy.y) == null || tm.getTerraData(xy.x, xy.y).getSceneObjectsParent() == null)
			return;
		// The map entry is found by turning the block's top position on each axis into a map
		// index; with no entry, the block is skipped.
		TerraWorldMapDataEntry entry = tm.getMapDataEntry(
				tm.findMapByPoint(
						tm.getBlockTopPosition(xy.x)), 
				tm.findMapByPoint(
						tm.getBlockTopPosition(xy.y)));
		if(entry == null)
			return;
		// Sets the key type to the block key so the pending-task check matches block tasks.
		xy.update(xy.x,xy.y, TerraWorldManager.BLOCK_KEY);
		if(!terraView.getTaskManager().containsTask(xy))
		{
			xy = new XYKey(xy);			
			TerraWorldBlockMeshData meshData = terraView.getTerraManager().getTerraData(xy.x,xy.y);
			SceneObjectMapEntry sceneObjectEntry = meshData.getMapdataEntry().getSceneObjectEntry();
			int x = meshData.getPositionInMap();
			ArrayList<SceneObject> meshObjects = sceneObjectEntry.getSceneObjects()[x];      
	        meshData.getSceneObjectsParent().unlock();
	        for(Iterator<SceneObject> i = meshObjects.iterator();i.hasNext();)
	        {
	        	i.next();
	        }
		}
	}
}
