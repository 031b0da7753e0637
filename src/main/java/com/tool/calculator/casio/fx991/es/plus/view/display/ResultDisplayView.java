package com.tool.calculator.casio.fx991.es.plus.view.display;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import casio.engine.render.format.layout.FormulaBox;

/**
 * A math display for a result or a value: the expression is set against the right edge, as
 * results are on a calculator.
 */
public class ResultDisplayView extends BaseKeyView {

    public ResultDisplayView(Context context) {
        super(context);
    }

    public ResultDisplayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ResultDisplayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void drawContent(Canvas canvas) {
        FormulaBox formula = getFormulaView();
        int free = getWidth() - getPaddingLeft() - getPaddingRight() - (formula != null ? formula.getWidth() : 0);
        canvas.save();
        if (free > 0) {
            canvas.translate(free, 0);
        }
        super.drawContent(canvas);
        canvas.restore();
    }
}
