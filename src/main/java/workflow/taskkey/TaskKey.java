/*
 * An empty base type that XYKey extends, with no fields or methods.
 */
package workflow.taskkey;

public class TaskKey {

}
