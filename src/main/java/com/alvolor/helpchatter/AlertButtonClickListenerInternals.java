// Out of the build: the kinds of AlertButtonClickListener that call WordBeachActivity handlers of another
// version (dismissPostStoreAlert, dismissAlertView, handleAlertDismiss, dismissTimeLimitedAlert), which this
// WordBeachActivity doesn't have; nothing in this version passes those kinds. Moved here unchanged.
package com.alvolor.helpchatter;

import android.content.DialogInterface;

import com.alvolor.wordxbeachandroid.activities.WordBeachActivity;
import com.alvolor.wordxbeachandroid.ui.alertview.WordBeachAlertView;

final class AlertButtonClickListenerInternals {
    final int kind;
    final WordBeachAlertView alertView;

    AlertButtonClickListenerInternals(WordBeachAlertView alertView, int kind) {
        this.kind = kind;
        this.alertView = alertView;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        // The button index is passed on only for kinds 2 and above; 0 and 1 ignore it.
        switch (this.kind) {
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
