/*
 * Routes an alert button press to a static TitleActivity handler chosen by kind: 0 goes to
 * confirmExitToHome and any other value to dismissNoStorageAlert. Both receive the activity, the
 * alert view, the dialog and the pressed button index unchanged.
 */
package com.alvolor.helpchatter;

import android.content.DialogInterface;

import com.alvolor.wordxbeachandroid.activities.TitleActivity;
import com.alvolor.wordxbeachandroid.ui.alertview.WordBeachAlertView;

public final class TitleAlertClickListener implements DialogInterface.OnClickListener {
    /**
     * Fixed at construction; only 0 selects confirmExitToHome.
     */
    public final int kind;
    public final TitleActivity activity;
    public final WordBeachAlertView alertView;

    public TitleAlertClickListener(TitleActivity titleActivity, WordBeachAlertView wordBeachAlertView, int i) {
        this.kind = i;
        this.activity = titleActivity;
        this.alertView = wordBeachAlertView;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        if (this.kind != 0) {
            TitleActivity.dismissNoStorageAlert(this.activity, this.alertView, dialogInterface, i);
        } else {
            TitleActivity.confirmExitToHome(this.activity, this.alertView, dialogInterface, i);
        }
    }
}
