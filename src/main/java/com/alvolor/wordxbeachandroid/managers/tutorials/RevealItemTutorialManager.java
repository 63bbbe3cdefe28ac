/*
 * Runs a one-time tutorial overlay for the reveal item button. It first waits for either a single
 * transition-complete event or both puzzle setup events, then shows the dialogue panel, dims the
 * background with a DimBackgroundEvent and places an arrow beside the target button. onEvent
 * records each event and calls tryToStartTutorial, which returns early until its preconditions
 * hold or if the user has already finished the tutorial. When animation is enabled, the panel
 * slides in from the left, and the arrow, go button and its text appear only when that slide ends.
 * completeTutorial saves the finished state through UserManager; both it and cancelTutorial end in
 * hideTutorial.
 */
package com.alvolor.wordxbeachandroid.managers.tutorials;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alvolor.sharedlibs.event.EagerEventDispatcher;
import com.alvolor.sharedlibs.event.Event;
import com.alvolor.sharedlibs.event.EventListener;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.managers.PuzzleTransitionManager;
import com.alvolor.wordxbeachandroid.managers.UserManager;
import com.alvolor.wordxbeachandroid.managers.ViewAnimationManager;
import com.alvolor.wordxbeachandroid.models.events.DimBackgroundEvent;
import com.alvolor.wordxbeachandroid.models.tutorial.TutorialInfo;

import java.lang.ref.WeakReference;

/**
 * Shows the reveal item tutorial, with an arrow pointing at the reveal item button.
 */
public class RevealItemTutorialManager extends BaseTutorialManager implements EventListener {
    /**
     * Created and added to the puzzle view on the first start, then reused. It stays null until
     * then, which is why hideTutorial checks it.
     */
    private ImageView arrowImageView;
    /**
     * Resting x position, computed once when the arrow is created. Each arrow animation restarts
     * from here, so repeated restarts do not drift.
     */
    private float arrowX;
    /**
     * The running arrow bounce, or null. It is always cancelled and cleared before being replaced,
     * so at most one bounce runs at a time.
     */
    private AnimatorSet arrowAnimatorSet;
    /**
     * Kept so hideTutorial can cancel the panel slide-in part-way through.
     */
    private ObjectAnimator slideInAnimator;

    private WeakReference<Activity> activityWeakReference;
    private WeakReference<View> revealItemButtonFragmentViewWeakReference;
    private WeakReference<ViewGroup> puzzleViewWeakReference;
    private RevealItemTutorialManagerListener listener;
    /**
     * Dim amount sent when the tutorial is shown. It stays 0 if the setter is never called. Hiding
     * always sends 0.
     */
    private float dimBackgroundValue;

    /**
     * Used only when the transition manager is disabled. Both flags must be true before
     * tryToStartTutorial gets past its first check.
     */
    private boolean setupDishEventReceived = false;
    private boolean setupAnswerBoxEventReceived = false;

    public boolean tutorialCompleted = false;
    public boolean tutorialActive = false;
    /**
     * Starts true and is cleared only by completeTutorial.
     */
    public boolean tutorialTriggered = true;

    public RevealItemTutorialManager(TutorialInfo tutorialInfo){
        setTutorialInfo(tutorialInfo);

        // Picks which events gate the start. The same check is repeated in onEvent and
        // tryToStartTutorial, and they must agree, or the tutorial would wait for flags that are
        // never set.
        if (PuzzleTransitionManager.isPuzzleTransitionManagerEnabled()) {
            // Wait for the puzzle transition to complete before starting the tutorial.
            // We don't need to keep catching the event after the first time.
            EagerEventDispatcher.addListener(R.string.event_puzzle_transition_in_complete, this);
        } else {
            // Wait for the puzzle to be set up before starting the tutorial.
            // We don't need to keep catching the events after the first time.
            EagerEventDispatcher.addListener(R.string.event_setup_dish_event, this);
            // Both setup events are needed. onEvent unsubscribes from each one after its first
            // arrival.
            EagerEventDispatcher.addListener(R.string.event_setup_answer_box_event, this);
        }
    }

    /**
     * Requires the arrow to exist, so it must not run before tryToStartTutorial has created it;
     * resumeRunningAnimations calls it directly.
     */
    private void startArrowAnimation() {

        if (arrowAnimatorSet != null) {
            arrowAnimatorSet.cancel();
            arrowAnimatorSet = null;
        }

        arrowImageView.setX(arrowX);

        int beginX = (int) arrowImageView.getX();
        // The bounce moves right, toward the button that sits to the arrow's right. For example, x
        // 191.5 truncates to beginX 191, and a width of 108 gives endX 191 + 16.2, which truncates
        // to 207.
        int endX = (int) (beginX + arrowImageView.getWidth() * 0.15f);
        int animationTimeInMilliseconds = 300;
        int delayTimeInMilliseconds = 200;

        this.arrowAnimatorSet = ViewAnimationManager.animateMoveSideways(arrowImageView, beginX, endX, animationTimeInMilliseconds, delayTimeInMilliseconds);
        arrowAnimatorSet.start();
    }

    @Override
    public void cancelTutorial() {
        // Only hides the tutorial. Nothing is marked complete or saved, so a later
        // tryToStartTutorial can show it again.
        hideTutorial();
    }

    /**
     * Marks the tutorial as finished so it will never be seen again.
     */
    public void completeTutorial() {
        tutorialTriggered = false;
        tutorialCompleted = true;

        // Saves both the started and the finished flags. The finished flag is what
        // tryToStartTutorial checks to block any later start.
        UserManager.sharedInstance().setUserHasStartedRevealItemTutorial(true);
        UserManager.sharedInstance().setUserHasFinishedRevealItemTutorial(true);
        UserManager.sharedInstance().saveUser();

        hideTutorial();
    }

    public void hideTutorial() {
        // Cleared before the slide-in is cancelled. Cancelling an Android animator also fires
        // onAnimationEnd, and that callback's guard must already see the tutorial as inactive, or
        // it would reveal the buttons and arrow.
        this.tutorialActive = false;

        if (slideInAnimator != null) {
            slideInAnimator.cancel();
        }
        if (arrowAnimatorSet != null) {
            arrowAnimatorSet.cancel();
            arrowAnimatorSet = null;
        }

        // Assumes the inherited weak references still hold their views.
        tutorialsDialogueCloseButtonGroupWeakReference.get().setVisibility(View.GONE);
        tutorialsDialogueBGWeakReference.get().setVisibility(View.GONE);

        if (arrowImageView != null) {
            arrowImageView.setVisibility(View.GONE);
        }

        // A dim value of 0 undoes the dim applied at start. The activity passed may be null.
        EagerEventDispatcher.dispatch(new DimBackgroundEvent(this, 0, activityWeakReference != null ? activityWeakReference.get() : null));
    }

    public boolean isTutorialActive(){
        return tutorialActive;
    }

    public boolean isTutorialCompleted() {
        return tutorialCompleted;
    }

    public boolean isTutorialTriggered() {
        return tutorialTriggered;
    }

    @Override
    public void onEvent(@NonNull Event event) {
        // On the transition path, any event delivered here counts as the trigger, and no flags are
        // set.
        if (PuzzleTransitionManager.isPuzzleTransitionManagerEnabled()) {
            EagerEventDispatcher.removeListener(R.string.event_puzzle_transition_in_complete, this);
        } else if (event.getId() == R.string.event_setup_dish_event) {
            setupDishEventReceived = true;
            EagerEventDispatcher.removeListener(R.string.event_setup_dish_event, this);
        } else if (event.getId() == R.string.event_setup_answer_box_event) {
            setupAnswerBoxEventReceived = true;
            EagerEventDispatcher.removeListener(R.string.event_setup_answer_box_event, this);
        }

        // Try to start up the tutorial
        tryToStartTutorial();
    }

    @Override
    public void removeListeners() {
        // Removes all three subscriptions, whichever path registered them.
        super.removeListeners();
        EagerEventDispatcher.removeListener(R.string.event_puzzle_transition_in_complete, this);
        EagerEventDispatcher.removeListener(R.string.event_setup_dish_event, this);
        EagerEventDispatcher.removeListener(R.string.event_setup_answer_box_event, this);
    }

    /**
     * Restarts only the arrow bounce, from arrowX.
     */
    public void resumeRunningAnimations() {
        startArrowAnimation();
    }

    public void setActivityWeakReference(WeakReference<Activity> activityWeakReference) {
        this.activityWeakReference = activityWeakReference;
    }

    public void setDimBackgroundValue(float value){
        this.dimBackgroundValue = value;
    }

    public void setListener(RevealItemTutorialManagerListener listener) {
        this.listener = listener;
    }

    public void setPuzzleViewWeakReference(WeakReference<ViewGroup> puzzleViewWeakReference) {
        this.puzzleViewWeakReference = puzzleViewWeakReference;
    }

    public void setRevealItemButtonFragmentViewWeakReference(WeakReference<View> revealItemButtonFragmentViewWeakReference) {
        this.revealItemButtonFragmentViewWeakReference = revealItemButtonFragmentViewWeakReference;
    }

    /**
     * Stops only the arrow bounce. The panel slide-in is left as it is.
     */
    public void stopRunningAnimations() {
        if (arrowAnimatorSet != null) {
            arrowAnimatorSet.cancel();
            arrowAnimatorSet = null;
        }
    }

    public void tryToStartTutorial(){

        // The empty branch lets the transition path skip the setup-flag check.
        if (PuzzleTransitionManager.isPuzzleTransitionManagerEnabled()) {

            // Do nothing
        } else if (!setupAnswerBoxEventReceived || !setupDishEventReceived) {

            // This tutorial can't be shown yet because the puzzle has not been set up
            return;
        }

        if (UserManager.sharedInstance().getHasFinishedRevealItemTutorial()) {

            // This tutorial was already completed. Exit early
            return;
        }

        // Set before the slide-in starts, so the guard in onAnimationEnd passes.
        tutorialActive = true;

        // Spread bg
        View bg = tutorialsDialogueBGWeakReference.get();
        ((ConstraintLayout.LayoutParams) bg
                .getLayoutParams()).verticalBias = 0.5f;
        // The cast above requires the panel's layout params to be ConstraintLayout params; a bias
        // of 0.5 centres it vertically.
        bg.setVisibility(View.VISIBLE);
        bg.bringToFront();

        // Dim background
        EagerEventDispatcher.dispatch(new DimBackgroundEvent(this, dimBackgroundValue,
                activityWeakReference != null ? activityWeakReference.get() : null));

        tutorialsDialogueBGWeakReference.get().setVisibility(View.VISIBLE);
        tutorialsDialogueBGWeakReference.get().bringToFront();
        // Raises the target button within its parent after the panel has been raised.
        revealItemButtonFragmentViewWeakReference.get().bringToFront();

        // Setup got it button
        tutorialGoButton.get().setOnClickListener((View view) -> {
            // The button only forwards the press to the listener, if one is set; it does not
            // complete or hide the tutorial itself.
            if (listener != null) {
                listener.pressedGotItFromRevealItemTutorialManager();
            }
        });

        tutorialGoButtonTextWeakReference.get().setLocalizedText(R.string.manager_tutorial_got_it);

        // Make this disabled so the user can't cancel the tutorial
        tutorialsDialogueCloseButtonGroupWeakReference.get().setVisibility(View.INVISIBLE);

        // The arrow's size and position come from the button's bounds at the first start and are
        // not recomputed on later starts.
        if (arrowImageView == null) {
            // Create arrow view
            float x = revealItemButtonFragmentViewWeakReference.get().getX();
            float y = revealItemButtonFragmentViewWeakReference.get().getY();
            int w = revealItemButtonFragmentViewWeakReference.get().getWidth();
            int h = revealItemButtonFragmentViewWeakReference.get().getHeight();

            arrowImageView = new ImageView(revealItemButtonFragmentViewWeakReference.get().getContext());
            arrowImageView.setBackgroundResource(R.drawable.arrow_tutorial);

            puzzleViewWeakReference.get().addView(arrowImageView);

            // Example: a button width of 100 gives size 90, arrow width 90 + 18 = 108 and height
            // 90.
            int size = (int) (w * 0.9f);
            ViewGroup.LayoutParams params = arrowImageView.getLayoutParams();
            params.width = (int) (size + size * 0.2f);
            arrowImageView.getLayoutParams().height = size;

            // w / 2 is integer division, so a width of 101 adds 50.
            float finalX = (x + w / 2);
            float finalY = (y + h / 2);

            // Rotating 180 degrees and then flipping vertically amounts to a horizontal mirror of
            // the drawable.
            arrowImageView.setRotation(180);
            arrowImageView.setScaleY(-1);

            // Example: with x 300, w 100 and size 90, the centre is 350, and 350 − 100 − 45 − 13.5
            // gives 191.5. The arrow (width 108) then ends at 299.5, just left of the button's
            // left edge at 300.
            finalX = finalX - w - size * 0.5f - size * 0.15f;

            this.arrowX = finalX;

            // Lines the arrow's vertical centre up with the button's centre.
            arrowImageView.setY(finalY - (size * 0.5f));
        }

        // When animated, the arrow stays hidden until the slide ends. Otherwise it appears
        // immediately at its resting x.
        if (isAnimationEnabledForDevice) {
            arrowImageView.setVisibility(View.INVISIBLE);
        } else {
            arrowImageView.setX(this.arrowX);
            arrowImageView.setVisibility(View.VISIBLE);
            arrowImageView.bringToFront();
        }

        // Throw dialog and arrow
        if (isAnimationEnabledForDevice) {
            View dialog = tutorialsDialogueBGWeakReference.get();
            // Starts the panel one full panel width off the left edge and slides it to x = 0 over
            // 500 ms.
            dialog.setX(dialog.getWidth() * -1);
            float finalX = 0;
            slideInAnimator = ObjectAnimator.ofFloat(dialog, View.X, dialog.getX(), finalX);
            slideInAnimator.setStartDelay(0);
            slideInAnimator.setDuration(500);
            slideInAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Skips the reveal if the tutorial was hidden or completed during the slide,
                    // including when hideTutorial cancels the slide.
                    if (tutorialActive && !tutorialCompleted) {
                        tutorialsDialogueCloseButtonGroupWeakReference.get().setVisibility(View.VISIBLE);
                        // Near-zero start scales, from which the bounce calls below animate the
                        // button and its text.
                        tutorialGoButton.get().setScaleX(0.01f);
                        tutorialGoButton.get().setScaleY(0.01f);
                        tutorialGoButton.get().setVisibility(View.VISIBLE);
                        tutorialGoButton.get().bringToFront();
                        tutorialGoButtonTextWeakReference.get().setScaleX(0.1f);
                        tutorialGoButtonTextWeakReference.get().setScaleY(0.1f);
                        tutorialGoButtonTextWeakReference.get().setVisibility(View.VISIBLE);
                        tutorialGoButtonTextWeakReference.get().bringToFront();

                        arrowImageView.setVisibility(View.VISIBLE);

                        // The arrow bounce starts only once the panel has arrived.
                        startArrowAnimation();

                        ViewAnimationManager.animateBounceUpToView(tutorialGoButton.get(), 0, 200, 80, 1.2f, false);
                        ViewAnimationManager.animateBounceUpToView(tutorialGoButtonTextWeakReference.get(), 0, 200, 80, 1.2f, false);
                    }
                }
            });
            slideInAnimator.start();
        } else {
            if (tutorialActive && !tutorialCompleted) {

                tutorialsDialogueBGWeakReference.get().bringToFront();
                tutorialsDialogueCloseButtonGroupWeakReference.get().setVisibility(View.VISIBLE);
                tutorialGoButton.get().setVisibility(View.VISIBLE);
                tutorialGoButton.get().bringToFront();
                tutorialGoButtonTextWeakReference.get().setVisibility(View.VISIBLE);
                tutorialGoButtonTextWeakReference.get().bringToFront();
            }
        }

        // The dialogue text is set up last, at size 14, on both the animated and the non-animated
        // paths.
        setupTextViewForTutorial(tutorialsDialogueTextViewWeakReference.get(), 14);
    }

    /**
     * Implemented by the owner to handle the got-it press.
     */
    public interface RevealItemTutorialManagerListener {
        void pressedGotItFromRevealItemTutorialManager();
        void pressArrowFromRevealItemTutorialManager();
    }

}
