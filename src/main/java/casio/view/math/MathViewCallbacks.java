/*
 * Presenter-side handle on the math workspace, covering cursor moves, clearing, scroll reset, text
 * size and scroll state.
 */
package casio.view.math;

/**
 * Calls that a presenter makes on the math workspace of its screen: cursor moves, clearing,
 * scrolling and text size.
 */
public interface MathViewCallbacks {
    void cursorLeft();

    void cursorRight();

    void cursorUp();

    void cursorDown();

    /**
     * Scrolls the workspace back to its top.
     */
    void invalidate();

    void clearOutput();

    boolean isCleared();

    void resetCursor();

    void updateTextSize();

    boolean isScrolling();
}
