/*
 * Schedules count update steps for a ValueRollManager, spaced 50 ms apart on a Handler of the
 * thread that runs it.
 */
package com.alvolor.helpchatter;

import android.os.Handler;

import com.alvolor.wordxbeachandroid.managers.ValueRollManager;
import com.alvolor.wordxbeachandroid.managers.ValueRollUpdateRunnable;

public final class ValueRollRunnable
  implements Runnable
{
  public final int count;
  public final ValueRollManager manager;
  public final int valueBase;
  public final int valueStep;
  
  public ValueRollRunnable(ValueRollManager manager, int count, int valueBase, int valueStep) {
      this.manager = manager;
      this.count = count;
      this.valueBase = valueBase;
      this.valueStep = valueStep;
  }

  public final void run() {
      // The no-argument Handler binds to the current thread's Looper, so run must execute on a
      // thread that has one, such as the main thread; otherwise construction throws.
      final Handler handler = new Handler();
      for (int i = 0; i < this.count; ++i) {
          // Step i fires after i*50 ms, so with count 4 the steps run at 0, 50, 100 and 150 ms; a
          // count of 0 or less posts nothing.
          handler.postDelayed(new ValueRollUpdateRunnable(this.manager, this.valueBase, this.valueStep, this.count, i), (long)(i * 50));
      }
  }
}
