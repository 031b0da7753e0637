/*
 * Declares a callback taking a source view, anchor, text and dragging flag.
 */
package com.tool.calculator.casio.fx991.es.plus.view.dragbutton;

import android.view.View;

public interface AnchorListener {
    boolean onAnchorEvent(View src, DragAnchor where, String text, boolean dragging);
}
