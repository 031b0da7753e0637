/*
 * A FormulaDisplayView whose only change is how it takes the view that scrolls it. Its three
 * constructors pass straight to the superclass.
 */
package com.tool.calculator.casio.fx991.es.plus.view.display;

import android.content.Context;
import android.util.AttributeSet;

import casio.view.ScrollableView;

/**
 * A math display that the keyboard edits: it keeps its cursor in sight inside the view that
 * scrolls it.
 */
public class BaseKeyView extends FormulaDisplayView {

    public BaseKeyView(Context context) {
        super(context);
    }

    public BaseKeyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseKeyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Stores the scroller in the field inherited from FormulaDisplayView and does not call the
     * superclass version.
     */
    @Override
    public void setScrollView(ScrollableView scrollView) {
        this.scrollView = scrollView;
    }
}
