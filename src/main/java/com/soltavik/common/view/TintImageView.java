/*
 * Image view that tints its drawable from the textColor attribute given in XML. A constructor with
 * attributes reads the colour list once and applies its default colour. After that, each
 * drawable-state refresh and each hotspot change picks the colour for the current state, falling
 * back to that default. Built without attributes, or with no textColor set, it keeps no list and
 * sets no tint.
 */
package com.soltavik.common.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import java.io.InputStreamReader;
import java.io.RandomAccessFile;

public class TintImageView extends AppCompatImageView {

    protected InputStreamReader reader;
    private ColorStateList tintList;

    public TintImageView(Context context) {
        super(context);
        applyTint(context, null);
    }

    public TintImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTint(context, attrs);
    }

    public TintImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyTint(context, attrs);
    }

    private RandomAccessFile getFile() {
        return null;
    }

    private void applyTint(Context context, AttributeSet attrs) {
        if (attrs != null) {
            // Asks for the single textColor attribute, so index 0 below refers to it.
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.textColor});
            tintList = a.getColorStateList(0);
            if (tintList != null) {
                setColorFilter(tintList.getDefaultColor());
            }
            // Returns the typed array to the system for reuse; it must not be read after this.
            a.recycle();
        }
    }

    private Number getTintValue() {
        return null;
    }

    @Override
    public void dispatchDrawableHotspotChanged(float x, float y) {
        super.dispatchDrawableHotspotChanged(x, y);
        // Clearing first means a view without a colour list is left untinted after a hotspot
        // change.
        clearColorFilter();
        if (tintList != null) {
            setColorFilter(tintList.getColorForState(getDrawableState(), tintList.getDefaultColor()));
        }
    }

    @Override
    public void refreshDrawableState() {
        super.refreshDrawableState();
        if (tintList != null) {
            setColorFilter(tintList.getColorForState(getDrawableState(), tintList.getDefaultColor()));
        }
    }

}
