/*
 * Gives NoRatingDialog's buttons a shared click listener class. The listener holds the dialog and
 * routes each click, with its view, to one of three static button handlers chosen by kind.
 */
package com.alvolor.helpchatter;

import android.view.View;

import com.alvolor.wordxbeachandroid.dialogs.NoRatingDialog;

public final class NoRatingDialogClickListener implements View.OnClickListener {
    public final int kind;
    public final NoRatingDialog dialog;

    public NoRatingDialogClickListener(NoRatingDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        // Kinds 0 and 1 pick the first and second handlers. Every other value, not only 2, runs
        // the third-button handler.
        switch (this.kind) {
            case 0:
                NoRatingDialog.onFirstButtonClick(this.dialog, v);
                return;
            case 1:
                NoRatingDialog.onSecondButtonClick(this.dialog, v);
                return;
            default:
                NoRatingDialog.onThirdButtonClick(this.dialog, v);
                return;
        }
    }
}
