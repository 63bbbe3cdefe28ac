package com.alvolor.wordxbeachandroid.managers;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Path;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.util.Property;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.common.util.ArrayUtils;
import com.alvolor.helpchatter.TextBuildUtils;
import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.helpers.ViewPropertyHelper;
import com.alvolor.wordxbeachandroid.interfaces.CoinRollAnimationCompleteListener;
import com.alvolor.wordxbeachandroid.models.animations.BounceUpThenDownAnimation;
import com.alvolor.wordxbeachandroid.ui.CancellableAnimatorListenerAdapter;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Manager to handle animations of Views
 */
public class ViewAnimationManager {

    /**
     * Shared by every coin path animation. Once it is true, later path ends skip the coin roll
     * update until it is set back to false. Nothing synchronises it; it is read and written from
     * animation callbacks.
     */
    public static boolean coinRollStarted = false;

    /**
     * Animates the view using the provided {@link BounceUpThenDownAnimation}.
     *
     * @param view
     * @param animation
     * @return {@link AnimatorSet}
     */
    public static AnimatorSet animateBounceUpThenDownToView(final View view, BounceUpThenDownAnimation animation) {
        // Returns null when the game turns this effect off, so callers must null-check before
        // cancelling or reusing the set.
        if (GameHandler.sharedInstance().shouldAnimateBounceUpAndDown() == false) {
            return null;
        }

        //Create bounce up animations
        PropertyValuesHolder propertyScaleXBounceUp = PropertyValuesHolder.ofFloat(View.SCALE_X, animation.getBounceScaleUpValue());
        PropertyValuesHolder propertyScaleYBounceUp = PropertyValuesHolder.ofFloat(View.SCALE_Y, animation.getBounceScaleUpValue());
        ObjectAnimator scaleUpAnimator = ObjectAnimator.ofPropertyValuesHolder(view, propertyScaleXBounceUp, propertyScaleYBounceUp);
        scaleUpAnimator.setStartDelay(animation.getStartDelay());
        scaleUpAnimator.setDuration(animation.getScaleUpDuration());

        //Create bounce down animations
        PropertyValuesHolder propertyScaleXBounceDown = PropertyValuesHolder.ofFloat(View.SCALE_X, animation.getBounceScaleDownValue());
        PropertyValuesHolder propertyScaleYBounceDown = PropertyValuesHolder.ofFloat(View.SCALE_Y, animation.getBounceScaleDownValue());
        ObjectAnimator scaleDownAnimator = ObjectAnimator.ofPropertyValuesHolder(view, propertyScaleXBounceDown, propertyScaleYBounceDown);
        scaleDownAnimator.setDuration(animation.getScaleDownDuration());

        //Create bounce to original animations
        PropertyValuesHolder propertyScaleXToOriginal = PropertyValuesHolder.ofFloat(View.SCALE_X, animation.getBounceScaleOriginalValue());
        PropertyValuesHolder propertyScaleYToOriginal = PropertyValuesHolder.ofFloat(View.SCALE_Y, animation.getBounceScaleOriginalValue());
        ObjectAnimator scaleToOriginalAnimator = ObjectAnimator.ofPropertyValuesHolder(view, propertyScaleXToOriginal, propertyScaleYToOriginal);
        scaleToOriginalAnimator.setDuration(animation.getScaleToOriginalDuration());

        ArrayList<Animator> animators = new ArrayList<>();
        animators.add(scaleUpAnimator);
        animators.add(scaleDownAnimator);
        animators.add(scaleToOriginalAnimator);

        // The list order is the play order: up, down, then back to the original value.
        return playSequence(animators, animation.isRepeating());
    }

    /**
     * Animates an view to slightly scale up and down.
     * @param view
     */
    public static AnimatorSet animateBounceUpToView(View view, long startDelay, int scaleUpDuration, int scaleDownDuration,
                                                    float scale, boolean repeat) {
        //Create bounce up animations
        PropertyValuesHolder propertyScaleXBounceUp = PropertyValuesHolder.ofFloat(View.SCALE_X, scale);
        PropertyValuesHolder propertyScaleYBounceUp = PropertyValuesHolder.ofFloat(View.SCALE_Y, scale);
        ObjectAnimator scaleUpAnimator = ObjectAnimator.ofPropertyValuesHolder(view, propertyScaleXBounceUp, propertyScaleYBounceUp);
        scaleUpAnimator.setStartDelay(startDelay);
        scaleUpAnimator.setDuration(scaleUpDuration);

        //Create bounce down animations
        PropertyValuesHolder propertyScaleXBounceDown = PropertyValuesHolder.ofFloat(View.SCALE_X, 1.0f);
        PropertyValuesHolder propertyScaleYBounceDown = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.0f);
        ObjectAnimator scaleDownAnimator = ObjectAnimator.ofPropertyValuesHolder(view, propertyScaleXBounceDown, propertyScaleYBounceDown);
        scaleDownAnimator.setDuration(scaleDownDuration);

        ArrayList<Animator> animators = new ArrayList<>();
        animators.add(scaleUpAnimator);
        animators.add(scaleDownAnimator);

        return playSequence(animators, repeat);
    }

    /**
     * Animates a view that moves a slight left and a slight reight from its initial position.
     * @param view
     * @param x1
     * @param x2
     * @param duration
     */
    public static AnimatorSet animateMoveSideways(View view, int x1, int x2, int duration, int startDelay) {
        AccelerateInterpolator interpolator = new AccelerateInterpolator();
        ObjectAnimator firstAnimation = ObjectAnimator.ofFloat(view, View.X,
        x2, x1);
        firstAnimation.setDuration(duration);
        firstAnimation.setInterpolator(interpolator);
        // The delay belongs to the step that plays second, so on every loop the view waits
        // startDelay at x2 before coming back.
        firstAnimation.setStartDelay(startDelay);

        ObjectAnimator secondAnimation = ObjectAnimator.ofFloat(view, View.X,
        x1, x2);
        secondAnimation.setDuration(duration);
        secondAnimation.setInterpolator(interpolator);

        final AnimatorSet set = new AnimatorSet();
        // after() makes secondAnimation (x1 to x2) play first and firstAnimation (x2 back to x1)
        // play second. Both use absolute X, so the view jumps to x1 at the start wherever it was.
        set.play(firstAnimation).after(secondAnimation);
        set.addListener(new CancellableAnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                mCanceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                if (!mCanceled) {
                    // Restarts immediately with no gap. Only cancel() on the set stops the loop,
                    // because the flag is set before the end callback that follows a cancel.
                    set.start();
                }
            }

        });

        // Not started here; the caller must call start() on the returned set.
        return set;
    }

    /**
     * Animates an view to slightly scale up and down.
     * @param view
     */
    public static AnimatorSet animateBounceUpToView(View view, long startDelay, int scaleUpDuration, int scaleDownDuration,
                                                    boolean repeat) {
        //Create bounce up animations
        PropertyValuesHolder propertyScaleXBounceUp = PropertyValuesHolder.ofFloat(View.SCALE_X, 1.2f);
        PropertyValuesHolder propertyScaleYBounceUp = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.2f);
        ObjectAnimator scaleUpAnimator = ObjectAnimator.ofPropertyValuesHolder(view, propertyScaleXBounceUp, propertyScaleYBounceUp);
        scaleUpAnimator.setStartDelay(startDelay);
        scaleUpAnimator.setDuration(scaleUpDuration);

        //Create bounce down animations
        PropertyValuesHolder propertyScaleXBounceDown = PropertyValuesHolder.ofFloat(View.SCALE_X, 1.0f);
        PropertyValuesHolder propertyScaleYBounceDown = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.0f);
        ObjectAnimator scaleDownAnimator = ObjectAnimator.ofPropertyValuesHolder(view, propertyScaleXBounceDown, propertyScaleYBounceDown);
        scaleDownAnimator.setDuration(scaleDownDuration);

        ArrayList<Animator> animators = new ArrayList<>();
        animators.add(scaleUpAnimator);
        animators.add(scaleDownAnimator);

        return playSequence(animators, repeat);
    }

    /**
     * Animates an view by fading out.
     * @param view
     * @param listener
     */
    public static void animateFadeOutToView(View view, Animator.AnimatorListener listener, int duration) {
        // view.animate() returns the view's single ViewPropertyAnimator, so this listener stays
        // set for later animate() calls on the same view until it is replaced. Alpha runs from its
        // current value, not from 1.
        final ViewPropertyAnimator viewPropertyAnimator = view.animate();
        viewPropertyAnimator.alpha(0.f);
        viewPropertyAnimator.setDuration(duration);
        viewPropertyAnimator.setListener(listener);
        viewPropertyAnimator.start();
    }

    /**
     * Animates a view by reducing its alpha to 50%.
     * @param view
     */
    public static void animateReducedAlphaToView(View view) {
        ViewPropertyAnimator viewPropertyAnimator = view.animate();
        viewPropertyAnimator.alpha(0.5f);
        viewPropertyAnimator.setDuration(0);
        viewPropertyAnimator.start();
    }

    /**
     * Animates a view resetting its original alpha of 100%.
     * @param view
     */
    public static void animateReducedAlphaResetToView(View view) {
        ViewPropertyAnimator viewPropertyAnimator = view.animate();
        viewPropertyAnimator.alpha(1.0f);
        viewPropertyAnimator.setDuration(0);
        viewPropertyAnimator.start();
    }

    /**
     * Animates view's scale to its original level.
     * @param view
     */
    public static void animateResetScaleToView(View view) {
        // End values only, so the reset takes 200 ms from whatever scale the view has now.
        PropertyValuesHolder scaleXUpHolder = PropertyValuesHolder.ofFloat(View.SCALE_X, 1.0f);
        PropertyValuesHolder scaleYUpHolder = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.0f);

        final ObjectAnimator scaleResetAnimator = ObjectAnimator.ofPropertyValuesHolder(view, scaleXUpHolder, scaleYUpHolder);
        scaleResetAnimator.setDuration(200L);
        scaleResetAnimator.start();
    }

    /**
     * @param startPoint
     * @param endPoint
     * @param duration
     * @param delay
     */
    public static void animateViewInTwoPoints(final View view, Point startPoint, Point endPoint, int duration, int delay,
                                              AnimatorListenerAdapter listenerAdapter) {
        // The delay is on the whole set, so both axes wait together before moving.
        AnimatorSet animatorSet = getAnimateViewInTwoPointsAnimator(view, startPoint, endPoint, duration);
        animatorSet.addListener(listenerAdapter);
        animatorSet.setStartDelay(delay);
        animatorSet.start();
    }

    /**
     * @param view
     * @param startPoint
     * @param endPoint
     * @param duration
     * @return {@link AnimatorSet} for animation of given view between `startPoint` and `endPoint`
     * with the given `duration` Animation is set to repeat infinity
     */
    public static AnimatorSet animateViewInTwoPointsAndGetAnimator(final View view, Point startPoint, Point endPoint,
                                                                   int duration) {
        // Points are centre positions. Half the view size is subtracted because View.X and View.Y
        // place the top-left corner, and integer division drops the odd pixel, e.g. point (300,
        // 500) with a 101 x 60 view gives X 250, Y 470.
        int width = ViewPropertyHelper.viewWidth(view), height = ViewPropertyHelper.viewHeight(view);

        ObjectAnimator animationX = ObjectAnimator.ofFloat(view, View.X, startPoint.x - width / 2, endPoint.x - width / 2);
        animationX.setDuration(duration);

        ObjectAnimator animationY = ObjectAnimator.ofFloat(view, View.Y, startPoint.y - height / 2, endPoint.y - height / 2);
        animationY.setDuration(duration);

        //Repeats the animation forever.
        animationX.setRepeatCount(ValueAnimator.INFINITE);
        animationY.setRepeatCount(ValueAnimator.INFINITE);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animationX, animationY);
        animatorSet.start();

        return animatorSet;
    }

    /**
     * @param startPoint
     * @param endPoint
     * @param duration
     * @return {@link AnimatorSet} for animation of given view between `startPoint` and `endPoint`
     * with the given `duration`
     */
    public static AnimatorSet getAnimateViewInTwoPointsAnimator(final View view, Point startPoint, Point endPoint,
                                                                int duration) {
        // Same centring as above, but this set is neither repeated nor started.
        int width = ViewPropertyHelper.viewWidth(view), height = ViewPropertyHelper.viewHeight(view);

        ObjectAnimator animationX = ObjectAnimator.ofFloat(view, View.X, startPoint.x - width / 2, endPoint.x - width / 2);
        animationX.setDuration(duration);

        ObjectAnimator animationY = ObjectAnimator.ofFloat(view, View.Y, startPoint.y - height / 2, endPoint.y - height / 2);
        animationY.setDuration(duration);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animationX, animationY);

        return animatorSet;
    }

    /**
     * Animates a view between given two positions, repeating forever.
     */
    public static AnimatorSet animateViewInTwoPositionAndGetAnimator(final View view, int x1, int y1, int x2, int y2, int duration) {

        // These are raw top-left positions with no centring, unlike the Point overloads.
        ObjectAnimator animationX = ObjectAnimator.ofFloat(view, View.X, x1, x2);
        animationX.setDuration(duration);

        ObjectAnimator animationY = ObjectAnimator.ofFloat(view, View.Y, y1, y2);
        animationY.setDuration(duration);

        //Repeats the animation forever.
        animationX.setRepeatCount(ValueAnimator.INFINITE);
        animationY.setRepeatCount(ValueAnimator.INFINITE);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animationX, animationY);
        animatorSet.start();

        return animatorSet;
    }

    /**
     * Animates a view by scaling down to 0% of its original size.
     * @param view
     */
    public static Animator getAnimateScaleDownToViewAnimator(View view, int duration) {
        // The explicit 1.0 start makes the view jump to full size before shrinking, whatever scale
        // it had.
        PropertyValuesHolder scaleXDownValue = PropertyValuesHolder.ofFloat(View.SCALE_X, 1.0f, 0.0f);
        PropertyValuesHolder scaleYDownValue = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.0f, 0.0f);

        ObjectAnimator scaleDownAnimator = ObjectAnimator.ofPropertyValuesHolder(view, scaleXDownValue, scaleYDownValue);
        scaleDownAnimator.setDuration(duration);

        return scaleDownAnimator;
    }

    /**
     * Animates a view by scaling down to 0% of its original size.
     * @param view
     */
    public static Animator getAnimateScaleDownToViewAnimator(View view, int duration, AnimatorListenerAdapter listenerAdapter) {
        PropertyValuesHolder scaleXDownValue = PropertyValuesHolder.ofFloat(View.SCALE_X, 1.0f, 0.0f);
        PropertyValuesHolder scaleYDownValue = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.0f, 0.0f);

        ObjectAnimator scaleDownAnimator = ObjectAnimator.ofPropertyValuesHolder(view, scaleXDownValue, scaleYDownValue);
        scaleDownAnimator.setDuration(duration);
        scaleDownAnimator.addListener(listenerAdapter);

        return scaleDownAnimator;
    }

    /**
     * Animates a view by fading out and scaling down to 0% of its original size.
     * @param view
     */
    public static Animator getAnimateFadeOutAndScaleDownToViewAnimator(View view, int duration,
                                                                       AnimatorListenerAdapter listenerAdapter) {
        // All three properties share one animator, duration and listener. The view ends fully
        // transparent at scale 0 but stays in its parent.
        PropertyValuesHolder alphaValue = PropertyValuesHolder.ofFloat(View.ALPHA, 1.0f, 0.0f);
        PropertyValuesHolder scaleXDownValue = PropertyValuesHolder.ofFloat(View.SCALE_X, 1.0f, 0.0f);
        PropertyValuesHolder scaleYDownValue = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.0f, 0.0f);

        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view, alphaValue, scaleXDownValue, scaleYDownValue);
        animator.setDuration(duration);
        animator.addListener(listenerAdapter);

        return animator;
    }

    /**
     * Animates a view by scaling up from 0% to its original size.
     * @param view
     */
    public static Animator getAnimateScaleUpToViewAnimator(View view, int duration) {
        // Starts at 0, so the view collapses to nothing the moment this plays.
        PropertyValuesHolder scaleXUpValue = PropertyValuesHolder.ofFloat(View.SCALE_X, 0.0f, 1.0f);
        PropertyValuesHolder scaleYUpValue = PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.0f, 1.0f);

        ObjectAnimator scaleUpAnimator = ObjectAnimator.ofPropertyValuesHolder(view, scaleXUpValue, scaleYUpValue);
        scaleUpAnimator.setDuration(duration);

        return scaleUpAnimator;
    }

    /**
     * Returns the animator for FadeIn and ScaleUp animation.
     * @param view
     */
    public static Animator getFadeInAndScaleUpToViewWithAnimator(View view, int duration, float alpha, float scale,
                                                                 AnimatorListenerAdapter listenerAdapter) {
        // Alpha and scale both start at 0 and reach the given values together. A null listener is
        // allowed and is skipped.
        PropertyValuesHolder alphaValue = PropertyValuesHolder.ofFloat(View.ALPHA, 0.0f, alpha);
        // "scaleX" and "scaleY" are resolved by name to the view's setters at run time, the same
        // properties as View.SCALE_X and View.SCALE_Y.
        PropertyValuesHolder scaleXValue = PropertyValuesHolder.ofFloat("scaleX", 0.0f, scale);
        PropertyValuesHolder scaleYValue = PropertyValuesHolder.ofFloat("scaleY", 0.0f, scale);

        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view, alphaValue, scaleXValue, scaleYValue);
        animator.setDuration(duration);
        if (listenerAdapter != null) {
            animator.addListener(listenerAdapter);
        }

        return animator;
    }

    /**
     * Returns the animator for FadeIn animation.
     * @param view
     */
    public static Animator getFadeInToViewWithDelayAnimator(View view, int delay, int duration,
                                                            AnimatorListenerAdapter listenerAdapter) {
        // Starts at alpha 0, so a view that is already visible goes transparent at once and then
        // fades in.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ALPHA, 0.f, 1.f);
        animator.setDuration(duration);
        animator.setStartDelay(delay);

        if (listenerAdapter != null) {
            animator.addListener(listenerAdapter);
        }

        return animator;
    }

    /**
     * Returns the animator for FadeOut animation with delay.
     * @param view
     */
    public static Animator getFadeOutToViewWithDelayAnimator(View view, int delay, int duration,
                                                             AnimatorListenerAdapter listenerAdapter) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ALPHA, 1.f, 0.f);
        animator.setDuration(duration);
        animator.setStartDelay(delay);

        if (listenerAdapter != null) {
            animator.addListener(listenerAdapter);
        }

        return animator;
    }

    /**
     * Returns the animator for given type scale operation.
     * @param view
     */
    public static Animator getScaleWithXYAnimator(View view, int duration, float scaleXValue, float scaleYValue,
                                                  AnimatorListenerAdapter listenerAdapter) {
        // Zero delay; each axis runs from its current scale to its own target.
        return getScaleWithXYWithDelayAnimator(view, 0, duration, scaleXValue, scaleYValue, listenerAdapter);
    }

    /**
     * Returns the animator for given type scale operation.
     * @param view
     */
    public static Animator getScaleWithXYWithDelayAnimator(View view, int delay, int duration, float scaleXValue, float scaleYValue,
                                                           AnimatorListenerAdapter listenerAdapter) {
        Animator scaleAnimator = scaleObjectAnimatorWithXY(view, scaleXValue, scaleYValue, duration, listenerAdapter);
        scaleAnimator.setStartDelay(delay);
        return scaleAnimator;
    }


    /**
     * Returns the animator for ScaleUp animation with given scale.
     * @param view
     */
    public static Animator getScaleUpToViewWithDelayAnimator(View view, int delay, int duration, float scaleValue,
                                                             AnimatorListenerAdapter listenerAdapter) {
        Animator animator = createScaleAnimator(view, scaleValue, duration, listenerAdapter);
        animator.setStartDelay(delay);

        return animator;
    }

    /**
     * Returns the animator that resets the scale of the view with delay.
     * @param view
     */
    public static Animator getScaleResetToViewWithDelayAnimator(View view, int delay, int duration,
                                                                AnimatorListenerAdapter listenerAdapter) {
        // Animates from the current scale back to 1.0.
        Animator animator = createScaleAnimator(view, 1.f, duration, listenerAdapter);
        animator.setStartDelay(delay);
        return animator;
    }

    /**
     * Returns the animator for FadeIn animation.
     * @param view
     */
    public static Animator getAnimateFadeInToViewAnimator(View view, int duration) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ALPHA, 0.f, 1.f);
        animator.setDuration(duration);
        return animator;
    }

    /**
     * Returns the animator for FadeOut animation.
     * @param view
     */
    public static Animator getAnimateFadeOutToViewAnimator(View view, int duration) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ALPHA, 1.f, 0.f);
        animator.setDuration(duration);
        return animator;
    }

    /**
     * Returns the animator for FadeIn animation.
     * @param view
     */
    public static Animator getAnimateFadeInToViewAnimator(View view, int duration, float alphaStartValue, float alphaEndValue) {
        // The two alpha values are used as given, so this and the fade-out overload with the same
        // arguments build the same animator.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ALPHA, alphaStartValue, alphaEndValue);
        animator.setDuration(duration);
        return animator;
    }

    /**
     * Returns the animator for FadeOut animation.
     * @param view
     */
    public static Animator getAnimateFadeOutToViewAnimator(View view, int duration, float alphaStartValue, float alphaEndValue) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ALPHA, alphaStartValue, alphaEndValue);
        animator.setDuration(duration);
        return animator;
    }

    /**
     * Returns the animator for FadeIn animation.
     * @param view
     */
    public static Animator getAnimateFadeInToViewAnimator(View view, int duration, int delay,
                                                          @Nullable AnimatorListenerAdapter listenerAdapter) {
        Animator animator = getAnimateFadeInToViewAnimator(view, duration);
        animator.setStartDelay(delay);

        if (listenerAdapter != null) {
            animator.addListener(listenerAdapter);
        }

        return animator;
    }

    /**
     * Returns the animator for FadeOut animation.
     * @param view
     */
    public static Animator getAnimateFadeOutToViewAnimator(View view, int duration, int delay,
                                                           AnimatorListenerAdapter listenerAdapter) {
        Animator animator = getAnimateFadeOutToViewAnimator(view, duration);
        animator.setStartDelay(delay);

        if (listenerAdapter != null) {
            animator.addListener(listenerAdapter);
        }

        return animator;
    }

    /**
     * Returns the animator for FadeIn animation.
     * @param view
     */
    public static Animator getAnimateFadeInToViewAnimator(View view, int duration, int delay, float alphaStartValue,
                                                          float alphaEndValue, @Nullable AnimatorListenerAdapter listenerAdapter) {
        Animator animator = getAnimateFadeInToViewAnimator(view, duration, alphaStartValue, alphaEndValue);
        animator.setStartDelay(delay);

        if (listenerAdapter != null) {
            animator.addListener(listenerAdapter);
        }

        return animator;
    }

    /**
     * Returns the animator for FadeOut animation.
     * @param view
     */
    public static Animator getAnimateFadeOutToViewAnimator(View view, int duration, int delay, float alphaStartValue, float alphaEndValue,
                                                           AnimatorListenerAdapter listenerAdapter) {
        Animator animator = getAnimateFadeOutToViewAnimator(view, duration, alphaStartValue, alphaEndValue);
        animator.setStartDelay(delay);

        if (listenerAdapter != null) {
            animator.addListener(listenerAdapter);
        }

        return animator;
    }

    /**
     * Returns the animator for moving the view horizontally.
     * @param view
     */
    public static Animator getMoveViewHorizontalAnimator(final View view, float translateValue,
                                                         int animationDuration, AnimatorListenerAdapter listenerAdapter) {
        return getMoveViewHorizontalWithDelayAnimator(view, translateValue, 0, animationDuration, listenerAdapter);
    }

    /**
     * Returns the animator for moving the view horizontally.
     * @param view
     */
    public static Animator getMoveViewHorizontalWithDelayAnimator(final View view, float translateValue,
                                                                  int delay, int duration,
                                                                  AnimatorListenerAdapter listenerAdapter) {
        // translationX is an offset from the view's layout position, not an absolute X. With only
        // an end value, the view moves from its current offset to translateValue.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", translateValue);
        animator.setDuration(duration);
        animator.setStartDelay(delay);
        if (listenerAdapter != null) {
            animator.addListener(listenerAdapter);
        }

        return animator;
    }

    /**
     * Returns the animator for moving the view vertically.
     * @param view
     */
    public static Animator getMoveViewVerticalAnimator(final View view, float translateValue, int duration,
                                                       AnimatorListenerAdapter listenerAdapter) {
        return getMoveViewVerticalWithDelayAnimator(view, translateValue, 0, duration, listenerAdapter);
    }

    /**
     * Returns the animator for moving the view vertically.
     * @param view
     */
    public static Animator getMoveViewVerticalWithDelayAnimator(final View view, float translateValue,
                                                                int delay, int duration, AnimatorListenerAdapter listenerAdapter) {
        // End value only: the view moves from its current translationY offset to translateValue,
        // relative to its layout position.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", translateValue);
        animator.setDuration(duration);
        animator.setStartDelay(delay);
        if (listenerAdapter != null) {
            animator.addListener(listenerAdapter);
        }

        return animator;
    }

    /**
     * Returns the animator for scaling given view.
     * @param view
     * @param scale
     * @param duration
     */
    public static ObjectAnimator createScaleAnimator(View view, float scale, int duration,
                                                     AnimatorListenerAdapter listenerAdapter) {

        // End value only, so the start is the scale the view has when the animator starts.
        PropertyValuesHolder scaleXUpHolder = PropertyValuesHolder.ofFloat("scaleX", scale);
        PropertyValuesHolder scaleYUpHolder = PropertyValuesHolder.ofFloat("scaleY", scale);

        ObjectAnimator scaleAnimator = ObjectAnimator.ofPropertyValuesHolder(view, scaleXUpHolder, scaleYUpHolder);
        scaleAnimator.setDuration(duration);
        if (listenerAdapter != null) {
            scaleAnimator.addListener(listenerAdapter);
        }

        return scaleAnimator;
    }

    /**
     * Animates a view to scale its x or/and y axes.
     * @param view
     */
    public static ObjectAnimator scaleObjectAnimatorWithXY(View view, float scaleXValue, float scaleYValue, int duration,
                                                           AnimatorListenerAdapter listenerAdapter) {

        // X and Y may differ, so this can stretch the view; each axis runs from its current value
        // to its own target.
        PropertyValuesHolder scaleXValueHolder = PropertyValuesHolder.ofFloat("scaleX", scaleXValue);
        PropertyValuesHolder scaleYValueHolder = PropertyValuesHolder.ofFloat("scaleY", scaleYValue);
        ObjectAnimator scaleAnimator = ObjectAnimator.ofPropertyValuesHolder(view, scaleXValueHolder, scaleYValueHolder);
        scaleAnimator.setDuration(duration);

        if (listenerAdapter != null) {
            scaleAnimator.addListener(listenerAdapter);
        }
        return scaleAnimator;
    }

    /**
     * Returns a scale animator that scales the view back and forth between the given values forever.
     * @param view
     */
    public static ObjectAnimator repeatingScaleAnimation(View view, float fromScale, float toScale, int duration, int delay) {
        ObjectAnimator scaleAnimator = scaleAnimation(view, fromScale, toScale, duration, delay);
        // INFINITE with REVERSE makes the scale ping-pong between fromScale and toScale forever.
        // The start delay applies only before the first run, not between reversals.
        scaleAnimator.setRepeatCount(ValueAnimator.INFINITE);
        scaleAnimator.setRepeatMode(ValueAnimator.REVERSE);
        // Linear, so the pulse has constant speed and no easing at the turning points.
        scaleAnimator.setInterpolator(new LinearInterpolator());
        return scaleAnimator;
    }

    /**
     * Returns the animator for scaling the view from one scale to another.
     * @param view
     */
    public static ObjectAnimator scaleAnimation(View view, float fromScale, float toScale, int duration, int delay) {
        // The explicit start value makes the view jump to fromScale when played.
        PropertyValuesHolder scaleXValueHolder = PropertyValuesHolder.ofFloat(View.SCALE_X, fromScale, toScale);
        PropertyValuesHolder scaleYValueHolder = PropertyValuesHolder.ofFloat(View.SCALE_Y, fromScale, toScale);
        ObjectAnimator scaleAnimator = ObjectAnimator.ofPropertyValuesHolder(view, scaleXValueHolder, scaleYValueHolder);
        scaleAnimator.setDuration(duration);
        scaleAnimator.setStartDelay(delay);
        return scaleAnimator;
    }

    /**
     * Plays the scale animation from one scale to another.
     * @param view
     */
    public static void scaleUpAnimation(View view, float fromScale, float toScale, int duration, int delay) {
        // Started at once and not returned, so this scale cannot be cancelled through the call.
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(scaleAnimation(view, fromScale, toScale, duration, delay));
        animatorSet.start();
    }

    /**
     * Play the {@link Animator}s as sequence.
     * @return the playing {@link AnimatorSet} object.
     */
    public static AnimatorSet playSequence(ArrayList<Animator> animators, boolean repeat) {
        final AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playSequentially(animators);
        if (repeat) {
            // Restarting is driven by this listener and not by a repeat count, because AnimatorSet
            // cannot repeat by itself. The listener is attached only when repeat is true, so a
            // non-repeating sequence plays once.
            animatorSet.addListener(new CancellableAnimatorListenerAdapter() {
                // Restarts are posted to the main looper, so the set is always started again on
                // the main thread.
                private final Handler handler = new Handler(Looper.getMainLooper());

                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    // The flag is never cleared, so once cancelled this set does not loop again
                    // through this listener; build a new sequence to resume.
                    mCanceled = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Wait 100 ms then restart the animation
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!mCanceled) {
                                animatorSet.start();
                            }
                        }
                    }, 100L);
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    // A start() made from outside after a cancel is ended at once. Ending delivers
                    // onAnimationEnd again, which posts a run that then finds the flag set.
                    if (mCanceled) {
                        animation.end();
                    }
                }
            });
        }
        // The set is already running when returned; callers stop the loop by cancelling it.
        animatorSet.start();
        return animatorSet;
    }

    /**
     * Animates a view so that it is centered at the given point.
     * @param gridView
     * @param centerPoint
     */
    public static ViewPropertyAnimator animateViewToPoint(View gridView, Point centerPoint,
                                               int duration, Animator.AnimatorListener animatorListener) {
        // Centring uses the layout-params width and height, so it lines up only when those are
        // explicit pixel sizes; MATCH_PARENT and WRAP_CONTENT are negative constants and would be
        // used as numbers. view.animate() is the view's single animator, so this listener stays on
        // it for later animate() calls.
        return gridView.animate().setDuration(duration).
        x(centerPoint.x - gridView.getLayoutParams().width / 2).y(centerPoint.y - gridView.getLayoutParams().height / 2).
        setListener(animatorListener);
    }

    /**
     * Animates a view so that it is centered at the given point.
     * @param gridView
     * @param centerPoint
     */
    public static void animateViewToPoint(View gridView, Point centerPoint, int duration) {
        // No explicit start is needed: a ViewPropertyAnimator starts by itself on the next frame.
        // A listener left by an earlier call on this view still fires.
        gridView.animate().setDuration(duration).
        x(centerPoint.x - gridView.getLayoutParams().width / 2).
        y(centerPoint.y - gridView.getLayoutParams().height / 2);
    }

    /**
     * Animates {@code view} through the three given points. If not looping, the view is removed
     * from its parent at the end and the coin roll update is started once.
     * @param startPoint first point of the animation.
     * @param middlePoint second point of the animation.
     * @param endPoint last point of the animation.
     * @param duration duration of the animation
     * @param listener listener passed to the coin roll update
     * @return the playing {@link AnimatorSet}, or null if a point is missing
     */
    public static AnimatorSet animateViewInThreePointWithListenerInfinite(final View view, Point startPoint,
                                                                          Point middlePoint, Point endPoint,
                                                                          int duration, boolean loop,
                                                                          Context context,
                                                                          @Nullable final CoinRollAnimationCompleteListener listener) {
        // If any point is null, nothing is animated and null is returned.
        if (startPoint != null && middlePoint != null && endPoint != null) {
            // Three keyframes share one duration, so start-to-middle and middle-to-end each cover
            // half of the animation's progress.
            ValueAnimator xAnimation = ObjectAnimator.ofFloat(view, View.X,
                    startPoint.x - view.getLayoutParams().width / 2,
                    middlePoint.x - view.getLayoutParams().width / 2,
                    endPoint.x - view.getLayoutParams().width / 2).setDuration(duration);
            ValueAnimator yAnimation = ObjectAnimator.ofFloat(view, View.Y,
                    startPoint.y - view.getLayoutParams().height / 2,
                    middlePoint.y - view.getLayoutParams().height / 2,
                    endPoint.y - view.getLayoutParams().height / 2).setDuration(duration);

            // A looping path has no end hook: the view is never removed and the coin roll is never
            // started.
            if (loop) {
                //Repeats the animation forever.
                xAnimation.setRepeatCount(ValueAnimator.INFINITE);
                yAnimation.setRepeatCount(ValueAnimator.INFINITE);
            } else {
                // The end hook is on the Y animator only. Both axes have the same duration, so it
                // fires when the whole move is done. It also runs after a cancel, since cancelling
                // an animator delivers onAnimationEnd.
                yAnimation.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The parent is cast to ConstraintLayout, so the view must sit in one or
                        // be detached; any other parent type throws ClassCastException.
                        ConstraintLayout parent = (ConstraintLayout) view.getParent();

                        if (parent != null) {
                            parent.removeView(view); // remove the view
                            // Visibility changes only when the view had a parent; a view that is
                            // already detached is left as it is.
                            view.setVisibility(View.GONE);
                        }

                        // Because the flag is static, only the first coin to finish starts the
                        // coin roll; later ones skip it until setCoinRollStarted(false) clears it.
                        // The flag is set after the call, so a call that throws leaves it false.
                        if (coinRollStarted != true) {
                            CoinAnimationManager.getCoinRollManager().startAnimatedUserCoinsUpdateWithUserCoinsAndReward(listener);
                            coinRollStarted = true;
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
            }
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(xAnimation, yAnimation);
            animatorSet.start();
            return animatorSet;
        }
        return null;
    }

    /**
     * Animates {@code view} through the given points. If not looping, the view is removed
     * from its parent at the end and the coin roll update is started once.
     * @param pointList list of given points along the animation
     * @param duration duration of the animation
     * @param listener listener passed to the coin roll update
     */
    public static AnimatorSet animateViewInPointsWithListenerInfinite(final View view, ArrayList<Point> pointList,
                                                                      int duration, boolean loop,
                                                                      @Nullable final CoinRollAnimationCompleteListener listener) {
        // An empty list returns null with nothing animated. A single point gives one keyframe, so
        // the view moves from its current position to that point.
        if (pointList.isEmpty()) {
            return null;
        }
        Point startPoint = pointList.get(0);
        Point endPoint = (Point) TextBuildUtils.getFromEnd(1, pointList);
        ArrayList<Integer> xCordList = new ArrayList<>(), yCordList = new ArrayList<>();

        // Each point becomes a top-left position by subtracting half the layout-params size, e.g.
        // points (100, 200) and (300, 50) with a 40 x 40 view give X [80, 280] and Y [180, 30].
        for (int i = 0; i < pointList.size(); i++) {
            Point point = pointList.get(i);
            xCordList.add(point.x - view.getLayoutParams().width / 2);
            yCordList.add(point.y - view.getLayoutParams().height / 2);
        }

        // The boxed list is turned into an int[] and then widened to float[], because ofFloat
        // needs a float array; the values stay whole pixels.
        int xInt[] = ArrayUtils.toPrimitiveArray(Arrays.asList(xCordList.toArray(new Integer[xCordList.size()])));
        float[] xFloat = new float[xInt.length];
        for (int i = 0; i < xFloat.length; i++) {
            xFloat[i] = xInt[i];
        }

        int yInt[] = ArrayUtils.toPrimitiveArray(Arrays.asList(yCordList.toArray(new Integer[yCordList.size()])));
        float[] yFloat = new float[yInt.length];
        for (int i = 0; i < yFloat.length; i++) {
            yFloat[i] = yInt[i];
        }

        // Keyframes are spaced evenly over the progress, so legs of different length move at
        // different speeds.
        ValueAnimator xAnimation = ObjectAnimator.ofFloat(view, View.X, xFloat).setDuration(duration);
        ValueAnimator yAnimation = ObjectAnimator.ofFloat(view, View.Y, yFloat).setDuration(duration);

        if (loop) {
            //Repeats the animation forever.
            xAnimation.setRepeatCount(ValueAnimator.INFINITE);
            yAnimation.setRepeatCount(ValueAnimator.INFINITE);
        } else {
            // Same end hook as the three-point version: the view is removed from its
            // ConstraintLayout parent, then the coin roll starts once per reset of the flag.
            yAnimation.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    ConstraintLayout parent = (ConstraintLayout) view.getParent();

                    if (parent != null) {
                        parent.removeView(view); // remove the view
                        view.setVisibility(View.GONE);
                    }

                    if (coinRollStarted != true) {
                        CoinAnimationManager.getCoinRollManager().startAnimatedUserCoinsUpdateWithUserCoinsAndReward(listener);
                        coinRollStarted = true;
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
        }
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(xAnimation, yAnimation);
        animatorSet.start();
        return animatorSet;
    }

    /**
     * Animates a view once from the first point to the second point.
     * @param view         view will animate
     * @param firstPoint   first point where animation will start
     * @param secondPoint  second point where animation will end
     * @param duration     animation duration
     * @param listener     listener of the animation
     */
    public static void animateViewInTwoPoints(final View view, Point firstPoint, Point secondPoint,
                                              int duration, AnimatorListenerAdapter listener) {
        AnimatorSet animatorSet = getAnimateViewInTwoPointsAnimator(view, firstPoint, secondPoint, duration);
        animatorSet.addListener(listener);
        animatorSet.start();
    }

    /**
     * @param view         view will animate with curve motion
     * @param centerPoint  end point of the curve
     * @param destination  start point of the curve
     * @param duration     animation duration
     * @return ObjectAnimator that will animate view in X and Y axis
     */
    public static Animator animateViewWithCurveMotion(final View view, Point destination,
                                                      Point centerPoint, long duration) {
        // The control point lies past centerPoint on the side away from destination, 30 % of the
        // gap further out. For example, destination (500, 800) and centerPoint (200, 300) give
        // control X 200 + (-300 x 0.3) = 110.
        int controlPointX = (int) (centerPoint.x + ((centerPoint.x - destination.x) * 0.3f));
        int newControlPointY;
        // A negative X is clamped to 0 so the curve does not bend past the left edge. Y is
        // destination.y in both branches.
        if (controlPointX < 0) {
            controlPointX = 0;
            newControlPointY = destination.y;
        } else {
            newControlPointY = destination.y;
        }

        Point controlPoint = new Point(controlPointX, newControlPointY);
        Path path = new Path();
        // The path starts at destination and ends at centerPoint. Its coordinates drive View.X and
        // View.Y directly, so they are top-left positions, not centres.
        path.moveTo(destination.x, destination.y);
        // With the control point at the start's height, the curve leaves destination moving
        // horizontally and then bends toward centerPoint.
        path.quadTo(controlPoint.x, controlPoint.y, centerPoint.x, centerPoint.y);
        ObjectAnimator verticalCurveAnimation = ObjectAnimator.ofFloat(view, View.X, View.Y, path).setDuration(duration);

        // Already started when returned.
        verticalCurveAnimation.start();
        return verticalCurveAnimation;
    }

    /**
     * Creates the animator for pan-down-and-fade-out animation.
     * @param view
     * @param listener
     */
    public static void animatePanDownAndFadeOut(final View view, Animator.AnimatorListener listener) {
        Property<View, Float> viewFloatProperty = View.TRANSLATION_Y;
        // 200 is in pixels, not density-independent units, so the drop distance differs across
        // screen densities.
        ObjectAnimator firstAnimation = ObjectAnimator.ofPropertyValuesHolder(view, PropertyValuesHolder.ofFloat(viewFloatProperty, 200.f));
        firstAnimation.setDuration(200L);

        ObjectAnimator secondAnimation = ObjectAnimator.ofFloat(view, View.ALPHA, 1.0f, 0.f);
        secondAnimation.setDuration(200L);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(firstAnimation, secondAnimation);

        // Runs after the drop and fade: translationY snaps back to 0 while alpha stays 0, so the
        // view ends invisible at its original place. The listener is on the whole sequence and
        // fires after this reset.
        ObjectAnimator thirdAnimation = ObjectAnimator.ofPropertyValuesHolder(view, PropertyValuesHolder.ofFloat(viewFloatProperty, 0.f));
        thirdAnimation.setDuration(0L);
        AnimatorSet finalSet = new AnimatorSet();
        finalSet.playSequentially(animatorSet, thirdAnimation);
        finalSet.addListener(listener);
        finalSet.start();
    }

    /**
     * Creates the animator for scale-up-and-fade-in animation.
     * @param view
     */
    public static void animateScaleUpAndFadeIn(final View view) {
        final Property<View, Float> viewFloatProperty = View.SCALE_X;
        // The first 200 ms scale from the current size to 1.1 while alpha goes from 0 to 1, then
        // 120 ms settle back to 1.0, 320 ms in total.
        final ObjectAnimator firstAnimation = ObjectAnimator.ofPropertyValuesHolder(view, PropertyValuesHolder.ofFloat(viewFloatProperty,
                1.1f), PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.1f));
        firstAnimation.setDuration(200L);

        final ObjectAnimator secondAnimation = ObjectAnimator.ofFloat(view, View.ALPHA, 0.f, 1.0f);
        secondAnimation.setDuration(200L);
        final AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(firstAnimation, secondAnimation);

        ObjectAnimator thirdAnimation = ObjectAnimator.ofPropertyValuesHolder(view, PropertyValuesHolder.ofFloat(viewFloatProperty, 1.0f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.0f));
        thirdAnimation.setDuration(120L);

        AnimatorSet finalAnimator = new AnimatorSet();
        finalAnimator.playSequentially(animatorSet, thirdAnimation);
        finalAnimator.start();
    }

    /**
     * Plays the infinite rotation animation on the given view.
     * @param viewToRotate
     * @param context
     */
    public static void animateViewWithInfiniteRotation(final View viewToRotate, Context context) {
        Animation touchAnimation = AnimationUtils.loadAnimation(context, R.anim.infinite_rotation);
        viewToRotate.startAnimation(touchAnimation);
    }

    /**
     * Plays a short horizontal shake animation on the view, then restores its original position.
     * @param viewToShake
     */
    public static void animateShakeToView(final View viewToShake) {
        // Shake distance follows the view's height: 18 % and then 12 % to each side. For example,
        // height 100 gives X offsets +18, -18, +12, -12, 0 over 100 ms. The int casts drop
        // fractions, so a very short view hardly moves.
        int height = ViewPropertyHelper.viewHeight(viewToShake);

        Property<View, Float> viewXProperty = View.X;
        final float startX = viewToShake.getX(), startY = viewToShake.getY();
        // The first keyframe is the offset, not startX, so the view jumps right when the shake
        // begins.
        ValueAnimator viewXValueAnimator = ObjectAnimator.ofFloat(viewToShake, viewXProperty, startX + (int)(height * 0.18f),
                viewToShake.getX() - (int)(height * 0.18f), viewToShake.getX() + (int)(height * 0.12f),
                viewToShake.getX() - (int)(height * 0.12f), viewToShake.getX());
        viewXValueAnimator.setDuration(100L);

        viewXValueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Restoring both X and Y puts the view back where it started. onAnimationEnd also
                // follows a cancel, so the restore then runs twice with the same result.
                viewToShake.setX(startX);
                viewToShake.setY(startY);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                viewToShake.setX(startX);
                viewToShake.setY(startY);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        viewXValueAnimator.start();
    }

    /**
     * Returns the Animator for shake animation to view.
     * The animation moves the view right, left and then to its original position.
     */
    public static Animator animateShakeToViewAndGetAnimator(final View viewToShake) {
        int height = ViewPropertyHelper.viewHeight(viewToShake);

        Property<View, Float> viewXProperty = View.X;
        float startX = viewToShake.getX();
        // No restore listener here. The last keyframe is the start X, so a full run ends in place,
        // but a cancel leaves the view offset.
        Animator viewXValueAnimator = ObjectAnimator.ofFloat(viewToShake, viewXProperty, startX + (int)(height * 0.18f),
                viewToShake.getX() - (int)(height * 0.18f), viewToShake.getX() + (int)(height * 0.12f),
                viewToShake.getX() - (int)(height * 0.12f), viewToShake.getX()).setDuration(100L);
        viewXValueAnimator.start();

        return viewXValueAnimator;
    }

    /**
     * Scales the view by given {@code scale} value with given {@code duration} and {@code listener}
     * @param view will be scaled
     * @param duration of the animation
     * @param scale value
     * @param listener of the animation
     */
    public static Animator animateScaleUpToView(final View view, int duration, float scale, AnimatorListenerAdapter listener) {
        // Started at once and returned so the caller can cancel it; it runs from the current
        // scale.
        ObjectAnimator objectAnimator = createScaleAnimator(view, scale, duration, listener);
        objectAnimator.start();

        return objectAnimator;
    }

    /**
     * Sets whether the coin roll update has already been started.
     * @param loadInGame
     */
    public static void setCoinRollStarted(boolean loadInGame) {
        // Pass false to let the next finished coin path start the coin roll again; true suppresses
        // it.
        coinRollStarted = loadInGame;
    }
}
