/*
 * Applies the result of a batch post to its queue. A 200 counts the logs as sent and releases
 * them, and any other status returns them to pending. Either way the queue's post routine runs
 * again to send what remains.
 */
package com.miterix;

import java.util.List;

public final class LogBatchResultTask implements Runnable {
  public final PostResponseListener sendCallback;
  public final int statusCode;
  public final List logs;
  public final EndPoints endPoints;

  public LogBatchResultTask(PostResponseListener sendCallback, int statusCode, List logs, EndPoints endPoints) {
    this.sendCallback = sendCallback;
    this.statusCode = statusCode;
    this.logs = logs;
    this.endPoints = endPoints;
  }

  @Override public final void run() {
    LogQueue logQueue = sendCallback.queue;

    if (statusCode == 200) {
      PhoenixCloud.notifyLogsSent();
      LogQueue.releaseSent(logQueue, logs);
    } else {
      LogQueue.restoreToPending(logQueue, logs);
    }
    logQueue.postQueueRoutine(endPoints);
  }
}
