/*
 * Base for queued scene changes that run later through doAction.
 */
package demo.sceneaction;

public abstract class SceneAction 
{
	public abstract void doAction();
}
