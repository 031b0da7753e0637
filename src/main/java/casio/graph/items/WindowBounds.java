/*
 * Saved view window. It stores x and y limits, writes them as a "bounds" XML element, and pushes
 * them into the viewport on its first draw only. Later draws do nothing, so panning or zooming
 * afterwards is not undone. The applied flag is not saved, so an instance read from XML applies
 * its window again. It has no paint and reports colour 0.
 */
package casio.graph.items;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.tool.calculator.casio.fx991.es.plus.graph.Viewport;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class WindowBounds extends AbstractGraphItem implements GraphFunction2 {
    public static final String TAG = "bounds";
    private final double minY;
    private final double maxY;
    private final double minX;
    private final double maxX;
    private boolean applied = false;

    public WindowBounds(double minX, double maxX, double minY, double maxY) {
        this.minX = minX;
        this.maxX = maxX;
        this.minY = minY;
        this.maxY = maxY;
    }

    public WindowBounds(Element element) {
        super(element);
        // All four attributes must parse as doubles or the constructor throws
        // NumberFormatException.
        this.minX = Double.parseDouble(element.getAttribute("minX"));
        this.maxX = Double.parseDouble(element.getAttribute("maxX"));
        this.minY = Double.parseDouble(element.getAttribute("minY"));
        this.maxY = Double.parseDouble(element.getAttribute("maxY"));
    }

    @Override
    public int getColor() {
        return 0;
    }

    @Override
    public Paint getPaint() {
        return null;
    }

    @Override
    public void draw(Viewport viewport, Canvas canvas, boolean fast) {
        if (!applied) {
            applied = true;
            // Arguments go in the order minX, minY, maxX, maxY, which differs from this class's
            // constructor order.
            viewport.setWindow(minX, minY, maxX, maxY, 1, 1);
        }
    }

    @Override
    public void appendTo(Document document, Element element) {
        // Unlike points and functions, bounds are always saved, with no check for empty state.
        Element childElement = document.createElement(TAG);
        writeXml(childElement);
        element.appendChild(childElement);
    }

    @Override
    protected void writeXml(Element element) {
        super.writeXml(element);
        element.setAttribute("minX", String.valueOf(minX));
        element.setAttribute("maxX", String.valueOf(maxX));
        element.setAttribute("minY", String.valueOf(minY));
        element.setAttribute("maxY", String.valueOf(maxY));
    }
}
