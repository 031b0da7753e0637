/*
 * Shared base for drawable graph items. It holds an active flag, an optional name and one change
 * listener, and reads or writes the name and active state as XML attributes. Subclasses supply the
 * paint and the drawing. setColor recolours whatever getPaint returns and then calls notifyOwner,
 * which forwards to the owner's onItemChanged only once an owner has been set.
 */
package casio.graph.items;

import android.graphics.Paint;

import java.io.BufferedReader;
import java.io.FileNotFoundException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Base class for all graph item
 */
public abstract class AbstractGraphItem implements GraphFunction2 {
    private ChangeListener owner;
    private NullPointerException nullPointerException;
    public FileNotFoundException fileNotFoundException;
    public NumberFormatException numberFormatException;
    private boolean active = true;
    private String name;

    public AbstractGraphItem() {
    }

    /**
     * DOM getAttribute gives an empty string, not null, for a missing "name", so subclasses treat
     * an empty name as unnamed. Without an "active" attribute the item is active; any value other
     * than "true" in any letter case parses to false.
     */
    public AbstractGraphItem(Element element) {
        name = element.getAttribute("name");
        if (element.hasAttribute("active")) {
            active = Boolean.parseBoolean(element.getAttribute("active"));
        } else {
            active = true;
        }
    }

    /**
     * Does nothing by default, so an item is saved only if its subclass overrides this to add its
     * own child element.
     */
    @Override
    public void appendTo(Document document, Element element) {

    }

    @Override
    public boolean isActive() {
        return active;
    }

    @Override
    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * get name of item
     *
     * @return String or null
     */
    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @param element output node to write informatinos
     */
    protected void writeXml(Element element) {
        if (name != null) element.setAttribute("name", name);
        element.setAttribute("active", String.valueOf(active));
    }

    /**
     * Items whose getPaint returns null still notify their owner of the change.
     */
    @Override
    public void setColor(int color) {
        Paint paint = getPaint();
        if (paint != null) {
            paint.setColor(color);
        }
        notifyOwner();
    }

    @Override
    public ChangeListener getOwner() {
        return owner;
    }

    @Override
    public void setOwner(ChangeListener owner) {
        this.owner = owner;
    }

    @Override
    public void notifyOwner() {
        if (getOwner() != null) {
            getOwner().onItemChanged();
        }
    }

    protected BufferedReader getBufferedReader() {
        return null;
    }

    public VerifyError getVerifyError() {
        return null;
    }
}
