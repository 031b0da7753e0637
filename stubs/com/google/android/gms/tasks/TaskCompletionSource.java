package com.google.android.gms.tasks;

/**
 * Stand-in for Google Play services' TaskCompletionSource (not served by Maven Central): the
 * producer side of a Task.
 */
public class TaskCompletionSource<TResult> {
    private final Task<TResult> task = new Task<>();

    public Task<TResult> getTask() {
        return task;
    }

    public void setResult(TResult result) {
        task.complete(result, null);
    }
}
