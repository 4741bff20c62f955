// Stand-in for jMonkeyEngine 1.0: a height map read from an image's pixel brightness (0-255).
package com.jmex.terrain.util;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;

import com.jme.system.JmeException;

public class ImageBasedHeightMap extends AbstractHeightMap {

    // The image should be square; its width gives the map size.
    public ImageBasedHeightMap(Image image) {
        if (image == null) {
            throw new JmeException("Image cannot be null");
        }
        size = image.getWidth(null);
        if (size <= 0) {
            throw new JmeException("Image has no width (not loaded?)");
        }
        BufferedImage img = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.drawImage(image, 0, 0, null);
        g.dispose();

        heightData = new int[size * size];
        for (int z = 0; z < size; z++) {
            for (int x = 0; x < size; x++) {
                int rgb = img.getRGB(x, z);
                int r = (rgb >> 16) & 0xff, gr = (rgb >> 8) & 0xff, b = rgb & 0xff;
                heightData[x + z * size] = (int) Math.round(0.299 * r + 0.587 * gr + 0.114 * b);
            }
        }
    }
}
