/*
 * Runnable that calls one static method on g6 with the stored adapter, chosen by kind: kinds 0 to
 * 4 map to N, M, O, K and L in that order, and every other kind maps to P. Each case ends after
 * its single call, and the class holds no other state.
 */
package com.alvolor.helpchatter;

public final class IronSourceTaskRunnable2 implements Runnable {
   public final int kind;
   public final com.ironsource.g6 adapter;

   public IronSourceTaskRunnable2(com.ironsource.g6 adapter, int kind) {
      this.kind = kind;
      this.adapter = adapter;
   }

   @Override
   public final void run() {
      switch(this.kind) {
         case 0:
            com.ironsource.g6.N(this.adapter);
            break;

         case 1:
            com.ironsource.g6.M(this.adapter);
            break;

         case 2:
            com.ironsource.g6.O(this.adapter);
            break;

         case 3:
            com.ironsource.g6.K(this.adapter);
            break;

         case 4:
            com.ironsource.g6.L(this.adapter);
            break;

         default:
            com.ironsource.g6.P(this.adapter);
      }

   }
}
