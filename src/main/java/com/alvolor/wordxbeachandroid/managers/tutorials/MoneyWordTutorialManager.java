/*
 * Runs the tutorial that points out the money word in the answer box. Once the puzzle is ready it
 * dims the screen, raises the answer box above the dim with its non-money-word rows darkened, and
 * slides in a dialogue whose button finishes the tutorial. Readiness comes from events registered
 * in the constructor: either a single puzzle-transition-complete event, or both the dish setup and
 * answer box setup events, depending on whether the transition manager is enabled.
 * completeTutorial logs the finish, persists that the user is done, and dismisses; cancelTutorial
 * only dismisses and leaves the finished flag unset. The view references must be set through the
 * setters before the readiness events arrive, since most are dereferenced without null checks.
 */
package com.alvolor.wordxbeachandroid.managers.tutorials;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alvolor.sharedlibs.event.EagerEventDispatcher;
import com.alvolor.sharedlibs.event.Event;
import com.alvolor.sharedlibs.event.EventListener;
import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.fragments.AnswerBoxFragment;
import com.alvolor.wordxbeachandroid.managers.MetricsConstants;
import com.alvolor.wordxbeachandroid.managers.PuzzleTransitionManager;
import com.alvolor.wordxbeachandroid.managers.UserManager;
import com.alvolor.wordxbeachandroid.managers.ViewAnimationManager;
import com.alvolor.wordxbeachandroid.models.events.DimBackgroundEvent;
import com.alvolor.wordxbeachandroid.models.tutorial.TutorialInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class MoneyWordTutorialManager extends BaseTutorialManager implements EventListener {
    /**
     * Starts true and is cleared only on dismissal; read through isTutorialTriggered.
     */
    boolean triggered = true;
    /**
     * True from a successful start until dismissal; the slide-end callback checks it.
     */
    boolean active = false;

    WeakReference<Activity> activityWeakReference = null;
    WeakReference<TutorialManager> tutorialManagerWeakReference = null;

    float dimAlpha = 0f;

    private WeakReference<View> touchReceiverWeakReference;

    private WeakReference<View> successMessagesViewWeakReference;
    private WeakReference<AnswerBoxFragment> answerBoxFragmentWeakReference;

    public MoneyWordListener mMoneyWordListener;

    private ObjectAnimator slideAnimator;

    /**
     * When the transition manager is off, the tutorial waits for both flags, which onEvent sets in
     * whichever order the events arrive.
     */
    boolean dishSetupReceived = false;
    boolean answerBoxSetupReceived = false;

    public MoneyWordTutorialManager(TutorialInfo tutorialInfo) {
        setTutorialInfo(tutorialInfo);

        // Which events are registered depends on the transition setting at construction time;
        // removeListeners later removes all three regardless.
        if (PuzzleTransitionManager.isPuzzleTransitionManagerEnabled()) {
            EagerEventDispatcher.addListener(R.string.event_puzzle_transition_in_complete, this);
        } else {
            EagerEventDispatcher.addListener(R.string.event_setup_dish_event, this);
            EagerEventDispatcher.addListener(R.string.event_setup_answer_box_event, this);
        }

        ArrayList<WeakReference<ConstraintLayout>> wordBoxHolderViewWeakReferences = new ArrayList<>();
    }

    @Override
    public void removeListeners() {
        super.removeListeners();

        EagerEventDispatcher.removeListener(R.string.event_puzzle_transition_in_complete, this);
        EagerEventDispatcher.removeListener(R.string.event_setup_dish_event, this);
        EagerEventDispatcher.removeListener(R.string.event_setup_answer_box_event, this);
    }

    /**
     * Each event unregisters its own listener so it is handled only once, and then a start is
     * attempted. For example, with transitions off, a dish event alone sets one flag and
     * tryToStartTutorial returns; the answer box event then sets the second flag and the tutorial
     * shows.
     */
    @Override
    public void onEvent(@NonNull Event event) {
        if (PuzzleTransitionManager.isPuzzleTransitionManagerEnabled()) {
            EagerEventDispatcher.removeListener(R.string.event_puzzle_transition_in_complete, this);
        }
        else {
            if (event.getId() == R.string.event_setup_dish_event) {
                dishSetupReceived = true;
                EagerEventDispatcher.removeListener(R.string.event_setup_dish_event, this);
            }
            else if (event.getId() == R.string.event_setup_answer_box_event) {
                answerBoxSetupReceived = true;
                EagerEventDispatcher.removeListener(R.string.event_setup_answer_box_event, this);
            }
        }
        tryToStartTutorial();
    }

    public void setTutorialManagerWeakReference(WeakReference<TutorialManager> tm) {
        tutorialManagerWeakReference = tm;
    }

    public void setActivityWeakReference(WeakReference<Activity> activity) {
        activityWeakReference = activity;
    }

    public interface  MoneyWordListener {
        void pressedGotItFromMoneyWordTutorialManager();
    }

    public void setMoneyWordTutorialTouchReceiver(WeakReference<View> mw) {
        this.touchReceiverWeakReference = mw;
    }

    public void setMoneyWordListener(MoneyWordListener moneyWordListener) {
        mMoneyWordListener = moneyWordListener;
    }

    public void setSuccessMessagesViewWeakReference(WeakReference<View> successMessagesView) {
        successMessagesViewWeakReference = successMessagesView;
    }

    public void setAnswerBoxFragmentWeakReference(WeakReference<AnswerBoxFragment> answerBoxFragment) {
        this.answerBoxFragmentWeakReference = answerBoxFragment;
    }


    /**
     * Hides the touch receiver and dismisses without logging or saving the finished flag.
     */
    @Override
    public void cancelTutorial() {
        touchReceiverWeakReference.get().setOnClickListener(null);
        touchReceiverWeakReference.get().setVisibility(View.GONE);

        dismissTutorial();
    }

    /**
     * tutorialManagerWeakReference must be set. The finish is logged before the flag is persisted
     * and the views are dismissed.
     */
    public void completeTutorial() {
        tutorialManagerWeakReference.get().logMoneyWordTutorialComplete();

        touchReceiverWeakReference.get().setOnClickListener(null);
        touchReceiverWeakReference.get().setVisibility(View.GONE);
        UserManager.sharedInstance().setUserHasFinishedMoneyWordTutorial(true);
        UserManager.sharedInstance().saveUser();

        dismissTutorial();
    }

    /**
     * Shared teardown for complete and cancel. active is cleared before the slide is cancelled, so
     * the end callback fired by cancel returns early. The rows are then brightened, the dialogue
     * hidden, the success messages view raised and the dim cleared with alpha 0.
     */
    private void dismissTutorial() {
        triggered = false;
        active = false;

        if (slideAnimator != null) {
            slideAnimator.cancel();
        }

        answerBoxFragmentWeakReference.get().brightenAllLetterBoxRows();

        tutorialsDialogueCloseButtonGroupWeakReference.get().setVisibility(View.GONE);
        tutorialsDialogueBGWeakReference.get().setVisibility(View.GONE);
        successMessagesViewWeakReference.get().bringToFront();

        WeakReference<Activity> a = activityWeakReference;
        Activity activity = null;
        if (a != null) {
            activity = a.get();
        }

        DimBackgroundEvent dimBackgroundEvent = new DimBackgroundEvent(this, 0f, activity);
        EagerEventDispatcher.dispatch(dimBackgroundEvent);
    }

    public boolean isTutorialActive() {
        return active;
    }

    public boolean isTutorialTriggered() {
        return triggered;
    }


    /**
     * Returns quietly unless the puzzle is ready, the user hasn't finished this tutorial, and the
     * answer box fragment still exists with a created view. Only then does it mark itself active
     * and log the start step.
     */
    public void tryToStartTutorial() {
        if (PuzzleTransitionManager.isPuzzleTransitionManagerEnabled() == false
            && (answerBoxSetupReceived == false || dishSetupReceived == false)) {

            return;
        }

        if (UserManager.sharedInstance().hasFinishedMoneyWordTutorial()) {
            return;
        }

        if (answerBoxFragmentWeakReference == null || answerBoxFragmentWeakReference.get() == null) {
            return;
        }

        if (answerBoxFragmentWeakReference.get().getView() == null) {
            return;
        }

        active = true;

        GameHandler.sharedInstance().getAnalyticsManager().logTutorialStep(0, MetricsConstants.TutorialStep.MONEY_WORD_START);

        // The touch receiver is shown with an empty click listener, which makes it clickable, so
        // it takes taps that would otherwise reach the views behind it. It is hidden again on
        // complete or cancel.
        touchReceiverWeakReference.get().setVisibility(View.VISIBLE);
        touchReceiverWeakReference.get().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        ConstraintLayout dialogueBackground = (ConstraintLayout) tutorialsDialogueBGWeakReference.get();

        ConstraintLayout.LayoutParams dPLayoutParams = (ConstraintLayout.LayoutParams)dialogueBackground.getLayoutParams();
        // A bias of 0.68 places the dialogue below the vertical centre.
        dPLayoutParams.verticalBias = .68f;

        dialogueBackground.setVisibility(View.VISIBLE);
        dialogueBackground.bringToFront();

        WeakReference<Activity> a = activityWeakReference;
        Activity activity = null;
        if (a != null) {
            activity = a.get();
        }

        DimBackgroundEvent dimBackgroundEvent = new DimBackgroundEvent(this, dimAlpha, activity);
        EagerEventDispatcher.dispatch(dimBackgroundEvent);

        tutorialsDialogueBGWeakReference.get().setVisibility(View.VISIBLE);
        tutorialsDialogueBGWeakReference.get().bringToFront();

        // Brought to the front after the dialogue background, so it draws above it when they share
        // a parent. Rows without the money word are dimmed here and brightened again in
        // dismissTutorial.
        answerBoxFragmentWeakReference.get().getView().bringToFront();
        answerBoxFragmentWeakReference.get().dimNoneMoneyWordLetterBoxRows();

        // The press completes the tutorial first and then tells the listener.
        tutorialGoButton.get().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                completeTutorial();
                if (mMoneyWordListener != null) {
                    mMoneyWordListener.pressedGotItFromMoneyWordTutorialManager();
                }
            }
        });

        tutorialGoButtonTextWeakReference.get().setLocalizedText(R.string.manager_tutorial_got_it);

        tutorialsDialogueCloseButtonGroupWeakReference.get().setVisibility(View.INVISIBLE);

        // Animated path: the dialogue starts one full width off to the left and slides to X 0 over
        // 500 ms; the buttons are revealed and bounced in only if the tutorial is still active
        // when the slide ends.
        if (isAnimationEnabledForDevice) {
            ConstraintLayout dialogBG = (ConstraintLayout) tutorialsDialogueBGWeakReference.get();
            dialogBG.setX(dialogBG.getWidth() * -1);
            slideAnimator =
                    ObjectAnimator.ofFloat(dialogBG,
                            View.X,
                            dialogBG.getX(),
                            0);


            // slide the dialog in from the left edge
            slideAnimator.setStartDelay(0);
            slideAnimator.setDuration(500);

            slideAnimator.addListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationEnd(Animator animation) {

                    // Dismissal during the slide cancels it, which still delivers this callback;
                    // the check stops the buttons from reappearing.
                    if (active == false) {
                        return;
                    }

                    tutorialsDialogueCloseButtonGroupWeakReference.get().setVisibility(View.VISIBLE);
                    tutorialGoButton.get().setScaleX(.1f);
                    tutorialGoButton.get().setScaleY(.1f);
                    tutorialGoButton.get().setVisibility(View.VISIBLE);
                    tutorialGoButton.get().bringToFront();

                    tutorialGoButtonTextWeakReference.get().setScaleX(.1f);
                    tutorialGoButtonTextWeakReference.get().setScaleY(.1f);
                    tutorialGoButtonTextWeakReference.get().setVisibility(View.VISIBLE);
                    tutorialGoButtonTextWeakReference.get().bringToFront();

                    ViewAnimationManager.animateBounceUpToView(tutorialGoButton.get(), 0, 200, 80, 1.2f, false);
                    ViewAnimationManager.animateBounceUpToView(tutorialGoButtonTextWeakReference.get(), 0, 200, 80, 1.2f, false);

                }

            });

            // Start the animation
            slideAnimator.start();
        }
        else {
            // Without animation, the controls appear immediately.
            if (active == true) {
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

    public void setDimBackgroundValue(float dimValue) {
        dimAlpha = dimValue;
    }

    public void setGrayOverlayViewWeakReference(WeakReference<ViewGroup> vg) {

    }

    public void setPuzzleViewWeakReference(WeakReference<ViewGroup> puzzleViewGroup) {

    }
}
