/*
 * Scene action that strips a map from the scene. The map node leaves the view; its splatting pass
 * node is detached, cleared and emptied; the texture entry is cleaned; and the map node's
 * remaining children are dropped.
 */
package demo.sceneaction;

import demo.store.map.TerraWorldMapDataEntry;
import demo.structure.TerraWorldView;

public class TerraWorldCleanMapAction extends SceneAction 
{
	TerraWorldMapDataEntry mapEntry;
	TerraWorldView terraView;
	
	public TerraWorldCleanMapAction(TerraWorldMapDataEntry mapEntry,TerraWorldView terraView)
	{
		this.mapEntry = mapEntry;
		this.terraView = terraView;
	}
	
	public void doAction() 
	{			
		terraView.detachChild(mapEntry.getMapNode());	
		mapEntry.getMapNode().detachChild(mapEntry.getTextureEntry().getSplattingPassNode());
		mapEntry.getTextureEntry().getSplattingPassNode().clearAll();	
		mapEntry.getTextureEntry().getSplattingPassNode().detachAllChildren();
		mapEntry.getTextureEntry().clean();
		mapEntry.getMapNode().detachAllChildren();
	}

}
