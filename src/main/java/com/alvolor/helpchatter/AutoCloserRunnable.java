/*
 * Runs one of two static AutoCloser routines on the stored AutoCloser: type 0 selects one, and any
 * other value selects the other.
 */
package com.alvolor.helpchatter;

import androidx.room.AutoCloser;

public final class AutoCloserRunnable implements Runnable {
   public final int type;
   public final AutoCloser autoCloser;

   public AutoCloserRunnable(AutoCloser autoCloser, int i) {
      this.type = i;
      this.autoCloser = autoCloser;
   }

   @Override
   public final void run() {
      switch (this.type) {
         case 0:
            AutoCloser.a(this.autoCloser);
            return;
         default:
            AutoCloser.b(this.autoCloser);
            return;
      }
   }
}
