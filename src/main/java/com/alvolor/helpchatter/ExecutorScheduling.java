/*
 * Static pass-throughs to the four scheduling methods of a Guava
 * ListeningScheduledExecutorService. Each one forwards its arguments unchanged and returns the
 * resulting ScheduledFuture.
 */
package com.alvolor.helpchatter;

import com.google.common.util.concurrent.ListeningScheduledExecutorService;

import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public abstract class ExecutorScheduling {
    public static ScheduledFuture scheduleOnce(ListeningScheduledExecutorService listeningScheduledExecutorService, Runnable runnable, long delay, TimeUnit unit) {
        return listeningScheduledExecutorService.schedule(runnable, delay, unit);
    }

    public static ScheduledFuture scheduleCallable(ListeningScheduledExecutorService listeningScheduledExecutorService, Callable callable, long delay, TimeUnit unit) {
        return listeningScheduledExecutorService.schedule(callable, delay, unit);
    }

    /**
     * Fixed rate measures the period from the start of one run to the start of the next, so a run
     * that takes longer than the period delays the next run rather than overlapping it.
     */
    public static ScheduledFuture scheduleAtFixedRate(ListeningScheduledExecutorService listeningScheduledExecutorService, Runnable runnable, long initialDelay, long period, TimeUnit unit) {
        return listeningScheduledExecutorService.scheduleAtFixedRate(runnable, initialDelay, period, unit);
    }

    /**
     * Fixed delay counts the delay from the end of one run to the start of the next. In both
     * periodic forms, a run that throws stops all later runs.
     */
    public static ScheduledFuture scheduleWithFixedDelay(ListeningScheduledExecutorService listeningScheduledExecutorService, Runnable runnable, long initialDelay, long delay, TimeUnit unit) {
        return listeningScheduledExecutorService.scheduleWithFixedDelay(runnable, initialDelay, delay, unit);
    }
}
