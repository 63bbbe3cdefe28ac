/*
 * Listener for TitleActivity that acts as both the tournament tutorial's play-button callback and
 * a transition-completion callback. didClickPlayButton always calls resumePlayAfterTutorial,
 * whatever the selector, and only onTransitionComplete reads the selector.
 */
package com.alvolor.helpchatter;

import com.alvolor.wordxbeachandroid.activities.TitleActivity;
import com.alvolor.wordxbeachandroid.dialogs.TournamentTutorialV2Dialog;
import com.alvolor.wordxbeachandroid.enums.TransitionCompletionListener;

public final class TitleTransitionListener2 implements TournamentTutorialV2Dialog.TournamentReturnTutorialDialogListener, TransitionCompletionListener {
    public final int selector;
    public final TitleActivity titleActivity;

    public TitleTransitionListener2(TitleActivity titleActivity, int i) {
        this.selector = i;
        this.titleActivity = titleActivity;
    }

    @Override // com.alvolor.wordxbeachandroid.dialogs.TournamentTutorialV2Dialog.TournamentReturnTutorialDialogListener
    public void didClickPlayButton() {
        TitleActivity.resumePlayAfterTutorial(this.titleActivity);
    }

    @Override // com.alvolor.wordxbeachandroid.enums.TransitionCompletionListener
    public void onTransitionComplete() {
        // Selector 1 launches the level list and 2 starts the menu transition. 0 and every other
        // value run runDelayedCreateSetup, so default also covers the unlisted case.
        switch (this.selector) {
            case 1:
                TitleActivity.launchLevelListActivity(this.titleActivity);
                return;
            case 2:
                TitleActivity.launchMenuTransition(this.titleActivity);
                return;
            default:
                TitleActivity.runDelayedCreateSetup(this.titleActivity);
                return;
        }
    }
}
