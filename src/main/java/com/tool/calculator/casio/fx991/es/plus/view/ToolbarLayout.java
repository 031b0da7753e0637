/*
 * onMeasure measures every child without a width limit, then walks the buttons left to right
 * adding up their widths; each button past the room it has goes into the overflow list and is
 * measured again at zero width. onFinishInflate makes the last child open a popup built from that
 * list on each click, so the menu follows the latest measure pass.
 */
package com.tool.calculator.casio.fx991.es.plus.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A row of text buttons whose last child is the overflow button: the buttons that do not fit in
 * the row get no width there, and the overflow button lists them in its menu.
 */
public class ToolbarLayout extends LinearLayout {
    /**
     * Cleared and refilled on every measure pass, and read by the overflow button's click handler.
     */
    private final List<View> overflow = new ArrayList<>();

    public ToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Needs at least one child, and every overflowed child must be a TextView, since its text
        // becomes the menu title.
        getChildAt(getChildCount() - 1).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu menu = new PopupMenu(getContext(), v);
                for (final View item : overflow) {
                    menu.getMenu().add(((TextView) item).getText()).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem menuItem) {
                            // Choosing an entry runs the hidden button's own click listener and
                            // reports whether it had one.
                            return item.performClick();
                        }
                    });
                }
                menu.show();
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An unspecified width lets each child report its natural width, so the measured width is
        // the whole row.
        super.onMeasure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        View more = getChildAt(getChildCount() - 1);
        // Room for the overflow button is kept only when the row does not fit. With width 300, a
        // 400 px row and a 48 px overflow button, the buttons get 252; a 250 px row keeps all 300.
        int room = getMeasuredWidth() - more.getMeasuredWidth() > width ? width - more.getMeasuredWidth() : width;
        overflow.clear();
        int used = 0;
        for (int i = 0; i < getChildCount() - 1; i++) {
            View item = getChildAt(i);
            if (item.getVisibility() == GONE) continue;
            used += item.getMeasuredWidth();
            if (used > room) {
                overflow.add(item);
            }
        }
        // When nothing overflows, the overflow button itself is shrunk to zero width, keeping its
        // height.
        for (View hidden : overflow.isEmpty() ? Collections.singletonList(more) : overflow) {
            hidden.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(hidden.getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
        // The row takes the full given width and the height from the first pass.
        setMeasuredDimension(width, getMeasuredHeight());
    }
}
