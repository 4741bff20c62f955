/*
 * Pass that creates terrain block meshes as the viewer approaches and tears them down when it
 * moves away. Adding queues a CreateTerraMeshDataTask on the runner, unless the block already has
 * data, has no map entry, or has a task pending. Removal queues a save when the mesh needs one and
 * leaves scene-graph detaching to SceneActionStore.
 */
package demo.pass;

import demo.manager.TerraWorldManager;
import demo.sceneaction.SceneActionStore;
import demo.sceneaction.TerraWorldRemoveMeshAction;
import demo.structure.TerraWorldBlockMesh;
import demo.structure.TerraWorldBlockMeshData;
import demo.structure.TerraWorldView;
import demo.task.CreateTerraMeshDataTask;
import demo.task.TerraWorldSaveMapTask;

import org.draveno.jmex.task.TaskRunner;
import org.draveno.jmex.terra.TerraViewTask;

import workflow.taskkey.XYKey;

public class TerraWorldGeomPass extends DistancePass
{	
	private TaskRunner runner;
	
	public TerraWorldGeomPass(int distance,TaskRunner runner)
	{
		super(distance,TerraWorldManager.BLOCK_KEY,true);		
		this.runner = runner;
	}
	
	public void remove(XYKey xy, TerraWorldView tv)
	{
		// Taken before the manager entry is removed, so the data can still be marked deleted and
		// detached afterwards.
		TerraWorldBlockMeshData tdata = tv.getTerraManager().getTerraData(xy.x,xy.y);
		tv.getTerraManager().remove(xy);           
		if(tdata != null)
		{
			TerraWorldBlockMesh mesh = tdata.getTerraBlockMesh();                
			tdata.deleted = true;
			if(mesh != null)
			{
				System.out.println("Detach: "+mesh.id);
				if(mesh.getRequiresSave())
				{
					TerraWorldSaveMapTask task = new TerraWorldSaveMapTask(tv,xy,mesh);
					tv.getTaskManager().addTask(task,runner);                
				}								
				SceneActionStore.getInstance().addAction(new TerraWorldRemoveMeshAction(tv,tdata));
			}
			tv.removeTerraNode(tdata); //make sure its removed.
		}
		
	}
	
	public void add(XYKey xy,TerraWorldView tv)
	{
		TerraWorldManager tm = tv.getTerraManager();
		if(tm.getTerraData(xy.x, xy.y) != null)
			return;
		if(tm.getMapDataEntry(tm.findMapByPoint(tm.getBlockTopPosition(xy.x)), 
				tm.findMapByPoint(tm.getBlockTopPosition(xy.y))) == null)
			return;
		// Sets the key type to the block key so the pending-task check matches block tasks.
		xy.update(xy.x,xy.y, TerraWorldManager.BLOCK_KEY);
		if(!tv.getTaskManager().containsTask(xy))
		{
			xy = new XYKey(xy);			
			TerraViewTask task = new CreateTerraMeshDataTask(tv,xy);
			tv.getTaskManager().addTask(task,runner);
		}
	}
}
