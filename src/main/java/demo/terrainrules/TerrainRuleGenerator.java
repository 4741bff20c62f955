package demo.terrainrules;

import com.jme.scene.Spatial;
import com.jmex.terrain.util.AbstractHeightMap;

import demo.ProceduralAlphaGenerator;
import demo.sceneobject.SceneObject;
import demo.store.sceneobject.SceneObjectKey;
import demo.store.sceneobject.SceneObjectMapEntry;
import demo.store.texture.SplatKey;
import demo.store.texture.TextureMapEntry;

import java.awt.Image;
import java.util.Random;

public class TerrainRuleGenerator {


	/**
	 * This is the default terrain.
	 */
	AbstractHeightMap defaultHeightMap;

	/**
	 * This stores the minimum height of the default height map.
	 */
	int minHeight = 0;

	/**
	 * This stores the maximum height of the default height map.
	 */
	int maxHeight = 0;

    float scaleX;
    float scaleY;

    /**
     * Seeded from the identity hash code, so each generator places objects differently and runs
     * are not repeatable.
     */
    Random r = new Random(hashCode());

    int blocksInMapWidth;
    int pointsInBlockWidth;

	public TerrainRuleGenerator(AbstractHeightMap defaultHeightMap,
			int blocksInMapWidth, float scaleX, float scaleY) {
		this.defaultHeightMap = defaultHeightMap;
		this.scaleX = scaleX;
		this.scaleY = scaleY;
		this.blocksInMapWidth = blocksInMapWidth;
		// Integer division. A 256 map with 4 blocks across gives 64 points per block.
		this.pointsInBlockWidth = defaultHeightMap.getSize() / blocksInMapWidth;

        // Calculate the minimum and maximum heights.
        int[] heightMap = defaultHeightMap.getHeightMap();
        // Both bounds start at 0, so minHeight is at most 0 and maxHeight at least 0.
        for (int i = 0; i < heightMap.length; i++) {
            if (heightMap[i] < minHeight) {
                minHeight = heightMap[i];
            }
            if (heightMap[i] > maxHeight) {
                maxHeight = heightMap[i];
            }
        }
	}

	/**
	 * Change me for your rules to create textures.
	 */
	public TextureMapEntry createTextures(int mapX, int mapY) {

		// Slots 2 and 3 both use the grass type, and every key gets its id from getBaseRock.
		SplatKey[] splatkeys = new SplatKey[5];

		// Ground
		splatkeys[0] = createSplatKey(mapX, mapY, SplatFactory.GROUND_TYPES);

		// Elevation Rocks
		splatkeys[1] = createSplatKey(mapX, mapY,
				SplatFactory.ALPHA_ROCK_TYPES);

		// Alpha Grass
		splatkeys[2] = createSplatKey(mapX, mapY,
				SplatFactory.ALPHA_GRASS_TYPES);

		splatkeys[3] = createSplatKey(mapX, mapY,
				SplatFactory.ALPHA_GRASS_TYPES);

		// Alpha Path
		splatkeys[4] = createSplatKey(mapX, mapY,
				SplatFactory.ALPHA_PATH_TYPES);

		TextureMapEntry textureEntry = new TextureMapEntry(splatkeys, mapX, mapY);

		// The alpha maps come from the default height map, so they do not change with mapX or
		// mapY.
		createNewAlphaSplatMaps(textureEntry);

		return textureEntry;
	}

	/**
	 * Change me for your rules to create scene objects.
	 */
	public SceneObjectMapEntry createSceneObjects(int mapX, int mapY) {

		// A fixed 50 objects per map entry, all filled in by createNewSceneObjects.
		SceneObjectKey[] sceneObjectKeys = new SceneObjectKey[50];

		SceneObjectMapEntry entry = new SceneObjectMapEntry(sceneObjectKeys, blocksInMapWidth, mapX, mapY);

		createNewSceneObjects(entry);

		return entry;
	}

	/**
	 * Create your custom rules here for splat keys.  Make them unique.
	 */
	private SplatKey createSplatKey(int mapX, int mapY, int type) {
		switch (type) {
		case SplatFactory.GROUND_TYPES:
			return new SplatKey(type, getBaseRock(mapX, mapY));

		case SplatFactory.ALPHA_ROCK_TYPES:
			return new SplatKey(type, getBaseRock(mapX, mapY));

		}
		return new SplatKey(type, getBaseRock(mapX, mapY));
	}

	/**
	 * This method calculates based on map location. We use this as a basis
	 * for our terrain. This way, every terrian block of the terrain
	 * is unique because it changes with different coordinates.
	 *
	 * We can probably do something with the mapX and mapY vaules to change textures here.
	 * However, I do not know what they would represent yet.
	 *
	 *
	 * @param mapX The top left x position.
	 * @param mapY The top left y position.
	 * @return The terrain value base.
	 */
	public int getBaseRock(int mapX, int mapY) {
		if ((mapX + mapY) % 2 == 0) {
			return 0;
		} else {
			return 1;
		}
	}

	private void createNewAlphaSplatMaps(TextureMapEntry textureEntry) {

		ProceduralAlphaGenerator alphaGen = new ProceduralAlphaGenerator(
				defaultHeightMap);

		// The first three bands are offsets from minHeight. With minHeight -20 the first is -20,
		// 20, 60. The fourth uses absolute heights.
		Image alpha1 = alphaGen.generateAlpha(128, minHeight, minHeight + 40,
				minHeight + 80);
		Image alpha2 = alphaGen.generateAlpha(128, minHeight + 80, minHeight + 110,
				minHeight + 140);
		Image alpha3 = alphaGen.generateAlpha(128, minHeight + 140, minHeight + 160,
				minHeight + 180);
		Image alpha4 = alphaGen.generateAlpha(128, 180, 256,
				256);

		textureEntry.setAlphaSplatMap1(alpha1);
		textureEntry.setAlphaSplatMap2(alpha2);
		textureEntry.setAlphaSplatMap3(alpha3);
		textureEntry.setAlphaSplatMap4(alpha4);
	}

	private void createNewSceneObjects(SceneObjectMapEntry sceneObjectEntry) {
		// Each slot gets a new key with random coordinates and a random mesh position before the
		// scene objects are attached.
		for(int i = 0; i < sceneObjectEntry.getSceneObjectKeys().length; i++){
			sceneObjectEntry.getSceneObjectKeys()[i] = createSceneObjectKey();
			sceneObjectEntry.getSceneObjectKeys()[i].setX(getRandomLocation());
			sceneObjectEntry.getSceneObjectKeys()[i].setY(getRandomLocation());
			sceneObjectEntry.getSceneObjectKeys()[i].setZ(getRandomLocation());
			sceneObjectEntry.getSceneObjectKeys()[i].setPositionInMap(getRandomMesh());
		}

		createSceneObjects(sceneObjectEntry);

	}

	private SceneObjectKey createSceneObjectKey(){
		return new SceneObjectKey(SceneObjectFactory.TREE_TYPES, SceneObjectFactory.ASH_TREE);
	}

    private int getRandomLocation() {
        // Gives 1 to pointsInBlockWidth - 1, so 64 points give 1..63. It needs at least 2 points,
        // because Random.nextInt rejects a bound of 0.
        return r.nextInt(pointsInBlockWidth - 1) + 1;
    }

    private int getRandomMesh() {
        // Gives 0 to blocksInMapWidth squared minus 1, so 4 blocks give 0..15.
        return r.nextInt(blocksInMapWidth*blocksInMapWidth);
    }

	public void createSceneObjects(SceneObjectMapEntry sceneObjectEntry){
		SceneObjectKey key = null;
		Spatial s;
		for(int i = 0; i < sceneObjectEntry.getSceneObjectKeys().length; i++){
			key = sceneObjectEntry.getSceneObjectKeys()[i];
			// Keys whose type is not TREE_TYPES get a null spatial. The key's position selects
			// which mesh's list receives the object.
			s = (Spatial) SceneObjectFactory.getSceneObject(sceneObjectEntry.getSceneObjectKeys()[i]);
			sceneObjectEntry.getSceneObjects()[key.getPositionInMap()].add(
					new SceneObject( key, s));
		}
	}

	public AbstractHeightMap getDefaultHeightMap() {
		return defaultHeightMap;
	}

}
