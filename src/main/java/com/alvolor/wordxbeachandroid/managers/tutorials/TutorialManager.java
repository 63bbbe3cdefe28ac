/*
 * Coordinates the tutorials for one puzzle type. It decides which tutorial applies to a loaded
 * puzzle, builds the matching per-tutorial manager, wires it to the puzzle screen's views, and
 * routes game events to whichever managers report themselves active. The screen first injects weak
 * references to its views through the setters. It then calls updateTutorialInfoForPuzzle to choose
 * currentTutorialInfo, secretWordTutorialInfo and flareLetterAvailabilityTutorialInfo. After that,
 * startTutorialOnLoadPuzzle or the event-driven start methods create and start the managers.
 * Sub-managers report back through the listener interfaces this class implements, and those
 * reports are forwarded to its own TutorialManagerListener. Completion and cancellation fan out to
 * every manager whose tutorial is active, and onFinishPuzzle clears the chosen infos and most
 * managers before the next level.
 */
package com.alvolor.wordxbeachandroid.managers.tutorials;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;

import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.customviews.KATextView;
import com.alvolor.wordxbeachandroid.factory.TutorialLoggingAttributeFactory;
import com.alvolor.wordxbeachandroid.fragments.AnswerBoxFragment;
import com.alvolor.wordxbeachandroid.fragments.LetterDishFragment;
import com.alvolor.sharedlibs.android.lib.appinfo.AppInfo;
import com.alvolor.wordxbeachandroid.helpers.KWBTimer;
import com.alvolor.wordxbeachandroid.helpers.LocaleHelper;
import com.alvolor.wordxbeachandroid.managers.HintsManager;
import com.alvolor.wordxbeachandroid.managers.MetricsConstants;
import com.alvolor.wordxbeachandroid.managers.UserManager;
import com.alvolor.wordxbeachandroid.models.answers.AnswerState;
import com.alvolor.wordxbeachandroid.models.puzzle.Puzzle;
import com.alvolor.wordxbeachandroid.models.tutorial.TutorialInfo;
import com.alvolor.wordxbeachandroid.ui.views.LetterInputView;

import java.lang.ref.WeakReference;

/**
 * Hub that acts as the callback target for the eight sub-manager listener interfaces it
 * implements. It turns their button presses and answer results into calls to completeTutorial,
 * onCloseTutorialPopup or its own listener, so the screen only has to know one listener type.
 */
public class TutorialManager implements ShuffleAndHintsTutorialManager.ShuffleAndHintsTutorialManagerListener
        ,RevealItemWithLocationTutorialManager.RevealItemWithLocationTutorialManagerListener
        ,RevealItemTutorialManager.RevealItemTutorialManagerListener
        ,SecretWordTutorialManager.SecretWordTutorialManagerListener
        ,FlareGameScreenTutorialManager.FlareGameScreenTutorialManagerListener
        ,FlareLetterAvailabilityTutorialManager.FlareLetterAvailabilityTutorialManagerListener
        ,DailyPuzzleDolphinTutorialManager.DailyPuzzleDolphinTutorialManagerListener
        ,MoneyWordTutorialManager.MoneyWordListener{

    /**
     * Shared dim level handed to every sub-manager built here through setDimBackgroundValue, so
     * all tutorials darken the screen by the same amount.
     */
    public static final float DIM_BACKGROUND_VALUE = 0.6f;

    /**
     * Elapsed-time source for analytics. It is restarted whenever a tutorial starts (puzzle load,
     * secret word, flare letter availability), and every logTutorialStep call reads elapsedTime
     * from the most recent start.
     */
    public final KWBTimer tutorialTimer;
    /**
     * Paired with the puzzle id to look up the user's tutorial info, so the same puzzle id can
     * carry different tutorials under different puzzle types.
     */
    public final String puzzleType;

    /**
     * Taken from the GameHandler singleton at construction time, so GameHandler must already be
     * set up when a TutorialManager is created.
     */
    public final TutorialInfoManager tutorialInfoManager = GameHandler.sharedInstance().getTutorialInfoManager();

    /**
     * May stay null: every call on it in this class is guarded, and the notification is simply
     * dropped when it is missing.
     */
    public TutorialManagerListener listener;
    /**
     * Not null-checked before use. It is read only when the shuffle-and-hints tutorial is built,
     * so it must be set before startTutorialOnLoadPuzzle runs for a puzzle whose tutorial
     * identifier is "2".
     */
    public TutorialManagerDataSource dataSource;

    /**
     * The single tutorial tied to loading a puzzle. It is chosen in updateTutorialInfoForPuzzle
     * and switched on in startTutorialOnLoadPuzzle.
     */
    public TutorialInfo currentTutorialInfo;
    /**
     * Kept apart from currentTutorialInfo because this tutorial starts on an in-game event
     * (startTutorialOnSecretWordFound) rather than on puzzle load, so it can coexist with a load
     * tutorial.
     */
    public TutorialInfo secretWordTutorialInfo;
    /**
     * Also event-driven; it is consumed by startTutorialOnFlareLetterAvailability. It is
     * recomputed only from user flags, not from the puzzle.
     */
    public TutorialInfo flareLetterAvailabilityTutorialInfo;

    /**
     * Each manager field stays null until its start method builds it. Every isXTutorialActive
     * helper treats null as inactive, which lets the fan-out methods skip unbuilt tutorials.
     */
    public IntroTutorialManager introTutorialManager;
    public ShuffleAndHintsTutorialManager shuffleAndHintsTutorialManager;
    public SecretWordTutorialManager secretWordTutorialManager;
    public MoneyWordTutorialManager moneyWordTutorialManager;
    public HardLevelTutorialManager hardLevelTutorialManager;
    public RevealItemTutorialManager revealItemTutorialManager;
    public RevealItemWithLocationTutorialManager revealItemWithLocationTutorialManager;
    public FlareGameScreenTutorialManager flareGameScreenTutorialManager;
    public FlareLetterAvailabilityTutorialManager flareLetterAvailabilityTutorialManager;
    public DailyPuzzleDolphinTutorialManager dailyPuzzleDolphinTutorialManager;

    /**
     * Updated only when an uncompleted puzzle is loaded. It is handed to the intro tutorial
     * manager during setup.
     */
    public Puzzle currentPuzzle;

    /**
     * The screen's views are held through weak references so this object does not keep the
     * activity or fragments alive. The non-null checks in startTutorialOnLoadPuzzle test only that
     * a reference was injected, not that its target still exists.
     */
    public WeakReference<Activity> activityReference;
    public WeakReference<View> cheatFragmentReference;
    public WeakReference<ViewGroup> puzzleViewReference;
    public WeakReference<ViewGroup> grayOverlayViewReference;
    public WeakReference<LetterDishFragment> letterDishFragmentReference;
    public WeakReference<LetterInputView> letterInputViewReference;
    public WeakReference<View> shuffleButtonReference;
    public WeakReference<View> hintsButtonFragmentViewReference;
    public WeakReference<Fragment> secretWordsFragmentReference;
    public WeakReference<View> menuButtonReference;
    public WeakReference<View> revealItemButtonReference;
    public WeakReference<View> revealItemWithLocationButtonReference;
    public WeakReference<View> backButtonReference;
    public WeakReference<View> puzzleButtonReference;
    public WeakReference<View> coinToolbarReference;
    public WeakReference<View> tutorialsDialogueBGReference;
    public WeakReference<KATextView> tutorialsDialogueTextViewReference;
    public WeakReference<View> localizedTutorialDialogueBGReference;
    public WeakReference<KATextView> localizedTutorialsDialogueTextViewReference;
    public WeakReference<Button> tutorialGoButtonReference;
    public WeakReference<KATextView> tutorialGoButtonTextReference;
    public WeakReference<Group> tutorialsDialogueCloseButtonGroupReference;
    public WeakReference<AnswerBoxFragment> answerBoxFragmentReference;
    public WeakReference<View> moneyWordTutorialViewReceiverReference;
    public WeakReference<View> successMessagesViewReference;
    public WeakReference<View> hardLevelViewReference;
    public WeakReference<View> hardLevelTextViewReference;


    public TutorialManager(@NonNull String puzzleType){
        // The timer exists from construction, so elapsedTime can be read even before any tutorial
        // has started it.
        tutorialTimer = new KWBTimer();
        this.puzzleType = puzzleType;
    }

    public void setDataSource(TutorialManagerDataSource dataSource){
        // Must be called before a shuffle-and-hints tutorial is set up, because that setup reads
        // the hints manager from here.
        this.dataSource = dataSource;
    }

    public void setListener(TutorialManagerListener listener){
        // The listener receives start, close, arrow and flare-setup notifications forwarded from
        // the sub-managers.
        this.listener = listener;
    }

    public void updateTutorialInfoForPuzzle(int puzzleId, Puzzle puzzle, boolean isPuzzleCompleted, boolean isPracticeMode, boolean isFirstTimePuzzle, boolean didPressNextPuzzleFromFlare, boolean isRetryPuzzle, boolean didPressBackButtonFromPracticePuzzle) {
        // Chooses which tutorials apply to the puzzle. For a completed puzzle nothing changes, so
        // the tutorials chosen earlier stay in place. Otherwise the priority is: the user's
        // tutorial info for this id and type; then money word "5" on the first non-practice play;
        // then hard level "9". For example, a hard-level puzzle with no stored info and an
        // unfinished money-word tutorial that is first-time and not practice gets "5" (if enabled)
        // rather than "9".
        if (!isPuzzleCompleted) {
            //If a puzzle is puzzle complete we should keep the tutorials from before so reset tutorial infos here afterwards.
            currentPuzzle = puzzle;
            // Cleared first so a tutorial from the previous puzzle can never carry over when no
            // rule below picks a new one.
            currentTutorialInfo = null;

            //check if we need to load up tutorialInfo based on user progress
            String puzzleIdString = String.valueOf(puzzleId);
            // A null result means no tutorial is tied to this puzzle id for this puzzle type.
            TutorialInfo tutorialInfo = tutorialInfoManager.getUserTutorialInfo(puzzleId, puzzleType);
            //we have tutorial info for this level with this puzzle type
            if (tutorialInfo != null) {
                //Level already completed, so mark its tutorial as done
                if (GameHandler.sharedInstance().getLevelProgressTracker().isLevelCompleted(puzzleIdString)) {
                    // The puzzle id is passed as the identifier, so only a completed level "2"
                    // marks the shuffle-and-hints flags as done. The info is still assigned on the
                    // next line, and the finished flag then makes the "2" case in
                    // startTutorialOnLoadPuzzle skip building a manager.
                    autoCompleteTutorial(puzzleIdString);
                }
                currentTutorialInfo = tutorialInfo;
            }

            if (currentTutorialInfo != null) {
                // Flare game screen tutorial "12" has two extra conditions that can suppress it
                // for this load.
                if (currentTutorialInfo.identifier.equals("12")) {
                    TutorialInfo flareTitleScreenTutorialInfo = tutorialInfoManager.getTutorialInfo("11");
                    // Held back while flare title-screen tutorial "11" is enabled and the user has
                    // not finished it, so the title-screen tutorial shows first.
                    if (flareTitleScreenTutorialInfo.isEnabled() && !UserManager.sharedInstance().hasFinishedFlareTitleScreenTutorial()){
                        currentTutorialInfo = null;
                    }

                    // On a retry it shows only when the retry came from pressing next puzzle in
                    // flare. A plain retry drops it.
                    if(isRetryPuzzle && !didPressNextPuzzleFromFlare){
                        currentTutorialInfo = null;
                    }
                }
            }

            // Money word is considered only when nothing was chosen above, on the first
            // non-practice play, and while the user has not finished it. It is then used only if
            // that tutorial info is enabled.
            if (currentTutorialInfo == null && !isPracticeMode && isFirstTimePuzzle && isMoneyWordTutorialAvailable()){
                TutorialInfo moneyWordTutorialInfo = tutorialInfoManager.getTutorialInfo("5");
                if (moneyWordTutorialInfo.isEnabled()){
                    currentTutorialInfo = moneyWordTutorialInfo;
                }
            }

            // Hard level is the last fallback and needs the puzzle's hardLevel flag plus an
            // unfinished hard-level tutorial.
            if(currentTutorialInfo == null && puzzle.hardLevel && isHardLevelTutorialAvailable()){
                currentTutorialInfo = tutorialInfoManager.getTutorialInfo("9");
            }

            // Reset on every uncompleted load so it reflects only the current puzzle's secret
            // answers.
            secretWordTutorialInfo = null;

            // Chosen only when the user has never started the secret word tutorial and this puzzle
            // has at least one secret answer.
            if (isSecretWordsTutorialAvailable(puzzle)){
               secretWordTutorialInfo = tutorialInfoManager.getTutorialInfo("4");
            }

            // Reset and recomputed on each uncompleted load. This one depends only on whether the
            // user has finished it.
            flareLetterAvailabilityTutorialInfo = null;

            if(isFlareLetterAvailabilityTutorialAvailable()){
                flareLetterAvailabilityTutorialInfo = tutorialInfoManager.getTutorialInfo("13");
            }
        }
    }

    /**
     * Marks the shuffle and hints tutorial as finished when the identifier is "2".
     */
    public void autoCompleteTutorial(String puzzleIdentifier) {
        // Every other identifier falls through without effect.
        switch (puzzleIdentifier) {
            case "2":
                // All three shuffle-and-hints progress flags are set together so the user record
                // reads as started, first hint answered and finished. It is then saved once.
                UserManager.sharedInstance().setUserHasStartedShuffleAndHintsTutorial(true);
                UserManager.sharedInstance().setUserHasAnsweredFirstHint(true);
                UserManager.sharedInstance().setUserHasFinishedShuffleAndHintsTutorial(true);
                UserManager.sharedInstance().saveUser();
                break;
        }
    }

    public boolean isTutorialAvailable(){
        // True when any of the three chosen infos is present. It says nothing about whether a
        // manager was built or started.
        if (currentTutorialInfo != null) {
            return true;
        }

        if(secretWordTutorialInfo != null){
            return true;
        }

        if(flareLetterAvailabilityTutorialInfo != null){
            return true;
        }

        return false;
    }

    public void cancelActiveTutorial(){
        // The intro tutorial is cancelled through the same helper that callers can use on their
        // own.
        cancelIntroTutorialIfActive();

        // Each check is independent, so several active tutorials can be cancelled in one call, in
        // this fixed order.
        if(isShuffleAndHintsTutorialActive()){
            shuffleAndHintsTutorialManager.cancelTutorial();
        }
        if(isRevealItemTutorialActive()){
            revealItemTutorialManager.cancelTutorial();
        }
        if(isRevealItemWithLocationTutorialActive()){
            revealItemWithLocationTutorialManager.cancelTutorial();
        }
        if(isSecretWordTutorialActive()){
            secretWordTutorialManager.cancelTutorial();
        }
        if(isMoneyWordTutorialActive()){
            moneyWordTutorialManager.cancelTutorial();
        }
        if(isHardLevelTutorialActive()){
            // The hard-level tutorial is ended by completing it with wasSkipped false rather than
            // by a cancel call.
            hardLevelTutorialManager.completeTutorial(false);
        }
        if(isFlareGameScreenTutorialActive()){
            flareGameScreenTutorialManager.cancelTutorial();
        }
        if(isFlareLetterAvailabilityTutorialActive()){
            flareLetterAvailabilityTutorialManager.cancelTutorial();
        }

        if(isDailyPuzzleDolphinTutorialActive()){
            dailyPuzzleDolphinTutorialManager.cancelTutorial();
        }
    }

    public void cancelIntroTutorialIfActive(){
        // Does nothing when no intro manager has been built or its tutorial is not active.
        if(isIntroTutorialActive()){
            introTutorialManager.cancelTutorial();
        }
    }

    //Tries to start any tutorials associated with a puzzle load
    public void startTutorialOnLoadPuzzle(Context context, boolean shouldStart){
        // Nothing at all happens when updateTutorialInfoForPuzzle chose no load tutorial. In that
        // case there is no log and no timer start.
        if (currentTutorialInfo != null){
            // The intro tutorial is skipped once its trigger level is complete. Instead, the hint
            // and shuffle buttons are hidden if the shuffle-and-hints tutorial that reveals them
            // has not been reached.
            if (currentTutorialInfo.identifier.equals("1")) {
                //Skip the intro tutorial if its trigger level is already completed
                int currentLevelNumber = currentTutorialInfo.levelTrigger;

                // Example: levelTrigger 1 is completed, and the user has not started
                // shuffle-and-hints. The hints button is hidden, and because shuffle-and-hints is
                // also unfinished, the shuffle button is hidden too. Then the method returns
                // without logging or starting the timer.
                if (GameHandler.sharedInstance().getLevelProgressTracker().isLevelCompleted(String.valueOf(currentLevelNumber))) {
                    if (hintsButtonFragmentViewReference != null && !UserManager.sharedInstance().hasStartedShuffleAndHintsTutorial()) {
                        hintsButtonFragmentViewReference.get().setVisibility(View.GONE);
                    }

                    // Returns early, leaving the shuffle button visible, when it was never
                    // injected or its tutorial is already finished.
                    if (shuffleButtonReference == null || UserManager.sharedInstance().getHasFinishedShuffleAndHintsTutorial()) {
                        return;
                    }

                    shuffleButtonReference.get().setVisibility(View.GONE);
                    return;
                }
            }

            //The puzzle screen views have to be set before a tutorial is set up
            //Differentiate between user even if they restart the app between tutorials with UserManager

            if(activityReference != null && puzzleViewReference != null && grayOverlayViewReference != null && shuffleButtonReference != null && hintsButtonFragmentViewReference != null &&
            secretWordsFragmentReference != null && menuButtonReference != null && tutorialsDialogueBGReference != null && tutorialsDialogueTextViewReference != null &&
            answerBoxFragmentReference != null && letterDishFragmentReference != null && letterInputViewReference != null && revealItemWithLocationButtonReference != null &&
            (!AppInfo.debuggable() || cheatFragmentReference != null)){
                // Identifiers without a case fall to default and build nothing. Each case builds
                // its manager only while the matching user flag says the tutorial is unfinished;
                // otherwise the manager field keeps whatever it held.
                switch(currentTutorialInfo.identifier){
                    case "1":
                        if(!UserManager.sharedInstance().getHasFinishedIntroTutorial()){
                            // The intro manager is the only one here that takes a Context. It is
                            // also the only one given the current puzzle, back button, puzzle
                            // button and coin toolbar.
                            introTutorialManager = new IntroTutorialManager(currentTutorialInfo, context);
                            introTutorialManager.setupAnimationToggleForDevice();
                            introTutorialManager.setDimBackgroundValue(DIM_BACKGROUND_VALUE);
                            introTutorialManager.setActivityWeakReference(activityReference);
                            introTutorialManager.setTutorialsDialogueBGWeakReference(tutorialsDialogueBGReference);
                            introTutorialManager.setTutorialsDialogueTextViewWeakReference(tutorialsDialogueTextViewReference);
                            introTutorialManager.setTutorialGoButton(tutorialGoButtonReference);
                            introTutorialManager.setTutorialGoButtonText(tutorialGoButtonTextReference);
                            introTutorialManager.setTutorialsDialogueCloseButtonGroupWeakReference(tutorialsDialogueCloseButtonGroupReference);
                            introTutorialManager.setGrayOverlayViewWeakReference(grayOverlayViewReference);
                            introTutorialManager.setLetterDishFragmentWeakReference(letterDishFragmentReference);
                            introTutorialManager.setShuffleButtonWeakReference(shuffleButtonReference);
                            introTutorialManager.setHintsButtonFragmentViewWeakReference(hintsButtonFragmentViewReference);
                            introTutorialManager.setMenuButtonWeakReference(menuButtonReference);
                            introTutorialManager.setBackButtonWeakReference(backButtonReference);
                            introTutorialManager.setPuzzleButtonWeakReference(puzzleButtonReference);
                            introTutorialManager.setAnswerBoxFragmentWeakReference(answerBoxFragmentReference);
                            introTutorialManager.setCurrentPuzzle(currentPuzzle);
                            introTutorialManager.setSuccessMessagesViewWeakReference(successMessagesViewReference);
                            introTutorialManager.setCoinToolbarWeakReference(coinToolbarReference);
                            // The alternate dialogue views are passed only when the app is
                            // localized, so those references may stay null otherwise.
                            if(LocaleHelper.isLocalized()){
                                introTutorialManager.setLocalizedTutorialDialogueBGWeakReference(localizedTutorialDialogueBGReference);
                                introTutorialManager.setLocalizedTutorialsDialogueTextViewWeakReference(localizedTutorialsDialogueTextViewReference);
                            }
                            if(AppInfo.debuggable()){
                                introTutorialManager.setCheatFragmentReference(cheatFragmentReference);
                            }
                            // With shouldStart false the manager is fully wired but left
                            // unstarted, and removeListeners is not called on it. In every case
                            // that starts here, removeListeners is called right after the start
                            // call.
                            if(shouldStart){
                                introTutorialManager.checkAndStartIntroTutorial();
                                introTutorialManager.removeListeners();
                            }
                        }
                        break;
                    case "2":
                        if (!UserManager.sharedInstance().getHasFinishedShuffleAndHintsTutorial()) {
                            shuffleAndHintsTutorialManager = new ShuffleAndHintsTutorialManager(currentTutorialInfo);
                            shuffleAndHintsTutorialManager.setupAnimationToggleForDevice();
                            shuffleAndHintsTutorialManager.setDimBackgroundValue(DIM_BACKGROUND_VALUE);
                            shuffleAndHintsTutorialManager.setActivityWeakReference(activityReference);
                            shuffleAndHintsTutorialManager.setTutorialsDialogueBGWeakReference(tutorialsDialogueBGReference);
                            shuffleAndHintsTutorialManager.setTutorialsDialogueTextViewWeakReference(tutorialsDialogueTextViewReference);
                            shuffleAndHintsTutorialManager.setTutorialGoButton(tutorialGoButtonReference);
                            shuffleAndHintsTutorialManager.setTutorialGoButtonText(tutorialGoButtonTextReference);
                            shuffleAndHintsTutorialManager.setTutorialsDialogueCloseButtonGroupWeakReference(tutorialsDialogueCloseButtonGroupReference);
                            shuffleAndHintsTutorialManager.setPuzzleViewWeakReference(puzzleViewReference);
                            shuffleAndHintsTutorialManager.setLetterDishFragmentWeakReference(letterDishFragmentReference);
                            shuffleAndHintsTutorialManager.setShuffleButtonWeakReference(shuffleButtonReference);
                            shuffleAndHintsTutorialManager.setHintsButtonFragmentViewWeakReference(hintsButtonFragmentViewReference);

                            // The hints manager comes from the data source, so dataSource must be
                            // non-null by this point.
                            shuffleAndHintsTutorialManager.setHintsManagerWeakReference(dataSource.getHintsManagerWeakReferenceFromTutorialManager());
                            // Registers this object to receive the shuffle-and-hints arrow, got-it
                            // and answer callbacks implemented below.
                            shuffleAndHintsTutorialManager.setListener(this);
                            if (AppInfo.debuggable()) {
                                shuffleAndHintsTutorialManager.setCheatFragmentReference(cheatFragmentReference);
                            }
                            if(shouldStart){
                                shuffleAndHintsTutorialManager.startShuffleAndHintsTutorial();
                                shuffleAndHintsTutorialManager.removeListeners();
                            }
                        }
                        break;
                    case "6":
                        if(!UserManager.sharedInstance().getHasFinishedRevealItemTutorial()){
                            revealItemTutorialManager = new RevealItemTutorialManager(currentTutorialInfo);
                            revealItemTutorialManager.setupAnimationToggleForDevice();
                            revealItemTutorialManager.setDimBackgroundValue(DIM_BACKGROUND_VALUE);
                            revealItemTutorialManager.setActivityWeakReference(activityReference);
                            revealItemTutorialManager.setTutorialsDialogueBGWeakReference(tutorialsDialogueBGReference);
                            revealItemTutorialManager.setTutorialsDialogueTextViewWeakReference(tutorialsDialogueTextViewReference);
                            revealItemTutorialManager.setTutorialGoButton(tutorialGoButtonReference);
                            revealItemTutorialManager.setTutorialGoButtonText(tutorialGoButtonTextReference);
                            revealItemTutorialManager.setTutorialsDialogueCloseButtonGroupWeakReference(tutorialsDialogueCloseButtonGroupReference);
                            revealItemTutorialManager.setPuzzleViewWeakReference(puzzleViewReference);
                            revealItemTutorialManager.setRevealItemButtonFragmentViewWeakReference(revealItemButtonReference);
                            // The reveal-item manager reports its got-it and arrow presses back to
                            // this object.
                            revealItemTutorialManager.setListener(this);
                            if(shouldStart){
                                revealItemTutorialManager.tryToStartTutorial();
                                revealItemTutorialManager.removeListeners();
                            }
                        }
                        break;
                    case "8":
                        if(!UserManager.sharedInstance().getHasFinishedRevealItemWithLocationTutorial()){
                            revealItemWithLocationTutorialManager = new RevealItemWithLocationTutorialManager(currentTutorialInfo);
                            revealItemWithLocationTutorialManager.setupAnimationToggleForDevice();
                            revealItemWithLocationTutorialManager.setDimBackgroundValue(DIM_BACKGROUND_VALUE);
                            revealItemWithLocationTutorialManager.setActivityWeakReference(activityReference);
                            revealItemWithLocationTutorialManager.setTutorialsDialogueBGWeakReference(tutorialsDialogueBGReference);
                            revealItemWithLocationTutorialManager.setTutorialsDialogueTextViewWeakReference(tutorialsDialogueTextViewReference);
                            revealItemWithLocationTutorialManager.setTutorialGoButton(tutorialGoButtonReference);
                            revealItemWithLocationTutorialManager.setTutorialGoButtonText(tutorialGoButtonTextReference);
                            revealItemWithLocationTutorialManager.setTutorialsDialogueCloseButtonGroupWeakReference(tutorialsDialogueCloseButtonGroupReference);
                            revealItemWithLocationTutorialManager.setPuzzleViewWeakReference(puzzleViewReference);
                            revealItemWithLocationTutorialManager.setRevealItemWithLocationButtonWeakReference(revealItemWithLocationButtonReference);
                            // The reveal-item-with-location manager also calls back here, for both
                            // got-it and left-arrow presses.
                            revealItemWithLocationTutorialManager.setListener(this);
                            if(shouldStart){
                                revealItemWithLocationTutorialManager.tryToStartTutorial();
                                revealItemWithLocationTutorialManager.removeListeners();
                            }
                        }
                        break;
                    case "9":
                        if(!UserManager.sharedInstance().hasFinishedHardLevelTutorial()){
                            hardLevelTutorialManager = new HardLevelTutorialManager(currentTutorialInfo);
                            hardLevelTutorialManager.setupAnimationToggleForDevice();
                            hardLevelTutorialManager.setDimBackgroundValue(DIM_BACKGROUND_VALUE);
                            hardLevelTutorialManager.setActivityWeakReference(activityReference);
                            hardLevelTutorialManager.setTutorialsDialogueBGWeakReference(tutorialsDialogueBGReference);
                            hardLevelTutorialManager.setTutorialsDialogueTextViewWeakReference(tutorialsDialogueTextViewReference);
                            hardLevelTutorialManager.setTutorialGoButton(tutorialGoButtonReference);
                            hardLevelTutorialManager.setTutorialGoButtonText(tutorialGoButtonTextReference);
                            hardLevelTutorialManager.setTutorialsDialogueCloseButtonGroupWeakReference(tutorialsDialogueCloseButtonGroupReference);
                            hardLevelTutorialManager.setHardLevelViewWeakReference(hardLevelViewReference);
                            hardLevelTutorialManager.setHardLevelTextViewWeakReference(hardLevelTextViewReference);
                            hardLevelTutorialManager.setHintsButtonFragmentViewWeakReference(hintsButtonFragmentViewReference);
                            // Instead of a listener, the hard-level manager gets a weak
                            // back-reference to this manager, so it does not keep this object
                            // alive.
                            hardLevelTutorialManager.setTutorialManagerWeakReference(new WeakReference<TutorialManager>(this));
                            hardLevelTutorialManager.setSuccessMessagesViewWeakReference(successMessagesViewReference);

                            if(shouldStart){
                                hardLevelTutorialManager.tryToStartTutorial();
                                hardLevelTutorialManager.removeListeners();
                            }
                        }
                        break;
                    case "5":
                        if(!UserManager.sharedInstance().hasFinishedMoneyWordTutorial()){
                            moneyWordTutorialManager = new MoneyWordTutorialManager(currentTutorialInfo);
                            moneyWordTutorialManager.setupAnimationToggleForDevice();
                            moneyWordTutorialManager.setDimBackgroundValue(DIM_BACKGROUND_VALUE);
                            moneyWordTutorialManager.setActivityWeakReference(activityReference);
                            moneyWordTutorialManager.setTutorialsDialogueBGWeakReference(tutorialsDialogueBGReference);
                            moneyWordTutorialManager.setTutorialsDialogueTextViewWeakReference(tutorialsDialogueTextViewReference);
                            moneyWordTutorialManager.setTutorialGoButton(tutorialGoButtonReference);
                            moneyWordTutorialManager.setTutorialGoButtonText(tutorialGoButtonTextReference);
                            moneyWordTutorialManager.setTutorialsDialogueCloseButtonGroupWeakReference(tutorialsDialogueCloseButtonGroupReference);
                            moneyWordTutorialManager.setAnswerBoxFragmentWeakReference(answerBoxFragmentReference);
                            moneyWordTutorialManager.setGrayOverlayViewWeakReference(grayOverlayViewReference);
                            moneyWordTutorialManager.setPuzzleViewWeakReference(puzzleViewReference);
                            moneyWordTutorialManager.setTutorialManagerWeakReference(new WeakReference<TutorialManager>(this));
                            // The money-word manager also gets a dedicated touch-receiver view.
                            // That view is not part of the guard above, so it may be a null
                            // reference.
                            moneyWordTutorialManager.setMoneyWordTutorialTouchReceiver(moneyWordTutorialViewReceiverReference);
                            moneyWordTutorialManager.setSuccessMessagesViewWeakReference(successMessagesViewReference);
                            // Its got-it press arrives through
                            // pressedGotItFromMoneyWordTutorialManager, which only closes the
                            // popup.
                            moneyWordTutorialManager.setMoneyWordListener(this);

                            if(shouldStart){
                                moneyWordTutorialManager.tryToStartTutorial();
                                moneyWordTutorialManager.removeListeners();
                            }
                        }
                        break;

                    case "12":
                        if(!UserManager.sharedInstance().hasFinishedFlareGameScreenTutorial()){
                            flareGameScreenTutorialManager = new FlareGameScreenTutorialManager(currentTutorialInfo);
                            flareGameScreenTutorialManager.setupAnimationToggleForDevice();
                            // The flare listener is attached right after construction, so got-it
                            // and flare-setup requests reach this object.
                            flareGameScreenTutorialManager.setFlareGameScreenTutorialManagerListener(this);
                            flareGameScreenTutorialManager.setDimBackgroundValue(DIM_BACKGROUND_VALUE);
                            flareGameScreenTutorialManager.setActivityWeakReference(activityReference);
                            flareGameScreenTutorialManager.setTutorialsDialogueBGWeakReference(tutorialsDialogueBGReference);
                            flareGameScreenTutorialManager.setTutorialsDialogueTextViewWeakReference(tutorialsDialogueTextViewReference);
                            flareGameScreenTutorialManager.setTutorialGoButton(tutorialGoButtonReference);
                            flareGameScreenTutorialManager.setTutorialGoButtonText(tutorialGoButtonTextReference);
                            flareGameScreenTutorialManager.setTutorialsDialogueCloseButtonGroupWeakReference(tutorialsDialogueCloseButtonGroupReference);
                            flareGameScreenTutorialManager.setAnswerBoxFragmentWeakReference(answerBoxFragmentReference);
                            flareGameScreenTutorialManager.setTutorialManagerWeakReference(new WeakReference<TutorialManager>(this));
                            flareGameScreenTutorialManager.setSuccessMessagesViewWeakReference(successMessagesViewReference);

                            if(shouldStart){
                                flareGameScreenTutorialManager.tryToStartTutorial();
                                flareGameScreenTutorialManager.removeListeners();
                            }
                        }
                    break;

                    case "15":
                        if(!UserManager.sharedInstance().hasFinishedDailyPuzzleDolphinTutorial()){
                            // This case only builds and wires the dolphin manager. It is started
                            // after the switch, whatever the value of shouldStart.
                            dailyPuzzleDolphinTutorialManager = new DailyPuzzleDolphinTutorialManager(currentTutorialInfo);
                            dailyPuzzleDolphinTutorialManager.setupAnimationToggleForDevice();
                            dailyPuzzleDolphinTutorialManager.setDimBackgroundValue(DIM_BACKGROUND_VALUE);
                            dailyPuzzleDolphinTutorialManager.setActivityWeakReference(activityReference);
                            dailyPuzzleDolphinTutorialManager.setTutorialsDialogueBGWeakReference(tutorialsDialogueBGReference);
                            dailyPuzzleDolphinTutorialManager.setTutorialsDialogueTextViewWeakReference(tutorialsDialogueTextViewReference);
                            dailyPuzzleDolphinTutorialManager.setTutorialGoButton(tutorialGoButtonReference);
                            dailyPuzzleDolphinTutorialManager.setTutorialGoButtonText(tutorialGoButtonTextReference);
                            dailyPuzzleDolphinTutorialManager.setTutorialsDialogueCloseButtonGroupWeakReference(tutorialsDialogueCloseButtonGroupReference);
                            dailyPuzzleDolphinTutorialManager.setLetterDishFragmentWeakReference(letterDishFragmentReference);
                            dailyPuzzleDolphinTutorialManager.setListener(this);

                            if (AppInfo.debuggable()) {
                                dailyPuzzleDolphinTutorialManager.setCheatFragmentReference(cheatFragmentReference);
                            }
                        }
                        break;


                    default:
                        break;
                }
            }

            // Runs whenever the guard above passed and a dolphin manager exists, built in this
            // call or held from an earlier one, and not yet active.
            if(dailyPuzzleDolphinTutorialManager != null && !isDailyPuzzleDolphinTutorialActive()){
                dailyPuzzleDolphinTutorialManager.tryToStartTutorial();
            }

            //Reset the dish whenever the letter dish fragment is set
            if(letterDishFragmentReference != null){
                setShouldSendSetupDishEvent(true);
            }

            // Logged as step 0 with attributes built from the chosen info, and the timer restarts.
            // This happens even when the case built nothing because the user had finished that
            // tutorial, or when shouldStart was false.
            GameHandler.sharedInstance().getAnalyticsManager().logTutorialStep(0, TutorialLoggingAttributeFactory.getAttributeStringForStartTutorialInfo(currentTutorialInfo));
            tutorialTimer.startTimer();
        }
    }

    public void startTutorialOnSecretWordFound(){
        // Secret word uses its own info, so it can run on a puzzle that also has a load tutorial.
        if (secretWordTutorialInfo != null){
            // The manager is rebuilt only while the tutorial is unfinished. The start attempt
            // below is made on whatever manager the field holds.
            if (!UserManager.sharedInstance().getHasFinishedSecretWordsTutorial()){
                secretWordTutorialManager = new SecretWordTutorialManager(secretWordTutorialInfo);
                secretWordTutorialManager.setupAnimationToggleForDevice();
                secretWordTutorialManager.setDimBackgroundValue(DIM_BACKGROUND_VALUE);
                secretWordTutorialManager.setActivityWeakReference(activityReference);
                secretWordTutorialManager.setTutorialsDialogueBGWeakReference(tutorialsDialogueBGReference);
                secretWordTutorialManager.setTutorialsDialogueTextViewWeakReference(tutorialsDialogueTextViewReference);
                secretWordTutorialManager.setTutorialGoButton(tutorialGoButtonReference);
                secretWordTutorialManager.setTutorialGoButtonText(tutorialGoButtonTextReference);
                secretWordTutorialManager.setTutorialsDialogueCloseButtonGroupWeakReference(tutorialsDialogueCloseButtonGroupReference);
                secretWordTutorialManager.setPuzzleViewWeakReference(puzzleViewReference);
                secretWordTutorialManager.setSecretWordsFragmentWeakReference(secretWordsFragmentReference);
                secretWordTutorialManager.setListener(this);
            }

            // Analytics and the timer start only when the manager reports that it actually
            // started.
            if (secretWordTutorialManager.tryToStartTutorial()){
                GameHandler.sharedInstance().getAnalyticsManager().logTutorialStep(0, MetricsConstants.TutorialStep.SMOOTHIE_START);
                tutorialTimer.startTimer();
            }
        }
    }

    public void startTutorialOnFlareLetterAvailability(){
        if (flareLetterAvailabilityTutorialInfo != null) {
            // Skipped while the tutorial is already running, so repeated availability events do
            // not rebuild or restart it.
            if(!isFlareLetterAvailabilityTutorialActive()){
                if(!UserManager.sharedInstance().hasFinishedFlareLetterAvailabilityTutorial()){
                    flareLetterAvailabilityTutorialManager = new FlareLetterAvailabilityTutorialManager(flareLetterAvailabilityTutorialInfo);
                    flareLetterAvailabilityTutorialManager.setupAnimationToggleForDevice();
                    flareLetterAvailabilityTutorialManager.setDimBackgroundValue(DIM_BACKGROUND_VALUE);
                    flareLetterAvailabilityTutorialManager.setActivityWeakReference(activityReference);
                    flareLetterAvailabilityTutorialManager.setTutorialsDialogueBGWeakReference(tutorialsDialogueBGReference);
                    flareLetterAvailabilityTutorialManager.setTutorialsDialogueTextViewWeakReference(tutorialsDialogueTextViewReference);
                    flareLetterAvailabilityTutorialManager.setTutorialGoButton(tutorialGoButtonReference);
                    flareLetterAvailabilityTutorialManager.setTutorialGoButtonText(tutorialGoButtonTextReference);
                    flareLetterAvailabilityTutorialManager.setTutorialsDialogueCloseButtonGroupWeakReference(tutorialsDialogueCloseButtonGroupReference);
                    flareLetterAvailabilityTutorialManager.setLetterDishFragmentWeakReference(letterDishFragmentReference);
                    flareLetterAvailabilityTutorialManager.setListener(this);
                    if (AppInfo.debuggable()) {
                        flareLetterAvailabilityTutorialManager.setCheatFragmentReference(cheatFragmentReference);
                    }
                }

                // The null check covers a finished tutorial where no manager was ever built.
                // Analytics and the timer start only on a successful start.
                if(flareLetterAvailabilityTutorialManager != null && flareLetterAvailabilityTutorialManager.tryToStartTutorial()){
                    GameHandler.sharedInstance().getAnalyticsManager().logTutorialStep(0, MetricsConstants.TutorialStep.FLARE_LETTER_AVAILABILITY_START);
                    tutorialTimer.startTimer();
                }
            }
        }
    }

    public void completeTutorial(boolean wasSkipped){
        // This overload affects only the hard-level tutorial and passes the skip flag through.
        if(isHardLevelTutorialActive()){
            hardLevelTutorialManager.completeTutorial(wasSkipped);
        }
    }

    public void completeTutorial() {
        // Completes every active tutorial in turn, not just one. Where shown, the analytics step
        // is logged before completion so elapsedTime is read while the tutorial is still active.
        if(isShuffleAndHintsTutorialActive()) {
            GameHandler.sharedInstance().getAnalyticsManager().logTutorialStep(tutorialTimer.elapsedTime(), MetricsConstants.TutorialStep.HINT_SHUFFLE_FREE_HINT_COMPLETE);
            if (shuffleAndHintsTutorialManager != null) {
                // Shuffle-and-hints is marked inactive before its completeTutorial runs.
                shuffleAndHintsTutorialManager.setTutorialInactive();
            }
            shuffleAndHintsTutorialManager.completeTutorial();
        }

        if(isRevealItemWithLocationTutorialActive()){
            GameHandler.sharedInstance().getAnalyticsManager().logTutorialStep(tutorialTimer.elapsedTime(), MetricsConstants.TutorialStep.REVEAL_LOCATION_COMPLETE);
            revealItemWithLocationTutorialManager.completeTutorial();
        }

        if(isRevealItemTutorialActive()){
            GameHandler.sharedInstance().getAnalyticsManager().logTutorialStep(tutorialTimer.elapsedTime(), MetricsConstants.TutorialStep.MEGA_REVEAL_COMPLETE);
            revealItemTutorialManager.completeTutorial();
        }

        if(isSecretWordTutorialActive()){
            secretWordTutorialManager.completeTutorial();
        }

        if(isMoneyWordTutorialActive()){
            moneyWordTutorialManager.completeTutorial();
        }

        // The hard-level tutorial is completed as not skipped on this path.
        if(isHardLevelTutorialActive()){
            hardLevelTutorialManager.completeTutorial(false);
        }

        if(isFlareGameScreenTutorialActive()){
            flareGameScreenTutorialManager.completeTutorial();
        }

        if(isFlareLetterAvailabilityTutorialActive()){
            flareLetterAvailabilityTutorialManager.completeTutorial();
        }

        if(isDailyPuzzleDolphinTutorialActive()){
            // The completion step is logged first, while the dolphin tutorial still counts as
            // active.
            logDailyPuzzleDolphinTutorialComplete();
            dailyPuzzleDolphinTutorialManager.completeTutorial();
        }
    }

    public void onFinishPuzzle() {
        //log time taken if the user finished without seeing tutorial_complete as though they skipped through the intro tutorial.
        if(isIntroTutorialActive()) {
            // Uses the time since the last startTimer, measured before the managers are dropped
            // below.
            GameHandler.sharedInstance().getAnalyticsManager().logTutorialStep(tutorialTimer.elapsedTime(), MetricsConstants.TutorialStep.INTRO_COMPLETE);
        }

        //null these out so after we move onto next levels none of these tutorials show up
        currentTutorialInfo = null;
        // Dropping the secret word info stops startTutorialOnSecretWordFound from doing anything
        // until the next update.
        secretWordTutorialInfo = null;
        introTutorialManager = null;
        shuffleAndHintsTutorialManager = null;
        secretWordTutorialManager = null;
        moneyWordTutorialManager = null;
        hardLevelTutorialManager = null;
        revealItemTutorialManager = null;
        flareGameScreenTutorialManager = null;
        flareLetterAvailabilityTutorialManager = null;
    }

    public void pauseAnimations() {
        // The else-if chain pauses at most one tutorial: the first active one in the order intro,
        // shuffle-and-hints, reveal item, reveal with location, secret word. The other tutorial
        // types are not handled here.
        if(isIntroTutorialActive()) {
            introTutorialManager.stopRunningAnimations();
        }
        else if ( isShuffleAndHintsTutorialActive()){
            shuffleAndHintsTutorialManager.stopRunningAnimations();
        }
        else if( isRevealItemTutorialActive()){
            revealItemTutorialManager.stopRunningAnimations();
        }
        else if( isRevealItemWithLocationTutorialActive()){
            revealItemWithLocationTutorialManager.stopRunningAnimations();
        }
        else if( isSecretWordTutorialActive()){
            secretWordTutorialManager.stopRunningAnimations();
        }
    }

    public void resumeAnimations() {
        // Mirrors pauseAnimations with the same priority order, so a pause and the matching resume
        // act on the same manager while the active set is unchanged.
        if(isIntroTutorialActive()) {
            introTutorialManager.resumeRunningAnimations();
        }
        else if ( isShuffleAndHintsTutorialActive()){
            shuffleAndHintsTutorialManager.resumeRunningAnimations();
        }
        else if( isRevealItemTutorialActive()){
            revealItemTutorialManager.resumeRunningAnimations();
        }
        else if( isRevealItemWithLocationTutorialActive()){
            revealItemWithLocationTutorialManager.resumeRunningAnimations();
        }
        else if( isSecretWordTutorialActive()){
            secretWordTutorialManager.resumeRunningAnimations();
        }
    }

    public void processAnswerState(AnswerState answerState){
        // The answer state is forwarded to the intro, shuffle-and-hints and dolphin managers when
        // they are active.
        if(isIntroTutorialActive()) {
            introTutorialManager.processAnswerState(answerState);
        }
        if(isShuffleAndHintsTutorialActive()){
            shuffleAndHintsTutorialManager.processAnswerState(answerState);
        }
        if(isFormSecretTutorialActive()){
            throw new NullPointerException();
        }

        // Any answer while the flare letter availability tutorial is active ends it. The call is
        // the no-argument completeTutorial, so every other active tutorial is completed as well.
        if(isFlareLetterAvailabilityTutorialActive()){
            completeTutorial();
        }

        if(isDailyPuzzleDolphinTutorialActive()){
            dailyPuzzleDolphinTutorialManager.processAnswerState(answerState);
        }
    }

    public void onRevealItemUse(){
        // The use step is logged whether or not a reveal-item tutorial is running. Completion
        // happens only if its manager was built.
        GameHandler.sharedInstance().getAnalyticsManager().logTutorialStep(tutorialTimer.elapsedTime(), MetricsConstants.TutorialStep.MEGA_REVEAL_USE_COMPLETE);
        if(revealItemTutorialManager != null){
            revealItemTutorialManager.completeTutorial();
        }
    }
    public void onRevealItemWithLocationUse(){
        // Logs the use step and then completes the reveal-with-location tutorial on its manager.
        GameHandler.sharedInstance().getAnalyticsManager().logTutorialStep(tutorialTimer.elapsedTime(), MetricsConstants.TutorialStep.REVEAL_LOCATION_USE_COMPLETE);
        revealItemWithLocationTutorialManager.completeTutorial();
    }
    public void onSmoothieOpen(){
        // The secret-words screen events are recorded only while the secret word tutorial is
        // active.
        if(isSecretWordTutorialActive()){
            GameHandler.sharedInstance().getAnalyticsManager().logTutorialStep(tutorialTimer.elapsedTime(), MetricsConstants.TutorialStep.SMOOTHIE_OPEN);
        }
    }
    public void onSmoothieUse(){
        if(isSecretWordTutorialActive()){
            GameHandler.sharedInstance().getAnalyticsManager().logTutorialStep(tutorialTimer.elapsedTime(), MetricsConstants.TutorialStep.SMOOTHIE_USE);
        }
    }
    public void onSmoothieClose(){
        if(isSecretWordTutorialActive()){
            GameHandler.sharedInstance().getAnalyticsManager().logTutorialStep(tutorialTimer.elapsedTime(), MetricsConstants.TutorialStep.SMOOTHIE_COMPLETE);
        }
    }
    public void onInputWord(){
        // The first-word step is logged only while the intro tutorial is active and its first step
        // is not yet complete, so later words in the intro add no log entries.
        if(isIntroTutorialActive() && !introTutorialManager.isStepOneCompleted()){
            GameHandler.sharedInstance().getAnalyticsManager().logTutorialStep(tutorialTimer.elapsedTime(), MetricsConstants.TutorialStep.INTRO_FIRST_WORD);
        }
    }
    public void onShuffleUse(){
        // The shuffle press is logged only during the shuffle-and-hints tutorial.
        if(isShuffleAndHintsTutorialActive()){
            GameHandler.sharedInstance().getAnalyticsManager().logTutorialStep(tutorialTimer.elapsedTime(), MetricsConstants.TutorialStep.HINT_SHUFFLE_USE);
        }
    }

    public void onHintUse(){
        // The hint use is also logged only while the shuffle-and-hints tutorial is active.
        if(isShuffleAndHintsTutorialActive()){
            GameHandler.sharedInstance().getAnalyticsManager().logTutorialStep(tutorialTimer.elapsedTime(), MetricsConstants.TutorialStep.HINT_FREE_HINT_USE);
        }
    }

    public void onDestroy(){
        // Listeners are removed before animations are paused. As in pauseAnimations, only the
        // first active tutorial has its animations stopped.
        removeListeners();
        pauseAnimations();
    }

    public void removeListeners() {
        // Each manager that has been built gets removeListeners. Null managers are skipped, so
        // this is safe to call before any tutorial exists.
        if (introTutorialManager != null) {
            introTutorialManager.removeListeners();
        }

        if (shuffleAndHintsTutorialManager != null) {
            shuffleAndHintsTutorialManager.removeListeners();
        }

        if (secretWordTutorialManager != null) {
            secretWordTutorialManager.removeListeners();
        }

        if(moneyWordTutorialManager != null){
            moneyWordTutorialManager.removeListeners();
        }

        if(flareGameScreenTutorialManager != null){
            flareGameScreenTutorialManager.removeListeners();
        }

        if(flareLetterAvailabilityTutorialManager != null){
            flareLetterAvailabilityTutorialManager.removeListeners();
        }

        if(hardLevelTutorialManager != null){
            hardLevelTutorialManager.removeListeners();
        }

        if(revealItemTutorialManager != null){
            revealItemTutorialManager.removeListeners();
        }

        if(revealItemWithLocationTutorialManager != null){
            revealItemWithLocationTutorialManager.removeListeners();
        }
    }

//region INJECT OUR WEAK REFS FROM VIEW INTO THE TUTORIAL MANAGER
    public void setActivityWeakReference(WeakReference<Activity> activityWeakReference){
        // The activity reference is required by the guard in startTutorialOnLoadPuzzle and is
        // passed to every sub-manager.
        this.activityReference = activityWeakReference;
    }

    public void setCheatFragmentReference(WeakReference<View> cheatFragmentReference) {
        // Needed only in debuggable builds, where the load guard requires it and the managers
        // receive it.
        this.cheatFragmentReference = cheatFragmentReference;
    }

    public void setPuzzleViewWeakReference(WeakReference<ViewGroup> puzzleViewWeakReference){
        this.puzzleViewReference = puzzleViewWeakReference;
    }

    public void setGrayOverlayViewWeakReference(WeakReference<ViewGroup> grayOverlayViewWeakReference){
        this.grayOverlayViewReference = grayOverlayViewWeakReference;
    }

    public void setLetterDishFragmentWeakReference(WeakReference<LetterDishFragment> letterDishFragmentWeakReference){
        // A null argument is ignored and the previous references are kept. Otherwise the fragment
        // must still exist and already have its view, because the letter input view is looked up
        // inside it by id.
        if(letterDishFragmentWeakReference != null) {
            this.letterDishFragmentReference = letterDishFragmentWeakReference;
            LetterInputView letterInputView = letterDishFragmentReference.get().getView().findViewById(R.id.letterInputView);
            if (letterInputView != null) {
                // The input view is derived here rather than injected separately. The load guard
                // requires it, so this setter must run before startTutorialOnLoadPuzzle.
                this.letterInputViewReference = new WeakReference<>(letterInputView);
            }
        }
    }

    public void setShuffleButtonWeakReference(WeakReference<View> shuffleButtonWeakReference){
        this.shuffleButtonReference = shuffleButtonWeakReference;
    }

    public void setHintsButtonFragmentViewWeakReference(WeakReference<View> hintsButtonFragmentViewWeakReference){
        this.hintsButtonFragmentViewReference = hintsButtonFragmentViewWeakReference;
    }

    public void setSecretWordsWeakReference(WeakReference<Fragment> secretWordsFragmentWeakReference){
        this.secretWordsFragmentReference = secretWordsFragmentWeakReference;
    }

    public void setMenuButtonWeakReference(WeakReference<View> menuButtonWeakReference){
        this.menuButtonReference = menuButtonWeakReference;
    }

    public void setTutorialsDialogueBGWeakReference(WeakReference<View> tutorialsDialogueBGWeakReference){
        this.tutorialsDialogueBGReference = tutorialsDialogueBGWeakReference;
    }

    public void setTutorialsDialogueTextViewWeakReference(WeakReference<KATextView> tutorialsDialogueTextViewWeakReference){
        this.tutorialsDialogueTextViewReference = tutorialsDialogueTextViewWeakReference;
    }

    public void setLocalizedTutorialDialogueBGWeakReference(WeakReference<View> localizedTutorialDialogueBGReference){
        this.localizedTutorialDialogueBGReference = localizedTutorialDialogueBGReference;
    }

    public void setLocalizedTutorialsDialogueTextViewWeakReference(WeakReference<KATextView> localizedTutorialsDialogueTextViewReference){
        this.localizedTutorialsDialogueTextViewReference = localizedTutorialsDialogueTextViewReference;
    }

    public void setTutorialGoButtonReference(WeakReference<Button> tutorialGoButtonReference){
        this.tutorialGoButtonReference = tutorialGoButtonReference;
    }

    public void setTutorialGoButtonTextReference(WeakReference<KATextView> tutorialGoButtonTextReference){
        this.tutorialGoButtonTextReference = tutorialGoButtonTextReference;
    }

    public void setTutorialGoButtonGroupReference(WeakReference<Group> tutorialsDialogueCloseButtonGroupReference){
        this.tutorialsDialogueCloseButtonGroupReference = tutorialsDialogueCloseButtonGroupReference;
    }

    public void setAnswerBoxFragmentWeakReference(WeakReference<AnswerBoxFragment> answerBoxFragmentWeakReference){
        this.answerBoxFragmentReference = answerBoxFragmentWeakReference;
    }
    public void setRevealItemButtonWeakReference(WeakReference<View> revealItemButtonWeakReference){
        this.revealItemButtonReference = revealItemButtonWeakReference;
    }
    public void setRevealItemWithLocationButtonWeakReference(WeakReference<View> revealItemWithLocationButtonWeakReference){
        this.revealItemWithLocationButtonReference = revealItemWithLocationButtonWeakReference;
    }

    public void setBackButtonWeakReference(WeakReference<View> backButtonWeakReference){
        this.backButtonReference = backButtonWeakReference;
    }
    public void setPuzzleButtonWeakReference(WeakReference<View> puzzleButtonWeakReference){
        this.puzzleButtonReference = puzzleButtonWeakReference;
    }

    public void setMoneyWordTutorialViewReceiverWeakReference(WeakReference<View> moneyWordTutorialViewReceiverWeakReference){
        this.moneyWordTutorialViewReceiverReference = moneyWordTutorialViewReceiverWeakReference;
    }
    public void setCoinToolbarWeakReference(WeakReference<View> coinToolbarWeakReference){
       this.coinToolbarReference = coinToolbarWeakReference;
    }

    public void setSuccessMessagesViewWeakReference(WeakReference<View> successMessagesViewWeakReference){
        this.successMessagesViewReference = successMessagesViewWeakReference;
    }

    public void setShouldSendSetupDishEvent(boolean shouldSend){
        // The fragment reference must be set and its fragment still alive, because the flag is
        // written directly on that fragment's dish manager.
        letterDishFragmentReference.get().letterDishManager.shouldSendSetupDishEvent = shouldSend;
    }

    public void setHardLevelViewWeakReference(WeakReference<View> viewWeakReference){
        hardLevelViewReference = viewWeakReference;
    }

    public void setHardLevelTextViewWeakReference(WeakReference<View> viewWeakReference){
        hardLevelTextViewReference = viewWeakReference;
    }

//endregion

    public boolean isIntroTutorialActive(){
        // A manager that was never built counts as inactive. All the other isXActive helpers below
        // follow the same rule.
        if(introTutorialManager != null){
            return introTutorialManager.isTutorialActive();
        }

        return false;
    }

    public boolean isShuffleAndHintsTutorialActive(){
        if(shuffleAndHintsTutorialManager != null){
            return shuffleAndHintsTutorialManager.isTutorialActive();
        }

        return false;
    }

    public boolean isSecretWordTutorialActive(){
        // Reads the manager's isTutorialActive field directly rather than calling a method as the
        // other helpers do.
        return secretWordTutorialManager != null && secretWordTutorialManager.isTutorialActive;
    }

    public boolean isFormSecretTutorialActive(){
        return false;
    }

    public boolean isDailyPuzzleDolphinTutorialActive(){
        if(dailyPuzzleDolphinTutorialManager != null){
            return dailyPuzzleDolphinTutorialManager.isTutorialActive();
        }

        return false;
    }

    public boolean isDailyPuzzleDolphinVisible(){
        // Visibility is tracked apart from activity, so the dolphin can be active without being
        // shown.
        if(dailyPuzzleDolphinTutorialManager != null){
            return dailyPuzzleDolphinTutorialManager.isTutorialVisible();
        }

        return false;
    }

    public boolean isRevealItemTutorialActive(){
        if(revealItemTutorialManager != null){
            return revealItemTutorialManager.isTutorialActive();
        }

        return false;
    }

    public boolean isRevealItemWithLocationTutorialActive(){
        if(revealItemWithLocationTutorialManager != null){
            return revealItemWithLocationTutorialManager.isTutorialActive();
        }

        return false;
    }

    public boolean isHardLevelTutorialActive(){
        if(hardLevelTutorialManager != null){
            return hardLevelTutorialManager.isTutorialActive();
        }
        return false;
    }

    public boolean isFlareGameScreenTutorialActive(){
        if(flareGameScreenTutorialManager != null){
            return flareGameScreenTutorialManager.isTutorialActive();
        }
        return false;
    }

    public boolean isFlareLetterAvailabilityTutorialActive(){
        if(flareLetterAvailabilityTutorialManager != null){
            return flareLetterAvailabilityTutorialManager.isTutorialActive();
        }
        return false;
    }

    public boolean isFlareLetterAvailabilityTutorialAvailable(){
        // Depends only on the user's finished flag, so it gives the same answer for every puzzle.
        return !UserManager.sharedInstance().hasFinishedFlareLetterAvailabilityTutorial();
    }


    public boolean hasActiveTutoria() {

        // True as soon as any of the ten tutorial managers reports active. The checks run from
        // intro through dolphin and stop at the first hit.
        if(isIntroTutorialActive()){
            return true;
        }

        if(isShuffleAndHintsTutorialActive()){
            return true;
        }

        if(isRevealItemTutorialActive()){
            return true;
        }

        if(isRevealItemWithLocationTutorialActive()){
            return true;
        }

        if(isSecretWordTutorialActive()){
            return true;
        }

        if(isMoneyWordTutorialActive()){
            return true;
        }

        if(isHardLevelTutorialActive()){
            return true;
        }
        if(isFlareGameScreenTutorialActive()){
            return true;
        }
        if(isFlareLetterAvailabilityTutorialActive()){
            return true;
        }

        if(isDailyPuzzleDolphinTutorialActive()){
            return true;
        }

        return false;
    }

    public boolean isSecretWordsTutorialAvailable(Puzzle puzzle){
        // Keyed on the user's started flag rather than the finished one, so the tutorial stops
        // being offered once it has begun. Example: not started and a puzzle with two secret
        // answers gives true; a puzzle with no secret answers gives false.
        return !UserManager.sharedInstance().getHasStartedSecretWordTutorial() && !puzzle.answers.getSecretAnswers().isEmpty();
    }

    public boolean isDailyPuzzleDolphinTutorialAvailable(){
        return !UserManager.sharedInstance().hasFinishedDailyPuzzleDolphinTutorial();
    }

    public boolean isShuffleAndHintsTutorialCompleted(){
        // False covers two cases: no manager was built for this puzzle, or its tutorial has not
        // completed.
        if(shuffleAndHintsTutorialManager != null){
            return shuffleAndHintsTutorialManager.isTutorialCompleted();
        }

        return false;
    }

    public boolean isShuffleAndHintsTutorialTriggered(){
        // Reports whether the shuffle-and-hints manager has been triggered; false also when that
        // manager was never built.
        if(shuffleAndHintsTutorialManager != null){
            return shuffleAndHintsTutorialManager.isTutorialTriggered();
        }

        return false;
    }

   public boolean isRevealItemTutorialCompleted(){
       // False when the reveal-item manager was never built or its tutorial has not completed.
       if(revealItemTutorialManager != null){
           return revealItemTutorialManager.isTutorialCompleted();
       }
       return false;
   }

    public boolean isRevealItemTutorialTriggered(){
        // Reports whether the reveal-item manager has been triggered; false also when that manager
        // was never built.
        if(revealItemTutorialManager != null){
            return revealItemTutorialManager.isTutorialTriggered();
        }
        return false;
    }

    public boolean isRevealItemWithLocationTutorialCompleted(){
        // False when the reveal-with-location manager was never built or its tutorial has not
        // completed.
        if(revealItemWithLocationTutorialManager != null){
            return revealItemWithLocationTutorialManager.isTutorialCompleted();
        }
        return false;
    }

    public boolean isRevealItemWithLocationTutorialTriggered() {
        // Reports whether the reveal-with-location manager has been triggered; false also when
        // that manager was never built.
        if(revealItemWithLocationTutorialManager != null){
            return revealItemWithLocationTutorialManager.isTutorialTriggered();
        }
        return false;
    }

    public boolean isMoneyWordTutorialAvailable(){
        // Read during updateTutorialInfoForPuzzle to decide whether money word "5" may be chosen.
        return !UserManager.sharedInstance().hasFinishedMoneyWordTutorial();
    }

    public boolean isMoneyWordTutorialTriggered(){
        // Reports whether the money-word manager has been triggered; false also when that manager
        // was never built.
        if (moneyWordTutorialManager != null){
            return moneyWordTutorialManager.isTutorialTriggered();
        }
        return false;
    }

    public boolean isMoneyWordTutorialActive(){
        // Reports whether the money-word manager's tutorial is running; false also when that
        // manager was never built.
        if (moneyWordTutorialManager != null){
            return moneyWordTutorialManager.isTutorialActive();
        }
        return false;
    }

    public boolean isHardLevelTutorialAvailable(){
        // Read during updateTutorialInfoForPuzzle to decide whether hard level "9" may be chosen.
        return !UserManager.sharedInstance().hasFinishedHardLevelTutorial();
    }

    public void didStartTutorial(){
        // Forwards a tutorial start to the screen listener. Nothing happens when no listener is
        // set.
        if(listener != null){
            listener.didStartTutorial();
        }
    }

    public void onCloseTutorialPopup(){
        // Common close path for the got-it handlers. Nothing happens when no listener is set.
        if(listener != null){
            listener.didCloseTutorialPopup();
        }
    }

    @Override
    public void pressedGotItFromMoneyWordTutorialManager(){
        // For money word, got it only closes the popup and does not complete the tutorial.
        onCloseTutorialPopup();
    }

    //Happens when we clicked the right arrow
    @Override
    public void pressRightArrowFromShuffleAndHintsTutorialManager(){
        // The right arrow is forwarded without closing the popup.
        if(listener != null){
            listener.didPressRightArrowFromTutorialManager();
        }
    }

    //Happens when we click the left arrow in the secretword tutorial
    @Override
    public void pressArrowFromSecretWordTutorialManager(){
        // The secret word arrow is forwarded as a left-arrow press, again without closing the
        // popup.
        if(listener != null){
            listener.didPressLeftArrowFromTutorialManager();
        }
    }

    //Happens when we click the left arrow in the shuffleAndHints tutorial
    @Override
    public void pressLeftArrowFromShuffleAndHintsTutorialManager(){
        // This left arrow also closes the popup, so the listener receives two calls in a row.
        if(listener != null){
            listener.didPressLeftArrowFromTutorialManager();
            listener.didCloseTutorialPopup();
        }
    }

    @Override
    public void pressedGotItFromShuffleAndHintsTutorialManager(){
        // Completes every active tutorial before the popup is reported closed.
        completeTutorial();
        onCloseTutorialPopup();
    }

    //Sent to tutorial manager from revealItemTutorialManager when you click the "Got it" link
    @Override
    public void pressedGotItFromRevealItemTutorialManager(){
        // Same order as the shuffle-and-hints got-it: complete everything active, then report the
        // popup closed.
        completeTutorial();
        onCloseTutorialPopup();
    }

    //Sent to tutorial manager from revealItemWithLocationTutorialManager when the got it button is pressed
    @Override
    public void pressedGotItFromRevealItemWithLocationTutorialManager(){
        // The step is logged first so the timer reading comes before completion.
        GameHandler.sharedInstance().getAnalyticsManager().logTutorialStep(tutorialTimer.elapsedTime(), MetricsConstants.TutorialStep.HINT_SHUFFLE_GOT_IT);
        completeTutorial();
        onCloseTutorialPopup();
    }

    //Sent to tutorial manager from revealItemWithLocationTutorialManager when we press the left arrow
    @Override
    public void pressArrowFromRevealItemWithLocationTutorialManager(){
        // Forwards a left-arrow press and then a close notification, like the shuffle-and-hints
        // left arrow.
        if(listener != null){
            listener.didPressLeftArrowFromTutorialManager();
            listener.didCloseTutorialPopup();
        }
    }

    //Sent to the tutorial manager from revealItemTutorialManager when you hit the right arrow
    @Override
    public void pressArrowFromRevealItemTutorialManager(){
        // Forwards a right-arrow press followed by a close notification.
        if(listener != null){
            listener.didPressRightArrowFromTutorialManager();
            listener.didCloseTutorialPopup();
        }
    }

    @Override
    public void answeredRightWordFromShuffleAndHintsTutorialManager(){
        // Logs a step with the elapsed time, completes every active tutorial and then closes the
        // popup.
        GameHandler.sharedInstance().getAnalyticsManager().logTutorialStep(tutorialTimer.elapsedTime(), MetricsConstants.TutorialStep.HINT_WRONG_WORD);
        completeTutorial();
        onCloseTutorialPopup();
    }

    @Override
    public void answeredWrongWordFromShuffleAndHintsTutorialManager(){
        // A wrong word also completes the tutorials but sends no close notification to the
        // listener.
        completeTutorial();
    }

    @Override
    public void pressedGotItButtonFromFlareGameScreenTutorial(){
        // Completes all active tutorials, including the flare game screen, and sends no close
        // notification.
        completeTutorial();
    }

    @Override
    public void requestForFlareSetup(){
        // The flare tutorial's setup request is passed on unchanged, so the screen owns the flare
        // setup work.
        if(listener != null){
            listener.didRequestForFlareSetup();
        }
    }

    public void logMoneyWordTutorialComplete(){
        // Logs money-word completion with the time since the last startTimer. No tutorial state
        // changes here.
        GameHandler.sharedInstance().getAnalyticsManager().logTutorialStep(tutorialTimer.elapsedTime(), MetricsConstants.TutorialStep.MONEY_WORD_COMPLETE);
    }

    public void  logFlareGameScreenTutorialComplete(){
        // Logs flare game screen completion with the elapsed time; the tutorial state is left as
        // it is.
        GameHandler.sharedInstance().getAnalyticsManager().logTutorialStep(tutorialTimer.elapsedTime(), MetricsConstants.TutorialStep.FLARE_GAME_SCREEN_COMPLETE);
    }

    public void logHardLevelTutorialComplete(boolean wasSkipped){
        // Passes wasSkipped through, together with an extra true argument, to the analytics
        // overload for the hard-level step.
        GameHandler.sharedInstance().getAnalyticsManager().logTutorialStep(tutorialTimer.elapsedTime(),
                MetricsConstants.TutorialStep.HARD_LEVEL_COMPLETE, wasSkipped, true);
    }

    public void logDailyPuzzleDolphinTutorialComplete(){
        // Also called from completeTutorial just before the dolphin manager completes.
        GameHandler.sharedInstance().getAnalyticsManager().logTutorialStep(tutorialTimer.elapsedTime(), MetricsConstants.TutorialStep.DAILY_PUZZLE_DOLPHIN_COMPLETE);
    }


    public void completeSecretWordTutorial(){
        // Completes the secret word tutorial whether or not it is active. Its manager must already
        // have been built by startTutorialOnSecretWordFound.
        secretWordTutorialManager.completeTutorial();
    }

    @Override
    public void pressedGotItFromFlareLetterAvailabilityTutorialManager(){
        // Got it in the flare letter tutorial completes every active tutorial.
        completeTutorial();
    }

    @Override
    public void onCloseDailyPuzzleDolphinTutorialPopup(){
        if(listener != null){
            // The dolphin close is forwarded straight to the listener without completing anything.
            listener.didCloseTutorialPopup();
        }
    }

    @Override
    public void finishedDailyPuzzleDolphinTutorial(){
        // Finishing the dolphin tutorial goes through the shared completeTutorial, which also logs
        // the dolphin completion step.
        completeTutorial();
    }


    public void hideDolphinTutorial(){
        if(dailyPuzzleDolphinTutorialManager != null){
            // Hiding is done through the dolphin manager's back-button handling. It does nothing
            // when no dolphin manager exists.
            dailyPuzzleDolphinTutorialManager.didPressBackButton();
        }
    }

    public void closeRevealItemWithLocationTutorial(){
        if(revealItemWithLocationTutorialManager != null){
            // Hides the reveal-with-location tutorial without completing it; does nothing when its
            // manager was never built.
            revealItemWithLocationTutorialManager.hideTutorial();
        }
    }


    /**
     * Supplies the hints manager to the shuffle-and-hints tutorial. That setup is the only place
     * this class calls it.
     */
    public interface TutorialManagerDataSource{
        WeakReference<HintsManager> getHintsManagerWeakReferenceFromTutorialManager();
    }

    /**
     * Implemented by the puzzle screen, which receives the start, close, arrow and flare-setup
     * notifications that this class forwards from the sub-managers.
     */
    public interface TutorialManagerListener{
        void didStartTutorial();
        void didCloseTutorialPopup();
        void didPressRightArrowFromTutorialManager();
        void didPressLeftArrowFromTutorialManager();
        void didRequestForFlareSetup();
    }

}
