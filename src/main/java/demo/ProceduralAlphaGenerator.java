package demo;

import com.jme.renderer.ColorRGBA;
import com.jme.system.JmeException;
import com.jmex.terrain.util.AbstractHeightMap;

import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;

/**
 * Generates the alpha layers for a heightmap texturemap. These layers can then
 * be applied to the texture. The alpha is decided based on the height of the
 * position in the heightmap.
 */
public class ProceduralAlphaGenerator {

    /** Heightmap to work on */
    private AbstractHeightMap heightMap;
    /** Size of the heightmap */
    protected int size;

    /**
     * Constructor
     * 
     * @param heightMap
     *            Heightmap to generate alpha on.
     */
    public ProceduralAlphaGenerator(AbstractHeightMap heightMap) {
        this.heightMap = heightMap;
        this.size = heightMap.getSize();
    }

    /**
     * Generates the height alpha for the heightmap texture
     * 
     * @param textureSize
     *            the desired size of the result image
     * @param low
     *            anything below or equal to this height is 0 alpha
     * @param optimal
     *            anything at this height is 1 alpha
     * @param high
     *            anything above or equal to this height is also 0 alpha
     * @return returns a heightmap alpha image textureSize wide and long
     */
    public BufferedImage generateAlpha(int textureSize, int low, int optimal,
            int high) {

        BufferedImage img = new BufferedImage(textureSize, textureSize,
                BufferedImage.TYPE_INT_ARGB);

        // Ratio of heightmap cells to texture pixels, e.g. a 256 map on a 512 texture gives 0.5,
        // so each pixel advances half a cell.
        float mapRatio = (float) size / textureSize;

        ColorRGBA color = new ColorRGBA();

        for (int x = 0; x < textureSize; x++) {
            for (int z = 0; z < textureSize; z++) {

                int height = interpolateHeight(x, z, mapRatio);
                float scalar = getTextureScale(height, low, optimal, high);
                // All four channels carry the scalar, so the image is grey with alpha equal to its
                // brightness.
                color.set(scalar, scalar, scalar, scalar);
                // Pixel (x, z) is stored at column textureSize-(z+1), row x, turning the map a
                // quarter turn; the 270 degree rotation below turns it back.
                img.setRGB(textureSize - (z + 1), x, color.asIntARGB());
            }
        }

        AffineTransform tx = new AffineTransform();
        tx.rotate(Math.toRadians(270), img.getWidth() / 2, img.getHeight() / 2);

        AffineTransformOp op = new AffineTransformOp(tx,
                AffineTransformOp.TYPE_BILINEAR);
        // With a null destination a new image is created, so the returned image is not the one
        // filled above.
        img = op.filter(img, null);

        return img;
    }

    /**
     * Sets the heightmap to operate on.
     * 
     * @param hm
     *            Heightmap texture image
     */
    public void setHeightMap(AbstractHeightMap hm) {
        if (hm == null)
            throw new JmeException("Heightmap cannot be null");
        heightMap = hm;
        size = hm.getSize();
    }

    // Linear ramp from 0 at lowHeight/highHeight up to 1 at optimalHeight.
    private float getTextureScale(int height, int lowHeight, int optimalHeight,
            int highHeight) {

        // Both bounds are strict, so heights equal to low or high fall through to 0 and the
        // divisor here is never reached with optimal equal to low.
        if (height < optimalHeight && height > lowHeight) {
            return (float) (height - lowHeight)
                    / (optimalHeight - lowHeight);
        } else if (height > optimalHeight && height < highHeight) {
            return (float) (highHeight - height)
                    / (highHeight - optimalHeight);
        } else if (height == optimalHeight) {
            return 1.0f;
        }

        return 0;
    }

    // Averages the heights interpolated along x and along z; at the map edge the raw height is used.
    private int interpolateHeight(int x, int z, float ratio) {

        float scaledX = x * ratio;
        float scaledZ = z * ratio;

        int low = heightMap.getTrueHeightAtPoint((int) scaledX, (int) scaledZ);

        // Past the last column there is no neighbour to blend with, so the raw sample is returned
        // without any z blending either.
        if (scaledX + 1.0f >= size)
            return low;

        int highX = heightMap.getTrueHeightAtPoint((int) scaledX + 1,
                (int) scaledZ);

        float interpolation = scaledX - (int) scaledX;
        float intX = ((highX - low) * interpolation) + low;

        if (scaledZ + 1.0f >= size)
            return low;

        int highZ = heightMap.getTrueHeightAtPoint((int) scaledX,
                (int) scaledZ + 1);
        interpolation = scaledZ - (int) scaledZ;
        float intZ = ((highZ - low) * interpolation) + low;

        // Each axis blends from the same base sample, so this mean is not a true bilinear value;
        // e.g. low 10, intX 14, intZ 18 gives 16.
        return (int) ((intX + intZ) / 2.0f);

    }

}
