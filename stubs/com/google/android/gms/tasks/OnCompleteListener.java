package com.google.android.gms.tasks;

/**
 * Stand-in for Google Play services' OnCompleteListener (not served by Maven Central).
 */
public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
