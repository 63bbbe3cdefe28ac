/*
 * Serves as one click handler class for three controls of a DailyPuzzleLeaderboardDialog: id 0
 * forwards to onFloatingProfileClicked, 1 to onEditProfileOverlayClicked and any other value to
 * onBackButtonClicked, each receiving the dialog and the clicked view.
 */
package com.alvolor.helpchatter;

import android.view.View;

import com.alvolor.wordxbeachandroid.dialogs.DailyPuzzleLeaderboardDialog;

public final class LeaderboardClickListener implements View.OnClickListener {
    public final int id;

    public final DailyPuzzleLeaderboardDialog dialog;

    public LeaderboardClickListener(final DailyPuzzleLeaderboardDialog dailyPuzzleLeaderboardDialog, final int n) {
        this.id = n;
        this.dialog = dailyPuzzleLeaderboardDialog;
    }

    @Override
    public final void onClick(final View view) {
        // The id is fixed at construction, so each view needs its own instance built with the
        // matching id.
        switch (this.id) {
            case 0:
                DailyPuzzleLeaderboardDialog.onFloatingProfileClicked(this.dialog, view);
                return;
            case 1:
                DailyPuzzleLeaderboardDialog.onEditProfileOverlayClicked(this.dialog, view);
                return;
            default:
                DailyPuzzleLeaderboardDialog.onBackButtonClicked(this.dialog, view);
                return;
        }
    }
}
