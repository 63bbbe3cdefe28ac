/*
 * Static pass-throughs that submit a Runnable, a Runnable with a result object, or a Callable to a
 * zzhdi and return its Future unchanged. No arguments are checked here.
 */
package com.alvolor.helpchatter;

import com.google.android.gms.internal.ads.zzhdi;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

public abstract class ExecutorHelper {

  public static Future submitRunnable(zzhdi executorService, Runnable runnable) {
    return executorService.zza(runnable);
  }

  public static Future submitRunnableWithResult(zzhdi executorService, Runnable runnable, Object obj) {
    return executorService.zzb(runnable, obj);
  }

  public static Future submitCallable(zzhdi executorService, Callable callable) {
    return executorService.zzc(callable);
  }
}
