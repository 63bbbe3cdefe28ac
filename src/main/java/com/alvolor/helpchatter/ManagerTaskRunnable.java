/*
 * Defers a call on an l target. run sends types 0 to 3 to l.j, l.l, l.k and l.i, type 4 to m2.c,
 * and any other type to o8.e, each time passing the stored target.
 */
package com.alvolor.helpchatter;

import com.applovin.impl.m2;

public final class ManagerTaskRunnable implements Runnable {
   // selects which SDK callback run() invokes
   public final int type;
   public final com.applovin.impl.sdk.l target;

   /**
    * Unlike the other runnables here, this constructor takes the type first.
    */
   public ManagerTaskRunnable(int type, com.applovin.impl.sdk.l target) {
      this.type = type;
      this.target = target;
   }

   @Override
   public final void run() {
      switch(this.type) {
      case 0:
         com.applovin.impl.sdk.l.j(this.target);
         return;
      case 1:
         com.applovin.impl.sdk.l.l(this.target);
         return;
      case 2:
         com.applovin.impl.sdk.l.k(this.target);
         return;
      case 3:
         com.applovin.impl.sdk.l.i(this.target);
         return;
      case 4:
         m2.c(this.target);
         return;
      default:
         com.applovin.impl.o8.e(this.target);
      }
   }
}
