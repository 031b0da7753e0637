/*
 * Shows dialogs for one activity and ties each to the activity's lifecycle. Every show path ends
 * in showDialog, which stores the dialog and registers this handler as a lifecycle observer.
 * onStateChanged then dismisses it on destroy, or on pause when auto close is on, and unregisters.
 * Only the last dialog shown is tracked.
 */
package com.soltavik.common.dialog;

import android.app.Dialog;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Shows dialogs for an activity and dismisses them when the activity is destroyed, or already
 * when it pauses if auto close is on.
 */
public class AutoClosableDialogHandler implements LifecycleEventObserver {
    private final FragmentActivity activity;
    /**
     * The latest dialog shown; each showDialog call replaces it.
     */
    private Dialog dialog;
    private boolean autoClose;

    public AutoClosableDialogHandler(FragmentActivity activity) {
        this.activity = activity;
    }

    public void setAutoClose(boolean autoClose) {
        this.autoClose = autoClose;
    }

    public void show(AlertDialog.Builder builder) {
        showDialog(builder.create());
    }

    public void showAlertDialog(AlertDialog.Builder builder) {
        show(builder);
    }

    public void showDialog(CharSequence title, CharSequence message) {
        show(new AlertDialog.Builder(activity).setTitle(title).setMessage(message));
    }

    public void showDialog(Dialog dialog) {
        // No dialog is shown for an activity that is finishing.
        if (activity.isFinishing()) return;
        this.dialog = dialog;
        // Registered on every show, because onStateChanged removes the observer after each close.
        activity.getLifecycle().addObserver(this);
        dialog.show();
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY || (autoClose && event == Lifecycle.Event.ON_PAUSE)) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            // Removing the observer ends tracking until the next showDialog.
            source.getLifecycle().removeObserver(this);
        }
    }
}
