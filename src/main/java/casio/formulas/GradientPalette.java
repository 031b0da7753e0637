/*
 * Keeps a fixed table of card gradients and two helpers: one turns a stored number into a
 * GradientDrawable orientation, the other decides from a gradient's colours whether text on it
 * should be light.
 */
package casio.formulas;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

/**
 * Background gradients for the formula cards. Each entry is {orientation, colour, colour...}: the
 * first value is the index of a GradientDrawable.Orientation, the rest are the gradient colours.
 */
public class GradientPalette {
    private static final int[][] GRADIENTS = {
            {0, 0xFF1A2980, 0xFF26D0CE},
            {1, 0xFFFF512F, 0xFFF09819},
            {2, 0xFF56AB2F, 0xFFA8E063},
            {3, 0xFF614385, 0xFF516395},
            {4, 0xFFFFE259, 0xFFFFA751},
            {5, 0xFFE0EAFC, 0xFFCFDEF3},
            {6, 0xFF834D9B, 0xFFD04ED6},
            {7, 0xFF00B4DB, 0xFF0083B0},
    };

    /**
     * Returns the static table itself, not a copy, so every caller shares the same arrays.
     */
    public int[][] getGradients() {
        return GRADIENTS;
    }

    public static GradientDrawable.Orientation orientationOf(int index) {
        GradientDrawable.Orientation[] orientations = GradientDrawable.Orientation.values();
        // Math.abs and the modulo keep any index in range: with the eight Android orientations,
        // index 9 maps to 1 and -3 maps to 3.
        return orientations[Math.abs(index) % orientations.length];
    }

    /**
     * True when the colours are dark on average, so white text reads better than black.
     */
    public static boolean needsLightText(int[] colors) {
        double luminance = 0;
        for (int color : colors) {
            // Each colour adds its weighted brightness scaled to 0..1, with alpha ignored: white
            // adds 1.0 and black adds 0, so a white-to-black pair averages 0.5 and gets light
            // text.
            luminance += (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        }
        // An empty array divides 0 by 0, giving NaN, and NaN < 0.6 is false, so the answer is
        // false.
        return luminance / colors.length < 0.6;
    }
}
