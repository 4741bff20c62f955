// Stand-in for jMonkeyEngine 1.0: holds the attached lights.
package com.jme.scene.state;

import com.jme.light.Light;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike jME's abstract LightState, this stub class is concrete; attached lights are only listed.
 */
public class LightState extends RenderState {

    private final List<Light> lights = new ArrayList<Light>();

    public int getType() {
        return RS_LIGHT;
    }

    public void attach(Light light) {
        if (!lights.contains(light)) {
            lights.add(light);
        }
    }

    public void detachAll() {
        lights.clear();
    }
}
