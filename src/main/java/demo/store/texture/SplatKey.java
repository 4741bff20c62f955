package demo.store.texture;

import java.io.Serializable;

/**
 * Serializable key of one splat layer: its type (a SplatFactory type) and the id of its texture
 * within that type.
 */
public class SplatKey implements Serializable {

	/**
	 * Renaming or retyping these fields changes the serialized form of the class.
	 */
	private int type;
	private int id;

	public SplatKey(int type, int id) {
		this.type = type;
		this.id = id;
	}

	public int getType() {
		return type;
	}

	public int getId() {
		return id;
	}
}
