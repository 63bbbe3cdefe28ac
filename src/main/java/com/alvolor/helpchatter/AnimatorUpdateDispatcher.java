/*
 * Routes each frame of a ValueAnimator to one of several targets, chosen by the kind fixed at
 * construction. The animator calls onAnimationUpdate on every frame. The switch then casts the
 * stored target to the type that kind expects. It either applies the animated value directly or
 * passes the target and the animator to a helper. Kind and target must match, or the first frame
 * throws ClassCastException.
 */
package com.alvolor.helpchatter;

import android.animation.ValueAnimator;
import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.core.graphics.ColorUtils;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.media3.ui.DefaultTimeBar;

import com.google.android.material.animation.AnimationUtils;
import com.google.android.material.internal.ClippableRoundedCornerLayout;
import com.google.android.material.internal.FadeThroughDrawable;
import com.google.android.material.navigation.DrawerLayoutUtils;

public final class AnimatorUpdateDispatcher implements ValueAnimator.AnimatorUpdateListener {
  /**
   * Selects the branch in onAnimationUpdate. Values 0 to 6 have their own case, and any other
   * value, including a negative one, falls to the ImageView branch.
   */
  public final int kind;
  public final Object target;

  public AnimatorUpdateDispatcher(Object obj, int kind) {
    this.kind = kind;
    this.target = obj;
  }

  @Override
  public final void onAnimationUpdate(ValueAnimator animation) {
    switch (this.kind) {
      case 0:
        DefaultTimeBar.a((DefaultTimeBar) this.target, animation);
        return;
      case 1:
        ((DrawerLayout) this.target).setScrimColor(ColorUtils.setAlphaComponent(-1728053248, AnimationUtils.lerp(DrawerLayoutUtils.a, 0, animation.getAnimatedFraction())));
        return;
      case 2:
        ((ClippableRoundedCornerLayout) this.target).updateCornerRadius((Float) animation.getAnimatedValue());
        return;
      case 3:
        ((DrawerArrowDrawable) this.target).setProgress(((Float) animation.getAnimatedValue()).floatValue());
        return;
      case 4:
        ((FadeThroughDrawable) this.target).setProgress(((Float) animation.getAnimatedValue()).floatValue());
        return;
      case 5:
        com.mbridge.msdk.config.component.animation.b_2.b((GradientDrawable) this.target, animation);
        return;
      case 6:
        com.mbridge.msdk.config.component.animation.b_2.e((TextView) this.target, animation);
        return;
      default:
        com.mbridge.msdk.config.component.animation.b_2.d((ImageView) this.target, animation);
        return;
    }
  }
}
