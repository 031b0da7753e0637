package com.tool.calculator.casio.fx991.es.plus.graph;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.soltavik.common.util.DensityUtils;

/**
 * Colour swatch of a graph item: a short wave drawn with the item's paint.
 */
public class ColorPathView extends View {
    private final Path path = new Path();
    private Paint pathPaint;

    public ColorPathView(Context context) {
        super(context);
    }

    public ColorPathView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColorPathView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Draws with a stroke copy of the paint, so the swatch shows the colour and width of the
     * item whatever the item's own fill style; a null paint shows nothing.
     */
    public void setPathPaint(Paint paint) {
        if (paint == null) {
            pathPaint = null;
        } else {
            pathPaint = new Paint(paint);
            pathPaint.setAntiAlias(true);
            pathPaint.setStyle(Paint.Style.STROKE);
            pathPaint.setStrokeWidth(Math.max(paint.getStrokeWidth(), 2 * DensityUtils.density));
        }
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        path.rewind();
        float left = getPaddingLeft();
        float right = w - getPaddingRight();
        float middle = h / 2f;
        float amplitude = (h - getPaddingTop() - getPaddingBottom()) / 4f;
        path.moveTo(left, middle);
        path.cubicTo(left + (right - left) / 3, middle - 2 * amplitude,
                left + (right - left) * 2 / 3, middle + 2 * amplitude, right, middle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pathPaint != null) {
            canvas.drawPath(path, pathPaint);
        }
    }
}
