/*
 * Callback set for gesture detection: four cursor directions plus the start and end of a page
 * scroll.
 */
package casio.view.gesture;

/**
 * Receives the swipes that a gesture layout detects, as cursor moves.
 */
public interface ScrollListener {
    void cursorLeft();

    void cursorRight();

    void cursorUp();

    void cursorDown();

    void onPageScrollStart();

    void onPageScrollEnd();
}
