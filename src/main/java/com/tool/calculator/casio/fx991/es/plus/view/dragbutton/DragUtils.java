package com.tool.calculator.casio.fx991.es.plus.view.dragbutton;

import android.graphics.PointF;

import java.util.HashMap;

public final class DragUtils {
    private DragUtils() {

    }

    private static float hypot(float x, float y) {
        // Squares both legs and takes the square root; for example, 3 and 4 give 5.
        return (float) Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2));
    }

    public static float distance(PointF a, PointF b) {
        return hypot(b.x - a.x, b.y - a.y);
    }

    /**
     * creat a drag label hashMap containing a label for every drag anchor, keys named like the drag anchors
     *
     * @param c  - label for center button
     * @param tl - label for top_left drag anchor
     * @param tr - label for top_right drag anchor
     * @param bl - label for left_bottom drag anchor
     * @param br - label for right_bottom drag anchor
     * @return Map from all drag anchors to the defined labels
     */
    public static HashMap<DragAnchor, String> createLabelMap(String c, String tl, String tr, String bl, String br) {
        // Every anchor gets a key even when its label is null, so lookups for any of the five
        // anchors find an entry.
        HashMap<DragAnchor, String> result = new HashMap<>();
        result.put(DragAnchor.CENTER, c);
        result.put(DragAnchor.TOP_LEFT, tl);
        result.put(DragAnchor.TOP_RIGHT, tr);
        result.put(DragAnchor.LEFT_BOTTOM, bl);
        result.put(DragAnchor.RIGHT_BOTTOM, br);
        return result;
    }

    public static PointF subtract(PointF a, PointF b) {
        return new PointF(a.x - b.x, a.y - b.y);
    }

    /**
     * Signed angle from a to b in the range -PI to PI, positive when counter-clockwise; for
     * example, (1,0) to (0,1) gives PI/2.
     */
    public static double angleBetween(PointF a, PointF b) {
        double scalarProduct = a.x * b.x + a.y * b.y;
        double crossZ = a.x * b.y - a.y * b.x;
        return Math.atan2(crossZ, scalarProduct);
    }
}
