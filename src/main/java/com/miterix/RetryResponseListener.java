package com.miterix;

import com.cynovik.KoreHashMap;
import com.miterix.interfaces.ResponseListener;

import java.util.ArrayList;

 /**
  * Does the same pending-to-in-flight move as PostResponseListener, for a batch resent by a
  * FailureTask. Its outcomes are also handled on the PhoenixThread executor.
  */
 class RetryResponseListener implements ResponseListener {
    public final ArrayList<KoreHashMap<String, Object>> batch;
    public final FailureTask owner;

    public RetryResponseListener(FailureTask failureTask, ArrayList<KoreHashMap<String, Object>> arrayList) {
        this.owner = failureTask;
        this.batch = arrayList;
    }

    @Override
    public final void onQueued() {
        LogQueue logQueue = this.owner.queue;
        LogQueue.checkExecutorThread();
        logQueue.awaitingPost = true;
        PhoenixList<KoreHashMap<String, Object>> list = logQueue.pendingLogs;
        ArrayList<KoreHashMap<String, Object>> arrayList = this.batch;
        list.removeAll(arrayList);
        logQueue.inFlightLogs.addAll(arrayList);
    }

    @Override
    public final void onFailure(int i, String str, Throwable th) {
        PhoenixThread.execute(new LogFlushTask(1, this, this.batch));
    }

    @Override
    public final void onSuccess(int i, String str) {
        PhoenixThread.execute(new LogSendResultTask(this, i, this.batch));
    }
}
