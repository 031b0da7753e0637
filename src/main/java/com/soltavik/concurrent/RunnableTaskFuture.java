package com.soltavik.concurrent;

/**
 * A {@link TaskFuture} that is {@link Runnable}. Successful execution of
 * the {@code run} method causes completion of the {@code Future}
 * and allows access to its results.
 */
public interface RunnableTaskFuture<V> extends TaskFuture<V>, Runnable {
    /**
     * Sets this Future to the result of its computation
     * unless it has already completed.
     */
    void run();
}
