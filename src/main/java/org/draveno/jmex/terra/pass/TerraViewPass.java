package org.draveno.jmex.terra.pass;

import demo.structure.TerraWorldView;

import workflow.taskkey.XYKey;

/** class used to create a large scale pass that will work on all
  * blocks that are part of the key filter
  */
public abstract class TerraViewPass {

  /**
   * Bit mask of keys the pass works on; 0 until setKeyFilter is called.
   */
  protected int filter = 0;

  /**
   * timeLimit bounds the work done in one call.
   */
  public abstract boolean pass(XYKey currentKey,TerraWorldView view,
                               String name, int timeLimit);

  public int getKeyFilter()          { return filter; }
  public void setKeyFilter(int bits) { filter = bits; }

}
