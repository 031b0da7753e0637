/*
 * Vertical ScrollView that jumps to its top or bottom edge, either at once or after a delay, for
 * the ScrollableView contract.
 */
package casio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * Vertical scroll container of the calculator display.
 */
public class DisplayScrollView extends ScrollView implements ScrollableView {

    public DisplayScrollView(Context context) {
        super(context);
    }

    public DisplayScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void scrollToEdge(final int direction, int delayMs) {
        // A negative delay scrolls at once; zero or more posts the scroll, so even 0 waits for
        // messages already queued on the view's thread.
        if (delayMs < 0) {
            fullScroll(direction);
        } else {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    // direction goes straight to fullScroll, which for a ScrollView expects
                    // View.FOCUS_UP or View.FOCUS_DOWN.
                    fullScroll(direction);
                }
            }, delayMs);
        }
    }
}
