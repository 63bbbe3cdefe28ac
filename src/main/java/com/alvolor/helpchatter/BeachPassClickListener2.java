/*
 * Routes a click on the purchase-success dialog to either its primary or its secondary handler,
 * fixed by the mode given at construction.
 */
package com.alvolor.helpchatter;

import android.view.View;

import com.alvolor.wordxbeachandroid.dialogs.BeachPassPurchaseSuccessDialog;

public final  class BeachPassClickListener2 implements View.OnClickListener {
    public final int mode;
    public final BeachPassPurchaseSuccessDialog dialog;

    public BeachPassClickListener2(BeachPassPurchaseSuccessDialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        // Only mode 0 reaches the primary handler. Any other value, including 1 or a negative
        // number, runs the secondary one, and the clicked view is passed through unchanged.
        switch (mode) {
            case 0:
                BeachPassPurchaseSuccessDialog.onPrimaryClick(dialog, v);
                return;
            default:
                BeachPassPurchaseSuccessDialog.onSecondaryClick(dialog, v);
                return;
        }
    }
}
