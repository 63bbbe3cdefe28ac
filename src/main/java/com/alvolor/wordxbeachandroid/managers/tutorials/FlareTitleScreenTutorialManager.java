/*
 * Shows a one-time title screen popup about flares and measures how long the user spends on it.
 * startTitleScreenTutorial builds a TitleScreenTutorialDialog with this manager as its listener,
 * hands it to the title screen listener and starts a timer, so the listener must be set first for
 * anything to appear. Closing the popup either way calls finishTutorial, which saves the finished
 * flag, logs the elapsed time and then reports the puzzle screen as the next action.
 */
package com.alvolor.wordxbeachandroid.managers.tutorials;

import androidx.annotation.NonNull;

import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.dialogs.TitleScreenTutorialDialog;
import com.alvolor.wordxbeachandroid.helpers.KWBTimer;
import com.alvolor.wordxbeachandroid.helpers.StringResourceHelper;
import com.alvolor.wordxbeachandroid.helpers.localizationhelpers.LocalizationStringsListHelper;
import com.alvolor.wordxbeachandroid.managers.MetricsConstants;
import com.alvolor.wordxbeachandroid.managers.UserManager;
import com.alvolor.wordxbeachandroid.models.tutorial.TutorialInfo;

public class FlareTitleScreenTutorialManager implements TitleScreenTutorialManager, TitleScreenTutorialPopup.TitleScreenTutorialPopupListener {

    public TitleScreenTutorialManagerListener listener;
    /**
     * tutorialStarted blocks a second popup while one is open; tutorialFinished blocks a restart
     * in this instance alongside the saved user flag.
     */
    public boolean tutorialStarted = false;
    public boolean tutorialFinished = false;

    public final KWBTimer tutorialTimer;
    public final TutorialInfo tutorialInfo;

    public FlareTitleScreenTutorialManager(@NonNull TutorialInfo tutorialInfo) {
        this.tutorialInfo = tutorialInfo;
        tutorialTimer = new KWBTimer();
    }

    /**
     * Logs the time measured from when the popup was shown, then clears tutorialStarted and sets
     * tutorialFinished so startTitleScreenTutorial returns early afterwards.
     */
    public final void finishTutorial() {
        UserManager.sharedInstance().setUserHasFinishedFlareTitleScreenTutorial(true);
        UserManager.sharedInstance().saveUser();
        GameHandler.sharedInstance().getAnalyticsManager().logTutorialStep(tutorialTimer.elapsedTime(), MetricsConstants.TutorialStep.FLARE_TITLE_SCREEN_COMPLETE);

        tutorialStarted = false;
        tutorialFinished = true;
    }

    @Override
    public void canceledTutorialPopup() {
        finishTutorial();

        if (listener != null) {
            listener.didFinishTitleScreenTutorial(TitleScreenTutorialManager.TitleScreenAction.TITLE_SCREEN_ACTION_GO_TO_PUZZLE_SCREEN);
        }
    }

    @Override
    public void doneOnTutorialPopup() {
        finishTutorial();

        if (listener != null) {
            listener.didFinishTitleScreenTutorial(TitleScreenTutorialManager.TitleScreenAction.TITLE_SCREEN_ACTION_GO_TO_PUZZLE_SCREEN);
        }
    }

    @Override
    public void setTitleScreenTutorialManagerListener(TitleScreenTutorialManager.TitleScreenTutorialManagerListener listener) {
        this.listener = listener;
    }

    @Override
    public void startTitleScreenTutorial(boolean animate) {
        //Don't start tutorial if it's already finished or started.
        if (UserManager.sharedInstance().hasFinishedFlareTitleScreenTutorial() || tutorialFinished || tutorialStarted) {
            return;
        }

        tutorialStarted = true;

        // The dialog is handed to the listener, so without one nothing is shown or logged.
        if (listener != null) {
            // The start step is logged with 0 elapsed time because the timer only starts once the
            // dialog has been handed over.
            GameHandler.sharedInstance().getAnalyticsManager().logTutorialStep(0L, MetricsConstants.TutorialStep.FLARE_TITLE_SCREEN_START);

            TitleScreenTutorialDialog titleScreenTutorialPopup = new TitleScreenTutorialDialog();
            titleScreenTutorialPopup.setListenerForTutorialPopup(this);

            // The body text comes from the localization helper, given the tutorial's popupText, a
            // key prefix and the tutorial identifier.
            titleScreenTutorialPopup.setTutorialPopupBodyText(LocalizationStringsListHelper.getStringForLocalizableStringWithId(tutorialInfo.popupText, "tutorial_popupText_", tutorialInfo.identifier));
            titleScreenTutorialPopup.setTutorialPopupBodyTextSize(21);
            titleScreenTutorialPopup.setTutorialPopupButtonText(StringResourceHelper.getString(R.string.manager_flare_tutorial_lets_go));

            listener.showTitleScreenTutorialDialog(titleScreenTutorialPopup);
            tutorialTimer.startTimer();
        }
    }

    /**
     * This tutorial has no animation or separate completion step; completion runs through the
     * popup callbacks.
     */
    @Override
    public void stopAnimation() {}

    @Override
    public void startAnimation() {}

    @Override
    public void completeTitleScreenTutorial() {}

}
