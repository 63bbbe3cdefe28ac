/*
 * Runs queued start-up tasks one at a time, driven by callbacks. runNextTask starts the task at
 * currentIndex and hands it an onComplete Runnable built around this manager, with an optional
 * timeout timer. runNextTask itself never moves currentIndex. The task list, running flag,
 * taskFinished flag and index are shared with the runnables it creates.
 */
package com.alvolor.wordxbeachandroid.core;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.alvolor.helpchatter.DelegatingRunnable;
import com.alvolor.helpchatter.RunnableDispatcher2;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class SequentialInitializationManager {

    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public final CopyOnWriteArrayList<InitializationTask> tasks = new CopyOnWriteArrayList<>();
    public final AtomicBoolean running = new AtomicBoolean(false);
    public final AtomicBoolean taskFinished = new AtomicBoolean(false);
    public final AtomicInteger currentIndex = new AtomicInteger(0);

    /**
     * Once the index reaches the list size, running is cleared, so an empty list ends the run
     * immediately.
     */
    public final void runNextTask() {
        if (currentIndex.get() >= tasks.size()) {
            running.set(false);
            return;
        }

        InitializationTask task = tasks.get(currentIndex.get());
        // The flag is reset for each task before its timer or its completion can fire.
        taskFinished.set(false);

        long timeoutMs = task.timeoutMs();

        DelegatingRunnable timeoutRunnable = new DelegatingRunnable(this, 24);

        // Only positive values schedule the timer; -1 and 0 both skip it, although the runnable is
        // still built and handed on.
        if (timeoutMs > 0) {
            mainHandler.postDelayed(timeoutRunnable, timeoutMs);
        }

        final Runnable onComplete = new RunnableDispatcher2(this, timeoutMs, timeoutRunnable, 2);

        task.run(onComplete);
    }

    public void addTask(@NonNull InitializationTask task) {
        tasks.add(task);
    }

    /**
     * Calls made while running are ignored. Otherwise the run restarts from index 0, so tasks kept
     * from an earlier run are visited again.
     */
    public void start() {
        if (running.get()) return;

        running.set(true);
        currentIndex.set(0);
        runNextTask();
    }

    /**
     * A task receives onComplete in run and reports a timeout in milliseconds. Only a value above
     * zero makes the manager post a timer for it.
     */
    public interface InitializationTask {

        void run(Runnable onComplete);

        long timeoutMs();

    }

}
