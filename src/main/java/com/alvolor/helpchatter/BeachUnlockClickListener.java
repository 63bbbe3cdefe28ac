/*
 * One click-listener class serves two buttons of the beach unlock dialog. On each click, the
 * action given at construction picks whether the dialog's unlock handler (0) or its close handler
 * (any other value) receives the dialog and the clicked view.
 */
package com.alvolor.helpchatter;

import android.view.View;

import com.alvolor.wordxbeachandroid.dialogs.BeachUnlockDialog;

public final class BeachUnlockClickListener implements View.OnClickListener {
    // Selects which dialog button handler onClick() invokes
    public final int action;
    public final BeachUnlockDialog listener;

    public BeachUnlockClickListener(BeachUnlockDialog beachUnlockDialog, int action) {
        this.action = action;
        this.listener = beachUnlockDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                BeachUnlockDialog.handleUnlockButtonClick(this.listener, view);
                break;
            default:
                BeachUnlockDialog.handleCloseButtonClick(this.listener, view);
                break;
        }
    }
}
