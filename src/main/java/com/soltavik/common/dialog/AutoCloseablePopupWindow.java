/*
 * PopupWindow that observes its context's lifecycle and dismisses itself when that lifecycle is
 * destroyed.
 */
package com.soltavik.common.dialog;

import android.content.Context;

import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * A popup window that dismisses itself when its activity is destroyed.
 */
public class AutoCloseablePopupWindow extends PopupWindow implements LifecycleEventObserver {

    public AutoCloseablePopupWindow(Context context) {
        super(context);
        // Only a context that is a LifecycleOwner, such as a FragmentActivity, is observed; with
        // any other context the popup never closes itself.
        if (context instanceof LifecycleOwner) {
            ((LifecycleOwner) context).getLifecycle().addObserver(this);
        }
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            source.getLifecycle().removeObserver(this);
            if (isShowing()) {
                dismiss();
            }
        }
    }
}
