/*
 * Maps a cell's coordinates to a file name built by MapFileUtils plus an extension, and holds
 * private helpers that read and write a cell's keys as one Java-serialized composite. The public
 * load and save methods do not use those helpers.
 */
package demo.store.sceneobject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.draveno.jmex.terra.util.MapFileUtils;

public class SceneObjectMapStore{

	private String sceneObjectFilename;
	String ext;
	
	public SceneObjectMapStore(String sceneObjectFilename, String extension) {
		super();
		this.sceneObjectFilename = sceneObjectFilename;
		ext = extension;
	}
	
	protected File getSceneObjectFile(int mapX, int mapY, boolean create) throws IOException {
		File file = new File(MapFileUtils.getFileName(sceneObjectFilename, mapX, mapY)
				+ ext);
		// With create set, an empty file is made if none exists; an existing file is left as is.
		if (create)
			file.createNewFile();
		return file;
	}

	// Nothing is loaded from disk; callers always regenerate the entry.
	public SceneObjectMapEntry loadMap(int mapX, int mapY) throws Exception {
		return null;
	}

	private SceneObjectComposite loadSceneObjectKeyEntry(int mapX, int mapY) throws IOException, ClassNotFoundException{

		File file = getSceneObjectFile(mapX, mapY, false);
		if(file == null) return null;
		
		// Reads exactly one object, which must be a SceneObjectComposite or the cast throws.
		FileInputStream fin = new FileInputStream(file);
		ObjectInputStream in = new ObjectInputStream(fin); 
		SceneObjectComposite composite = (SceneObjectComposite) in.readObject();
		in.close();
		return composite;

	}

	// Scene objects are not persisted.
	public void saveMap(int mapX, int mapY, SceneObjectMapEntry entry) throws IOException {
	}


	private void writekeyFile(int mapX, int mapY, SceneObjectKey[] sceneObjectKeys) throws IOException{
		
		File file = getSceneObjectFile(mapX, mapY, true);
		SceneObjectComposite keyHolder = new SceneObjectComposite(sceneObjectKeys);

		// The output stream replaces any earlier contents of the file, so each write stores only
		// the given keys.
		FileOutputStream fo = new FileOutputStream(file);   
		ObjectOutputStream os = new ObjectOutputStream(fo);  
		os.writeObject(keyHolder);  
		os.flush();  
		os.close();  
	}

}
