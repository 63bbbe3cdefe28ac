/*
 * Animates a row of star views flying to a point and counts them into a progress label as each one
 * finishes. A single shared instance holds weak references to the stars and the label, so
 * setStarViewsWeakReferences and setup must both be called before animateStarViewsToPoint, which
 * otherwise returns without doing anything. The label's count starts from the collection's last
 * progress and rises by one for each finished star.
 */
package com.alvolor.wordxbeachandroid.managers.tutorials;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Point;
import android.view.View;

import com.alvolor.wordxbeachandroid.customviews.KATextView;
import com.alvolor.wordxbeachandroid.helpers.ViewPropertyHelper;
import com.alvolor.wordxbeachandroid.interfaces.ProgressAnimationUnlockListener;
import com.alvolor.wordxbeachandroid.managers.ViewAnimationManager;
import com.alvolor.wordxbeachandroid.models.dailypuzzlecollection.DailyPuzzleCollectionInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ProgressUnlockAnimationManager {

    private static ProgressUnlockAnimationManager sharedInstanceHolder;
    private final ArrayList<WeakReference<View>> starViewWeakReferences = new ArrayList<>();
    private WeakReference<KATextView> progressTextViewWeakReference;
    private DailyPuzzleCollectionInfo dailyPuzzleCollectionInfo;
    private int unlockedStarCount = 0;

    /**
     * Lazily creates the shared instance on the first call and returns the same one afterwards.
     */
    public static ProgressUnlockAnimationManager sharedInstance() {
        if (sharedInstanceHolder == null) {
            sharedInstanceHolder = new ProgressUnlockAnimationManager();
        }

        return sharedInstanceHolder;
    }

    /**
     * Replaces any earlier stars. Only weak references are kept, so stars that have since been
     * collected are skipped later.
     */
    public void setStarViewsWeakReferences(ArrayList<View> mStarViews) {
        starViewWeakReferences.clear();
        for (View starView : mStarViews) {
            starViewWeakReferences.add(new WeakReference<>(starView));
        }
    }

    /**
     * Stores the collection that supplies the progress numbers and a weak reference to the label.
     */
    public void setup(DailyPuzzleCollectionInfo dailyPuzzleCollectionInfo, KATextView progressTextView, boolean isActive) {
        this.dailyPuzzleCollectionInfo = dailyPuzzleCollectionInfo;
        this.progressTextViewWeakReference = new WeakReference<>(progressTextView);
    }

    /**
     * Defaults to animating the first three stars.
     */
    public void animateStarViewsToPoint(Point center, ProgressAnimationUnlockListener listener) {
        animateStarViewsToPoint(3, center, listener);
    }

    /**
     * Each star that still exists and isn't GONE gets an animator from its centre to center, with
     * 400 as the duration argument. When a star's animator ends, the star is hidden and the count
     * rises. The label shows count/max only while the count is within max: with last progress 5
     * and max 7, three stars give 6/7, then 7/7, and the third leaves 7/7 in place. The listener
     * is called once after the loop, even if no star was animated, but not when the early return
     * is taken.
     */
    public void animateStarViewsToPoint(int firstNumberOfStarsToUnlock, Point center, ProgressAnimationUnlockListener listener) {
        if (starViewWeakReferences.isEmpty() || dailyPuzzleCollectionInfo == null) {
            return;
        }

        // maxProgress is final so the end callbacks can capture it. unlockedStarCount is a shared
        // field, so each callback sees the increments made by the others.
        final int maxProgress = dailyPuzzleCollectionInfo.getMaxProgress();
        unlockedStarCount = dailyPuzzleCollectionInfo.getLastProgress();

        for (int i = 0; i < firstNumberOfStarsToUnlock; i++) {
            WeakReference<View> starViewWeakReference = starViewWeakReferences.get(i);
            final View starView = starViewWeakReference.get();
            if (starView != null && starView.getVisibility() != View.GONE) {
                Point sourcePoint = ViewPropertyHelper.viewCenterPoint(starView);
                ViewAnimationManager.getAnimateViewInTwoPointsAnimator(starView, sourcePoint, center, 400).addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        starView.setVisibility(View.GONE);
                        unlockedStarCount++;

                        KATextView progressTextView = progressTextViewWeakReference.get();

                        if (progressTextView != null && unlockedStarCount <= maxProgress) {
                            String progressStr = unlockedStarCount + "/" + maxProgress;
                            progressTextView.setText(progressStr);
                        }
                    }
                });
            }
        }

        if (listener != null) {
            listener.onAnimationComplete();
        }
    }
}
