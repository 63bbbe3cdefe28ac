/*
 * Forwards clicks to one of two static TournamentPreviewDialog handlers, passing the stored dialog
 * and the clicked view. buttonId 0 selects the close handler and any other value the
 * awesome-button handler.
 */
package com.alvolor.helpchatter;

import android.view.View;

import com.alvolor.wordxbeachandroid.dialogs.TournamentPreviewDialog;

public final class TournamentPreviewClickListener implements View.OnClickListener {
    // 0: close button, otherwise the other dialog button.
    public final int buttonId;
    public final TournamentPreviewDialog dialog;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.buttonId;
        TournamentPreviewDialog tournamentPreviewDialog = this.dialog;
        switch (i) {
            case 0:
                TournamentPreviewDialog.onCloseButtonClicked(tournamentPreviewDialog, view);
                return;
            default:
                TournamentPreviewDialog.onAwesomeButtonClicked(tournamentPreviewDialog, view);
                return;
        }
    }

    /**
     * buttonId comes last in the arguments, after the dialog.
     */
    public TournamentPreviewClickListener(TournamentPreviewDialog tournamentPreviewDialog, int i) {
        this.buttonId = i;
        this.dialog = tournamentPreviewDialog;
    }
}
