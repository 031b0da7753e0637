/*
 * Watches touches on their way to child views and turns finger drags into step-wise cursor moves
 * on a ScrollListener. It never takes the touch stream for itself. A three-value state machine
 * decides whether moves are reported. Moves are reported in TOUCH_NONE. After a release or cancel,
 * the state is TOUCH_IGNORE until the finger has travelled one threshold. Multi-touch or a
 * horizontal jump of more than twice the threshold gives TOUCH_BLOCKED for the rest of the
 * gesture. Tracking only happens after setGestureEnable(true) and setOnScrollListener have both
 * been called.
 */
package com.tool.calculator.casio.fx991.es.plus.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import casio.view.gesture.ScrollListener;

public class ScrollGestureLayout extends LinearLayout
{
	/**
	 * The 50 here is always replaced, because every constructor calls initThreshold.
	 */
	private float threshold = 50;
	private boolean gestureEnabled = false;
	/**
	 * Not reset on ACTION_DOWN, so a new touch begins in whatever state the last release left.
	 */
	private @State int touchState;
	private ScrollListener scrollListener;
	private float lastX;
	private float lastY;

	public ScrollGestureLayout(Context context)
	{
		super(context);
		touchState = TOUCH_NONE;
		initThreshold();
	}

	public ScrollGestureLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		touchState = TOUCH_NONE;
		initThreshold();
	}

	public ScrollGestureLayout(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		touchState = TOUCH_NONE;
		initThreshold();
	}

	private void initThreshold() {
		// 25 dp in pixels. At density 2.0, for example, that is 50 px.
		threshold = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25, getResources().getDisplayMetrics());
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		// While disabled or without a listener, the state and last positions are left untouched.
		if (gestureEnabled && scrollListener != null)
		{
			int action = ev.getAction();
			// Set before the switch, so a second pointer blocks reporting on this same event.
			if (ev.getPointerCount() > 1) {
				touchState = TOUCH_BLOCKED;
			}

			switch (action) {
				case MotionEvent.ACTION_DOWN:
					lastX = ev.getX();
					lastY = ev.getY();
					break;
				case MotionEvent.ACTION_MOVE:
					if (touchState == TOUCH_NONE) {
						float differenceX = (ev.getX() - lastX);

						// With a 50 px threshold, a horizontal move of 120 px since the last step
						// blocks the gesture, and a move of 60 px fires one step. Horizontal
						// movement wins over vertical; vertical is checked only when horizontal
						// travel is within the threshold.
						if (Math.abs(differenceX) > threshold * 2) {
							touchState = TOUCH_BLOCKED;
						} else {

							if (Math.abs(differenceX) > threshold) {
								if (differenceX > 0) {
									scrollListener.cursorRight();
								} else {
									scrollListener.cursorLeft();
								}
								// Re-anchoring both axes after a step means each further threshold
								// of travel fires another step.
								lastX = ev.getX();
								lastY = ev.getY();
							} else {
								float differenceY = (ev.getY() - lastY);
								if (Math.abs(differenceY) > threshold) {
									if (differenceY > 0) {
										scrollListener.cursorDown();
									} else {
										scrollListener.cursorUp();
									}
									lastY = ev.getY();
									lastX = ev.getX();
								}
							}
						}
					} else if (touchState == TOUCH_IGNORE) {
						// lastX and lastY are not reset here, so the next move is measured from
						// the point where the finger went down.
						float x = Math.abs(ev.getX() - lastX);
						float y = Math.abs(ev.getY() - lastY);
						if (x >= threshold || y >= threshold) {
							touchState = TOUCH_NONE;
						}
					}
					break;
				case MotionEvent.ACTION_CANCEL:
					touchState = TOUCH_IGNORE;
					break;
				case MotionEvent.ACTION_UP:
					touchState = TOUCH_IGNORE;
					break;
			}
		}

		// Returning the superclass result leaves the children still receiving events while cursor
		// steps are reported.
		return super.onInterceptTouchEvent(ev);
	}

	public void setGestureEnable(boolean value) {
		gestureEnabled = value;
	}

	public void setOnScrollListener(ScrollListener scrollListener) {
		this.scrollListener = scrollListener;
	}

	/**
	 * Marker annotation only; it carries no retention, target or allowed values.
	 */
	@interface State {
	}

	// Swipes are reported
	private static final int TOUCH_NONE = 0;
	// After release; swipes resume once the finger moves past the threshold
	private static final int TOUCH_IGNORE = 1;
	// Multi-touch or an overly long move; ignored until release
	private static final int TOUCH_BLOCKED = 2;
}
