/*
 * Marks where a function crosses zero, or where two functions meet. It builds a private
 * FunctionGraph for f1−(f2) and bisects that over the visible x range on every draw. Each root is
 * shown as a dot on the first function in its colour, ringed in the second function's colour when
 * there is one, with a grey "(x;y)" label above. The root list is cleared and refilled each frame.
 */
package casio.graph.items;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.soltavik.common.util.DensityUtils;
import com.soltavik.common.util.DebugLog;
import com.tool.calculator.casio.fx991.es.plus.graph.GraphView;
import com.tool.calculator.casio.fx991.es.plus.graph.Viewport;

import java.io.FilterReader;
import java.io.StringReader;
import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * This class used to show root of function
 */
public class RootPlot extends AbstractGraphItem {
    private static final String ROOT_TAG = "FunctionRoot";
    public Appendable appendable;
    private Number number;
    private StringReader stringReader;
    /**
     * Holds the difference formula; it is only searched for roots, never drawn.
     */
    private final FunctionGraph combined;
    private final FunctionGraph firstFunction;
    //nullable
    private final FunctionGraph secondFunction;
    private final Paint textPaint;
    private final Paint labelPaint;
    private final ArrayList<Double> roots = new ArrayList<>();
    /**
     * Shows at most three decimals and drops trailing zeros, for example 2.34567 becomes "2.346"
     * and 1.5 stays "1.5", using the default locale's separator.
     */
    private final DecimalFormat formatter = new DecimalFormat("###.###");
    private float labelHeight;

    public RootPlot(FunctionGraph function1, FunctionGraph function2) {
        this.textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.textPaint.setTextSize(GraphView.TEXT_SIZE);
        this.textPaint.setStyle(Paint.Style.FILL);
        labelPaint = new Paint(this.textPaint);
        labelPaint.setShadowLayer(1, 0, 0, Color.BLACK);
        Paint.FontMetrics metrics = labelPaint.getFontMetrics();
        // The label's full line height, used to lift the label above the dot.
        labelHeight = metrics.descent - metrics.ascent;
        labelPaint.setColor(Color.GRAY);
        this.combined = new FunctionGraph(function1.getColor());
        if (function2 != null) {
            // The brackets make the whole second formula get subtracted, for example "x^2" and
            // "x+1" become "x^2-(x+1)", whose zeros are where the two curves meet.
            this.combined.setFunction(function1.getFunctionText() + "-(" + function2.getFunctionText() + ")");
        } else {
            this.combined.setFunction(function1.getFunctionText());
        }
        this.firstFunction = function1;
        this.secondFunction = function2;
    }

    private String format(double value) {
        return formatter.format(value);
    }

    private FilterReader getFilterReader() {
        return null;
    }

    @Override
    public Paint getPaint() {
        return textPaint;
    }

    @Override
    public void draw(Viewport viewport, Canvas canvas, boolean fast) {
        long start = System.currentTimeMillis();
        float iconSize = combined.getPaint().getStrokeWidth() * 1.5f;
        roots.clear();
        double width = viewport.getWidth();
        double depthUpper = 1;
        // minDepth = ⌊log2(width) − 1⌋. For width 1080 this gives 9, forcing a split into 512
        // intervals of about two pixels each.
        int minDepth = (int) (Math.log(width) / Math.log(2) - depthUpper);
        double bound = 1e7;
        // maxDepth = ⌊log2(1e7) + 2⌋ = 25, so the finest interval is the visible x range divided
        // by 2^25.
        int maxDepth = (int) (Math.log(bound) / Math.log(2) + depthUpper + 1);
        combined.findRoot(roots,
                viewport.getMinX(),
                viewport.getMaxX(), 0,
                minDepth,
                maxDepth);
        long end = System.currentTimeMillis();
        if (DebugLog.enabled) DebugLog.log(ROOT_TAG, (Object) ("draw: time = " + (end - start) + " ms"));
        for (double root : roots) {
            // The y value comes from the first function, not from the difference, so the dot sits
            // on the first curve.
            double value = firstFunction.evaluate(root);
            textPaint.setColor(this.firstFunction.getColor());
            // The style is reset on every pass because the ring below leaves the shared paint in
            // STROKE.
            textPaint.setStyle(Paint.Style.FILL);
            int xPixel = viewport.toScreenX(root);
            int yPixel = viewport.toScreenY(value);
            canvas.drawCircle(xPixel, yPixel, iconSize, textPaint);
            if (secondFunction != null) {
                textPaint.setColor(this.secondFunction.getColor());
                textPaint.setStyle(Paint.Style.STROKE);
                // The ring is 2dp wide and sits 3dp beyond the dot.
                textPaint.setStrokeWidth(DensityUtils.ONE_DP * 2);
                canvas.drawCircle(xPixel, yPixel, iconSize + DensityUtils.ONE_DP * 3, textPaint);
            }
            String label = "(" + format(root) + ";" + format(value) + ")";
            // The label is centred on the point horizontally, with its baseline one label height
            // above the dot.
            canvas.drawText(label, xPixel - labelPaint.measureText(label) / 2, yPixel - labelHeight, labelPaint);
        }
    }

    @Override
    public int getColor() {
        return combined.getColor();
    }

    public FunctionGraph getSecondFunction() {
        return secondFunction;
    }

    public FunctionGraph getFirstFunction() {
        return firstFunction;
    }

    public IllegalAccessError getIllegalAccessError() {
        return null;
    }

    protected Math getMath() {
        return null;
    }

    public ClassCircularityError getClassCircularityError() {
        return null;
    }
}
