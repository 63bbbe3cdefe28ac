/*
 * Runs one of three static ApsAsyncUtil routines on the stored return runnable and execution
 * listener, chosen by the type given at construction.
 */
package com.alvolor.helpchatter;

import com.amazon.aps.shared.util.ApsAsyncUtil;

public final class ApsAsyncRunnable implements Runnable {
   public final int type;
   public final ApsAsyncUtil.ApsReturnRunnable returnRunnable;
   public final ApsAsyncUtil.ApsExecutionListener executionListener;

   public ApsAsyncRunnable(ApsAsyncUtil.ApsReturnRunnable apsReturnRunnable, ApsAsyncUtil.ApsExecutionListener apsExecutionListener, int i) {
      this.type = i;
      this.returnRunnable = apsReturnRunnable;
      this.executionListener = apsExecutionListener;
   }

   @Override
   public final void run() {
      // 0 and 1 each select their own routine, while every other value, including negatives, falls
      // to the default branch.
      switch (this.type) {
         case 0:
            ApsAsyncUtil.d(this.returnRunnable, this.executionListener);
            return;
         case 1:
            ApsAsyncUtil.b(this.returnRunnable, this.executionListener);
            return;
         default:
            ApsAsyncUtil.c(this.returnRunnable, this.executionListener);
            return;
      }
   }
}
