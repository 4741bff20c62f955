/*
 * Keeps a static table of scene-object prototypes, which the constructor fills. getSceneObject
 * wraps the prototype in a new SharedNode. The static table is empty until a factory has been
 * constructed.
 */
package demo.terrainrules;

import com.jme.scene.Node;
import com.jme.scene.SharedNode;

import demo.sceneobject.Tree;
import demo.store.sceneobject.SceneObjectKey;

import java.util.Hashtable;

public class SceneObjectFactory {

	/**
	 * Type tag that getSceneObject's switch accepts; the key's id then picks the table entry.
	 */
	public final static int TREE_TYPES = 1;


	public static final int ASH_TREE = 0;

	private static Hashtable<Integer, Object> trees = new Hashtable<Integer, Object>();



	public SceneObjectFactory() {
		fillInObjects();
	}

	private void fillInObjects(){
		trees.put(ASH_TREE, new Tree("Tree"));
	}
	/**
	 * Returns a shared node for the key's type, or null for unknown types.
	 */
	public static Object getSceneObject(SceneObjectKey key) {
		switch (key.getType()) {

		// Each call makes a new SharedNode over the one Tree stored for that id.
		case TREE_TYPES: return new SharedNode("sharedtree", (Node) trees.get(key.getId()));

		}
		return null;
	}
}
