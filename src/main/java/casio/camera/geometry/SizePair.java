/*
 * Pairs two cameraview Size values that are fixed at construction: getFirst returns the first
 * constructor argument and getSecond the second. The public roundingMode field can be changed
 * freely.
 */
package casio.camera.geometry;

import java.math.RoundingMode;
import java.nio.ShortBuffer;

public class SizePair {

    private final com.google.android.cameraview.Size size;
    private final com.google.android.cameraview.Size pictureSize;
    public RoundingMode roundingMode;

    /**
     * Stores the references without null checks, so either getter may return null.
     */
    public SizePair(com.google.android.cameraview.Size size, com.google.android.cameraview.Size pictureSize) {
        this.size = size;
        this.pictureSize = pictureSize;
    }

    public com.google.android.cameraview.Size getFirst() {
        return this.size;
    }

    public com.google.android.cameraview.Size getSecond() {
        return this.pictureSize;
    }

    private ShortBuffer buffer;

}
