/*
 * Forwards a click on a DailyPuzzleRewardDialog view to the dialog's static handlers: kind 0 goes
 * to onCloseClicked and any other kind to onCollectClicked, each given the dialog and the clicked
 * view.
 */
package com.alvolor.helpchatter;

import android.view.View;

import com.alvolor.wordxbeachandroid.dialogs.DailyPuzzleRewardDialog;

public final class DailyPuzzleRewardClickListener implements View.OnClickListener {
    /**
     * Fixed at construction; every value other than 0 routes to onCollectClicked.
     */
    public final int kind;
    public final DailyPuzzleRewardDialog dialog;

    public DailyPuzzleRewardClickListener(DailyPuzzleRewardDialog dailyPuzzleRewardDialog, int i) {
        this.kind = i;
        this.dialog = dailyPuzzleRewardDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                DailyPuzzleRewardDialog.onCloseClicked(this.dialog, view);
                return;
            default:
                DailyPuzzleRewardDialog.onCollectClicked(this.dialog, view);
                return;
        }
    }
}
