/*
 * Static wrappers that submit work to a Guava ListeningExecutorService and return its future typed
 * as a plain Future.
 */
package com.alvolor.helpchatter;

import com.google.common.util.concurrent.ListeningExecutorService;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

public abstract class ExecutorSubmitUtils {
  public static Future submitRunnable(ListeningExecutorService service, Runnable command) {
    return service.submit(command);
  }

  /**
   * When the runnable finishes normally, the returned future yields the given result, which may be
   * null. An exception thrown by the runnable surfaces through get instead.
   */
  public static Future submitRunnableWithResult(
      ListeningExecutorService service, Runnable command, Object result) {
    return service.submit(command, result);
  }

  public static Future submitCallable(ListeningExecutorService service, Callable callable) {
    return service.submit(callable);
  }
}
