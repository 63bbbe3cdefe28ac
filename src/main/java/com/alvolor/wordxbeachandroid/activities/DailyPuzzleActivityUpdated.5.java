package com.alvolor.wordxbeachandroid.activities;

import android.animation.Animator;
import android.content.DialogInterface;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import com.alvolor.helpchatter.DailyPuzzleEventListener;
import com.alvolor.helpchatter.TextBuildUtils;
import com.alvolor.sharedlibs.event.EagerEventDispatcher;
import com.alvolor.sharedlibs.event.EventListener;
import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.ads.interstitial.InterstitialManager;
import com.alvolor.wordxbeachandroid.customviews.LetterBoxView;
import com.alvolor.wordxbeachandroid.dialogs.LevelCompleteDialog;
import com.alvolor.wordxbeachandroid.dialogs.PiggyBankDialog;
import com.alvolor.wordxbeachandroid.dialogs.PiggyBankInfoDialog;
import com.alvolor.wordxbeachandroid.dialogs.QuestDialog;
import com.alvolor.wordxbeachandroid.dialogs.RateUsDialog;
import com.alvolor.wordxbeachandroid.dialogs.SecretWordsDialog;
import com.alvolor.wordxbeachandroid.dialogs.TiarasGiftDialog;
import com.alvolor.wordxbeachandroid.dialogs.TiarasGiftRewardDialog;
import com.alvolor.wordxbeachandroid.dialogs.TournamentRewardDialog;
import com.alvolor.wordxbeachandroid.enums.BoostType;
import com.alvolor.wordxbeachandroid.enums.TiarasGiftTier;
import com.alvolor.wordxbeachandroid.factory.PuzzleFactory;
import com.alvolor.wordxbeachandroid.fragments.AnswerBoxFragment;
import com.alvolor.wordxbeachandroid.fragments.CheatFragment;
import com.alvolor.wordxbeachandroid.fragments.CurrentLetterInputFragment;
import com.alvolor.wordxbeachandroid.fragments.LetterDishFragment;
import com.alvolor.wordxbeachandroid.fragments.PiggyBankFragment;
import com.alvolor.wordxbeachandroid.fragments.QuestButtonFragment;
import com.alvolor.wordxbeachandroid.fragments.SecretWordsFragment;
import com.alvolor.wordxbeachandroid.helpers.GlideHelper;
import com.alvolor.wordxbeachandroid.helpers.KWBTimer;
import com.alvolor.wordxbeachandroid.helpers.ScreenCenterGetter;
import com.alvolor.wordxbeachandroid.interfaces.MoneyWordInputListener;
import com.alvolor.wordxbeachandroid.managers.DailyPuzzleManager;
import com.alvolor.wordxbeachandroid.managers.DailyPuzzleRewardsManager;
import com.alvolor.wordxbeachandroid.managers.HintsManager;
import com.alvolor.wordxbeachandroid.managers.PiggyBankManager;
import com.alvolor.wordxbeachandroid.managers.PuzzleManager;
import com.alvolor.wordxbeachandroid.managers.RateMeManager;
import com.alvolor.wordxbeachandroid.managers.RedeemCreditsLevelUnlockHandler;
import com.alvolor.wordxbeachandroid.managers.StockManager;
import com.alvolor.wordxbeachandroid.managers.UserManager;
import com.alvolor.wordxbeachandroid.managers.ViewAnimationManager;
import com.alvolor.wordxbeachandroid.managers.localnotification.LocalNotificationsMangerDatasourceInterface;
import com.alvolor.wordxbeachandroid.managers.tutorials.TutorialManager;
import com.alvolor.wordxbeachandroid.models.answers.Answer;
import com.alvolor.wordxbeachandroid.models.answers.AnswerArray;
import com.alvolor.wordxbeachandroid.models.answers.AnswerState;
import com.alvolor.wordxbeachandroid.models.events.AnswerInputEvent;
import com.alvolor.wordxbeachandroid.models.events.PuzzleTransitionInCompleteEvent;
import com.alvolor.wordxbeachandroid.models.events.PuzzleTransitionInStartEvent;
import com.alvolor.wordxbeachandroid.models.levels.LevelInfo;
import com.alvolor.wordxbeachandroid.models.levels.LevelProgressTracker;
import com.alvolor.wordxbeachandroid.models.packs.PacksProgressTracker;
import com.alvolor.wordxbeachandroid.models.puzzle.Puzzle;
import com.alvolor.wordxbeachandroid.models.puzzle.PuzzleProgressTracker;
import com.alvolor.wordxbeachandroid.models.secretwords.SecretWordsProgressTracker;
import com.alvolor.wordxbeachandroid.models.secretwords.SecretWordsTierFactory;
import com.alvolor.wordxbeachandroid.systems.quest.QuestManager;
import com.alvolor.wordxbeachandroid.systems.sound.SoundManager;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * Daily puzzle screen. It implements the listener and data-source interfaces of its dialogs,
 * fragments and managers so that each of them calls back into this activity.
 */
public class DailyPuzzleActivityUpdated extends WordBeachActivity implements LevelCompleteDialog.LevelCompleteDialogListener,
        SecretWordsDialog.SecretWordsDialogListener, LocalNotificationsMangerDatasourceInterface
        , InterstitialManager.InterstitialManagerListener, CheatFragment.CheatsListener
        , TutorialManager.TutorialManagerDataSource, TutorialManager.TutorialManagerListener
        , MoneyWordInputListener, AnswerBoxFragment.AnswerBoxFragmentListener,
        QuestButtonFragment.QuestButtonListener, QuestDialog.QuestDialogListener,
        QuestManager.QuestManagerListener, SecretWordsFragment.SecretWordsFragmentListener,
        PiggyBankFragment.PiggyBankFragmentListener, PiggyBankDialog.PiggyBankDialogListener,
        RateMeManager.RateMeManagerListener, RateUsDialog.RateUsDialogListener, TiarasGiftRewardDialog.TiarasGiftRewardDialogListener,
        TiarasGiftDialog.TiarasGiftDialogListener, PiggyBankInfoDialog.PiggyBankInfoDialogListener,
        TournamentRewardDialog.TournamentRewardListener {
    protected AnswerBoxFragment answerBoxFragment;
    protected LetterDishFragment letterDishFragment;
    private CurrentLetterInputFragment mCurrentLetterInputFragment;

    protected Puzzle mPuzzle;
    protected AnswerArray mAnswers;

    /*
     All the managers and trackers used within the activity
    */

    protected PuzzleManager mPuzzleManager;
    protected PuzzleProgressTracker mPuzzleProgressTracker;
    protected HintsManager mHintsManager;
    protected SecretWordsProgressTracker mSecretWordsProgressTracker;
    protected PacksProgressTracker mPacksProgressTracker;
    protected LevelProgressTracker mLevelProgressTracker;
    protected PiggyBankManager mPiggyBankManager;

    /*
     States
    */
    protected boolean mIsCurrentPuzzleCompleted;
    protected boolean mIsHandlingNextLevelTransition;

    /**
     * This listener is registered on the answer-letter event in startPuzzle. The flag declared
     * below ensures it is added only once, however many times a puzzle starts.
     */
    private EventListener<AnswerInputEvent> answerInputEventEventListener =
            new DailyPuzzleEventListener(this, 0);

    protected SecretWordsFragment mSecretWordsFragment;
    private PiggyBankFragment mPiggyBankFragment;

    private boolean isResetting = false;

    private boolean mIsFromTitleActivity;
    private boolean mIsPuzzleSetupFinished = false;

    /**
     * A new timer replaces this one on every startPuzzle. The elapsed times sent to analytics
     * therefore count from the latest puzzle start.
     */
    private KWBTimer mPuzzleTimer = new KWBTimer();

    /**
     * On devices with animation disabled, the secret words view is scaled to 1.2 and reset to 1.0
     * after 750 ms. It returns early if that view has not been created yet. Otherwise a drop image
     * flies along a curve from the letter input bar to the secret words fragment over 500 ms.
     */
    private void showSecretWordAnimation() {
        if (isAnimationDisabledForDevice) {
            if (mSecretWordsFragment.getView() == null) {
                return;
            }
            mSecretWordsFragment.getView().setScaleX(1.2f);
            mSecretWordsFragment.getView().setScaleY(1.2f);
            mSecretWordsFragment.getView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mSecretWordsFragment.getView().setScaleX(1.0f);
                    mSecretWordsFragment.getView().setScaleY(1.0f);
                }
            }, 750);
            return;
        }
        int resId = SecretWordsTierFactory.get(mSecretWordsProgressTracker.getSecretWordsTier())
                .getSecretWordDropResourceId();
        ImageView secretWordDropImageView = (ImageView) findViewById(R.id.secretWordDropWebP);
        GlideHelper.loadDrawableWithResIdIntoImageView(this, resId, secretWordDropImageView);
        secretWordDropImageView.bringToFront();

        // Both end points are read in window coordinates. Subtracting the constraint layout's
        // window Y puts them relative to that layout, for example a bar at window Y 1500 in a
        // layout at Y 60 gives 1440. Only Y is offset; X stays as read.
        View constraintLayout = getConstraintLayout();
        int[] constraintLayoutPosition = new int[2];
        constraintLayout.getLocationInWindow(constraintLayoutPosition);

        int[] letterDishBarPosition = new int[2];
        mCurrentLetterInputFragment.getView().getLocationInWindow(letterDishBarPosition);
        // The start X is the horizontal centre of the screen, not the letter input bar's own X.
        Point letterInputScreenCentre = new Point(
                ScreenCenterGetter.getScreenCenter(this).x,
                letterDishBarPosition[1] - constraintLayoutPosition[1]);

        int[] secretWordsFragmentPosition = new int[2];
        mSecretWordsFragment.getView().getLocationInWindow(secretWordsFragmentPosition);
        Point secretWordsFragmentPoint =
                new Point(secretWordsFragmentPosition[0],
                        secretWordsFragmentPosition[1] - constraintLayoutPosition[1]);

        secretWordDropImageView.setVisibility(View.VISIBLE);
        Animator animator = ViewAnimationManager.animateViewWithCurveMotion(
                secretWordDropImageView, letterInputScreenCentre, secretWordsFragmentPoint, 500);
        // The drop image is hidden and the fragment bounced only when an animator is returned.
        if (animator != null) {
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // Hide the drop once it arrives, then bounce the secret words fragment as the
                    // landing cue.
                    secretWordDropImageView.setVisibility(View.GONE);
                    ViewAnimationManager.animateBounceUpToView(mSecretWordsFragment.getView(), 0
                            , 80, 120, false);
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }
            });
        }
        return;
    }

    /**
     * Defers the animation to the next layout pass so the positions it reads reflect the changed
     * view.
     */
    private void showSecretWordAnimationWhenViewcChange() {
        mSecretWordsFragment.getView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Remove the listener first so the animation launches once per call, not on every
                // later layout.
                mSecretWordsFragment.getView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                DailyPuzzleActivityUpdated.launchSecretWordAnimation(DailyPuzzleActivityUpdated.this);
            }
        });
    }

    private boolean addedAnswerInputEventListener = false;

    /**
     * Marks setup finished, which canShowOfferwallRewardPopup requires, and restarts the puzzle
     * timer.
     */
    private void startPuzzle() {
        if (addedAnswerInputEventListener == false) {
            EagerEventDispatcher.addListener(R.string.event_answer_letter, answerInputEventEventListener);
            addedAnswerInputEventListener = true;
        }

        mIsPuzzleSetupFinished = true;
        mPuzzleTimer = new KWBTimer();
        mPuzzleTimer.startTimer();
        updateQuestButton();
    }

    /**
     * The screenshot of the previous screen slides out left while every visible sibling slides in.
     * One Animation instance is shared by all of them.
     */
    private void transitionPuzzle() {
        ViewGroup puzzleScreenView = (ViewGroup) findViewById(R.id.puzzleScreenView);
        ImageView puzzleScreenShotView = (ImageView) findViewById(R.id.puzzleScreenShotView);

        ArrayList<View> viewsToTransition = new ArrayList<View>();
        for (int i = 0; i < puzzleScreenView.getChildCount(); i++) {
            // The screenshot is skipped here so it gets only the out animation, not the in
            // animation.
            if (puzzleScreenView.getChildAt(i) == puzzleScreenShotView) {
                continue;
            }
            viewsToTransition.add(puzzleScreenView.getChildAt(i));
        }

        Animation inAnimation = AnimationUtils.loadAnimation(this, R.anim.puzzle_slide_left_in);
        Animation screenShotOutAnimation = AnimationUtils.loadAnimation(this, R.anim.puzzle_slide_left_out);
        puzzleScreenShotView.startAnimation(screenShotOutAnimation);
        for (View v : viewsToTransition) {
            if (v.getVisibility() == View.VISIBLE) {
                v.startAnimation(inAnimation);
            }
        }
        puzzleScreenShotView.setVisibility(View.GONE);
    }

    private void unlockHintForAnswer(Answer answer, int index) {
        unlockHintForAnswer(answer, index, true, true);
    }

    /**
     * Acts only when opened from the title activity, the level is completed and the current pack
     * is completed.
     */
    private void unlockNextLevelForNewPuzzlesIfNeeded(String currentLevelIdentifier) {
        if (mIsFromTitleActivity &&
                mLevelProgressTracker.isLevelCompleted(currentLevelIdentifier) &&
                mPacksProgressTracker.getCurrentPack().isCompleted) {
            // The identifier must parse as an integer, otherwise parseInt throws
            // NumberFormatException. For example "12" leads to "13".
            int nextLevel = Integer.parseInt(currentLevelIdentifier) + 1;
            String nextLevelIdentifierString = "" + nextLevel;

            // The next pack is unlocked even if no puzzle map exists for the next level. The level
            // is unlocked, made current and saved only when one does.
            mPacksProgressTracker.unlockNextPackForCurrentPack();

            HashMap puzzleMap =
                    mPuzzleManager.getPuzzleMap(nextLevelIdentifierString);
            if (puzzleMap != null) {
                mPuzzle = PuzzleFactory.getPuzzleWithDictionary(puzzleMap);
                mLevelProgressTracker.unlockLevel(nextLevelIdentifierString);
                mLevelProgressTracker.setCurrentLevelIdentifier(nextLevelIdentifierString);
                mLevelProgressTracker.save();
            }
        }
    }

    /**
     * Tells the local notifications manager whether any answer can still receive a hint.
     */
    private void updateHintsAvailability() {
        Answer answerToUnlockHint = mHintsManager.getAnswerToUnlockHint();
        boolean hintsAvailable = answerToUnlockHint != null;
        GameHandler.sharedInstance().getlocalNotificationsManager()
                .updateHintsAvailability(hintsAvailable);
    }

    /**
     * Returns without charging if fewer than 3 letter boxes are unrevealed, whatever maxBoxes is.
     * Otherwise it reveals up to maxBoxes boxes in random order and charges price once.
     */
    private void useRevealItem(int price, int maxBoxes, boolean updateBonusSelection,
                               boolean onlyRevealMultipleLetterBoxes) {
        int totalBoxesToReveal = 3;
        int boxesRevealed = 0;
        ArrayList<LetterBoxView> unrevealedLetterBoxes = new ArrayList<>(answerBoxFragment.getUnrevealLetterBoxes());
        if (unrevealedLetterBoxes.size() < totalBoxesToReveal) {
            return;
        }
        Collections.shuffle(unrevealedLetterBoxes);
        for (LetterBoxView lbv : unrevealedLetterBoxes) {
            HashMap<Answer, Integer> answerToIndexMap = lbv.getIndexMap();
            // A box whose index map has more than one entry is shared by several answers. With
            // onlyRevealMultipleLetterBoxes, boxes used by a single answer are skipped.
            if (onlyRevealMultipleLetterBoxes && answerToIndexMap.size() <= 1) {
                continue;
            }
            // A shared box is unlocked at its own index in every answer it belongs to, but counts
            // as one box toward maxBoxes.
            for (Answer answer : answerToIndexMap.keySet()) {
                unlockHintForAnswer(answer, answerToIndexMap.get(answer), true, false);
            }
            boxesRevealed++;
            if (boxesRevealed >= maxBoxes) {
                break;
            }
        }

        didSuccessfullyUsedHints = true;
        // Coins are deducted after the reveals. A price of 0 leaves the balance unchanged.
        UserManager.sharedInstance().addUserCoins(-price);
        UserManager.sharedInstance().saveUser();
        onUserCoinsUpdated();

        // Rebuild the answer dictionary so the next hint lookup sees the newly revealed letters.
        mHintsManager.createAnswerDictionary();

        GameHandler.sharedInstance().getAnalyticsManager()
                .logRevealItem(mPuzzle.identifier, "" + mPuzzleTimer.elapsedTime(), price,
                        mAnswers.getTotalOnHintsUsed(), mIsCurrentPuzzleCompleted, "Daily_Puzzle");
        // Progress is saved after the analytics call, so the logged hint totals are the in-memory
        // values including this reveal.
        mPuzzleProgressTracker.save();

        refreshHintsButtonStatus();
        if (updateBonusSelection) {
            setupDolphinWord(false, null);
        }
    }

    /**
     * Reveals the single letter at index of answer and charges price. The steps mirror
     * useRevealItem: coins, dictionary, analytics, save, refresh.
     */
    private void useRevealWithLocation(int price, Answer answer, int index) {
        SoundManager.playTilePlaceSFX();
        didSuccessfullyUsedHints = true;
        unlockHintForAnswer(answer, index);
        UserManager.sharedInstance().addUserCoins(-price);
        UserManager.sharedInstance().saveUser();
        onUserCoinsUpdated();

        mHintsManager.createAnswerDictionary();

        GameHandler.sharedInstance().getAnalyticsManager()
                .logRevealItemWithLocation(mPuzzle.identifier, answer.answerString,
                        "" + mPuzzleTimer.elapsedTime(), price, mAnswers.getTotalOnHintsUsed(),
                        mIsCurrentPuzzleCompleted, "Daily_Puzzle");
        mPuzzleProgressTracker.save();

        refreshHintsButtonStatus();
        setupDolphinWord(false, null);
    }

    private void useRevealWithLocationItem(Answer answer, int index) {
        // The first-use flag is set only once the reveal-with-location tutorial has been finished.
        if (UserManager.sharedInstance().getHasFinishedRevealItemWithLocationTutorial() &&
                !UserManager.sharedInstance().getHasAnsweredFirstRevealWithLocation()) {
            UserManager.sharedInstance().setUserHasAnsweredFirstRevealWithLocation(true);
            UserManager.sharedInstance().saveUser();
        }

        // A stocked boost is used before coins. One boost is consumed and the reveal is charged 0.
        if (StockManager.sharedInstance().getBoostCountOfType(BoostType.BoostTypeRevealLocation) > 0) {
            StockManager.sharedInstance().consumeBoostOfType(BoostType.BoostTypeRevealLocation, 1);
            useRevealWithLocation(
                    0, //Price is 0 if this is a boost
                    answer, index);
        } else {
            useRevealWithLocation(mHintsManager.revealItemWithLocationPrice, answer, index);
        }

        // Refreshed after the reveal so the button reflects the remaining boost count and the
        // answers.
        setupRevealWithLocationHintButton();
    }

    /*
     Static forwarders to the lambda bodies, used by the listener and callback classes
    */
    public static void forwardAnswerInput(
            DailyPuzzleActivityUpdated dailyPuzzleActivityUpdated, AnswerInputEvent answerInputEvent) {
        dailyPuzzleActivityUpdated._lambda$new$0(answerInputEvent);
    }

    public static void forwardIncreaseButtonHitBoxes(
            DailyPuzzleActivityUpdated dailyPuzzleActivityUpdated) {
        dailyPuzzleActivityUpdated._lambda$increaseButtonHitBoxes$4();
    }

    public static void forwardSetupButtonListeners(
            DailyPuzzleActivityUpdated dailyPuzzleActivityUpdated, View view) {
        dailyPuzzleActivityUpdated._lambda$setupButtonListeners$5(view);
    }

    public static void forwardTransitionInStart(
            DailyPuzzleActivityUpdated dailyPuzzleActivityUpdated, PuzzleTransitionInStartEvent puzzleTransitionInStartEvent) {
        dailyPuzzleActivityUpdated._lambda$new$2(puzzleTransitionInStartEvent);
    }

    public static void forwardTransitionInComplete(DailyPuzzleActivityUpdated dailyPuzzleActivityUpdated, PuzzleTransitionInCompleteEvent puzzleTransitionInCompleteEvent) {
        dailyPuzzleActivityUpdated._lambda$new$1(puzzleTransitionInCompleteEvent);
    }

    public static void forwardRevealWithLocationPopup(DailyPuzzleActivityUpdated dailyPuzzleActivityUpdated, View view) {
        dailyPuzzleActivityUpdated._lambda$openRevealWithLocationSelectionPopup$13(view);
    }

    public static void forwardNoRvAlertDismiss(DialogInterface dialogInterface, int n) {
        DailyPuzzleActivityUpdated._lambda$showNoRvAlertAndHandleNextLevel$19(dialogInterface, n);
    }

    /*
        Implementations
     */
    @Override
    public boolean canShowOfferwallRewardPopup() {
        // Allowed only during an unfinished, fully set up puzzle with no dialog open, no level
        // transition and no letter drag in progress.
        if (!super.canShowOfferwallRewardPopup()) {
            return false;
        }
        if (mLevelProgressTracker.isLevelCompleted(mPuzzle.identifier)) {
            return false;
        }
        if (mIsCurrentPuzzleCompleted) {
            return false;
        }
        if (mIsHandlingNextLevelTransition) {
            return false;
        }
        if (isAnyDialogShowing()) {
            return false;
        }
        // The fragment, its input view and its manager may not exist yet, so each is checked
        // before reading the drag state.
        if (letterDishFragment != null && letterDishFragment.letterInputView != null) {
            if (letterDishFragment.letterInputView.letterInputManager != null &&
                    letterDishFragment.letterInputView.letterInputManager.isConnectingLetters) {
                return false;
            }
        }

        if (!mIsPuzzleSetupFinished) {
            return false;
        }

        return true;
    }

    @Override
    public void cheatAddBonusWordCount() {
        // Adds 100 to secret word progress and refreshes the displayed count.
        mSecretWordsProgressTracker.increaseProgress(100);
        mSecretWordsFragment.updateSecretWordProgressText();
    }

    @Override
    public void cheatAddCoins() {
        UserManager.sharedInstance().addUserCoins(150);
        UserManager.sharedInstance().saveUser();
        didSuccessfullyUsedHints = true;
        onUserCoinsUpdated();
    }

    @Override
    public void cheatAnswer() {
        // The dictionary is rebuilt first so the chosen answer reflects current progress.
        mHintsManager.createAnswerDictionary();
        Answer answerToUnlockHint = mHintsManager.getAnswerToUnlockHint();
        if (answerToUnlockHint != null) {
            // The last argument tells revealAnswer whether this level was already completed.
            answerBoxFragment.revealAnswer(answerToUnlockHint, true, mLevelProgressTracker.isLevelCompleted(mPuzzle.identifier));
            AnswerState answerState = new AnswerState(answerToUnlockHint, true);
            updatePuzzleProgress(answerToUnlockHint, answerState);
            mPuzzleProgressTracker.updatePuzzleProgress(mPuzzle, answerToUnlockHint);
            // Completes the puzzle only if the revealed answer was the last one needed.
            if (mPuzzleProgressTracker.isPuzzleCompleted(mPuzzle)) {
                onPuzzleComplete(answerToUnlockHint.answerString);
            }
        }
    }

    @Override
    public void cheatCompleteAllLevels() {
        ArrayList<LevelInfo> arrangedAllLevelArray = mPuzzleManager.getAllLevelInfosArray().getArrangedLevelInfoByIdentifier();
        // Takes the last level info after arranging the levels by identifier.
        String lastLevelIdentifier = ((LevelInfo) TextBuildUtils.getFromEnd(1, arrangedAllLevelArray)).identifier;

        RedeemCreditsLevelUnlockHandler.unlockLevelsFromRedeemCreditsWithIdentifier(lastLevelIdentifier);
        // The next level is set up before handleNextLevel is called for it.
        setupNextLevel();
        handleNextLevel();
    }

    @Override
    public void cheatCompletePuzzle() {
        Answer answerToUnlockHint = null;
        // Reveals one answer per pass until the puzzle completes or no answer can take a hint.
        while (mPuzzleProgressTracker.isPuzzleCompleted(mPuzzle) == false) {
            mHintsManager.createAnswerDictionary();
            answerToUnlockHint = mHintsManager.getAnswerToUnlockHint();
            if (answerToUnlockHint != null) {
                answerBoxFragment.revealAnswer(answerToUnlockHint, true, mLevelProgressTracker.isLevelCompleted(mPuzzle.identifier));
                AnswerState answerState = new AnswerState(answerToUnlockHint, true);
                updatePuzzleProgress(answerToUnlockHint, answerState);
                mPuzzleProgressTracker.updatePuzzleProgress(mPuzzle, answerToUnlockHint);
            } else {
                break;
            }
        }
        onPuzzleComplete(answerToUnlockHint.answerString);
    }

    @Override
    public void cheatCompleteQuests() {
        QuestManager.getSharedInstance().completeQuests();
    }

    @Override
    public void cheatGetDailyPuzzleStar(int day) {
        // The day is passed straight to the rewards manager as the completed daily puzzle.
        DailyPuzzleRewardsManager.sharedInstance().hasCompletedDailyPuzzle(day);
    }

    @Override
    public void cheatOpenMediationDebugger() {
        openMediationDebuggerInMainThread();
    }

    @Override
    public void cheatRemoveAllIapRecords() {
        // Ignored while isResetting is set, so a reset cannot be started again during one.
        if (isResetting == false) {
            removeAllIapRecords();
        }
    }

    @Override
    public void cheatResetDailyTimer(int day) {
        // The manager is reset first, then the last solved time is set from day.
        DailyPuzzleManager.sharedInstance().reset();
        DailyPuzzleManager.sharedInstance().setLastSolvedTime(day);
    }

    @Override
    public void cheatResetGame() {
        if (isResetting == false) {
            resetGame();
        }
    }

    @Override
    public void cheatSetPiggyCounter(int number) {
        mPiggyBankManager.setPiggyBankLevelCounter(number);
        mPiggyBankFragment.refreshPiggyBankFragment();
    }

    @Override
    public void cheatSetTiarasGiftTier(TiarasGiftTier tier) {
        GameHandler.sharedInstance().getTiarasGiftManager().setGiftTier(tier);
        TiarasGiftDialog dialog = new TiarasGiftDialog();
        // The dialog goes through the popup queue, so it shows in turn after any popups already
        // queued.
        mPopupQueuer.addPopupToQueue(dialog);
        mPopupQueuer.startQueuedPopup();
    }


}
