/*
 * Animates the daily puzzle reward screen: a progress bar fill and a row of star views that fly to
 * a target point one after another. A single shared instance is created lazily and must be given
 * the fragment and the star views before any animation runs. The fragment supplies the progress
 * target and is told the running star count as each star lands. The star views are held only
 * through weak references, so views that have been collected or are hidden are skipped. Callers
 * learn when an animation finishes through a ProgressAnimationUnlockListener.
 */
package com.alvolor.wordxbeachandroid.managers;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Point;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ProgressBar;

import com.alvolor.wordxbeachandroid.fragments.DailyPuzzleRewardFragment;
import com.alvolor.wordxbeachandroid.helpers.ViewPropertyHelper;
import com.alvolor.wordxbeachandroid.interfaces.ProgressAnimationUnlockListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public class DailyPuzzleRewardAnimationManager
{
    public static DailyPuzzleRewardAnimationManager instance;

    /**
     * Creates the instance on first call and returns the same object after that.
     */
    public static DailyPuzzleRewardAnimationManager sharedInstance()
    {
        if(instance == null)
        {
            instance = new DailyPuzzleRewardAnimationManager();
        }
        return instance;
    }

    /**
     * Holds one WeakReference per star view, in the order given to setStarViewsWeakReferences, so
     * the index passed to animateStarViewsToPoint maps to that order.
     */
    public final ArrayList starViews = new ArrayList();
    public DailyPuzzleRewardFragment fragment;
    /**
     * Reset to 0 at the start of each star animation and raised once per star that finishes, so it
     * counts stars landed in the current run only.
     */
    public int starsAnimatedCount;

    public DailyPuzzleRewardAnimationManager() {
    }

    public void setDailyPuzzleRewardFragmentWeakReferences(DailyPuzzleRewardFragment frag)
    {
        // Stored as a plain reference; both animation methods read it, so it must be set before
        // either is called.
        fragment = frag;
    }

    public void setStarViewsWeakReferences(ArrayList<View> views)
    {
        // Earlier references are dropped, so each call fully replaces the star list rather than
        // adding to it.
        starViews.clear();
        for(Iterator i = views.iterator(); i.hasNext();)
        {
            View view = (View)i.next();
            starViews.add(new WeakReference(view));
        }

    }

    public void animateProgressbar(ProgressBar progressBar, int totalCollectedStars, final ProgressAnimationUnlockListener listener)
    {
        // The fragment converts the star total into the bar's own progress scale; animating runs
        // from the bar's current progress to that value over 500 ms.
        int progress = fragment.getProgressbarAdjustedProgress(totalCollectedStars);
        ObjectAnimator objectAnimator = ObjectAnimator.ofInt(progressBar, "progress", new int[] {
                progressBar.getProgress(), progress
        });
        objectAnimator.setDuration(500L);
        objectAnimator.setInterpolator(new DecelerateInterpolator());
        objectAnimator.start();
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The listener is called with no null check, so callers of this method must pass
                // one.
                listener.onAnimationComplete();
            }
        });
    }

    public void animateStarViewsToPoint(Point endPoint, ProgressAnimationUnlockListener listener)
    {
        // Uses the first three star views.
        animateStarViewsToPoint(3, endPoint, listener);
    }

    public void animateStarViewsToPoint(int numberOfView, Point endPoint, final ProgressAnimationUnlockListener listener)
    {
        if(starViews.isEmpty())
        {
            return;
        }
        starsAnimatedCount = 0;
        ArrayList animatorList = new ArrayList();
        // starViews.get(i) has no bounds check, so numberOfView must not exceed the number of
        // views last set.
        for(int i = 0; i < numberOfView; i++)
        {
            WeakReference weakStarView = (WeakReference)starViews.get(i);
            final View starView = (View)weakStarView.get();
            if(starView != null && starView.getVisibility() != View.GONE)
            {
                Animator animator = ViewAnimationManager.getAnimateViewInTwoPointsAnimator(starView, ViewPropertyHelper.viewCenterPoint(starView), endPoint, 500);
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Each star is hidden as it lands and the fragment's counter text shows 1,
                        // then 2, then 3 for three visible stars.
                        starView.setVisibility(View.GONE);
                        starsAnimatedCount++;
                        fragment.updateStarIndicatorText(starsAnimatedCount);
                    }
                });
                animatorList.add(animator);
            }
        }

        if(!animatorList.isEmpty()) {
            AnimatorSet animatorSet = new AnimatorSet();
            // Played one after another, so three stars at 500 ms each take about 1.5 s in all, and
            // the set's end fires after the last star lands.
            animatorSet.playSequentially(animatorList);
            if (listener != null) {
                animatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {

                        listener.onAnimationComplete();
                    }
                });
            }
            animatorSet.start();
        } else if (listener != null) {
            // When no star was visible or alive, the listener is still told right away, so the
            // caller's flow is never left waiting.
            listener.onAnimationComplete();
        }

    }

}
