/*
 * Shows the in-game flare tutorial once three setup gates are open: the puzzle transition (already
 * open when transitions are off), the letter dish setup and the answer box setup. Each event it
 * receives unsubscribes itself and posts tryToStartTutorial to the UI thread. That method runs in
 * two passes: the first marks the tutorial active, grants one flare and asks the listener to set
 * the flare up; a later call, with tutorialActive already true, dims the screen, highlights the
 * flare answers' letter boxes and slides the dialogue in. Pressing the go button completes the
 * tutorial, saves that on the user and dismisses the overlay, while cancelTutorial only dismisses.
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
import com.alvolor.wordxbeachandroid.fragments.AnswerBoxFragment;
import com.alvolor.wordxbeachandroid.managers.PuzzleTransitionManager;
import com.alvolor.wordxbeachandroid.managers.UserManager;
import com.alvolor.wordxbeachandroid.managers.ViewAnimationManager;
import com.alvolor.wordxbeachandroid.models.answers.Answer;
import com.alvolor.wordxbeachandroid.models.events.DimBackgroundEvent;
import com.alvolor.wordxbeachandroid.models.tutorial.TutorialInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class FlareGameScreenTutorialManager extends BaseTutorialManager implements EventListener{

    /**
     * When null, tryToStartTutorial skips the flare setup request and goes straight to the display
     * pass.
     */
    public FlareGameScreenTutorialManagerListener listener;

    public WeakReference<Activity> activityWeakReference;
    public WeakReference<AnswerBoxFragment> answerBoxFragmentWeakReference;
    public WeakReference<View> successMessagesViewWeakReference;
    public WeakReference<TutorialManager> tutorialManagerWeakReference;
    /**
     * Dim level sent in DimBackgroundEvent when the dialogue is shown; dismissTutorial sends 0.0f
     * to lift it.
     */
    public float dimBackgroundValue;

    /**
     * Readiness gates set by onEvent; tryToStartTutorial does nothing until all three are true.
     */
    public boolean puzzleTransitionComplete = false;
    public boolean dishSetupComplete = false;
    public boolean answerBoxSetupComplete = false;
    /**
     * Set on the first pass of tryToStartTutorial and again when the dialogue shows; cleared by
     * dismissTutorial, which makes the slide-in end callback skip revealing the buttons.
     */
    public boolean tutorialActive = false;

    public ObjectAnimator animator; //Slide-in animation for the tutorial dialogue

    public FlareGameScreenTutorialManager(TutorialInfo tutorialInfo){
        this.setTutorialInfo(tutorialInfo);

        // With transitions disabled, no transition-complete event is listened for, so that gate
        // starts open.
        if (PuzzleTransitionManager.isPuzzleTransitionManagerEnabled()) {
            EagerEventDispatcher.addListener(R.string.event_puzzle_transition_in_complete, this);
        } else {
            puzzleTransitionComplete = true;
        }

        // These subscriptions are dropped one by one in onEvent as each event arrives, or all
        // together in removeListeners.
        EagerEventDispatcher.addListener(R.string.event_setup_dish_event, this);
        EagerEventDispatcher.addListener(R.string.event_setup_answer_box_event, this);
        EagerEventDispatcher.addListener(R.string.event_setup_flare_money_word, this);
    }

    /**
     * Clearing tutorialActive before cancelling the animator makes the end callback that cancel
     * triggers return before showing the close group and go button. Expects the answer box
     * fragment and success messages view references to be set and reachable; the 0.0f dim event at
     * the end lifts the background dim.
     */
    public final void dismissTutorial() {
        tutorialActive = false;

        if (animator != null) {
            animator.cancel();
        }

        answerBoxFragmentWeakReference.get().brightenAllLetterBoxRows();
        tutorialsDialogueCloseButtonGroupWeakReference.get().setVisibility(View.GONE);
        tutorialsDialogueBGWeakReference.get().setVisibility(View.GONE);
        successMessagesViewWeakReference.get().bringToFront();
        Activity activity = null;

        if (activityWeakReference != null) {
            activity = activityWeakReference.get();
        }

        EagerEventDispatcher.dispatch(new DimBackgroundEvent(this, 0.0f, activity));
    }

    @Override
    public void cancelTutorial() {
        dismissTutorial();
    }

    /**
     * Logs completion through the TutorialManager, then saves the finished flag on the user, so
     * later tryToStartTutorial calls return at the user check before any display work.
     */
    public void completeTutorial(){
        tutorialManagerWeakReference.get().logFlareGameScreenTutorialComplete();

        UserManager.sharedInstance().setUserHasFinishedFlareGameScreenTutorial(true);
        UserManager.sharedInstance().saveUser();

        dismissTutorial();
    }

    public boolean isTutorialActive() {
        return this.tutorialActive;
    }

    @Override
    public void onEvent(@NonNull Event event) {
        // Each known event opens its gate and unsubscribes from itself; the flare money word event
        // opens no gate but still leads to another start attempt below.
        if(event.getId() == R.string.event_puzzle_transition_in_complete){
            puzzleTransitionComplete = true;
            EagerEventDispatcher.removeListener(R.string.event_puzzle_transition_in_complete, this);
        }else if(event.getId() == R.string.event_setup_dish_event){
            dishSetupComplete = true;
            EagerEventDispatcher.removeListener(R.string.event_setup_dish_event, this);
        }else if(event.getId() == R.string.event_setup_answer_box_event){
            answerBoxSetupComplete = true;
            EagerEventDispatcher.removeListener(R.string.event_setup_answer_box_event, this);
        }else if(event.getId() == R.string.event_setup_flare_money_word){
            EagerEventDispatcher.removeListener(R.string.event_setup_flare_money_word, this);
        }

        // Every event, known or not, ends in a start attempt; with no activity set or the activity
        // collected, the attempt is dropped and nothing retries until the next event.
        Activity activity = null;

        if (activityWeakReference != null) {
            activity = activityWeakReference.get();
        }

        if (activity == null) return;

        final Activity currentActivity = activity;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Skips the attempt if the activity began finishing between posting and running.
                if (currentActivity.isFinishing()) return;
                tryToStartTutorial();
            }
        });
    }

    @Override
    public void removeListeners() {
        super.removeListeners();

        // Mirrors the constructor, which subscribed to the transition event only when transitions
        // are enabled.
        if (PuzzleTransitionManager.isPuzzleTransitionManagerEnabled()) {
            EagerEventDispatcher.removeListener(R.string.event_puzzle_transition_in_complete, this);
        }
        EagerEventDispatcher.removeListener(R.string.event_setup_dish_event, this);
        EagerEventDispatcher.removeListener(R.string.event_setup_answer_box_event, this);
        EagerEventDispatcher.removeListener(R.string.event_setup_flare_money_word, this);
    }

    public void setActivityWeakReference(WeakReference<Activity> activityWeakReference) {
        this.activityWeakReference = activityWeakReference;
    }

    public void setAnswerBoxFragmentWeakReference(WeakReference<AnswerBoxFragment> answerBoxFragmentWeakReference) {
        this.answerBoxFragmentWeakReference = answerBoxFragmentWeakReference;
    }

    public void setDimBackgroundValue(float dimBackgroundValue) {
        this.dimBackgroundValue = dimBackgroundValue;
    }

    public void setFlareGameScreenTutorialManagerListener(FlareGameScreenTutorialManagerListener listener) {
        this.listener = listener;
    }

    public void setSuccessMessagesViewWeakReference(WeakReference<View> successMessagesViewWeakReference) {
        this.successMessagesViewWeakReference = successMessagesViewWeakReference;
    }

    public void setTutorialManagerWeakReference(WeakReference<TutorialManager> tutorialManagerWeakReference) {
        this.tutorialManagerWeakReference = tutorialManagerWeakReference;
    }

    public void tryToStartTutorial(){
        // Example: after the transition and answer box events but before the dish event,
        // dishSetupComplete is still false and the call returns here.
        if(!puzzleTransitionComplete || !answerBoxSetupComplete || !dishSetupComplete) {
            return;
        }

        // A user who already finished this tutorial, or a disabled flare manager, means nothing is
        // shown.
        if (UserManager.sharedInstance().hasFinishedFlareGameScreenTutorial()
                || !GameHandler.sharedInstance().getFlareManager().isFlareManagerEnabled()) {
            return;
        }

        // First pass: marks the tutorial active, adds one flare, asks the listener for flare setup
        // and returns. On a later call tutorialActive is already true, so this branch is skipped
        // and the display code runs; it is also skipped when the flare manager is already active
        // or there is no listener.
        if (!tutorialActive && !GameHandler.sharedInstance().getFlareManager().isActive() && listener != null) {
            tutorialActive = true;
            GameHandler.sharedInstance().getFlareManager().addFlareCount(1);
            listener.requestForFlareSetup();
            return;
        }

        // The display pass needs every view it touches; if any reference is unset or collected it
        // returns without changing tutorialActive, so a later call can try again.
        if (activityWeakReference == null || activityWeakReference.get() == null
                || answerBoxFragmentWeakReference == null
                || answerBoxFragmentWeakReference.get() == null
                || answerBoxFragmentWeakReference.get().getView() == null
                || tutorialManagerWeakReference == null
                || tutorialManagerWeakReference.get() == null
                || successMessagesViewWeakReference == null
                || successMessagesViewWeakReference.get() == null) {
            return;
        }

        tutorialActive = true;

        View tutorialBackgroundView = tutorialsDialogueBGWeakReference.get();

        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) tutorialBackgroundView.getLayoutParams();
        // Places the dialogue 68% of the way down its vertical constraint range.
        params.verticalBias = 0.68f;

        tutorialBackgroundView.setVisibility(View.VISIBLE);
        tutorialBackgroundView.bringToFront();

        Activity activity = null;

        if (activityWeakReference != null) {
            activity = activityWeakReference.get();
        }

        //Dim background
        EagerEventDispatcher.dispatch(new DimBackgroundEvent(this, dimBackgroundValue, activity));

        tutorialsDialogueBGWeakReference.get().setVisibility(View.VISIBLE);
        tutorialsDialogueBGWeakReference.get().bringToFront();
        // Raises the answer box above the dialogue background so its highlighted letter boxes stay
        // in view.
        answerBoxFragmentWeakReference.get().getView().bringToFront();

        // Dimming every row and then brightening only the flare answers' boxes leaves just those
        // boxes highlighted.
        answerBoxFragmentWeakReference.get().dimAllLetterBoxRows();
        ArrayList<Answer> flareAnswers = GameHandler.sharedInstance().getFlareManager().getFlareAnswers();
        answerBoxFragmentWeakReference.get().brightenLetterBoxForAnswers(flareAnswers);
        // The tutorial is completed and saved before the listener hears of the press.
        tutorialGoButton.get().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                completeTutorial();

                if (listener != null) {
                    listener.pressedGotItButtonFromFlareGameScreenTutorial();
                }
            }
        });

        tutorialGoButtonTextWeakReference.get().setLocalizedText(R.string.manager_tutorial_got_it);
        // The close group stays hidden until the slide-in ends, or is shown at once below when
        // animations are off.
        tutorialsDialogueCloseButtonGroupWeakReference.get().setVisibility(View.INVISIBLE);

        if(isAnimationEnabledForDevice) {
            final View view = tutorialsDialogueBGWeakReference.get();
            // Starts the dialogue one full width left of its place: a 900 px wide view starts at x
            // = -900 and slides to 0 over 500 ms.
            view.setX(view.getWidth() * -1);
            animator = ObjectAnimator.ofFloat(view, View.X, view.getX(), 0);
            animator.setStartDelay(0);
            animator.setDuration(500);

            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Skips the reveal when the tutorial was dismissed during the slide or by
                    // cancelling it.
                    if(!tutorialActive){
                        return;
                    }

                    tutorialsDialogueCloseButtonGroupWeakReference.get().setVisibility(View.VISIBLE);

                    // Buttons start at 10% scale so the bounce animation grows them into view.
                    tutorialGoButton.get().setScaleX(0.1f);
                    tutorialGoButton.get().setScaleY(0.1f);
                    tutorialGoButton.get().setVisibility(View.VISIBLE);
                    tutorialGoButton.get().bringToFront();

                    tutorialGoButtonTextWeakReference.get().setScaleX(0.1f);
                    tutorialGoButtonTextWeakReference.get().setScaleY(0.1f);
                    tutorialGoButtonTextWeakReference.get().setVisibility(View.VISIBLE);
                    tutorialGoButtonTextWeakReference.get().bringToFront();

                    ViewAnimationManager.animateBounceUpToView(tutorialGoButton.get(), 0, 200, 80, 1.2f, false);
                    ViewAnimationManager.animateBounceUpToView(tutorialGoButtonTextWeakReference.get(), 0, 200, 80, 1.2f, false);
                }
            });

            animator.start();
        } else {
            if(tutorialActive){
                tutorialsDialogueBGWeakReference.get().bringToFront();
                tutorialsDialogueCloseButtonGroupWeakReference.get().setVisibility(View.VISIBLE);

                tutorialGoButton.get().setVisibility(View.VISIBLE);
                tutorialGoButton.get().bringToFront();

                tutorialGoButtonTextWeakReference.get().setVisibility(View.VISIBLE);
                tutorialGoButtonTextWeakReference.get().bringToFront();
            }
        }

        setupTextViewForTutorial(tutorialsDialogueTextViewWeakReference.get(), 14);
    }

    /**
     * Callbacks from this manager: the go button press, and the flare setup request made on the
     * first start pass.
     */
    public interface FlareGameScreenTutorialManagerListener {
        void pressedGotItButtonFromFlareGameScreenTutorial();
        void requestForFlareSetup();
    }
}
