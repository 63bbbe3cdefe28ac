/*
 * Click listener bound to a PiggyBankInfoDialog that passes the click and its view to one of the
 * dialog's static handlers, chosen by the int fixed at construction.
 */
package com.alvolor.helpchatter;

import android.view.View;

import com.alvolor.wordxbeachandroid.dialogs.PiggyBankInfoDialog;

public final class PiggyBankInfoClickListener implements View.OnClickListener {
    public final int type;
    public final PiggyBankInfoDialog dialog;

    public PiggyBankInfoClickListener(PiggyBankInfoDialog piggyBankInfoDialog, int i) {
        this.type = i;
        this.dialog = piggyBankInfoDialog;
    }

    public final void onClick(View view) {
        // Type 0 goes to onInfoCloseClicked; every other value reaches onContinueClicked.
        switch (this.type) {
            case 0:
                PiggyBankInfoDialog.onInfoCloseClicked(this.dialog, view);
                return;
            default:
                PiggyBankInfoDialog.onContinueClicked(this.dialog, view);
                return;
        }
    }
}
