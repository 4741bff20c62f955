// Stand-in for jMonkeyEngine 1.0: an engine test class the project uses only to find resources.
package jmetest.effects.water;

public class TestQuadWater {
}
