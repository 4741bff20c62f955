// Stand-in for jMonkeyEngine 1.0: an engine tutorial class the project uses only to find resources.
package jmetest.flagrushtut.lesson8;

public class Lesson8 {
}
