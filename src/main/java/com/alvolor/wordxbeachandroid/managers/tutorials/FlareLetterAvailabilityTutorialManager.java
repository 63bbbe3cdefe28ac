/*
 * Shows a one-step tutorial dialogue near the letter dish for users who have not finished it.
 * tryToStartTutorial checks the saved user flag, marks the tutorial active and runs the DISPLAY
 * step, which positions the dialogue, dims the background, brings the letter dish view forward and
 * slides the dialogue in before revealing the go button. The go button only notifies the listener;
 * completeTutorial saves the finished flag, while cancelTutorial hides the dialogue without saving
 * anything, and both stop the slide and lift the dim. It holds no event subscriptions of its own
 * beyond the base class's.
 */
package com.alvolor.wordxbeachandroid.managers.tutorials;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alvolor.sharedlibs.event.EagerEventDispatcher;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.fragments.LetterDishFragment;
import com.alvolor.sharedlibs.android.lib.appinfo.AppInfo;
import com.alvolor.wordxbeachandroid.managers.UserManager;
import com.alvolor.wordxbeachandroid.managers.ViewAnimationManager;
import com.alvolor.wordxbeachandroid.models.events.DimBackgroundEvent;
import com.alvolor.wordxbeachandroid.models.tutorial.TutorialInfo;

import java.lang.ref.WeakReference;

public class FlareLetterAvailabilityTutorialManager extends BaseTutorialManager {

    public FlareLetterAvailabilityTutorialManagerListener listener;

    public WeakReference<Activity> activityWeakReference;
    public WeakReference<LetterDishFragment> letterDishFragmentWeakReference;
    /**
     * View that the COMPLETE step makes visible in debuggable builds.
     */
    public WeakReference<View> cheatFragmentWeakReference;

    public float dimBackgroundValue;

    /**
     * Set only by completeTutorial and never cleared here; isTutorialCompleted reports it.
     */
    public boolean tutorialCompleted = false;
    /**
     * Set by tryToStartTutorial and cleared by cancelTutorial, completeTutorial and
     * setTutorialInactive; on the non-animated DISPLAY path it decides whether the buttons are
     * shown.
     */
    public boolean tutorialActive = false;
    public ObjectAnimator animator; //Slide-in animation for the tutorial dialogue

    public FlareLetterAvailabilityTutorialManager(TutorialInfo tutorialInfo){
        this.setTutorialInfo(tutorialInfo);

    }

    /**
     * DISPLAY expects the dialogue views, the go button and its text, and the letter dish
     * fragment's view to be set and reachable.
     */
    public final void updateTutorialStep(ShuffleAndHintsTutorialStep step) {
        switch(step){
            case DISPLAY:
                final View view = tutorialsDialogueBGWeakReference.get();

                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) view.getLayoutParams();
                // Places the dialogue 35% of the way down its vertical constraint range.
                params.verticalBias = 0.35f;

                view.setVisibility(View.VISIBLE);
                view.bringToFront();

                Activity activity = null;

                if (activityWeakReference != null) {
                    activity = activityWeakReference.get();
                }

                //Dim background
                EagerEventDispatcher.dispatch(new DimBackgroundEvent(this, dimBackgroundValue, activity));

                tutorialGoButton.get().bringToFront();
                // Pressing go does not close anything here; the dialogue closes only when
                // completeTutorial, cancelTutorial or the COMPLETE step runs.
                tutorialGoButton.get().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.pressedGotItFromFlareLetterAvailabilityTutorialManager();
                        }
                    }
                });

                tutorialGoButtonTextWeakReference.get().bringToFront();
                tutorialGoButtonTextWeakReference.get().setLocalizedText(R.string.manager_tutorial_got_it);

                // Hidden until the slide-in finishes or, with animations off, shown at once below.
                tutorialsDialogueCloseButtonGroupWeakReference.get().setVisibility(View.INVISIBLE);

                letterDishFragmentWeakReference.get().getView().bringToFront();

                if(isAnimationEnabledForDevice) {
                    final View tutorialView = tutorialsDialogueBGWeakReference.get();
                    // Starts one width left of its place, e.g. x = -720 for a 720 px wide view,
                    // and slides to x = 0 in 500 ms.
                    tutorialView.setX(tutorialView.getWidth() * -1);
                    tutorialView.bringToFront();
                    animator = ObjectAnimator.ofFloat(tutorialView, View.X, tutorialView.getX(), 0);
                    animator.setStartDelay(0);
                    animator.setDuration(500);
                    animator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // completeTutorial sets the completed flag and cancelTutorial clears
                            // the active flag before cancelling the animator, so the end callback
                            // that the cancel triggers skips the reveal.
                            if(tutorialCompleted || !tutorialActive){
                                return;
                            }

                            tutorialsDialogueCloseButtonGroupWeakReference.get().setVisibility(View.VISIBLE);

                            // At 0.01 scale the buttons start as specks that the bounce animation
                            // then enlarges.
                            tutorialGoButton.get().setScaleX(0.01f);
                            tutorialGoButton.get().setScaleY(0.01f);
                            tutorialGoButton.get().setVisibility(View.VISIBLE);

                            tutorialGoButtonTextWeakReference.get().setVisibility(View.VISIBLE);
                            tutorialGoButtonTextWeakReference.get().setScaleX(0.01f);
                            tutorialGoButtonTextWeakReference.get().setScaleY(0.01f);

                            ViewAnimationManager.animateBounceUpToView(tutorialGoButton.get(),0, 200, 80, 1.2f, false);
                            ViewAnimationManager.animateBounceUpToView(tutorialGoButtonTextWeakReference.get(),0, 200, 80, 1.2f, false);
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

                break;
            case COMPLETE:
                // Hides the dialogue, close group, go button and its text; the dim is not lifted
                // here, the callers dispatch that themselves.
                tutorialsDialogueBGWeakReference.get().setVisibility(View.GONE);
                tutorialsDialogueCloseButtonGroupWeakReference.get().setVisibility(View.GONE);
                tutorialGoButtonTextWeakReference.get().setVisibility(View.GONE);
                tutorialGoButton.get().setVisibility(View.GONE);

                // Only in debuggable builds is the cheat view shown once the tutorial closes.
                if (AppInfo.debuggable()) {
                    cheatFragmentWeakReference.get().setVisibility(View.VISIBLE);
                }

                break;
        }
    }

    @Override
    public void cancelTutorial() {
        // Unlike completeTutorial nothing is saved to the user, so a later tryToStartTutorial
        // shows the dialogue again; the 0.0f dim event lifts the background dim.
        updateTutorialStep(ShuffleAndHintsTutorialStep.COMPLETE);
        tutorialActive = false;

        if (animator != null) {
            animator.cancel();
        }

        Activity activity = null;

        if (activityWeakReference != null) {
            activity = activityWeakReference.get();
        }

        EagerEventDispatcher.dispatch(new DimBackgroundEvent(this, 0.0f, activity));
    }

    public void completeTutorial(){
        tutorialCompleted = true;
        // Saving the finished flag here makes tryToStartTutorial return false from now on.
        UserManager.sharedInstance().setUserHasFinishedFlareLetterAvailabilityTutorial(true);
        UserManager.sharedInstance().saveUser();
        updateTutorialStep(ShuffleAndHintsTutorialStep.COMPLETE);
        tutorialActive = false;

        if (animator != null) {
            animator.cancel();
        }

        Activity activity = null;

        if (activityWeakReference != null) {
            activity = activityWeakReference.get();
        }

        EagerEventDispatcher.dispatch(new DimBackgroundEvent(this, 0.0f, activity));
    }

    public boolean isTutorialActive() {
        return this.tutorialActive;
    }

    public boolean isTutorialCompleted() {
        return tutorialCompleted;
    }

    @Override
    public void removeListeners() {
        super.removeListeners();
    }

    public void setActivityWeakReference(WeakReference<Activity> activityWeakReference) {
        this.activityWeakReference = activityWeakReference;
    }

    public void setCheatFragmentReference(WeakReference<View> cheatFragmentWeakReference) {
        this.cheatFragmentWeakReference = cheatFragmentWeakReference;
    }

    public void setDimBackgroundValue(float dimBackgroundValue) {
        this.dimBackgroundValue = dimBackgroundValue;
    }

    public void setLetterDishFragmentWeakReference(WeakReference<LetterDishFragment> letterDishFragmentWeakReference) {
        this.letterDishFragmentWeakReference = letterDishFragmentWeakReference;
    }

    public void setListener(FlareLetterAvailabilityTutorialManagerListener listener) {
        this.listener = listener;
    }

    /**
     * Clears only the active flag: the views stay as they are and the background stays dimmed.
     */
    public void setTutorialInactive(){
        tutorialActive = false;
    }

    /**
     * Returns whether the dialogue was shown: false when the user already finished it, true
     * otherwise. A call while it is already showing runs DISPLAY again.
     */
    public boolean tryToStartTutorial(){
        if (UserManager.sharedInstance().hasFinishedFlareLetterAvailabilityTutorial()) {
            return false;
        }

        tutorialActive = true;
        updateTutorialStep(ShuffleAndHintsTutorialStep.DISPLAY);
        setupTextViewForTutorial(tutorialsDialogueTextViewWeakReference.get(), 14);

        return true;
    }

    /**
     * DISPLAY shows the dialogue and COMPLETE hides it.
     */
    public enum ShuffleAndHintsTutorialStep {
        DISPLAY,
        COMPLETE
    }

    public interface FlareLetterAvailabilityTutorialManagerListener {
        void pressedGotItFromFlareLetterAvailabilityTutorialManager();
    }
}
