package com.alvolor.wordxbeachandroid.managers;

import android.graphics.Point;
import android.widget.ImageView;

import com.alvolor.wordxbeachandroid.interfaces.AnimationCompletionListener;

import java.lang.ref.WeakReference;

/**
 * Used by the DolphinAnimationManager to fade in a hidden image view
 * and move it between two points.
 */
public final class ImageAnimationRunnable implements Runnable {

    public final Point startPoint;
    public final ImageView imageView;
    public final Point endPoint;
    public final int duration;
    public final AnimationCompletionListener listener;

    public ImageAnimationRunnable(
            Point startPoint,
            ImageView imageView,
            Point endPoint,
            int duration,
            AnimationCompletionListener listener) {
        this.startPoint = startPoint;
        this.imageView = imageView;
        this.endPoint = endPoint;
        this.duration = duration;
        this.listener = listener;
    }

    @Override
    public void run() {
        WeakReference parentViewRef = DolphinAnimationManager.parentViewRef;
        final ImageView startView = imageView;
        final float startAlpha = startView.getAlpha();

        // Fades in over 200 ms only when fully transparent; a partly visible view keeps its alpha.
        // The move starts at the same time, without waiting for the fade.
        if ( startAlpha == 0 ) {
            ViewAnimationManager.getAnimateFadeInToViewAnimator(startView, 200).start();
        }

        final Point finalPoint = endPoint;
        final int animationDuration = duration;
        final Point startingPoint = startPoint;
        DolphinAnimationManager.DolphinMoveEndListener finishAnimationListener =
                new DolphinAnimationManager.DolphinMoveEndListener(
                        startView, listener
                );

        ViewAnimationManager.animateViewInTwoPoints(
                startView, finalPoint, startingPoint,
                animationDuration, finishAnimationListener
        );
    }
}
