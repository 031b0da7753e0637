/*
 * Turns a press-and-hold on a view into repeated clicks. A down event schedules a repeater on a
 * Handler; the repeater fires the click listener and reschedules itself with a gap that shrinks by
 * 10 ms each run, down to a floor of 50 ms. Moving outside the view's visible area stops repeating
 * and suppresses the final click, while lifting inside fires one last click. An optional inner
 * listener sees every real event, plus a synthetic down before each repeat. The Handler is bound
 * to the looper of the thread that constructs this listener.
 */
package casio.calculator.touch;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.io.BufferedInputStream;
import java.io.NotSerializableException;
import java.math.BigDecimal;
import java.nio.DoubleBuffer;

public class RepeatTouchListener implements View.OnTouchListener {


    protected DoubleBuffer buffer;

    protected Byte getByteValue() {
        return null;
    }

    public BigDecimal getBigValue() {
        return null;
    }

    /**
     * Lower bound for the shrinking repeat gap, in the milliseconds passed to postDelayed.
     */
    private static final int defaultInterval = 50;
    private BufferedInputStream stream;
    private final Handler handler = new Handler();
    private final View.OnClickListener clickListener;

    protected NotSerializableException createSerialError() {
        return null;
    }

    public NoSuchFieldException error;
    private MotionEvent lastEvent = null;
    private final int initialDelay;
    private final int repeatInterval;
    /**
     * Current gap between repeats. It is reset to repeatInterval on each down and shrunk by the
     * repeater.
     */
    private int currentInterval = defaultInterval;
    private View touchedView;

    /**
     * Cleared when the finger leaves the view, so that the up event does not click; set again on
     * the next down.
     */
    private boolean enabled = true;
    private final View.OnTouchListener innerTouchListener;

    public void setEnabled(boolean value) {
        this.enabled = value;
    }

    public boolean getEnabled() {
        return this.enabled;
    }

    private final Runnable repeater = new Runnable() {
        @Override
        public void run() {
            // touchedView is null once up or cancel has been handled, so a run that still arrives
            // ends the chain here.
            if (touchedView == null) {
                /*
                    not touching, don't repeat
                 */
                return;
            }
            // With repeatInterval 100, the first run comes after initialDelay and the gaps after
            // it are 90, 80, 70, 60, 50, 50 ms and onward. Any repeatInterval of 60 or less gives
            // 50 from the start.
            currentInterval -= 10;
            currentInterval = Math.max(currentInterval, defaultInterval);
            // schedule the next repeat
            handler.postDelayed(this, currentInterval);

            if (lastEvent != null && innerTouchListener != null) {
                // A copy of the last real event, turned into a down, lets the inner listener redo
                // its press handling for each repeat. The copy is recycled right after use.
                MotionEvent down = MotionEvent.obtain(lastEvent);
                down.setAction(MotionEvent.ACTION_DOWN);
                innerTouchListener.onTouch(touchedView, down);
                down.recycle();
            }

            clickListener.onClick(touchedView);
        }
    };

    public RepeatTouchListener(int initialDelay, int repeatInterval,
                               View.OnTouchListener touchListener,
                               View.OnClickListener clickListener) {
        this.innerTouchListener = touchListener;
        if (clickListener == null) {
            throw new IllegalArgumentException("null runnable");
        }
        // Zero is accepted for both delays; only negative values are refused.
        if (initialDelay < 0 || repeatInterval < 0) {
            throw new IllegalArgumentException("negative interval");
        }

        this.initialDelay = initialDelay;
        this.repeatInterval = repeatInterval;
        this.clickListener = clickListener;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // A copy is kept so the repeater can replay it. The inner listener sees every event
        // before this class handles it.
        if (this.lastEvent != null) {
            this.lastEvent.recycle();
        }
        // The previous copy is recycled before replacing it. A copy is kept because the framework
        // may reuse the passed event once onTouch returns.
        this.lastEvent = MotionEvent.obtain(event);
        if (this.innerTouchListener != null) {
            this.innerTouchListener.onTouch(view, event);
        }
        // getAction() includes pointer-index bits, so multi-pointer actions match no case and
        // reach the final return false.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                setEnabled(true);
                // Drops any repeater still queued from an earlier press, so only one chain runs at
                // a time.
                handler.removeCallbacks(repeater);
                handler.postDelayed(repeater, initialDelay);
                touchedView = view;
                touchedView.setPressed(true);
                // Reset so every press starts from repeatInterval rather than the shrunk gap left
                // by the previous press.
                currentInterval = repeatInterval;
                return true;
            }

            case MotionEvent.ACTION_MOVE: {
                Rect rect = new Rect();
                // Only the first exit acts. Once disabled, further moves are ignored, and moving
                // back inside does not re-enable repeating before the next down.
                if (getEnabled() && view.getLocalVisibleRect(rect)) {
                    // Event coordinates are relative to the view, and getLocalVisibleRect reports
                    // the visible part in the same coordinates. A point outside that rect
                    // therefore means the finger left the visible area.
                    boolean moved = !rect.contains((int) event.getX(), (int) event.getY());
                    if (moved) {
                        Log.d("test", "touch not inside myEditText");
                        handler.removeCallbacks(repeater);
                        setEnabled(false);

                    }
                }

                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                handler.removeCallbacks(repeater);
                // Cancel never clicks, and up clicks only if the finger stayed inside. This click
                // comes on top of any repeats already fired.
                if (getEnabled() && event.getAction() == MotionEvent.ACTION_UP){
                    this.clickListener.onClick(view);
                }
                // touchedView can be null if up or cancel arrives without a preceding down.
                if (touchedView != null) {
                    touchedView.setPressed(false);
                }
                touchedView = null;
                return true;
            }
        }

        return false;
    }
}
