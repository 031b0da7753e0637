/*
 * A fixed point drawn as a filled circle at graph coordinates and saved as a "point" XML element
 * with x, y and colour. The coordinates are boxed Doubles, so a point built with only a colour has
 * no position. Until both setters have been called, draw and appendTo do nothing for it.
 */
package casio.graph.items;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.tool.calculator.casio.fx991.es.plus.graph.GraphView;
import com.tool.calculator.casio.fx991.es.plus.graph.Viewport;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.nio.Buffer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class PointItem extends AbstractGraphItem implements GraphFunction2 {
    public static final String TAG = "point";
    protected DataOutputStream outputStream;
    public File file;
    private StringIndexOutOfBoundsException indexException;
    private Buffer buffer;
    private Double xCoordinate, yCoordinate;
    private Paint paint;

    public PointItem(double x, double y, int color) {
        initPaint(color);
        this.xCoordinate = x;
        this.yCoordinate = y;
    }

    /**
     * Creates a point without coordinates; it is neither drawn nor saved until both setters are
     * called.
     */
    public PointItem(int color) {
        initPaint(color);
    }

    /**
     * The x and y attributes must parse as doubles; a missing attribute is an empty string and
     * makes parseDouble throw NumberFormatException.
     */
    public PointItem(Element element) {
        super(element);
        initPaint(Integer.parseInt(element.getAttribute("color")));
        xCoordinate = Double.parseDouble(element.getAttribute("x"));
        yCoordinate = Double.parseDouble(element.getAttribute("y"));
    }

    private void initPaint(int color) {
        // Uses an anti-aliased filled paint, unlike the stroked line paint of FunctionGraph.
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
    }

    @Override
    public Paint getPaint() {
        return paint;
    }

    @Override
    public int getColor() {
        return paint.getColor();
    }

    public void setXCoordinate(double xCoordinate) {
        this.xCoordinate = xCoordinate;
    }

    public void setYCoordinate(double yCoordinate) {
        this.yCoordinate = yCoordinate;
    }

    @Override
    public String getName() {
        String customName = super.getName();
        // The default name shows the coordinates, for example "(1.0;2.5)", or "(null;null)" before
        // they are set.
        if (customName == null || customName.isEmpty()) {
            customName = "(" + xCoordinate + ";" + yCoordinate + ")";
        }
        return customName;
    }

    @Override
    public void draw(Viewport viewport, Canvas canvas, boolean fast) {
        if (xCoordinate == null || yCoordinate == null) return;
        int xPixel = viewport.toScreenX(xCoordinate);
        int yPixel = viewport.toScreenY(yCoordinate);
        // The radius is 1.5 times the line stroke width, the same size PointMarker and RootPlot
        // use for their dots.
        float iconSize = GraphView.STROKE_WIDTH * 1.5f;
        canvas.drawCircle(xPixel, yPixel, iconSize, paint);
    }

    public Double getXCoordinate() {
        return xCoordinate;
    }

    public Double getYCoordinate() {
        return yCoordinate;
    }

    @Override
    public void appendTo(Document document, Element parent) {
        //if the point do not have coordinates, not save it
        if (xCoordinate == null || yCoordinate == null) return;
        Element childElement = document.createElement(TAG);
        writeXml(childElement);
        parent.appendChild(childElement);
    }

    @Override
    protected void writeXml(Element element) {
        super.writeXml(element);
        // String.valueOf writes the Double as text such as "2.5", which the Element constructor
        // parses back.
        element.setAttribute("x", String.valueOf(xCoordinate));
        element.setAttribute("y", String.valueOf(yCoordinate));
        element.setAttribute("color", String.valueOf(getColor()));
    }

    protected DataInputStream getDataInputStream() {
        return null;
    }

    public Long getLong() {
        return null;
    }

    @Override
    public String toString() {
        return "GraphPoint{" +
                "x=" + xCoordinate +
                ", y=" + yCoordinate +
                '}';
    }
}
