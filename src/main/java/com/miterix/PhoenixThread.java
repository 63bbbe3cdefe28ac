/*
 * Owns one single-thread scheduled executor that runs library work in submission order, with
 * delayed tasks run after their delay, and records the worker thread so others can test whether
 * they are on it. initialize must run first; until then execute drops tasks without running them.
 */
package com.miterix;

import com.google.common.util.concurrent.ThreadFactoryBuilder;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public class PhoenixThread {

    public static ScheduledExecutorService executor;
    public static Thread thread;

    public static Thread getCurrentThread() {
        return thread;
    }

    public static ScheduledExecutorService createExecutorService() {

        return Executors.newSingleThreadScheduledExecutor(
            new ThreadFactoryBuilder().setThreadFactory(
                new ThreadFactory() {
                    @Override public Thread newThread(Runnable r) {
                        // Stored so getCurrentThread and isCurrentThreadInExecutor can compare
                        // against it; it stays null until the first submitted task starts the
                        // worker.
                        PhoenixThread.thread = new Thread(r);
                        return PhoenixThread.thread;
                    }
                }
            )
            .setNameFormat("fnx-%d").build()
        );
    }

    /**
     * Queues the runnable on the Phoenix thread.
     */
    public static void execute(Runnable runnable) {
        if (executor == null) {
            new Exception();
            return;
        }
        executor.execute(runnable);
    }

    /**
     * Schedules the runnable after a delay in milliseconds.
     */
    public static void execute(Runnable runnable, long delay) {
        if (executor == null) {
            new Exception();
            return;
        }
        executor.schedule(runnable, delay, TimeUnit.MILLISECONDS);
    }

    public static void initialize() {
        // A repeat call keeps the existing executor, so work already queued is not lost.
        if (executor != null) {
            return;
        }
        executor = createExecutorService();
    }

    public static boolean isCurrentThreadInExecutor() {
        // False on every thread until the worker has been created, since the field is then null.
        return (Thread.currentThread() == thread);
    }
}
