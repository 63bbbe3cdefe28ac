/*
 * Shows a one-time hard-level dialogue over a dimmed background, with the hard-level views and
 * hints button raised above it. onEvent records the start signals and then calls
 * tryToStartTutorial, which acts only if the user has not finished this tutorial. The setters must
 * supply the view, activity and TutorialManager references before the signal arrives, because
 * tryToStartTutorial dereferences them. Tapping the go button calls completeTutorial, which logs,
 * saves the finished flag and dismisses the views; cancelTutorial only dismisses. tutorialActive
 * guards the delayed button reveal against a dismissal that happens mid-animation.
 */
package com.alvolor.wordxbeachandroid.managers.tutorials;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alvolor.sharedlibs.event.EagerEventDispatcher;
import com.alvolor.sharedlibs.event.Event;
import com.alvolor.sharedlibs.event.EventListener;
import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.enums.BoostType;
import com.alvolor.wordxbeachandroid.managers.MetricsConstants;
import com.alvolor.wordxbeachandroid.managers.PuzzleTransitionManager;
import com.alvolor.wordxbeachandroid.managers.StockManager;
import com.alvolor.wordxbeachandroid.managers.UserManager;
import com.alvolor.wordxbeachandroid.managers.ViewAnimationManager;
import com.alvolor.wordxbeachandroid.models.events.DimBackgroundEvent;
import com.alvolor.wordxbeachandroid.models.tutorial.TutorialInfo;

import java.lang.ref.WeakReference;

/**
 * Shows the hard level tutorial.
 * When the PuzzleTransitionManager is enabled, the tutorial starts once the puzzle transition in has
 * completed. Otherwise it begins only when both the setup dish event and the setup answer box event
 * have been received.
 */
public class HardLevelTutorialManager extends BaseTutorialManager implements EventListener {

    public WeakReference hintsButtonFragmentViewWeakReference;
    public WeakReference successMessagesViewWeakReference;
    public WeakReference hardLevelViewWeakReference;
    public WeakReference hardLevelTextViewWeakReference;
    /**
     * Raw reference, cast to TutorialManager at each use; it is needed both to start and to
     * complete the tutorial.
     */
    public WeakReference tutorialManagerWeakReference;
    public WeakReference activityWeakReference;
    /**
     * Assigned only on the animated path, so it can still be null at dismissal.
     */
    public ObjectAnimator hardLevelAnimator;
    /**
     * Sent with the DimBackgroundEvent at start; dismissal always sends 0 instead.
     */
    public float dimBackgroundValue;
    /**
     * On the non-transition path, this flag and the next must both be true before the tutorial can
     * start.
     */
    public boolean setupDishEventReceived = false;
    public boolean setupAnswerBoxEventReceived = false;
    public boolean tutorialActive = false;

    /**
     * Initializer for a hard level tutorial.
     * @param tutorialInfo The tutorial info regarding this hard level tutorial
     */
    public HardLevelTutorialManager(TutorialInfo tutorialInfo){
        this.setTutorialInfo(tutorialInfo);

        // If the tutorial was finished earlier, constructing this manager adds 2 reveal boosts to
        // stock.
        if(UserManager.sharedInstance().hasFinishedHardLevelTutorial()){
            StockManager.sharedInstance().addStockToBoostType(BoostType.BoostTypeReveal, 2);
        }

        // onEvent and tryToStartTutorial read this setting again and assume it gives the same
        // answer as it does here.
        if(PuzzleTransitionManager.isPuzzleTransitionManagerEnabled()) {
            EagerEventDispatcher.addListener(R.string.event_puzzle_transition_in_complete, this);
        } else {
            EagerEventDispatcher.addListener(R.string.event_setup_dish_event,this);
            EagerEventDispatcher.addListener(R.string.event_setup_answer_box_event,this);
        }
    }

    /**
     * Hides the tutorial dialogue and clears the background dim.
     */
    public final void dismissTutorialViews(){
        this.tutorialActive = false;

        // The animator exists only if animation was enabled when the tutorial started.
        if (this.hardLevelAnimator != null) {
            // Cancelling a running animator also fires onAnimationEnd. tutorialActive is already
            // false by then, so that handler returns early.
            this.hardLevelAnimator.cancel();
        }
        this.tutorialsDialogueCloseButtonGroupWeakReference.get().setVisibility(View.GONE);
        this.tutorialsDialogueBGWeakReference.get().setVisibility(View.GONE);
        ((View)this.successMessagesViewWeakReference.get()).bringToFront();
        // A dim of 0f clears the background. The activity passed is null when no activity
        // reference was set.
        EagerEventDispatcher.dispatch(new DimBackgroundEvent(this, 0f, activityWeakReference!=null ? (Activity)activityWeakReference.get() : null));
    }

    @Override
    public void cancelTutorial() {
        // Dismisses without saving the finished flag, so the tutorial can appear again on a later
        // start.
        dismissTutorialViews();
    }

    public void completeTutorial(boolean isTapped){
        ((TutorialManager)this.tutorialManagerWeakReference.get()).logHardLevelTutorialComplete(isTapped);
        // The finished flag is saved before the views are dismissed.
        UserManager.sharedInstance().setUserHasFinishedHardLevelTutorial(true);
        UserManager.sharedInstance().saveUser();

        dismissTutorialViews();
    }

    public boolean isTutorialActive() {
        return tutorialActive;
    }

    /**
     * Records the event received and then checks whether the tutorial can begin.
     * @param event The event that is received
     */
    @Override
    public void onEvent(@NonNull Event event) {
        // With transitions enabled, whatever event arrives is treated as the start signal, and the
        // single registration is removed.
        if(PuzzleTransitionManager.isPuzzleTransitionManagerEnabled()) {
            EagerEventDispatcher.removeListener(R.string.event_puzzle_transition_in_complete, this);
        } else {
            // Each setup event is recorded and then unregistered. tryToStartTutorial runs after
            // each one but waits for both.
            if(event.getId() == R.string.event_setup_dish_event) {
                setupDishEventReceived = true;
                EagerEventDispatcher.removeListener(R.string.event_setup_dish_event, this);
            } else if (event.getId() == R.string.event_setup_answer_box_event) {
                setupAnswerBoxEventReceived = true;
                EagerEventDispatcher.removeListener(R.string.event_setup_answer_box_event, this);
            }
        }
        tryToStartTutorial();
    }

    @Override
    public void removeListeners() {
        super.removeListeners();

        // Removes all three registrations, whichever path was used.
        EagerEventDispatcher.removeListener(R.string.event_puzzle_transition_in_complete, this);
        EagerEventDispatcher.removeListener(R.string.event_setup_dish_event, this);
        EagerEventDispatcher.removeListener(R.string.event_setup_answer_box_event, this);
    }

    public void setActivityWeakReference(WeakReference<Activity> weakReference){
        this.activityWeakReference = weakReference;
    }

    public void setDimBackgroundValue(float val) {
        this.dimBackgroundValue = val;
    }

    public void setHardLevelTextViewWeakReference(WeakReference<View> weakReference){
        this.hardLevelTextViewWeakReference = weakReference;
    }

    public void setHardLevelViewWeakReference (WeakReference<View> weakReference) {
        this.hardLevelViewWeakReference = weakReference;
    }

    public void setHintsButtonFragmentViewWeakReference (WeakReference<View> weakReference) {
        this.hintsButtonFragmentViewWeakReference = weakReference;
    }

    public void setSuccessMessagesViewWeakReference(WeakReference<View> weakReference) {
        this.successMessagesViewWeakReference = weakReference;
    }

    public void setTutorialManagerWeakReference(WeakReference<TutorialManager> weakReference) {
        this.tutorialManagerWeakReference = weakReference;
    }

    /**
     * Starts the hard word tutorial given everything has been set.
     */
    public void tryToStartTutorial() {
        // Example: without transitions, a dish event alone leaves setupAnswerBoxEventReceived
        // false, so nothing happens until the answer box event also arrives.
        if(PuzzleTransitionManager.isPuzzleTransitionManagerEnabled() || (setupDishEventReceived && setupAnswerBoxEventReceived)) {
            // A user who already finished sees nothing, although the start events have already
            // been unregistered.
            if(!UserManager.sharedInstance().hasFinishedHardLevelTutorial()) {
                tutorialActive = true;
                GameHandler.sharedInstance().getAnalyticsManager().logTutorialStep(0, MetricsConstants.TutorialStep.HARD_LEVEL_START);
                ((TutorialManager)tutorialManagerWeakReference.get()).didStartTutorial();

                ConstraintLayout.LayoutParams tutorialsDialogueBGLayoutParams = (ConstraintLayout.LayoutParams)tutorialsDialogueBGWeakReference.get().getLayoutParams();
                // This bias is overwritten with 0.35 on the animated path.
                tutorialsDialogueBGLayoutParams.verticalBias = 0.68f;
                tutorialsDialogueBGWeakReference.get().setVisibility(View.VISIBLE);
                tutorialsDialogueBGWeakReference.get().bringToFront();

                EagerEventDispatcher.dispatch(new DimBackgroundEvent(this, this.dimBackgroundValue, activityWeakReference!=null ? (Activity)activityWeakReference.get() : null));
                // The dialogue is raised again after the dim event is dispatched, then the
                // hard-level views and hints button are raised above it.
                tutorialsDialogueBGWeakReference.get().setVisibility(View.VISIBLE);
                tutorialsDialogueBGWeakReference.get().bringToFront();

                ((View)this.hardLevelViewWeakReference.get()).bringToFront();
                ((View)this.hardLevelTextViewWeakReference.get()).bringToFront();
                ((View)this.hintsButtonFragmentViewWeakReference.get()).bringToFront();

                // The go button completes the tutorial and reports it as tapped.
                tutorialGoButton.get().setOnClickListener(v -> {
                    completeTutorial(true);
                });

                this.tutorialGoButtonTextWeakReference.get().setLocalizedText(R.string.manager_tutorial_got_it);
                // The close group stays hidden until the slide-in ends, or is shown at once when
                // animation is off.
                this.tutorialsDialogueCloseButtonGroupWeakReference.get().setVisibility(View.INVISIBLE);
                if(isAnimationEnabledForDevice) {
                    View dialogueView = tutorialsDialogueBGWeakReference.get();
                    ConstraintLayout.LayoutParams dialogLayoutParams = (ConstraintLayout.LayoutParams)dialogueView.getLayoutParams();
                    dialogLayoutParams.verticalBias = 0.35f;
                    // Starts the dialogue one full width off the left edge, e.g. width 800 begins
                    // at X -800 and slides to 0 over 500 ms.
                    dialogueView.setX(dialogueView.getWidth() * -1);
                    this.hardLevelAnimator = ObjectAnimator.ofFloat(dialogueView, View.X, dialogueView.getX(), 0);
                    this.hardLevelAnimator.setStartDelay(0);
                    this.hardLevelAnimator.setDuration(500L);
                    this.hardLevelAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Skips revealing the buttons if the tutorial was dismissed during the
                            // slide.
                            if (!tutorialActive) return;
                            tutorialsDialogueCloseButtonGroupWeakReference.get().setVisibility(View.VISIBLE);

                            // Both buttons start at a scale of 0.1 so the bounce can grow them
                            // from small.
                            tutorialGoButton.get().setScaleX(0.1f);
                            tutorialGoButton.get().setScaleY(0.1f);
                            tutorialGoButton.get().setVisibility(View.VISIBLE);
                            tutorialGoButton.get().bringToFront();
                            tutorialGoButtonTextWeakReference.get().setScaleX(0.1f);
                            tutorialGoButtonTextWeakReference.get().setScaleY(0.1f);
                            tutorialGoButtonTextWeakReference.get().setVisibility(View.VISIBLE);
                            tutorialGoButtonTextWeakReference.get().bringToFront();

                            ViewAnimationManager.animateBounceUpToView(tutorialGoButton.get(), 0L, 200, 80, 1.2f, false);
                            ViewAnimationManager.animateBounceUpToView(tutorialGoButtonTextWeakReference.get(), 0L, 200, 80, 1.2f, false);
                        }
                    });
                    this.hardLevelAnimator.start();
                } else {
                    // tutorialActive was set true above, so this branch always shows the buttons
                    // straight away.
                    if(tutorialActive) {
                        tutorialsDialogueBGWeakReference.get().bringToFront();
                        tutorialsDialogueCloseButtonGroupWeakReference.get().setVisibility(View.VISIBLE);

                        tutorialGoButton.get().setVisibility(View.VISIBLE);
                        tutorialGoButton.get().bringToFront();
                        tutorialGoButtonTextWeakReference.get().setVisibility(View.VISIBLE);
                        tutorialGoButtonTextWeakReference.get().bringToFront();
                    }
                }

                // On the animated path this runs while the dialogue is still sliding in.
                setupTextViewForTutorial(tutorialsDialogueTextViewWeakReference.get(), 14);
            }
        }
    }
}
