package org.draveno.jmex.terra.util;

import com.jme.util.geom.BufferUtils;

import java.nio.IntBuffer;

public class LODUtils {

	/**
	 * 16 buffers per detail level, one for each combination of the four edge flags.
	 */
	private static final int BUFFERS_PER_LEVEL = 16;

	/**
	 * Squares as long so large distances cannot overflow int, e.g. 50000 squared is 2500000000.
	 */
	public static long[] squareDistances(int[] distances) {
		long[] ret = new long[distances.length];
		for (int k = 0; k < distances.length; k++) {
			ret[k] = (long) distances[k] * distances[k];
		}
		return ret;
	}

	/**
	 * Returns max+1 values, 0 through max.
	 */
	public static Integer[] sequence(int max) {
		Integer[] ret = new Integer[max + 1];
		for (int k = 0; k < max + 1; k++) {
			ret[k] = new Integer(k);
		}
		return ret;
	}

	/**
	 * generates a indice buffer for use in a specific block set It is just suggested
	 * to call this method once for each modulus value in use...
	 *
	 * @param blocksize : Size of the dataMap blocks
	 * @param detail : required detail
	 * @param top : should north info be generated ?
	 * @param bottom : should south info be generated ?
	 * @param left : should west info be generated ?
	 * @param right : should east info be generated ?
	 */
	public static int[] generateBuffer(int blocksize, int detail, boolean top,
	                                   boolean bottom, boolean left, boolean right) {

		int x, y;
		// Vertices per row; vertex x,y has index x + y*eblock, e.g. 17 per row for blocksize 16.
		int eblock = blocksize + 1;
		int one1, one2, one3, two1, two2, two3;

		// check for block size
		if (blocksize % detail != 0) {
			System.out.println("Too many detail levels for this block size!");
			System.exit(0);
		}
		// allocate indice array
		int value = (((blocksize / detail) * (blocksize / detail)) * 6);
		// Each sewn edge drops one triangle in every second quad along it; blocksize 16, detail 2
		// drops 4 triangles, 12 indices.
		int penalty = (((blocksize / detail) / 2) * 3);
		if (top)
			value -= penalty;
		if (bottom)
			value -= penalty;
		if (left)
			value -= penalty;
		if (right)
			value -= penalty;

		int[] indices = new int[value];
		int count = 0;

		// fill indice array
		for (x = 0; x < blocksize; x += detail)
			for (y = 0; y < blocksize; y += detail) {
				// define initial case -quad - both triangles active
				boolean one = true;
				boolean two = true;
				one1 = x + y * eblock;
				one2 = (x + detail) + (eblock * (y + detail));
				one3 = (x + detail) + (y * eblock);
				two1 = x + (y * eblock);
				two2 = x + (eblock * (y + detail));
				two3 = (x + detail) + (eblock * (y + detail));
				// top north edge special case
				if (top && y == 0) {
					// Even quads stretch triangle one over two cells and odd quads drop it, so the
					// edge uses only every second vertex, matching a neighbour at twice the step.
					if (((x / detail) % 2) == 0) { // "Even"
						// triangle one
						one3 += detail;
					} else {
						// triangle one
						one = false;
						// swap a point
						two3 = two2;
						two1 = one2;
						two2 = one3;
					}
				}
				// bottom south edge special case
				if (bottom && y == blocksize - detail) {
					if (((x / detail) % 2) == 0) {
						// triangle one
						two = false;
						one2 = two2;
					} else {
						// triangle two
						two2 = two2 - detail;
					}
				}
				// left west edge special case
				if (left && x == 0) {
					if (((y / detail) % 2) == 0) { // "Even"
						// triangle two
						two2 = two2 + (eblock * detail);
					} else {
						// triangle 1
						one = false;
						two1 = one3;
					}
				}
				// Right edge: even quads lose triangle two, odd quads pull triangle one up a step.
				if (right && x == blocksize - detail) {
					// right east edge special case
					if (((y / detail) % 2) == 0) { // "Even"
						// triangle one
						two = false;
						one2 = two2;
					} else {
						// triangle one
						one3 = one3 - (eblock * detail);
					}
				}
				if (one) {
					indices[count++] = one1;
					indices[count++] = one2;
					indices[count++] = one3;
				}
				if (two) {
					indices[count++] = two1;
					indices[count++] = two2;
					indices[count++] = two3;
				}
			}
		return indices;
	}

	/**
	 * returns the correct IndicisBuffer for a specific detail level.  This assumes
	 * that the buffer layout allows a simple precalculation
	 *
	 *@param detail current detail of the desired buffer
	 *@param indices indicis buffer array
	 *@param top should the top edge be sewn
	 *@param bottom should the bottom edge be sewn
	 *@param left should the left edge be sewn
	 *@param right should the right edge be sewn
	 */
	public static IntBuffer getIndicis(int detail, IntBuffer[] indices, boolean top, boolean bottom, boolean left, boolean right) {
		// detail here is the level number, not the vertex step; flags add top 8, bottom 4, left 2,
		// right 1, so level 2 with top and right gives 41.
		int ret = (detail * BUFFERS_PER_LEVEL);
		if (top)
			ret += 8;
		if (bottom)
			ret += 4;
		if (left)
			ret += 2;
		if (right)
			ret += 1;
		return indices[ret];
	}

	/**
	 * creates indice buffers for the specified block size and the number of required
	 * detail levels The returned buffers shall then be generally used for terrain
	 * creation
	 *
	 * Directions count : 1)top, 2) bottom, 3)left, 4)right MSB -> LSB
	 *
	 * Detail starts at the most detailed
	 *
	 */
	public static IntBuffer[] generateIndicis(int blocksize, int num) {

		int level, detail;
		int bufcount;
		detail = 1;
		// Full sets for levels 0 to num-1, but only the unsewn buffer for the coarsest level num,
		// so that level supports no edge flags.
		IntBuffer[] ret = new IntBuffer[(num * BUFFERS_PER_LEVEL) + 1];
		bufcount = 0;

		// Step doubles per level (1, 2, 4, ...), so blocksize must be divisible by 2 to the power
		// num.
		for (level = 0; level < num + 1; level++) {

			// Buffers are appended in flag order 0 to 15, so each position equals the bit value
			// getIndicis adds.
			ret[bufcount++] = BufferUtils.createIntBuffer(LODUtils.generateBuffer(blocksize, detail, false, false,
			                  false, false));
			if (level != num) {
				ret[bufcount++] = BufferUtils.createIntBuffer(LODUtils.generateBuffer(blocksize, detail, false, false,
				                  false, true));
				ret[bufcount++] = BufferUtils.createIntBuffer(LODUtils.generateBuffer(blocksize, detail, false, false,
				                  true, false));
				ret[bufcount++] = BufferUtils.createIntBuffer(LODUtils.generateBuffer(blocksize, detail, false, false,
				                  true, true));
				ret[bufcount++] = BufferUtils.createIntBuffer(LODUtils.generateBuffer(blocksize, detail, false, true,
				                  false, false));
				ret[bufcount++] = BufferUtils.createIntBuffer(LODUtils.generateBuffer(blocksize, detail, false, true,
				                  false,
				                  true));
				ret[bufcount++] = BufferUtils.createIntBuffer(LODUtils.generateBuffer(blocksize, detail, false, true,
				                  true, false));
				ret[bufcount++] = BufferUtils.createIntBuffer(LODUtils.generateBuffer(blocksize, detail, false, true,
				                  true, true));
				ret[bufcount++] = BufferUtils.createIntBuffer(LODUtils.generateBuffer(blocksize, detail, true, false,
				                  false, false));
				ret[bufcount++] = BufferUtils.createIntBuffer(LODUtils.generateBuffer(blocksize, detail, true, false,
				                  false,
				                  true));
				ret[bufcount++] = BufferUtils.createIntBuffer(LODUtils.generateBuffer(blocksize, detail, true, false,
				                  true, false));
				ret[bufcount++] = BufferUtils.createIntBuffer(LODUtils.generateBuffer(blocksize, detail, true, false,
				                  true, true));
				ret[bufcount++] = BufferUtils.createIntBuffer(LODUtils.generateBuffer(blocksize, detail, true, true,
				                  false, false));
				ret[bufcount++] = BufferUtils.createIntBuffer(LODUtils.generateBuffer(blocksize, detail, true, true, false,
				                  true));
				ret[bufcount++] = BufferUtils.createIntBuffer(LODUtils.generateBuffer(blocksize, detail, true, true, true,
				                  false));
				ret[bufcount++] = BufferUtils.createIntBuffer(LODUtils.generateBuffer(blocksize, detail, true, true, true,
				                  true));
			}
			detail += detail;
		}
		return ret;
	}
}
