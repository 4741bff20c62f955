package org.draveno.jmex.terra.pass;

import demo.structure.TerraWorldView;

import workflow.taskkey.XYKey;

/** class used to create a large scale pass that will work on all
  * blocks that are part of the key filter
  */
public abstract class TerraViewPass {

  /**
   * Key type of the keys the pass works on; 0, until setKeyFilter is called, takes every key.
   */
  protected int filter = 0;

  /**
   * passtype names the kind of pass and passcount its number within that kind.
   */
  public abstract boolean pass(XYKey currentKey,TerraWorldView view,
                               String passtype, int passcount);

  public int getKeyFilter()          { return filter; }
  public void setKeyFilter(int keyType) { filter = keyType; }

}
