package com.alvolor.sharedlibs.oldNetworking;

/**
 * Posted by RequestTask after a non-200 result when resendOnFail is set; calls start() again.
 */
public final class DelayedRetryRunnable implements Runnable {
    public final RequestTask task;

    public DelayedRetryRunnable(RequestTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        this.task.request.start();
    }
}
