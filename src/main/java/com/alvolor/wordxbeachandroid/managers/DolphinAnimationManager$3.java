package com.alvolor.wordxbeachandroid.managers;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.ImageView;

import com.alvolor.wordxbeachandroid.interfaces.AnimationCompletionListener;

/**
 * Ends ImageAnimationRunnable's move of the dolphin onto its next word: the dolphin stays there
 * and the caller's listener is told.
 */
class DolphinAnimationManager$3 extends AnimatorListenerAdapter {
    public final ImageView dolphinView;
    public final AnimationCompletionListener listener;

    public DolphinAnimationManager$3(ImageView dolphinView, AnimationCompletionListener listener) {
        this.dolphinView = dolphinView;
        this.listener = listener;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (listener != null) {
            listener.onAnimationComplete();
        }
    }
}
