/*
 * Base of every layout box: it holds position, size, baseline and script depth, and looks up its
 * text size from the depth. Sizing happens in computeSize, which zeroes the size, applies the
 * modifiers in the order they were added and then calls the subclass's measure. computeLayout then
 * places the children using those sizes, and draw paints them. The offset and box getters return
 * the same x, width and height fields.
 */
package casio.engine.format.layout.node;

import android.graphics.Canvas;

import casio.engine.format.layout.config.FormatContext;
import casio.engine.render.format.layout.FormulaBox;
import casio.view.cursor.CursorRect;

import java.util.ArrayList;

/**
 * A box of the layout of an expression. Position is relative to the box that holds it; the
 * baseline is the distance from the top to the line that boxes of a row are centred on.
 */
public abstract class Node {
    protected final FormatContext context;
    private FormulaBox parentBox;
    /**
     * The list is created on the first addModifier, so a node with no modifiers keeps it null.
     */
    private ArrayList<Modifier> modifiers;
    protected int x;
    protected int y;
    protected int width;
    protected int height;
    protected int baseline;
    /**
     * Script level: 0 for the main line, one more inside each exponent, index or limit.
     */
    protected int depth;

    public Node(FormatContext context) {
        this.context = context;
    }

    public FormatContext getContext() {
        return context;
    }

    public FormulaBox getParentBox() {
        return parentBox;
    }

    public void setParentBox(FormulaBox parentBox) {
        this.parentBox = parentBox;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getBaseline() {
        return baseline;
    }

    public int getLeftOffset() {
        return x;
    }

    public int getTopOffset() {
        return y;
    }

    public int getRightOffset() {
        return x + width;
    }

    public int getBoxWidth() {
        return width;
    }

    public int getBoxHeight() {
        return height;
    }

    /**
     * Sets position and size at once; a parent can also call it after sizing a child, as
     * FractionNode does to stretch its bar.
     */
    public void setBounds(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public void setDepth(int depth) {
        this.depth = depth;
    }

    public float getTextSize() {
        // Text size comes from the context by depth, so changing the depth changes every size
        // derived from it.
        return context.getTextSize(depth);
    }

    protected int getLineHeight() {
        return context.getFontInfo().getLineHeight(getTextSize());
    }

    public void addModifier(Modifier modifier) {
        if (modifiers == null) {
            modifiers = new ArrayList<>();
        }
        modifiers.add(modifier);
    }

    /**
     * Computes width, height and baseline. The modifiers set the bounds the node starts from.
     */
    public void computeSize() {
        // Width and height restart at zero but the baseline is not reset, so measure must set the
        // baseline itself.
        width = 0;
        height = 0;
        if (modifiers != null) {
            for (Modifier modifier : modifiers) {
                // Modifiers run in the order they were added, and each can set starting bounds
                // that measure then builds on.
                modifier.apply(this);
            }
        }
        measure();
    }

    /**
     * Sizes the node; a leaf keeps the width it starts with as space around its text.
     */
    protected abstract void measure();

    /**
     * Places the boxes inside this one; a leaf has none.
     */
    public void computeLayout() {
    }

    /**
     * Draws the box at its position, on a canvas in the coordinates of its parent.
     */
    public abstract void draw(Canvas canvas);

    public int getCursorStyle() {
        // Any script depth above 0 gets the small cursor.
        return depth > 0 ? CursorRect.STYLE_SMALL : CursorRect.STYLE_NORMAL;
    }
}
