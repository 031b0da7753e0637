/*
 * Horizontal counterpart of the display scroll view: scrolls the input line to its left or right
 * edge, either at once or after a delay, for the ScrollableView contract.
 */
package casio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * Horizontal scroll container of the input line, so the math view can keep its cursor in sight.
 */
public class InputScrollView extends HorizontalScrollView implements ScrollableView {

    public InputScrollView(Context context) {
        super(context);
    }

    public InputScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void scrollToEdge(final int direction, int delayMs) {
        // A negative delay means now; any other value, 0 included, posts the scroll to run later
        // on the view's thread.
        if (delayMs < 0) {
            fullScroll(direction);
        } else {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    // For a HorizontalScrollView, fullScroll takes View.FOCUS_LEFT or
                    // View.FOCUS_RIGHT.
                    fullScroll(direction);
                }
            }, delayMs);
        }
    }
}
