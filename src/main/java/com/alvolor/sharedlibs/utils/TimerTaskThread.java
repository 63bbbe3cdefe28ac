/*
 * Schedules TimerTask callbacks by posting a delayed message to a Handler on this thread's looper,
 * with what 0 and a TimerTaskFinisher as its object. The Handler is created on first use.
 */
package com.alvolor.sharedlibs.utils;

import android.os.Handler;
import android.os.Message;

public final class TimerTaskThread extends KaHandlerThread {
    public final TimerTask task;

    public TimerTaskThread(TimerTask timerTask) {
        super("TimerTaskThread");
        this.task = timerTask;
    }

    public final void scheduleTask(long delayInMilli, TimerTask.TimerTaskListener listener) {
        // Earlier messages still pending for a cancelled task are dropped before the flag is cleared.
        if (task.cancelled && handler != null) {
            handler.removeMessages(0);
        }
        task.cancelled = false;
        if (handler == null){
            handler = new Handler(getLooper(), this);
        }
        TimerTaskFinisher finisher = new TimerTaskFinisher(this, listener);
        // Calling start again without cancel leaves the earlier message queued, so the listener
        // can fire once per call.
        Message msg = handler.obtainMessage(0, finisher);
        handler.sendMessageDelayed(msg, delayInMilli);
    }

}
