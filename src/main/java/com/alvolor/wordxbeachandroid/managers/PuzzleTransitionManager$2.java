package com.alvolor.wordxbeachandroid.managers;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.annotation.Nullable;

import com.alvolor.sharedlibs.event.EagerEventDispatcher;
import com.alvolor.wordxbeachandroid.enums.TransitionCompletionListener;
import com.alvolor.wordxbeachandroid.models.events.PuzzleTransitionInCompleteEvent;

/**
 * Listens for the end of the transition in: clears transitionInActive, dispatches the completion event,
 * notifies the listener and clears transitionedOut.
 */
class PuzzleTransitionManager$2 extends AnimatorListenerAdapter {
    public final @Nullable TransitionCompletionListener completionListener;
    public final PuzzleTransitionManager manager;

    /**
     * Holds the manager so the end callback can update its flags after the set completes.
     */
    public PuzzleTransitionManager$2(PuzzleTransitionManager manager, final @Nullable TransitionCompletionListener completionListener) {
        this.manager = manager;
        this.completionListener = completionListener;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // Clears the active flag first, so a completion listener can start another transition in.
        manager.transitionInActive = false;
        EagerEventDispatcher.dispatch(new PuzzleTransitionInCompleteEvent());

        if (this.completionListener != null)
            this.completionListener.onTransitionComplete();

        // Cleared last, after the listener has run.
        manager.transitionedOut.set(false);
    }

}
