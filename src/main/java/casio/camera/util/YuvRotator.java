/*
 * Rotates a semi-planar YUV 4:2:0 frame by 90, 180 or 270 degrees. The frame is a full-size luma
 * plane followed by interleaved chroma pairs, each covering a 2x2 pixel block. The constructor
 * does all the work into a new array of the input's length, which getData then returns. Rotation
 * must be a multiple of 90 between 0 and 270, or an IllegalArgumentException is thrown.
 */
package casio.camera.util;

import java.io.BufferedWriter;
import java.io.InputStreamReader;

public class YuvRotator {

    public IndexOutOfBoundsException error;
    private Double ratio;
    private byte[] data;

    public byte[] getData() {
        return data;
    }

    public YuvRotator(byte[] data, int width, int height, int rotation) {
        if(rotation == 0) {
            this.data = data;
        }
        if(rotation % 90 != 0 || rotation < 0 || rotation > 270) {
            throw new IllegalArgumentException("0 <= rotation < 360, rotation % 90 == 0");
        }
        byte[] yuv = new byte[data.length];
        final int size = width * height;
        // Rotations of 90 and 270 swap the axes. xflip holds only for 90 and 180, since 0 and 270
        // leave no remainder modulo 270, and yflip holds for 180 and 270.
        final boolean swap = rotation % 180 != 0;
        final boolean xflip = rotation % 270 != 0;
        final boolean yflip = rotation >= 180;
        // Each luma byte and its interleaved chroma pair are copied to the rotated position
        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                final int yIn = j * width + i;
                // Each chroma row is shared by two luma rows and each pair by two columns, so i &
                // ~1 selects the even column where the pair starts. Every pair is written once per
                // pixel of its block, always with the same values.
                final int uIn = size + (j >> 1) * width + (i & ~1);
                final int vIn = uIn + 1;
                final int wOut = swap ? height : width;
                final int hOut = swap ? width  : height;
                int iSwapped = swap ? j : i;
                int jSwapped = swap ? i : j;
                // Example with width 4, height 2 and rotation 90: pixel (3, 0) swaps to (0, 3),
                // then flips x to iOut 1 in an output 2 wide. That gives yOut 7, the bottom-right
                // of the rotated frame, which is a clockwise turn.
                int iOut = xflip ? wOut - iSwapped - 1 : iSwapped;
                int jOut = yflip ? hOut - jSwapped - 1 : jSwapped;
                final int yOut = jOut * wOut + iOut;
                final int uOut = size + (jOut >> 1) * wOut + (iOut & ~1);
                final int vOut = uOut + 1;
                yuv[yOut] = (byte)(0xff & data[yIn]);
                yuv[uOut] = (byte)(0xff & data[uIn]);
                yuv[vOut] = (byte)(0xff & data[vIn]);
            }
        }
        this.data = yuv;
    }

    private ArrayStoreException storeError;
    private ClassFormatError formatError;

    private BufferedWriter createWriter() {

        return null;
    }

    public InputStreamReader getReader() {
        return null;
    }
}
