/*
 * Tracks one upload of a fixed batch from LogQueue. onQueued marks the queue as awaiting a post
 * and moves the batch from pendingLogs to inFlightLogs. onFailure and onSuccess hand the same
 * batch, the endpoints and, on failure, the fallback policy to tasks on the PhoenixThread
 * executor.
 */
package com.miterix;

import com.cynovik.KoreHashMap;
import com.miterix.interfaces.ResponseListener;

import java.util.ArrayList;
import java.util.List;

 class PostResponseListener implements ResponseListener {
    public final List<KoreHashMap<String, Object>> logs;
    public final EgressFailurePolicy policy;
    public final EndPoints points;
    public final LogQueue queue;

    public PostResponseListener(LogQueue logQueue, ArrayList<KoreHashMap<String, Object>> logs, EndPoints points, EgressFailurePolicy policy) {
        this.queue = logQueue;
        this.logs = logs;
        this.points = points;
        this.policy = policy;
    }

    @Override
    public final void onQueued() {
        LogQueue.checkExecutorThread();
        LogQueue logQueue = this.queue;
        logQueue.awaitingPost = true;
        logQueue.pendingLogs.removeAll(this.logs);
        logQueue.inFlightLogs.addAll(this.logs);
    }

    @Override
    public final void onFailure(int statusCode, String response, Throwable exception) {
        // The outcome changes the queue only inside the posted task, which keeps list mutations on
        // the executor that checkExecutorThread expects.
        PhoenixThread.execute(new DispatchTask(0, this, this.logs, this.policy, this.points));
    }

    @Override
    public final void onSuccess(int statusCode, String response) {
        PhoenixThread.execute(new LogBatchResultTask(this, statusCode, this.logs, this.points));
    }
}
