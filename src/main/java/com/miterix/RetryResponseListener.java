/*
 * Handles the response to a batch posted by a FailureTask. onQueued marks the task's queue as
 * awaiting a post and moves the batch into inFlightLogs. onFailure schedules a LogFlushTask and
 * onSuccess a LogSendResultTask, each given the same batch and run on the PhoenixThread executor.
 */
package com.miterix;

import com.cynovik.KoreHashMap;
import com.miterix.interfaces.ResponseListener;

import java.util.ArrayList;

 class RetryResponseListener implements ResponseListener {
    public final ArrayList<KoreHashMap<String, Object>> batch;
    public final FailureTask owner;

    public RetryResponseListener(FailureTask failureTask, ArrayList<KoreHashMap<String, Object>> batch) {
        this.owner = failureTask;
        this.batch = batch;
    }

    @Override
    public final void onQueued() {
        LogQueue logQueue = this.owner.queue;
        LogQueue.checkExecutorThread();
        logQueue.awaitingPost = true;
        logQueue.pendingLogs.removeAll(this.batch);
        logQueue.inFlightLogs.addAll(this.batch);
    }

    @Override
    public final void onFailure(int statusCode, String response, Throwable exception) {
        PhoenixThread.execute(new LogFlushTask(1, this, this.batch));
    }

    @Override
    public final void onSuccess(int statusCode, String response) {
        PhoenixThread.execute(new LogSendResultTask(this, statusCode, this.batch));
    }
}
