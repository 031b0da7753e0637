/*
 * A plain TextView: the TeX source is set as ordinary text, this class renders nothing, and only
 * its text colour follows the theme.
 */
package com.tool.calculator.casio.fx991.es.plus.view.display;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Shows a TeX formula as its source text.
 */
public class MathJaxView extends TextView {

    public MathJaxView(Context context) {
        super(context);
    }

    public MathJaxView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MathJaxView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Dark text for a light theme, light text for a dark one.
     */
    public void setLightTheme(boolean light) {
        // Sets a fixed colour, so any text colour from a style or an earlier call is overwritten.
        setTextColor(light ? Color.BLACK : Color.WHITE);
    }
}
