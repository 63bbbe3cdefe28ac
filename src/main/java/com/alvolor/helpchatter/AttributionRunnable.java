/*
 * Runnable that runs one of two static AttributionParams calls on whichever thread executes it:
 * kind 0 calls b, and every other kind calls a, each with the stored params and latch.
 */
package com.alvolor.helpchatter;

import com.galdelia.android.params.AttributionParams;

import java.util.concurrent.CountDownLatch;

public final class AttributionRunnable implements Runnable {
   public final int kind;
   public final AttributionParams params;
   public final CountDownLatch latch;

   public AttributionRunnable(AttributionParams params, CountDownLatch latch, int kind) {
      this.kind = kind;
      this.params = params;
      this.latch = latch;
   }

   @Override
   public final void run() {
      switch(this.kind) {
         case 0:
            // The latch is handed over unchanged; run never counts it down itself.
            AttributionParams.b(this.params, this.latch);
            break;

         default:
            AttributionParams.a(this.params, this.latch);
      }

   }
}
