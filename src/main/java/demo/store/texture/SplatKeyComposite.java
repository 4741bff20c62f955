/*
 * Serializable holder that lets a splat key array be written and read as one object.
 */
package demo.store.texture;

import java.io.Serializable;

public class SplatKeyComposite  implements Serializable{
	SplatKey[] splatKeys;

	public SplatKeyComposite(SplatKey[] splatKeys) {
		super();
		this.splatKeys = splatKeys;
	}

	
	
}
