/*
 * One click listener type serves both buttons of a NoTwoLetterDialog. kind 0 calls the primary
 * handler and any other kind calls the secondary one, each getting the dialog and the clicked
 * view.
 */
package com.alvolor.helpchatter;

import android.view.View;

import com.alvolor.wordxbeachandroid.dialogs.NoTwoLetterDialog;

public final class NoTwoLetterClickListener implements View.OnClickListener {
    public final int kind;
    public final NoTwoLetterDialog dialog;

    public NoTwoLetterClickListener(NoTwoLetterDialog noTwoLetterDialog, int i) {
        this.kind = i;
        this.dialog = noTwoLetterDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                NoTwoLetterDialog.onPrimaryButtonClick(this.dialog, view);
                return;
            // Kind 1 and every other non-zero value, negatives included, reach the secondary
            // handler.
            default:
                NoTwoLetterDialog.onSecondaryButtonClick(this.dialog, view);
                return;
        }
    }
}
