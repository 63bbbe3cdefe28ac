/*
 * Runs the enter and exit animations of a level-list screen. It works on a back button, two pack
 * text views and a grid recycler view, each held through a weak reference that the setters
 * install. animateTransitionIn fades the two text views in (and the back button too, when arriving
 * from the title screen), plays those fades together in an AnimatorSet and starts a scale-up
 * layout animation on the grid. animateTransitionOut fades the text views out and runs a
 * scale-down layout animation whose end calls the listener. Either method returns without doing
 * anything if a view it needs is not set or has been collected.
 */
package com.alvolor.wordxbeachandroid.managers;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.GridLayoutAnimationController;
import android.view.animation.LayoutAnimationController;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.enums.LevelListTransitionEnums;
import com.alvolor.wordxbeachandroid.enums.TransitionCompletionListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class LevelListTransitionManager {
    /**
     * Tri-state flag: null means not yet decided. isLevelListTransitionManagerEnabled turns null
     * into true on first read, while a false assigned elsewhere is kept.
     */
    public static Boolean enabled = null;

    /**
     * Each reference starts empty, so get() returns null and the animate methods return early
     * until a setter supplies the real view.
     */
    public WeakReference<Button> backButton = new WeakReference<>(null);
    public WeakReference<TextView> packNumberTextView = new WeakReference<>(null);
    public WeakReference<TextView> packTitleTextView = new WeakReference<>(null);
    public WeakReference<RecyclerView> recyclerView = new WeakReference<>(null);

    /**
     * Returns the enabled flag and lazily defaults it to true, so after the first call the flag is
     * never null again.
     */
    static public boolean isLevelListTransitionManagerEnabled() {
        if (enabled == null) {
            enabled = true;
        }
        return enabled.booleanValue();
    }
    public void animateTransitionIn(@NonNull final Context context, final LevelListTransitionEnums.LevelListTransitionInState levelListTransitionInState, final TransitionCompletionListener listener) {
        // Every required view is checked before any alpha is changed, so an early return leaves
        // all views as they were.
        final Button backButton = this.backButton.get();
        if (backButton == null) {
            return;
        }

        final TextView packNumberTextView = this.packNumberTextView.get();
        if (packNumberTextView == null) {
            return;
        }

        final TextView packTitleTextView = this.packTitleTextView.get();
        if (packTitleTextView == null) {
            return;
        }

        final RecyclerView recyclerView = this.recyclerView.get();
        if (recyclerView == null) {
            return;
        }

        ArrayList<Animator> animatorList = new ArrayList<>();

        {
            final int delayDuration = 200;
            final int duration = 400;
            // The view's current alpha is read here, before it is zeroed below, and passed to the
            // helper along with 0, so the fade has the alpha the view had before the call to work
            // with.
            Animator animator = ViewAnimationManager.getAnimateFadeInToViewAnimator(packNumberTextView, duration, delayDuration, 0, packNumberTextView.getAlpha(), null);
            animatorList.add(animator);
        }

        {
            final float delayDuration = 200;
            final float duration = 400;
            // The float values are cast to int and match the first block, so both text views share
            // the same delay and duration.
            Animator animator = ViewAnimationManager.getAnimateFadeInToViewAnimator(packTitleTextView, (int)duration, (int)delayDuration, 0, packTitleTextView.getAlpha(), null);
            animatorList.add(animator);
        }

        // Zeroing must come after both getAlpha reads above. If the order were reversed, both
        // animators would receive 0 as the captured alpha.
        packNumberTextView.setAlpha(0);
        packTitleTextView.setAlpha(0);

        {
            // Only the title-screen entry state animates the back button. For every other state it
            // keeps whatever alpha it already has.
            switch (levelListTransitionInState) {
                case LEVEL_LIST_TRANSITION_IN_STATE_FROM_TITLE_SCREEN:
                {
                    final float delayDuration = 200;
                    final float duration = 400;
                    Animator animator = ViewAnimationManager.getAnimateFadeInToViewAnimator(backButton, (int)duration, (int)delayDuration, null);
                    animatorList.add(animator);
                    backButton.setAlpha(0);
                }
                break;
                default:
                    break;
            }
        }

        final AnimatorSet animatorSet = new AnimatorSet();

        // A null listener is allowed here: no end callback is registered and the set simply runs.
        if (listener != null) {
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    listener.onTransitionComplete();
                }
            });
        }

        // playTogether starts all fades at once, so the set, and with it the listener, ends when
        // the longest fade finishes.
        animatorSet.playTogether(animatorList);
        animatorSet.start();

        // The grid's layout animation runs apart from the AnimatorSet, so the listener is tied
        // only to the fades, not to the scale-up. The cast requires the loaded resource to be a
        // grid layout animation, or it throws ClassCastException.
        LayoutAnimationController layoutAnimation = AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation_scale_up);
        recyclerView.setLayoutAnimation((GridLayoutAnimationController)layoutAnimation);
        // Clears any listener left by animateTransitionOut, so an exit callback is not fired again
        // when this entry animation ends.
        recyclerView.setLayoutAnimationListener(null);
        // scheduleLayoutAnimation only marks the animation to run on the grid's next layout pass.
        // The exit path's startLayoutAnimation also requests a layout.
        recyclerView.scheduleLayoutAnimation();
    }

    /**
     * Needs no back button, so it runs even when that reference is empty. Here the listener is not
     * attached to the text fades.
     */
    public void animateTransitionOut(@NonNull final Context context, final LevelListTransitionEnums.LevelListTransitionOutState levelListTransitionOutState, final TransitionCompletionListener listener) {
        final TextView packNumberTextView = this.packNumberTextView.get();
        if (packNumberTextView == null) {
            return;
        }

        final TextView packTitleTextView = this.packTitleTextView.get();
        if (packTitleTextView == null) {
            return;
        }

        final RecyclerView recyclerView = this.recyclerView.get();
        if (recyclerView == null) {
            return;
        }

        ArrayList<Animator> animatorList = new ArrayList<>();

        {
            final int delayDuration = 200;
            final int duration = 400;
            // The current alpha and 0 are handed to the fade-out helper, so a view that is already
            // partly faded starts from where it is.
            Animator animator = ViewAnimationManager.getAnimateFadeOutToViewAnimator(packNumberTextView, duration, delayDuration, packNumberTextView.getAlpha(), 0, null);
            animatorList.add(animator);
        }

        {
            final int delayDuration = 200;
            final int duration = 400;
            Animator animator = ViewAnimationManager.getAnimateFadeOutToViewAnimator(packTitleTextView, duration, delayDuration, packTitleTextView.getAlpha(), 0, null);
            animatorList.add(animator);
        }

        final AnimatorSet animatorSet = new AnimatorSet();

        animatorSet.playTogether(animatorList);
        animatorSet.start();

        LayoutAnimationController layoutAnimation = AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation_scale_down);
        recyclerView.setLayoutAnimation((GridLayoutAnimationController)layoutAnimation);
        // This listener is the exit's only completion signal. It fires when the grid's scale-down
        // ends, regardless of how far the text fades have got.
        recyclerView.setLayoutAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                listener.onTransitionComplete();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // startLayoutAnimation also requests a layout, so the scale-down begins without waiting
        // for the grid's contents to change.
        recyclerView.startLayoutAnimation();
    }

    /**
     * Each setter replaces the whole reference. Passing an empty WeakReference makes the animate
     * methods that need that view return early.
     */
    public void setLevelListBackButtonWeakReference(@NonNull WeakReference<Button> level_list_back_button) {
        this.backButton = level_list_back_button;
    }

    public void setLevelListPackNumberTextViewWeakReference(@NonNull WeakReference<TextView> packNumberTextView) {
        this.packNumberTextView = packNumberTextView;
    }

    public void setLevelListPackTitleTextViewWeakReference(@NonNull WeakReference<TextView> packTitleTextView) {
        this.packTitleTextView = packTitleTextView;
    }

    public void setLevelListRecyclerViewTextViewWeakReference(@NonNull WeakReference<RecyclerView> recyclerView) {
        this.recyclerView = recyclerView;
    }
}
