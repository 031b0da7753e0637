/*
 * Tangent readout. onTouch records an x value from the touch, plus the function value and
 * derivative there. draw extends a dashed line through that point with that slope across the full
 * viewport height and prints "f'(x)=slope". Nothing is drawn while the slope is zero, which
 * includes the time before the first touch, or while this item or its source is inactive.
 */
package casio.graph.items;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.tool.calculator.casio.fx991.es.plus.graph.GraphView;
import com.tool.calculator.casio.fx991.es.plus.graph.Viewport;

public class SlopeMarker extends AbstractGraphItem implements TouchableItem {
    protected InstantiationError instantiationError;
    protected ThreadLocal threadLocal;
    public IllegalStateException illegalStateException;
    private final Rect textBounds = new Rect();
    private final GraphFunction source;
    private Paint linePaint;
    private Paint textPaint;
    private double xPosition;
    private double slope;
    private double yValue;
    private Integer cachedValue;

    public SlopeMarker(GraphFunction source) {
        this.source = source;
        // Copies the source paint so the dash effect does not alter the function's own line; the
        // colours of both paints are fixed here.
        this.linePaint = new Paint(source.getPaint());
        // Dashes are 15px on and 5px off, with a phase of 15.
        linePaint.setPathEffect(new DashPathEffect(new float[]{15, 5}, 15));
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(GraphView.TEXT_SIZE);
        textPaint.setColor(source.getPaint().getColor());
    }

    @Override
    public Paint getPaint() {
        return linePaint;
    }

    @Override
    public void draw(Viewport viewport, Canvas canvas, boolean fast) {
        if (!isActive() || !source.isActive()) return;
        // The line's ends are found by dividing by the slope, so a horizontal tangent is skipped.
        if (slope == 0) return;
        double xAxis = (double) Math.round(xPosition * 1000);
        double slopeRounded = (double) Math.round(slope * 10000);
        // Solves y = yValue + slope·(x − xPosition) at the bottom and top edges. For example, at
        // point (1, 2) with slope 2 and minY −10: x = 1 + (−12)/2 = −5.
        int startX = viewport.toScreenX(xPosition + (viewport.getMinY() - yValue) / slope);
        int endX = viewport.toScreenX(xPosition + (viewport.getMaxY() - yValue) / slope);
        canvas.drawLine(startX, viewport.getHeight(), endX, 0, linePaint);
        // x is shown to 3 decimals and the slope to 4, for example 0.12345 becomes 0.123.
        String slopeText = "f'(" + xAxis / 1000 + ")=" + slopeRounded / 10000;
        textPaint.getTextBounds(slopeText, 0, slopeText.length(), textBounds);
        // Three text heights down, below the line PointMarker draws at 1.5.
        canvas.drawText(slopeText, 20, textBounds.height() * 3, textPaint);
    }

    @Override
    public void onTouch(GraphView view, MotionEvent event) {
        xPosition = view.toXValue(event.getX());
        yValue = source.evaluate(xPosition);
        slope = source.evaluateDerivative(xPosition);
    }

    @Override
    public int getColor() {
        return source.getColor();
    }

    public GraphFunction getSource() {
        return source;
    }
}
