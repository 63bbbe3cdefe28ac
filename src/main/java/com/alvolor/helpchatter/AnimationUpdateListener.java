/*
 * Animator update listener that either forces the target view fully transparent or hands the view
 * and the animator to b_2.c on each frame, depending on the selector fixed at construction.
 */
package com.alvolor.helpchatter;

import android.animation.ValueAnimator;
import android.view.View;

public final class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int selector;
    public final View targetView;

    public AnimationUpdateListener(View view, int i) {
        this.selector = i;
        this.targetView = view;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.selector) {
            case 0:
                // The animated value is ignored here, so alpha is set to 0 on every update and the
                // view stays hidden for the whole run.
                this.targetView.setAlpha(0.0f);
                return;
            default:
                com.mbridge.msdk.config.component.animation.b_2.c(this.targetView, valueAnimator);
                return;
        }
    }
}
