/*
 * Runnable that refreshes the puzzle activity's diamond bar with the tournament player score plus
 * the points earned this puzzle. If popups are waiting and the picture reward flag is set, it then
 * starts the queue and clears the flag.
 */
package com.alvolor.wordxbeachandroid.activities;

import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.fragments.DiamondBarFragment;
import com.alvolor.wordxbeachandroid.managers.tournament.TournamentEventManager;

class ScoreUpdateRunnable implements Runnable {
    public final TournamentScoreRefreshRunnable owner;

    public ScoreUpdateRunnable(TournamentScoreRefreshRunnable owner) {
        this.owner = owner;
    }

    @Override // java.lang.Runnable
    public final void run() {
        TournamentEventManager tournamentEventManager = GameHandler.sharedInstance().getTournamentEventManager();
        PuzzleActivity activity = owner.activity;
        DiamondBarFragment diamondBarFragment = PuzzleActivity.getDiamondBarFragment(activity);
        int playerScore = tournamentEventManager.getPlayerScore();
        // Shows the sum of the two values, for example 120 stored points plus 30 earned gives 150,
        // and passes true to setDiamondValue.
        diamondBarFragment.setDiamondValue(PuzzleActivity.getTempTournamentPointsEarned(activity) + playerScore, true);
        // Both a non-empty queue and a set flag are needed; otherwise the queue and the flag are
        // left untouched.
        if (activity.mPopupQueuer.isPopupQueueEmpty() || !PuzzleActivity.getShouldShowPictureRewardPopup(activity)) {
            return;
        }
        activity.mPopupQueuer.startQueuedPopup();
        // The flag is cleared after starting, so a later run does not restart the queue for the
        // same reward.
        PuzzleActivity.clearShouldShowPictureRewardPopup(activity);
    }
}
