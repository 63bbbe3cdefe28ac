/*
 * Wraps one of eleven static WordBeachActivity methods as a Runnable chosen by an opcode, so that
 * the activity can post that call to run later.
 */
package com.alvolor.helpchatter;

import com.alvolor.wordxbeachandroid.activities.WordBeachActivity;

public final class WordBeachRunnable
  implements Runnable
{
  public final WordBeachActivity activity;
  /**
   * Values 0 to 9 each select their own method; any other value runs refreshCoinViewText.
   */
  public final int opcode;
  
  public WordBeachRunnable(WordBeachActivity activity, int opcode){
      this.opcode = opcode;
      this.activity = activity;
  }

  /**
   * Each branch passes the held activity to a static method and returns. Nothing is returned or
   * stored, so running the same instance twice repeats the action.
   */
  public final void run() {
      switch (this.opcode) {
      case 0: {
          WordBeachActivity.runHideBannerAdFragment(this.activity);
          return;
      }
      case 1: {
          WordBeachActivity.onDimBackgroundClickableReset(this.activity);
          return;
      }
      case 2: {
          WordBeachActivity.runRefreshAdsAfterPurchase(this.activity);
          return;
      }
      case 3: {
          WordBeachActivity.setupGooglePromoButtons(this.activity);
          return;
      }
      case 4: {
          WordBeachActivity.buyNoAdsFromBanner(this.activity);
          return;
      }
      case 5: {
          WordBeachActivity.runShowBannerAdFragment(this.activity);
          return;
      }
      case 6: {
          WordBeachActivity.openPuzzleFromNotification(this.activity);
          return;
      }
      case 7: {
          WordBeachActivity.openDailyPuzzleFromNotificationAfterCheck(this.activity);
          return;
      }
      case 8: {
          WordBeachActivity.onRestoreSuccessShown(this.activity);
          return;
      }
      case 9: {
          WordBeachActivity.runBringBannerAdToFront(this.activity);
          return;
      }
      // Reached for opcode 10 and for any value outside 0 to 9, such as -1.
      default: {
          WordBeachActivity.refreshCoinViewText(this.activity);
        break;
      }
    }
  }
}
