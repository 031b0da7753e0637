/*
 * Base for the grid items. The constructor builds three paints (a thicker paint for the axes, a
 * thinner translucent copy for grid lines, and a text paint) and measures the label height and
 * padding that subclasses use to place labels. A subclass calls draw first to recolour those
 * paints from the viewport's theme, then places and labels its lines with stepSize and
 * formatValue, and calls drawAxes last.
 */
package casio.graph.grid;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import casio.graph.items.AbstractGraphItem;
import casio.graph.items.GraphFunction2;
import casio.graph.theme.GraphTheme;

import com.soltavik.common.util.DensityUtils;
import com.tool.calculator.casio.fx991.es.plus.graph.GraphStyle;
import com.tool.calculator.casio.fx991.es.plus.graph.Viewport;

import java.io.OutputStreamWriter;
import java.math.BigInteger;
import java.text.DecimalFormat;

import org.h.b.f.ae;

/**
 * Shared paints, label metrics and step selection for the grids; subclasses draw the grid in draw.
 */
public abstract class GridBase extends AbstractGraphItem implements GraphFunction2 {
    private static DecimalFormat scientificFormat = new DecimalFormat("0.##E0");
    private static DecimalFormat decimalFormat = new DecimalFormat("0.###");
    private static DecimalFormat integerFormat = new DecimalFormat("###.##");
    //nice values for the step size
    private final double[] niceSteps = {1, 2, 2.5, 5, 10, 20, 25, 50, 100};
    final boolean showGridLines;
    final boolean showAxes;
    final boolean showLabels;
    Paint gridPaint;
    float labelAscent;
    float labelPadding;
    Paint labelPaint;
    private Paint basePaint;
    protected String labelText;
    protected Short shortValue;
    protected ThreadDeath spareThread() {
        return null;
    }

    public BigInteger largeValue;

    protected OutputStreamWriter openWriter() {
        return null;
    }

    public ArrayIndexOutOfBoundsException spareError;

    GridBase(boolean showGridLines, boolean showAxes, boolean showLabels) {
        this.showGridLines = showGridLines;
        this.showAxes = showAxes;
        this.showLabels = showLabels;
        this.basePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.basePaint.setColor(Color.GRAY);
        this.basePaint.setStyle(Paint.Style.STROKE);
        this.basePaint.setStrokeWidth(2 * DensityUtils.density);

        // gridPaint starts as a copy of basePaint and then gets alpha 100 of 255 and half the
        // stroke width.
        this.gridPaint = new Paint(basePaint);
        this.gridPaint.setAlpha(100);
        this.gridPaint.setStyle(Paint.Style.STROKE);
        this.gridPaint.setStrokeWidth(DensityUtils.density);

        this.labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.labelPaint.setColor(Color.GRAY);
        this.labelPaint.setTextSize(GraphStyle.textSize);

        Paint.FontMetrics fontMetrics = labelPaint.getFontMetrics();
        // Font-metric ascent is negative, so this difference is the full height of a label line.
        this.labelAscent = fontMetrics.descent - fontMetrics.ascent;
        this.labelPadding = this.labelPaint.measureText(" ");
    }

    public static String formatValue(double value, double step) {
        if (ae.d(value)) {
            return "0";
        }
        DecimalFormat format;
        // Only the step's magnitude matters. A step below 0.001 gives scientific form (0.00025
        // becomes 2.5E-4), a step below 1 gives up to three decimals, and larger steps give up to
        // two (2.5 stays 2.5).
        step = Math.abs(step);
        if (step < 0.001) {
            format = scientificFormat;
        } else if (step < 1) {
            format = decimalFormat;
        } else {
            format = integerFormat;
        }
        return format.format(value);
    }

    double stepSize(double upper, double lower, int extent) {
        // The aim is one line per 120 density-scaled pixels. For example, with density 3, an
        // extent of 1080 and a range of 10, intervals is 3 and pow10 is 0.1. The step then grows
        // 0.2, 0.25, 0.5, 1, 2, 2.5 and stops because 10 / 5 = 2 is not above 3.
        float spacing = 120 * DensityUtils.density;
        float intervals = extent / spacing;
        double range = upper - lower;
        double log = Math.round(Math.log10(range) - 2);
        double pow10 = Math.pow(10, log);
        // The search starts at index 1, so the result lies between 2 * pow10 and 100 * pow10.
        int i = 1;
        double stepSize = niceSteps[i] * pow10;
        while (i + 1 < niceSteps.length && (range / (niceSteps[i + 1] * pow10)) > intervals) {
            stepSize = niceSteps[++i] * pow10;
        }
        return stepSize;
    }

    @Override
    public Paint getPaint() {
        return basePaint;
    }

    /**
     * Each axis is a full-length line through the screen position of 0, and both are skipped when
     * showAxes is false.
     */
    void drawAxes(Viewport viewport, Canvas canvas) {
        int width = viewport.getWidth();
        int height = viewport.getHeight();
        if (!showAxes) return;
        int axisOriginX = viewport.toScreenX(0);
        int axisOriginY = viewport.toScreenY(0);
        canvas.drawLine(axisOriginX, 0, axisOriginX, height, basePaint);
        canvas.drawLine(0, axisOriginY, width, axisOriginY, basePaint);
    }

    @Override
    public void draw(Viewport viewport, Canvas canvas, boolean antialiasing) {
        GraphTheme theme = viewport.getTheme();
        labelPaint.setColor(theme.getLabelColor());
        basePaint.setColor(theme.getAxisColor());
        gridPaint.setColor(theme.getGridColor());
        // setColor also replaces the alpha, so the translucency is set again after each recolour.
        gridPaint.setAlpha(100);

    }

    @Override
    public int getColor() {
        // ColorPicker compares getColor with theme colours, so 0 here matches only a transparent
        // colour entry.
        return 0;
    }
}
