/*
 * Pairs a scene object key with the jME spatial built for it; the constructor sets both and they
 * are only read afterwards.
 */
package demo.sceneobject;

import com.jme.scene.Spatial;

import demo.store.sceneobject.SceneObjectKey;

public class SceneObject {
	SceneObjectKey objectKey = null;
	Spatial spatial = null;
	
	public SceneObject(SceneObjectKey objectKey, Spatial spatial){
		this.objectKey = objectKey;
		this.spatial = spatial;
	}

	public SceneObjectKey getSceneObjectKey() {
		return objectKey;
	}
	
	public Spatial getSpatial() {
		return spatial;
	}
}
