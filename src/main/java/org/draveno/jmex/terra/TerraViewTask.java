package org.draveno.jmex.terra;

import demo.structure.TerraWorldView;

import org.draveno.jmex.task.Task;

import workflow.taskkey.XYKey;

/** Base class for all TerraView related Tasks
  */
public abstract class TerraViewTask extends Task {

  /** reference to the terra view */
  protected TerraWorldView terraView;

  /** grid coordinates for relevancy */
  protected XYKey         xy;

  /** create a default new task with specified world and sector
    */
  public TerraViewTask(TerraWorldView world,
                       XYKey sector) {
    terraView = world;
    xy        = sector;
  }

  //////////////////////////////////////////////////////////////////////////////

  /** @return grid coords as identifier */
  @Override
  public Object identifier() {
    // The grid key is the identifier, so tasks built with the same XYKey report the same
    // identifier object.
    return xy;
  }

}
