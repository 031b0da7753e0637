package com.soltavik.concurrent;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Executes {@link Task}s and {@link Runnable}s and tracks them
 * through {@link TaskFuture}s.
 */
public interface TaskExecutor extends Lifecycle {
    /**
     * @param task you want to run
     * @see java.util.concurrent.ExecutorService#submit(Runnable)
     */
    TaskFuture<?> submit(Runnable task);

    /**
     * Executes the given tasks, returning a list of Futures holding
     * their status and results when all complete.
     *
     * @param tasks the collection of tasks
     * @return a list of Futures representing the tasks, in the same
     * sequential order as produced by the iterator for the
     * given task list, each of which has completed
     * @see java.util.concurrent.ExecutorService#invokeAll(Collection)
     */
    <T> List<TaskFuture<T>> invokeAll(Collection<? extends Task<T>> tasks) throws InterruptedException;

    /**
     * Executes the given tasks, returning a list of Futures holding
     * their status and results
     * when all complete or the timeout expires, whichever happens first.
     * <p>
     * <p>Upon return, tasks that have not completed are cancelled.
     * Note that a <em>completed</em> task could have
     * terminated either normally or by throwing an exception.
     * The results of this method are undefined if the given
     * collection is modified while this operation is in progress.
     *
     * @param tasks   the collection of tasks
     * @param timeout the maximum time to wait
     * @param unit    the time unit of the timeout argument
     * @return a list of Futures representing the tasks, in the same
     * sequential order as produced by the iterator for the
     * given task list. If the operation did not time out,
     * each task will have completed.
     * If it did time out, some tasks will not have completed.
     * @throws InterruptedException if interrupted while waiting, in
     *                              which case unfinished tasks are cancelled
     * @throws NullPointerException if tasks, or any of its elements, are {@code null}
     */
    <T> List<TaskFuture<T>> invokeAll(Collection<? extends Task<T>> tasks,
                                           long timeout, TimeUnit unit)
            throws InterruptedException;

    /**
     * Stops new work; tasks passed to execute afterwards are dropped.
     */
    void shutdown();

    /**
     * Waits up to the given time for tasks to finish; returns true if the executor is terminated.
     */
    boolean awaitTermination(long l, TimeUnit unit);

    <T> TaskFuture<T> submit(Task<T> task);

    <T> TaskFuture<T> submit(Runnable task, T result);

    <T> T invokeAny(Collection<? extends Task<T>> tasks);

    <T> T invokeAny(Collection<? extends Task<T>> tasks,
                    long timeout, TimeUnit unit);

    /**
     * Stops the executor and returns the tasks that never started.
     */
    List<Runnable> shutdownNow();

    /**
     * True once shutdown, shutdownNow or awaitTermination has been called.
     */
    boolean isShutdown();

    /**
     * True once all work has finished after shutdown.
     */
    boolean isTerminated();
}
