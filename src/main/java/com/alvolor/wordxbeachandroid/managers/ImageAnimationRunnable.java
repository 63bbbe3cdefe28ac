/*
 * Reveals an image view if it is fully transparent and moves it from startPoint to endPoint over
 * duration. The end of the move is reported through a DolphinMoveEndListener that wraps the
 * caller's listener.
 */
package com.alvolor.wordxbeachandroid.managers;

import android.graphics.Point;
import android.widget.ImageView;

import com.alvolor.wordxbeachandroid.interfaces.AnimationCompletionListener;

/**
 * Used by the DolphinAnimationManager to fade in a hidden image view
 * and move it between two points.
 */
public final class ImageAnimationRunnable implements Runnable {

    public final Point endPoint;
    public final ImageView imageView;
    public final Point startPoint;
    public final int duration;
    public final AnimationCompletionListener listener;

    public ImageAnimationRunnable(
            Point endPoint,
            ImageView imageView,
            Point startPoint,
            int duration,
            AnimationCompletionListener listener) {
        this.endPoint = endPoint;
        this.imageView = imageView;
        this.startPoint = startPoint;
        this.duration = duration;
        this.listener = listener;
    }

    @Override
    public void run() {
        final ImageView startView = imageView;
        final float startAlpha = startView.getAlpha();

        // Only an alpha of exactly 0 starts the fade-in with its argument of 200; a partly visible
        // view keeps its current alpha.
        if ( startAlpha == 0 ) {
            ViewAnimationManager.getAnimateFadeInToViewAnimator(startView, 200).start();
        }

        DolphinAnimationManager.DolphinMoveEndListener finishAnimationListener =
                new DolphinAnimationManager.DolphinMoveEndListener(
                        startView, listener
                );

        // Starts right after the fade without waiting for it, so both run together when a fade was
        // needed.
        ViewAnimationManager.animateViewInTwoPoints(
                startView, startPoint, endPoint,
                duration, finishAnimationListener
        );
    }
}
