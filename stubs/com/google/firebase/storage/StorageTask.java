/*
 * Unlike Firebase, which calls progress listeners again and again while a transfer runs, a
 * listener here hears at most one call, at success; a task ended by fail never reports progress.
 */
package com.google.firebase.storage;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

/**
 * Stand-in for Firebase Storage's StorageTask (not served by Maven Central): a Task whose
 * progress is reported once, with the final snapshot, when it succeeds.
 */
public abstract class StorageTask<ResultT> extends Task<ResultT> {
    private ResultT snapshot;

    public StorageTask<ResultT> addOnProgressListener(final OnProgressListener<? super ResultT> listener) {
        whenComplete(new Runnable() {
            @Override
            public void run() {
                if (snapshot != null) {
                    listener.onProgress(snapshot);
                }
            }
        });
        return this;
    }

    @Override
    public StorageTask<ResultT> addOnCompleteListener(OnCompleteListener<ResultT> listener) {
        super.addOnCompleteListener(listener);
        return this;
    }

    @Override
    public StorageTask<ResultT> addOnSuccessListener(OnSuccessListener<? super ResultT> listener) {
        super.addOnSuccessListener(listener);
        return this;
    }

    @Override
    public StorageTask<ResultT> addOnFailureListener(OnFailureListener listener) {
        super.addOnFailureListener(listener);
        return this;
    }

    protected void succeed(ResultT snapshot) {
        this.snapshot = snapshot;
        complete(snapshot, null);
    }

    protected void fail(Exception e) {
        complete(null, e);
    }
}
