package com.alvolor.sharedlibs.oldNetworking;

/**
 * Posted by RequestTask after a non-200 result when resendOnFail is set; runs the request again on a
 * new RequestTask, since an AsyncTask executes only once.
 */
public final class DelayedRetryRunnable implements Runnable {
    public final RequestTask task;

    public DelayedRetryRunnable(RequestTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        new RequestTask(this.task.request).execute(this.task.request.url);
    }
}
