/*
 * Draws a curve from two expressions of t, sampled at even steps between two bounds and joined
 * into one path, and saves or restores the expressions, colour and bounds as XML attributes. Both
 * expressions read t from the shared GraphVariables singleton, so draw sets its T variable before
 * each pair of reads. The expression fields stay null until their setters run, and until then draw
 * and appendTo do nothing.
 */
package casio.graph.items;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import casio.graph.variables.GraphVariables;

import com.tool.calculator.casio.fx991.es.plus.graph.GraphView;
import com.tool.calculator.casio.fx991.es.plus.graph.Viewport;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Parametric curve (x(t); y(t)), drawn for t from the lower to the upper bound.
 */
public class ParametricFunction extends AbstractGraphItem {
    public static final String ELEMENT_NAME = "parametric";
    private final GraphVariables variables = GraphVariables.INSTANCE;
    private final Path path = new Path();
    private Paint paint;
    private edu.hws.jcm.data.Expression functionX;
    private edu.hws.jcm.data.Expression functionY;
    private String functionXText;
    private String functionYText;
    /**
     * t runs from -20 to 20 unless a constructor or setter changes it.
     */
    private double lowerBound = -20;
    private double upperBound = 20;

    public ParametricFunction(int color) {
        initPaint(color);
    }

    public ParametricFunction(int color, String functionX, String functionY, double lowerBound, double upperBound) {
        this(color);
        setFunctionX(functionX);
        setFunctionY(functionY);
        this.lowerBound = lowerBound;
        this.upperBound = upperBound;
    }

    public ParametricFunction(Element element) {
        super(element);
        // getAttribute returns an empty string for a missing attribute, so a missing color, lower
        // or upper makes the parse methods throw NumberFormatException.
        initPaint(Integer.parseInt(element.getAttribute("color")));
        setFunctionX(element.getAttribute("functionX"));
        setFunctionY(element.getAttribute("functionY"));
        lowerBound = Double.parseDouble(element.getAttribute("lower"));
        upperBound = Double.parseDouble(element.getAttribute("upper"));
    }

    private void initPaint(int color) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(GraphView.STROKE_WIDTH);
        paint.setColor(color);
    }

    public String getFunctionXText() {
        return functionXText;
    }

    public void setFunctionX(String function) {
        functionX = variables.parse(function);
        functionXText = function;
    }

    public String getFunctionYText() {
        return functionYText;
    }

    public void setFunctionY(String function) {
        functionY = variables.parse(function);
        functionYText = function;
    }

    public double getLowerBound() {
        return lowerBound;
    }

    public void setLowerBound(double lowerBound) {
        this.lowerBound = lowerBound;
    }

    public double getUpperBound() {
        return upperBound;
    }

    public void setUpperBound(double upperBound) {
        this.upperBound = upperBound;
    }

    @Override
    public Paint getPaint() {
        return paint;
    }

    @Override
    public int getColor() {
        return paint.getColor();
    }

    @Override
    public void draw(Viewport viewport, Canvas canvas, boolean fast) {
        if (!isActive() || functionX == null || functionY == null) return;
        int steps = fast ? 300 : 1500;
        // With the default bounds and 1500 steps the step is 40/1500, about 0.027; if lower
        // exceeds upper the step is negative and t simply runs downward.
        double step = (upperBound - lowerBound) / steps;
        path.rewind();
        boolean first = true;
        // i runs to steps inclusive, so both bounds are sampled: steps + 1 points.
        for (int i = 0; i <= steps; i++) {
            variables.getTVariable().setVal(lowerBound + i * step);
            double x = functionX.getVal();
            double y = functionY.getVal();
            // A NaN or infinite value skips the point and makes the next defined one start a new
            // subpath with moveTo, so gaps are never bridged by a line.
            if (ValueChecks.isUndefined(x) || ValueChecks.isUndefined(y)) {
                first = true;
                continue;
            }
            int xPixel = viewport.toScreenX(x);
            int yPixel = viewport.toScreenY(y);
            if (first) {
                path.moveTo(xPixel, yPixel);
                first = false;
            } else {
                path.lineTo(xPixel, yPixel);
            }
        }
        canvas.drawPath(path, paint);
    }

    @Override
    public void appendTo(Document document, Element element) {
        // An item without both expression texts writes nothing.
        if (functionXText == null || functionYText == null) return;
        Element childElement = document.createElement(ELEMENT_NAME);
        writeXml(childElement);
        element.appendChild(childElement);
    }

    @Override
    protected void writeXml(Element element) {
        super.writeXml(element);
        element.setAttribute("functionX", functionXText);
        element.setAttribute("functionY", functionYText);
        element.setAttribute("color", String.valueOf(getColor()));
        // String.valueOf(double) gives text that Double.parseDouble reads back exactly, so the
        // bounds survive a save and load.
        element.setAttribute("lower", String.valueOf(lowerBound));
        element.setAttribute("upper", String.valueOf(upperBound));
    }

    @Override
    public String getName() {
        String customName = super.getName();
        if (customName == null || customName.isEmpty()) {
            // Without a custom name the label shows both texts, for example
            // x(t)=cos(t);y(t)=sin(t).
            customName = "x(t)=" + functionXText + ";y(t)=" + functionYText;
        }
        return customName;
    }
}
