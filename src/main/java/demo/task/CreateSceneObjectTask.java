/*
 * Task bound to a block coordinate through TerraViewTask that carries a scene object key and block
 * mesh data. Its runTask returns true on the first call, so a runner counts it complete after one
 * run.
 */
package demo.task;

import demo.store.sceneobject.SceneObjectKey;
import demo.structure.TerraWorldBlockMeshData;
import demo.structure.TerraWorldView;

import org.draveno.jmex.terra.TerraViewTask;

import workflow.taskkey.XYKey;

public class CreateSceneObjectTask extends TerraViewTask {

	SceneObjectKey sceneObjectKey;
	TerraWorldBlockMeshData meshData;

	public CreateSceneObjectTask(TerraWorldView tv, XYKey xy,
			SceneObjectKey sceneObjectKey, TerraWorldBlockMeshData meshData) {
		super(tv, xy);
		this.sceneObjectKey = sceneObjectKey;
		this.meshData = meshData;
	}

	@Override
	public boolean runTask() {

		return true;
	}

	@Override
	public String toString() {
		return new StringBuilder().append("Task: ").append(xy).toString();
	}

}
