/*
 * A single-method executor for Runnable commands.
 */
package com.soltavik.concurrent;

/**
 * Runs commands; how and when is up to the implementation.
 */
public interface Lifecycle {
    void execute(Runnable command);
}
