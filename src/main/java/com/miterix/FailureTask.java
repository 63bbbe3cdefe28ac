package com.miterix;

import java.util.TimerTask;

/**
 * The periodic post of a log queue: each tick hands LogFlushTask the queue's first pending batch to
 * send, and a batch that fails comes back to the queue through RetryResponseListener.
 */
public final class FailureTask extends TimerTask {
    public final LogQueue queue;
    public final EndPoints endPoints;

    public FailureTask(LogQueue queue, EndPoints endPoints) {
        this.queue = queue;
        this.endPoints = endPoints;
    }

    @Override
    public final void run() {
        PhoenixThread.execute(new LogFlushTask(0, this, endPoints));
    }
}
