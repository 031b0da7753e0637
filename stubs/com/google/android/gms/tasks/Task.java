package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google Play services' Task (not served by Maven Central): a result or a failure
 * that arrives once. Listeners run on the main thread, in the order they were added, after the
 * task completes; one added to a completed task runs at the next turn of the main loop.
 */
public class Task<TResult> {
    private final List<Runnable> pending = new ArrayList<>();
    private boolean complete;
    private TResult result;
    private Exception exception;

    /**
     * No cancelled state exists here, unlike the library's Task.
     */
    public boolean isSuccessful() {
        synchronized (pending) {
            return complete && exception == null;
        }
    }

    public Task<TResult> addOnCompleteListener(final OnCompleteListener<TResult> listener) {
        whenComplete(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(Task.this);
            }
        });
        return this;
    }

    public Task<TResult> addOnSuccessListener(final OnSuccessListener<? super TResult> listener) {
        whenComplete(new Runnable() {
            @Override
            public void run() {
                if (exception == null) {
                    listener.onSuccess(result);
                }
            }
        });
        return this;
    }

    public Task<TResult> addOnFailureListener(final OnFailureListener listener) {
        whenComplete(new Runnable() {
            @Override
            public void run() {
                if (exception != null) {
                    listener.onFailure(exception);
                }
            }
        });
        return this;
    }

    /**
     * Ties the action to completion on the main thread, as the library does for listeners added
     * without an executor; no executor or activity variants exist here.
     */
    protected final void whenComplete(Runnable action) {
        synchronized (pending) {
            if (!complete) {
                pending.add(action);
                return;
            }
        }
        new Handler(Looper.getMainLooper()).post(action);
    }

    protected final void complete(TResult result, Exception exception) {
        List<Runnable> actions;
        synchronized (pending) {
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            this.result = result;
            this.exception = exception;
            complete = true;
            actions = new ArrayList<>(pending);
            pending.clear();
        }
        Handler handler = new Handler(Looper.getMainLooper());
        for (Runnable action : actions) {
            handler.post(action);
        }
    }
}
