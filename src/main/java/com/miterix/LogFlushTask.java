/*
 * Runs one of two queue jobs picked by mode. Mode 0 posts the next batch when every send condition
 * holds: it takes up to maxBatchSize pending logs and wraps them as one map or a data list. It
 * then builds a request and attaches a RetryResponseListener that holds the batch. Any other mode
 * returns a failed batch from such a listener to its owner's pending list.
 */
package com.miterix;

import android.os.Looper;

import com.cynovik.Konsole;
import com.cynovik.KoreHashMap;
import com.cynovik.networkutil.NetworkUtil;

import java.util.ArrayList;

public final class LogFlushTask implements Runnable {
  public final int mode;
  public final Object target;
  public final Object payload;

  public LogFlushTask(int mode, Object target, Object payload) {
    this.mode = mode;
    this.target = target;
    this.payload = payload;
  }

  @Override public final void run() {
    switch (mode) {
      case 0:
        FailureTask failCallback = (FailureTask) target;
        EndPoints endPoints = (EndPoints) payload;

        LogQueue logQueue = failCallback.queue;
        // Looper.prepare throws on a thread that already has a Looper, hence the check; the
        // request code may need one on this thread.
        if (Looper.myLooper() == null) {
          Looper.prepare();
        }

        // Nothing is sent while loading from disk, when collection is off, when nothing is
        // pending, when offline, when sending is held back, while a post is in flight, or while
        // geo-IP is pending; the task then simply ends.
        if (!logQueue.isLoadingFromDisk() && !PhoenixCloud.isLocalCollectionDisabled() && logQueue.pendingLogs.size() != 0 && NetworkUtil.isNetworkAvailable() && logQueue.canSendFreely && !logQueue.awaitingPost && !LogQueue.isGeoIpPending()){
          ArrayList post = LogQueue.takeFirst(logQueue.pendingLogs, logQueue.maxBatchSize);
          RequestHandler handle;

          // A null or empty batch drops every pending log and reports an error instead of posting.
          if (post == null) {
            logQueue.pendingLogs.clear();
            Konsole.e("LogQueue", "post handle null", new Exception());

            return;
          }

          if (post.size() ==0) {
            logQueue.pendingLogs.clear();
            Konsole.e("LogQueue", "post handle null", new Exception());

            return;
          }

          // A one-log batch is sent as that map alone with the batch flag false; two or more go
          // under the key data with the flag true.
          if (post.size() == 1) {
            KoreHashMap map = (KoreHashMap) post.get(0);
            handle = endPoints.createRequestHandler(map.serialize(), false);
          } else {
            KoreHashMap<String, Object> dataWrapper = InternalPools.getMap();
            dataWrapper.put("data", post);
            handle = endPoints.createRequestHandler(dataWrapper.serialize(), true);
            InternalPools.returnMap(dataWrapper);
          }

          // A null handler also drops all pending logs, including the batch just taken.
          if (handle == null) {
            logQueue.pendingLogs.clear();
            Konsole.e("LogQueue", "post queue routine null post ", new Exception());
            return;
          }
          // The listener keeps the batch so a failed post can return these logs through the
          // default branch.
          handle.setListener(new RetryResponseListener(failCallback, post));
          endPoints.executeRequest(handle);
        }
        break;
      default:
        RetryResponseListener retryCallback = (RetryResponseListener) target;
        ArrayList failedLogs = (ArrayList) payload;

        LogQueue queue = retryCallback.owner.queue;
        LogQueue.restoreToPending(queue, failedLogs);
        break;
    }
  }
}
