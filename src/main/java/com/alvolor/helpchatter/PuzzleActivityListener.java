/*
 * One object acts as three kinds of listener for a PuzzleActivity: the end of the letter-input
 * animation, the end of the coin animation and the completion of a transition. Each callback
 * forwards to a static activity handler. Only the transition callback reads action, which chooses
 * between the post-popup and the post-ad next-level step.
 */
package com.alvolor.helpchatter;

import com.alvolor.wordxbeachandroid.activities.PuzzleActivity;
import com.alvolor.wordxbeachandroid.enums.TransitionCompletionListener;
import com.alvolor.wordxbeachandroid.managers.CoinAnimationManager;
import com.alvolor.wordxbeachandroid.managers.CurrentLetterInputManager;

public final class PuzzleActivityListener implements CurrentLetterInputManager.CurrentLetterInputManagerListener, TransitionCompletionListener, CoinAnimationManager.CoinAnimationListener {
    // Selects which handler onTransitionComplete() invokes
    public final int action;
    public final PuzzleActivity activity;

    public PuzzleActivityListener(PuzzleActivity puzzleActivity, int action) {
        this.action = action;
        this.activity = puzzleActivity;
    }

    @Override // com.alvolor.wordxbeachandroid.managers.CurrentLetterInputManager.CurrentLetterInputManagerListener
    public void didFinishAnimating(String str) {
        // The animated string is passed to the activity unchanged.
        PuzzleActivity.handleCreateString(this.activity, str);
    }

    @Override // com.alvolor.wordxbeachandroid.managers.CoinAnimationManager.CoinAnimationListener
    public void didFinishCoinAnimation() {
        PuzzleActivity.handleCoinAnimationFinished(this.activity);
    }

    @Override // com.alvolor.wordxbeachandroid.enums.TransitionCompletionListener
    public void onTransitionComplete() {
        // Only 1 selects the popup path; 0 and every other value, including negatives, select the
        // ad path.
        switch (this.action) {
            case 1:
                PuzzleActivity.runNextLevelAfterPopup(this.activity);
                return;
            default:
                PuzzleActivity.runNextLevelAfterAd(this.activity);
                return;
        }
    }
}
