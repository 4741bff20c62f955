// Stand-in for jMonkeyEngine 1.0: the tutorial vehicle, a node holding its model and driving values.
package jmetest.flagrushtut.lesson9;

import com.jme.scene.Node;
import com.jme.scene.Spatial;

/**
 * Attaches the model and stores driving values unread here; the tutorial class moves the vehicle
 * with them.
 */
public class Vehicle extends Node {

    private float acceleration, braking, turnSpeed, weight, maxSpeed, minSpeed;

    public Vehicle(String id, Spatial model) {
        super(id);
        if (model != null) {
            attachChild(model);
        }
    }

    public void setAcceleration(float acceleration) {
        this.acceleration = acceleration;
    }

    public void setBraking(float braking) {
        this.braking = braking;
    }

    public void setTurnSpeed(float turnSpeed) {
        this.turnSpeed = turnSpeed;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public void setMaxSpeed(float maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    public void setMinSpeed(float minSpeed) {
        this.minSpeed = minSpeed;
    }
}
