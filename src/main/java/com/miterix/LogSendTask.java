/*
 * Posts the next batch from a LogQueue through EndPoints.sendLog or sendBatch, using a
 * PostResponseListener built for that batch and failure policy. The returned call is stored on the
 * queue as postCall. A null or empty batch, or a null call, drops every pending log, reports an
 * error and applies the failure policy.
 */
package com.miterix;

import android.os.Looper;

import com.cynovik.Konsole;
import com.cynovik.KoreHashMap;

import java.util.ArrayList;

public final class LogSendTask implements Runnable {
  public final LogQueue queue;
  public final EndPoints endPoints;
  public final EgressFailurePolicy failurePolicy;

  public LogSendTask(LogQueue queue, EndPoints endPoints, EgressFailurePolicy failurePolicy) {
    this.queue = queue;
    this.endPoints = endPoints;
    this.failurePolicy = failurePolicy;
  }

  @Override public final void run() {
    // Looper.prepare throws when the thread already has a Looper, so it is called only when none
    // exists.
    if (Looper.myLooper() == null) {
      Looper.prepare();
    }

    LogQueue queue = this.queue;

    // Only canSendFreely and awaitingPost gate this send; the network, disk-loading and geo-IP
    // checks made in LogFlushTask are not made here.
    if ((queue.canSendFreely && !queue.awaitingPost)){
      ArrayList post = LogQueue.takeFirst(queue.pendingLogs, queue.maxBatchSize);
      PostResponseListener handler = new PostResponseListener(queue, post, endPoints, failurePolicy);

      if (post == null) {
        queue.pendingLogs.clear();
        Konsole.e("LogQueue", "post handle null", new Exception());
        queue.applyFailurePolicy(failurePolicy);
        return;
      }

      if (post.size() ==0) {
        queue.pendingLogs.clear();
        Konsole.e("LogQueue", "post handle null", new Exception());
        queue.applyFailurePolicy(failurePolicy);
        return;
      }

      // Example: a one-map batch goes to sendLog as that map alone; a three-map batch goes to
      // sendBatch wrapped under the key data.
      if (post.size() == 1) {
        KoreHashMap map = (KoreHashMap) post.get(0);
        queue.postCall = endPoints.sendLog(map.serialize(), handler);
      } else {
        KoreHashMap<String, Object> dataWrapper = InternalPools.getMap();
        dataWrapper.put("data", post);
        queue.postCall = endPoints.sendBatch(dataWrapper.serialize(), handler);
        // The pooled wrapper is returned right after serialization, so only the serialized text
        // outlives it.
        InternalPools.returnMap(dataWrapper);
      }

      if (queue.postCall == null) {
        queue.pendingLogs.clear();
        Konsole.e("LogQueue", "post handle null", new Exception());
        queue.applyFailurePolicy(failurePolicy);
        return;
      }
    }
  }
}
