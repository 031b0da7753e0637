/*
 * Exposes the inherited expression accessors under other names: setValue replaces the shown
 * ExpressionList, and getVariable reads back whatever getExpression then returns.
 */
package com.tool.calculator.casio.fx991.es.plus.view.display;

import android.content.Context;
import android.util.AttributeSet;

import casio.expression.ExpressionList;

/**
 * A math display holding one value, such as the number of rows of a matrix being edited.
 */
public class HeaderDisplayView extends BaseKeyView {

    public HeaderDisplayView(Context context) {
        super(context);
    }

    public HeaderDisplayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeaderDisplayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Replaces the whole shown expression rather than editing it.
     */
    public void setValue(ExpressionList value) {
        setExpression(value);
    }

    public ExpressionList getVariable() {
        return getExpression();
    }
}
