/*
 * Saves and loads one map tile's splatting data, keyed by mapX and mapY, as five files: a
 * serialized SplatKeyComposite with the keys and four PNG alpha masks. File names come from
 * MapFileUtils.getFileName. The key file uses the key base name plus ext; each mask uses the alpha
 * base name plus its splat number and an underscore, plus .png. loadPageTexture rebuilds a
 * TextureMapEntry only when all five files exist, and savePageTexture writes all five from an
 * entry.
 */
package demo.store.texture;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.imageio.ImageIO;

import org.draveno.jmex.terra.util.MapFileUtils;

public class TextureMapStore  {

	private String splatkeyEntryFilename;
	private String alphaMapsFilename;
	
	String ext;

	public TextureMapStore(String splatkeyFilename, String alphaMapsFilename, String ext ) {
		this.splatkeyEntryFilename = splatkeyFilename;
		this.alphaMapsFilename = alphaMapsFilename;
		this.ext = ext;
	}

	/**
	 * For splat number 2 the base passed to getFileName is alphaMapsFilename + "2_", so each mask
	 * gets its own file per tile. With createNew the file is created if absent, and an existing
	 * file is left as is.
	 */
	protected File getSplatAlphaFile(int mapX, int mapY, int splatNo, boolean createNew) throws IOException {
		File file = new File( MapFileUtils.getFileName(alphaMapsFilename+splatNo+"_", mapX, mapY)+".png");
		if (createNew) file.createNewFile();
		return file;
	}
	
	protected File getSplatKeyEntryFile(int mapX, int mapY,boolean createNew) throws IOException {
		File file = new File( MapFileUtils.getFileName(splatkeyEntryFilename, mapX, mapY)+ext);
		if (createNew) file.createNewFile();
		return file;
	}
	
	/**
	 * Returns null as soon as the key file or any of the four alpha files is missing, so a tile is
	 * loaded whole or not at all. Read errors and unreadable key files surface as exceptions.
	 */
	public TextureMapEntry loadPageTexture(int mapX, int mapY) throws Exception {
		//load keys
		SplatKeyComposite keyBag = loadSplatKeyEntry(mapX, mapY);
		if (keyBag==null) return null;
		//load expected textures
		Image alpha1 = loadSplatAlpha(mapX, mapY,1);
		if (alpha1==null) return null;
		Image alpha2 = loadSplatAlpha(mapX, mapY,2);
		if (alpha2==null) return null;
		Image alpha3 = loadSplatAlpha(mapX, mapY,3);
		if (alpha3==null) return null;
		Image alpha4 = loadSplatAlpha(mapX, mapY,4);
		if (alpha4==null) return null;
		//create texture data store object
		TextureMapEntry textureEntry = new TextureMapEntry(keyBag.splatKeys, mapX, mapY);
		textureEntry.setAlphaSplatMap1(alpha1);
		textureEntry.setAlphaSplatMap2(alpha2);
		textureEntry.setAlphaSplatMap3(alpha3);
		textureEntry.setAlphaSplatMap4(alpha4);
	    
		return textureEntry;
	}

	
	private SplatKeyComposite loadSplatKeyEntry(int mapX, int mapY) throws IOException, ClassNotFoundException {
		File pageFile = getSplatKeyEntryFile(mapX, mapY, false);
		if (pageFile==null || !pageFile.exists()) return null;
		try (FileInputStream fin = new FileInputStream(pageFile)) {
        ObjectInputStream in1 = new ObjectInputStream(fin);     
        // Throws ClassCastException if the file holds another object type, and
        // ClassNotFoundException if the stored class cannot be found.
        SplatKeyComposite ke = (SplatKeyComposite) in1.readObject();
        in1.close();
		return ke;
		}
	}


	
	
	private Image loadSplatAlpha(int mapX, int mapY, int splatNo) throws IOException{
		File pageFile = getSplatAlphaFile(mapX, mapY, splatNo, false);
		if (!pageFile.exists()) return null;
		return ImageIO.read(pageFile);
	}
	
	public void savePageTexture(int mapX, int mapY, TextureMapEntry pageEntry) throws IOException {
		writekeyFile(mapX, mapY, pageEntry.getSplats());
		writeAlphaFile(mapX, mapY, 1, pageEntry.getAlphaSplatMap1());
		writeAlphaFile(mapX, mapY, 2, pageEntry.getAlphaSplatMap2());
		writeAlphaFile(mapX, mapY, 3, pageEntry.getAlphaSplatMap3());
		writeAlphaFile(mapX, mapY, 4, pageEntry.getAlphaSplatMap4());
	}

	private void writekeyFile(int mapX, int mapY, SplatKey[] splatKeys) throws IOException {
		File pageFile = getSplatKeyEntryFile(mapX, mapY, true);
		SplatKeyComposite keyHolder = new SplatKeyComposite(splatKeys);
        try (FileOutputStream fo = new FileOutputStream(pageFile)) {
        ObjectOutputStream os = new ObjectOutputStream(fo);
        os.writeObject(keyHolder);    
        os.flush();    
        os.close();  
        }
	
	}
	
	private void  writeAlphaFile(int mapX, int mapY, int splatNo, Image alphaMap) throws IOException {
		File pageFile = getSplatAlphaFile(mapX, mapY, splatNo,true);
		// The entry's mask must be a BufferedImage, or this cast throws ClassCastException.
		ImageIO.write((BufferedImage) alphaMap,"png", pageFile);
	}



}
