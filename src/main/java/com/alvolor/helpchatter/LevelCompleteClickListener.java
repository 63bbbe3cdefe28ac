/*
 * Routes a click on a level-complete dialog button to one of three static handlers on
 * LevelCompleteDialog. The handler is picked by a mode fixed at construction: 0 for the piggy bank
 * button, 1 for next, and anything else for watch-ad.
 */
package com.alvolor.helpchatter;

import android.view.View;

import com.alvolor.wordxbeachandroid.dialogs.LevelCompleteDialog;

public final class LevelCompleteClickListener implements View.OnClickListener {
    public final LevelCompleteDialog dialog;
    public final int mode;

    public LevelCompleteClickListener(LevelCompleteDialog levelCompleteDialog, int i) {
        this.mode = i;
        this.dialog = levelCompleteDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                LevelCompleteDialog.invokePiggyBankButtonClick(this.dialog, view);
                return;
            case 1:
                LevelCompleteDialog.invokeNextButtonClick(this.dialog, view);
                return;
            // Any mode other than 0 or 1, negative ones included, lands here.
            default:
                LevelCompleteDialog.invokeWatchAdButtonClick(this.dialog, view);
                return;
        }
    }
}
