/*
 * Splits the circle into four quarter arcs plus CENTER, which covers the whole circle. fromAngle
 * returns the first constant, in declaration order, whose closed arc holds the angle, so a shared
 * edge goes to the earlier one: π gives TOP_LEFT.
 */
package com.tool.calculator.casio.fx991.es.plus.view.dragbutton;

import static java.lang.Math.PI;

public enum DragAnchor {
    TOP_LEFT(PI, 3 * (PI / 2)),
    TOP_RIGHT(3 * (PI / 2), 2 * PI),
    RIGHT_BOTTOM(0, PI / 2),
    LEFT_BOTTOM(PI / 2, PI),
    CENTER(0, 2 * PI);
    private final double startAngle;

    private final double endAngle;
    DragAnchor(double startAngle, double endAngle) {
        this.startAngle = startAngle;
        this.endAngle = endAngle;
    }

    public static DragAnchor fromAngle(double angle) {
        // Java's % keeps the sign, so -1 stays -1, matches no arc and yields CENTER.
        double realAngle = angle % (2 * PI);
        for (DragAnchor anchor : DragAnchor.values())
            if (anchor.containsAngle(realAngle))
                return anchor;
        return CENTER;
    }

    boolean containsAngle(double angle) {
        return startAngle <= angle && angle <= endAngle;
    }
}
