/*
 * Keeps a map cell's scene object keys and coordinates together with one list of built scene
 * objects per block of the cell.
 */
package demo.store.sceneobject;

import demo.sceneobject.SceneObject;

import java.util.ArrayList;

public class SceneObjectMapEntry {
	
	SceneObjectKey[] sceneObjectKeys;
	protected int mapX;
	protected int mapY;
	ArrayList<SceneObject>[] sceneObjects = null;
	
	public SceneObjectMapEntry(SceneObjectKey[] sceneObjectKeys, int blocksInMapWidth, int mapX, int mapY) {
		super();
		this.sceneObjectKeys = sceneObjectKeys;
		this.mapX = mapX;
		this.mapY = mapY;
		// One list per block in a square grid; for example a width of 4 gives 16 lists, and a
		// width of 0 gives an empty array.
		initialiseSceneObjects(blocksInMapWidth * blocksInMapWidth);
	}
	
	private void initialiseSceneObjects(int meshesInMap) {
		// Java cannot create generic arrays directly, so a raw array is made and each slot is
		// filled with a fresh empty list, leaving no null slot.
		sceneObjects = new ArrayList[meshesInMap];
		for (int i = 0; i < sceneObjects.length; i++)
			sceneObjects[i] = new ArrayList<SceneObject>();
	}

	public int getMapX() {
		return mapX;
	}

	public void setMapX(int mapX) {
		this.mapX = mapX;
	}

	public int getMapY() {
		return mapY;
	}

	public void setMapY(int mapY) {
		this.mapY = mapY;
	}

	public SceneObjectKey[] getSceneObjectKeys() {
		return sceneObjectKeys;
	}

	public void setSceneObjectKeys(SceneObjectKey[] sceneObjectKeys) {
		this.sceneObjectKeys = sceneObjectKeys;
	}

	public ArrayList<SceneObject>[] getSceneObjects() {
		return sceneObjects;
	}
}
