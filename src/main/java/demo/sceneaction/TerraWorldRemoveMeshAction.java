/*
 * Scene action that takes a terrain block out of the scene graph and frees it. The map node's
 * bounds, transforms and shadows are unlocked while the mesh parent and scene-objects parent are
 * detached and the node is updated, then locked again. Only then are the block mesh, if any, and
 * the mesh data cleaned up.
 */
package demo.sceneaction;

import com.jme.scene.Node;
import com.jme.scene.PassNode;

import demo.store.texture.TextureMapEntry;
import demo.structure.TerraWorldBlockMeshData;
import demo.structure.TerraWorldView;

public class TerraWorldRemoveMeshAction extends SceneAction
{
	TerraWorldBlockMeshData meshData;
	TerraWorldView terraView;
	
	public TerraWorldRemoveMeshAction(TerraWorldView terraView,TerraWorldBlockMeshData meshData)
	{
		this.terraView = terraView;
		this.meshData = meshData;
	}
	
	public void doAction() 
	{
		this.meshData.deleted = true;
		TextureMapEntry textureMap = this.meshData.getMapdataEntry().getTextureEntry();
		Node mapNode = this.meshData.getMapdataEntry().getMapNode();
		PassNode pn = textureMap.getSplattingPassNode();        
		Node meshParent = this.meshData.getMeshParent();
		mapNode.unlockBounds();
		mapNode.unlockTransforms();
		mapNode.unlockShadows();	
		pn.detachChild(meshParent);
		meshParent.detachAllChildren();
		mapNode.detachChild(this.meshData.getSceneObjectsParent());
		mapNode.updateRenderState();
		mapNode.updateWorldBound();
		mapNode.updateGeometricState(0, true);
		mapNode.updateWorldVectors();
		mapNode.lockBounds();
		mapNode.lockTransforms();
		mapNode.lockShadows();
		if(this.meshData.getTerraBlockMesh() != null)
		{
			this.meshData.getTerraBlockMesh().cleanUp();
		}
		this.meshData.cleanUp();
	}
}
