/*
 * Runs the slide-and-fade animations that bring the puzzle screen's views onto the screen and take
 * them off again. Callers first register each view through a setter. The setter wraps the view in
 * a PuzzleTransitionView with a fixed slide direction and stores it in transitionViews under a
 * resource-id key. The play methods then look the views up by key, build move and fade animators
 * with the two static helpers, and run them together in one AnimatorSet. Each PuzzleTransitionView
 * carries an enabled flag and an in/out status that the helpers check and update, so a view
 * already in is not animated in again, and likewise for out. The in and out types set before a run
 * pick which extra views take part, and both fall back to their defaults once a run is built.
 */
package com.alvolor.wordxbeachandroid.managers;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alvolor.helpchatter.DelegatingRunnable;
import com.alvolor.sharedlibs.event.EagerEventDispatcher;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.enums.CurrentTransitionStatus;
import com.alvolor.wordxbeachandroid.enums.PuzzleTransitionInType;
import com.alvolor.wordxbeachandroid.enums.PuzzleTransitionOutType;
import com.alvolor.wordxbeachandroid.enums.RefreshHintButtonsSource;
import com.alvolor.wordxbeachandroid.enums.TransitionCompletionListener;
import com.alvolor.wordxbeachandroid.enums.TransitionDirection;
import com.alvolor.wordxbeachandroid.helpers.ViewPropertyHelper;
import com.alvolor.wordxbeachandroid.models.PuzzleTransitionView;
import com.alvolor.wordxbeachandroid.models.events.AnimateOutEvent;
import com.alvolor.wordxbeachandroid.models.events.PuzzleTransitionInCompleteEvent;
import com.alvolor.wordxbeachandroid.models.events.PuzzleTransitionInStartEvent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class PuzzleTransitionManager {
    /**
     * Process-wide switch shared by all instances, read and written only through the two static
     * accessors below; none of the animation methods in this class consult it.
     */
    public static boolean enabled = true;

    // References to Views that we want to animate. We create weak references
    // to not prevent garbage collection of those views.
    public WeakReference parentView = new WeakReference<View>(null);


    // An active transition animator set.
    public AnimatorSet transitionAnimatorSet;


    //The handler used to start the transition with a delay
    public final Handler handler = new Handler(Looper.getMainLooper());

    // The transition animation in/out type
    public PuzzleTransitionInType transitionInType = PuzzleTransitionInType.DEFAULT_TRANSITION_IN;
    /**
     * Read by both play methods to decide which extra views take part. playTransitionOut resets it
     * to DEFAULT_TRANSITION_OUT after each run, so a non-default type must be set again before
     * every run, for example through the three-argument animateTransitionOut.
     */
    public PuzzleTransitionOutType transitionOutType = PuzzleTransitionOutType.DEFAULT_TRANSITION_OUT;

    /**
     * True from the moment a transition in is requested until the end listener of playTransitionIn
     * clears it. While it is set, prepareTransitionIn, startTransitionIn and
     * startTransitionInWithDelay return early, so a second request during a run is ignored.
     */
    public boolean transitionInActive = false;
    /**
     * Set by prepareTransitionIn and cleared by finishPreparingTransitionIn, which only plays the
     * transition when it finds this flag set. This pairs the two calls so that each preparation
     * leads to at most one run.
     */
    public boolean transitionInPrepared = false;
    /**
     * Set to true by playTransitionOut, but only when a completion listener is passed, and set
     * back to false when a transition in ends; isTransitionedOut reads it.
     */
    public final AtomicBoolean transitionedOut = new AtomicBoolean(false);

    public static int TRANSITION_IN_MAX_DURATION = 850;
    public static int TRANSITION_OUT_MAX_DURATION = 650;

    /**
     * Keys are R.string resource ids, used here only as distinct int keys, one per role. Each
     * setter puts a fresh PuzzleTransitionView, replacing any earlier entry for that role along
     * with its enabled flag and status. A role that was never registered maps to null, and every
     * lookup below tolerates that.
     */
    public final HashMap transitionViews = new HashMap<Integer, PuzzleTransitionView>();

    public static boolean isPuzzleTransitionManagerEnabled() {
        return PuzzleTransitionManager.enabled;
    }

    public static void setEnabled(boolean enable) {
        PuzzleTransitionManager.enabled = enable;
    }


    /**
     * Parent used both for the offscreen-point math and for layout timing. Every entry point that
     * needs it returns without animating if the reference has been cleared.
     */
    public void setParentViewWeakReference(@NonNull WeakReference<View> parentView) {
        this.parentView = parentView;
    }

    /**
     * Uses the one-argument constructor, so the answer box keeps PuzzleTransitionView's default
     * direction. The play methods do not slide it with the shared helpers; they move it by 30% of
     * its height instead.
     */
    public void setAnswerBoxViewWeakReference(@NonNull WeakReference<View> answerBoxView) {
        PuzzleTransitionView transitionView = new PuzzleTransitionView(answerBoxView);
        transitionViews.put(R.string.answer_box_transition_view, transitionView);
    }

    /**
     * All the simple setters below follow this pattern. The direction passed in decides which
     * screen edge getOffscreenPoint pushes the view past. NONE keeps the offscreen point at the
     * view's own center, so the move covers no distance and only a fade is visible.
     */
    public void setHintViewWeakReference(@NonNull WeakReference<View> hintView) {
        PuzzleTransitionView transitionView = new PuzzleTransitionView(hintView, TransitionDirection.RIGHT);
        transitionViews.put(R.string.hint_transition_view, transitionView);
    }

    public void setShuffleViewWeakReference(@NonNull WeakReference<View> shuffleView) {
        PuzzleTransitionView transitionView = new PuzzleTransitionView(shuffleView, TransitionDirection.LEFT);
        transitionViews.put(R.string.shuffle_transition_view, transitionView);
    }

    public void setSmallLogoViewWeakReference(@NonNull WeakReference<View> smallLogoView) {
        // The small logo is never handed to the shared helpers; the play methods only fade it, and
        // only for the share in and out types.
        PuzzleTransitionView transitionView = new PuzzleTransitionView(smallLogoView, TransitionDirection.NONE);
        transitionViews.put(R.string.small_logo_view, transitionView);
    }

    public void setCoinToolbarViewWeakReference(@NonNull WeakReference<View> coinToolbarView) {
        PuzzleTransitionView transitionView = new PuzzleTransitionView(coinToolbarView, TransitionDirection.RIGHT);
        transitionViews.put(R.string.coin_toolbar_view, transitionView);
    }

    public void setBannerAdsViewWeakReference(@NonNull WeakReference<View> bannerAdsView) {
        PuzzleTransitionView transitionView = new PuzzleTransitionView(bannerAdsView, TransitionDirection.BOTTOM);
        transitionViews.put(R.string.banner_ads_view, transitionView);
    }

    public void setRemoveBannerAdsViewWeakReference(@NonNull WeakReference<View> removeAdsView) {
        PuzzleTransitionView transitionView = new PuzzleTransitionView(removeAdsView, TransitionDirection.BOTTOM);
        transitionViews.put(R.string.remove_banner_ads_view, transitionView);
    }

    public void setPuzzleViewWeakReference(@NonNull WeakReference<View> puzzleView) {
        PuzzleTransitionView transitionView = new PuzzleTransitionView(puzzleView, TransitionDirection.TOP);
        transitionViews.put(R.string.puzzle_transition_view, transitionView);
    }

    public void setPiggyBankViewWeakReference(@NonNull WeakReference<View> piggyBankView) {
        PuzzleTransitionView transitionView = new PuzzleTransitionView(piggyBankView, TransitionDirection.TOP);
        transitionViews.put(R.string.piggy_bank_transition_view, transitionView);
    }

    public void setDiamondBarViewWeakReference(@NonNull WeakReference<View> diamondBarView) {
        // Unlike the other setters, the diamond bar is registered only after it has been laid out
        // with a nonzero measured height. Until then its key is absent and every transition skips
        // it. If the reference is already cleared, nothing is registered and no listener is
        // installed.
        View diamondLayout = diamondBarView.get();
        if (diamondLayout == null) {
            return;
        }
        diamondLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // A layout pass that leaves the bar at zero height keeps the listener installed,
                // so registration is retried on the next pass.
                if (diamondLayout == null || diamondLayout.getMeasuredHeight() == 0) {
                    return;
                }
                PuzzleTransitionView transitionView = new PuzzleTransitionView(diamondBarView, TransitionDirection.NONE);
                transitionViews.put(R.string.diamond_bar_view, transitionView);
                // Removing the listener after the first successful registration stops later layout
                // passes from putting a new PuzzleTransitionView, which would discard the bar's
                // enabled flag and transition status.
                diamondLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

    }

    public void setWhiteDividerViewWeakReference(@NonNull WeakReference<View> whiteDividerView) {
        PuzzleTransitionView transitionView = new PuzzleTransitionView(whiteDividerView, TransitionDirection.TOP);
        transitionViews.put(R.string.white_divider_transition_view, transitionView);
    }

    public void setMenuViewWeakReference(@NonNull WeakReference<View> menuView) {
        PuzzleTransitionView transitionView = new PuzzleTransitionView(menuView, TransitionDirection.TOP);
        transitionViews.put(R.string.menu_transition_view, transitionView);
    }

    public void setIslandViewWeakReference(@NonNull WeakReference<View> islandView) {
        PuzzleTransitionView transitionView = new PuzzleTransitionView(islandView, TransitionDirection.TOP);
        transitionViews.put(R.string.island_transition_view, transitionView);
    }

    public void setLetterDishViewWeakReference(@NonNull WeakReference<View> letterDishView) {
        PuzzleTransitionView transitionView = new PuzzleTransitionView(letterDishView, TransitionDirection.BOTTOM);
        transitionViews.put(R.string.letter_dish_transition_view, transitionView);
    }

    public void setLevelViewWeakReference(@NonNull WeakReference<View> levelView){
        PuzzleTransitionView transitionView = new PuzzleTransitionView(levelView, TransitionDirection.TOP);
        transitionViews.put(R.string.level_transition_view, transitionView);
    }

    public void setBackViewWeakReference(@NonNull WeakReference<View> backView) {
        PuzzleTransitionView transitionView = new PuzzleTransitionView(backView, TransitionDirection.TOP);
        transitionViews.put(R.string.back_transition_view, transitionView);
    }

    public void setHardLevelViewWeakReference(@NonNull WeakReference<View> hardLevelView) {
        PuzzleTransitionView transitionView = new PuzzleTransitionView(hardLevelView, TransitionDirection.TOP);
        transitionViews.put(R.string.hard_level_transition_view, transitionView);
    }

    public void setHardLevelTextViewWeakReference(@NonNull WeakReference<View> hardLevelTextView) {
        PuzzleTransitionView transitionView = new PuzzleTransitionView(hardLevelTextView, TransitionDirection.TOP);
        transitionViews.put(R.string.hard_level_text_transition_view, transitionView);
    }

    public void setQuestViewWeakReference(@NonNull WeakReference<View> questView){
        PuzzleTransitionView transitionView = new PuzzleTransitionView(questView, TransitionDirection.LEFT);
        transitionViews.put(R.string.quest_transition_view, transitionView);
    }

    public void setRevealViewWeakReference(@NonNull WeakReference<View> revealView){
        PuzzleTransitionView transitionView = new PuzzleTransitionView(revealView, TransitionDirection.RIGHT);
        transitionViews.put(R.string.reveal_transition_view, transitionView);
    }

    public void setShareViewWeakReference(@NonNull WeakReference<View> shareView){
        PuzzleTransitionView transitionView = new PuzzleTransitionView(shareView, TransitionDirection.RIGHT);
        transitionViews.put(R.string.share_transition_view, transitionView);
    }

    public void setSecretWordsViewWeakReference(@NonNull WeakReference<View> secretWordsView){
        PuzzleTransitionView transitionView = new PuzzleTransitionView(secretWordsView, TransitionDirection.LEFT);
        transitionViews.put(R.string.secret_words_transition_view, transitionView);
    }

    public void setRevealWithLocationViewWeakReference(@NonNull WeakReference<View> revealWithLocationView){
        PuzzleTransitionView transitionView = new PuzzleTransitionView(revealWithLocationView, TransitionDirection.LEFT);
        transitionViews.put(R.string.reveal_with_location_transition_view, transitionView);
    }

    // Sets the transition in type and moves the transition views to their offscreen positions
    // once the parent view is laid out.
    public void prepareTransitionIn(PuzzleTransitionInType type) {
        // The type is stored first because prepareTransitionViewsInitialState reads it later,
        // inside its layout callback, to decide whether the back view is placed offscreen.
        transitionInType = type;

        prepareTransitionIn();
    }

    public void prepareTransitionIn() {
        // Together, these guards make preparation happen at most once per transition in. Setting
        // both flags also blocks startTransitionIn and startTransitionInWithDelay until the run
        // started by finishPreparingTransitionIn ends.
        if (transitionInActive) {
            return;
        }
        if (transitionInPrepared) {
            return;
        }
        transitionInPrepared = true;
        transitionInActive = true;
        prepareTransitionViewsInitialState();
    }

    public void finishPreparingTransitionIn() {
        // Only acts after prepareTransitionIn. A repeated call, or one with no preceding
        // preparation, does nothing, because the flag is cleared here before playing.
        if (!transitionInPrepared) {
            return;
        }
        transitionInPrepared = false;
        View parent = (View) parentView.get();
        if (parent == null) {
            return;
        }

        // No listener is passed, so callers can only observe the end through
        // PuzzleTransitionInCompleteEvent and the cleared transitionInActive flag.
        playTransitionIn(parent, null);
    }

    // Similar to startTransitionIn, but the work is posted to the main thread handler after the delay.
    public void startTransitionInWithDelay(final int delayMillis) {
        // The flag is set when the request is made, not when the delayed work runs, so further
        // requests during the delay are ignored. The runnable executes on the main thread because
        // the handler is bound to the main looper.
        if (transitionInActive) {
            return;
        }
        transitionInActive = true;
        DelegatingRunnable transitionIn = new DelegatingRunnable(this, 21);
        handler.postDelayed(transitionIn, delayMillis);

    }


    /**
     * Animates one registered view out, then disables it so that later full transitions skip it.
     * viewHash is one of the R.string keys used by the setters. An unknown key, or a view that is
     * already disabled, does nothing.
     */
    public void startDisableTransitionOutToView(int viewHash, @NonNull RefreshHintButtonsSource source ){
        PuzzleTransitionView transitionView = (PuzzleTransitionView) transitionViews.get(viewHash);

        if(transitionView == null|| !transitionView.isEnabled()){
            return;
        }

        // While a puzzle is loading, the view is only marked disabled, with no animation; its
        // position and transition status stay unchanged.
        if (source == RefreshHintButtonsSource.LOAD_PUZZLE) {
            transitionView.setIsEnabled(false);
            return;

        }
        // A view whose status is already TRANSITIONED_OUT is left as it is, including its enabled
        // flag.
        if (transitionView.getCurrentTransitionStatus() == CurrentTransitionStatus.TRANSITIONED_OUT) {
            return;
        }
        View parent = (View) this.parentView.get();
        if(parent == null){
            return;
        }

        // This set is local and is not stored in transitionAnimatorSet, so cancelTransition does
        // not stop it.
        AnimatorSet transitionOut = new AnimatorSet();
        ArrayList<Animator> transitionOutAnimators = new ArrayList<>();
        addTransitionOutAnimators(transitionView, parent, transitionOutAnimators);
        transitionOut.playTogether(transitionOutAnimators);
        transitionOut.start();
        // Disabling must come after the animators are built, because addTransitionOutAnimators
        // adds nothing for a disabled view.
        transitionView.setIsEnabled(false);

    }


    /**
     * Counterpart of startDisableTransitionOutToView: re-enables one registered view and, outside
     * puzzle loading, slides it back in. An unknown key, or a view that is already enabled, does
     * nothing.
     */
    public void startEnableTransitionInToView(int viewHash, @NonNull RefreshHintButtonsSource source) {
        PuzzleTransitionView transitionView = (PuzzleTransitionView) transitionViews.get(viewHash);

        if(transitionView == null || transitionView.isEnabled()) {
            return;
        }

        // Enabling comes first because addTransitionInAnimators skips disabled views. During
        // LOAD_PUZZLE, or when the view is already in, changing the flag is all that happens. A
        // later full transition in picks the view up if its status is still out.
        transitionView.setIsEnabled(true);

        if (source == RefreshHintButtonsSource.LOAD_PUZZLE || transitionView.getCurrentTransitionStatus() == CurrentTransitionStatus.TRANSITIONED_IN) {
            return;
        }

        View parent = (View) this.parentView.get();
        if(parent == null) {
            return;
        }

        // As on the single-view out path, this set is not kept in transitionAnimatorSet, so
        // cancelTransition does not reach it.
        AnimatorSet transitionIn = new AnimatorSet();
        ArrayList<Animator> transitionInAnimators = new ArrayList<>();
        addTransitionInAnimators(transitionView, parent, transitionInAnimators);
        transitionIn.playTogether(transitionInAnimators);
        transitionIn.start();

    }


    // Request to start transition in animations now.
    public void startTransitionIn() {
        // If the parent view has been cleared, the method returns after setting the flag. No run
        // starts, and the flag stays set until some later playTransitionIn run ends.
        if (transitionInActive) {
            return;
        }
        transitionInActive = true;
        View parent = (View) parentView.get();
        if (parent == null) {
            return;
        }

        playTransitionIn(parent, null);
    }

    public void animateTransitionIn(PuzzleTransitionInType type) {
        animateTransitionIn(type, null);
    }

    // Do the in animation and notify through a listener once the animation is complete.
    public void animateTransitionIn(PuzzleTransitionInType type, @Nullable TransitionCompletionListener completionListener) {
        // Unlike startTransitionIn, this ignores transitionInActive, so it can start a new run
        // over an active one; playTransitionIn cancels the previous set first. The type is stored
        // only when the parent view is still alive.
        View parent = (View) parentView.get();
        if (parent == null) {
            return;
        }

        transitionInType = type;

        playTransitionIn(parent, completionListener);
    }

    /**
     * Runs the out animation whatever the current in state. If the parent has been cleared,
     * nothing happens and no AnimateOutEvent is dispatched.
     */
    public void animateTransitionOut() {
        View parent = (View) parentView.get();
        if (parent == null) {
            return;
        }

        playTransitionOut(parent, null);
    }

    // Do the out animation and notify through a listener once the animation is complete.
    public void animateTransitionOut(@NonNull TransitionCompletionListener completionListener) {
        View parent = (View) parentView.get();
        if (parent == null) {
            return;
        }

        playTransitionOut(parent, completionListener);
    }

    /**
     * The type is stored before the parent check, so it stays set for the next out run even when
     * this call returns early. playTransitionOut resets it after use.
     */
    public void animateTransitionOut(@NonNull TransitionCompletionListener completionListener, PuzzleTransitionOutType type) {
        transitionOutType = type;

        animateTransitionOut(completionListener);
    }

    // Cancel active transitions and animations.
    public void cancelTransition() {
        // Listeners are removed before cancel because AnimatorSet.cancel also delivers
        // onAnimationEnd. Without this, the cancelled run would clear transitionInActive, dispatch
        // its completion event and call its listener. Only sets started by playTransitionIn are
        // stored here.
        if (transitionAnimatorSet != null) {
            transitionAnimatorSet.removeAllListeners();
            transitionAnimatorSet.cancel();
        }

        transitionAnimatorSet = null;
    }

    /**
     * Restores each registered view through resetOriginalProperties. It does not cancel
     * transitionAnimatorSet.
     */
    public void resetTransitionViewsToOriginalState() {
        for (PuzzleTransitionView transitionView : (Collection<PuzzleTransitionView>) transitionViews.values()) {
            transitionView.resetOriginalProperties();
        }
    }

    public boolean isTransitionedOut() {
        return transitionedOut.get();
    }

    /**
     * Builds and starts the full transition in. The fifteen shared views always take part. The in
     * type then adds either the toolbar group and a logo fade-out, or the answer box, the letter
     * dish and the back view. Any earlier in set is cancelled first without firing its end
     * listener.
     */
    public final void playTransitionIn(@NonNull View view,
                                  final @Nullable TransitionCompletionListener completionListener) {
        // The start event is dispatched before anything is cancelled or built, so receivers get it
        // even when no view ends up animated.
        EagerEventDispatcher.dispatch(new PuzzleTransitionInStartEvent());
        cancelTransition();
        transitionAnimatorSet = new AnimatorSet();

        ArrayList<Animator> animators = new ArrayList<>();
        // A lookup for an unregistered role adds a null entry. addTransitionInAnimators returns on
        // null, so the list needs no filtering.
        ArrayList<PuzzleTransitionView> transitionViewsToAdd = new ArrayList<>();
        transitionViewsToAdd.add((PuzzleTransitionView) transitionViews.get(R.string.puzzle_transition_view));
        transitionViewsToAdd.add((PuzzleTransitionView) transitionViews.get(R.string.island_transition_view));
        transitionViewsToAdd.add((PuzzleTransitionView) transitionViews.get(R.string.white_divider_transition_view));
        transitionViewsToAdd.add((PuzzleTransitionView) transitionViews.get(R.string.level_transition_view));
        transitionViewsToAdd.add((PuzzleTransitionView) transitionViews.get(R.string.hard_level_transition_view));
        transitionViewsToAdd.add((PuzzleTransitionView) transitionViews.get(R.string.hard_level_text_transition_view));
        transitionViewsToAdd.add((PuzzleTransitionView) transitionViews.get(R.string.piggy_bank_transition_view));
        transitionViewsToAdd.add((PuzzleTransitionView) transitionViews.get(R.string.shuffle_transition_view));
        transitionViewsToAdd.add((PuzzleTransitionView) transitionViews.get(R.string.reveal_with_location_transition_view));
        transitionViewsToAdd.add((PuzzleTransitionView) transitionViews.get(R.string.quest_transition_view));
        transitionViewsToAdd.add((PuzzleTransitionView) transitionViews.get(R.string.secret_words_transition_view));
        transitionViewsToAdd.add((PuzzleTransitionView) transitionViews.get(R.string.hint_transition_view));
        transitionViewsToAdd.add((PuzzleTransitionView) transitionViews.get(R.string.reveal_transition_view));
        transitionViewsToAdd.add((PuzzleTransitionView) transitionViews.get(R.string.share_transition_view));
        transitionViewsToAdd.add((PuzzleTransitionView) transitionViews.get(R.string.diamond_bar_view));
        // Coming from the share screen, the back, menu, coin toolbar, banner ads and remove-ads
        // views slide in as well. This is the same group that playTransitionOut moves out for
        // PUZZLE_TO_SHARE_OUT. The small logo fades out over 500 ms.
        if (transitionInType == PuzzleTransitionInType.SHARE_TO_PUZZLE_IN) {
            transitionViewsToAdd.add((PuzzleTransitionView) transitionViews.get(R.string.back_transition_view));
            transitionViewsToAdd.add((PuzzleTransitionView) transitionViews.get(R.string.menu_transition_view));
            transitionViewsToAdd.add((PuzzleTransitionView) transitionViews.get(R.string.coin_toolbar_view));
            transitionViewsToAdd.add((PuzzleTransitionView) transitionViews.get(R.string.banner_ads_view));
            transitionViewsToAdd.add((PuzzleTransitionView) transitionViews.get(R.string.remove_banner_ads_view));

            PuzzleTransitionView smallLogoTransitionView = (PuzzleTransitionView) transitionViews.get(R.string.small_logo_view);
            if (smallLogoTransitionView != null) {
                View smallLogo = smallLogoTransitionView.originalView();
                if (smallLogo != null && smallLogo.getVisibility() == View.VISIBLE) {
                    // Only a visible logo is faded; a hidden one is left untouched.
                    animators.add(ViewAnimationManager.getAnimateFadeOutToViewAnimator(smallLogo, 500));
                }
            }
        } else {
            PuzzleTransitionView answerBoxTransitionView = (PuzzleTransitionView) transitionViews.get(R.string.answer_box_transition_view);
            // The answer box can't come in from the side, so it starts at its end point raised by 30% of
            // its height, then moves down into place while fading in.
            if (answerBoxTransitionView != null) {
                View answerBoxView = answerBoxTransitionView.originalView();

                if (answerBoxView != null && answerBoxView.getVisibility() == View.VISIBLE) {
                    Point answerBoxViewPointOnScreen = answerBoxTransitionView.originalCenterPoint();
                    // Example: for a center at (540, 500) and a height of 200, the start point is
                    // (540, 440), since 200 * 0.3 truncates to 60. The move takes 500 ms and the
                    // fade 800 ms, so the box keeps fading after it has stopped.
                    Point answerBoxViewOffscreenPoint = new Point(
                            answerBoxViewPointOnScreen.x,
                            answerBoxViewPointOnScreen.y - (int) (ViewPropertyHelper.viewHeight(answerBoxView) * 0.3f));
                    animators.add(ViewAnimationManager.getAnimateViewInTwoPointsAnimator(answerBoxView,
                            answerBoxViewOffscreenPoint, answerBoxViewPointOnScreen, 500));
                    animators.add(ViewAnimationManager.getAnimateFadeInToViewAnimator(answerBoxView, 800));
                }
            }
            // The letter dish is added directly, with the passed view as the parent, so it slides
            // up from below for every in type except the share one.
            addTransitionInAnimators((PuzzleTransitionView) transitionViews.get(R.string.letter_dish_transition_view), view, animators);
            // This reads transitionOutType, which playTransitionOut resets to default after each
            // run. The back view is therefore left out only while
            // PUZZLE_TO_ISLAND_SELECT_TRANSITION_OUT has been set and not yet used by an out run.
            if (this.transitionOutType != PuzzleTransitionOutType.PUZZLE_TO_ISLAND_SELECT_TRANSITION_OUT && this.transitionOutType != PuzzleTransitionOutType.PUZZLE_TO_ISLAND_SELECT_TRANSITION_OUT) {
                PuzzleTransitionView backView =  (PuzzleTransitionView) transitionViews.get(R.string.back_transition_view);
                // For LEVEL_LIST_TO_PUZZLE_TRANSITION_IN, the stored back view's direction becomes
                // NONE, so its offscreen point equals its center and it only fades. The change
                // persists into later runs until setBackViewWeakReference registers the view again
                // with TOP.
                if (transitionInType == PuzzleTransitionInType.LEVEL_LIST_TO_PUZZLE_TRANSITION_IN && backView != null) {
                    (backView).setTransitionDirection(TransitionDirection.NONE);
                }
                transitionViewsToAdd.add(backView);
            }
        }

        // The reset happens after the branches have read the type, so each run uses the caller's
        // type once and later runs fall back to the default.
        transitionInType = PuzzleTransitionInType.DEFAULT_TRANSITION_IN;

        for (PuzzleTransitionView transitionView : transitionViewsToAdd) {
                addTransitionInAnimators(transitionView, view, animators);
        }

        // All animators start together, and the set ends only when the longest one finishes, such
        // as the 800 ms answer-box fade.
        transitionAnimatorSet.playTogether(animators);
        transitionAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Order matters here: the completion listener already sees transitionInActive as
                // false. isTransitionedOut still returns the value left by the last out run,
                // because that flag is cleared only after the callback.
                transitionInActive = false;
                EagerEventDispatcher.dispatch(new PuzzleTransitionInCompleteEvent());
                if (completionListener != null) {
                    completionListener.onTransitionComplete();
                }
                transitionedOut.set(false);
            }
        });

        transitionAnimatorSet.start();

    }

    /**
     * Builds and starts the full transition out. It uses the same fifteen shared views and
     * mirrored type-dependent extras as playTransitionIn. It cancels and stores no set, so
     * cancelTransition cannot stop it, and an in run started in the meantime does not cancel it.
     */
    public final void playTransitionOut(@NonNull View view,
                                   final @Nullable TransitionCompletionListener completionListener) {

        AnimatorSet transitionOutAnimatorSet = new AnimatorSet();

        ArrayList<Animator> animators = new ArrayList<>();
        ArrayList<PuzzleTransitionView> transitionViewsToAdd = new ArrayList<>();

        transitionViewsToAdd.add((PuzzleTransitionView) transitionViews.get(R.string.puzzle_transition_view));
        transitionViewsToAdd.add((PuzzleTransitionView) transitionViews.get(R.string.island_transition_view));
        transitionViewsToAdd.add((PuzzleTransitionView) transitionViews.get(R.string.white_divider_transition_view));
        transitionViewsToAdd.add((PuzzleTransitionView) transitionViews.get(R.string.level_transition_view));
        transitionViewsToAdd.add((PuzzleTransitionView) transitionViews.get(R.string.hard_level_transition_view));
        transitionViewsToAdd.add((PuzzleTransitionView) transitionViews.get(R.string.hard_level_text_transition_view));
        transitionViewsToAdd.add((PuzzleTransitionView) transitionViews.get(R.string.piggy_bank_transition_view));
        transitionViewsToAdd.add((PuzzleTransitionView) transitionViews.get(R.string.shuffle_transition_view));
        transitionViewsToAdd.add((PuzzleTransitionView) transitionViews.get(R.string.reveal_with_location_transition_view));
        transitionViewsToAdd.add((PuzzleTransitionView) transitionViews.get(R.string.quest_transition_view));
        transitionViewsToAdd.add((PuzzleTransitionView) transitionViews.get(R.string.secret_words_transition_view));
        transitionViewsToAdd.add((PuzzleTransitionView) transitionViews.get(R.string.hint_transition_view));
        transitionViewsToAdd.add((PuzzleTransitionView) transitionViews.get(R.string.reveal_transition_view));
        transitionViewsToAdd.add((PuzzleTransitionView) transitionViews.get(R.string.share_transition_view));
        transitionViewsToAdd.add((PuzzleTransitionView) transitionViews.get(R.string.diamond_bar_view));
        // For the share screen the chrome group leaves too. The small logo is made transparent at
        // once and then fades in over 500 ms, the reverse of what SHARE_TO_PUZZLE_IN does.
        if(this.transitionOutType == PuzzleTransitionOutType.PUZZLE_TO_SHARE_OUT){
            transitionViewsToAdd.add((PuzzleTransitionView) transitionViews.get(R.string.back_transition_view));
            transitionViewsToAdd.add((PuzzleTransitionView) transitionViews.get(R.string.menu_transition_view));
            transitionViewsToAdd.add((PuzzleTransitionView) transitionViews.get(R.string.coin_toolbar_view));
            transitionViewsToAdd.add((PuzzleTransitionView) transitionViews.get(R.string.banner_ads_view));
            transitionViewsToAdd.add((PuzzleTransitionView) transitionViews.get(R.string.remove_banner_ads_view));

            PuzzleTransitionView smallLogoTransitionView = (PuzzleTransitionView) transitionViews.get(R.string.small_logo_view);
            if(smallLogoTransitionView != null){
                View smallLogo = smallLogoTransitionView.originalView();
                if(smallLogo != null && smallLogo.getVisibility() == View.VISIBLE){
                    // Forcing alpha to 0 makes the fade start from fully transparent, even if the
                    // logo was already showing.
                    smallLogo.setAlpha(0);
                    animators.add(ViewAnimationManager.getAnimateFadeInToViewAnimator(smallLogo, 500));
                }
            }
        } else {
            PuzzleTransitionView answerBoxTransitionView = (PuzzleTransitionView) transitionViews.get(R.string.answer_box_transition_view);
            // The answer box moves down by 30% of its height from its on-screen point while fading out.
            if (answerBoxTransitionView != null) {
                View answerBoxView = answerBoxTransitionView.originalView();

                if(answerBoxView != null && answerBoxView.getVisibility() == View.VISIBLE){
                    Point answerBoxViewPointOnScreen = answerBoxTransitionView.originalCenterPoint();
                    // Example: a center at (540, 500) with a height of 200 ends at (540, 560). The
                    // 600 ms fade outlasts the 500 ms move.
                    Point answerBoxViewOffscreenPoint = new Point(
                            answerBoxViewPointOnScreen.x,
                            answerBoxViewPointOnScreen.y + (int) (ViewPropertyHelper.viewHeight(answerBoxView) * 0.3f));

                    animators.add(
                            ViewAnimationManager.getAnimateViewInTwoPointsAnimator(answerBoxView,
                                    answerBoxViewPointOnScreen,
                                    answerBoxViewOffscreenPoint,
                                    500));
                    animators.add(ViewAnimationManager.getAnimateFadeOutToViewAnimator(answerBoxView, 600));

                }
            }
            // For every out type except PUZZLE_TO_SHARE_OUT, the letter dish leaves downward,
            // using its registered BOTTOM direction.
            addTransitionOutAnimators((PuzzleTransitionView) transitionViews.get(R.string.letter_dish_transition_view), view, animators);
            // The back view stays in place only for PUZZLE_TO_ISLAND_SELECT_TRANSITION_OUT.
            if (this.transitionOutType != PuzzleTransitionOutType.PUZZLE_TO_ISLAND_SELECT_TRANSITION_OUT && this.transitionOutType != PuzzleTransitionOutType.PUZZLE_TO_ISLAND_SELECT_TRANSITION_OUT) {
                transitionViewsToAdd.add((PuzzleTransitionView) transitionViews.get(R.string.back_transition_view));
            }
        }

        // Resetting here is safe because the branches above have already finished reading the
        // type.
        transitionOutType = PuzzleTransitionOutType.DEFAULT_TRANSITION_OUT;

        for (PuzzleTransitionView transitionView : transitionViewsToAdd) {
            addTransitionOutAnimators(transitionView, view, animators);
        }

        transitionOutAnimatorSet.playTogether(animators);

        // transitionedOut is set only on this branch, so an out run without a listener leaves
        // isTransitionedOut unchanged. It is set as the run starts, not when it ends.
        if (completionListener != null) {
            transitionOutAnimatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    completionListener.onTransitionComplete();
                }
            });
            transitionedOut.set(true);
        }

        transitionOutAnimatorSet.start();

        // The event is dispatched straight after start, so its receivers run while the views are
        // still moving, not at the end.
        EagerEventDispatcher.dispatch(new AnimateOutEvent());
    }

    /**
     * Appends the slide-in animators for one view and marks it TRANSITIONED_IN. Null entries,
     * cleared views, disabled views and views already in are skipped without changes, which lets
     * callers pass lists that contain unregistered roles.
     */
    public static void addTransitionInAnimators(PuzzleTransitionView transitionView,
                                                 View parentView,
                                                 ArrayList<Animator> animators) {

        if (transitionView == null) {
            return;
        }

        View view = transitionView.originalView();

        if(view == null) {
            return;
        }

        if(!transitionView.isEnabled()){
            return;
        }

        TransitionDirection direction = transitionView.getTransitionDirection();

        if(transitionView.getCurrentTransitionStatus() == CurrentTransitionStatus.TRANSITIONED_IN){
            return;
        }
        // The status is set before the visibility check, so a hidden view also counts as in and is
        // skipped by the next in call.
        transitionView.setCurrentTransitionStatus(CurrentTransitionStatus.TRANSITIONED_IN);

        Point miNPointOnScreen = transitionView.originalCenterPoint();

        // A view that is not VISIBLE is snapped straight to its center with no animator, so it is
        // already in place whenever it is shown.
        if (view.getVisibility() != View.VISIBLE) {
            ViewPropertyHelper.setViewCenterPoint(view, miNPointOnScreen);
            return;
        }

        // Example: a TOP view centered at (540, 300) slides from (540, -300) down to (540, 300)
        // over 500 ms.
        Point maxPointOffScreen = PuzzleTransitionManager.getOffscreenPoint(transitionView, parentView, direction);

        animators.add(ViewAnimationManager.getAnimateViewInTwoPointsAnimator(
                view, maxPointOffScreen, miNPointOnScreen, 500));

        // Fade in only when the view is fully transparent or fully opaque; other alpha values are left as they are.
        float alpha = view.getAlpha();
        if (alpha != 0.0f && alpha != 1.0f) {
            return;
        }

        animators.add(ViewAnimationManager.getAnimateFadeInToViewAnimator(
                view, 500));
    }

    /**
     * Mirror of addTransitionInAnimators: appends the slide-out animators for one view and marks
     * it TRANSITIONED_OUT, skipping null, cleared, disabled and already-out views.
     */
    public static void addTransitionOutAnimators(PuzzleTransitionView transitionView,
                                                  View parentView,
                                                  ArrayList<Animator> animatorArrayList) {

        if (transitionView == null) {
            return;
        }

        View view = transitionView.originalView();

        if (view == null) {
            return;
        }

        if(!transitionView.isEnabled()){
            return;
        }

        TransitionDirection direction = transitionView.getTransitionDirection();

        if(transitionView.getCurrentTransitionStatus() == CurrentTransitionStatus.TRANSITIONED_OUT){
            return;
        }
        // As on the in side, the status changes even when the view is hidden and no animator is
        // added.
        transitionView.setCurrentTransitionStatus(CurrentTransitionStatus.TRANSITIONED_OUT);

        Point miNPointOnScreen = transitionView.originalCenterPoint();
        // The offscreen point is computed before the visibility check because hidden views are
        // moved straight to it.
        Point maxPointOffScreen = PuzzleTransitionManager.getOffscreenPoint(transitionView, parentView, direction);

        if (view.getVisibility() != View.VISIBLE) {
            // A hidden view jumps offscreen at once, so it is already out of sight if it becomes
            // visible before the next in run.
            ViewPropertyHelper.setViewCenterPoint(view, maxPointOffScreen);
            return;
        }

        animatorArrayList.add(ViewAnimationManager.getAnimateViewInTwoPointsAnimator(
                view, miNPointOnScreen, maxPointOffScreen, 500));

        // Fade out only when the view is fully opaque.
        float alpha = view.getAlpha();
        // A view that is partly transparent, for example one still mid-fade, keeps its alpha and
        // only slides.
        if (alpha != 1.0f) {
            return;
        }

        animatorArrayList.add(ViewAnimationManager.getAnimateFadeOutToViewAnimator(
                view, 500));
    }

    /**
     * Finds a point just past one edge of the parent by mirroring the view's on-screen center
     * across that edge. TOP and LEFT negate y or x; BOTTOM and RIGHT reflect about the parent's
     * height or width. NONE, or any other direction, returns a copy of the center, so the view
     * does not move. The parent must be laid out, since getWidth and getHeight return 0 before
     * layout.
     */
    public static Point getOffscreenPoint(PuzzleTransitionView transitionView,
                                                View parentView,
                                                TransitionDirection direction) {
        // Start from the view's on-screen center point.
        Point startingPoint = transitionView.originalCenterPoint();
        Point offscreenPoint = new Point(startingPoint.x, startingPoint.y);
        // Example with a 1080 by 1920 parent: center (540, 300) becomes (540, -300) for TOP. A
        // center y of 1700 gives 1920 + 220 = 2140 for BOTTOM. A center x of 200 gives -200 for
        // LEFT, and a center x of 900 gives 1080 + 180 = 1260 for RIGHT.
        switch (direction) {
            case TOP:
                offscreenPoint = new Point(startingPoint.x, -startingPoint.y);
                break;
            case BOTTOM:
                offscreenPoint = new Point(startingPoint.x, parentView.getHeight() + (parentView.getHeight() - startingPoint.y));
                break;
            case LEFT:
                offscreenPoint = new Point(-startingPoint.x, startingPoint.y);
                break;
            case RIGHT:
                offscreenPoint = new Point(parentView.getWidth() + (parentView.getWidth() - startingPoint.x), startingPoint.y);
                break;
        }
        return offscreenPoint;
    }

    /**
     * Moves the views that the next transition in will slide in to their offscreen points and
     * makes the answer box transparent, so they are not seen at rest before the animation. The
     * work waits for the parent's next global layout, when its size is known. prepareTransitionIn
     * calls this, and finishPreparingTransitionIn later plays the run.
     */
    public void prepareTransitionViewsInitialState() {
        View parent = (View) parentView.get();
        if(parent == null) {
            return;
        }
        parent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so the placement runs on only the first
                // layout pass after registration.
                parent.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                ArrayList<PuzzleTransitionView> transitionViewsToAdd = new ArrayList<>();
                transitionViewsToAdd.add((PuzzleTransitionView) transitionViews.get(R.string.puzzle_transition_view));
                transitionViewsToAdd.add((PuzzleTransitionView) transitionViews.get(R.string.island_transition_view));
                transitionViewsToAdd.add((PuzzleTransitionView) transitionViews.get(R.string.white_divider_transition_view));
                transitionViewsToAdd.add((PuzzleTransitionView) transitionViews.get(R.string.level_transition_view));
                transitionViewsToAdd.add((PuzzleTransitionView) transitionViews.get(R.string.hard_level_transition_view));
                transitionViewsToAdd.add((PuzzleTransitionView) transitionViews.get(R.string.hard_level_text_transition_view));
                transitionViewsToAdd.add((PuzzleTransitionView) transitionViews.get(R.string.piggy_bank_transition_view));
                transitionViewsToAdd.add((PuzzleTransitionView) transitionViews.get(R.string.shuffle_transition_view));
                transitionViewsToAdd.add((PuzzleTransitionView) transitionViews.get(R.string.reveal_with_location_transition_view));
                transitionViewsToAdd.add((PuzzleTransitionView) transitionViews.get(R.string.quest_transition_view));
                transitionViewsToAdd.add((PuzzleTransitionView) transitionViews.get(R.string.secret_words_transition_view));
                transitionViewsToAdd.add((PuzzleTransitionView) transitionViews.get(R.string.hint_transition_view));
                transitionViewsToAdd.add((PuzzleTransitionView) transitionViews.get(R.string.reveal_transition_view));
                transitionViewsToAdd.add((PuzzleTransitionView) transitionViews.get(R.string.share_transition_view));
                transitionViewsToAdd.add((PuzzleTransitionView) transitionViews.get(R.string.diamond_bar_view));
                // For other in types the back view keeps its position; with
                // LEVEL_LIST_TO_PUZZLE_TRANSITION_IN, playTransitionIn then only fades it, since
                // it switches the direction to NONE. The share chrome group is never placed
                // offscreen here.
                switch (transitionInType) {
                    case TITLE_TO_PUZZLE_TRANSITION_IN:
                    case DEFAULT_TRANSITION_IN:
                        transitionViewsToAdd.add((PuzzleTransitionView) transitionViews.get(R.string.back_transition_view));
                        break;
                    default:
                        break;
                }
                // Set every views to it's offscreen position.
                for(PuzzleTransitionView transitionView : transitionViewsToAdd) {
                    // Unregistered roles and cleared views are skipped. Unlike the animator
                    // helpers, this placement ignores the enabled flag and the transition status.
                    if(transitionView == null) {
                        continue;
                    }

                    View view = transitionView.originalView();
                    if (view == null) {
                        continue;
                    }
                    ViewPropertyHelper.setViewCenterPoint(view, getOffscreenPoint(transitionView, parent, transitionView.getTransitionDirection()));
                }
                // The answer box is only made transparent here, not moved. playTransitionIn later
                // starts its slide from 30% of its height above its center and fades it in.
                PuzzleTransitionView transitionView = (PuzzleTransitionView) transitionViews.get(R.string.answer_box_transition_view);
                if (transitionView != null) {
                    View answerBoxView = transitionView.originalView();
                    if (answerBoxView != null) {
                        answerBoxView.setAlpha(0.0f);
                    }
                }

                // The letter dish is placed separately because it is not in the shared list; it
                // goes past its registered BOTTOM edge.
                transitionView = (PuzzleTransitionView) transitionViews.get(R.string.letter_dish_transition_view);
                if (transitionView != null) {
                    View letterDishView = transitionView.originalView();
                    if (letterDishView != null) {
                        ViewPropertyHelper.setViewCenterPoint(letterDishView, getOffscreenPoint(transitionView, parent, transitionView.getTransitionDirection()));
                    }
                }
            }
        });
    }

    /**
     * Listens for the end of the transition in: clears transitionInActive, dispatches the completion event,
     * notifies the listener and clears transitionedOut.
     */
    static class TransitionInEndListener extends AnimatorListenerAdapter {
        /**
         * May be null, in which case onAnimationEnd skips the callback.
         */
        public final @Nullable TransitionCompletionListener completionListener;
        public final PuzzleTransitionManager manager;

        public TransitionInEndListener(PuzzleTransitionManager manager, final @Nullable TransitionCompletionListener completionListener) {
            this.manager = manager;
            this.completionListener = completionListener;
        }

        /**
         * Performs the same steps, in the same order, as the anonymous end listener that
         * playTransitionIn installs.
         */
        @Override
        public final void onAnimationEnd(Animator animation) {
            manager.transitionInActive = false;
            EagerEventDispatcher.dispatch(new PuzzleTransitionInCompleteEvent());

            if (this.completionListener != null)
                this.completionListener.onTransitionComplete();

            manager.transitionedOut.set(false);
        }

    }

    /**
     * Notifies the listener when the transition out ends.
     */
    static class TransitionOutEndListener extends AnimatorListenerAdapter {
        public final @NonNull TransitionCompletionListener completionListener;

        public TransitionOutEndListener(final @NonNull TransitionCompletionListener completionListener) {
            this.completionListener = completionListener;
        }

        /**
         * AnimatorSet delivers onAnimationEnd after cancel as well, so the callback also runs for
         * a cancelled set unless the listener has been removed first.
         */
        @Override
        public final void onAnimationEnd(Animator animation) {
            this.completionListener.onTransitionComplete();
        }

    }
}
