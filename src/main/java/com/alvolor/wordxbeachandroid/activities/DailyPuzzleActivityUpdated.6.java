package com.alvolor.wordxbeachandroid.activities;
import android.graphics.Point;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.alvolor.helpchatter.AlertClickListener;
import com.alvolor.helpchatter.DeferredCall;
import com.alvolor.helpchatter.DialogCancelListener;
import com.alvolor.helpchatter.RateUsDialogRunnable;
import com.alvolor.sharedlibs.event.EagerEventDispatcher;
import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.ads.interstitial.InterstitialManager;
import com.alvolor.wordxbeachandroid.ads.interstitial.models.InterstitialAd;
import com.alvolor.wordxbeachandroid.analytics.AnalyticsManager;
import com.alvolor.wordxbeachandroid.dialogs.BeachUnlockDialog;
import com.alvolor.wordxbeachandroid.dialogs.GooglePlayExclusiveDialog;
import com.alvolor.wordxbeachandroid.dialogs.LevelCompleteDialog;
import com.alvolor.wordxbeachandroid.dialogs.NewUpdateDialog;
import com.alvolor.wordxbeachandroid.dialogs.NoRatingDialog;
import com.alvolor.wordxbeachandroid.dialogs.PiggyBankDialog;
import com.alvolor.wordxbeachandroid.dialogs.PiggyBankInfoDialog;
import com.alvolor.wordxbeachandroid.dialogs.QuestDialog;
import com.alvolor.wordxbeachandroid.dialogs.RateUsDialog;
import com.alvolor.wordxbeachandroid.dialogs.SecretWordsDialog;
import com.alvolor.wordxbeachandroid.dialogs.TiarasGiftDialog;
import com.alvolor.wordxbeachandroid.dialogs.TiarasGiftRewardDialog;
import com.alvolor.wordxbeachandroid.dialogs.TournamentRewardDialog;
import com.alvolor.wordxbeachandroid.fragments.AnswerBoxFragment;
import com.alvolor.wordxbeachandroid.fragments.CheatFragment;
import com.alvolor.wordxbeachandroid.fragments.CurrentLetterInputFragment;
import com.alvolor.wordxbeachandroid.fragments.DolphinProgressionBarFragment;
import com.alvolor.wordxbeachandroid.fragments.PiggyBankFragment;
import com.alvolor.wordxbeachandroid.fragments.QuestButtonFragment;
import com.alvolor.wordxbeachandroid.fragments.SecretWordsFragment;
import com.alvolor.wordxbeachandroid.helpers.KABoolean;
import com.alvolor.wordxbeachandroid.interfaces.AnimationCompletionListener;
import com.alvolor.wordxbeachandroid.interfaces.MoneyWordInputListener;
import com.alvolor.wordxbeachandroid.managers.DolphinAnimationManager;
import com.alvolor.wordxbeachandroid.managers.DolphinWordManager;
import com.alvolor.wordxbeachandroid.managers.PiggyBankManager;
import com.alvolor.wordxbeachandroid.managers.PiggyBankPopupManager;
import com.alvolor.wordxbeachandroid.managers.RateMeManager;
import com.alvolor.wordxbeachandroid.managers.RedeemCreditsLevelUnlockHandler;
import com.alvolor.wordxbeachandroid.managers.SlidingNotificationManager;
import com.alvolor.wordxbeachandroid.managers.StoreManager;
import com.alvolor.wordxbeachandroid.managers.TiarasGiftManager;
import com.alvolor.wordxbeachandroid.managers.UserManager;
import com.alvolor.wordxbeachandroid.managers.localnotification.LocalNotificationsMangerDatasourceInterface;
import com.alvolor.wordxbeachandroid.managers.tutorials.TutorialManager;
import com.alvolor.wordxbeachandroid.models.answers.Answer;
import com.alvolor.wordxbeachandroid.models.answers.AnswerArray;
import com.alvolor.wordxbeachandroid.models.answers.AnswerState;
import com.alvolor.wordxbeachandroid.models.events.AnswerStateEvent;
import com.alvolor.wordxbeachandroid.models.letters.LetterArray;
import com.alvolor.wordxbeachandroid.models.levels.LevelProgressTracker;
import com.alvolor.wordxbeachandroid.models.packs.PuzzleGridColor;
import com.alvolor.wordxbeachandroid.models.puzzle.Puzzle;
import com.alvolor.wordxbeachandroid.models.puzzle.PuzzleAnswerChecker;
import com.alvolor.wordxbeachandroid.models.puzzle.PuzzleProgressTracker;
import com.alvolor.wordxbeachandroid.models.quest.Quest;
import com.alvolor.wordxbeachandroid.systems.quest.QuestManager;
import com.alvolor.wordxbeachandroid.ui.alertview.WordBeachAlertView;

/**
 * Game screen for the daily puzzle. Popups go through mPopupQueuer, and this class handles the
 * callbacks from dialogs, tutorials, quests, ads and the rate-me flow. While
 * mIsCurrentPuzzleCompleted is set, the quest button is ignored and dismissing every popup moves
 * to the next level.
 */
public class DailyPuzzleActivityUpdated extends WordBeachActivity implements
        LevelCompleteDialog.LevelCompleteDialogListener,
        SecretWordsDialog.SecretWordsDialogListener,
        LocalNotificationsMangerDatasourceInterface,
        InterstitialManager.InterstitialManagerListener,
        CheatFragment.CheatsListener,
        TutorialManager.TutorialManagerDataSource,
        TutorialManager.TutorialManagerListener,
        MoneyWordInputListener,
        AnswerBoxFragment.AnswerBoxFragmentListener,
        QuestButtonFragment.QuestButtonListener,
        QuestDialog.QuestDialogListener,
        QuestManager.QuestManagerListener,
        SecretWordsFragment.SecretWordsFragmentListener,
        PiggyBankFragment.PiggyBankFragmentListener,
        PiggyBankDialog.PiggyBankDialogListener,
        RateMeManager.RateMeManagerListener,
        RateUsDialog.RateUsDialogListener,
        TiarasGiftRewardDialog.TiarasGiftRewardDialogListener,
        TiarasGiftDialog.TiarasGiftDialogListener,
        PiggyBankInfoDialog.PiggyBankInfoDialogListener,
        TournamentRewardDialog.TournamentRewardListener{

    protected Puzzle mPuzzle;
    protected PuzzleAnswerChecker mPuzzleAnswerChecker;
    protected AnswerArray mAnswers;
    protected AnswerBoxFragment answerBoxFragment;
    protected TutorialManager mTutorialManager;
    protected boolean mIsCurrentPuzzleCompleted;
    protected LevelProgressTracker mLevelProgressTracker;
    protected PuzzleProgressTracker mPuzzleProgressTracker;
    protected PiggyBankPopupManager mPiggyBankPopupManager;

    /**
     * Set to true when the quest button queues a QuestDialog.
     */
    private KABoolean questDialogShown;
    private CurrentLetterInputFragment mCurrentLetterInputFragment;
    private TiarasGiftManager mTiarasGiftManager;
    private DolphinProgressionBarFragment mDolphinProgressionBarFragment;

    @Override
    public void cheatShowBeachUnlockPopup() {
        BeachUnlockDialog beachUnlockDialog = new BeachUnlockDialog();
        mPopupQueuer.addPopupToQueue(beachUnlockDialog);
        mPopupQueuer.startQueuedPopup();
    }

    @Override
    public void cheatShowGooglePlayExclusivePopup() {
        GooglePlayExclusiveDialog gpe = new GooglePlayExclusiveDialog();
        gpe.setGooglePlayExclusiveDialogListener(this);
        mPopupQueuer.addPopupToQueue(gpe);
        mPopupQueuer.startQueuedPopup();
    }

    @Override
    public void cheatShowGoogleSaveUI() {
        GameHandler.sharedInstance().getGoogleCloudSaveManager().showGooglePlaySaveGamesUI("Show saves", false, true, 5);
    }

    /**
     * Debug dialog for editing the solved-box colour as HSL. The etRed, etGreen and etBlue fields
     * hold hue, saturation and lightness text, not RGB.
     */
    @Override
    public void cheatShowSetSolvedBoxBGPopup() {
        PuzzleGridColor puzzleGridColor = answerBoxFragment.getPuzzleGridColor();
        // Hue is shown as a truncated int. For example, 212.7 becomes "212".
        String hValue = String.valueOf((int) puzzleGridColor.getH());
        // Saturation and lightness are stored as fractions and shown as truncated percentages. For
        // example, 0.456 becomes "45".
        String sValue = String.valueOf((int) (puzzleGridColor.getS() * 100));
        String lValue = String.valueOf((int) (puzzleGridColor.getL() * 100));

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        final LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        final WordBeachAlertView wordBeachAlertView = new WordBeachAlertView(this);
        wordBeachAlertView.setTitle("Set Solved Box Background Color");
        final EditText etRedInput = new EditText(this);
        etRedInput.setLayoutParams(layoutParams);
        etRedInput.setText(hValue);
        final EditText etGreenInput = new EditText(this);
        etGreenInput.setLayoutParams(layoutParams);
        etGreenInput.setText(sValue);
        final EditText etBlueInput = new EditText(this);
        etBlueInput.setLayoutParams(layoutParams);
        etBlueInput.setText(lValue);

        LinearLayout layoutHValue = new LinearLayout(this);
        layoutHValue.setOrientation(LinearLayout.HORIZONTAL);
        TextView tvHValue = new TextView(this);
        tvHValue.setText("Hue Value (0 - 360):");
        layoutHValue.addView(tvHValue);
        layoutHValue.addView(etRedInput);
        linearLayout.addView(layoutHValue);

        LinearLayout layoutSValue = new LinearLayout(this);
        layoutSValue.setOrientation(LinearLayout.HORIZONTAL);
        TextView tvSValue = new TextView(this);
        tvSValue.setText("Saturation Value (0 - 100):");
        layoutSValue.addView(tvSValue);
        layoutSValue.addView(etGreenInput);
        linearLayout.addView(layoutSValue);

        LinearLayout layoutLValue = new LinearLayout(this);
        layoutLValue.setOrientation(LinearLayout.HORIZONTAL);
        TextView tvLValue = new TextView(this);
        tvLValue.setText("Lightness Value (0 - 100):");
        layoutLValue.addView(tvLValue);
        layoutLValue.addView(etBlueInput);
        linearLayout.addView(layoutLValue);

        wordBeachAlertView.setView(linearLayout);
        wordBeachAlertView.setOnCancelListener(new DialogCancelListener(this, 1));
        wordBeachAlertView.setAcceptButtonTitle("OK", new AlertClickListener(this, etRedInput, etGreenInput, etBlueInput, wordBeachAlertView, 0));
        wordBeachAlertView.show();
    }

    @Override
    public void cheatShowTournamentRewardPopup() {
        TournamentRewardDialog tournamentRewardDialog = new TournamentRewardDialog();
        mPopupQueuer.addPopupToQueue(tournamentRewardDialog);
        mPopupQueuer.startQueuedPopup();
    }

    @Override
    public void cheatShowUpdatePopup() {
        NewUpdateDialog newUpdateDialog = new NewUpdateDialog();
        newUpdateDialog.setListener(this);
        mPopupQueuer.addPopupToQueue(newUpdateDialog);
        mPopupQueuer.startQueuedPopup();
    }

    @Override
    public void cheatSkipLevel(String identifier) {
        // Levels are unlocked first so that setupNextLevel and handleNextLevel see the new state.
        RedeemCreditsLevelUnlockHandler.unlockLevelsFromRedeemCreditsWithIdentifier(identifier);
        setupNextLevel();
        handleNextLevel();
    }

    @Override
    public void cheatTurnOffAdFree() {
        UserManager.sharedInstance().setUserHasPurchasedNoAds(false);
        UserManager.sharedInstance().setIsIapUser(false);
        // The user is saved before the banner and ad behaviour are refreshed.
        UserManager.sharedInstance().saveUser();
        showBannerAdFragmentInMainThread();
        Toast.makeText(this, "Cancelling no ads", Toast.LENGTH_SHORT).show();
        GameHandler.sharedInstance().getAdBehaviorManager().setAndRefreshAdBehavior();
    }

    @Override
    public void cheatTurnOnAdFree() {
        UserManager.sharedInstance().setUserHasPurchasedNoAds(true);
        UserManager.sharedInstance().setIsIapUser(true);
        UserManager.sharedInstance().saveUser();
        hideBannerAdFragmentInMainThread();
        GameHandler.sharedInstance().getAdBehaviorManager().setAndRefreshAdBehavior();
    }

    @Override
    public void cheatTurnOnHitBoxButton() {
        setupShowHitboxDebugButton();
    }

    /**
     * Only adds popups to the queue and never starts it, so the caller decides when they appear.
     * The piggy bank popup is queued ahead of Tiara's gift when both apply.
     */
    public void checkForPopupToShow(int delaySeconds, boolean doNotShowPiggyBank) {
        if (!doNotShowPiggyBank && mPiggyBankPopupManager.shouldShowPiggyBankPopup()) {
            PiggyBankDialog piggyBankDialog = new PiggyBankDialog();
            piggyBankDialog.setPiggyBankDialogListener(this);
            GameHandler.sharedInstance().getPiggyBankManager().setPiggyBankOpenSource(PiggyBankManager.PiggyBankOpenSource.PIGGY_BANK_OPEN_DAILY_PUZZLE_SCREEN_PIGGY_BANK_POPUP);
            mPopupQueuer.addPopupToQueue(piggyBankDialog);
        }
        // Tiara's gift is never queued while a beach pass is active.
        if (mTiarasGiftManager.isEnabled() && !GameHandler.sharedInstance().getBeachpassManager().isBeachPassActive()) {
            TiarasGiftDialog tiarasGiftDialog = new TiarasGiftDialog();
            tiarasGiftDialog.setListener(this);
            mPopupQueuer.addPopupToQueue(tiarasGiftDialog);
        }
    }

    @Override
    public void didClickQuestButton() {
        //if no popups are shown and current puzzle is not completed.
        if (!mIsCurrentPuzzleCompleted && !isAnyDialogShowing()){
            if(QuestManager.hasCompletedQuestAndRewardNotYetClaimed()){
                mAnalyticsManager.logUiButtonPressed("quest-collect-available", "daily_puzzle_game_screen", mPuzzle.identifier);
            }else{
                mAnalyticsManager.logUiButtonPressed("quest-collect-unavailable", "daily_puzzle_game_screen", mPuzzle.identifier);
            }

            // Marked as shown before the dialog is queued and started.
            questDialogShown.set(true);
            QuestDialog questDialog = new QuestDialog();
            questDialog.setQuestDialogListener(this);
            mPopupQueuer.addPopupToQueue(questDialog);
            mPopupQueuer.startQueuedPopup();
        }
    }

    @Override
    public void didCloseTutorialPopup() {
        // Tiara's gift is only tried after a tutorial popup closes, so it never covers the
        // tutorial.
        if (canFireTiarasGift()) {
            fireTiarasGift();
        }
    }

    @Override
    public void didCompleteQuestForFirstTime(Quest quest) {
        GameHandler.sharedInstance().getAnalyticsManager().logQuestCompleted(quest, false, mPuzzle.identifier, "completed");

        updateQuestButton();
    }

    @Override
    public void didDismissAllPopups() {
        // A load-time tutorial starts only when none is already active. This avoids restarting one
        // that is in progress.
        if (mTutorialManager != null && !mTutorialManager.hasActiveTutoria()) {
            mTutorialManager.startTutorialOnLoadPuzzle(this, true);
        }

        // The next-level advance waits until the whole popup queue is empty.
        if (mIsCurrentPuzzleCompleted) {
            handleNextLevel();
        }
    }

    @Override
    public void didDismissNoRateUsDialog() {
        NoRatingDialog noRatingDialog = new NoRatingDialog();
        // If other popups are waiting, the no-rating dialog takes the head of the queue instead of
        // going behind them.
        if (mPopupQueuer.isPopupQueueEmpty()) {
            mPopupQueuer.addPopupToQueue(noRatingDialog);
            mPopupQueuer.startQueuedPopup();
        } else {
            mPopupQueuer.switchDialogFragmentWithFirstOnQueue(noRatingDialog);
        }
    }

    @Override
    public void didDismissRateUsDialog() {
        // Rate-us mode 3 returns early and leaves the reward flags unchanged.
        if (getRateUsMode() == 3) {
            return;
        }
        shouldAnimateCoinsFromRating = false;
        GameHandler.sharedInstance().getRateMeManager().setHasBeenRewarded(false);
    }

    @Override
    public void didEnterForegroundFromRatingWithReward() {
        final RateUsDialog rateUsDialog = (RateUsDialog) getActiveDialog("DIALOG_RATE_US");
        if (rateUsDialog != null) {
            // Posted to the layout's message queue so the dismissal and coin animation run on the
            // UI thread after the current pass.
            getConstraintLayout().post(new Runnable() {
                @Override
                public void run() {
                    rateUsDialog.dismissPopupWithoutStartingQueue();
                    // The mode is read again when the runnable runs, not when it is posted.
                    if (fetchRateUsMode(DailyPuzzleActivityUpdated.this) == 3) {
                        return;
                    }
                    // The pending amount is read before consumePendingCoins so the animation
                    // starts from the value that was pending.
                    int initialCoinValue = UserManager.sharedInstance().getPendingCoinsAmount();
                    UserManager.sharedInstance().consumePendingCoins();
                    StoreManager.sharedInstance().animateCoinsAndStartQueuedPopups(DailyPuzzleActivityUpdated.this, initialCoinValue);
                }
            });
            // Cleared right away, only when the rate-us dialog was found, before the posted
            // runnable has run.
            shouldAnimateCoinsFromRating = false;
        }
    }

    @Override
    public void didEnterForegroundFromRatingWithoutReward() {
        final RateUsDialog rateUsDialog = (RateUsDialog) getActiveDialog("DIALOG_RATE_US");
        if (rateUsDialog != null) {
            getConstraintLayout().post(new RateUsDialogRunnable(rateUsDialog, 0));
        }
    }

    @Override
    public void didFailToPresentInterstitialAd(InterstitialAd ad) {

        // Only a failed win-source interstitial matters here. The level-complete flag is reset and
        // the level still advances without the ad.
        if (ad != null) {
            if (ad.interstitialAdSource.equals(InterstitialAd.INTERSTITIAL_AD_SOURCE_WIN)) {
                InterstitialManager.sharedInstance().hasShownInterstitialAdLevelComplete = false;
                handleNextLevel();
            }
        }
    }

    /**
     * Checks a formed word, passes it to any active tutorial, records progress and drives the
     * dolphin animation or puzzle completion. A word that is not in the answer list gives a null
     * answer and still flows through as an incorrect or secret state.
     */
    public void didFinishFormingWord(LetterArray letterArray, boolean isFromInputEvent) {
        String formedWordString = letterArray.toString();
        boolean isAnswerCorrect = mPuzzleAnswerChecker.isAnswerCorrect(formedWordString);
        Answer answer = mAnswers.getAnswerWithAnswerString(formedWordString);
        if (answer != null) {
            answer.letterArray = letterArray;
        }
        AnswerState answerState = new AnswerState(answer, isAnswerCorrect);
        answerState.answerString = formedWordString;

        // Only the form-secret tutorial can block input. A wrong word during that tutorial skips
        // all progress handling below.
        boolean canProceedWithInput = true;

        if (mTutorialManager.isIntroTutorialActive()) {
            // During the intro tutorial, only correct words reach the tutorial.
            if (answerState.isCorrect) {
                mTutorialManager.onInputWord();
                mTutorialManager.processAnswerState(answerState);
            }
        } else if (mTutorialManager.isShuffleAndHintsTutorialActive()) {
            mTutorialManager.processAnswerState(answerState);
        } else if (mTutorialManager.isFormSecretTutorialActive()) {
            mTutorialManager.processAnswerState(answerState);
            if (!answerState.isCorrect) {
                canProceedWithInput = false;
            }
        } else {
            if (mTutorialManager.isDailyPuzzleDolphinTutorialAvailable()) {
                mTutorialManager.processAnswerState(answerState);
            }
        }
        // Only words formed directly, not from an input event, dispatch the answer event, show a
        // sliding notification, log the guess and count misses.
        if (!isFromInputEvent) {
            String eventTag = (mAnswers.isAnswerLongestWord(answer, false)) ? "foundLongestWord" : null;
            EagerEventDispatcher.dispatch(new AnswerStateEvent(eventTag, answerState));
            showSlidingNotification(SlidingNotificationManager.sharedInstance().getSlidingNotificationToShow(answerState, letterArray, mPuzzle.identifier, mLevelProgressTracker.getNumberOfLevelsCompleted()), 0);
            AnalyticsManager.sharedInstance().logWordGuessed(answerState, formedWordString, mPuzzle.identifier, true);

            if (!answerState.isCorrect) {
                mPuzzleProgressTracker.incrementIncorrectCount(mPuzzle.identifier);
            }
        }
        if (canProceedWithInput) {
            boolean canAnimateDolphin = false;
            // Secret words never count toward the dolphin word.
            if (answerState.isCorrect && !answerState.isSecret) {
                DolphinWordManager.sharedInstance().hasSolvedAnswer(formedWordString);

                if (DolphinWordManager.sharedInstance().isAnswerCurrentDolphinWord(formedWordString) || isLetterRowHasDolphinIcon(formedWordString)) {
                    isLetterRowHasDolphinIcon(formedWordString);
                    canAnimateDolphin = true;
                }
            }

            runOnUiThread(new DeferredCall(this, answer, 10, answerState));

            // When every puzzle in the answer box is solved, all answers are unlocked.
            if (isAnswerCorrect && answerBoxFragment.areAllPuzzlesSolved()) {
                for (Answer answerToCheck : mPuzzle.answers.getAnswers(false)) {
                    answerToCheck.unlock();
                }
            }

            // Completion is read before updatePuzzleProgress records this answer. Both branches
            // below depend on this value, so keep the order.
            boolean isPuzzleCompleted = mPuzzleProgressTracker.isPuzzleCompleted(mPuzzle);
            if (!isPuzzleCompleted) {
                refreshHintsButtonStatus();
            }

            if (answer != null) {
                mPuzzleProgressTracker.updatePuzzleProgress(mPuzzle, answer);
            }

            // For a completing word that came from an input event, the letters go back to the
            // input manager and the event is dispatched with no tag.
            if (isPuzzleCompleted && isFromInputEvent) {
                mCurrentLetterInputFragment.getCurrentLetterInputManager().handleLetterInputEvent(letterArray);
                EagerEventDispatcher.dispatch(new AnswerStateEvent(null, answerState));
            }

            if (canAnimateDolphin) {
                Answer dolphinAnswer = mPuzzle.answers.getAnswerWithAnswerString(formedWordString);
                ImageView fromView = null;

                // A negative index means the word has no dolphin icon. fromView then stays null
                // and progression increments without animation.
                if (DolphinWordManager.sharedInstance().getDolphinIndex(formedWordString) >= 0) {
                    fromView = answerBoxFragment.getDolphinIcon(dolphinAnswer, DolphinWordManager.sharedInstance().getDolphinIndex(formedWordString));
                }
                // The point is captured before hasSolvedDolphinWord runs, so the animation and
                // setupDolphinWord both use this word's point.
                final Point currentDolphinWordPoint = DolphinWordManager.sharedInstance().getDolphinWordPoint(formedWordString);
                DolphinWordManager.sharedInstance().hasSolvedDolphinWord(isPuzzleCompleted, formedWordString);
                // A next dolphin word is set up only while the puzzle is still open.
                if (!isPuzzleCompleted) {
                    setupDolphinWord(true, currentDolphinWordPoint);
                }
                final String finalFormedWordString = formedWordString;
                final boolean finalIsPuzzleCompleted = isPuzzleCompleted;
                // Without an icon, or when animation is disabled for the device, progression
                // increments immediately instead of after the animation.
                if (fromView != null && !isAnimationDisabledForDevice) {
                    DolphinAnimationManager.animateDolphinViewToPoint(fromView, mDolphinProgressionBarFragment.getPointForProgressOfProgressBar(), formedWordString, currentDolphinWordPoint, new AnimationCompletionListener() {
                        @Override
                        public void onAnimationComplete() {
                            triggerIncrementDolphinProgression(DailyPuzzleActivityUpdated.this, finalIsPuzzleCompleted, finalFormedWordString);
                        }
                    });

                } else {
                    incrementDolphinProgression(isPuzzleCompleted, formedWordString);
                }
            } else if (isPuzzleCompleted) {
                onPuzzleComplete(formedWordString);
            }

            // Words completed with hints are checked only while the puzzle is unsolved.
            if (!isPuzzleCompleted) {
                checkWordsCompletedWithHints();
            }
        }
    }

    @Override
    public void didPressLeftArrowFromTutorialManager() {
        // The first active tutorial in this order takes the left-arrow press. Other tutorials get
        // nothing.
        if (mTutorialManager.isShuffleAndHintsTutorialActive()) {
            shuffleButtonPressed();
        } else if (mTutorialManager.isRevealItemWithLocationTutorialActive()) {
            revealWithLocationButtonPressed();
        } else if (mTutorialManager.isSecretWordTutorialActive()) {
            secretWordButtonClicked();
        }
    }

    @Override
    public void didPressRightArrowFromTutorialManager() {
        // The shuffle-and-hints tutorial takes precedence over the reveal tutorial for the right
        // arrow.
        if (mTutorialManager.isShuffleAndHintsTutorialActive()) {
            hintsButtonPressed();
        } else if (mTutorialManager.isRevealItemTutorialActive()) {
            revealButtonPressed();
        }
    }

    @Override
    public void didRateNowWithReward() {
        // Mode 3 leaves the coin animation flag unset. Otherwise the flag is set here, and the
        // foreground-with-reward handler clears it.
        if (getRateUsMode() == 3) {
            return;
        }
        shouldAnimateCoinsFromRating = true;
    }
}
