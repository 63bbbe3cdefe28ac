/*
 * Receives an f.a_2 result and passes it, with the stored handler and argument, to Sb.f or Sb.b.
 */
package com.alvolor.helpchatter;

import android.app.Activity;

import com.ironsource.A8;
import com.ironsource.Sb;

public final class ResultCallbackAdapter implements com.ironsource.sdk.controller.l.a_2 {
   // selects which handler callback a() invokes
   public final int type;
   public final Object argument;
   public final Sb handler;

   public ResultCallbackAdapter(Sb handler, Object argument, int type) {
      this.type = type;
      this.handler = handler;
      this.argument = argument;
   }

   @Override
   public final void a(com.ironsource.sdk.controller.f.a_2 result) {
      // Type 0 requires the argument to be an Activity, and any other type requires an A8. A
      // mismatch throws ClassCastException when a runs.
      switch(this.type) {
      case 0:
         Sb.f(this.handler, (Activity)this.argument, result);
         return;
      default:
         Sb.b(this.handler, (A8)this.argument, result);
      }
   }
}
