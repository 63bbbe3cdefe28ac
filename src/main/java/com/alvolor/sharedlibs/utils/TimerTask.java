/*
 * One-shot delayed callback: start() queues a message on the task's own TimerTaskThread, and
 * cancel() only sets a flag that is checked when the delay ends.
 */
package com.alvolor.sharedlibs.utils;

public class TimerTask {
    public final TimerTaskThread timerThread;
    public volatile boolean cancelled;

    public TimerTask() {
        cancelled = false;
        timerThread = new TimerTaskThread(this);
    }

    public void cancel() {
        cancelled = true;
    }

    public void start(long delayInMilli, TimerTaskListener listener) {
        timerThread.scheduleTask(delayInMilli, listener);
    }

    public interface TimerTaskListener {
        void onCountdownFinish();

    }
}
