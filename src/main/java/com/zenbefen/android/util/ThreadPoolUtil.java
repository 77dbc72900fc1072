/*
 * Runs work in the background. One-off tasks go to a lazily created shared cached pool or a shared
 * two-thread scheduled pool. Each repeating task gets its own single-thread scheduler, which the
 * caller stops with releaseThreadPool. Futures from the cached pool can be cancelled with the
 * Future overload.
 */
package com.zenbefen.android.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Background work: a shared cached pool, and scheduled pools the caller releases.
 */
public class ThreadPoolUtil {
    private static ExecutorService cachedThreadPool;

    public static synchronized Future<String> executeCachedThread(Runnable runnable) {
        if (cachedThreadPool == null) {
            cachedThreadPool = Executors.newCachedThreadPool();
        }
        // The Future's result is always null, and cancelling it through releaseThreadPool
        // interrupts the running task.
        return cachedThreadPool.submit(runnable, (String) null);
    }

    /** runs the task after the delay, then at the period (milliseconds); the caller releases the pool */
    public static ScheduledExecutorService executeScheduleAtFixedRate(Runnable runnable, long delay, long period) {
        ScheduledExecutorService service = Executors.newSingleThreadScheduledExecutor();
        // Runs never overlap: a run that overruns the period delays the next, and an exception in
        // any run stops all later runs.
        service.scheduleAtFixedRate(runnable, delay, period, TimeUnit.MILLISECONDS);
        return service;
    }

    public static void releaseThreadPool(ExecutorService service) {
        if (service != null && !service.isShutdown()) {
            // shutdownNow interrupts the running task and drops queued ones.
            service.shutdownNow();
        }
    }

    private static ScheduledExecutorService scheduledThreadPool;

    /** Runs the task once after the delay (milliseconds). */
    public static synchronized void executeScheduledThread(Runnable runnable, long delay) {
        if (scheduledThreadPool == null) {
            scheduledThreadPool = Executors.newScheduledThreadPool(2);
        }
        // All delayed tasks share this pool, so at most two run at once.
        scheduledThreadPool.schedule(runnable, delay, TimeUnit.MILLISECONDS);
    }

    /** stops the task if it is still running */
    public static void releaseThreadPool(Future<?> future) {
        if (future != null && !future.isDone()) {
            future.cancel(true);
        }
    }

    /* the spot detail's polls */
    /** runs the task now, then at the period (milliseconds); the caller releases the pool */
    public static ScheduledExecutorService executeScheduleAtFixedRate(Runnable runnable, long period) {
        return executeScheduleAtFixedRate(runnable, 0, period);
    }
}
