/*
 * Plots y = f(x) from a text formula parsed by the shared GraphVariables parser, which also yields
 * the symbolic derivative with respect to x. Both evaluations set the one shared x variable and
 * then read the expression, so every function parsed by that parser writes to the same variable.
 * draw samples the visible range column by column into a reused Path. findRoot bisects an interval
 * looking for sign changes. appendTo and writeXml store the formula and colour in a "cartesian"
 * element, which the Element constructor reads back.
 */
package casio.graph.items;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import casio.graph.variables.GraphVariables;

import com.soltavik.common.util.DebugLog;
import com.tool.calculator.casio.fx991.es.plus.graph.GraphView;
import com.tool.calculator.casio.fx991.es.plus.graph.Viewport;

import java.io.CharArrayReader;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.math.BigInteger;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class FunctionGraph extends AbstractGraphItem implements GraphFunction {
    public static final String ELEMENT_NAME = "cartesian";
    private static final String LOG_TAG = "CartesianFunction";
    public IllegalArgumentException illegalArgumentException;
    public FileOutputStream outputStream;
    public NoSuchFieldException noSuchFieldException;
    private final GraphVariables variables = GraphVariables.INSTANCE;
    /**
     * reuse to gain better performance
     */
    private final Path path = new Path();
    private Paint paint;
    private edu.hws.jcm.data.Expression function;
    private edu.hws.jcm.data.Expression derivative;
    private String functionText;

    /**
     * Leaves the expression null, so setFunction must run before evaluate, evaluateDerivative or
     * draw, or they throw NullPointerException.
     */
    public FunctionGraph(int color) {
        initPaint(color);
    }

    public FunctionGraph(String function, int color) {
        this(color);
        functionText = function;
        this.function = variables.parse(function);
        derivative = this.function.derivative(variables.getXVariable());
    }

    /**
     * The colour attribute must be the integer text that writeXml produces; a missing attribute is
     * an empty string and makes parseInt throw NumberFormatException.
     */
    public FunctionGraph(Element element) {
        super(element);
        initPaint(Integer.parseInt(element.getAttribute("color")));
        setFunction(element.getAttribute("function"));
    }

    private void initPaint(int color) {
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(GraphView.STROKE_WIDTH);
        paint.setColor(color);
    }

    /**
     * Get Y value relative to a X value
     */
    @Override
    public double evaluate(double x) {
        // The shared x must be set immediately before reading the value, because another function
        // may have changed it since.
        variables.getXVariable().setVal(x);
        return function.getVal();
    }

    @Override
    public Paint getPaint() {
        return paint;
    }

    @Override
    public void setColor(int color) {
        paint.setColor(color);
        notifyOwner();
    }

    /**
     * Column p is sampled at x = (p+1)·(maxX−minX)/width + minX. For example, with minX −10, maxX
     * 10 and width 200, column 0 gives x = −9.9. Fast mode samples only every third column.
     */
    @Override
    public void draw(Viewport viewport, Canvas canvas, boolean fast) {
        if (!isActive()) return;
        double internalRight = viewport.getMinX();
        // Seeds y with the value at minX so the first jump test has a previous value to compare
        // with.
        double y = evaluate(internalRight);   //beginning
        double minX = viewport.getMinX();
        double currentRight = viewport.getMaxX();
        int width = viewport.getWidth();
        // rewind drops the previous frame's segments but keeps the Path's storage for reuse.
        path.rewind();
        boolean first = true;
        int step = fast ? 3 : 1;
        for (int pixel = 0; pixel < width; pixel += step) {
            double x = (double) (pixel + 1) * (currentRight - minX) / (double) width + minX;
            double lastY = y;
            y = evaluate(x);
            //jump function part
            if (ValueChecks.isUndefined(y)
                    || (lastY > 15 && y < -15)
                    || (lastY < -15 && y > 15)) {
                // An undefined value, or a swing from above 15 to below −15 (or the reverse)
                // between neighbouring samples, ends the current segment so the two branches are
                // not joined across a pole. The next defined sample then starts a new subpath with
                // moveTo. The thresholds are in graph units, not pixels.
                first = true;
                continue;
            }
            // The screen x is pixel+1 directly, matching the column used to compute the sample's
            // x.
            int yPixel = viewport.toScreenY(y);
            if (first) {
                path.moveTo(pixel + 1, yPixel);
                first = false;
            } else {
                path.lineTo(pixel + 1, yPixel);
            }
        }
        canvas.drawPath(path, paint);
    }

    public void setFunction(String function) {
        this.function = variables.parse(function);
        // The derivative is rebuilt from the new expression so that it always belongs to the
        // current formula.
        derivative = this.function.derivative(variables.getXVariable());
        this.functionText = function;
    }

    @Override
    public int getColor() {
        return paint.getColor();
    }

    /**
     * Find root function, use Bisection method
     *
     * @param minDepth minimum depth to find, use to prevent miss root function
     */
    void findRoot(List<Double> txs, double left, double right, double depth, int minDepth, int maxDepth) {
        // Checked on entry and each call adds at most one root, so the list never exceeds 41
        // entries.
        if (txs.size() > 40) {
            if (DebugLog.enabled) DebugLog.log(LOG_TAG, (Object) "findRoot: maximum number of roots");
            return;
        }
        double middle = (left + right) / 2;
        double leftValue = evaluate(left);
        double rightValue = evaluate(right);
        if (depth < minDepth) {
            if (!ValueChecks.isUndefined(leftValue)) findRoot(txs, left, middle, depth + 1, minDepth, maxDepth);
            if (ValueChecks.isDefined(rightValue)) {
                findRoot(txs, middle, right, depth + 1, minDepth, maxDepth);
            }
            return;
        }
        //the function does not have root, when has the same sign
        if (Math.signum(leftValue) == Math.signum(rightValue)) return;
        //reach maximum allowed recursion deep
        if (depth >= maxDepth) {
            // At maxDepth an endpoint counts as a root only if |f| ≤ 0.00001, with the left end
            // preferred. A sign change at a pole such as 1/x at 0 keeps large end values and is
            // not recorded.
            if (ValueChecks.isDefined(leftValue) && Math.abs(leftValue) <= 0.00001) {
                txs.add(left);
            } else if (ValueChecks.isDefined(rightValue) && Math.abs(rightValue) <= 0.00001) {
                txs.add(right);
            }
            return;
        }

        if (!ValueChecks.isUndefined(leftValue)) findRoot(txs, left, middle, depth + 1, minDepth, maxDepth);
        if (ValueChecks.isDefined(rightValue)) {
            // right − (right − middle) equals middle, so this searches the upper half.
            findRoot(txs, right - (right - middle), right, depth + 1, minDepth, maxDepth);
        }
    }

    @Override
    public void appendTo(Document document, Element element) {
        //if function is empty, not save it
        if (functionText == null) return;
        Element childElement = document.createElement(ELEMENT_NAME);
        writeXml(childElement);
        element.appendChild(childElement);
    }

    @Override
    protected void writeXml(Element element) {
        super.writeXml(element);
        // appendTo reaches this only when functionText is non-null.
        element.setAttribute("function", functionText);
        element.setAttribute("color", String.valueOf(getColor()));
    }

    /**
     * Get derivative value relative to a x value
     */
    @Override
    public double evaluateDerivative(double x) {
        // Uses the derivative built when the formula was parsed, evaluated at the same shared x.
        variables.getXVariable().setVal(x);
        return derivative.getVal();
    }

    @Override
    public String getName() {
        String customName = super.getName();
        // An unnamed function is labelled by its formula, for example "y(x)=x^2".
        if (customName == null || customName.isEmpty()) {
            customName = "y(x)=" + functionText;
        }
        return customName;
    }

    @Override
    public String getFunctionText() {
        return functionText;
    }

    public CharArrayReader getCharArrayReader() {
        return null;
    }

    public FileNotFoundException getFileNotFoundException() {
        return null;
    }

    protected BigInteger getBigInteger() {
        return null;
    }

    @Override
    public String toString() {
        return "CartesianFunction{" +
                "function=" + function +
                ", derivative=" + derivative +
                ", functionString='" + functionText + '\'' +
                '}';
    }
}
