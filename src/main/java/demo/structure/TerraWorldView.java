/*
 * Keeps a terrain view centred on the camera: block mesh data and visible keys handed in through
 * thread-safe queues are applied at the start of each update(), at most one pending mesh is
 * attached to the scene per call, and then, at most every updatefreq milliseconds, the registered
 * passes run. Passes are grouped by a pass number and a type. PASS_CURRENT passes prune the
 * current key set, while PASS_MAP and PASS_BLOCK passes are fed keys along a square spiral around
 * the camera's map or block. The spiral state (currentx, currenty, dir, step, maxsteps) is shared
 * by resetCounter and next, so each walk must reset it before stepping.
 */
package demo.structure;

import com.jme.math.Vector3f;
import com.jme.renderer.Camera;
import com.jme.scene.Node;
import com.jme.scene.PassNode;

import demo.manager.TerraWorldManager;
import demo.pass.TerraWorldDistanceMapLoadingPass;
import demo.pass.TerraWorldGeomPass;
import demo.pass.TerraWorldLODPass;
import demo.sceneaction.SceneActionStore;
import demo.sceneaction.TerraWorldAddSceneObjectsAction;
import demo.store.texture.TextureMapEntry;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.draveno.jmex.task.ContThreadTaskRunner;
import org.draveno.jmex.task.TaskManager;
import org.draveno.jmex.task.TaskRunner;
import org.draveno.jmex.terra.TerraViewProperties;
import org.draveno.jmex.terra.pass.TerraViewPass;

import workflow.taskkey.XYKey;

public class TerraWorldView extends Node {
	public transient int lastx, lasty, lasth;

	/**
	 * Each constant is joined with a pass number to form the passesSet key; PASS_ADD passes run
	 * once per mesh, just before it is attached to the scene.
	 */
	public final static String PASS_CURRENT = "current_pre", PASS_MAP = "MAP_PASS", PASS_BLOCK = "BLOCK_PASS", PASS_ADD="block_add";
	// ret value of true means dont keep in mesh

	protected TerraWorldManager tm;
	/**
	 * Minimum milliseconds between two full pass runs; the constructor sets it to 250.
	 */
	private long updatefreq;
	private long lastupdate;
	private Camera cam;
	protected TerraViewProperties terraProperties;
	private TaskManager taskManager;
	/**
	 * Set by updateNextFrame and cleared whenever a full pass run starts, so it skips the throttle
	 * once.
	 */
	private transient boolean alwaysupdate = false;
	/**
	 * Main terra nodes
	 */
	private LinkedHashSet<TerraWorldBlockMeshData> terraNodes;

	/**
	 * These queues let other threads hand over work; only update() moves their contents into
	 * terraNodes and current.
	 */
	private ConcurrentLinkedQueue<TerraWorldBlockMeshData> meshesToRemoveQueue;
	private ConcurrentLinkedQueue<TerraWorldBlockMeshData> meshesToAddQueue;
	private ConcurrentLinkedQueue<XYKey> keysToAddQueue;
	/**
	 * For the geom pass filtering
	 */
	private LinkedHashSet<XYKey> current;

	/**
	 * Highest pass number given to addPass; the loops in update run 0 through maxpasses inclusive,
	 * so number 0 is always visited.
	 */
	protected int maxpasses = 0;

	private HashMap<String, TerraViewPass[]> passesSet;

	private static final long serialVersionUID = 1L;

	public int startx, starty;

	/**
	 * CONSTRUCTOR
	 * 
	 * @param name
	 * @param tm
	 * @param taskManager
	 * @param cam
	 * @param props
	 * @param loading
	 * @param render
	 * @param lodlevels
	 * @param flatlod
	 */
	public TerraWorldView(String name, TerraWorldManager tm, TaskManager taskManager, Camera cam, TerraViewProperties props, int loading, int render, int[] lodlevels, boolean flatlod) {
		super(name);
		passesSet = new HashMap<String, TerraViewPass[]>();
		current = new LinkedHashSet<XYKey>();
		terraNodes = new LinkedHashSet<TerraWorldBlockMeshData>();
		meshesToRemoveQueue = new ConcurrentLinkedQueue<TerraWorldBlockMeshData>();
		meshesToAddQueue = new ConcurrentLinkedQueue<TerraWorldBlockMeshData>();
		keysToAddQueue = new ConcurrentLinkedQueue<XYKey>();

		terraProperties = props;
		this.cam = cam;
		this.tm = tm;
		updatefreq = 250;
		this.taskManager = taskManager;
		// Map loading and geometry creation get separate runners, so work queued by one pass does
		// not wait behind the other's tasks.
		TaskRunner runnerMapLoader = new ContThreadTaskRunner(1);
		TaskRunner runnerGeomCreation = new ContThreadTaskRunner(1);
		/**
		 * Create Runner
		 */
		taskManager.addTaskRunner(runnerMapLoader);
		taskManager.addTaskRunner(runnerGeomCreation);
		/**
		 * Add passes
		 */
		new TerraWorldGeomPass(render, runnerGeomCreation).addToView(this);
		new TerraWorldDistanceMapLoadingPass(loading, TerraWorldManager.MAP_KEY, runnerMapLoader).addToView(this);

		// The LOD pass is only added when LOD levels are given.
		if (lodlevels!=null) {
			new TerraWorldLODPass(tm.getBlockSize(), lodlevels, flatlod).addToView(this);
		}
	}



	/**
	 * Makes the next call to update run regardless of the update frequency
	 */
	public void updateNextFrame() {
		alwaysupdate = true;
	}

	public void update() {

		/**
		 * Apply the queued additions and removals
		 */
		while (!meshesToAddQueue.isEmpty()) {
			terraNodes.add(meshesToAddQueue.remove());
		}
		while (!meshesToRemoveQueue.isEmpty()) {
			terraNodes.remove(meshesToRemoveQueue.remove());
		}
		while (!keysToAddQueue.isEmpty()) {
			current.add(keysToAddQueue.remove());
		}

		// Only the first pending mesh is attached per call, spreading scene work over frames;
		// LinkedHashSet.remove returns true once, so the empty loop just removes it.
		if (!terraNodes.isEmpty()) {
			TerraWorldBlockMeshData tdata = terraNodes.iterator().next();
			while (terraNodes.remove(tdata)) {
			};
			passTerraData(tdata);
		}

		// Throttle: with lastupdate 1000 and the clock at 1200, 1000 + 250 > 1200, so the passes
		// wait; at 1250 they run.
		if (!alwaysupdate) {
			if (lastupdate + updatefreq > System.currentTimeMillis()) {
				return;
			}
		}
		
		alwaysupdate = false;
		lastupdate = System.currentTimeMillis();

		// Camera world position divided by the terrain scale gives heightmap coordinates, e.g. x
		// 300 with scale 2 gives 150; the int cast truncates toward zero.
		lastx = (int) (cam.getLocation().x / terraProperties.terraScale.x);
		lasty = (int) (cam.getLocation().z / terraProperties.terraScale.z);
		lasth = (int) cam.getLocation().y;

		/**
		 * for removal pass these remove from meshes, remove from geometry, etc.. etc.. etc..
		 */
		for (int i = 0; i <= maxpasses; i++) {
			TerraViewPass[] passes = getPassTypes(i, PASS_CURRENT, false);
			checkKeepPasses(passes);
		}

		/**
		 * Map pass
		 */
		for (int i = 0; i <= maxpasses; i++) {
			TerraViewPass[] passes = getPassTypes(i, PASS_MAP, false);
			if (passes != null && passes.length > 0) {
				for (int k = 0; k < passes.length; k++) {
					update(lastx, lasty, false, passes[k], PASS_MAP, i);
				}
			}
		}

		/**
		 * Block pass
		 */
		for (int i = 0; i <= maxpasses; i++) {
			TerraViewPass[] passes = getPassTypes(i, PASS_BLOCK, false);
			if (passes != null && passes.length > 0) {
				for (int k = 0; k < passes.length; k++) {
					update(lastx, lasty, true, passes[k], PASS_BLOCK, i);
				}
			}
		}

	}

	/**
	 * Walks in a spiral around the map (or block) containing the point and
	 * hands every key to the pass until it returns false
	 * @param x
	 * @param y
	 * @param block
	 * @param pass
	 * @param passtype
	 * @param passnum
	 */
	void update(int x, int y, boolean block, TerraViewPass pass, String passtype, int passnum) {
		if (!block) {
			startx = tm.findMapByPoint(x);
			starty = tm.findMapByPoint(y);
		} else {
			startx = tm.findBlock(x);
			starty = tm.findBlock(y);
		}

		// Every walk starts at the map or block under the camera, heading RIGHT and turning
		// clockwise.
		resetCounter(startx, starty, 1, true);
		// The same XYKey object is handed to the pass at every step with its fields overwritten,
		// so a pass that keeps it sees it change.
		XYKey xy = new XYKey(0, 0, 0);
		boolean going = true;
		while (going) {
			next();
			xy.x = currentx;
			xy.y = currenty;
			xy.keyType = 0;
			// The walk has no limit of its own; it ends only when the pass returns false.
			going = pass.pass(xy, this, passtype, passnum);
		}
	}

	/**
	 * A mesh that already exists is skipped, so data queued twice is not attached twice.
	 */
	protected void passTerraData(TerraWorldBlockMeshData tdata) {

		if (tdata.getTerraBlockMesh() != null) {
			return;
		}
		for (int i = 0; i <= maxpasses; i++) {
			TerraViewPass[] passes = getPassTypes(i, PASS_ADD, false);
			if (passes != null && passes.length > 0) {
				for (int k = 0; k < passes.length; k++) {
					// The return value of add passes is ignored; every registered add pass runs.
					passes[k].pass(tdata.xy, this,PASS_ADD, i);
				}
			}
		}
		addMeshToScene(tdata);
	}

	/**
	 * Drops a key from current when any pass whose key filter is 0 or equals the key's type
	 * returns true; every matching pass is still asked after one votes to drop, and the manager is
	 * then told to remove the key.
	 */
	protected void checkKeepPasses(TerraViewPass[] passes) {
		if (passes == null || passes.length <= 0) {
			return;
		}
		TerraViewPass tvpass;
		Iterator<XYKey> it = current.iterator();
		XYKey xy=null;
		boolean keep = true;
		while (it.hasNext()) {
			xy = it.next();
			keep = true;
			for (int k = 0; k < passes.length; k++) {
				if ((tvpass = passes[k]) != null) {
					if ( (tvpass.getKeyFilter()==0||tvpass.getKeyFilter()==xy.keyType) && tvpass.pass(xy, this,PASS_CURRENT, k)) {
						keep = false;
					}
				}
			}
			if (!keep) {
				it.remove();
				current.remove(xy);
				tm.remove(xy);
			}
		}
	}

	
	public void addCurrent(XYKey xy){
		keysToAddQueue.add(xy);
	}
	
	/**
	 * Looks up the array stored under passnumber + "_" + passtype, e.g. "2_BLOCK_PASS"; with
	 * create false a missing entry gives null, which callers check.
	 */
	protected TerraViewPass[] getPassTypes(int passnumber, String passtype, boolean create) {
		TerraViewPass[] tvp = passesSet.get(passnumber + "_" + passtype);
		if (create) {
			if (tvp == null) {
				tvp = new TerraViewPass[0];
				passesSet.put(passnumber + "_" + passtype, tvp);
			}
		}
		return tvp;
	}

	/**
	 * Grows the array by one and stores the new copy, so an array obtained earlier from
	 * getPassTypes is never changed.
	 */
	public void addPass(TerraViewPass tvpass, int passnumber, String passtype) {
		TerraViewPass[] tvp = getPassTypes(passnumber, passtype, true);
		TerraViewPass[] newtvp = new TerraViewPass[tvp.length + 1];
		System.arraycopy(tvp, 0, newtvp, 0, tvp.length);
		newtvp[tvp.length] = tvpass;
		passesSet.put(passnumber + "_" + passtype, newtvp);
		if (passnumber > maxpasses) {
			maxpasses = passnumber;
		}
	}
	public TerraWorldManager getTerraManager() {
		return tm;
	}

	public TaskManager getTaskManager() {
		return taskManager;
	}

	public void removeTerraNode(TerraWorldBlockMeshData mesh) {
		meshesToRemoveQueue.add(mesh);
	}

	public void addTerraNode(TerraWorldBlockMeshData mesh) {
		meshesToAddQueue.add(mesh);
	}

	public TerraViewProperties getTerraProperties() {
		return terraProperties;
	}

	public Camera getCam() {
		return cam;
	}

	public void setCam(Camera cam) {
		this.cam = cam;
	}


	public Vector3f getScale() {
		return terraProperties.terraScale;
	}


	/**
	 * Attaches to node
	 * 
	 * @param meshData
	 */
	protected void addMeshToScene(TerraWorldBlockMeshData meshData) {
		// Builds the mesh and hangs it under view > map node > splatting pass node > mesh parent >
		// mesh, with the scene objects parent under the map node.
		TerraWorldBlockMesh mesh = meshData.createTerraBlockMesh();
		meshData.deleted = true;
		
		// -----ADD MESH TO MESH PARENT
		TextureMapEntry textureMap = meshData.getMapdataEntry().getTextureEntry();
		Node mapNode = meshData.getMapdataEntry().getMapNode();
		PassNode pn = textureMap.getSplattingPassNode();
		Node meshParent = meshData.getMeshParent();

		// Locked bounds and transforms are not recomputed, so they are unlocked while the
		// hierarchy changes and locked again after the updates.
		boolean hasLockedBounds = mesh.hasLockedBounds();
		if (hasLockedBounds) {
			// Free Mesh Resources
			mesh.unlockBounds();
			mesh.unlockTransforms();
			mesh.unlockShadows();

			// Free MeshParent Resources
			meshParent.unlockBounds();
			meshParent.unlockTransforms();
			meshParent.unlockShadows();
		}
		// Free MapNode resources
		mapNode.unlockBounds();
		mapNode.unlockTransforms();
		mapNode.unlockShadows();

		// Free PassNode resources
		pn.unlockBounds();
		pn.unlockTransforms();
		pn.unlockShadows();

		if (!this.hasChild(mapNode)) {
			this.attachChild(mapNode);
		}
		if (!mapNode.hasChild(pn)) {
			mapNode.attachChild(pn);
		}

		mapNode.attachChild(meshData.getSceneObjectsParent());
		// Make sure that all is updated
		mesh.updateGeometricState(0, true);
		meshParent.updateGeometricState(0, true);
		meshParent.updateWorldVectors();
		// MapNode > Splatting > BlockParent > MESH

		if (!pn.hasChild(meshParent)) {
			pn.attachChild(meshParent);
		}
		if (!mapNode.hasChild(meshData.getSceneObjectsParent())) {
			mapNode.attachChild(meshData.getSceneObjectsParent());
		}

		addSceneObjects(meshData);

		// The mesh and its parent are locked again only if the mesh had locked bounds.
		if (hasLockedBounds) {
			// Lock Stuff again.
			mesh.lockBounds();
			mesh.lockTransforms();
			mesh.lockShadows();

			meshParent.lockBounds();
			meshParent.lockTransforms();
			meshParent.lockShadows();
		}
		pn.updateRenderState();
		pn.updateWorldBound();
		pn.updateWorldVectors();
		pn.updateGeometricState(0, true);

		// Update MapNode
		mapNode.updateRenderState();
		mapNode.updateWorldBound();
		mapNode.updateGeometricState(0, true);
		mapNode.updateWorldVectors();

		updateGeometricState(0, true);

		// Lock
		pn.lockBounds();
		pn.lockTransforms();
		pn.lockShadows();

		mapNode.lockBounds();
		mapNode.lockTransforms();
		mapNode.lockShadows();
	}

	private void addSceneObjects(TerraWorldBlockMeshData tdata) {
		// Scene objects are not built here; an action is queued in the shared action store.
		SceneActionStore.getInstance().addAction(new TerraWorldAddSceneObjectsAction(tdata, tm));
	}

	/**
	 * State of the spiral walk used to visit keys from the center (the
	 * camera's map or block) outwards
	 */
	private int currentx = 0;
	private int currenty = 0;
	private int dir = 0;

	private int maxsteps = 0;
	private int step = 0;

	private boolean clockwise = true;

	/**
	 * Spiral walk directions
	 */
	private static final int RIGHT = 1, DOWN = 2, LEFT = 3, UP = 4;
	/**
	 * Direction to take after the first call to next; passed in by resetCounter.
	 */
	private int orientation = RIGHT;

	/**
	 * RESET COUNTER FOR start point of passing around.
	 * 
	 * @param x
	 * @param y
	 * @param orientation
	 * @param clockwise
	 */
	private void resetCounter(int x, int y, int orientation, boolean clockwise) {
		currentx = x;
		currenty = y;
		this.orientation = orientation;
		this.clockwise = clockwise;
		this.dir = 0;
		this.maxsteps = 1;
		this.step = 0;
	}

	/**
	 * Moves one step along the spiral
	 */
	private void next() {
		if (step < this.maxsteps) {
			switch (dir) {
			case RIGHT:
				currentx++;
				break;
			case DOWN:
				currenty++;
				break;
			case LEFT:
				currentx--;
				break;
			case UP:
				currenty--;
				break;
			}
		}
		/*
		 * The first call only sets the direction; afterwards the direction
		 * turns after maxsteps steps, and the leg length grows every second turn
		 */
		if (dir == 0) {
			dir = orientation;
		} else {
			step++;
			if (step >= maxsteps) {
				step = 0;
				if (clockwise) {
					dir++;
					if (dir > 4) {
						dir = 1;
					}
				}
				if (!clockwise) {
					dir--;
					if (dir < 1) {
						dir = 4;
					}
				}
				// The leg grows when turning onto the start orientation or its opposite, which
				// lengthens every second leg and keeps the spiral closed.
				if (orientation == dir || Math.abs(orientation - dir) == 2) {
					maxsteps++;
				}
			}
		}
	}

}
