/*
 * Runs the daily puzzle dolphin-word hint by counting wrong answers passed to processAnswerState
 * and showing a dialog once the count reaches the configured interval; a correct dolphin word
 * tells the listener the tutorial is finished. showTutorial goes through applyStep(DISPLAY), which
 * arranges the shared dialog views from the base class and can slide the background in. Each exit
 * path runs applyStep(COMPLETE) before dismiss, so tutorialVisible is already false when the slide
 * animator is cancelled. The letter dish reference must be set before the dialog is displayed, and
 * in debuggable builds the cheat view reference must be set before it closes.
 */
package com.alvolor.wordxbeachandroid.managers.tutorials;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alvolor.sharedlibs.event.EagerEventDispatcher;
import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.fragments.LetterDishFragment;
import com.alvolor.sharedlibs.android.lib.appinfo.AppInfo;
import com.alvolor.wordxbeachandroid.managers.DolphinWordManager;
import com.alvolor.wordxbeachandroid.managers.UserManager;
import com.alvolor.wordxbeachandroid.managers.ViewAnimationManager;
import com.alvolor.wordxbeachandroid.models.answers.AnswerState;
import com.alvolor.wordxbeachandroid.models.dailypuzzle.DolphinWordData;
import com.alvolor.wordxbeachandroid.models.events.DimBackgroundEvent;
import com.alvolor.wordxbeachandroid.models.tutorial.TutorialInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONException;

public class DailyPuzzleDolphinTutorialManager extends BaseTutorialManager {

    /**
     * finishedDailyPuzzleDolphinTutorial fires only when the answer matches the dolphin word;
     * onCloseDailyPuzzleDolphinTutorialPopup fires from every dismiss.
     */
    public interface DailyPuzzleDolphinTutorialManagerListener {
        void finishedDailyPuzzleDolphinTutorial();
        void onCloseDailyPuzzleDolphinTutorialPopup();
    }

    public enum DolphinTutorialStep {
        DISPLAY,
        COMPLETE
    }

    public DailyPuzzleDolphinTutorialManagerListener listener;
    public WeakReference<Activity> activityWeakReference;
    public WeakReference<LetterDishFragment> letterDishFragmentWeakReference;
    public WeakReference<View> cheatFragmentWeakReference;

    /**
     * Set only by completeTutorial and never cleared here; it stops both the animation-end
     * callback and the non-animated path from showing the buttons again.
     */
    public boolean tutorialCompleted = false;
    public boolean tutorialActive = false;
    /**
     * True from the display step until the complete step; processAnswerState uses it to close the
     * dialog on the next wrong answer.
     */
    public boolean tutorialVisible = false;
    /**
     * Reset to 1 when a wrong answer closes the dialog and to 0 by the back button;
     * completeTutorial leaves it unchanged.
     */
    public int wrongAnswerCount = 0;
    public final String dolphinWord;
    public final int tutorialInterval;

    /**
     * Stays 0 unless setDimBackgroundValue is called, and is sent with the dim event when the
     * dialog is displayed.
     */
    public float dimBackgroundValue;

    /**
     * Keeps the slide-in animator so dismiss can cancel it.
     */
    public ObjectAnimator animator;

    public DailyPuzzleDolphinTutorialManager(TutorialInfo tutorialInfo) {
        setTutorialInfo(tutorialInfo);
        // With no dolphin words the word is null, so equals never matches an answer and
        // String.format receives null.
        ArrayList<DolphinWordData> dolphinWords = DolphinWordManager.sharedInstance().getDolphinWords();
        if (!dolphinWords.isEmpty()) {
            dolphinWord = dolphinWords.get(0).getWord();
        } else {
            dolphinWord = null;
        }
        int interval;
        try {
            // getInt throws JSONException when the key is missing or not numeric, and the interval
            // then falls back to 3.
            interval = GameHandler.sharedInstance().getConfig().gameConfig.getInt("dailyPuzzleDolphinTutorialInterval");
        } catch (JSONException e) {
            interval = 3;
        }
        tutorialInterval = interval;
    }

    public void setListener(DailyPuzzleDolphinTutorialManagerListener listener){
        this.listener = listener;
    }

    @Override
    public void removeListeners() {
        super.removeListeners();
    }

    /**
     * Example with interval 3: the third wrong answer shows the dialog, the fourth closes it and
     * sets the count to 1, and two more wrong answers bring it back.
     */
    public void processAnswerState(AnswerState answerState) {
        if (answerState.answerString.equals(dolphinWord)) {
            if (listener != null) {
                listener.finishedDailyPuzzleDolphinTutorial();
            }
        } else {
            wrongAnswerCount++;
            // The check is an exact match, so a count that passes the interval while the dialog is
            // hidden does not trigger it again until a reset.
            if (wrongAnswerCount == tutorialInterval) {
                showTutorial();
            } else if (tutorialVisible) {
                wrongAnswerCount = 1;
                applyStep(DolphinTutorialStep.COMPLETE);
                dismiss();
            }
        }
    }

    /**
     * Shows the dialog at once, without counting answers, if the user flag is not set, and returns
     * whether it did.
     */
    public boolean tryToStartTutorial() {

        boolean tutorialShown = false;

        if (!UserManager.sharedInstance().hasFinishedDailyPuzzleDolphinTutorial()) {
            showTutorial();
            tutorialShown = true;
        }

        return tutorialShown;
    }
    public final void showTutorial() {
        tutorialActive = true;
        applyStep(DolphinTutorialStep.DISPLAY);
        // The dolphin word is inserted into the tutorial text through its format placeholder, and
        // the text is applied after the display step has run.
        String dialogueText = String.format(this.getTutorialText(), dolphinWord);
        setupTextViewForTutorialWithHtmlFormat(dialogueText, tutorialsDialogueTextViewWeakReference.get(), 14);
    }

    public final void applyStep(DolphinTutorialStep step) {
        switch (step) {
            case DISPLAY:
                applyDisplayStep();
                break;
            case COMPLETE:
                applyCompleteStep();
                break;
            default:
                break;
        }
    }

    private void applyDisplayStep() {

        // Make tutorial visible
        tutorialVisible = true;

        // Bring background to front
        {
            View background = tutorialsDialogueBGWeakReference.get();
            // A vertical bias of 0.35 places the dialog background above the centre of its parent.
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) background.getLayoutParams();
            params.verticalBias = 0.35f;

            // Make visible, bring to front
            background.setVisibility(View.VISIBLE);
            // The dim event that follows uses dimBackgroundValue and sends a null activity when no
            // reference was set.
            background.bringToFront();

            // Dim background
            EagerEventDispatcher.dispatch(new DimBackgroundEvent(this, dimBackgroundValue, activityWeakReference != null ? activityWeakReference.get() : null));
        }

        // Prep go button
        tutorialGoButton.get().bringToFront();
        // Pressing Got It persists completion through completeTutorial; the close group is hidden
        // until the slide-in ends so the user cannot act mid-animation.
        tutorialGoButton.get().setOnClickListener(v -> completeTutorial());

        // Prep go button text
        tutorialGoButtonTextWeakReference.get().bringToFront();
        tutorialGoButtonTextWeakReference.get().setLocalizedText(R.string.manager_tutorial_got_it);

        // Hide close button
        tutorialsDialogueCloseButtonGroupWeakReference.get().setVisibility(View.INVISIBLE);

        // Bring letterDishFragment view to front
        letterDishFragmentWeakReference.get().getView().bringToFront();

        // Start bg animation
        if (isAnimationEnabledForDevice) {
            // The letter dish view is raised after the dialog views, so it stays above them within
            // its parent.
            View bg = tutorialsDialogueBGWeakReference.get();
            // Moves the background left by its own width, so the slide runs from fully off screen
            // to x 0 over 500 ms.
            bg.setX(bg.getWidth() * -1);
            bg.bringToFront();
            ObjectAnimator bgAnimator = ObjectAnimator.ofFloat(
                    bg,
                    View.X,
                    bg.getX(),
                    0);
            bgAnimator.setStartDelay(0);
            bgAnimator.setDuration(500);


            // Stored before start so that dismiss can cancel a slide that is still running.
            animator = bgAnimator;
            bgAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    // onAnimationEnd also runs when dismiss cancels the animator. This check keeps
                    // the buttons hidden once the tutorial was completed or hidden.
                    if (tutorialCompleted || !tutorialVisible) {
                        return;
                    }

                    // Show buttons after animation
                    tutorialsDialogueCloseButtonGroupWeakReference.get().setVisibility(View.VISIBLE);

                    // Button and label start at 1% scale and bounce up to full size.
                    tutorialGoButton.get().setScaleX(0.01f);
                    tutorialGoButton.get().setScaleY(0.01f);
                    tutorialGoButton.get().setVisibility(View.VISIBLE);

                    tutorialGoButtonTextWeakReference.get().setVisibility(View.VISIBLE);
                    tutorialGoButtonTextWeakReference.get().setScaleX(0.01f);
                    tutorialGoButtonTextWeakReference.get().setScaleY(0.01f);

                    ViewAnimationManager.animateBounceUpToView(tutorialGoButton.get(), 0, 200, 80, 1.2f, false);
                    ViewAnimationManager.animateBounceUpToView(tutorialGoButtonTextWeakReference.get(), 0, 200, 80, 1.2f, false);
                }
            });

            bgAnimator.start();

        } else if (!tutorialCompleted) {

            // Without animation the buttons appear at once, unless the tutorial has already been
            // completed.
            tutorialsDialogueBGWeakReference.get().bringToFront();
            tutorialsDialogueCloseButtonGroupWeakReference.get().setVisibility(View.VISIBLE);
            tutorialGoButton.get().setVisibility(View.VISIBLE);
            tutorialGoButtonTextWeakReference.get().setVisibility(View.VISIBLE);

        }
    }

    /**
     * Uses GONE rather than INVISIBLE, so the hidden dialog views take no layout space.
     */
    private void applyCompleteStep() {
        // Hide tutorial
        tutorialVisible = false;

        // Hide background
        tutorialsDialogueBGWeakReference.get().setVisibility(View.GONE);

        // Hide tutorial buttons
        tutorialsDialogueCloseButtonGroupWeakReference.get().setVisibility(View.GONE);
        tutorialGoButtonTextWeakReference.get().setVisibility(View.GONE);
        tutorialGoButton.get().setVisibility(View.GONE);

        // Show cheat view in debuggable builds
        if (AppInfo.debuggable()) {
            // In debuggable builds the cheat view is shown again, so its reference must be set
            // there.
            cheatFragmentWeakReference.get().setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets the completed flag before applyStep and dismiss, so the cancelled animator's end
     * callback returns early.
     */
    public void completeTutorial(){
        tutorialCompleted = true;
        tutorialActive = false;

        // Mark the tutorial as finished for the user
        UserManager.sharedInstance().setUserHasFinishedDailyPuzzleDolphinTutorial(true);
        UserManager.sharedInstance().saveUser();

        applyStep(DolphinTutorialStep.COMPLETE);
        dismiss();
    }

    public void didPressBackButton() {
        // A zero count means the full interval of wrong answers is needed before the dialog shows
        // again.
        wrongAnswerCount = 0;
        applyStep(DolphinTutorialStep.COMPLETE);
        dismiss();
    }

    @Override
    public void cancelTutorial(){
        // Unlike completeTutorial, this does not set the user's finished flag, so
        // tryToStartTutorial can show the dialog again later.
        tutorialActive = false;
        applyStep(DolphinTutorialStep.COMPLETE);
        dismiss();
    }

    public final void dismiss(){

        // Cancelling fires onAnimationEnd, which relies on tutorialVisible having been cleared by
        // the complete step.
        if (animator != null) {
            animator.cancel();
        }

        // Notify listener that tutorial dialog is closing
        if (listener != null) {
            listener.onCloseDailyPuzzleDolphinTutorialPopup();
        }

        // Reset background dimming
        Activity activity = activityWeakReference != null ? activityWeakReference.get() : null;
        // A dim value of 0 removes the dimming applied in the display step.
        EagerEventDispatcher.dispatch(new DimBackgroundEvent(this, 0, activity));
    }

    /**
     * Accessors
     */

    public boolean isTutorialActive(){
        return this.tutorialActive;
    }

    public boolean isTutorialCompleted(){ return this.tutorialCompleted; }

    public boolean isTutorialVisible() { return tutorialVisible; }

    public void setActivityWeakReference(WeakReference<Activity> activityWeakReference) {
        this.activityWeakReference = activityWeakReference;
    }

    public void setLetterDishFragmentWeakReference(WeakReference<LetterDishFragment> letterDishFragmentWeakReference) {
        this.letterDishFragmentWeakReference = letterDishFragmentWeakReference;
    }

    public void setCheatFragmentReference(WeakReference<View> reference) {
        cheatFragmentWeakReference = reference;
    }

    public void setDimBackgroundValue(float dimBackgroundValue) {
        this.dimBackgroundValue = dimBackgroundValue;
    }
}
