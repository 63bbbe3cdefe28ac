/*
 * Runnable carried as the message object by TimerTaskThread; when run, it calls the listener only
 * if the owning task was not cancelled in the meantime.
 */
package com.alvolor.sharedlibs.utils;

public final class TimerTaskFinisher implements Runnable {
    public final TimerTaskThread thread;
    public final TimerTask.TimerTaskListener listener;

    public TimerTaskFinisher(TimerTaskThread thread, TimerTask.TimerTaskListener listener) {
        this.thread = thread;
        this.listener = listener;
    }

    @Override
    public final void run() {
        if (!thread.task.cancelled) {
            listener.onCountdownFinish();
        }
    }
}
