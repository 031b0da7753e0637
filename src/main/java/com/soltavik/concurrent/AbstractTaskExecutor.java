package com.soltavik.concurrent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Provides default implementations of {@link TaskExecutor}
 * execution methods. This class implements the {@code submit},
 * {@code invokeAny} and {@code invokeAll} methods using a
 * {@link RunnableTaskFuture} returned by {@code newTaskFor}, which defaults
 * to the {@link FutureTaskImpl} class provided in this package. For example,
 * the implementation of {@code submit(Runnable)} creates an
 * associated {@code RunnableTaskFuture} that is executed and
 * returned. Subclasses may override the {@code newTaskFor} methods
 * to return {@code RunnableTaskFuture} implementations other than
 * {@code FutureTaskImpl}.
 *
 */
public abstract class AbstractTaskExecutor implements TaskExecutor {
    /**
     * Runs tasks one by one and returns the first result that does not throw. Untimed, they run on
     * the calling thread; timed, each is submitted and waited for until the deadline that nanos
     * sets for the whole call. Exceptions, a timeout among them, are printed and skipped; returns
     * null for an empty collection or when every task throws.
     */
    private <T> T doInvokeAny(Collection<? extends Task<T>> tasks,
                              boolean timed, long nanos) {
        final long deadline = System.nanoTime() + nanos;
        for (Task<T> task : tasks) {
            try {
                return timed ? submit(task).get(deadline - System.nanoTime(), TimeUnit.NANOSECONDS) : task.call();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    private static <T> void cancelAll(ArrayList<TaskFuture<T>> futures) {
        cancelFrom(futures, 0);
    }

    /**
     * Cancels futures from index i to the end, for example i = 2 with five futures cancels entries
     * 2, 3 and 4.
     */
    private static <T> void cancelFrom(ArrayList<TaskFuture<T>> futures,
                                       int i) {
        for (int size = futures.size(); i < size; i++)
            futures.get(i).cancel(true);
    }
    @Override
    public TaskFuture<?> submit(Runnable task) {
        // Null is rejected before a future is built, so execute never sees a wrapper around null.
        if (task == null) throw new NullPointerException();
        RunnableTaskFuture<Void> ftask = newTaskFor(task, null);
        execute(ftask);
        return ftask;
    }

    protected <T> RunnableTaskFuture<T> newTaskFor(Task<T> task) {
        return new FutureTaskImpl<>(task);
    }

    protected <T> RunnableTaskFuture<T> newTaskFor(Runnable runnable, T value) {
        return new FutureTaskImpl<>(runnable, value);
    }

    @Override
    public <T> List<TaskFuture<T>> invokeAll(Collection<? extends Task<T>> tasks) throws InterruptedException {
        if (tasks == null) throw new NullPointerException();
        ArrayList<TaskFuture<T>> futures = new ArrayList<>(tasks.size());
        try {
            for (Task<T> t : tasks) {
                RunnableTaskFuture<T> f = newTaskFor(t);
                futures.add(f);
                execute(f);
            }
            for (int i = 0, size = futures.size(); i < size; i++) {
                TaskFuture<T> f = futures.get(i);
                // get() waits for each unfinished future; cancellation and task failures are left
                // in the future for the caller to inspect.
                if (!f.isDone()) {
                    try {
                        f.get();
                    } catch (CancellationException | ExecutionException ignore) {
                    }
                }
            }
            return futures;
        } catch (Throwable t) {
            cancelAll(futures);
            throw t;
        }
    }

    @Override
    public <T> List<TaskFuture<T>> invokeAll(Collection<? extends Task<T>> tasks, long timeout, TimeUnit unit)
            throws InterruptedException {
        if (tasks == null) throw new NullPointerException();
        // The deadline is fixed once up front, so time spent executing tasks counts against the
        // same budget as waiting.
        long nanos = unit.toNanos(timeout);
        final long deadline = System.nanoTime() + nanos;

        ArrayList<TaskFuture<T>> futures = new ArrayList<>(tasks.size());
        int j = 0;
        // Breaking out of this labelled block skips the normal return and cancels every future not
        // yet waited on.
        timedOut:
        try {
            // All futures are created before any runs, so on timeout the list still holds one
            // entry per task.
            for (Task<T> t : tasks)
                futures.add(newTaskFor(t));

            final int size = futures.size();

            // Interleave time checks and calls to execute.
            for (int i = 0; i < size; i++) {
                // The first task is checked against the whole budget; later ones against the time
                // left, so a zero or negative timeout runs nothing.
                if (((i == 0) ? nanos : deadline - System.nanoTime()) <= 0L)
                    break timedOut;
                execute((Runnable) futures.get(i));
            }

            // j lives outside the block so the cancel below starts at the first future that was
            // not finished.
            for (; j < size; j++) {
                TaskFuture<T> f = futures.get(j);
                if (!f.isDone()) {
                    try {
                        f.get(deadline - System.nanoTime(), TimeUnit.NANOSECONDS);
                    } catch (CancellationException | ExecutionException ignore) {
                    } catch (TimeoutException timedOut) {
                        break timedOut;
                    }
                }
            }
            return futures;
        } catch (Throwable t) {
            cancelAll(futures);
            throw t;
        }
        // Reached only on timeout; futures from j onward are cancelled, earlier ones are already
        // done.
        cancelFrom(futures, j);
        return futures;
    }

    @Override
    public <T> TaskFuture<T> submit(Task<T> task) {
        if (task == null) throw new NullPointerException();
        RunnableTaskFuture<T> ftask = newTaskFor(task);
        execute(ftask);
        return ftask;
    }

    @Override
    public <T> TaskFuture<T> submit(Runnable task, T result) {
        if (task == null) throw new NullPointerException();
        RunnableTaskFuture<T> ftask = newTaskFor(task, result);
        execute(ftask);
        return ftask;
    }

    @Override
    public <T> T invokeAny(Collection<? extends Task<T>> tasks) {
        return doInvokeAny(tasks, false, 0);
    }

    @Override
    public <T> T invokeAny(Collection<? extends Task<T>> tasks, long timeout, TimeUnit unit) {
        return doInvokeAny(tasks, true, unit.toNanos(timeout));
    }
}
