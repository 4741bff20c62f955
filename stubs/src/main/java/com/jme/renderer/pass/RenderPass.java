// Stand-in for jMonkeyEngine 1.0: the pass that would draw its spatials as they are.
package com.jme.renderer.pass;

public class RenderPass extends Pass {
}
