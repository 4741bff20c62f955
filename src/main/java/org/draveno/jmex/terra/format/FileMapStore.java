/*
 * Keeps map data entries in files: one per grid cell when coordinates go into the name, otherwise
 * a single shared file. Loading and saving both resolve the file through getFile and pass it, with
 * this store, to MapFileUtils. Creating an entry touches no file; it builds an empty buffer of the
 * requested size and a node that the manager translates to the map's position.
 */
package org.draveno.jmex.terra.format;

import com.jme.scene.Node;

import demo.manager.TerraWorldManager;
import demo.store.map.TerraWorldMapDataEntry;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

import org.draveno.jmex.terra.store.MapStore;
import org.draveno.jmex.terra.util.MapFileUtils;

public class FileMapStore implements MapStore{

  private String  filename;
  private boolean incl;
  String ext;
  TerraWorldManager manager;

  //////////////////////////////////////////////////////////////////////////////

  public FileMapStore(String name, boolean includeCoordinates, TerraWorldManager manager) {
	  // Uses the default extension, then keeps the manager that createMapDataEntry uses to place
	  // new nodes.
	  this(name,includeCoordinates,".h.terra");
	  this.manager = manager;
  }

  public FileMapStore(String name, boolean includeCoordinates,String extension) {
    filename = name;
    incl     = includeCoordinates;
    ext	 = extension;
  }

  protected File getFile(int x, int y, boolean create) throws IOException {
    File file;

    // Without coordinates, every x and y resolves to the same file: the name plus the extension.
    if (!incl)
      file = new File(filename+ext);
    else
      file = new File(MapFileUtils.getFileName(filename,x,y) + ext);

    // createNewFile leaves an existing file untouched; loading and saving here both pass false.
    if (create)
      file.createNewFile();

    return file;
  }

  //////////////////////////////////////////////////////////////////////////////

  public TerraWorldMapDataEntry loadMapDataEntry(int x, int y)
                                                    throws IOException {
    File file = getFile(x,y,false);
    return MapFileUtils.readFile(this,file,x,y);
  }

  public TerraWorldMapDataEntry createMapDataEntry(int x, int y, int size)
                                                     throws IOException {
     ByteBuffer buf = ByteBuffer.allocate(size);
	  Node mapNode = new Node(x+" "+y+"mapnode");
	  manager.setTranslationToMap(x, y, mapNode.getLocalTranslation());
	  return new TerraWorldMapDataEntry(mapNode, buf);
  }

  public void saveMapDataEntry(int x, int y,TerraWorldMapDataEntry entry) throws IOException {
    File file = getFile(x,y,false);
    MapFileUtils.saveFile(this,file,entry);
  }
}
