package com.alvolor.helpchatter;

import com.alvolor.wordxbeachandroid.dialogs.TournamentLeaderboardDialog;
import com.alvolor.wordxbeachandroid.dialogs.TournamentPictureRewardDialog;
import com.alvolor.wordxbeachandroid.dialogs.TournamentSimpleTutorialDialog;

/**
 * Receives dismiss callbacks from the tournament tutorial and picture reward dialogs and passes
 * them back to the leaderboard dialog that opened them. The kind given at construction decides
 * which leaderboard method runs, so each instance must be created with the kind that matches the
 * dialog it listens to.
 */
public final class TournamentDialogDismissListener implements TournamentSimpleTutorialDialog.TournamentSimpleTutorialDialogListener, TournamentPictureRewardDialog.TournamentPictureRewardDialogListener {
    public final TournamentLeaderboardDialog dialog;
    public final int kind;

    public TournamentDialogDismissListener(TournamentLeaderboardDialog tournamentLeaderboardDialog, int kind) {
        this.kind = kind;
        this.dialog = tournamentLeaderboardDialog;
    }

    @Override // com.alvolor.wordxbeachandroid.dialogs.TournamentPictureRewardDialog.TournamentPictureRewardDialogListener
    public final void didDismiss() {
        // Kind 0 reports that the tutorial was dismissed. Any other kind reports that the picture
        // reward was dismissed, both on the same stored leaderboard dialog.
        switch (this.kind) {
            case 0:
                TournamentLeaderboardDialog.onSimpleTutorialDismissed(this.dialog);
                return;
            default:
                TournamentLeaderboardDialog.onPictureRewardDismissed(this.dialog);
                return;
        }
    }
}
