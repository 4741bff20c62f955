package org.draveno.jmex.terra.store;

import demo.store.map.TerraWorldMapDataEntry;

import java.io.IOException;

/** interface to a loader (file or db storage) that can load and save
  * individual maps as specified by their index.
  *
  */
public interface MapStore {
  /**
   * Maps are addressed by integer grid coordinates x,y.
   */
  public TerraWorldMapDataEntry loadMapDataEntry(int x, int y)
                                throws IOException;
  /**
   * size is the byte size of the new entry's data buffer.
   */
  public TerraWorldMapDataEntry createMapDataEntry(int x, int y, int size)
  throws IOException;
  public void                   saveMapDataEntry(int x, int y,
                                                 TerraWorldMapDataEntry entry)
                                throws IOException;
}
