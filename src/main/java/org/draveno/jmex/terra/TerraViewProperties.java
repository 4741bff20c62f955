package org.draveno.jmex.terra;

import com.jme.math.Vector3f;
import com.jme.renderer.ColorRGBA;

/** Class to hold information about how a terrain view should be
  * displayed - i.e. scale, default color and texture repetition
  */
public class TerraViewProperties {

  public Vector3f  terraScale;
  public ColorRGBA defaultColor;
  public int       texturesPerBlock;
  public int offset;

  /**
   * Keeps the passed scale and color objects as given; offset is not set here and stays 0 until
   * assigned.
   */
  public TerraViewProperties(Vector3f terrascale, ColorRGBA color,
                             int rep) {
    terraScale      = terrascale;
    defaultColor    = color;
    texturesPerBlock= rep;
  }

  // flags !
  public boolean useVBO       = true;
  /**
   * Flag defaults: all VBO options and locking are on except useDitchVBO.
   */
  public boolean useDeleteVBO = true;
  public boolean useIndicisVBO= true;
  public boolean useDitchVBO  = false;
  public boolean useLocking   = true;

}
