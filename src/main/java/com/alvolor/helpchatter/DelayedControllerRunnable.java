/*
 * Defers a call on a T0 target with a time value captured at construction. run passes both to
 * U2$a.e for type 0, j for type 1, i for type 2 and f for any other type.
 */
package com.alvolor.helpchatter;

import com.ironsource.T0;
import com.ironsource.U2$a;

public final class DelayedControllerRunnable implements Runnable {
   // selects which controller callback run() invokes
   public final int type;
   public final long time;
   public final T0 target;

   public DelayedControllerRunnable(T0 target, long time, int type) {
      this.type = type;
      this.target = target;
      this.time = time;
   }

   @Override
   public final void run() {
      switch(this.type) {
      case 0:
         U2$a.e(this.target, this.time);
         return;
      case 1:
         U2$a.j(this.target, this.time);
         return;
      case 2:
         U2$a.i(this.target, this.time);
         return;
      default:
         U2$a.f(this.target, this.time);
      }
   }
}
