/*
 * Runs a two-step intro tutorial that guides the player to spell "us" and "sun" in the current
 * puzzle. Views and fragments are handed in through setters as weak references. A
 * SetupAnswerBoxEvent triggers checkAndStartIntroTutorial, which validates them, dims the
 * background, starts step one on "us" and slides the dialogue in before showing the guide circle.
 * processAnswerState handles found answers: the first one ends step one, switches currentStep to
 * the other word and starts a five-second guideTimer whose finish starts step two for that word;
 * the next one completes the tutorial and saves the user flag. The step objects call back through
 * IntroTutorialStepDelegate to read and set state here.
 */
package com.alvolor.wordxbeachandroid.managers.tutorials;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.alvolor.sharedlibs.KaErrorLogHelper;
import com.alvolor.sharedlibs.event.EagerEventDispatcher;
import com.alvolor.sharedlibs.event.EventListener;
import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.customviews.KATextView;
import com.alvolor.wordxbeachandroid.fragments.AnswerBoxFragment;
import com.alvolor.wordxbeachandroid.fragments.LetterDishFragment;
import com.alvolor.sharedlibs.android.lib.appinfo.AppInfo;
import com.alvolor.wordxbeachandroid.helpers.KWBTimer;
import com.alvolor.wordxbeachandroid.helpers.StringResourceHelper;
import com.alvolor.wordxbeachandroid.interfaces.IntroTutorialStepDelegate;
import com.alvolor.wordxbeachandroid.managers.MetricsConstants;
import com.alvolor.wordxbeachandroid.managers.UserManager;
import com.alvolor.wordxbeachandroid.models.answers.Answer;
import com.alvolor.wordxbeachandroid.models.answers.AnswerState;
import com.alvolor.wordxbeachandroid.models.events.DimBackgroundEvent;
import com.alvolor.wordxbeachandroid.models.events.SetupAnswerBoxEvent;
import com.alvolor.wordxbeachandroid.models.puzzle.Puzzle;
import com.alvolor.wordxbeachandroid.models.tutorial.IntroTutorialStepOne;
import com.alvolor.wordxbeachandroid.models.tutorial.IntroTutorialStepTwo;
import com.alvolor.wordxbeachandroid.models.tutorial.TutorialInfo;
import com.alvolor.wordxbeachandroid.ui.views.LetterInputView;

import java.lang.ref.WeakReference;

public class IntroTutorialManager extends BaseTutorialManager implements EventListener<SetupAnswerBoxEvent>, IntroTutorialStepDelegate {

    public static final String TUTORIAL_DIALOG_ANSWER_TEXT_COLOR = "#008a56";

    /**
     * Both strings are looked up in the puzzle's answers and compared with
     * answerState.answerString, so the puzzle must contain these two words.
     */
    public static final String US_ANSWERSTRING = "us";
    public static final String SUN_ANSWERSTRING = "sun";
    public static final int TUTORIAL_DIALOGUE_ANSWER_TEXT_SIZE = 26;
    /**
     * Resolved once when the class is initialised, because it is a static final field.
     */
    public static final String TUTORIAL_DIALOGUE_STEP_TWO_TEXT = StringResourceHelper.getString(R.string.manager_intro_tutorial_connect_letters_to_spell_words);


    /**
     * Both steps are built in the constructor, and each gets this manager as its delegate.
     */
    public final IntroTutorialStepOne introTutorialStepOne;
    public final IntroTutorialStepTwo introTutorialStepTwo;
    public final KWBTimer tutorialTimer;

    /**
     * Set by the step objects through setCurrentAnimatorSet. It is ended and then cleared when
     * step one finishes, on completion and on cancel.
     */
    public AnimatorSet currentAnimatorSet;

    /**
     * The slide-in animators are kept so completeTutorial and cancelTutorial can cancel them if
     * they are still running.
     */
    public ObjectAnimator localizedBgAnimator;
    public ObjectAnimator dialogueBgAnimator;


    /**
     * The circle and box are supplied by the step objects through the setters. Teardown nulls them
     * so that a later showTutorialCircle does nothing.
     */
    public ImageView tutorialCircleImageView;
    public ImageView tutorialBox;

    /**
     * Created in the constructor and final, so the same timer is started and cancelled again on
     * each resume and stop.
     */
    public final CountDownTimer guideTimer;


    /**
     * The references must still resolve while the tutorial runs, because most methods call get()
     * on them and use the result directly.
     */
    public WeakReference<Activity> activityWeakReference;
    public WeakReference<ViewGroup> grayOverlayViewWeakReference;
    public WeakReference<View> shuffleButtonWeakReference;
    public WeakReference<View> hintsButtonFragmentViewWeakReference;
    public WeakReference<View> menuButtonWeakReference;
    public WeakReference<View> backButtonWeakReference;
    public WeakReference<View> puzzleButtonWeakReference;
    public WeakReference<View> coinToolbarWeakReference;
    public WeakReference<AnswerBoxFragment> answerBoxFragmentWeakReference;
    public WeakReference<LetterDishFragment> letterDishFragmentWeakReference;
    public WeakReference<LetterInputView> letterInputViewWeakReference;
    public WeakReference<View> successMessagesViewWeakReference;
    public WeakReference<View> cheatFragmentReference;
    /**
     * Optional: a null wrapper means there is no localized dialogue, and each use checks for that
     * first.
     */
    @Nullable
    public WeakReference<View> localizedTutorialDialogueBGWeakReference;
    @Nullable
    public WeakReference<KATextView> localizedTutorialsDialogueTextViewWeakReference;



    /**
     * Must be set before the tutorial starts and before guideTimer finishes, since both look up
     * answers in it; setCurrentPuzzle ignores null.
     */
    public Puzzle currentPuzzle;

    /**
     * True from construction; it becomes false when start checks fail or on cancel. It gates
     * guideTimer's finish and showTutorialCircle.
     */
    public boolean tutorialActive;

    /**
     * Set by whichever answer is found first. It decides whether the next answer completes the
     * tutorial, and whether resume and stop touch guideTimer.
     */
    public boolean stepOneCompleted;


    /**
     * Passed as the dim level in DimBackgroundEvent; 0.0f is dispatched to clear the dim.
     */
    public float dimBackgroundValue;

    public boolean tutorialComplete = false;
    /**
     * After step one this holds the word not yet found. For example, finding "sun" first sets
     * DISPLAY_US_GUIDE.
     */
    public TutorialStep currentStep = TutorialStep.DISPLAY_US_GUIDE;


    /**
     * Returns "sun" only while currentStep is DISPLAY_SUN_GUIDE and "us" otherwise, so the initial
     * state yields "us".
     */
    public String answerText() {
        if (currentStep.name().equals(TutorialStep.DISPLAY_SUN_GUIDE.name())) {
            return SUN_ANSWERSTRING;
        } else {
            return US_ANSWERSTRING;
        }
    }

    /**
     * Checks only that the wrapper objects were set, not that their views are still alive. The
     * cheat reference is required only in debuggable builds.
     */
    @Override
    public boolean areReferencesComplete() {
        if (grayOverlayViewWeakReference == null) {
            return false;
        }

        if (shuffleButtonWeakReference == null) {
            return false;
        }

        if (hintsButtonFragmentViewWeakReference == null) {
            return false;
        }

        if (menuButtonWeakReference == null) {
            return false;
        }

        if (tutorialsDialogueBGWeakReference == null) {
            return false;
        }

        if (tutorialsDialogueTextViewWeakReference == null) {
            return false;
        }

        if (answerBoxFragmentWeakReference == null) {
            return false;
        }

        if (letterDishFragmentWeakReference == null) {
            return false;
        }

        if (letterInputViewWeakReference == null) {
            return false;
        }

        if (AppInfo.debuggable() && cheatFragmentReference == null) {
            return false;
        }

        return true;
    }

    public boolean isStepOneCompleted() {
        return stepOneCompleted;
    }

    @Override
    public boolean isTutorialComplete() {
        return tutorialComplete;
    }

    public boolean isTutorialActive() {
        return tutorialActive;
    }

    /**
     * The steps must exist before their delegates are set. The listener is registered here, so a
     * later SetupAnswerBoxEvent starts the tutorial.
     */
    public IntroTutorialManager(TutorialInfo tutorialInfo, Context context) {
        introTutorialStepOne = new IntroTutorialStepOne();
        introTutorialStepTwo = new IntroTutorialStepTwo(context);
        setTutorialInfo(tutorialInfo);
        tutorialTimer = new KWBTimer();
        tutorialActive = true;
        introTutorialStepOne.setIntroTutorialStepDelegate(this);
        introTutorialStepTwo.setIntroTutorialStepDelegate(this);
        EagerEventDispatcher.addListener(R.string.event_setup_answer_box_event, this);
        // shows the guide for the remaining answer five seconds after an answer was found
        guideTimer = new CountDownTimer(5000L, 5000L) {
            // Only onFinish does work; ticks are ignored.
            @Override
            public void onTick(long millisUntilDone) {

            }

            @Override
            public void onFinish() {
                // The timer can still fire after completion or cancel, so it returns without
                // showing a guide in those cases.
                if (tutorialComplete || !tutorialActive) {
                    return;
                }
                Answer answer;

                //retrieve the answer depending of the current step
                if (currentStep == TutorialStep.DISPLAY_US_GUIDE) {
                    answer = currentPuzzle.answers.getAnswerWithAnswerString(US_ANSWERSTRING);
                } else {
                    answer = currentPuzzle.answers.getAnswerWithAnswerString(SUN_ANSWERSTRING);
                }

                //show the gray background
                EagerEventDispatcher.dispatch(new DimBackgroundEvent(IntroTutorialManager.this, dimBackgroundValue, getActivity()));
                // Step two starts before the dialogue appears. The circle is shown only once the
                // slide ends, or immediately when animation is off.
                introTutorialStepTwo.start(answer);
                if (isAnimationEnabledForDevice) {
                    // Uses no start delay here, unlike the 800 ms used when the tutorial first
                    // starts.
                    animateSlideIn(tutorialsDialogueBGWeakReference.get(), 0, new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            showTutorialCircle();
                        }
                    });
                } else {
                    tutorialsDialogueBGWeakReference.get().setVisibility(View.VISIBLE);
                    showTutorialCircle();
                }
            }
        };
    }


    /**
     * Tears down step one's visuals: it clears the dim, hides the circle and both dialogues, stops
     * the tutorial path on the letter input and brightens the answer rows. The box is only
     * forgotten here, not removed from its parent.
     */
    public final void onStepOneCompleted() {
        stepOneCompleted = true;
        //disable step one
        introTutorialStepOne.setActive(false);

        // The animator set is ended before the field is cleared, so its animations reach their
        // final state.
        if (currentAnimatorSet != null) {
            currentAnimatorSet.end();
        }
        currentAnimatorSet = null;

        EagerEventDispatcher.dispatch(new DimBackgroundEvent(this, 0.0f, getActivity()));

        // In debuggable builds areReferencesComplete has already required this reference, so it is
        // set.
        if (AppInfo.debuggable()) {
            cheatFragmentReference.get().setVisibility(View.VISIBLE);
        }

        //hide the tutorial circle
        if (tutorialCircleImageView != null) {
            tutorialCircleImageView.setVisibility(View.GONE);
        }

        //hide the tutorial popup
        tutorialsDialogueBGWeakReference.get().setVisibility(View.GONE);

        if (localizedTutorialDialogueBGWeakReference != null) {
            localizedTutorialDialogueBGWeakReference.get().setVisibility(View.GONE);
        }

        //stop connecting the tutorial letters
        letterInputViewWeakReference.get().letterInputManager.isConnectingTutorialLetters = false;

        //clear the tutorial path
        letterInputViewWeakReference.get().letterInputManager.tutorialPath = null;

        //brighten all answer boxes
        answerBoxFragmentWeakReference.get().brightenAllLetterBoxRows();

        //forget the tutorial box
        tutorialBox = null;
    }

    /**
     * Marks the tutorial finished and persists that on the user through UserManager. It cancels
     * pending animations and the guide timer, restores the coin toolbar, success messages and
     * dialogue anchor, and removes the box from the view tree.
     */
    public final void completeTutorial() {
        if (dialogueBgAnimator != null) {
            dialogueBgAnimator.cancel();
        }
        if (localizedBgAnimator != null) {
            localizedBgAnimator.cancel();
        }

        //Make all underlying gray overlay disappear.
        grayOverlayViewWeakReference.get().removeAllViews();
        EagerEventDispatcher.dispatch(new DimBackgroundEvent(this, 0.0f, getActivity()));
        tutorialsDialogueBGWeakReference.get().setVisibility(View.GONE);

        answerBoxFragmentWeakReference.get().brightenAllLetterBoxRows();

        //Bring success message to front.
        successMessagesViewWeakReference.get().bringToFront();

        //show the coin toolbar
        coinToolbarWeakReference.get().setVisibility(View.VISIBLE);

        // Cancelled so that a pending guide cannot reopen step two after completion.
        guideTimer.cancel();

        // guideTimer's onFinish checks this flag, so any late finish returns early.
        tutorialComplete = true;
        UserManager.sharedInstance().setUserHasFinishIntroTutorial(true);
        UserManager.sharedInstance().saveUser();

        introTutorialStepTwo.setActive(false);

        //remove the tutorial box
        if (tutorialBox != null) {
            ((ViewGroup) tutorialBox.getParent()).removeView(tutorialBox);
            tutorialBox = null;
        }

        if (tutorialCircleImageView != null) {
            tutorialCircleImageView.setVisibility(View.GONE);
            tutorialCircleImageView = null;
        }

        if (currentAnimatorSet != null) {
            currentAnimatorSet.end();
            currentAnimatorSet = null;
        }

        // The letter input view comes from this fragment's view, so the fragment is checked before
        // the input view is used.
        if (letterDishFragmentWeakReference.get() != null) {
            //stop connecting the tutorial letters
            letterInputViewWeakReference.get().letterInputManager.isConnectingTutorialLetters = false;

            //clear the tutorial path
            letterInputViewWeakReference.get().letterInputManager.tutorialPath = null;
        }
        // Restores the text anchor that checkAndStartIntroTutorial moved to the second bottom
        // guide.
        connectDialogueTo(R.id.miniDialogueTextViewBottomGuide);
    }


    /**
     * Unlike completeTutorial, this neither sets tutorialComplete nor saves the user, and it
     * leaves the coin toolbar as it is. Listeners are removed first so that a later
     * SetupAnswerBoxEvent cannot restart the tutorial.
     */
    @Override
    public void cancelTutorial() {
        removeListeners();
        if (dialogueBgAnimator != null) {
            dialogueBgAnimator.cancel();
        }
        if (localizedBgAnimator != null) {
            localizedBgAnimator.cancel();
        }
        if (guideTimer != null) {
            guideTimer.cancel();
        }
        // Cleared before anything else is torn down, so that slide-in end listeners that still
        // fire do not show the circle again.
        tutorialActive = false;
        // Stops whichever step is active, or the guide timer when neither step is active but step
        // one is done.
        stopRunningAnimations();
        //make all gray overlay disappear
        EagerEventDispatcher.dispatch(new DimBackgroundEvent(this, 0.0f, getActivity()));

        //hide the tutorial box and tutorial circle now
        if (tutorialBox != null) {
            tutorialBox.setVisibility(View.GONE);
            tutorialBox = null;
        }
        if (tutorialCircleImageView != null) {
            tutorialCircleImageView.setVisibility(View.GONE);
            tutorialCircleImageView = null;
        }

        //end the current animator set
        if (currentAnimatorSet != null) {
            currentAnimatorSet.end();
            currentAnimatorSet = null;
        }

        if (letterDishFragmentWeakReference.get() != null) {
            //stop connecting the tutorial letters
            letterInputViewWeakReference.get().letterInputManager.isConnectingTutorialLetters = false;

            //clear the tutorial path
            letterInputViewWeakReference.get().letterInputManager.tutorialPath = null;
        }
        connectDialogueTo(R.id.miniDialogueTextViewBottomGuide);
    }

    /**
     * Only states whose isUnlocked is false proceed. For example, connecting "sun" first runs
     * onStepOneCompleted and sets DISPLAY_US_GUIDE, and five seconds later the "us" guide appears;
     * the next call completes the tutorial. Any string other than "us" takes the else branch.
     */
    public void processAnswerState(AnswerState answerState) {
        if (answerState.isUnlocked) {
            return;
        }
        //get the currently unlocked answer
        String answerString = answerState.answerString;

        //if us word was connected
        if (answerString.equals(US_ANSWERSTRING)) {
            if (stepOneCompleted) {
                completeTutorial();
                return;
            }
            onStepOneCompleted();
            setCurrentStep(TutorialStep.DISPLAY_SUN_GUIDE);
        } else {
            if (stepOneCompleted) {
                completeTutorial();
                return;
            }
            onStepOneCompleted();
            setCurrentStep(TutorialStep.DISPLAY_US_GUIDE);
        }
        //start the timer for the guide of the remaining answer
        guideTimer.start();

    }

    /**
     * Listeners are removed first, so this runs once per registration even when a check fails.
     * Each failure clears tutorialActive and logs an error. The dish must hold at least three
     * letter positions.
     */
    public void checkAndStartIntroTutorial() {
        removeListeners();
        //check if references have been set.
        if (!areReferencesComplete()) {
            tutorialActive = false;
            KaErrorLogHelper.logError("IntroTutorialManager Error", "References needed by IntroTutorialManager is not set");
            return;
        }
        LetterDishFragment letterDishFragment = letterDishFragmentWeakReference.get();
        if (letterDishFragment == null) {
            tutorialActive = false;
            KaErrorLogHelper.logError("IntroTutorialManager Error", "Letter dish fragment is null");
            return;
        } else if (letterDishFragment.letterDishManager.getLettersPosition() == null) {
            tutorialActive = false;
            KaErrorLogHelper.logError("IntroTutorialManager Error", "Letter dish letters position array is null");
            return;
        }

        if (letterDishFragment.letterDishManager.getLettersPosition().size() < 3) {
            tutorialActive = false;
            KaErrorLogHelper.logError("IntroTutorialManager Error", "Letter dish does not have the needed amount of letters to start IntroTutorial Error");
            return;
        }
        GameHandler.sharedInstance().getAnalyticsManager().logTutorialStep(0L, MetricsConstants.TutorialStep.INTRO_START);

        ((ConstraintLayout.LayoutParams) tutorialsDialogueBGWeakReference.get().getLayoutParams()).verticalBias = 0.42f;
        tutorialsDialogueCloseButtonGroupWeakReference.get().setVisibility(View.GONE);
        tutorialGoButton.get().setVisibility(View.GONE);
        tutorialGoButtonTextWeakReference.get().setVisibility(View.GONE);
        // Stays hidden until completeTutorial shows it again.
        coinToolbarWeakReference.get().setVisibility(View.GONE);

        // Re-anchors the text to the second bottom guide for the duration of the tutorial.
        connectDialogueTo(R.id.miniDialogueTextViewBottomGuide2);

        EagerEventDispatcher.dispatch(new DimBackgroundEvent(this, dimBackgroundValue, getActivity()));

        // The first guide is always for "us", whatever the player finds first.
        Answer answer = currentPuzzle.answers.getAnswerWithAnswerString(US_ANSWERSTRING);
        introTutorialStepOne.start(answer);

        if (localizedTutorialDialogueBGWeakReference != null) {

            if (isAnimationEnabledForDevice) {
                // The localized dialogue slides in with the same 800 ms delay as the main one but
                // has no end listener.
                localizedBgAnimator = animateSlideIn(localizedTutorialDialogueBGWeakReference.get(), 800, null);
            } else {
                localizedTutorialDialogueBGWeakReference.get().setVisibility(View.VISIBLE);
            }
        }

        // The circle waits for the main dialogue's slide to end; without animation it appears at
        // once.
        if (!isAnimationEnabledForDevice) {
            showTutorialCircle();
        } else {
            dialogueBgAnimator = animateSlideIn(tutorialsDialogueBGWeakReference.get(), 800, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    showTutorialCircle();
                }
            });
        }
    }

    /**
     * Returns null when no reference was set or its activity was collected, and that value goes
     * into DimBackgroundEvent.
     */
    public final Activity getActivity() {
        if (activityWeakReference != null) {
            return activityWeakReference.get();
        }

        return null;
    }

    /**
     * Clones the dialogue's constraints, ties the text view's bottom to the bottom of viewId with
     * zero margin, and applies them back. The dialogue background must be a ConstraintLayout.
     */
    public final void connectDialogueTo(int viewId) {
        ConstraintSet set = new ConstraintSet();
        set.clone((ConstraintLayout) tutorialsDialogueBGWeakReference.get());


        set.connect(tutorialsDialogueTextViewWeakReference.get().getId(), ConstraintSet.BOTTOM, viewId, ConstraintSet.BOTTOM, 0);
        set.applyTo((ConstraintLayout) tutorialsDialogueBGWeakReference.get());
    }

    /**
     * At most one step is expected to be active. Between steps with step one done, it restarts
     * guideTimer, which waits the full five seconds again.
     */
    public void resumeRunningAnimations() {
        if (introTutorialStepOne.isActive()) {
            introTutorialStepOne.showTutorialLetterGuide(isAnimationEnabledForDevice);
        } else if (introTutorialStepTwo.isActive()) {
            introTutorialStepTwo.showTutorialLetterGuide(isAnimationEnabledForDevice);
        } else {
            if (stepOneCompleted) {
                guideTimer.start();
            }
        }
    }

    /**
     * Mirrors resumeRunningAnimations: it stops the active step's animation or cancels the pending
     * guide.
     */
    public void stopRunningAnimations() {
        if (introTutorialStepOne.isActive()) {
            introTutorialStepOne.stopAnimation();
        } else if (introTutorialStepTwo.isActive()) {
            introTutorialStepTwo.stopAnimation();
        } else {
            if (stepOneCompleted) {
                guideTimer.cancel();
            }
        }
    }

    /**
     * Does nothing after cancel, or once the circle has been cleared.
     */
    public final void showTutorialCircle() {
        if (tutorialActive && tutorialCircleImageView != null) {
            tutorialCircleImageView.setVisibility(View.VISIBLE);
            resumeRunningAnimations();
        }
    }

    @Override
    public void onEvent(@NonNull SetupAnswerBoxEvent event) {
        checkAndStartIntroTutorial();
    }

    /**
     * Also unregisters from the setup-answer-box event on top of the base listeners.
     */
    @Override
    public void removeListeners() {
        super.removeListeners();
        EagerEventDispatcher.removeListener(R.string.event_setup_answer_box_event, this);
    }

    public void setActivityWeakReference(WeakReference<Activity> activityWeakReference) {
        this.activityWeakReference = activityWeakReference;
    }

    public void setGrayOverlayViewWeakReference(WeakReference<ViewGroup> grayOverlayViewWeakReference) {
        this.grayOverlayViewWeakReference = grayOverlayViewWeakReference;
    }

    public void setShuffleButtonWeakReference(WeakReference<View> shuffleButtonWeakReference) {
        this.shuffleButtonWeakReference = shuffleButtonWeakReference;
    }

    public void setHintsButtonFragmentViewWeakReference(WeakReference<View> hintsButtonFragmentViewWeakReference) {
        this.hintsButtonFragmentViewWeakReference = hintsButtonFragmentViewWeakReference;
    }

    public void setMenuButtonWeakReference(WeakReference<View> menuButtonWeakReference) {
        this.menuButtonWeakReference = menuButtonWeakReference;
    }

    public void setAnswerBoxFragmentWeakReference(WeakReference<AnswerBoxFragment> answerBoxFragmentWeakReference) {
        this.answerBoxFragmentWeakReference = answerBoxFragmentWeakReference;
    }

    /**
     * Derives the letter input view from the fragment's view, so the fragment and its view must
     * exist when this is called.
     */
    public void setLetterDishFragmentWeakReference(WeakReference<LetterDishFragment> letterDishFragmentWeakReference) {
        this.letterDishFragmentWeakReference = letterDishFragmentWeakReference;

        LetterInputView letterInputView = this.letterDishFragmentWeakReference.get().getView().findViewById(R.id.letterInputView);
        this.letterInputViewWeakReference = new WeakReference<LetterInputView>(letterInputView);
    }

    /**
     * A null puzzle is ignored and the previous one is kept.
     */
    public void setCurrentPuzzle(Puzzle currentPuzzle) {
        if (currentPuzzle == null) {
            return;
        }
        this.currentPuzzle = currentPuzzle;
    }

    public void setPuzzleButtonWeakReference(WeakReference<View> puzzleButtonWeakReference) {
        this.puzzleButtonWeakReference = puzzleButtonWeakReference;
    }

    @Override
    public void setTutorialCircleImageView(ImageView tutorialCircleImageView) {
        this.tutorialCircleImageView = tutorialCircleImageView;
    }

    @Override
    public void setTutorialBox(ImageView tutorialBox) {
        this.tutorialBox = tutorialBox;
    }

    public void setBackButtonWeakReference(WeakReference<View> backButtonWeakReference) {
        this.backButtonWeakReference = backButtonWeakReference;
    }

    public void setDimBackgroundValue(float dimBackgroundValue) {
        this.dimBackgroundValue = dimBackgroundValue;
    }

    public void setCoinToolbarWeakReference(WeakReference<View> coinToolbarWeakReference) {
        this.coinToolbarWeakReference = coinToolbarWeakReference;
    }

    public void setSuccessMessagesViewWeakReference(WeakReference<View> successMessagesViewWeakReference) {
        this.successMessagesViewWeakReference = successMessagesViewWeakReference;
    }

    public void setCheatFragmentReference(WeakReference<View> cheatFragmentReference) {
        this.cheatFragmentReference = cheatFragmentReference;
    }

    public void setLocalizedTutorialDialogueBGWeakReference(@Nullable WeakReference<View> localizedTutorialDialogueBGWeakReference) {
        this.localizedTutorialDialogueBGWeakReference = localizedTutorialDialogueBGWeakReference;
    }

    public void setLocalizedTutorialsDialogueTextViewWeakReference(@Nullable WeakReference<KATextView> localizedTutorialsDialogueTextViewWeakReference) {
        this.localizedTutorialsDialogueTextViewWeakReference = localizedTutorialsDialogueTextViewWeakReference;
    }

    //<-- Getters -->//

    @Override
    public TutorialStep getCurrentStep() {
        return currentStep;
    }

    @Override
    public WeakReference<View> getTutorialsDialogueBGWeakReference() {
        return tutorialsDialogueBGWeakReference;
    }

    @Override
    public WeakReference<KATextView> getTutorialsDialogueTextViewWeakReference() {
        return tutorialsDialogueTextViewWeakReference;
    }

    @Override
    public WeakReference<ViewGroup> getGrayOverlayViewWeakReference() {
        return grayOverlayViewWeakReference;
    }

    @Override
    public WeakReference<View> getShuffleButtonWeakReference() {
        return shuffleButtonWeakReference;
    }

    @Override
    public WeakReference<View> getHintsButtonFragmentViewWeakReference() {
        return hintsButtonFragmentViewWeakReference;
    }

    @Override
    public WeakReference<AnswerBoxFragment> getAnswerBoxFragmentWeakReference() {
        return answerBoxFragmentWeakReference;
    }

    @Override
    public WeakReference<LetterDishFragment> getLetterDishFragmentWeakReference() {
        return letterDishFragmentWeakReference;
    }

    @Override
    public WeakReference<LetterInputView> getLetterInputViewWeakReference() {
        return letterInputViewWeakReference;
    }

    @Override
    public WeakReference<View> getMenuButtonWeakReference() {
        return menuButtonWeakReference;
    }

    @Override
    public WeakReference<View> getPuzzleButtonWeakReference() {
        return puzzleButtonWeakReference;
    }

    @Override
    public ImageView getTutorialCircleImageView() {
        return tutorialCircleImageView;
    }

    @Override
    public ImageView getTutorialBox() {
        return tutorialBox;
    }

    @Override
    public WeakReference<View> getBackButtonWeakReference() {
        return backButtonWeakReference;
    }

    @Override
    public KWBTimer getTutorialTimer() {
        return tutorialTimer;
    }

    @Override
    public AnimatorSet getCurrentAnimatorSet() {
        return currentAnimatorSet;
    }

    @Override
    public WeakReference<View> getSuccessMessagesViewWeakReference() {
        return successMessagesViewWeakReference;
    }

    @Override
    public WeakReference<View> getCheatFragmentReference() {
        return cheatFragmentReference;
    }

    @Nullable
    public WeakReference<View> getLocalizedTutorialDialogueBGWeakReference() {
        return localizedTutorialDialogueBGWeakReference;
    }

    @Nullable
    public WeakReference<KATextView> getLocalizedTutorialsDialogueTextViewWeakReference() {
        return localizedTutorialsDialogueTextViewWeakReference;
    }

    @Override
    public void setCurrentStep(TutorialStep currentStep) {
        this.currentStep = currentStep;
    }

    @Override
    public String getIntroTutorialPopupText() {
        return getTutorialText();
    }

    @Override
    public void setIntroTutorialPopupText(String introTutorialPopupText, KATextView textView, int textSize) {
        setupTextViewForTutorial(introTutorialPopupText, textView, textSize);
    }


    @Override
    public void setCurrentAnimatorSet(AnimatorSet animatorSet) {
        currentAnimatorSet = animatorSet;
    }


    /**
     * Moves the view left by its own width and animates X back to 0 over 500 ms after startDelay.
     * For example, a width of 300 starts at -300. A view with width 0 shows no slide. The animator
     * is returned so callers can cancel it.
     */
    public static ObjectAnimator animateSlideIn(View viewToAnimate, int startDelay, AnimatorListenerAdapter listener) {
        viewToAnimate.setX(viewToAnimate.getWidth() * -1);

        ObjectAnimator xTranslationAnimator = ObjectAnimator.ofFloat(viewToAnimate, View.X, viewToAnimate.getX(), 0);
        xTranslationAnimator.setStartDelay(startDelay);
        xTranslationAnimator.setDuration(500);

        xTranslationAnimator.start();
        if (listener != null) {
            xTranslationAnimator.addListener(listener);
        }
        return xTranslationAnimator;
    }

    /**
     * Names which word's guide is shown next; the order runs from "us" to "sun" unless "sun" is
     * found first.
     */
    public enum TutorialStep {
        DISPLAY_US_GUIDE,
        DISPLAY_SUN_GUIDE


    }
}
