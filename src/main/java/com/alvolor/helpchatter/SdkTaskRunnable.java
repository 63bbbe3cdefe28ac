/*
 * Defers a call on an e target. run calls e.b on it when type is 0, and e.c for any other type.
 */
package com.alvolor.helpchatter;

public final class SdkTaskRunnable implements Runnable {
   // selects which SDK callback run() invokes
   public final int type;
   public final com.applovin.impl.sdk.e target;

   public SdkTaskRunnable(com.applovin.impl.sdk.e target, int type) {
      this.type = type;
      this.target = target;
   }

   @Override
   public final void run() {
      switch(this.type) {
      case 0:
         com.applovin.impl.sdk.e.b(this.target);
         return;
      default:
         com.applovin.impl.sdk.e.c(this.target);
      }
   }
}
