/*
 * Scene action that places the scene objects stored at a block's map position under the block's
 * scene-objects parent. Each object gets a bounding box, scale 4 and the transparent render queue.
 * It is then positioned from its key and the step scale, takes its height from the terrain, and is
 * attached, updated and locked. The parent stays unlocked for the whole loop.
 */
package demo.sceneaction;

import com.jme.bounding.BoundingBox;
import com.jme.renderer.Renderer;

import demo.manager.TerraWorldManager;
import demo.sceneobject.SceneObject;
import demo.store.sceneobject.SceneObjectMapEntry;
import demo.structure.TerraWorldBlockMeshData;

import java.util.ArrayList;
import java.util.Iterator;

public class TerraWorldAddSceneObjectsAction extends SceneAction 
{	
	TerraWorldBlockMeshData meshData;
	TerraWorldManager manager;
	
	public TerraWorldAddSceneObjectsAction(TerraWorldBlockMeshData meshData,TerraWorldManager manager)
	{
		this.meshData = meshData;
		this.manager = manager;
	}
	
	public void doAction() 
	{
		SceneObjectMapEntry sceneObjectEntry = meshData.getMapdataEntry().getSceneObjectEntry();
		int x = meshData.getPositionInMap();
		ArrayList<SceneObject> meshObjects = sceneObjectEntry.getSceneObjects()[x];      
		meshData.getSceneObjectsParent().unlock();
        for(Iterator<SceneObject> i = meshObjects.iterator();i.hasNext();)
        {
        	SceneObject s = i.next();        	
        	s.getSpatial().setModelBound(new BoundingBox());
        	s.getSpatial().setLocalScale(4f);
        	s.getSpatial().updateModelBound();
        	s.getSpatial().setRenderQueueMode(Renderer.QUEUE_TRANSPARENT);
        	// Key X and Z are grid steps, and the step scale turns them into local units: key X 10
        	// with step 4 gives x 40.
        	s.getSpatial().getLocalTranslation().x = s.getSceneObjectKey().getX()*meshData.getStepScale().x;
        	s.getSpatial().getLocalTranslation().z = s.getSceneObjectKey().getZ()*meshData.getStepScale().z;
        	// Adding the parent and map node offsets and dividing by step scale gives world grid
        	// coordinates for the height lookup; e.g. x 40 plus offsets 60 and 0 with step 4 gives 25.
        	int hx = (int)((s.getSpatial().getLocalTranslation().x+meshData.getSceneObjectsParent().getLocalTranslation().x+meshData.getMapdataEntry().getMapNode().getLocalTranslation().x)/meshData.getStepScale().x);
        	int hy = (int)((s.getSpatial().getLocalTranslation().z+meshData.getSceneObjectsParent().getLocalTranslation().z+meshData.getMapdataEntry().getMapNode().getLocalTranslation().z)/meshData.getStepScale().z);
        	// Height is read from the manager at that world grid cell, lowered by one step, then
        	// scaled back to world units.
        	s.getSpatial().getLocalTranslation().y = (manager.getHeightValue(hx,hy)-1)*meshData.getStepScale().y;        	        	

        	meshData.getSceneObjectsParent().attachChild(s.getSpatial());
        	s.getSpatial().updateRenderState();
        	s.getSpatial().updateGeometricState(0, true);
            // Parent bounds and state are refreshed after every attach so they include the new
            // object before it is locked.
            meshData.getSceneObjectsParent().updateWorldBound();
            meshData.getSceneObjectsParent().updateGeometricState(0, true);
            s.getSpatial().setCullMode(1);
            s.getSpatial().lock();
        }        
        meshData.getSceneObjectsParent().lock();	
	}
}
