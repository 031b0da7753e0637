package casio.view;

/**
 * A view that can report its scroll position and size and be scrolled step by step or smoothly.
 */
public interface ScrollableView {
    int getScrollX();
    int getScrollY();
    int getWidth();
    int getHeight();
    void scrollBy(int x, int y);
    void smoothScrollTo(int x, int y);

    /**
     * Scrolls to the edge in the given focus direction (View.FOCUS_UP or View.FOCUS_DOWN), at
     * once for a negative delay, else after delayMs.
     */
    void scrollToEdge(int direction, int delayMs);
}
