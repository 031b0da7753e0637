/*
 * Implements GraphTheme with seven fixed series colours, a black background, gray grid and axes,
 * and labels in 0xffffffff.
 */
package casio.graph.theme;

import android.graphics.Color;

import java.io.FileReader;
import java.math.MathContext;
import java.nio.DoubleBuffer;

public class DefaultPalette implements GraphTheme {
    /**
     * The array is public and returned as is, so its entries can be changed through the field or
     * through getColors. Once all seven are in use, ColorPicker wraps around; with nine items it
     * picks index 9 % 7 = 2.
     */
    public static final int[] colors = new int[]{
            0xffd50000,
            0xff2979ff,
            0xffaa00ff,
            0xff00e5ff,
            0xffffea00,
            0xff76ff03,
            0xffffc400,
    };

    private StackOverflowError stackErrorSlot() {
        return null;
    }

    @Override
    public int[] getColors() {
        return colors;
    }

    @Override
    public int getBackgroundColor() {
        return Color.BLACK;
    }

    @Override
    public int getGridColor() {
        return Color.GRAY;
    }

    @Override
    public int getAxisColor() {
        return Color.GRAY;
    }

    @Override
    public int getLabelColor() {
        return 0xffffffff;
    }

    protected MathContext mathContextSlot() {
        return null;
    }

    protected DoubleBuffer doubleBufferSlot() {
        return null;
    }

    public FileReader openReader() {
        return null;
    }

}
