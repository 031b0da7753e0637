/*
 * A key that reports which of five labels a gesture chose. onTouchEvent records the press point
 * and, on release, turns the displacement into a DragAnchor and passes that anchor's label to the
 * AnchorListener. onDraw shows the centre label through the normal button text and the four corner
 * labels at half size. Both paths read the same labels map set by setDirectionTextMap.
 */
package com.tool.calculator.casio.fx991.es.plus.view.dragbutton;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatButton;

import java.util.HashMap;
import java.util.Map;

/**
 * A key with a label in its centre and one in each corner: a tap gives the centre label, a drag
 * towards a corner gives that corner's label.
 */
public class DirectionButton extends AppCompatButton {
    private final Paint cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * A missing key means that corner draws nothing and that anchor sends no event.
     */
    private Map<DragAnchor, String> labels = new HashMap<>();
    private AnchorListener anchorListener;
    /**
     * Where the current press began. It is null when no press is under way, so an UP without a
     * DOWN is ignored.
     */
    private PointF downPoint;

    public DirectionButton(Context context) {
        super(context);
    }

    public DirectionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Keeps the given map itself rather than a copy. The centre label becomes the button text, or
     * empty text when absent.
     */
    public void setDirectionTextMap(Map<DragAnchor, String> map) {
        labels = map;
        String center = map.get(DragAnchor.CENTER);
        setText(center == null ? "" : center);
        invalidate();
    }

    public void setOnDragListener(AnchorListener listener) {
        anchorListener = listener;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downPoint = new PointF(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                if (downPoint != null) {
                    PointF delta = DragUtils.subtract(new PointF(event.getX(), event.getY()), downPoint);
                    DragAnchor anchor = DragAnchor.CENTER;
                    // A move of at most a quarter of the height counts as a tap. On a 120-pixel
                    // key, releasing 25 pixels away still gives CENTER, while 40 pixels away picks
                    // a direction.
                    if (DragUtils.distance(new PointF(0, 0), delta) > getHeight() / 4f) {
                        double angle = DragUtils.angleBetween(new PointF(1, 0), delta);
                        // A negative angle is raised by 2π so fromAngle gets a non-negative value;
                        // for example, -π/4 becomes 7π/4.
                        anchor = DragAnchor.fromAngle(angle < 0 ? angle + 2 * Math.PI : angle);
                    }
                    String text = labels.get(anchor);
                    // Fires only on release, only when the anchor has a label and a listener is
                    // set, and always with true as the last argument.
                    if (text != null && anchorListener != null) {
                        anchorListener.onAnchorEvent(this, anchor, text, true);
                    }
                    // Cleared so a later UP without a new DOWN sends nothing.
                    downPoint = null;
                }
                break;
            default:
                break;
        }
        // The superclass still receives every event, so normal click and pressed-state handling
        // run alongside the drag logic.
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Follows the colour for the button's current state, so corners match the centre label.
        cornerPaint.setColor(getCurrentTextColor());
        // Corner labels are half the main text size. pad is half of that, and top adds one text
        // size because drawText places text by its baseline.
        cornerPaint.setTextSize(getTextSize() / 2);
        float pad = cornerPaint.getTextSize() / 2;
        float top = pad + cornerPaint.getTextSize();
        float bottom = getHeight() - pad;
        drawCorner(canvas, DragAnchor.TOP_LEFT, pad, top, Paint.Align.LEFT);
        drawCorner(canvas, DragAnchor.TOP_RIGHT, getWidth() - pad, top, Paint.Align.RIGHT);
        drawCorner(canvas, DragAnchor.LEFT_BOTTOM, pad, bottom, Paint.Align.LEFT);
        drawCorner(canvas, DragAnchor.RIGHT_BOTTOM, getWidth() - pad, bottom, Paint.Align.RIGHT);
    }

    /**
     * Draws nothing for an anchor without a label. align decides which side of x the text extends
     * to.
     */
    private void drawCorner(Canvas canvas, DragAnchor anchor, float x, float y, Paint.Align align) {
        String text = labels.get(anchor);
        if (text != null) {
            cornerPaint.setTextAlign(align);
            canvas.drawText(text, x, y, cornerPaint);
        }
    }
}
