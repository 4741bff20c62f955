/*
 * Scene action that empties a block's scene-objects parent. The parent is unlocked for the detach
 * and locked again afterwards, the same pattern used when objects are attached.
 */
package demo.sceneaction;

import demo.structure.TerraWorldBlockMeshData;
import demo.structure.TerraWorldView;

public class RemoveSceneObjectAction extends SceneAction
{
	TerraWorldBlockMeshData meshData;
	TerraWorldView terraView;
	
	public RemoveSceneObjectAction(TerraWorldView terraView,TerraWorldBlockMeshData meshData)
	{
		this.terraView = terraView;
		this.meshData = meshData;
	}
	
	public void doAction() 
	{
		this.meshData.getSceneObjectsParent().unlock();
		this.meshData.getSceneObjectsParent().detachAllChildren();
		this.meshData.getSceneObjectsParent().lock();
	}
}
