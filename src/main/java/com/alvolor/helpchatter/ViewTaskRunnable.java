/*
 * Defers a call on a g ad view together with a Runnable. run passes both to y1.j for type 0, y1.k
 * for type 1, and y1.d for any other type.
 */
package com.alvolor.helpchatter;

public final class ViewTaskRunnable implements Runnable {
   // selects which view callback run() invokes
   public final int type;
   public final com.applovin.impl.adview.g adView;
   public final Runnable action;

   public ViewTaskRunnable(com.applovin.impl.adview.g adView, Runnable action, int type) {
      this.type = type;
      this.adView = adView;
      this.action = action;
   }

   @Override
   public final void run() {
      switch(this.type) {
      case 0:
         com.applovin.impl.y1.j(this.adView, this.action);
         return;
      case 1:
         com.applovin.impl.y1.k(this.adView, this.action);
         return;
      default:
         com.applovin.impl.y1.d(this.adView, this.action);
      }
   }
}
