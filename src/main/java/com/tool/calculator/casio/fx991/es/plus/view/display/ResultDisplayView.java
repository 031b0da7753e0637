/*
 * Measures and draws a formula right-aligned inside its padding. When the whole content is one
 * StringToken too wide to fit, onMeasure builds a wrapped StaticLayout and grows the height to fit
 * it. drawContent then draws that layout instead of the formula. The two methods share the message
 * field, so drawing depends on the latest measure pass.
 */
package com.tool.calculator.casio.fx991.es.plus.view.display;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.util.AttributeSet;

import casio.engine.render.format.layout.FormulaBox;
import casio.expr.token.StringToken;

/**
 * A math display for a result or a value: the expression is set against the right edge, as
 * results are on a calculator. A message wider than the view, such as an error, wraps.
 */
public class ResultDisplayView extends BaseKeyView {
    private StaticLayout message;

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
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        FormulaBox formula = getFormulaView();
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        // Reset on every measure so a message from an earlier expression never outlives it.
        message = null;
        // Wraps only a lone StringToken whose box is wider than the inner width. The width > 0
        // test skips wrapping while the view has no usable width yet.
        if (tokens.size() == 1 && tokens.get(0) instanceof StringToken && formula != null
                && formula.getBoxWidth() > width && width > 0) {
            message = new StaticLayout(tokens.get(0).getSymbol(), renderContext.getFontInfo().getTextPaint(), width,
                    Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
            // Only the height changes: wrapped text height plus top and bottom padding. The
            // measured width is kept.
            setMeasuredDimension(getMeasuredWidth(), message.getHeight() + getPaddingTop() + getPaddingBottom());
        }
    }

    @Override
    protected void drawContent(Canvas canvas) {
        FormulaBox formula = getFormulaView();
        // Space left beside the formula. For example, width 300, padding 10 and 10, and formula
        // width 200 give 80, the shift that puts the formula against the right edge.
        int free = getWidth() - getPaddingLeft() - getPaddingRight() - (formula != null ? formula.getWidth() : 0);
        // Save and restore bracket the translation so nothing drawn after this method is shifted.
        canvas.save();
        if (message != null) {
            canvas.translate(getPaddingLeft(), getPaddingTop());
            message.draw(canvas);
        } else {
            // A formula as wide as the view or wider gets no shift and starts at the left padding.
            if (free > 0) {
                canvas.translate(free, 0);
            }
            super.drawContent(canvas);
        }
        canvas.restore();
    }
}
