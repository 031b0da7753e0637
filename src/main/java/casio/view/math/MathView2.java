/*
 * Contract between a screen and its math display. The screen sets the expression and display
 * settings, moves the cursor by token index or by direction, and links a scroll container so the
 * cursor stays visible.
 */
package casio.view.math;

import casio.expression.ExpressionList;
import casio.view.ScrollableView;

/**
 * A view that shows an expression laid out as mathematics, with a cursor that can be moved
 * between its tokens.
 */
public interface MathView2 {

    void setExpression(ExpressionList expression);

    void setCursorEnable(boolean enable);

    boolean isCursorEnable();

    /**
     * @param index number of tokens before the cursor
     */
    void setCursorIndex(int index);

    /**
     * Counts tokens before the cursor, in the same terms as setCursorIndex.
     */
    int getCursorIndex();

    void moveCursorLeft();

    void moveCursorRight();

    void moveCursorUp();

    void moveCursorDown();

    void setTextSize(float size);

    /**
     * The view that scrolls this one, so that the cursor can be kept in sight.
     */
    void setScrollView(ScrollableView scrollView);

    void setZoomEnable(boolean enable);

    void setEnableGestureDetector(boolean enable);

    /**
     * Removes the expression.
     */
    void clear();

    /**
     * Puts the cursor back at the start.
     */
    void reset();

    /**
     * Lays out the expression again.
     */
    void update();
}
