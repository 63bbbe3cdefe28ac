/*
 * Settles a post made through a RetryResponseListener. A 200 counts the logs as sent and releases
 * them, and any other status puts them back on the owner's pending list. Unlike
 * LogBatchResultTask, no new post is started here.
 */
package com.miterix;

import java.util.ArrayList;

public final class LogSendResultTask implements Runnable {
  public final RetryResponseListener listener;
  public final int statusCode;
  public final ArrayList logs;

  public LogSendResultTask(RetryResponseListener listener, int statusCode, ArrayList logs) {
    this.listener = listener;
    this.statusCode = statusCode;
    this.logs = logs;
  }

  @Override public final void run() {
    LogQueue logQueue = listener.owner.queue;
    if (statusCode == 200) {
      PhoenixCloud.notifyLogsSent();
      LogQueue.releaseSent(logQueue, logs);
    } else {
      LogQueue.restoreToPending(logQueue, logs);
    }
  }
}
