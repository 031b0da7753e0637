/*
 * Checks the graph Viewport's mapping between screen pixels and values as plain JUnit, without an
 * Android runner. Size, drag and zoom each change the window's x and y ranges, which the test
 * follows with worked numbers. A WindowBounds applies its ranges on its first draw only.
 */
package com.tool.calculator.casio.fx991.es.plus.graph;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import casio.graph.items.WindowBounds;

/**
 * The graph window: its default shape, a drag, a zoom around the fingers, a new view size, and
 * the window bounds of a document.
 */
public class GraphViewportTest {

    @Test
    public void movesAndZoomsTheWindow() {
        Viewport viewport = new Viewport();
        // x runs from -10 to 10 over 200 px, 0.1 per pixel; the same scale over 400 px gives a y
        // span of 40, from -20 to 20, and y = 10 lies (20 - 10) / 0.1 = 100 px from the top.
        viewport.setSize(200, 400);
        // x from -10 to 10, y at the same scale.
        assertEquals(-20, viewport.getMinY(), 1e-9);
        assertEquals(20, viewport.getMaxY(), 1e-9);
        assertEquals(100, viewport.toScreenX(0));
        assertEquals(100, viewport.toScreenY(10));

        // The content follows the finger: dragging right and down shows what was left and above.
        viewport.translate(50, 100);
        assertEquals(-15, viewport.getMinX(), 1e-9);
        assertEquals(-10, viewport.getMinY(), 1e-9);

        // The value under the fingers stays under them.
        double x = viewport.toXValue(30);
        double y = viewport.toYValue(70);
        // The factors scale each axis's span: x 20 × 0.5 = 10 and y 40 × 2 = 80, keeping the
        // values under pixel (30, 70) in place.
        viewport.zoom(30, 70, 0.5, 2);
        assertEquals(x, viewport.toXValue(30), 1e-9);
        assertEquals(y, viewport.toYValue(70), 1e-9);
        assertEquals(10, viewport.getMaxX() - viewport.getMinX(), 1e-9);
        assertEquals(80, viewport.getMaxY() - viewport.getMinY(), 1e-9);

        // A new size keeps the centre and the scale.
        double centerX = (viewport.getMinX() + viewport.getMaxX()) / 2;
        // The x scale stays 10 / 200 = 0.05 per pixel, so 400 px spans 20; the height is
        // unchanged, so y still spans 80.
        viewport.setSize(400, 400);
        assertEquals(centerX, (viewport.getMinX() + viewport.getMaxX()) / 2, 1e-9);
        assertEquals(20, viewport.getMaxX() - viewport.getMinX(), 1e-9);
        assertEquals(80, viewport.getMaxY() - viewport.getMinY(), 1e-9);
    }

    @Test
    public void boundsOfADocumentSetTheWindowOnce() {
        Viewport viewport = new Viewport();
        viewport.setSize(100, 100);
        WindowBounds bounds = new WindowBounds(0, 5, -1, 1);
        bounds.draw(viewport, null, false);
        assertEquals(5, viewport.getMaxX(), 0);
        assertEquals(-1, viewport.getMinY(), 0);
        // At 5 units over 100 px, 10 px moves x by 0.5, so maxX becomes 4.5; the second draw
        // leaves that as it is.
        viewport.translate(10, 0);
        bounds.draw(viewport, null, false);
        assertEquals(4.5, viewport.getMaxX(), 1e-9);
    }
}
