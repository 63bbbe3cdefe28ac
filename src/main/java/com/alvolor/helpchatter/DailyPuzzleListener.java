/*
 * Lets one object act as the beach pass dialog listener, the transition listener and the progress
 * animation listener for a DailyPuzzleInformationActivity. Each callback is forwarded to a static
 * method on that activity. Only onTransitionComplete reads type; the buy and animation callbacks
 * behave the same for every instance.
 */
package com.alvolor.helpchatter;

import com.alvolor.wordxbeachandroid.activities.DailyPuzzleInformationActivity;
import com.alvolor.wordxbeachandroid.dialogs.BeachPassDialog;
import com.alvolor.wordxbeachandroid.enums.TransitionCompletionListener;
import com.alvolor.wordxbeachandroid.interfaces.ProgressAnimationUnlockListener;

public final class DailyPuzzleListener implements BeachPassDialog.BeachPassDialogListener, TransitionCompletionListener, ProgressAnimationUnlockListener {
   // selects which transition handler onTransitionComplete() invokes
   public final int type;
   public final DailyPuzzleInformationActivity activity;

   public DailyPuzzleListener(DailyPuzzleInformationActivity activity, int type) {
      this.type = type;
      this.activity = activity;
   }

   @Override
   public void didPressBuyNow() {
      DailyPuzzleInformationActivity.buyBeachPass(this.activity);
   }

   @Override
   public void onAnimationComplete() {
      DailyPuzzleInformationActivity.onProgressbarAnimationEnd(this.activity);
   }

   @Override
   public void onTransitionComplete() {
      // Type 1 returns to the title screen. Any other value, 0 included, runs the deferred
      // onCreate setup instead.
      switch(this.type) {
      case 1:
         DailyPuzzleInformationActivity.goToTitleScreen(this.activity);
         break;
      default:
         DailyPuzzleInformationActivity.onCreateDeferredSetup(this.activity);
      }

   }
}
