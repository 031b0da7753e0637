package com.soltavik.concurrent;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Factory and utility methods for {@link TaskExecutor}.
 *
 * @see TaskExecutor
 */
public class TaskExecutors {

    /**
     * Holds only static factories and must not be instantiated.
     */
    private TaskExecutors() {
    }

    /**
     * Returns a {@link Task} which calls the given runnable
     * and returns {@code null}.
     */
    public static Task<Object> toTask(Runnable runnable) {
        if (runnable == null) throw new NullPointerException();
        return new RunnableTask<>(runnable, null);
    }

    /**
     * Returns a {@link Task} which calls the given runnable
     * and returns the given result.
     */
    public static <T> Task<T> toTask(Runnable runnable, T result) {
        if (runnable == null) throw new NullPointerException();
        return new RunnableTask<>(runnable, result);
    }

    public static TaskExecutor newSingleThreadExecutor() {
        // Core and maximum pool size of 1 with no keep-alive.
        return new PooledTaskExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, new Object());
    }

    public static TaskExecutor newFixedThreadPool(int n) {
        return new PooledTaskExecutor(n, n, 0L, TimeUnit.MILLISECONDS, new Object());
    }

    /**
     * The threadFactory argument is passed on, but the pool installs its default factory
     * regardless.
     */
    public static TaskExecutor newFixedThreadPool(int nThreads, Object threadFactory) {
        return new PooledTaskExecutor(nThreads, nThreads,
                0L, TimeUnit.MILLISECONDS,
                new Object(),
                threadFactory
        );
    }

    /**
     * @param threadFactory the thread factory
     * @return instance of singleExecutor
     * @see PooledTaskExecutor
     */
    public static TaskExecutor newSingleThreadExecutor(java.util.concurrent.ThreadFactory threadFactory) {
        return new PooledTaskExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, new Object(), threadFactory);
    }

    /**
     * @return new instance of cache-pool-executor
     * @see java.util.concurrent.Executors#newCachedThreadPool()
     */
    public static TaskExecutor newCachedThreadPool() {
        // No core threads and no upper bound; idle threads may be kept for 60 seconds.
        return new PooledTaskExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, new Object());
    }

    /**
     * @param threadFactory the thread factory
     * @return new instance of cache-pool-executor
     * @see java.util.concurrent.Executors#newCachedThreadPool()
     */
    public static TaskExecutor newCachedThreadPool(ThreadFactory threadFactory) {
        return new PooledTaskExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, new Object(), threadFactory);
    }

    /**
     * @return instance of default thread-factory
     * @see java.util.concurrent.Executors#defaultThreadFactory()
     */
    public static ThreadFactory defaultThreadFactory() {
        return new NamedThreadFactory();
    }

    /**
     * Thread factory creating non-daemon, normal-priority threads
     * named {@code pool-N-thread-M}.
     */
    private static class NamedThreadFactory implements ThreadFactory {
        /**
         * Shared across all factories so each pool gets a distinct number: the first factory names
         * threads pool-1-thread-1, pool-1-thread-2, the second pool-2-thread-1.
         */
        private static final AtomicInteger poolCount = new AtomicInteger(1);
        private final AtomicInteger threadNumber = new AtomicInteger(1);
        private final ThreadGroup group;
        private final String namePrefix;

        NamedThreadFactory() {
            SecurityManager s = System.getSecurityManager();
            // With a security manager present, threads go into its group; otherwise into the
            // creating thread's group.
            group = (s != null) ? s.getThreadGroup() : Thread.currentThread().getThreadGroup();
            namePrefix = "pool-" + poolCount.getAndIncrement() + "-thread-";
        }

        public Thread newThread(Runnable r) {
            // A stack size of 0 leaves the size to the JVM default.
            Thread t = new Thread(group, r, namePrefix + threadNumber.getAndIncrement(), 0);
            // Daemon status and priority are inherited from the creating thread, so both are reset
            // to keep threads alike.
            if (t.isDaemon()) t.setDaemon(false);
            if (t.getPriority() != Thread.NORM_PRIORITY) t.setPriority(Thread.NORM_PRIORITY);
            return t;
        }
    }


    /**
     * Adapts a Runnable to a Task by running it and returning a fixed result, which may be null.
     */
    private static final class RunnableTask<T> implements Task<T> {
        private final Runnable runnable;
        private final T result;

        RunnableTask(Runnable runnable, T result) {
            this.runnable = runnable;
            this.result = result;
        }

        public T call() {
            runnable.run();
            return result;
        }

    }
}
