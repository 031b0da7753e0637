/*
 * Plots r as a function of the angle t by sampling between two angles and converting each point to
 * x and y, and also serves as a one-variable function through evaluate and evaluateDerivative.
 * Both read t from the shared GraphVariables singleton, so each call sets the T variable first.
 * The function text, colour and angles are saved to and read from XML attributes.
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
 * Polar curve r(t), drawn for t from the start angle to the end angle.
 */
public class PolarFunction extends AbstractGraphItem implements GraphFunction {
    public static final String ELEMENT_NAME = "polar";
    private final GraphVariables variables = GraphVariables.INSTANCE;
    private final Path path = new Path();
    private Paint paint;
    private edu.hws.jcm.data.Expression function;
    private edu.hws.jcm.data.Expression derivative;
    private String functionText;
    private double startAngle = 0;
    /**
     * Defaults cover one full turn, 0 to 2π radians.
     */
    private double endAngle = 2 * Math.PI;

    public PolarFunction(int color) {
        initPaint(color);
    }

    public PolarFunction(String function, int color, double startAngle, double endAngle) {
        this(color);
        setFunction(function);
        this.startAngle = startAngle;
        this.endAngle = endAngle;
    }

    public PolarFunction(Element element) {
        super(element);
        initPaint(Integer.parseInt(element.getAttribute("color")));
        setFunction(element.getAttribute("function"));
        startAngle = Double.parseDouble(element.getAttribute("start"));
        endAngle = Double.parseDouble(element.getAttribute("end"));
    }

    private void initPaint(int color) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(GraphView.STROKE_WIDTH);
        paint.setColor(color);
    }

    public void setFunction(String function) {
        this.function = variables.parse(function);
        // The derivative with respect to t is built once per new function, so evaluateDerivative
        // only sets t and reads it.
        derivative = this.function.derivative(variables.getTVariable());
        this.functionText = function;
    }

    @Override
    public String getFunctionText() {
        return functionText;
    }

    /**
     * The radius at the angle t.
     */
    @Override
    public double evaluate(double t) {
        // The shared T value is left at this angle after the call, so a later read of t elsewhere
        // sees it.
        variables.getTVariable().setVal(t);
        return function.getVal();
    }

    @Override
    public double evaluateDerivative(double t) {
        variables.getTVariable().setVal(t);
        return derivative.getVal();
    }

    public double getStartAngle() {
        return startAngle;
    }

    public void setStartAngle(double startAngle) {
        this.startAngle = startAngle;
    }

    public double getEndAngle() {
        return endAngle;
    }

    public void setEndAngle(double endAngle) {
        this.endAngle = endAngle;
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
        if (!isActive() || function == null) return;
        int steps = fast ? 300 : 1500;
        // With the default angles and 1500 steps each step is 2π/1500, about 0.0042 radians; steps
        // + 1 points are sampled, from startAngle up to endAngle.
        double step = (endAngle - startAngle) / steps;
        path.rewind();
        boolean first = true;
        for (int i = 0; i <= steps; i++) {
            double t = startAngle + i * step;
            double r = evaluate(t);
            // An undefined radius breaks the curve: the next defined point starts a new subpath
            // instead of joining across the gap.
            if (ValueChecks.isUndefined(r)) {
                first = true;
                continue;
            }
            // Polar to Cartesian: r = 2 at t = π/2 gives about (0, 2); a negative r lands on the
            // opposite side of the origin.
            int x = viewport.toScreenX(r * Math.cos(t));
            int y = viewport.toScreenY(r * Math.sin(t));
            if (first) {
                path.moveTo(x, y);
                first = false;
            } else {
                path.lineTo(x, y);
            }
        }
        canvas.drawPath(path, paint);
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
        element.setAttribute("color", String.valueOf(getColor()));
        // Angles are stored as decimal text that Double.parseDouble reads back unchanged.
        element.setAttribute("start", String.valueOf(startAngle));
        element.setAttribute("end", String.valueOf(endAngle));
    }

    @Override
    public String getName() {
        String customName = super.getName();
        if (customName == null || customName.isEmpty()) {
            // Without a custom name the label is the formula, for example r(t)=2*sin(t).
            customName = "r(t)=" + functionText;
        }
        return customName;
    }
}
