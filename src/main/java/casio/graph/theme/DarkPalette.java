/*
 * Implements GraphTheme with six fixed series colours, a white background, gray grid and axes, and
 * black labels.
 */
package casio.graph.theme;

import android.graphics.Color;

import java.io.CharConversionException;
import java.nio.BufferUnderflowException;

public class DarkPalette implements GraphTheme {
    /**
     * getColors returns this array itself, so ColorPicker scans these six entries in order and,
     * once all are taken, picks entry items.size() % 6.
     */
    private static final int[] colors = {
            0xffc74440,
            0xff2d70b3,
            0xff388c46,
            0xff6042a6,
            0xfffa7e19,
            0xff000000,
    };

    private UnsupportedOperationException unsupportedSlot;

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
        return Color.GRAY;
    }

    @Override
    public int getAxisColor() {
        return Color.GRAY;
    }

    @Override
    public int getLabelColor() {
        return Color.BLACK;
    }

    public BufferUnderflowException bufferUnderflow;
    private CharConversionException charConversionSlot;
}
