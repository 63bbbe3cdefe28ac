package com.alvolor.helpchatter;

import android.content.DialogInterface;

import com.alvolor.wordxbeachandroid.activities.WordBeachActivity;
import com.alvolor.wordxbeachandroid.ui.alertview.WordBeachAlertView;

/**
 * Routes an alert button press by kind. Kinds 0 and 1 only dismiss the view, and 2 to 4 hand off
 * to WordBeachActivity.
 */
public final class AlertButtonClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final WordBeachAlertView alertView;

    public AlertButtonClickListener(WordBeachAlertView wordBeachAlertView, int i) {
        this.kind = i;
        this.alertView = wordBeachAlertView;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The button index is passed on only for kinds 2 and above; 0 and 1 ignore it.
        switch (this.kind) {
            case 0:
                this.alertView.dismiss();
                return;
            case 1:
                this.alertView.dismiss();
                return;
            case 2:
                WordBeachActivity.dismissPostStoreAlert(this.alertView, dialogInterface, i);
                return;
            case 3:
                WordBeachActivity.dismissAlertView(this.alertView, dialogInterface, i);
                return;
            case 4:
                WordBeachActivity.handleAlertDismiss(this.alertView, dialogInterface, i);
                return;
            // Every kind above 4, and any negative kind, lands on the time-limited alert handler.
            default:
                WordBeachActivity.dismissTimeLimitedAlert(this.alertView, dialogInterface, i);
                return;
        }
    }
}
