/*
 * Forwards a click on the thank-you dialog to one of its static button handlers, passing the
 * dialog and the clicked view.
 */
package com.alvolor.helpchatter;

import android.view.View;

import com.alvolor.wordxbeachandroid.dialogs.ThankYouWatchAdDialog;

public final class ThankYouWatchAdClickListener implements View.OnClickListener {
    public final int action;
    public final ThankYouWatchAdDialog dialog;

    public ThankYouWatchAdClickListener(ThankYouWatchAdDialog thankYouWatchAdDialog, int i) {
        this.action = i;
        this.dialog = thankYouWatchAdDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Action 0 calls onCollectButtonClicked; every other action, not just 1, calls
        // onCloseButtonClicked.
        switch (this.action) {
            case 0:
                ThankYouWatchAdDialog.onCollectButtonClicked(this.dialog, view);
                return;
            default:
                ThankYouWatchAdDialog.onCloseButtonClicked(this.dialog, view);
                return;
        }
    }
}
