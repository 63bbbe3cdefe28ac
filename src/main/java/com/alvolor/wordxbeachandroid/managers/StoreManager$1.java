package com.alvolor.wordxbeachandroid.managers;

import android.content.DialogInterface;

import com.alvolor.wordxbeachandroid.ui.alertview.WordBeachAlertView;

/**
 * Closes the alert whichever button is pressed, with no other action.
 */
class StoreManager$1 implements DialogInterface.OnClickListener {
    public final WordBeachAlertView alertView;

    public StoreManager$1(WordBeachAlertView alertView) {
        this.alertView = alertView;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.alertView.dismiss();
    }
}
