// Stand-in for jMonkeyEngine 1.0: a chase camera that holds its settings and does not move the camera.
package com.jme.input;

import java.util.HashMap;

import com.jme.renderer.Camera;
import com.jme.scene.Spatial;

public class ChaseCamera {

    private final Camera cam;
    private final Spatial target;
    private final HashMap<?, ?> props;
    private float actionSpeed, maxDistance, minDistance;

    public ChaseCamera(Camera cam, Spatial target, HashMap<?, ?> props) {
        this.cam = cam;
        this.target = target;
        this.props = props;
    }

    public void setActionSpeed(float speed) {
        actionSpeed = speed;
    }

    public void setMaxDistance(float distance) {
        maxDistance = distance;
    }

    public void setMinDistance(float distance) {
        minDistance = distance;
    }

    // Following is not done here.
    public void update(float time) {
    }
}
