/*
 * Dialog button listener that, whichever button was pressed, first calls the store manager's
 * animateCoins with the stored activity and coin amount, and then dismisses the stored alert view.
 * All four values are fixed at construction, so one listener always passes the same amount.
 */
package com.alvolor.helpchatter;

import android.app.Activity;
import android.content.DialogInterface;

import com.alvolor.wordxbeachandroid.managers.StoreManager;
import com.alvolor.wordxbeachandroid.ui.alertview.WordBeachAlertView;

public final class StoreCoinsDialogListener implements DialogInterface.OnClickListener {
   public final StoreManager storeManager;
   public final Activity activity;
   public final int coinAmount;
   public final WordBeachAlertView alertView;

   public StoreCoinsDialogListener(StoreManager storeManager, Activity activity, int coinAmount, WordBeachAlertView alertView) {
      this.storeManager = storeManager;
      this.activity = activity;
      this.coinAmount = coinAmount;
      this.alertView = alertView;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      storeManager.animateCoins(activity, coinAmount);
      alertView.dismiss();
   }
}
