package com.soltavik.concurrent;

/**
 * @see Runnable
 */
public interface Task<V> {
    /**
     * Like  {@link Runnable}, a Task is a
     * task object that will be executed by a {@link TaskExecutor }.
     * {@code Task} is similar to {@link java.util.concurrent.Callable}.
     *
     * @return the computed result
     */
    V call();
}
