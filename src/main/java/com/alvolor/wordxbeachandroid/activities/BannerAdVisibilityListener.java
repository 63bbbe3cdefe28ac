/*
 * Animator listener that, after its base end handling, hides the given view and asks the owner's
 * activity to bring the banner ad fragment to the front.
 */
package com.alvolor.wordxbeachandroid.activities;

import android.animation.Animator;
import android.view.View;

import com.alvolor.wordxbeachandroid.ui.CancellableAnimatorListenerAdapter;

class BannerAdVisibilityListener extends CancellableAnimatorListenerAdapter {
    public final ScreenshotSlideOutRunnable owner;
    public final View view;

    public BannerAdVisibilityListener(ScreenshotSlideOutRunnable owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override // com.alvolor.wordxbeachandroid.ui.CancellableAnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // GONE also frees the view's layout space, unlike INVISIBLE, before the banner fragment is
        // raised.
        this.view.setVisibility(View.GONE);
        this.owner.activity.bringBannerAdFragmentToFrontInMainThread();
    }
}
