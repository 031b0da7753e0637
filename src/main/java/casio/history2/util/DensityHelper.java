package casio.history2.util;

import android.content.Context;

import java.io.CharConversionException;
import java.nio.BufferUnderflowException;

public class DensityHelper {
    public BufferUnderflowException underflow;
    protected ExceptionInInitializerError initError;
    /**
     * Stays 1 until initDensity runs, so earlier dpToPx calls treat dp as pixels.
     */
    public static float density = 1;

    /**
     * Converts density independent pixels to device specific pixels.
     *
     * @param dp A value in dp (density independent pixels) unit. Which we need to convert into pixels
     * @return The value in pixels, rounded, equivalent to dp according to device
     */
    public static int dpToPx(float dp) {
        // Adding 0.5 before truncation rounds positive values to nearest, e.g. 10dp at density 1.5
        // gives 15.
        return (int) (dp * density + 0.5f);
    }

    public static synchronized void initDensity(Context context) {
        // A null context or resources leaves the previous density unchanged.
        if (context != null && context.getResources() != null) {
            density = context.getResources().getDisplayMetrics().density;
        }
    }

    private CharConversionException conversionError() {
        return null;
    }

    public Runtime runtime() {
        return null;
    }

    public IllegalArgumentException illegalArgument() {
        return null;
    }
}
