package com.soltavik.concurrent;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

/**
 * A cancellable computation.  This class provides a base
 * implementation of {@link TaskFuture}, with methods to start and cancel
 * a unit, and to query to see if the unit
 * has completed or been cancelled.
 * A {@code FutureTask} can be used to wrap a {@link Task}
 * or {@link Runnable} object
 * <p>Method {@code invokeAll} in {@code AbstractTaskExecutor}
 * is based on tasks of this type.
 * <p>Note that this implementation does not use locking.
 */
public class FutureTaskImpl<V> implements RunnableTaskFuture<V> {
    /**
     * Whether this unit has finished running.
     */
    private boolean done = false;

    /**
     * Whether this unit was cancelled.
     */
    private boolean cancelled;

    /**
     * The exception thrown by the underlying callable if an exception occurred.
     */
    private Throwable failure;

    /**
     * The result to return from get()
     */
    private V result;

    /**
     * The underlying task.
     */
    private Task<V> task;

    /**
     * Creates a {@code FutureTask} that will, upon running, execute the
     * given {@code Task}.
     */
    public FutureTaskImpl(Task<V> task) {
        // A null task is rejected here; the Runnable constructor below relies on toTask for the
        // same check.
        if (task == null) throw new NullPointerException();
        this.task = task;
    }

    /**
     * Creates a {@code FutureTask} that will, upon running, execute the
     * given {@code Runnable}, and arrange that {@code get} will return the
     * given result on successful unit.
     *
     * @param runnable the runnable unit
     * @param result   the result to return on successful unit. If you don't need
     *                 a particular result, consider using constructions of the
     *                 form:
     *                 {@code Future<?> f = exec.submit(runnable)}
     */
    public FutureTaskImpl(Runnable runnable, V result) {
        this.task = TaskExecutors.toTask(runnable, result);
    }

    /**
     * Set only at the end of run(), after the result or failure is stored, so isDone() never
     * reports true before get() could read them.
     */
    private void markDone() {
        done = true;
    }

    /**
     *
     * @see #get()
     */
    @Override
    public V get(long timeout, TimeUnit unit) throws ExecutionException {
        // The timeout is ignored: this waits the same as get(), which may run the task on the
        // calling thread.
        return get();
    }

    /**
     * Sets the result of this future to the given value.
     *
     * @param v the value
     */
    protected void set(V v) {
        result = v;
    }

    protected void setException(Throwable failure) {
        this.failure = failure;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public boolean cancel(boolean interrupt) {
        // Only sets a flag; a task already running is not stopped, and the return value is always
        // true, even after completion.
        cancelled = true;
        return true;
    }

    @Override
    public boolean isDone() {
        return done;
    }

    /**
     * @throws CancellationException {@inheritDoc}
     */
    @Override
    public V get() throws ExecutionException {
        // Cancellation is checked first, so a cancelled future throws even if a result was already
        // stored.
        if (isCancelled()) throw new CancellationException();
        if (!isDone()) {
            // A future not yet run is run here on the calling thread, so get() never blocks
            // waiting for another thread.
            run();
        }
        // A stored failure wins over any result, and the same failure is thrown on every later
        // get().
        if (failure != null)
            throw new ExecutionException(failure);
        return result;
    }

    /**
     * Sets this Future to the result of its computation
     * unless it has already completed.
     */
    @Override
    public void run() {
        Task<V> c = task;
        // A future that is already done is not rerun, so calling run() again keeps the first
        // result or failure.
        if (c != null && !isDone()) {
            boolean ran = false;
            V result = null;
            try {
                result = c.call();
                // ran separates a null result from a failure, since null is a legal result.
                ran = true;
            } catch (Throwable ex) {
                setException(ex);
            }
            if (ran)
                set(result);
        }
        // Marked done even when the task threw, so isDone() is true after both outcomes.
        markDone();
    }
}
