package org.draveno.jmex.terra.util;

import demo.store.map.TerraWorldMapDataEntry;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

import org.draveno.jmex.terra.format.FileMapStore;

/**
 * Names, reads and writes the files of the map stores.
 */
public class MapFileUtils {

	/**
	 * base + x + "_" + y, e.g. tw_grid0_0 for map 0,0.
	 */
	public static String getFileName(String base, int x, int y) {
		return base + x + "_" + y;
	}

	/**
	 * Writes all of the entry's height bytes, whatever the buffer's position.
	 */
	public static void saveFile(FileMapStore store, File file, TerraWorldMapDataEntry entry) throws IOException {
		// The duplicate shares the bytes, but clearing it leaves the entry's own position and
		// limit untouched.
		ByteBuffer buf = entry.getMapHeights().duplicate();
		buf.clear();
		FileChannel channel = new FileOutputStream(file).getChannel();
		try {
			// A single write may take only part of the buffer, so it loops until none remains.
			while (buf.hasRemaining())
				channel.write(buf);
		} finally {
			channel.close();
		}
	}

	/**
	 * Gives null where the file does not exist; otherwise a new entry of the store, as long as
	 * the file, filled with its bytes and rewound.
	 */
	public static TerraWorldMapDataEntry readFile(FileMapStore store, File file, int x, int y) throws IOException {
		if (!file.exists())
			return null;
		// The entry's capacity is the file's length in bytes.
		TerraWorldMapDataEntry entry = store.createMapDataEntry(x, y, (int) file.length());
		ByteBuffer buf = entry.getMapHeights();
		buf.clear();
		FileChannel channel = new FileInputStream(file).getChannel();
		try {
			// Reading stops at end of stream too, so a short file leaves the rest of the buffer as
			// it was created.
			while (buf.hasRemaining() && channel.read(buf) >= 0)
				;
		} finally {
			channel.close();
		}
		// Rewound so that readers start at byte 0.
		buf.rewind();
		return entry;
	}
}
