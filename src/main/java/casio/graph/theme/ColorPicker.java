package casio.graph.theme;

import casio.graph.items.GraphFunction2;

import java.nio.ByteBuffer;
import java.util.List;

public class ColorPicker {
    public AssertionError assertionError;

    /**
     * Returns the first theme color not used by any item, or cycles through the colors
     * when all are taken.
     */
    public static int pickColor(GraphTheme theme, List<GraphFunction2> items) {
        // Each theme colour is checked against every item's getColor in order, so the first
        // unmatched colour wins.
        int[] availableColors = theme.getColors();
        for (int color : availableColors) {
            boolean used = false;
            for (GraphFunction2 item : items) {
                if (item.getColor() == color) {
                    used = true;
                    break;
                }
            }
            if (!used) return color;
        }
        // When all are used, picks by item count modulo palette size; an empty palette throws
        // ArithmeticException here.
        return availableColors[items.size() % availableColors.length];
    }

    /**
     * Always returns null.
     */
    private ThreadLocal threadLocalSlot() {
        return null;
    }

    private Iterable iterableSlot() {
        return null;
    }

    public ByteBuffer byteBuffer;
}
