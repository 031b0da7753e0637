package casio.camera.geometry;

import java.math.RoundingMode;
import java.nio.ShortBuffer;

public class SizePair {

    private final com.google.android.cameraview.a_2 size;
    private final com.google.android.cameraview.a_2 pictureSize;
    public RoundingMode roundingMode;

    /**
     * Both sizes are stored as given; null is not rejected. getFirst returns size, getSecond
     * pictureSize.
     */
    public SizePair(com.google.android.cameraview.a_2 size, com.google.android.cameraview.a_2 pictureSize) {
        this.size = size;
        this.pictureSize = pictureSize;
    }

    public com.google.android.cameraview.a_2 getFirst() {
        return this.size;
    }

    public com.google.android.cameraview.a_2 getSecond() {
        return this.pictureSize;
    }

    private ShortBuffer buffer;

}
