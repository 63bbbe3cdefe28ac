/*
 * Decides, on the first puzzle-ready event it receives, whether to show a tutorial dialog with
 * arrows pointing at the hints and shuffle buttons, using dialog views inherited from
 * BaseTutorialManager. The constructor listens for either the transition-complete event or the
 * dish-setup event, depending on whether PuzzleTransitionManager is enabled, and onEvent
 * unregisters after the first event. The tutorial starts only if the user has not started it and
 * the hint answer is "am" with no unlocked letters; a user who has already started it is marked
 * finished instead. The go button only notifies the listener, while completeTutorial persists both
 * user flags and hides everything.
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
import com.alvolor.wordxbeachandroid.fragments.LetterDishFragment;
import com.alvolor.sharedlibs.android.lib.appinfo.AppInfo;
import com.alvolor.wordxbeachandroid.managers.HintsManager;
import com.alvolor.wordxbeachandroid.managers.PuzzleTransitionManager;
import com.alvolor.wordxbeachandroid.managers.UserManager;
import com.alvolor.wordxbeachandroid.managers.ViewAnimationManager;
import com.alvolor.wordxbeachandroid.models.answers.Answer;
import com.alvolor.wordxbeachandroid.models.answers.AnswerState;
import com.alvolor.wordxbeachandroid.models.events.DimBackgroundEvent;
import com.alvolor.wordxbeachandroid.models.events.PuzzleTransitionInCompleteEvent;
import com.alvolor.wordxbeachandroid.models.tutorial.TutorialInfo;

import java.lang.ref.WeakReference;

public class ShuffleAndHintsTutorialManager extends BaseTutorialManager implements EventListener {

    public interface ShuffleAndHintsTutorialManagerListener{
        void pressedGotItFromShuffleAndHintsTutorialManager();
        void pressLeftArrowFromShuffleAndHintsTutorialManager();
        void pressRightArrowFromShuffleAndHintsTutorialManager();
        void answeredRightWordFromShuffleAndHintsTutorialManager();
        void answeredWrongWordFromShuffleAndHintsTutorialManager();
    }

    public enum ShuffleAndHintsTutorialStep{
        DISPLAY,
        COMPLETE
    }

    public ImageView hintsArrowImageView;
    public float hintsArrowStartX;
    public ImageView shuffleArrowImageView;
    public float shuffleArrowStartX;
    public AnimatorSet hintsArrowAnimatorSet;
    public AnimatorSet shuffleArrowAnimatorSet;
    public ObjectAnimator slideInAnimator;
    /**
     * Set by startShuffleAndHintsTutorial and cleared by hideTutorial and setTutorialInactive;
     * while false, the slide-in end callback skips its reveal.
     */
    public boolean tutorialActive = false;
    public float dimBackgroundValue;
    /**
     * Both of these flags are only ever set to true, in onEvent; together they gate the start of
     * the tutorial.
     */
    public boolean hasAmAnswer = false;
    public boolean noLettersUnlocked = false;
    /**
     * Set only by completeTutorial; after that, processAnswerState ignores answers and the
     * non-animated reveal is skipped.
     */
    public boolean tutorialCompleted = false;
    /**
     * True from construction and cleared only by completeTutorial.
     */
    public boolean tutorialTriggered;

    /**
     * Raw WeakReferences; each use casts the referent to the type its setter accepts.
     */
    public WeakReference shuffleButtonWeakReference;
    public WeakReference activityWeakReference;
    public WeakReference puzzleViewWeakReference;
    public WeakReference hintsButtonFragmentViewWeakReference;
    public WeakReference cheatFragmentWeakReference;
    public WeakReference letterDishFragmentWeakReference;
    public WeakReference hintsManagerWeakReference;
    public ShuffleAndHintsTutorialManagerListener listener;

    public ShuffleAndHintsTutorialManager(TutorialInfo tutorialInfo) {
        tutorialTriggered = true;
        setTutorialInfo(tutorialInfo);

        // Listen for dish set up so we can respond to it.
        if (PuzzleTransitionManager.isPuzzleTransitionManagerEnabled()) {
            EagerEventDispatcher.addListener(R.string.event_puzzle_transition_in_complete, this);
        }
        else {
            EagerEventDispatcher.addListener(R.string.event_setup_dish_event, this);
        }
    }

    public boolean isTutorialCompleted() {
        return tutorialCompleted;
    }
    public boolean isTutorialActive(){
        return tutorialActive;
    }
    public boolean isTutorialTriggered() {
        return tutorialTriggered;
    }


    /**********************************************************************************************************************
                                                    SETTERS
     **********************************************************************************************************************/

    public void setActivityWeakReference(WeakReference<Activity> activityWeakReference) {
        this.activityWeakReference = activityWeakReference;
    }

    public void setPuzzleViewWeakReference(WeakReference<ViewGroup> puzzleViewWeakReference) {
        this.puzzleViewWeakReference = puzzleViewWeakReference;
    }
    public void setHintsButtonFragmentViewWeakReference(WeakReference<View> hintsButtonFragmentViewWeakReference) {
        this.hintsButtonFragmentViewWeakReference = hintsButtonFragmentViewWeakReference;
    }
    public void setCheatFragmentReference(WeakReference<View> cheatFragmentWeakReference) {
        this.cheatFragmentWeakReference = cheatFragmentWeakReference;
    }
    public void setLetterDishFragmentWeakReference(WeakReference<LetterDishFragment> letterDishFragmentWeakReference) {
        this.letterDishFragmentWeakReference = letterDishFragmentWeakReference;
    }
    public void setHintsManagerWeakReference(WeakReference<HintsManager> hintsManagerWeakReference) {
        this.hintsManagerWeakReference = hintsManagerWeakReference;
    }
    public void setShuffleButtonWeakReference(WeakReference<View> shuffleButtonWeakReference) { this.shuffleButtonWeakReference = shuffleButtonWeakReference;}
    public void setDimBackgroundValue(float dimBackgroundValue) {
        this.dimBackgroundValue = dimBackgroundValue;
    }
    public void setListener(ShuffleAndHintsTutorialManagerListener listener) {
        this.listener = listener;
    }

    /**********************************************************************************************************************
                                            INSTANCE METHODS
     **********************************************************************************************************************/

    public void setTutorialInactive() {
        // Clears only the flag; views stay as they are, but a slide-in that is still running will
        // skip its reveal when it ends.
        tutorialActive = false;
    }

    public void startShuffleAndHintsTutorial() {
        tutorialActive = true;

        // DISPLAY runs before the arrows exist. This works because its slide-in end callback,
        // which uses both arrows, fires only after the 500 ms animation, and by then the code
        // below has created them.
        showTutorialStep(ShuffleAndHintsTutorialStep.DISPLAY);
        setupTextViewForTutorial(tutorialsDialogueTextViewWeakReference.get(), 14);

        // The arrow is built once, from the hints button's current bounds, and reused on later
        // starts.
        if (hintsArrowImageView == null) {
            float hintsButtonFragmentViewX = ((View)hintsButtonFragmentViewWeakReference.get()).getX();
            float hintsButtonFragmentViewY = ((View)hintsButtonFragmentViewWeakReference.get()).getY();
            int hintsButtonFragmentViewWidth  = ((View)hintsButtonFragmentViewWeakReference.get()).getWidth();
            int hintsButtonFragmentViewHeight = ((View)hintsButtonFragmentViewWeakReference.get()).getHeight();

            hintsArrowImageView = new ImageView(((View)hintsButtonFragmentViewWeakReference.get()).getContext());
            hintsArrowImageView.setBackgroundResource(R.drawable.arrow_tutorial);
            ((ViewGroup)puzzleViewWeakReference.get()).addView(hintsArrowImageView);

            // Example for a 100 px button at x 300: arrowImageWidth is 90 and the layout is 108 by
            // 90. Center X is 350, so hintsArrowStartX = 350 - 100 - 45 - 13.5 = 191.5, and the
            // arrow's right edge lands at 299.5, just left of the button.
            int arrowImageWidth = (int) (hintsButtonFragmentViewWidth * .9f);
            hintsArrowImageView.getLayoutParams().width = (int) (arrowImageWidth * 0.2f + arrowImageWidth);
            hintsArrowImageView.getLayoutParams().height = (int) arrowImageWidth;

            float hintsButtonViewCenterX = hintsButtonFragmentViewX + hintsButtonFragmentViewWidth / 2;
            float hintsButtonViewCenterY = hintsButtonFragmentViewY + hintsButtonFragmentViewHeight / 2;

            // Flip the arrow so it points the other way.
            hintsArrowImageView.setRotation(180f);
            // A 180° rotation flips both axes; scaling Y by -1 undoes the vertical flip, leaving a
            // pure horizontal mirror.
            hintsArrowImageView.setScaleY(-1f);


            // Place the arrow to the left of the hints button.
            hintsArrowStartX = hintsButtonViewCenterX - hintsButtonFragmentViewWidth - (arrowImageWidth * 0.5f) - (arrowImageWidth * 0.15f);
            // The arrow is arrowImageWidth tall, so subtracting half of it centers it vertically
            // on the button.
            float arrowImageY = hintsButtonViewCenterY - (arrowImageWidth * 0.5f);

            hintsArrowImageView.setY(arrowImageY);
        }
        // With animation, the arrow waits hidden for the slide-in to end; without it, the arrow is
        // placed at its start X and shown at once.
        if (isAnimationEnabledForDevice) {
            hintsArrowImageView.setVisibility(View.INVISIBLE);
        }
        else {
            hintsArrowImageView.setX(hintsArrowStartX);
            hintsArrowImageView.setVisibility(View.VISIBLE);
            hintsArrowImageView.bringToFront();
        }


        // Built lazily in the same way as the hints arrow, but from the shuffle button's bounds.
        if (shuffleArrowImageView == null) {
            float shuffleButtonFragmentViewX = ((View)shuffleButtonWeakReference.get()).getX();
            float shuffleButtonFragmentViewY = ((View)shuffleButtonWeakReference.get()).getY();
            int shuffleButtonFragmentViewWidth  = ((View)shuffleButtonWeakReference.get()).getWidth();
            int shuffleButtonFragmentViewHeight = ((View)shuffleButtonWeakReference.get()).getHeight();

            shuffleArrowImageView = new ImageView(((View)shuffleButtonWeakReference.get()).getContext());
            shuffleArrowImageView.setBackgroundResource(R.drawable.arrow_tutorial);
            ((ViewGroup)puzzleViewWeakReference.get()).addView(shuffleArrowImageView);

            int arrowImageWidth = (int) (shuffleButtonFragmentViewWidth * .9f);
            shuffleArrowImageView.getLayoutParams().width = (int) (arrowImageWidth * 0.2f + arrowImageWidth);
            shuffleArrowImageView.getLayoutParams().height = (int) arrowImageWidth;

            float shuffleButtonViewCenterX = shuffleButtonFragmentViewX + shuffleButtonFragmentViewWidth / 2;
            float shuffleButtonViewCenterY = shuffleButtonFragmentViewY + shuffleButtonFragmentViewHeight / 2;
            // With the same 100 px button at x 300: 350 + 100 - 22.5 + 13.5 = 441, which puts the
            // arrow 41 px right of the button's right edge.
            shuffleArrowStartX = shuffleButtonViewCenterX + shuffleButtonFragmentViewWidth - arrowImageWidth * 0.25f + (arrowImageWidth * 0.15f);
            float arrowImageY = shuffleButtonViewCenterY - (arrowImageWidth * 0.5f);

            shuffleArrowImageView.setY(arrowImageY);
        }
        if (isAnimationEnabledForDevice) {
            shuffleArrowImageView.setVisibility(View.INVISIBLE);
        }
        else {
            shuffleArrowImageView.setX(shuffleArrowStartX);
            shuffleArrowImageView.setVisibility(View.VISIBLE);
            shuffleArrowImageView.bringToFront();
        }

    }

    /**
     * DISPLAY shows the dialog and starts the reveal; COMPLETE hides the dialog and arrows and
     * makes the hints button visible again, plus the cheat view in debuggable builds.
     */
    public final void showTutorialStep(ShuffleAndHintsTutorialStep shuffleAndHintsTutorialStep) {
        switch (shuffleAndHintsTutorialStep) {

            case DISPLAY:

                View backgroundGroup = tutorialsDialogueBGWeakReference.get();
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) backgroundGroup.getLayoutParams();
                // Places the dialog at 35% of its vertical constraint range (0 is top, 1 is
                // bottom).
                layoutParams.verticalBias = 0.35f;
                backgroundGroup.setVisibility(View.VISIBLE);
                backgroundGroup.bringToFront();

                // Dims to dimBackgroundValue, then raises the hints and shuffle views above their
                // siblings; hideTutorial later sends 0.
                EagerEventDispatcher.dispatch(new DimBackgroundEvent(this, dimBackgroundValue, activityWeakReference != null ? (Activity)activityWeakReference.get() : null));

                ((View)hintsButtonFragmentViewWeakReference.get()).bringToFront();
                ((View)shuffleButtonWeakReference.get()).bringToFront();

                // The go button only reports to the listener and does not complete anything
                // itself, so the tutorial stays shown until completeTutorial or cancelTutorial is
                // called.
                tutorialGoButton.get().bringToFront();
                tutorialGoButton.get().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.pressedGotItFromShuffleAndHintsTutorialManager();
                        }
                    }
                });

                tutorialGoButtonTextWeakReference.get().bringToFront();
                tutorialGoButtonTextWeakReference.get().setLocalizedText(R.string.manager_tutorial_got_it);

                // HIDE these until we have the slide animation done.
                tutorialsDialogueCloseButtonGroupWeakReference.get().setVisibility(View.INVISIBLE);

                ((LetterDishFragment)letterDishFragmentWeakReference.get()).getView().bringToFront();

                if (isAnimationEnabledForDevice) {
                    final View slideInView = tutorialsDialogueBGWeakReference.get();
                    // Starts the dialog a full width past the left edge and slides it to X 0 over
                    // 500 ms; a cancel from hideTutorial still delivers onAnimationEnd.
                    slideInView.setX(-1 * slideInView.getWidth());
                    slideInView.bringToFront();
                    slideInAnimator = ObjectAnimator.ofFloat(slideInView, View.X, slideInView.getX(), 0);
                    slideInAnimator.setStartDelay(0);
                    slideInAnimator.setDuration(500);
                    slideInAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Skips the reveal once completeTutorial or hideTutorial has run.
                            if (tutorialCompleted || !tutorialActive) {
                                return;
                            }

                            // This should be revealed once the view text is shown.
                            tutorialsDialogueCloseButtonGroupWeakReference.get().setVisibility(View.VISIBLE);

                            // The button and label start at 1% scale; the bounce animations
                            // started below run from that state.
                            tutorialGoButton.get().setScaleX(0.01f);
                            tutorialGoButton.get().setScaleY(0.01f);
                            tutorialGoButton.get().setVisibility(View.VISIBLE);
                            tutorialGoButtonTextWeakReference.get().setVisibility(View.VISIBLE);
                            tutorialGoButtonTextWeakReference.get().setScaleX(0.01f);
                            tutorialGoButtonTextWeakReference.get().setScaleY(0.01f);
                            hintsArrowImageView.setVisibility(View.VISIBLE);
                            shuffleArrowImageView.setVisibility(View.VISIBLE);

                            // Both arrow loops begin only here, so the arrows stay still and
                            // hidden during the slide.
                            animateArrows();
                            ViewAnimationManager.animateBounceUpToView(tutorialGoButton.get(), 0, 200, 80, 1.2f, false);
                            ViewAnimationManager.animateBounceUpToView(tutorialGoButtonTextWeakReference.get(), 0, 200, 80, 1.2f, false);
                        }
                    });
                    slideInAnimator.start();
                }
                else {
                    // Without animation, the reveal happens immediately and is skipped only once
                    // the tutorial is completed.
                    if (!tutorialCompleted) {
                        tutorialsDialogueBGWeakReference.get().bringToFront();

                        // This should be revealed once the view text is shown.
                        tutorialsDialogueCloseButtonGroupWeakReference.get().setVisibility(View.VISIBLE);

                        tutorialGoButton.get().setVisibility(View.VISIBLE);
                        tutorialGoButtonTextWeakReference.get().setVisibility(View.VISIBLE);
                    }
                }
                break;

            case COMPLETE:
                // Hides views but leaves the dim in place; both callers follow with hideTutorial,
                // which clears it.
                tutorialsDialogueBGWeakReference.get().setVisibility(View.GONE);
                tutorialsDialogueCloseButtonGroupWeakReference.get().setVisibility(View.GONE);
                tutorialGoButtonTextWeakReference.get().setVisibility(View.GONE);
                tutorialGoButton.get().setVisibility(View.GONE);

                // Both arrows are created in the same call, so checking one covers both; before
                // any start, neither exists.
                if (hintsArrowImageView != null) {
                    hintsArrowImageView.setVisibility(View.GONE);
                    shuffleArrowImageView.setVisibility(View.GONE);
                }

                // The cheat view is shown only in debuggable builds, while the hints button view
                // is always made visible.
                if (AppInfo.debuggable()) {
                    ((View)cheatFragmentWeakReference.get()).setVisibility(View.VISIBLE);
                }
                ((View)hintsButtonFragmentViewWeakReference.get()).setVisibility(View.VISIBLE);
                break;

            default:
                break;
        };
    }

    /**
     * Does nothing when animation is disabled, so resumeRunningAnimations has no effect on such
     * devices.
     */
    public final void animateArrows() {

        if (!isAnimationEnabledForDevice) {
            return;
        }

        // Old sets are cancelled first so only one set moves each arrow, and X is reset to its
        // start value so repeated calls do not drift.
        cancelArrowAnimations();

        hintsArrowImageView.setX(hintsArrowStartX);
        int startPositionHints = (int) (hintsArrowImageView.getX());
        // The hints arrow moves right by 15% of its width, toward its button; for start 191 and
        // width 108, the end is (int)(16.2 + 191) = 207.
        int endPositionHints = (int) (hintsArrowImageView.getWidth() * .15f + startPositionHints);
        hintsArrowAnimatorSet = ViewAnimationManager.animateMoveSideways(hintsArrowImageView, startPositionHints, endPositionHints, 300, 200);
        hintsArrowAnimatorSet.start();

        shuffleArrowImageView.setX(shuffleArrowStartX);
        int startPositionShuffle = (int) (shuffleArrowImageView.getX());
        // The shuffle arrow moves left by the same share, which also brings it toward its button.
        int endPositionShuffle = (int) (startPositionShuffle - (shuffleArrowImageView.getWidth() * .15f));
        shuffleArrowAnimatorSet = ViewAnimationManager.animateMoveSideways(shuffleArrowImageView, startPositionShuffle, endPositionShuffle, 300, 200);
        shuffleArrowAnimatorSet.start();
    }


    /**
     * Clears the flag before cancelling the slide-in, so the end callback that cancel triggers
     * skips its reveal. Hides no views itself; both callers run showTutorialStep(COMPLETE) first.
     */
    public final void hideTutorial() {
        tutorialActive = false;

        if (slideInAnimator != null) {
            slideInAnimator.cancel();
        }

        EagerEventDispatcher.dispatch(new DimBackgroundEvent(this, 0, activityWeakReference != null ? (Activity)activityWeakReference.get() : null));

        // cancelArrowAnimations nulls both sets, so a later animateArrows starts fresh ones.
        cancelArrowAnimations();
    }

    public final void cancelArrowAnimations() {
        if (hintsArrowAnimatorSet != null) {
            hintsArrowAnimatorSet.cancel();
            hintsArrowAnimatorSet = null;
        }

        if (shuffleArrowAnimatorSet != null) {
            shuffleArrowAnimatorSet.cancel();
            shuffleArrowAnimatorSet = null;
        }
    }

    /**
     * Leaves any slide-in running; its end callback restarts the arrows if the tutorial is still
     * active.
     */
    public void stopRunningAnimations() {
        cancelArrowAnimations();
    }

    @Override
    public void onEvent(@NonNull Event event) {

        // Evaluates the start criteria only for a user without the started flag; a user who has it
        // goes straight to completeTutorial.
        if (!UserManager.sharedInstance().hasStartedShuffleAndHintsTutorial()) {
            if (hintsManagerWeakReference != null) {
                ((HintsManager) hintsManagerWeakReference.get()).createAnswerDictionary();
                Answer answer = ((HintsManager) hintsManagerWeakReference.get()).getAnswerToUnlockHint();
                // Example: answer "am" with 0 unlocked letters sets both flags and the tutorial
                // starts; "am" with 1 unlocked letter sets only hasAmAnswer, so nothing starts.
                if (answer != null && answer.answerString.equals("am")) {
                    hasAmAnswer = true;
                    if (answer.numOfUnlockedLetters == 0) {
                        noLettersUnlocked = true;
                    }
                }
            }

            if (hasAmAnswer && noLettersUnlocked) {
                startShuffleAndHintsTutorial();
            }
        }
        else {
            // The tutorial has already been started.
            completeTutorial();
        }

        // Don't need to keep listening now that the initial level draw for tutorial criteria is done.
        if (event instanceof PuzzleTransitionInCompleteEvent) {
            // Removes the listener for whichever event arrived; since the constructor registered
            // only that id, this ends listening after the first event.
            EagerEventDispatcher.removeListener(R.string.event_puzzle_transition_in_complete, this);
        }
        else {
            EagerEventDispatcher.removeListener(R.string.event_setup_dish_event, this);
        }
    }


    public void resumeRunningAnimations() {
        // Restarts both arrow loops from their start positions, but only when animation is
        // enabled.
        animateArrows();
    }

    @Override
    public void cancelTutorial() {
        // Hides the views and the dim without setting tutorialCompleted or any user flag, so a
        // later instance can still start the tutorial from onEvent.
        showTutorialStep(ShuffleAndHintsTutorialStep.COMPLETE);
        hideTutorial();
    }

    /**
     * Marks started and finished together, so onEvent in later instances takes the
     * completeTutorial branch and processAnswerState ignores answers from now on.
     */
    public void completeTutorial() {
        tutorialTriggered = false;
        tutorialCompleted = true;

        UserManager.sharedInstance().setUserHasStartedShuffleAndHintsTutorial(true);
        UserManager.sharedInstance().setUserHasFinishedShuffleAndHintsTutorial(true);
        UserManager.sharedInstance().saveUser();

        showTutorialStep(ShuffleAndHintsTutorialStep.COMPLETE);
        hideTutorial();
    }

    /**
     * Forwards only correct answers, and only until the tutorial is completed; incorrect answers
     * produce no callback.
     */
    public void processAnswerState(AnswerState answerState) {

        if (isTutorialCompleted()) {
            return;
        }
        if (listener != null) {
            if (answerState.isCorrect) {
                listener.answeredRightWordFromShuffleAndHintsTutorialManager();
            }
        }
    }

    @Override
    public void removeListeners() {
        super.removeListeners();

        EagerEventDispatcher.removeListener(R.string.event_puzzle_transition_in_complete, this);
        EagerEventDispatcher.removeListener(R.string.event_setup_dish_event, this);
    }
}
