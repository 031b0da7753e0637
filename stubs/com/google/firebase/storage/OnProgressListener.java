package com.google.firebase.storage;

/**
 * Stand-in for Firebase Storage's OnProgressListener (not served by Maven Central).
 */
public interface OnProgressListener<ProgressT> {
    void onProgress(ProgressT snapshot);
}
