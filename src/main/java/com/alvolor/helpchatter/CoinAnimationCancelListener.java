/*
 * Cancel listener for a dialog: when the dialog is cancelled, it runs the store manager's coin
 * animation on the stored activity with the stored amount. All three values are fixed at
 * construction, so every cancel call passes the same amount.
 */
package com.alvolor.helpchatter;

import android.app.Activity;
import android.content.DialogInterface;

import com.alvolor.wordxbeachandroid.managers.StoreManager;

public final class CoinAnimationCancelListener implements DialogInterface.OnCancelListener {
    public final Activity activity;
    public final int difference;
    public final StoreManager storeManager;

    public CoinAnimationCancelListener(StoreManager storeManager, Activity activity, int i) {
        this.storeManager = storeManager;
        this.activity = activity;
        this.difference = i;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        this.storeManager.animateCoins(this.activity, this.difference);
    }
}
