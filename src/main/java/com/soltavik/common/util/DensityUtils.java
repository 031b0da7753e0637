/*
 * Helpers that turn dp into pixels, read single attributes from the current theme, and show
 * toasts, dialogs and popups only while their host can take them. Each theme lookup obtains a
 * one-entry TypedArray, reads index 0 and recycles the array in a finally block. Each show method
 * returns quietly on a null context or a finishing activity.
 */
package com.soltavik.common.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import casio.help.base.PageContent;

/**
 * Screen density conversions, theme attribute lookups and the app's way of showing toasts,
 * dialogs and popups.
 */
public class DensityUtils {
    /**
     * Read once from the system resources when the class loads, so it ignores any context-specific
     * display metrics.
     */
    public static final float density = Resources.getSystem().getDisplayMetrics().density;
    /**
     * One dp in pixels.
     */
    public static final float ONE_DP = density;

    public static int dpToPx(Context context, int dp) {
        // Uses the context's metrics and rounds the result: 16 dp at density 2.75 gives 44 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    public static int resolveColorAttr(Context context, int attr) {
        TypedArray array = context.obtainStyledAttributes(new int[]{attr});
        try {
            // Returns 0 when the theme does not set the attribute.
            return array.getColor(0, 0);
        } finally {
            // Recycling in finally gives the array back even when the read throws.
            array.recycle();
        }
    }

    public static ColorStateList getThemeColorStateList(Context context, int attr) {
        TypedArray array = context.obtainStyledAttributes(new int[]{attr});
        try {
            // This may be null when the theme lacks the attribute.
            return array.getColorStateList(0);
        } finally {
            array.recycle();
        }
    }

    public static boolean resolveBooleanAttribute(Context context, int attr, boolean def) {
        TypedArray array = context.obtainStyledAttributes(new int[]{attr});
        try {
            return array.getBoolean(0, def);
        } finally {
            array.recycle();
        }
    }

    public static int getAccentColor(Context context) {
        return resolveColorAttr(context, androidx.appcompat.R.attr.colorAccent);
    }

    public static void showToast(Context context, String message, int duration) {
        // A null context makes this a no-op instead of a crash.
        if (context == null) return;
        Toast.makeText(context, message, duration).show();
    }

    public static void showToast(Context context, int resId, int duration) {
        if (context == null) return;
        Toast.makeText(context, resId, duration).show();
    }

    public static void showMessage(Context context, int resId, int duration) {
        // Same as the toast that takes a resource id.
        showToast(context, resId, duration);
    }

    /**
     * Shows the dialog unless the activity is gone or finishing.
     */
    public static void showDialog(Activity activity, Dialog dialog) {
        if (activity == null || activity.isFinishing()) return;
        dialog.show();
    }

    /**
     * Shows the dialog at nine tenths of the screen width.
     */
    public static void sizeDialog(Activity activity, Dialog dialog) {
        if (activity == null || activity.isFinishing()) return;
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            // The size is set after show; on a screen 1080 pixels wide the dialog becomes 972
            // pixels wide, and its height still fits the content.
            int width = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.9f);
            window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Shows a dialog page over the activity, from the view that opened it.
     */
    public static void showPopup(FragmentActivity activity, PageContent content, View anchor) {
        if (activity == null || activity.isFinishing()) return;
        // The page content builds itself from the activity and the anchor view.
        content.onFragmentViewCreated(activity, anchor);
    }
}
