/*
 * Supplies, as ARGB ints, the curve palette and the background, grid, axis and label colours of a
 * graph.
 */
package casio.graph.theme;

/**
 * Colours of the graph: the palette for new functions, the background, the grid, the axes and
 * the labels.
 */
public interface GraphTheme {
    int[] getColors();

    int getBackgroundColor();

    int getGridColor();

    int getAxisColor();

    int getLabelColor();
}
