/*
 * Turns a dialog cancel event into a call on WordBeachActivity, passing the activity and the
 * cancelled dialog to one of two static handlers picked by the mode set at construction.
 */
package com.alvolor.helpchatter;

import android.content.DialogInterface;

import com.alvolor.wordxbeachandroid.activities.WordBeachActivity;

public final class WordBeachCancelListener implements DialogInterface.OnCancelListener {
    public final WordBeachActivity activity;
    public final int mode;

    public WordBeachCancelListener(WordBeachActivity wordBeachActivity, int i) {
        this.mode = i;
        this.activity = wordBeachActivity;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        // Mode 0 goes to onPendingCoinDialogDismissed; any other mode goes to
        // onThankYouDialogDismissed.
        switch (this.mode) {
            case 0:
                WordBeachActivity.onPendingCoinDialogDismissed(this.activity, dialogInterface);
                return;
            default:
                WordBeachActivity.onThankYouDialogDismissed(this.activity, dialogInterface);
                return;
        }
    }
}
