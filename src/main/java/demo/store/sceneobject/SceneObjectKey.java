/*
 * Serializable description of one scene object: type and id from the constructor, plus integer
 * position, rotation and a position-in-map value, all starting at 0 and changed through setters.
 */
package demo.store.sceneobject;

import java.io.Serializable;

public class SceneObjectKey implements Serializable{

	/**
	 * Every field here is part of the Java-serialized form written by the scene object store, so
	 * adding, removing or retyping fields changes what stored files contain.
	 */
	private int type;
	private int id;
	private int positionInMap = 0;
	private int x;
	private int y;
	private int z;
	private int xRot;
	private int yRot;
	private int zRot;
	
	public SceneObjectKey(int type, int id){
		super();
		this.type = type;
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getX() {
		return x;
	}

	public void setX(int x) {
		this.x = x;
	}

	public int getXRot() {
		return xRot;
	}

	public void setXRot(int rot) {
		xRot = rot;
	}

	public int getY() {
		return y;
	}

	public void setY(int y) {
		this.y = y;
	}

	public int getYRot() {
		return yRot;
	}

	public void setYRot(int rot) {
		yRot = rot;
	}

	public int getZ() {
		return z;
	}

	public void setZ(int z) {
		this.z = z;
	}

	public int getZRot() {
		return zRot;
	}

	public void setZRot(int rot) {
		zRot = rot;
	}

	public int getPositionInMap() {
		return positionInMap;
	}

	public void setPositionInMap(int positionInMap) {
		this.positionInMap = positionInMap;
	}



}
