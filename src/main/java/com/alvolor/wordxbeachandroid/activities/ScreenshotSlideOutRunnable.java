package com.alvolor.wordxbeachandroid.activities;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.alvolor.wordxbeachandroid.R;

/**
 * Slides the screenshot of the finished level out over the whole screen, the banner included;
 * BannerAdVisibilityListener hides it at the end and brings the banner back to the front.
 */
class ScreenshotSlideOutRunnable implements Runnable {
    public final PuzzleActivity activity;

    public ScreenshotSlideOutRunnable(PuzzleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ImageView screenshotView = activity.findViewById(R.id.puzzleScreenShotView);
        Animation outAnimation = AnimationUtils.loadAnimation(activity, R.anim.puzzle_slide_left_out);
        screenshotView.setVisibility(View.VISIBLE);
        screenshotView.bringToFront();
        BannerAdVisibilityListener listener = new BannerAdVisibilityListener(this, screenshotView);
        outAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                listener.onAnimationEnd(null);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        screenshotView.startAnimation(outAnimation);
    }
}
