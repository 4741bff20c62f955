// Stand-in for jMonkeyEngine 1.0: the game base; sets up display, camera and scene, then runs the frame loop.
package com.jme.app;

import java.util.logging.Level;
import java.util.logging.Logger;

import com.jme.input.InputHandler;
import com.jme.input.InputSystem;
import com.jme.input.KeyInput;
import com.jme.renderer.Camera;
import com.jme.renderer.Renderer;
import com.jme.scene.Node;
import com.jme.scene.state.LightState;
import com.jme.system.DisplaySystem;
import com.jme.util.Timer;

public abstract class BaseSimpleGame {

    private static final Logger logger = Logger.getLogger(BaseSimpleGame.class.getName());
    private static final long FRAME_NANOS = 1000000000L / 60; // at most 60 frames a second

    public static final int ALWAYS_SHOW_PROPS_DIALOG = 1;

    protected DisplaySystem display;
    protected Camera cam;
    protected Node rootNode;
    protected Node fpsNode;
    protected LightState lightState;
    protected Timer timer;
    protected InputHandler input;
    protected float tpf;
    protected boolean pause;

    private InputSystem stdin;
    private volatile boolean finished;

    // There is no properties dialog here, so the behaviour is not used.
    public void setDialogBehaviour(int behaviour) {
    }

    // Ends the game after the current frame.
    public void finish() {
        finished = true;
    }

    public final void start() {
        display = DisplaySystem.getDisplaySystem();
        cam = new Camera(display.getWidth(), display.getHeight());
        display.setCamera(cam);
        rootNode = new Node("rootNode");
        fpsNode = new Node("FPS node");
        lightState = display.getRenderer().createLightState();
        lightState.setEnabled(true);
        rootNode.setRenderState(lightState);
        timer = Timer.getTimer();
        input = new InputHandler();
        stdin = new InputSystem(System.in);
        try {
            simpleInitGame();
            long next = System.nanoTime();
            while (!finished) {
                update(-1);
                render(-1);
                next += FRAME_NANOS;
                long wait = next - System.nanoTime();
                if (wait > 0) {
                    try {
                        Thread.sleep(wait / 1000000, (int) (wait % 1000000));
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                        finish();
                    }
                } else {
                    next = System.nanoTime();
                }
            }
        } catch (RuntimeException | Error e) {
            logger.log(Level.SEVERE, "Game stopped by an exception", e);
            throw e;
        } finally {
            try {
                cleanup();
            } finally {
                quit();
            }
        }
    }

    // Times the frame, applies this frame's input and ends the game on ESCAPE or at the end of input.
    protected void update(float interpolation) {
        timer.update();
        tpf = timer.getTimePerFrame();
        if (!stdin.nextFrame()) {
            finish();
        }
        input.update(tpf);
        if (KeyInput.get().isKeyDown(KeyInput.KEY_ESCAPE)) {
            finish();
        }
    }

    // Nothing is drawn here.
    protected void render(float interpolation) {
    }

    protected abstract void simpleInitGame();

    protected void simpleRender() {
    }

    protected void doDebug(Renderer r) {
    }

    protected void cleanup() {
    }

    // Ends the JVM as the engine did; tests override it.
    protected void quit() {
        System.exit(0);
    }
}
