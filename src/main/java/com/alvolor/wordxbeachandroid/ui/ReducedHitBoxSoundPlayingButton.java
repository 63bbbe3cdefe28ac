/*
 * A sound-playing button that runs an extra no-argument callback on click and shrinks its
 * inherited hit rectangle inward by a fraction of its size. setReducedHitBoxPercentage waits for
 * the next global layout, unregisters its listener, then stores the fraction and recomputes the
 * bounds, so width and height are known by then. resetButtonBounds insets each side by the
 * fraction of width or height.
 */
package com.alvolor.wordxbeachandroid.ui;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;

import com.alvolor.wordxbeachandroid.helpers.ViewPropertyHelper;
import com.alvolor.wordxbeachandroid.interfaces.CustomOnClickListener;

public class ReducedHitBoxSoundPlayingButton extends SoundPlayingButton {
    public CustomOnClickListener customOnClickListener;
    /**
     * Fraction of width and height removed from each side. It is 0 until set, which leaves the
     * full frame.
     */
    public float reducedHitBoxPercentage;

    public ReducedHitBoxSoundPlayingButton(Context context, AttributeSet attrs) { super(context, attrs); }

    public static void applyReducedHitBoxPercentage(ReducedHitBoxSoundPlayingButton button, float percentage) {
        button.setupWithReducedHitBoxPercentage(percentage);
    }

    @Override
    public boolean performClick() {
        if (customOnClickListener != null) {
            customOnClickListener.onClick();
        }
        return super.performClick();
    }

    /**
     * Reset button bounds: we need to override this method to adjust button bounds
     **/
    @SuppressWarnings("RedundantCast")
    @Override
    public void resetButtonBounds() {
        int buttonWidth = ViewPropertyHelper.viewWidth(this);
        int buttonHeight = ViewPropertyHelper.viewHeight(this);

        // Width 200, height 100 and fraction 0.1 give insets of 20 and 10, leaving a 160 by 80
        // rectangle. A fraction of 0.5 or more makes left reach or pass right.
        int reducedButtonWidth = (int)(buttonWidth*reducedHitBoxPercentage);
        int reducedButtonHeight = (int)(buttonHeight*reducedHitBoxPercentage);

        mButtonBounds = new Rect(getLeft() + reducedButtonWidth, getTop() + reducedButtonHeight, getRight() - reducedButtonWidth, getBottom() - reducedButtonHeight);
    }

    public void setCustomOnClickListener(@NonNull CustomOnClickListener onClickListener) {
        this.customOnClickListener = onClickListener;
    }

    public void setReducedHitBoxPercentage(final float percentage) {
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing itself first makes the listener run on only one layout pass.
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                applyReducedHitBoxPercentage(ReducedHitBoxSoundPlayingButton.this, percentage);
            }
        });
    }

    private void setupWithReducedHitBoxPercentage(float reducedHitBoxPercentage) {
        this.reducedHitBoxPercentage = reducedHitBoxPercentage;

        resetButtonBounds();
    }
}
