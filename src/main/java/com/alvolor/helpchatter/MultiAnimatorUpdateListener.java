/*
 * Applies one of four per-frame updates on each animation tick, with mode choosing the update and
 * target and payload cast to its types. A mismatched pair throws ClassCastException on the first
 * frame.
 */
package com.alvolor.helpchatter;

import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorUpdateListener;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.internal.ExpandCollapseAnimationHelper;
import com.google.android.material.internal.ViewUtils;
import com.google.android.material.shape.MaterialShapeDrawable;

// A generic merged ValueAnimator.AnimatorUpdateListener
public final class MultiAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final int mode;
    public final Object target;
    public final Object payload;

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (mode) {
            case 0: {
                AppBarLayout appBarLayout = (AppBarLayout) target;
                MaterialShapeDrawable shadowDrawable = (MaterialShapeDrawable) payload;
                // Passes the app bar, its shadow drawable and the animator to AppBarLayout.a.
                AppBarLayout.a(appBarLayout, shadowDrawable, animation);
                break;
            }
            case 1: {
                ExpandCollapseAnimationHelper helper = (ExpandCollapseAnimationHelper) target;
                Rect toRect = (Rect) payload;
                // Copies the fixed rectangle into the bounds of helper.b on every frame.
                ViewUtils.setBoundsFromRect(helper.b, toRect);
                break;
            }
            case 2: {
                MaterialShapeDrawable backgroundDrawable = (MaterialShapeDrawable) payload;
                View editText = (View) target;
                // The interpolation runs opposite to the animation: fraction 0 gives 1.0, 0.25
                // gives 0.75 and 1 gives 0.
                backgroundDrawable.setInterpolation(1.0f - animation.getAnimatedFraction());
                ViewCompat.setBackground(editText, backgroundDrawable);
                // Alpha is reset to 1 on every frame while the background drawable changes.
                editText.setAlpha(1.0f);
                break;
            }
            default: {
                ViewPropertyAnimatorUpdateListener updateListener = (ViewPropertyAnimatorUpdateListener) target;
                View view = (View) payload;
                ViewPropertyAnimatorCompat.a(updateListener, view, animation);
                break;
            }
        }
    }

    public MultiAnimatorUpdateListener(int mode, Object target, Object payload) {
        this.mode = mode;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Convenience form that fixes mode 2 and takes the view before the drawable.
     */
    public MultiAnimatorUpdateListener(View editText, MaterialShapeDrawable backgroundDrawable) {
        this(2, editText, backgroundDrawable);
    }
}
