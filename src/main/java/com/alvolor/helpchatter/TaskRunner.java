/*
 * Runs the runnable at once on the calling thread, ignoring the zzvp argument, and accepts answers
 * false for any input.
 */
package com.alvolor.helpchatter;

import com.google.android.gms.internal.ads.zzvo;
import com.google.android.gms.internal.ads.zzvp;

public abstract class TaskRunner {
  public static void run(zzvp zzvpVar, Runnable runnable) {
    runnable.run();
  }

  public static boolean accepts(zzvp zzvpVar, zzvo zzvoVar) {
    return false;
  }
}
