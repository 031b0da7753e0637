/*
 * Draws the curve of an equation or inequation in x and y by sampling the difference of its two
 * sides on a pixel grid, joining sign changes into line segments and shading cells where an
 * inequation holds. setFunction splits the text at the first comparison sign and parses both
 * sides; draw then calls evaluate, which sets the shared x and y variables of GraphVariables for
 * each sample. The function text and colour round-trip through XML attributes.
 */
package casio.graph.items;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import casio.graph.variables.GraphVariables;

import com.tool.calculator.casio.fx991.es.plus.graph.GraphView;
import com.tool.calculator.casio.fx991.es.plus.graph.Viewport;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Implicit function of x and y: an equation such as x^2+y^2=4 is drawn as its curve, an
 * inequation such as y<x^2 also shades the region where it holds. Text without a comparison
 * sign means f(x,y)=0.
 */
public class FunctionItem extends AbstractGraphItem {
    public static final String ELEMENT_NAME = "implicit";
    /**
     * Alternation is tried left to right, so at a '<' the two-character "<=" wins over "<", and
     * y<=x is split as y, <=, x rather than y, <, =x.
     */
    private static final Pattern RELATION = Pattern.compile("<=|>=|==|=|<|>|≤|≥");
    /**
     * Alpha of the shading on the 0..255 scale, about 24% opaque.
     */
    private static final int FILL_ALPHA = 60;
    private final GraphVariables variables = GraphVariables.INSTANCE;
    private final Path path = new Path();
    private Paint paint;
    private Paint fillPaint;
    private edu.hws.jcm.data.Expression left;
    private edu.hws.jcm.data.Expression right;
    private String relation;
    private String functionText;

    public FunctionItem(int color) {
        initPaint(color);
    }

    public FunctionItem(String function, int color) {
        this(color);
        setFunction(function);
    }

    public FunctionItem(Element element) {
        super(element);
        initPaint(Integer.parseInt(element.getAttribute("color")));
        setFunction(element.getAttribute("function"));
    }

    private void initPaint(int color) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(GraphView.STROKE_WIDTH);
        paint.setColor(color);
        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
    }

    public void setFunction(String function) {
        Matcher matcher = RELATION.matcher(function);
        String leftText = function;
        // Text with no comparison sign is read as text = 0, so x^2+y^2-4 becomes x^2+y^2-4 = 0.
        String rightText = "0";
        String relation = "=";
        if (matcher.find()) {
            leftText = function.substring(0, matcher.start());
            rightText = function.substring(matcher.end());
            relation = matcher.group();
        }
        edu.hws.jcm.data.Expression left = variables.parse(leftText);
        edu.hws.jcm.data.Expression right = variables.parse(rightText);
        // Fields are assigned only after both sides are parsed, so the four fields change
        // together.
        this.left = left;
        this.right = right;
        this.relation = relation;
        this.functionText = function;
    }

    public String getFunctionText() {
        return functionText;
    }

    /**
     * Left side minus right side at (x, y): zero on the curve.
     */
    private double evaluate(double x, double y) {
        variables.getXVariable().setVal(x);
        variables.getYVariable().setVal(y);
        return left.getVal() - right.getVal();
    }

    private boolean holds(double value) {
        // Only strict and non-strict inequalities can return true; "=" and "==" fall to default,
        // so equations are drawn as curves without shading.
        switch (relation) {
            case "<":
                return value < 0;
            case ">":
                return value > 0;
            case "<=":
            case "≤":
                return value <= 0;
            case ">=":
            case "≥":
                return value >= 0;
            default:
                return false;
        }
    }

    @Override
    public Paint getPaint() {
        return paint;
    }

    @Override
    public int getColor() {
        return paint.getColor();
    }

    /**
     * Samples the window on a grid of cells. Cells where the inequation holds are shaded, and in
     * each cell whose corners change sign the curve is drawn between the interpolated crossings.
     */
    @Override
    public void draw(Viewport viewport, Canvas canvas, boolean fast) {
        if (!isActive() || left == null) return;
        // Fast drawing uses 16-pixel cells and full drawing 6-pixel cells; smaller cells give more
        // samples and a smoother curve.
        int cell = fast ? 16 : 6;
        // The extra column and row make the grid reach past the edge: a width of 100 with 6-pixel
        // cells gives 17 cells and 18 samples, up to x = 102.
        int columns = viewport.getWidth() / cell + 1;
        int rows = viewport.getHeight() / cell + 1;
        fillPaint.setColor(paint.getColor());
        // setColor also replaces alpha, so the see-through alpha must be set after it.
        fillPaint.setAlpha(FILL_ALPHA);
        double[] upper = new double[columns + 1];
        double[] lower = new double[columns + 1];
        float[] crossings = new float[8];
        path.rewind();
        for (int row = 0; row <= rows; row++) {
            double y = viewport.toYValue(row * cell);
            for (int column = 0; column <= columns; column++) {
                // Each row fills lower with the values at its y while upper still holds the row
                // above, so every sample is evaluated once.
                lower[column] = evaluate(viewport.toXValue(column * cell), y);
            }
            if (row > 0) {
                float top = (row - 1) * cell;
                for (int column = 0; column < columns; column++) {
                    float leftX = column * cell;
                    // Corners are a top-left, b top-right, c bottom-right and d bottom-left; a
                    // cell is shaded by its top-left corner alone.
                    double a = upper[column];
                    double b = upper[column + 1];
                    double c = lower[column + 1];
                    double d = lower[column];
                    if (holds(a)) {
                        canvas.drawRect(leftX, top, leftX + cell, top + cell, fillPaint);
                    }
                    int count = 0;
                    // Edges are checked top, right, bottom, left, and the crossings are paired in
                    // that order into segments; in a cell with four crossings the first two and
                    // the last two are joined.
                    count = addCrossing(crossings, count, a, b, leftX, top, leftX + cell, top);
                    count = addCrossing(crossings, count, b, c, leftX + cell, top, leftX + cell, top + cell);
                    count = addCrossing(crossings, count, d, c, leftX, top + cell, leftX + cell, top + cell);
                    count = addCrossing(crossings, count, a, d, leftX, top, leftX, top + cell);
                    for (int i = 0; i + 3 < count; i += 4) {
                        path.moveTo(crossings[i], crossings[i + 1]);
                        path.lineTo(crossings[i + 2], crossings[i + 3]);
                    }
                }
            }
            // Swapping makes this row's values the next row's upper without allocating new arrays.
            double[] swap = upper;
            upper = lower;
            lower = swap;
        }
        canvas.drawPath(path, paint);
    }

    /**
     * Adds the point between (x1, y1) and (x2, y2) where the value changes sign, if it does.
     */
    private static int addCrossing(float[] out, int count, double v1, double v2,
                                   float x1, float y1, float x2, float y2) {
        // NaN or infinite corners give no crossing, so the curve stops at undefined regions; zero
        // counts as positive in the sign test below.
        if (ValueChecks.isUndefined(v1) || ValueChecks.isUndefined(v2)) return count;
        if ((v1 < 0) == (v2 < 0)) return count;
        if (count >= out.length) return count;
        // The signs differ, so v1 - v2 is never zero and the fraction lies in 0..1: v1 = -1 and v2
        // = 3 give 0.25, a quarter of the way from the first point.
        float fraction = (float) (v1 / (v1 - v2));
        out[count] = x1 + (x2 - x1) * fraction;
        out[count + 1] = y1 + (y2 - y1) * fraction;
        return count + 2;
    }

    @Override
    public void appendTo(Document document, Element element) {
        if (functionText == null) return;
        Element childElement = document.createElement(ELEMENT_NAME);
        writeXml(childElement);
        element.appendChild(childElement);
    }

    @Override
    protected void writeXml(Element element) {
        super.writeXml(element);
        element.setAttribute("function", functionText);
        // The colour is stored as a signed int, for example opaque red 0xFFFF0000 as -65536, which
        // the Element constructor reads back with Integer.parseInt.
        element.setAttribute("color", String.valueOf(getColor()));
    }

    @Override
    public String getName() {
        String customName = super.getName();
        if (customName == null || customName.isEmpty()) {
            customName = functionText;
        }
        return customName;
    }
}
