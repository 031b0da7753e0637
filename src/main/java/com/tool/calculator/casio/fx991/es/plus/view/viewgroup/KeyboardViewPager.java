/*
 * A ViewPager whose swiping can be switched off. While pagingEnabled is false, both touch hooks
 * return false, so the pager neither takes touches from its pages nor scrolls.
 */
package com.tool.calculator.casio.fx991.es.plus.view.viewgroup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * Pager of the keyboard pages; swiping between pages can be turned off.
 */
public class KeyboardViewPager extends ViewPager {
    private boolean pagingEnabled = true;

    public KeyboardViewPager(Context context) {
        super(context);
    }

    public KeyboardViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnable(boolean enabled) {
        pagingEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The && short-circuits, so while disabled the ViewPager logic never sees the event.
        return pagingEnabled && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false here also means the pager does not consume touches that reach it
        // directly.
        return pagingEnabled && super.onTouchEvent(ev);
    }
}
