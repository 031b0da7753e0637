package com.tool.calculator.casio.fx991.es.plus.graph;

import casio.graph.theme.GraphTheme;
import casio.graph.theme.LightPalette;

/**
 * The part of the plane that the graph shows, and the mapping between its values and the pixels
 * of a view of the given size. Screen y grows downwards, so maxY is at the top.
 */
public class Viewport {
    private static final double DEFAULT_RANGE = 10;
    private int width;
    private int height;
    private double minX = -DEFAULT_RANGE;
    private double maxX = DEFAULT_RANGE;
    private double minY = -DEFAULT_RANGE;
    private double maxY = DEFAULT_RANGE;
    private GraphTheme theme = new LightPalette();

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * A new size keeps the centre and the scale; the first size sets the default window.
     */
    public void setSize(int width, int height) {
        int oldWidth = this.width;
        int oldHeight = this.height;
        this.width = width;
        this.height = height;
        if (oldWidth <= 0 || oldHeight <= 0) {
            reset();
        } else {
            setWindow(minX, minY, maxX, maxY, (double) width / oldWidth, (double) height / oldHeight);
        }
    }

    /**
     * The default window: x from -10 to 10, y around 0 with the same scale as x.
     */
    public void reset() {
        double rangeY = DEFAULT_RANGE;
        if (width > 0 && height > 0) {
            rangeY = DEFAULT_RANGE * height / width;
        }
        setWindow(-DEFAULT_RANGE, -rangeY, DEFAULT_RANGE, rangeY, 1, 1);
    }

    /**
     * Shows the given window, with its width and height then multiplied by scaleX and scaleY
     * around its centre.
     */
    public void setWindow(double minX, double minY, double maxX, double maxY, double scaleX, double scaleY) {
        double centerX = (minX + maxX) / 2;
        double centerY = (minY + maxY) / 2;
        double halfX = (maxX - minX) / 2 * scaleX;
        double halfY = (maxY - minY) / 2 * scaleY;
        this.minX = centerX - halfX;
        this.maxX = centerX + halfX;
        this.minY = centerY - halfY;
        this.maxY = centerY + halfY;
    }

    /**
     * Moves the window by the given number of pixels, as a drag of the content does.
     */
    public void translate(float dx, float dy) {
        double shiftX = dx * (maxX - minX) / width;
        double shiftY = dy * (maxY - minY) / height;
        minX -= shiftX;
        maxX -= shiftX;
        minY += shiftY;
        maxY += shiftY;
    }

    /**
     * Zooms by the given factors, keeping the value under the pixel (focusX, focusY) in place.
     */
    public void zoom(float focusX, float focusY, double scaleX, double scaleY) {
        double valueX = toXValue(focusX);
        double valueY = toYValue(focusY);
        setWindow(minX, minY, maxX, maxY, scaleX, scaleY);
        double shiftX = valueX - toXValue(focusX);
        double shiftY = valueY - toYValue(focusY);
        minX += shiftX;
        maxX += shiftX;
        minY += shiftY;
        maxY += shiftY;
    }

    public double getMinX() {
        return minX;
    }

    public double getMaxX() {
        return maxX;
    }

    public double getMinY() {
        return minY;
    }

    public double getMaxY() {
        return maxY;
    }

    public int toScreenX(double x) {
        return (int) Math.round((x - minX) * width / (maxX - minX));
    }

    public int toScreenY(double y) {
        return (int) Math.round((maxY - y) * height / (maxY - minY));
    }

    public double toXValue(float x) {
        return minX + x * (maxX - minX) / width;
    }

    public double toYValue(float y) {
        return maxY - y * (maxY - minY) / height;
    }

    public GraphTheme getTheme() {
        return theme;
    }

    public void setTheme(GraphTheme theme) {
        this.theme = theme;
    }
}
