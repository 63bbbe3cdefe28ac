/*
 * Runs an action on a LegacyPlayerControlView when executed. Type 0 calls a static method of the
 * view class on it, and any other value hides the view.
 */
package com.alvolor.helpchatter;

import androidx.media3.ui.LegacyPlayerControlView;

public final class PlayerControlRunnable implements Runnable {
   public final int type;
   public final LegacyPlayerControlView controlView;

   public PlayerControlRunnable(LegacyPlayerControlView legacyPlayerControlView, int i) {
      this.type = i;
      this.controlView = legacyPlayerControlView;
   }

   @Override
   public final void run() {
      switch (this.type) {
         case 0:
            LegacyPlayerControlView.a(this.controlView);
            return;
         default:
            this.controlView.hide();
            return;
      }
   }
}
