/*
 * Touch-driven readout for one function. onTouch turns the touch into an input value and stores
 * the function's value there. draw puts a ringed dot at that point and writes "f(x)=y" near the
 * top-left corner. For a PolarFunction source the input is an angle θ and the dot is placed at
 * (r·cos θ, r·sin θ), with r the function value. Before any touch both stored values are 0.
 */
package casio.graph.items;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.soltavik.common.util.DensityUtils;
import com.tool.calculator.casio.fx991.es.plus.graph.GraphView;
import com.tool.calculator.casio.fx991.es.plus.graph.Viewport;

public class PointMarker extends AbstractGraphItem implements TouchableItem {
    private final Paint paint;
    private final Rect textBounds = new Rect();
    private final GraphFunction source;
    private double xValue;
    private double yValue;

    public PointMarker(GraphFunction source) {
        this.source = source;
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paint.setTextSize(GraphView.TEXT_SIZE);
    }


    @Override
    public Paint getPaint() {
        return paint;
    }

    @Override
    public void draw(Viewport viewport, Canvas canvas, boolean fast) {
        // The label rounds x to 3 decimals and y to 4, for example 1.23456 becomes 1.235 and
        // 0.123456 becomes 0.1235.
        double xAxis = (double) Math.round(xValue * 1000) / 1000;
        double yAxis = (double) Math.round(yValue * 10000) / 10000;
        int x = viewport.toScreenX(source instanceof PolarFunction ? yValue * Math.cos(xValue) : xValue);
        int y = viewport.toScreenY(source instanceof PolarFunction ? yValue * Math.sin(xValue) : yValue);
        // The colour is read from the source on every draw, so a colour change on the function
        // shows at once.
        paint.setColor(source.getColor());
        paint.setStyle(Paint.Style.FILL);
        float iconSize = GraphView.STROKE_WIDTH * 1.5f;
        canvas.drawCircle(x, y, iconSize, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(DensityUtils.ONE_DP);
        // The outline ring sits 2dp outside the dot and is drawn with a 1dp stroke.
        canvas.drawCircle(x, y, iconSize + DensityUtils.ONE_DP * 2, paint);
        paint.setStyle(Paint.Style.FILL);
        String text = "f(" + xAxis + ")=" + yAxis;
        paint.getTextBounds(text, 0, text.length(), textBounds);
        // The text baseline is drawn 20px from the left and 1.5 text heights from the top.
        canvas.drawText(text, 20, (float) (textBounds.height() + textBounds.height() / 2d), paint);
    }

    @Override
    public void onTouch(GraphView view, MotionEvent event) {
        // The angle of the touch point: for x > 0 it is atan(y/x); every other branch adds π. For
        // example, a touch at (−1, 1) gives atan(−1) + π = 3π/4.
        if (source instanceof PolarFunction) {
            double x = view.toXValue(event.getX());
            double y = view.toYValue(event.getY());
            double value;
            if (x > 0) {
                value = Math.atan(y / x);
            } else if (y > 0) {
                value = Math.atan(y / x) + Math.PI;
            } else if (y == 0) {
                value = Math.atan(y / x) + Math.PI;
            } else {
                value = Math.atan(y / x) + Math.PI;
            }
            this.xValue = value;
        } else {
            this.xValue = view.toXValue(event.getX());
        }
        // For a polar source this value is the radius at the chosen angle.
        this.yValue = source.evaluate(xValue);
    }

    @Override
    public int getColor() {
        return source.getColor();
    }

    public GraphFunction getSource() {
        return source;
    }
}
