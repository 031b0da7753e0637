/*
 * Contract shared by every graph item: drawing into a viewport, paint and colour, active state,
 * name, an owner to notify, and writing itself into a graph XML document.
 */
package casio.graph.items;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.tool.calculator.casio.fx991.es.plus.graph.Viewport;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Anything drawn on the graph: functions, points, grids and markers. Items are listed, drawn in
 * the viewport, saved to a graph document and report their changes to their owner.
 */
public interface GraphFunction2 {
    /**
     * fast asks for a quicker drawing; the curve items in this package answer with fewer samples
     * or bigger grid cells.
     */
    void draw(Viewport viewport, Canvas canvas, boolean fast);

    Paint getPaint();

    int getColor();

    void setColor(int color);

    boolean isActive();

    void setActive(boolean active);

    String getName();

    void setName(String name);

    ChangeListener getOwner();

    void setOwner(ChangeListener owner);

    void notifyOwner();

    /**
     * Writes the item as a child of the element; items that cannot be saved write nothing.
     */
    void appendTo(Document document, Element element);
}
