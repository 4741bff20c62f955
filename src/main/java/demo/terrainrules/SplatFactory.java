/*
 * Resolves a splat key to a texture file path. The key type picks one of four static tables and
 * the key id picks the entry within it. The public constructor stores the texture store statically
 * and fills the tables, so it must run before getTextureName returns anything but null.
 */
package demo.terrainrules;

import demo.store.texture.SplatKey;
import demo.store.texture.TextureMapStore;

import java.util.Hashtable;

public class SplatFactory {

	public final static int GROUND_TYPES = 0;
	public final static int ALPHA_ROCK_TYPES = 1;
	public final static int ALPHA_GRASS_TYPES = 2;
	public final static int ALPHA_PATH_TYPES = 3;

	private static Hashtable<Integer, String> ground = new Hashtable<Integer, String>();
	private static Hashtable<Integer, String> rock = new Hashtable<Integer, String>();
	private static Hashtable<Integer, String> grass = new Hashtable<Integer, String>();
	private static Hashtable<Integer, String> path = new Hashtable<Integer, String>();

	/**
	 * Static, so each new factory replaces the store for all callers.
	 */
	public static TextureMapStore textureMapStore;

	/**
	 * With this private, the public constructor is the only way for other classes to build a
	 * factory, so one cannot be built without a store.
	 */
	private SplatFactory(){}

	public SplatFactory(TextureMapStore textureMapStore) {
		SplatFactory.textureMapStore = textureMapStore;
		fillInArtFiles();
	}

	/**
	 * Only ids 0 and 1 are filled for each type. For example, type 2 with id 1 gives the
	 * dead-grass path, and any other id gives null from Hashtable.get.
	 */
	private void fillInArtFiles(){
        ground.put(0, "jmetest/data/texture/terrain/baserock.jpg");
        ground.put(1, "jmetest/data/texture/Detail.jpg");
        rock.put(0, "jmetest/data/texture/terrain/baserock.jpg");
        rock.put(1, "jmetest/data/texture/Detail.jpg");
        grass.put(0, "jmetest/data/texture/terrain/nicegrass.jpg");
        grass.put(1, "jmetest/data/texture/terrain/deadgrass.jpg");
        path.put(0, "jmetest/data/texture/terrain/road.jpg");
        path.put(1, "jmetest/data/texture/dirt.jpg");
	}

	public static String getTextureName(SplatKey key){
		switch(key.getType()){
		case GROUND_TYPES: return ground.get(key.getId());
		case ALPHA_ROCK_TYPES: return rock.get(key.getId());
		case ALPHA_GRASS_TYPES: return grass.get(key.getId());
		case ALPHA_PATH_TYPES: return path.get(key.getId());
		}
		// Reached for a type outside 0 to 3.
		return null;
	}
}
