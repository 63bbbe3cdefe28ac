/*
 * Sends a click on a rate-us dialog button to a static method of RateUsDialog, passing the held
 * dialog and the clicked view: mode 0 calls handleNoButtonClick, mode 1 handleYesButtonClick, and
 * any other value handleRateLaterClick.
 */
package com.alvolor.helpchatter;

import android.view.View;

import com.alvolor.wordxbeachandroid.dialogs.RateUsDialog;

public final class RateUsClickListener implements View.OnClickListener {
    public final int mode;
    public final RateUsDialog dialog;

    public RateUsClickListener(RateUsDialog rateUsDialog, int mode) {
        this.mode = mode;
        this.dialog = rateUsDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                RateUsDialog.handleNoButtonClick(this.dialog, view);
                return;
            case 1:
                RateUsDialog.handleYesButtonClick(this.dialog, view);
                return;
            // Any mode other than 0 or 1, negatives included, lands here.
            default:
                RateUsDialog.handleRateLaterClick(this.dialog, view);
                return;
        }
    }
}
