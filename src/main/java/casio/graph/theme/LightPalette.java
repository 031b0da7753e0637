/*
 * Fixed light colour set: seven curve colours, a white background, a light grey grid, and dark
 * grey axes and labels.
 */
package casio.graph.theme;

import android.graphics.Color;

/**
 * Light theme of the graph: dark curves on a white background.
 */
public class LightPalette implements GraphTheme {
    /**
     * getColors hands out this static array itself, so every caller shares it.
     */
    private static final int[] colors = {
            0xffd32f2f,
            0xff1565c0,
            0xff2e7d32,
            0xff6a1b9a,
            0xffef6c00,
            0xff00838f,
            0xff424242,
    };

    @Override
    public int[] getColors() {
        return colors;
    }

    @Override
    public int getBackgroundColor() {
        return Color.WHITE;
    }

    @Override
    public int getGridColor() {
        return Color.LTGRAY;
    }

    @Override
    public int getAxisColor() {
        return Color.DKGRAY;
    }

    @Override
    public int getLabelColor() {
        return Color.DKGRAY;
    }
}
