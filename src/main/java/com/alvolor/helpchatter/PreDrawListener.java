/*
 * Pre-draw listener that forwards to one of three static helpers chosen by kind (0, 1, or any
 * other) and casts the target to that helper's class. The helper's boolean goes straight back to
 * the view tree, where false cancels the current draw pass.
 */
package com.alvolor.helpchatter;

import android.view.ViewTreeObserver;

public final class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
   public final int kind;
   public final Object target;

   public PreDrawListener(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final boolean onPreDraw() {
      boolean result;
      switch(this.kind) {
         case 0:
            result = com.vungle.ads.internal.c1.a((com.vungle.ads.internal.c1)this.target);
            break;

         case 1:
            result = com.applovin.impl.g5.a((com.applovin.impl.g5)this.target);
            break;

         default:
            result = com.chartboost.sdk.impl.pl.j((com.chartboost.sdk.impl.pl)this.target);
      }

      return result;
   }
}
