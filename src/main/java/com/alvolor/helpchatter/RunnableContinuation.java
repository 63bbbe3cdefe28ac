/*
 * Wraps one Runnable so it can serve both as a Play Services task continuation and as an AppLovin
 * callback.
 */
package com.alvolor.helpchatter;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class RunnableContinuation implements Continuation, com.applovin.impl.u4.b_2 {
   public final Runnable runnable;

   public RunnableContinuation(Runnable runnable) {
      this.runnable = runnable;
   }

   @Override
   public void a(boolean flag, Object first, Object second) {
      com.applovin.impl.u4.b(this.runnable, flag, first, second);
   }

   @Override
   public Object then(Task task) {
      this.runnable.run();
      return Tasks.forResult(null);
   }
}
