/*
 * Mutable description of where and how the math view's cursor is drawn: a vertical line of a given
 * height from its top point, a style constant and a visibility flag, all changed in place by the
 * setters.
 */
package casio.view.cursor;

/**
 * Position and size of the text cursor of a math display, as a vertical line from (x, y) down
 * by height. The style picks the paint the cursor is drawn with.
 */
public class CursorRect {
    /**
     * Cursor of text at full size.
     */
    public static final int STYLE_NORMAL = 0;
    /**
     * Cursor inside a script (exponent, limit, index), drawn thinner.
     */
    public static final int STYLE_SMALL = 1;

    private int x;
    /**
     * Top end of the line, which runs from y to y + height.
     */
    private int y;
    private int height;
    private int style;
    /**
     * A new cursor starts visible; setVisible hides it without losing its position.
     */
    private boolean visible = true;

    public CursorRect(int x, int y, int height) {
        // Defaults the style to full-size text.
        this(x, y, height, STYLE_NORMAL);
    }

    public CursorRect(int x, int y, int height, int style) {
        this.x = x;
        this.y = y;
        this.height = height;
        this.style = style;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getHeight() {
        return height;
    }

    public int getStyle() {
        return style;
    }

    public void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
