/*
 * Gives TiarasGiftDialog's buttons a shared click listener class. The listener holds the dialog
 * and sends each click, with its view, to the first or second button handler.
 */
package com.alvolor.helpchatter;

import android.view.View;

import com.alvolor.wordxbeachandroid.dialogs.TiarasGiftDialog;

public final class TiarasGiftDialogClickListener implements View.OnClickListener {
    public final int kind;
    public final TiarasGiftDialog dialog;

    public TiarasGiftDialogClickListener(TiarasGiftDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        // Only kind 0 reaches the first-button handler. Any other value runs the second-button
        // handler.
        switch (this.kind) {
            case 0:
                TiarasGiftDialog.onFirstButtonClick(this.dialog, v);
                return;
            default:
                TiarasGiftDialog.onSecondButtonClick(this.dialog, v);
                return;
        }
    }
}
