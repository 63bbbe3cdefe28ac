/*
 * Static helpers that forward delayed, fixed-rate, callable and fixed-delay scheduling requests to
 * a zzhdj executor. Each helper returns the executor's ScheduledFuture unchanged.
 */
package com.alvolor.helpchatter;

import com.google.android.gms.internal.ads.zzhdj;

import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public abstract class ScheduleHelper {
    public static ScheduledFuture schedule(zzhdj executorService, Runnable runnable, long j, TimeUnit timeUnit) {
        return executorService.zzd_3(runnable, j, timeUnit);
    }

    /**
     * The arguments pass through in the same order, so any rule on delays or periods is the
     * executor's to enforce.
     */
    public static ScheduledFuture scheduleAtFixedRate(zzhdj executorService, Runnable runnable, long j, long j2, TimeUnit timeUnit) {
        return executorService.zzf_3(runnable, j, j2, timeUnit);
    }

    public static ScheduledFuture scheduleCallable(zzhdj executorService, Callable callable, long j, TimeUnit timeUnit) {
        return executorService.zze_3(callable, j, timeUnit);
    }

    public static ScheduledFuture scheduleWithFixedDelay(zzhdj executorService, Runnable runnable, long j, long j2, TimeUnit timeUnit) {
        return executorService.zzg_3(runnable, j, j2, timeUnit);
    }
}
