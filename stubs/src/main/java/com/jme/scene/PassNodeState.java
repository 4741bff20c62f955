// Stand-in for jMonkeyEngine 1.0: the render states of one pass of a PassNode.
package com.jme.scene;

import com.jme.scene.state.RenderState;

public class PassNodeState {

    private final RenderState[] passStates = new RenderState[RenderState.RS_MAX_STATE];

    public void setPassState(RenderState state) {
        passStates[state.getType()] = state;
    }
}
