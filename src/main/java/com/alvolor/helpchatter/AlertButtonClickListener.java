package com.alvolor.helpchatter;

import android.content.DialogInterface;

import com.alvolor.wordxbeachandroid.ui.alertview.WordBeachAlertView;

/**
 * Routes an alert button press by kind. Kinds 0 and 1 only dismiss the view. The kinds that handed
 * off to WordBeachActivity are in AlertButtonClickListenerInternals.java.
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
        // 0 and 1 ignore the button index.
        switch (this.kind) {
            case 0:
                this.alertView.dismiss();
                return;
            case 1:
                this.alertView.dismiss();
                return;
        }
    }
}
