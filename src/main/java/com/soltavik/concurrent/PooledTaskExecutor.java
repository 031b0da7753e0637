/*
 * Runs each command passed to execute directly on the calling thread, keeping pool sizes and a
 * keep-alive time only as settings. The inherited submit and invokeAll calls go through execute,
 * so the FutureTaskImpl they create has usually finished by the time they return. Once shutdown,
 * shutdownNow or awaitTermination has been called, execute drops commands without running them.
 */
package com.soltavik.concurrent;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * {@link TaskExecutor} that keeps its pool settings for configuration only:
 * tasks passed to {@link #execute} run at once on the calling thread,
 * unless the executor was shut down or terminated.
 * Common configurations are created by the factory methods in
 * {@link TaskExecutors}.
 */
public class PooledTaskExecutor extends AbstractTaskExecutor {
    /**
     * Core pool size, as given at construction.
     */
    private volatile int corePoolSize;

    /**
     * Maximum pool size.
     */
    private volatile int maximumPoolSize;

    /**
     * Keep-alive time in nanoseconds.
     */
    private volatile long keepAliveNanos;

    /**
     * Whether core threads may time out; a zero keep-alive time
     * is then rejected.
     */
    private volatile boolean allowCoreTimeout;

    /**
     * Never cleared once set, so the executor cannot be restarted.
     */
    private boolean shutdown = false;
    /**
     * Set only by awaitTermination, which also sets shutdown.
     */
    private boolean terminated = false;

    PooledTaskExecutor(int corePoolSize,
                       int maximumPoolSize,
                       long keepAliveTime,
                       TimeUnit unit,
                       @Nullable Object workQueue) {
        this(corePoolSize, maximumPoolSize, keepAliveTime, unit,
                workQueue, TaskExecutors.defaultThreadFactory(), new Object());
    }

    /**
     * The threadFactory argument is not passed on; a new default factory takes its place.
     */
    public PooledTaskExecutor(int corePoolSize,
                              int maximumPoolSize,
                              long keepAliveTime,
                              TimeUnit unit,
                              @Nullable Object workQueue,
                              @Nullable Object threadFactory) {
        this(corePoolSize, maximumPoolSize, keepAliveTime, unit,
                workQueue, TaskExecutors.defaultThreadFactory(), new Object());
    }

    /**
     * Keeps only the two sizes and the keep-alive time; the other arguments are dropped, and no
     * ranges are checked here, unlike in setKeepAliveTime.
     */
    private PooledTaskExecutor(int corePoolSize,
                               int maximumPoolSize,
                               long keepAliveTime,
                               TimeUnit unit,
                               @Nullable Object workQueue,
                               @Nullable Object threadFactory,
                               @Nullable Object handler) {
        this.corePoolSize = corePoolSize;
        this.maximumPoolSize = maximumPoolSize;
        // Stored in nanoseconds, e.g. 60 seconds becomes 60,000,000,000.
        this.keepAliveNanos = unit.toNanos(keepAliveTime);
    }

    private long getKeepAliveTime(TimeUnit unit) {
        // Conversion truncates, e.g. 1,500,000,000 ns read in seconds gives 1.
        return unit.convert(keepAliveNanos, TimeUnit.NANOSECONDS);
    }

    private void setCorePoolSize(int corePoolSize) {
        this.corePoolSize = corePoolSize;
    }

    private void setMaximumPoolSize(int maximumPoolSize) {
        this.maximumPoolSize = maximumPoolSize;
    }


    private void setKeepAliveTime(long time, TimeUnit unit) {
        if (time < 0)
            throw new IllegalArgumentException();
        // Zero stays allowed when core threads may not time out.
        if (time == 0 && allowsCoreThreadTimeOut())
            throw new IllegalArgumentException("Core threads must have nonzero keep alive times");
        // toNanos saturates at Long.MAX_VALUE instead of overflowing on very large times.
        long keepAliveTime = unit.toNanos(time);
        long delta = keepAliveTime - this.keepAliveNanos;
        this.keepAliveNanos = keepAliveTime;
    }

    private int getCorePoolSize() {
        return corePoolSize;
    }

    private boolean allowsCoreThreadTimeOut() {
        return allowCoreTimeout;
    }

    private int getMaximumPoolSize() {
        return maximumPoolSize;
    }

    @Override
    public void shutdown() {
        shutdown = true;
    }

    /**
     * Does not look at the stored keep-alive time, so a zero value can remain while core timeout
     * is allowed.
     */
    public void setAllowCoreThreadTimeOut(boolean value) {
        this.allowCoreTimeout = value;
    }

    @Override
    public boolean awaitTermination(long l, TimeUnit unit) {
        // Returns true at once without waiting, ignoring the timeout.
        shutdown = true;
        terminated = true;
        return true;
    }

    @Override
    public List<Runnable> shutdownNow() {
        shutdown = true;
        // Nothing is ever queued, so the list is always empty.
        return new ArrayList<>();
    }

    @Override
    public void execute(Runnable command) {
        // Null is rejected before the shutdown check, so it throws even after shutdown.
        if (command == null) throw new NullPointerException();

        // A dropped FutureTaskImpl stays not done; a later get on it runs the task on the caller.
        if (isShutdown() || isTerminated()) {
            return;
        }
        command.run();
    }

    @Override
    public boolean isShutdown() {
        return shutdown;
    }

    @Override
    public boolean isTerminated() {
        return terminated;
    }
}
