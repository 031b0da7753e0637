package com.soltavik.concurrent;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * <code>Futures</code> are closely related to {@link Task}. A
 * <code>Future</code> is created from a {@link Task} using
 * {@link TaskExecutor#submit}. The <code>Future</code> may
 * be queried to determine if processing has terminated successfully or not,
 * to wait for termination of the computation to occur, and to determine the
 * {@link #get result} of the computation.
 */
public interface TaskFuture<V> {
    /**
     * Waits if necessary for at most the given time for the computation
     * to complete, and then retrieves its result, if available.
     *
     * @param timeout the maximum time to wait
     * @param unit    the time unit of the timeout argument
     * @return the computed result
     * @throws CancellationException if the computation was cancelled
     * @throws ExecutionException    if the computation threw an
     *                               exception
     * @throws InterruptedException  if the current thread was interrupted
     *                               while waiting
     * @throws TimeoutException      if the wait timed out
     */
    V get(long timeout,
          TimeUnit unit)
            throws InterruptedException, ExecutionException, TimeoutException;

    /**
     * Returns {@code true} if this task was cancelled before it completed
     * normally.
     *
     * @return {@code true} if this task was cancelled before it completed
     */
    boolean isCancelled();

    /**
     * Marks the task cancelled; interrupt says whether a running task may be interrupted. Returns
     * true if cancelling took effect.
     */
    boolean cancel(boolean interrupt);

    /**
     * Returns {@code true} if this task completed.
     * <p>
     * Completion may be due to normal termination, an exception, or
     * cancellation -- in all of these cases, this method will return
     * {@code true}.
     *
     * @return {@code true} if this task completed
     */
    boolean isDone();

    /**
     * Waits if necessary for the computation to complete, and then
     * retrieves its result.
     *
     * @return the computed result
     * @throws CancellationException if the computation was cancelled
     * @throws ExecutionException    if the computation threw an
     *                               exception
     * @throws InterruptedException  if the current thread was interrupted
     *                               while waiting
     */
    V get() throws InterruptedException, ExecutionException;

}
