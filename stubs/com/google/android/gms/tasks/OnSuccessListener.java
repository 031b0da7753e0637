package com.google.android.gms.tasks;

/**
 * Stand-in for Google Play services' OnSuccessListener (not served by Maven Central).
 */
public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
