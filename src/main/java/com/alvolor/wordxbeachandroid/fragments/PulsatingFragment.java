/*
 * Base fragment that gives a button press feedback. While a touch stays inside the button's
 * bounds, the view scales to 1.1 and the pulsator layout pulses. Releasing, cancelling or sliding
 * out scales it back to 1.0 and stops the pulse. onCreate asks the device segmentation helper
 * whether scaling is animated or applied at once. On Chromebooks, a layout change listener
 * refreshes the cached bounds and rebuilds the pulse when the view moves or resizes.
 */
package com.alvolor.wordxbeachandroid.fragments;

import android.animation.AnimatorSet;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alvolor.helpchatter.LayoutChangeDispatcher;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.helpers.ChromebookHelper;
import com.alvolor.wordxbeachandroid.helpers.DeviceSegmentationHelper;
import com.alvolor.wordxbeachandroid.managers.ViewAnimationManager;
import com.alvolor.wordxbeachandroid.ui.layouts.PulsatorLayout;

public class PulsatingFragment extends Fragment {

    private static final int ANIMATION_DURATION = 300;

    /**
     * Cached in parent coordinates from the view's left, top, right and bottom; filled on the
     * first press or after a layout change.
     */
    protected Rect mButtonBounds;
    protected PulsatorLayout mPulseLayout;
    protected boolean mIsPressed;
    /**
     * Null when scaling animation is disabled for the device, so the scale methods then set the
     * scale directly.
     */
    private AnimatorSet mAnimatorSet;
    protected boolean isScalingAnimationEnabled;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        isScalingAnimationEnabled = !DeviceSegmentationHelper.isAnimationDisabledForDevice();

        if (isScalingAnimationEnabled) {
            mAnimatorSet = new AnimatorSet();
        }
    }

    public static void onLayoutChanged(PulsatingFragment pulsatingFragment, View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // An oldBottom of 0 marks a first layout with nothing to compare against, so it is skipped
        // and the bounds come from the first press instead.
        if (oldBottom == 0) {
            return;
        }

        if (left != oldLeft || right != oldRight
         || top != oldTop || bottom != oldBottom) {
            // The button moved or resized, so recompute its bounds and pulse.
            pulsatingFragment.resetBounds(view);
            pulsatingFragment.mPulseLayout.rebuild();
        }
    }

    private void clearPulse() {
        if (mPulseLayout != null) {
            mPulseLayout.clear();
        }
    }

    private void playPulse() {
        if (mPulseLayout != null) {
            mPulseLayout.start();
        }
    }

    private void resetBounds(View view) {
        mButtonBounds = new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
    }

    private void scaleDown(View view) {
        if (mAnimatorSet == null || !isScalingAnimationEnabled) {
            view.setScaleX(1.0f);
            view.setScaleY(1.0f);
        } else {
            // Cancelling the running set before starting a new one keeps a quick press and release
            // from running two scale animations on the same view at once.
            mAnimatorSet.cancel();
            mAnimatorSet = new AnimatorSet();
            mAnimatorSet.play(ViewAnimationManager.scaleAnimation(view, 1.1f, 1.0f, ANIMATION_DURATION, 0));
            mAnimatorSet.start();
        }
    }

    private void scaleUp(View view) {
        if (mAnimatorSet == null || !isScalingAnimationEnabled) {
            view.setScaleX(1.1f);
            view.setScaleY(1.1f);
        } else {
            mAnimatorSet.cancel();
            mAnimatorSet = new AnimatorSet();
            mAnimatorSet.play(ViewAnimationManager.scaleAnimation(view, 1.0f, 1.1f, ANIMATION_DURATION, 0));
            mAnimatorSet.start();
        }
    }

    /**
     * Event coordinates are relative to the view, so adding getLeft and getTop moves them into the
     * parent coordinates the bounds use: for a view at left 100, a touch at x 20 tests point 120.
     * The method always returns false, so it never reports the touch as consumed.
     */
    public boolean onTouchEvent(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (mButtonBounds == null) {
                    resetBounds(view);
                }

                if (!mButtonBounds.contains(view.getLeft() + (int) event.getX(), view.getTop() + (int) event.getY())) {
                    return false;
                }

                mIsPressed = true;
                scaleUp(view);
                playPulse();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // An up or cancel with no accepted press before it is ignored.
                if (!mIsPressed) {
                    return false;
                }

                mIsPressed = false;

                if (!mButtonBounds.contains(view.getLeft() + (int) event.getX(), view.getTop() + (int) event.getY())) {
                    if (mIsPressed) {
                        return false;
                    }
                }

                scaleDown(view);
                stopPulse();
                break;
            case MotionEvent.ACTION_MOVE:
                // Sliding out of the bounds ends the press; moving back in does not press again
                // until a new down event.
                if (!mButtonBounds.contains(view.getLeft() + (int) event.getX(), view.getTop() + (int) event.getY())) {
                    if (mIsPressed) {
                        mIsPressed = false;
                        scaleDown(view);
                        stopPulse();
                    }
                }
                break;
            // Any other action, such as a second pointer, resets the scale and stops the pulse.
            default:
                scaleDown(view);
                stopPulse();
                break;
        }

        return false;
    }

    private void stopPulse() {
        if (mPulseLayout != null) {
            mPulseLayout.stop();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mPulseLayout = view.findViewById(R.id.pulsatorLayout);

        if (ChromebookHelper.isDeviceChromebook()) {
            view.addOnLayoutChangeListener(new LayoutChangeDispatcher(PulsatingFragment.this, 3));
        }
    }
}
