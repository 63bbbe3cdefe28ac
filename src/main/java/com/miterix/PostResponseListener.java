package com.miterix;

import com.cynovik.KoreHashMap;
import com.miterix.interfaces.ResponseListener;

import java.util.ArrayList;
import java.util.List;

 /**
  * Tracks one posted batch: onQueued moves it from pending to in-flight. Success and failure are
  * each handled by a task on the PhoenixThread executor.
  */
 class PostResponseListener implements ResponseListener {
    public final List<KoreHashMap<String, Object>> logs;
    public final EgressFailurePolicy policy;
    public final EndPoints points;
    public final LogQueue queue;

    public PostResponseListener(LogQueue logQueue, ArrayList<KoreHashMap<String, Object>> logs, EndPoints points, EgressFailurePolicy policy2) {
        this.queue = logQueue;
        this.logs = logs;
        this.points = points;
        this.policy = policy2;
    }

    @Override
    public final void onQueued() {
        LogQueue.checkExecutorThread();
        LogQueue logQueue = this.queue;
        // While this flag is set, updateQueuedLogsDimensions leaves pendingLogs untouched.
        logQueue.awaitingPost = true;
        PhoenixList<KoreHashMap<String, Object>> list = logQueue.pendingLogs;
        List<KoreHashMap<String, Object>> list2 = this.logs;
        list.removeAll(list2);
        logQueue.inFlightLogs.addAll(list2);
    }

    @Override
    public final void onFailure(int i, String str, Throwable th) {
        PhoenixThread.execute(new DispatchTask(0, this, this.logs, this.policy, this.points));
    }

    @Override
    public final void onSuccess(int i, String str) {
        PhoenixThread.execute(new LogBatchResultTask(this, i, this.logs, this.points));
    }
}
