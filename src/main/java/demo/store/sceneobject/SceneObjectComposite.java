/*
 * Wraps a key array in one serializable object so a map's keys are written and read together.
 */
package demo.store.sceneobject;

import java.io.Serializable;

public class SceneObjectComposite implements Serializable{
	
	SceneObjectKey [] sceneObjectKeys;
	
	public SceneObjectComposite(SceneObjectKey [] sceneObjectKeys){
		this.sceneObjectKeys = sceneObjectKeys;
	}
}
