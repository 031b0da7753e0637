/*
 * View that tiles a drawable over its whole canvas and scrolls the tiling by changing its own
 * offsets rather than the view's scroll position. The drawable and the starting offsets come from
 * XML attributes or setDrawable. scrollBy and scrollTo shift the offsets and request a redraw, and
 * onDraw reduces the offsets to one tile, counts the tiles that cover the canvas and draws them
 * column by column.
 */
package ru.noties.sbv;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.view.ViewCompat;

import com.tool.calculator.casio.fx991.es.plus.R;

public class ScrollingBackgroundView extends View {

    private Drawable drawable;
    private int offsetX;
    private int offsetY;
    private OnSizeChangedListener listener;

    public ScrollingBackgroundView(Context context) {
        this(context, null);
    }

    public ScrollingBackgroundView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollingBackgroundView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    /**
     * Maps an offset to where the first tile starts, within (-modulus, 0]. With a 100 px tile, 30
     * gives -30, -30 gives -70 and 200 gives 0. The modulus must not be zero, or % throws.
     */
    private static int normalizeOffset(int val, int modulus) {
        final int rem = Math.abs(val) % modulus;
        if (rem == 0) return 0;
        else if (val < 0) return -(modulus - rem);
        else return -rem;
    }

    /**
     * The styleable indices are 0 for the drawable, 1 for offsetX and 2 for offsetY. In edit mode
     * the drawable only becomes the plain background, and the array is recycled in finally.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ScrollingBackgroundView);
            try {
                offsetX = a.getDimensionPixelSize(1, 0);
                offsetY = a.getDimensionPixelSize(2, 0);
                final Drawable drawable = a.getDrawable(0);
                if (isInEditMode()) {
                    setBackgroundDrawable(drawable);
                } else {
                    setDrawable(drawable);
                }
            } finally {
                a.recycle();
            }
        }
    }

    public Drawable getDrawable() {
        return drawable;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final Drawable drawable = this.drawable;
        if (drawable == null) return;

        final int offsetX = this.offsetX;
        final int offsetY = this.offsetY;

        final int width = canvas.getWidth();
        final int height = canvas.getHeight();

        // The bounds, not the intrinsic size, set the tile size; setDrawable fills in bounds that
        // are empty.
        final Rect drawableBounds = drawable.getBounds();

        final int drawableWidth = drawableBounds.width();
        final int drawableHeight = drawableBounds.height();

        final int offX = normalizeOffset(offsetX, drawableWidth);
        final int horizontalTimes = tileCount(width, offX, drawableWidth);

        final int offY = normalizeOffset(offsetY, drawableHeight);
        final int verticalTimes = tileCount(height, offY, drawableHeight);

        // Restoring in finally keeps the translations out of later drawing on this canvas.
        final int saveCount = canvas.save();
        try {
            canvas.translate(offX, offY);
            // Each column draws from top to bottom, then shifts one tile right and back up by the
            // column's height, so the next column starts at the same row.
            for (int px = 0; px < horizontalTimes; px++) {

                for (int py = 0; py < verticalTimes; py++) {
                    drawable.draw(canvas);
                    canvas.translate(0, drawableHeight);
                }
                //rollback
                canvas.translate(drawableWidth, -(drawableHeight * verticalTimes));
            }
        } finally {
            canvas.restoreToCount(saveCount);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (listener != null) {
            listener.onSizeChanged2(w, h);
        }
    }

    /**
     * Ceiling of (screen − start) / tile, which covers the extra width left of the view because
     * start is at most 0. For 250 px, start -30 and tile 100, diff 280 gives 2 + 1 = 3 tiles
     * spanning -30 to 270.
     */
    private static int tileCount(int screenSize, int offStart, int tileSize) {
        final int diff = (screenSize - offStart);
        return (diff / tileSize) + (diff % tileSize > 0 ? 1 : 0);
    }

    @Override
    public void scrollBy(int x, int y) {
        // Only the tile offsets move, not the view's own scroll position; the redraw runs only when
        // something changed.
        if (y != 0 || x != 0) {
            offsetX = offsetX + x;
            offsetY = offsetY + y;
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    /**
     * Sets absolute offsets and redraws only when either one changes.
     */
    @Override
    public void scrollTo(int x, int y) {
        if (this.offsetY != y || this.offsetX != x) {
            this.offsetX = x;
            this.offsetY = y;
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    /**
     * Fills empty bounds with the intrinsic size so onDraw has a tile size, and clears willNotDraw
     * so onDraw runs. The redraw is also posted for null, so the old tiles disappear.
     */
    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
        final Drawable drawable1 = this.drawable;
        if (drawable1 != null) {
            if (drawable1.getBounds().isEmpty()) {
                this.drawable.setBounds(0, 0, this.drawable.getIntrinsicWidth(), this.drawable.getIntrinsicHeight());
            }
            setWillNotDraw(false);
        }
        ViewCompat.postInvalidateOnAnimation(this);
    }

    public void setOnSizeChangedListener(OnSizeChangedListener listener) {
        this.listener = listener;
    }

    public interface OnSizeChangedListener {
        void onSizeChanged2(int w, int h);
    }
}
