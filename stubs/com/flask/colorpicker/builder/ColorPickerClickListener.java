package com.flask.colorpicker.builder;

import android.content.DialogInterface;

/**
 * Stand-in for the flask colour picker library's click listener (not served by Maven Central).
 */
public interface ColorPickerClickListener {
    void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
