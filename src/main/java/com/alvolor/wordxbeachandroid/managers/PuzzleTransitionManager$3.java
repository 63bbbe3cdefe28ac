package com.alvolor.wordxbeachandroid.managers;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.annotation.NonNull;

import com.alvolor.wordxbeachandroid.enums.TransitionCompletionListener;

/**
 * Notifies the listener when the transition out ends.
 */
class PuzzleTransitionManager$3 extends AnimatorListenerAdapter {
    /**
     * Never null, so no null check is needed before notifying.
     */
    public final @NonNull TransitionCompletionListener completionListener;

    public PuzzleTransitionManager$3(final @NonNull TransitionCompletionListener completionListener) {
        this.completionListener = completionListener;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // Called on every end of the set, including one caused by cancel, as long as this listener
        // is still attached.
        this.completionListener.onTransitionComplete();
    }

}
