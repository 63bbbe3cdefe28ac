/*
 * Plays the enter and exit animations for the daily-puzzle page and its information modal. Screens
 * hand over weak references to their views through the setters, so the manager never keeps a view
 * from being garbage collected. References that were never set start empty and are skipped. Each
 * transition builds one animator for each present, visible view and staggers them only through
 * start delays. It plays them all together and calls the completion listener when the set ends.
 */
package com.alvolor.wordxbeachandroid.managers;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.alvolor.wordxbeachandroid.enums.DailyPuzzleInformationTransitionInType;
import com.alvolor.wordxbeachandroid.enums.DailyPuzzleInformationTransitionOutType;
import com.alvolor.wordxbeachandroid.enums.TransitionCompletionListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class DailyPuzzleInformationTransitionManager {
    /**
     * A Boolean object, so null means the flag has not been read yet; the getter fills it in
     * lazily.
     */
    private static Boolean enabled;

    //DailyPuzzle Page
    private WeakReference<View> titleView;
    private WeakReference<View> allTimeView;
    private WeakReference<View> backView;

    //DailyPuzzleInformation Modal
    private WeakReference<View> leaderboardView;
    private WeakReference<View> collectionView;
    private WeakReference<View> checkView;

    private ArrayList<WeakReference<View>> collectionTextGroup;
    private ArrayList<WeakReference<View>> progressGroup;

    /**
     * Sets the flag to TRUE the first time it is read while null, then returns it.
     */
    public static boolean isDailyPuzzleInformationTransitionManagerEnabled() {
        if (enabled == null) {
            enabled = Boolean.TRUE;
        }

        return enabled;
    }

    /**
     * Every reference starts empty rather than null, so the transitions can call get() without a
     * null check and pass over views that were never set.
     */
    public DailyPuzzleInformationTransitionManager() {
        super();

        titleView = new WeakReference<>(null);
        allTimeView = new WeakReference<>(null);

        backView = new WeakReference<>(null);

        leaderboardView = new WeakReference<>(null);
        collectionView = new WeakReference<>(null);
        checkView = new WeakReference<>(null);
        collectionTextGroup = new ArrayList<>();
        progressGroup = new ArrayList<>();
    }

    //Setters
    public void setDailyPuzzleInfoTitleWeakReference(@NonNull WeakReference<View> titleView) {
        this.titleView = titleView;
    }
    public void setDailyPuzzleInfoAllTimeWeakReference(@NonNull WeakReference<View> allTimeView) {
        this.allTimeView = allTimeView;
    }

    public void setDailyPuzzleInfoBackViewWeakReference(@NonNull WeakReference<View> backView) {
        this.backView = backView;
    }

    public void setDailyPuzzleInfoLeaderboardViewWeakReference(@NonNull WeakReference<View> leaderboardView) {
        this.leaderboardView = leaderboardView;
    }

    public void setDailyPuzzleInfoCollectionViewWeakReference(@NonNull WeakReference<View> collectionView) {
        this.collectionView = collectionView;
    }

    public void setDailyPuzzleInfoCheckViewWeakReference(@NonNull WeakReference<View> checkView) {
        this.checkView = checkView;
    }

    /**
     * The list is kept as given, so changes the caller makes to it later show up in the next
     * transition.
     */
    public void setDailyPuzzleInfoCollectionTextGroupArrayList(@NonNull ArrayList<WeakReference<View>> collectionTextGroup) {
        this.collectionTextGroup = collectionTextGroup;
    }

    public void setDailyPuzzleInfoProgressGroupArrayList(@NonNull ArrayList<WeakReference<View>> progressGroup) {
        this.progressGroup = progressGroup;
    }

    //Animations
    private static void fadeInView(View view, ArrayList<Animator> animList, int delayMs) {
        // Views that are null or not visible get no animator and keep their alpha. A visible view
        // is made fully transparent right away, so it stays hidden through its delay before fading
        // in.
        if(view == null || view.getVisibility() != View.VISIBLE) { return; }

        view.setAlpha(0.0f);
        animList.add(ViewAnimationManager.getAnimateFadeInToViewAnimator(view, delayMs));
    }

    /**
     * No starting alpha is set, so the fade begins from whatever alpha the view has.
     */
    private static void fadeOutView(View view, ArrayList<Animator> animList, int delayMs) {
        if(view == null || view.getVisibility() != View.VISIBLE) { return; }

        animList.add(ViewAnimationManager.getAnimateFadeOutToViewAnimator(view, delayMs));
    }

    /**
     * Collapses the view to scale 0 at once so it stays hidden through its delay. Here the delay
     * is set with setStartDelay on the returned animator, while the fades pass it to
     * ViewAnimationManager.
     */
    private static void scaleUpView(View view, ArrayList<Animator> animList, int delayMs) {
        if(view == null || view.getVisibility() != View.VISIBLE) { return; }

        view.setScaleX(0.0f);
        view.setScaleY(0.0f);

        Animator scaleUpAnim = ViewAnimationManager.getAnimateScaleUpToViewAnimator(view, 600);
        scaleUpAnim.setStartDelay(delayMs);
        animList.add(scaleUpAnim);
    }

    /**
     * Like scaleUpView, but the animation starts from the view's current scale.
     */
    private static void scaleDownView(View view, ArrayList<Animator> animList, int delayMs) {
        if(view == null || view.getVisibility() != View.VISIBLE) { return; }

        Animator scaleDownAnim = ViewAnimationManager.getAnimateScaleDownToViewAnimator(view, 600);
        scaleDownAnim.setStartDelay(delayMs);
        animList.add(scaleDownAnim);
    }

    /**
     * Timeline by start delay: the back view at 0, title and all-time at 400, then leaderboard,
     * collection, text group and progress group at 600, and the check view at 800.
     */
    public void animateTransitionIn(@NonNull Context context, final TransitionCompletionListener listener, DailyPuzzleInformationTransitionInType inType) {
        AnimatorSet inAnimSet = new AnimatorSet();
        ArrayList<Animator> inAnimList = new ArrayList<>();

        // With NO_TITLE the title and all-time views get no animator, so their alpha stays as it
        // was.
        if(inType != DailyPuzzleInformationTransitionInType.DAILY_PUZZLE_INFORMATION_TRANSITION_IN_TYPE_NO_TITLE) {
            fadeInView(titleView.get(), inAnimList, 400);
            fadeInView(allTimeView.get(), inAnimList, 400);
        }
        scaleUpView(backView.get(), inAnimList, 0);

        //Modal scale-up and text fade-in animations
        scaleUpView(leaderboardView.get(), inAnimList, 600);
        scaleUpView(collectionView.get(), inAnimList, 600);

        if(collectionTextGroup != null) {
            for(WeakReference<View> weakView: collectionTextGroup) {
                scaleUpView(weakView.get(), inAnimList, 600);
            }
        }

        scaleUpView(checkView.get(), inAnimList, 800);
        for(WeakReference<View> weakView: progressGroup) {
            fadeInView(weakView.get(), inAnimList, 600);
        }

        // playTogether starts every animator at once, so the staggering comes only from each
        // animator's own start delay.
        inAnimSet.playTogether(inAnimList);
        inAnimSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if(listener != null) {
                    listener.onTransitionComplete();
                }
            }
        });
        inAnimSet.start();
    }

    /**
     * Uses the same delays as the in-transition, with fades and scale-downs. The title views
     * always fade out, while the back view fades out only for the DEFAULT out type; other types
     * leave it on screen.
     */
    public void animateTransitionOut(@NonNull Context context, final TransitionCompletionListener listener, DailyPuzzleInformationTransitionOutType outType) {
        AnimatorSet outAnimSet = new AnimatorSet();

        ArrayList<Animator> outAnimList = new ArrayList<>();

        //Fade-Out views
        fadeOutView(titleView.get(), outAnimList, 400);
        fadeOutView(allTimeView.get(), outAnimList, 400);

        if(outType == DailyPuzzleInformationTransitionOutType.DAILY_PUZZLE_INFORMATION_TRANSITION_OUT_TYPE_DEFAULT) {
            fadeOutView(backView.get(), outAnimList, 400);
        }

        //Scale-down views (modals)
        scaleDownView(leaderboardView.get(), outAnimList, 600);
        scaleDownView(collectionView.get(), outAnimList, 600);

        if(collectionTextGroup != null) {
            for(WeakReference<View> weakView: collectionTextGroup) {
                scaleDownView(weakView.get(), outAnimList, 600);
            }
        }

        scaleDownView(checkView.get(), outAnimList, 800);
        for(WeakReference<View> weakView: progressGroup) {
            fadeOutView(weakView.get(), outAnimList, 600);
        }

        // The listener fires when the whole set ends, which is after the animator with the longest
        // delay has finished.
        outAnimSet.playTogether(outAnimList);
        outAnimSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if(listener != null) {
                    listener.onTransitionComplete();
                }
            }
        });
        outAnimSet.start();
    }
}
