/*
 * Runs a terrain demo in which the player vehicle drives over block-based terrain that mouse
 * clicks can raise or lower. simpleInitGame sets up light, fog, depth states and a skybox, then
 * calls getView, which fixes fog distances, scale and LOD before getManager builds the manager and
 * its map store from a heightmap image. Each unpaused frame, update calls simpleUpdate, which
 * updates the view, runs queued tasks, then doUpdate keeps the skybox on the camera, handles
 * clicks and snaps the player to the terrain height. Edited blocks are flagged for saving, and
 * cleanup writes every unsaved block before shutting down.
 */
package demo;

import com.jme.app.BaseSimpleGame;
import com.jme.bounding.BoundingBox;
import com.jme.image.Texture;
import com.jme.input.ChaseCamera;
import com.jme.input.KeyBindingManager;
import com.jme.input.KeyInput;
import com.jme.input.KeyboardLookHandler;
import com.jme.input.MouseInput;
import com.jme.input.MouseLookHandler;
import com.jme.intersection.PickResults;
import com.jme.intersection.TrianglePickResults;
import com.jme.light.DirectionalLight;
import com.jme.math.Ray;
import com.jme.math.Vector2f;
import com.jme.math.Vector3f;
import com.jme.renderer.ColorRGBA;
import com.jme.renderer.Renderer;
import com.jme.renderer.pass.BasicPassManager;
import com.jme.renderer.pass.RenderPass;
import com.jme.scene.Node;
import com.jme.scene.Skybox;
import com.jme.scene.Spatial;
import com.jme.scene.TriMesh;
import com.jme.scene.state.CullState;
import com.jme.scene.state.FogState;
import com.jme.scene.state.ZBufferState;
import com.jme.system.DisplaySystem;
import com.jme.util.TextureManager;
import com.jme.util.export.binary.BinaryImporter;
import com.jmex.terrain.util.AbstractHeightMap;
import com.jmex.terrain.util.ImageBasedHeightMap;

import demo.manager.TerraWorldManager;
import demo.sceneaction.SceneActionStore;
import demo.store.TerraWorldMapStore;
import demo.structure.TerraWorldBlockMesh;
import demo.structure.TerraWorldBlockMeshData;
import demo.structure.TerraWorldView;
import demo.terrainrules.SceneObjectFactory;
import demo.terrainrules.TerrainRuleGenerator;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.logging.Logger;

import jmetest.effects.water.TestQuadWater;
import jmetest.flagrushtut.lesson8.Lesson8;
import jmetest.flagrushtut.lesson9.Vehicle;

import org.draveno.jmex.task.TaskManager;
import org.draveno.jmex.terra.TerraViewProperties;

import workflow.taskkey.XYKey;

public class TerraWorldDemo extends BaseSimpleGame {

    private static final Logger logger = Logger.getLogger(TerraWorldDemo.class
            .getName());
    /**
     * Assigned in getManager; getView then stores the same returned manager again.
     */
    TerraWorldManager tm;

    /**
     * With 8 blocks across, getManager passes a block size of 256 / 8 = 32 to the manager.
     */
    int mapsize = 256;
    int blocksInMapWidth = 8;
    float hillsize = 65;

    /**
     * scaleZ copies scaleX only at construction, so changing scaleX later leaves scaleZ at 14.
     */
    int scaleX = 14;
    int scaleZ = scaleX;

    static final String CMD_FOG = "fog";

    /**
     * Passed to the view as its rendering and loading distances; getView also derives fogstart =
     * 160 + 1040 = 1200 and fogend = 380 + 1020 = 1400 from them.
     */
    int rendering = 160;
    int loading = 380;

    FogState fogstate;
    CullState cullstate;
    /**
     * Overwritten in getView with {256,384,512} before the view is built.
     */
    protected int[] lod = new int[]{128,192,256};

    protected float fogstart = 600;
    protected float fogend = fogstart+150; 
    /**
     * simpleInitGame uses camFar as the far plane, and the fog toggle reuses fogend, so both must
     * be final by then.
     */
    float camFar = fogend+50;
    
    private ChaseCamera chaser;
    int iterations = 200020;
    SceneActionStore sceneActionStore = null;
    
    private Vehicle player;
    /**
     * Half the player's bounding-box height, set in buildPlayer and added to the terrain height
     * when placing the player.
     */
    private float agl;
    /**
     * Stays false until the terrain under the player can be read or a mouse button is pressed;
     * while false, the chase camera and height snapping are skipped.
     */
    boolean addedTerrain = false;
    private Skybox skybox;
    
    /**
     * Player x and z from the previous frame; the terrain height is re-read only when one of them
     * changes.
     */
    float lastXPointOver = 0;
    float lastZPointOver = 0;
    
    protected BasicPassManager pManager;
    
    /**
     * Null until getView shares props.terraScale here; getManager hands this object to
     * TerraWorldManager, so it must run after that assignment.
     */
    Vector3f scale = null;
    
    protected TaskManager taskManager;
    protected TerraWorldView tv;

    /**
     * Takes the SceneActionStore singleton, whose queued actions doUpdate runs every frame.
     */
    public TerraWorldDemo() {
        sceneActionStore = SceneActionStore.getInstance();
    }

    public TerraWorldManager getManager() {

        tm = new TerraWorldManager("My Terrain",mapsize,mapsize/blocksInMapWidth,scale);
        // Set on the class before the ImageBasedHeightMap below is constructed, so that heightmap
        // is built with this range.
        AbstractHeightMap.NORMALIZE_RANGE = 10000.0f;

        java.awt.Image i = null;
        try {

            // Loaded from the classpath; if reading throws, i stays null and is still passed to
            // ImageBasedHeightMap.
            i = javax.imageio.ImageIO.read(TerraWorldManager.class
                    .getResource("/res/heightmap.jpg"));
        } catch (Exception e) {}

        AbstractHeightMap ahm = new ImageBasedHeightMap(i);
        // The rule generator gets the heightmap, the block count across the map and both
        // horizontal scales.
        TerrainRuleGenerator ruleGenerator = new TerrainRuleGenerator(ahm,blocksInMapWidth,scaleX,scaleZ);
        // The map store and the manager refer to each other: the store is built with tm and then
        // registered on it.
        TerraWorldMapStore mapStore = new TerraWorldMapStore(mapsize,ruleGenerator,tm);
        tm.setGlobalMapStore(mapStore);
        return tm;
    }

    public TerraWorldView getView() {
        
        // Height scale 0.75 becomes terraScale.y, which doUpdate multiplies terrain heights by,
        // with one texture per block.
        TerraViewProperties props = getProperties(0.75f,1);
        props.useLocking = true;
        // These values replace the field initialisers; simpleInitGame hands them to the fog and
        // the camera far plane once this returns.
        fogstart=rendering+1040;
        fogend=loading+1020;
        camFar=fogend+50;
        props.terraScale.x = scaleX;
        props.terraScale.z = scaleZ;
        // This shares the props vector itself, so scale, the manager and the view all see the same
        // x = z = 14.
        scale = props.terraScale;
        lod = new int[]{256,384,512};
        // Must follow the scale assignment above, because getManager passes scale to the manager's
        // constructor.
        tm = getManager();
        
       // Uses taskManager and cam, so simpleInitGame creates the task manager before calling
       // getView.
       tv = new TerraWorldView("Terra World", tm,taskManager, cam, props,
                loading, rendering,lod,false);
       tm.setTerraView(tv);


        return tv;
    }


    
    /**
     * <code>update</code> runs the base update and, unless paused, updates
     * the game logic, the scene graph and the render passes.
     * 
     * @param interpolation
     *            passed on to <code>simpleUpdate</code>
     */
    protected final void update(float interpolation) {
        // When paused, only the base update runs; game logic, the scene graph and the passes are
        // left untouched.
        super.update(interpolation);
       if (!pause) {
    	   	simpleUpdate(interpolation);
           rootNode.updateGeometricState(tpf, true);
           pManager.updatePasses(tpf);
       } 
 
    }

    protected void simpleUpdate(float interpolation) {
         // Order per frame: view update, then queued tasks with argument 0.02, then player, input
         // and skybox handling in doUpdate.
         tv.update();
    
         taskManager.runTasks(0.02f);
        doUpdate(interpolation);
        // Passing false means a held F key toggles once per press rather than every frame.
        if (KeyBindingManager.getKeyBindingManager().isValidCommand(CMD_FOG,
                false)) {
            fogstate.setEnabled(!fogstate.isEnabled());
           if (fogstate.isEnabled()) {
               // With fog on, the far plane is pulled to fogend (1400 after getView), so nothing
               // beyond full fog is drawn; with fog off it is pushed to 5000.
               cam.setFrustumFar(fogend);
            } else {
                cam.setFrustumFar(5000);
            }
            // The frustum change takes effect only after cam.update().
            cam.update();
        }
    }

    protected void render(float interpolation) {
        // Passes are rendered after the base render and before simpleRender and the debug output.
        super.render(interpolation);
        pManager.renderPasses(display.getRenderer());
        simpleRender();
        doDebug(display.getRenderer());
    }
    
    
    public void doUpdate(float interpolation) {
    	
        // Queued scene actions run before the skybox and player updates of the same frame.
        sceneActionStore.invokeActions();

        // The skybox is re-centred on the camera every frame and its geometric state refreshed at
        // once so it never appears to move.
        skybox.setLocalTranslation(cam.getLocation());
        skybox.updateGeometricState(0, true);
    	
    	
        // Left button raises, right button lowers; either also sets addedTerrain, so from the next
        // frame the player-following branch runs.
        if (MouseInput.get().isButtonDown(0)) {
          addedTerrain = true;
            detectClick(true);
        } else if (MouseInput.get().isButtonDown(1)) {
          addedTerrain = true;
            detectClick(false);
        }    
      
        if (!addedTerrain) {
            // Wait until the terrain under the player can be read.
            try {
                 // World to grid conversion divides by the view scale: x = 700 with scale 14 gives
                 // column 50.
                 int playerX = (int)(player.getLocalTranslation().x/tv.getScale().x);
                 int playerZ = (int)(player.getLocalTranslation().z/tv.getScale().z);
               // Any exception here means the height is not yet readable, so addedTerrain stays
               // false and the read is retried next frame.
               tm.getHeightValue(playerX,playerZ);
                addedTerrain = true;
            } catch (Exception e) {
            }
        } else {
            // Refreshes the frame time that the chase camera update below is given.
            timePerFrame = timer.getTimePerFrame();
            timer.update();
    	if (chaser!=null)
            chaser.update(timePerFrame);
           // The height is refreshed when x or z changed since the last frame.
           if (lastXPointOver!=player.getLocalTranslation().x||lastZPointOver!=player.getLocalTranslation().z) {
                int terrainheight = tm.getHeightValue((int)(player.getLocalTranslation().x/tv.getScale().x),(int)(player.getLocalTranslation().z/tv.getScale().z));
                // Example: terrain height 100, y scale 0.75, agl 2 gives 5 + 75 + 2 = 82 as the
                // player's y.
                characterMinHeight = 5 + (terrainheight) * tv.getScale().y + agl;
                // A non-finite result is ignored so the player keeps its previous y.
                if (!Float.isInfinite(characterMinHeight)&&!Float.isNaN(characterMinHeight)) {
                    player.getLocalTranslation().y = characterMinHeight;
                }
            } 
    	
         }
           // Recorded on every frame, whichever branch ran, so the comparison always uses the
           // previous frame's position.
           lastXPointOver=player.getLocalTranslation().x;
            lastZPointOver=player.getLocalTranslation().z;
    }

    float timePerFrame;
    float characterMinHeight;


    /**
     * up selects raising (true) or lowering (false) the terrain under the mouse.
     */
    public void detectClick(boolean up) {
        Vector2f screenPos = new Vector2f(MouseInput.get().getXAbsolute(),
                MouseInput.get().getYAbsolute());
        // Get the position that the mouse is pointing to
        Vector3f startPoint = DisplaySystem.getDisplaySystem()
                .getWorldCoordinates(screenPos, 0);
        // Screen depth 0 and 1 give the near and far points, so the ray points from the camera
        // through the cursor.
        Vector3f endPoint = DisplaySystem.getDisplaySystem().getWorldCoordinates(
                screenPos, 1);
        // Create a ray starting from the camera, and going in the direction
        // of the mouse's location
        Ray ray = new Ray(startPoint, endPoint.subtract(startPoint));

        // Does the ray intersect any objects whose bounding volumes we've told
        // jme to check?
        results.clear();
        // results is a shared field and is cleared first so earlier picks are not reprocessed.
        rootNode.findPick(ray, results);
        Vector3f loc = new Vector3f();

        // Raise or lower the terrain
        Vector3f[] vertex = new Vector3f[3];
        boolean foundMeshHit = false;
        
        // Only picks whose parent geometry is a TerraWorldBlockMesh are edited; other picked
        // meshes are skipped.
        for (int pickIndex = 0; pickIndex < results.getNumber(); pickIndex++) {
         	TriMesh mesh = (TriMesh)results.getPickData(pickIndex).getTargetMesh().getParentGeom();

           if (mesh instanceof TerraWorldBlockMesh) {
                // Every triangle of the picked mesh is tested against the ray, and each
                // intersecting one triggers its own height change.
                for (int j = 0; j < mesh.getTriangleCount(); j++) {
                    mesh.getTriangle(j, vertex);
                    // addLocal moves the triangle's vertices into world space in place, so
                    // vertex[0] below holds world coordinates.
                    foundMeshHit = ray.intersectWhere(vertex[0].addLocal(mesh.getWorldTranslation()), vertex[1].addLocal(mesh.getWorldTranslation()), vertex[2].addLocal(mesh.getWorldTranslation()), loc);         
                    if (foundMeshHit) {
                        
                        TerraWorldBlockMesh terraMesh = (TerraWorldBlockMesh)mesh;
                        // The hit triangle's first vertex is mapped to grid cells by dividing by
                        // the view scale.
                        int x = (int) (vertex[0].x/tv.getScale().x);
                        int z = (int) (vertex[0].z/tv.getScale().z);


                        System.out.println("Alter terrain on point "+vertex[0]);
                       
                        // Change the height of the triangle hit.
                       int point = tm.getHeightValue(x,z);
                       // Raising adds 10; lowering subtracts 10 but clamps at 0, so 7 becomes 0
                       // and 25 becomes 15.
                       tm.setHeightValue(x,z,up?point+10:point<10?0:point-10);
                       updateTerraMesh(terraMesh);
                    }  
                    
                }
            }

        }
    }
    
    /**
     * Rebuilds one block after a height change, unlocking its bounds only if they were locked and
     * relocking them afterwards.
     */
    private void updateTerraMesh(TerraWorldBlockMesh terraMesh) {
       boolean hasLockedBounds = terraMesh.hasLockedBounds();
       if (hasLockedBounds){
             terraMesh.unlockBounds();
        }
         XYKey key = terraMesh.xy;  
        // The mesh's xy key selects the block data that holds the changed height.
        TerraWorldBlockMeshData terraData = tm.getTerraData(key.x,key.y);
       // Order matters: the terrain data, then the block mesh data, then the mesh geometry are
       // rebuilt from it.
       terraData.updateTerra();
        terraData.updateBlockMesh();
        terraData.getTerraBlockMesh().buildTerraBlockMesh(terraData);
        Node mapNode = terraData.getMapdataEntry().getMapNode();
         
        // The map node's bounds, transforms and shadows are unlocked for the update and locked
        // again below, whatever their prior state.
        mapNode.unlockBounds();
         mapNode.unlockTransforms();
         mapNode.unlockShadows();
        // Marks the block so saveAllUnsaved writes it when the game closes.
        terraMesh.setRequiresSave(true);
         
        if (hasLockedBounds)
        terraMesh.lockBounds();
         mapNode.lockBounds();
        mapNode.lockTransforms();
        mapNode.lockShadows();
       
        System.out.println("Alter terrain on key "+key);
        System.out.println("terraDatauppery "+terraData.upperx+"terraDatauppery "+terraData.uppery);
        System.out.println("mesh trans "+terraData.getTerraBlockMesh().getLocalTranslation());
        // Prints the world x derived from the key: (key.x times map size minus half the block
        // size) times scaleX.
        System.out.println("calc x = "+((key.x*tm.getMapSize())-(tm.getBlockSize()/2))*scaleX);
  }
    
    
    
    protected void createCustomCursor() {
        MouseInput.get().setCursorVisible(true);
    }

    protected void cleanup() {
    	// Unsaved blocks are written before the base cleanup runs.
    	saveWorldOnExit();
        super.cleanup();
    }
    
    protected void saveWorldOnExit() {
    	tm.saveAllUnsaved();
    }


    private void buildChaseCamera() {

        // ChaseCamera reads these settings by key, most as strings; targetOffset raises the look
        // point by 1.5 times the player's half-height.
        HashMap chaserProps = new HashMap();
        chaserProps.put("disableSpring", "true");
        chaserProps.put("dampingK", "12.0");
        chaserProps.put("springK", "36.0");
        chaserProps.put("maxDistance", "0");

        chaserProps.put("minDistance", "0");
        chaserProps.put("sphereCoords", new Vector3f(100, 0, 0.5235988f));
        chaserProps.put("stayBehindTarget", "false");
        chaserProps.put("targetOffset", new Vector3f(0, ((BoundingBox) player
                .getWorldBound()).yExtent * 1.5f, 0));

        chaserProps.put("lookEnabled", "true");
        chaserProps.put("maxAscent", "0.5235988");
        chaserProps.put("minAscent", "0.0");
        chaserProps.put("invertedY", "false");
        chaserProps.put("rotateTarget", "false");
        chaserProps.put("minRollOut", "20.0");
        chaserProps.put("maxRollOut", "240.0");
        chaserProps.put("mouseXMult", "0.25");
        chaserProps.put("mouseYMult", "30.0");
        chaserProps.put("mouseRollMult", "50.0");

        chaserProps.put("lockAscent", "false");
        chaser = new ChaseCamera(cam, player, chaserProps);
        chaser.setActionSpeed(15);
        // These calls replace the 0 distances given in the property map with a 92 to 158 range.
        chaser.setMaxDistance(158);
        chaser.setMinDistance(92);
    }

    private void buildPlayer() {
        Spatial model = null;
        try {
            URL bikeFile = Lesson8.class.getClassLoader().getResource(
                "jmetest/data/model/bike.jme");
            BinaryImporter importer = new BinaryImporter();
            // Try-with-resources closes the model stream after loading; on an IOException it is
            // only logged and model stays null.
            try (InputStream bikeStream = bikeFile.openStream()) {
                model = (Spatial) importer.load(bikeStream);
            }
            model.setModelBound(new BoundingBox());
            model.updateModelBound();
            model.setLocalScale(0.025f);
        } 
        catch (IOException e) {
            logger.throwing(getClass().toString(), "buildPlayer()", e);
        }

        //Create player.
        player = new Vehicle("Player Node", model);
        player.setAcceleration(315f);
        player.setBraking(115f);
        player.setTurnSpeed(12.5f);
        player.setWeight(325);
        player.setMaxSpeed(425f);
        player.setMinSpeed(25f);
	player.setLocalTranslation(new Vector3f(125,25,125));
        rootNode.attachChild(player);
        rootNode.updateRenderState();
        // Updating the geometric state here makes the world bound reflect the 0.025 scale before
        // agl is read from it.
        rootNode.updateGeometricState(0.0f, true);
        agl = ((BoundingBox) player.getWorldBound()).yExtent;
       player.setRenderQueueMode(Renderer.QUEUE_OPAQUE);
    }

    private void buildInput() {
        // Keyboard look at speeds 55 and 5, with mouse look chained to the same camera.
        input = new KeyboardLookHandler(cam, 55.0F, 5.0F);
        input.addToAttachedHandlers(
            new MouseLookHandler(cam, 1.0F));
    }
    
    
    private void buildSkyBox() {
        skybox = new Skybox("skybox", 10, 10, 10);
        
        String dir = "jmetest/data/skybox1/";
        // The numbered images map to faces as 1 north, 3 south, 2 east, 4 west, 6 up and 5 down.
        Texture north = TextureManager.loadTexture(TestQuadWater.class
                .getClassLoader().getResource(dir + "1.jpg"),
                Texture.MM_LINEAR, Texture.FM_LINEAR);
        Texture south = TextureManager.loadTexture(TestQuadWater.class
                .getClassLoader().getResource(dir + "3.jpg"),
                Texture.MM_LINEAR, Texture.FM_LINEAR);
        Texture east = TextureManager.loadTexture(TestQuadWater.class
                .getClassLoader().getResource(dir + "2.jpg"),
                Texture.MM_LINEAR, Texture.FM_LINEAR);
        Texture west = TextureManager.loadTexture(TestQuadWater.class
                .getClassLoader().getResource(dir + "4.jpg"),
                Texture.MM_LINEAR, Texture.FM_LINEAR);
        Texture up = TextureManager.loadTexture(TestQuadWater.class
                .getClassLoader().getResource(dir + "6.jpg"),
                Texture.MM_LINEAR, Texture.FM_LINEAR);
        Texture down = TextureManager.loadTexture(TestQuadWater.class
                .getClassLoader().getResource(dir + "5.jpg"),
                Texture.MM_LINEAR, Texture.FM_LINEAR);
        

        
        skybox.setTexture(Skybox.NORTH, north);
        skybox.setTexture(Skybox.WEST, west);
        skybox.setTexture(Skybox.SOUTH, south);
        skybox.setTexture(Skybox.EAST, east);
        skybox.setTexture(Skybox.UP, up);
        skybox.setTexture(Skybox.DOWN, down);     
        skybox.preloadTextures();
        
        // No face culling, no depth buffer and no fog, so the box draws behind the scene from
        // inside and stays unfogged.
        CullState cullState = display.getRenderer().createCullState();
        cullState.setCullMode(CullState.CS_NONE);
        cullState.setEnabled(true);
        skybox.setRenderState(cullState);

        ZBufferState zState = display.getRenderer().createZBufferState();
        zState.setEnabled(false);
        skybox.setRenderState(zState);
        FogState fs = display.getRenderer().createFogState();
        fs.setEnabled(false);
        skybox.setRenderState(fs);

        skybox.setLightCombineMode(0);
        skybox.setCullMode(3);
        skybox.setTextureCombineMode(5);
        skybox.updateRenderState();
        // Bounds and meshes are locked once; doUpdate only moves the box by translation.
        skybox.lockBounds();
        skybox.lockMeshes();
        rootNode.attachChild(skybox);
    }
    
     /**
      * processPick does nothing; detectClick reads the collected triangle picks directly from this
      * object.
      */
     PickResults results = new TrianglePickResults() {
        public void processPick() {
        }
    };

    public static void main(String[] args) {
        TerraWorldDemo app = new TerraWorldDemo();
        app.setDialogBehaviour(ALWAYS_SHOW_PROPS_DIALOG);
        app.parseArgs(args);
        app.start();
    }

    /**
     * Only the first argument is kept; getProperties scans it for option substrings.
     */
    public void parseArgs(String[] args) {
        if (args.length > 0) {
            firstArg = args[0];
        }
    }

    
    protected String firstArg = null;
    /**
     * Options are matched by substring, so an argument like "novbo-nolock" clears both flags;
     * useVBO is set false at the end whatever the argument.
     */
    public TerraViewProperties getProperties(float heightscale,int texturesPerBlock) {
    
        TerraViewProperties tvp = new TerraViewProperties(
                new Vector3f(1.00f, heightscale, 1.00f),
                ColorRGBA.white, texturesPerBlock);

        if (firstArg != null) {
            if (firstArg.contains("novbo")) {
                tvp.useVBO = false;
            }
            if (firstArg.contains("noind")) {
                tvp.useIndicisVBO = false;
            }
            if (firstArg.contains("nodel")) {
                tvp.useDeleteVBO = false;
            }
            if (firstArg.contains("ditch")) {
                tvp.useDitchVBO = true;
            }
            if (firstArg.contains("nolock")) {
                tvp.useLocking = false;
            }
        }
        tvp.useVBO = false;
        return tvp;
    }

    
    private boolean tex = false;
     String[] passargs;
    
    protected void simpleInitGame() {

    	
     
         // Created first because getView passes taskManager to the view's constructor.
         taskManager = new TaskManager(timer);
         
        // create a directional light (like the sun)
        DirectionalLight dl = new DirectionalLight();
        dl.setEnabled(true);
        dl.setDirection(new Vector3f(.1f, -1.0f, .1f));
        dl.setAmbient(new ColorRGBA(0.5f,0.5f,0.5f,0.9f));

        // The default lights are replaced by this single directional light.
        lightState.detachAll();
        lightState.attach(dl);

        //setup fog
        fogstate = display.getRenderer().createFogState();
        fogstate.setDensity(0.7f);
        fogstate.setColor(ColorRGBA.black);
        fogstate.setDensityFunction(FogState.DF_LINEAR);
        fogstate.setApplyFunction(FogState.AF_PER_VERTEX);
        rootNode.setRenderState(fogstate);

        ZBufferState zState = display.getRenderer().createZBufferState();
        zState.setFunction(1);
        zState.setEnabled(true);
        rootNode.setRenderState(zState);
           
        Thread.currentThread().setPriority(Thread.NORM_PRIORITY+1);

        display.setTitle("Press F to toggle Fog");
        KeyBindingManager.getKeyBindingManager().set(CMD_FOG,
                KeyInput.KEY_F);
        
        buildSkyBox();


        // Back-face culling is applied to the terrain view only, not to the rest of the root node.
        cullstate = display.getRenderer().createCullState();
        cullstate.setCullMode(CullState.CS_BACK);
    
        // fogstart, fogend and camFar are read only after getView has replaced them.
        tv = getView();
        fogstate.setEnd(fogend);
        fogstate.setStart(fogstart);
        // Requests a terrain refresh on the next frame before the view is attached.
        tv.updateNextFrame();
        tv.setRenderState(cullstate);

        zState = display.getRenderer().createZBufferState();
        zState.setFunction(3);
        zState.setEnabled(true);
        tv.setRenderState(zState);

        tv.setRenderQueueMode(Renderer.QUEUE_OPAQUE);
       rootNode.attachChild(tv);
             
        pManager = new BasicPassManager();
        
       // 45 degree vertical field of view, the display's aspect ratio, and camFar (1450 after
       // getView) as the far plane.
       cam
		.setFrustumPerspective(
				45,
				((float)display.getWidth())/display.getHeight(),
				.1f, camFar);
		// Start camera above the terrain, looking along the positive x and z diagonal.
		cam.setLocation(new Vector3f(800, 150.5f, 800));
		cam.update();
		cam.lookAt(new Vector3f(900, 30f, 900), new Vector3f(0,1,0));
		cam.update();
                
                rootNode.setRenderQueueMode(Renderer.QUEUE_OPAQUE);
        
        // Built after the view so the player is attached to the root node behind the terrain and
        // skybox.
        buildPlayer();

        createCustomCursor();
        buildInput();

         new SceneObjectFactory();
         
         // Passes render in insertion order: the scene root first, then the frame-rate overlay on
         // top.
         RenderPass rootPass = new RenderPass();
         rootPass.add(rootNode);
         pManager.add(rootPass);
         
         RenderPass fpsPass = new RenderPass();
         fpsPass.add(fpsNode);
         pManager.add(fpsPass);
             
    }

   

}
