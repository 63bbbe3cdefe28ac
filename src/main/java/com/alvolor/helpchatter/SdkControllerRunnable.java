/*
 * Runnable that passes the stored controller and payload string to one static method of the
 * controller class, with kind choosing the method. Kinds 0 to 8 map to a, e, i, f, h, g, d, b and
 * k in that order, and every other value, negatives included, maps to j. Nothing is checked or
 * changed first, so a null payload reaches the chosen method as null.
 */
package com.alvolor.helpchatter;

public final class SdkControllerRunnable implements Runnable {
   public final int kind;
   public final com.ironsource.sdk.controller.v.s controller;
   public final String payload;

   public SdkControllerRunnable(com.ironsource.sdk.controller.v.s controller, String payload, int kind) {
      this.kind = kind;
      this.controller = controller;
      this.payload = payload;
   }

   @Override
   public final void run() {
      // Each case breaks right after its call, so exactly one method runs per run.
      switch(this.kind) {
         case 0:
            com.ironsource.sdk.controller.v.s.a(this.controller, this.payload);
            break;

         case 1:
            com.ironsource.sdk.controller.v.s.e(this.controller, this.payload);
            break;

         case 2:
            com.ironsource.sdk.controller.v.s.i(this.controller, this.payload);
            break;

         case 3:
            com.ironsource.sdk.controller.v.s.f(this.controller, this.payload);
            break;

         case 4:
            com.ironsource.sdk.controller.v.s.h(this.controller, this.payload);
            break;

         case 5:
            com.ironsource.sdk.controller.v.s.g(this.controller, this.payload);
            break;

         case 6:
            com.ironsource.sdk.controller.v.s.d(this.controller, this.payload);
            break;

         case 7:
            com.ironsource.sdk.controller.v.s.b(this.controller, this.payload);
            break;

         case 8:
            com.ironsource.sdk.controller.v.s.k(this.controller, this.payload);
            break;

         default:
            com.ironsource.sdk.controller.v.s.j(this.controller, this.payload);
      }

   }
}
