package com.alvolor.wordxbeachandroid.activities;

import android.graphics.Point;
import android.view.View;
import android.widget.Button;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintSet;
import com.alvolor.helpchatter.DailyPuzzleClickListener;
import com.alvolor.helpchatter.DialogCancelListener;
import com.alvolor.helpchatter.DialogClickDispatcher;
import com.alvolor.helpchatter.DialogActionHandler;
import com.alvolor.sharedlibs.KaErrorLogHelper;
import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.ads.interstitial.InterstitialManager;
import com.alvolor.wordxbeachandroid.dialogs.LevelCompleteDialog;
import com.alvolor.wordxbeachandroid.dialogs.PiggyBankDialog;
import com.alvolor.wordxbeachandroid.dialogs.PiggyBankInfoDialog;
import com.alvolor.wordxbeachandroid.dialogs.QuestDialog;
import com.alvolor.wordxbeachandroid.dialogs.RateUsDialog;
import com.alvolor.wordxbeachandroid.dialogs.SecretWordsDialog;
import com.alvolor.wordxbeachandroid.dialogs.TiarasGiftDialog;
import com.alvolor.wordxbeachandroid.dialogs.TiarasGiftRewardDialog;
import com.alvolor.wordxbeachandroid.dialogs.TournamentRewardDialog;
import com.alvolor.wordxbeachandroid.dialogs.WordBeachPopup;
import com.alvolor.wordxbeachandroid.enums.BoostType;
import com.alvolor.wordxbeachandroid.factory.PuzzleFactory;
import com.alvolor.wordxbeachandroid.fragments.AnswerBoxFragment;
import com.alvolor.wordxbeachandroid.fragments.CheatFragment;
import com.alvolor.wordxbeachandroid.fragments.DolphinProgressionBarFragment;
import com.alvolor.wordxbeachandroid.fragments.HintButtonFragment;
import com.alvolor.wordxbeachandroid.fragments.LetterDishFragment;
import com.alvolor.wordxbeachandroid.fragments.PiggyBankFragment;
import com.alvolor.wordxbeachandroid.fragments.QuestButtonFragment;
import com.alvolor.wordxbeachandroid.fragments.RevealButtonFragment;
import com.alvolor.wordxbeachandroid.fragments.RevealWithLocationButtonFragment;
import com.alvolor.wordxbeachandroid.fragments.SecretWordsFragment;
import com.alvolor.wordxbeachandroid.helpers.ImageViewHelper;
import com.alvolor.wordxbeachandroid.helpers.KWBTimer;
import com.alvolor.wordxbeachandroid.interfaces.MoneyWordInputListener;
import com.alvolor.wordxbeachandroid.managers.ChallengePuzzleManager;
import com.alvolor.wordxbeachandroid.managers.DailyPuzzleManager;
import com.alvolor.wordxbeachandroid.managers.DolphinWordManager;
import com.alvolor.wordxbeachandroid.managers.FeatureManager;
import com.alvolor.wordxbeachandroid.managers.HintsManager;
import com.alvolor.wordxbeachandroid.managers.PiggyBankManager;
import com.alvolor.wordxbeachandroid.managers.PuzzleManager;
import com.alvolor.wordxbeachandroid.managers.PuzzleTransitionManager;
import com.alvolor.wordxbeachandroid.managers.RateMeManager;
import com.alvolor.wordxbeachandroid.managers.StockManager;
import com.alvolor.wordxbeachandroid.managers.UserManager;
import com.alvolor.wordxbeachandroid.managers.localnotification.LocalNotificationsMangerDatasourceInterface;
import com.alvolor.wordxbeachandroid.managers.tutorials.TutorialManager;
import com.alvolor.wordxbeachandroid.models.HintUsageTracker;
import com.alvolor.wordxbeachandroid.models.answers.Answer;
import com.alvolor.wordxbeachandroid.models.answers.AnswerArray;
import com.alvolor.wordxbeachandroid.models.dailypuzzle.DolphinWordData;
import com.alvolor.wordxbeachandroid.models.levels.LevelProgressTracker;
import com.alvolor.wordxbeachandroid.models.packs.PackInfo;
import com.alvolor.wordxbeachandroid.models.packs.PacksProgressTracker;
import com.alvolor.wordxbeachandroid.models.puzzle.Puzzle;
import com.alvolor.wordxbeachandroid.models.puzzle.PuzzleProgressTracker;
import com.alvolor.wordxbeachandroid.systems.quest.QuestManager;
import com.alvolor.wordxbeachandroid.ui.SoundPlayingButton;
import com.alvolor.wordxbeachandroid.ui.alertview.WordBeachAlertView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

public class DailyPuzzleActivityUpdated extends WordBeachActivity implements LevelCompleteDialog.LevelCompleteDialogListener,
        SecretWordsDialog.SecretWordsDialogListener, LocalNotificationsMangerDatasourceInterface,
        InterstitialManager.InterstitialManagerListener,
        CheatFragment.CheatsListener,
        TutorialManager.TutorialManagerDataSource,
        TutorialManager.TutorialManagerListener,
        MoneyWordInputListener,
        AnswerBoxFragment.AnswerBoxFragmentListener,
        QuestButtonFragment.QuestButtonListener, QuestDialog.QuestDialogListener,
        QuestManager.QuestManagerListener, SecretWordsFragment.SecretWordsFragmentListener,
        PiggyBankFragment.PiggyBankFragmentListener, PiggyBankDialog.PiggyBankDialogListener, RateMeManager.RateMeManagerListener,
        RateUsDialog.RateUsDialogListener, TiarasGiftRewardDialog.TiarasGiftRewardDialogListener,
        TiarasGiftDialog.TiarasGiftDialogListener, PiggyBankInfoDialog.PiggyBankInfoDialogListener,
        TournamentRewardDialog.TournamentRewardListener
{
    protected String mPuzzleIdentifier;

    protected PiggyBankManager mPiggyBankManager;

    //Objects
    protected LevelProgressTracker mLevelProgressTracker;
    protected PuzzleProgressTracker mPuzzleProgressTracker;
    protected HintsManager mHintsManager;

    //Objects for hint system
    protected HintUsageTracker mHintUsageTracker;

    //Objects for answers
    protected Puzzle mPuzzle;
    protected AnswerArray mAnswers;

    //Create a stopwatch to keep track of how long the user takes to solve the puzzle
    private KWBTimer mPuzzleTimer = new KWBTimer();
    //Boolean to keep track of if the puzzle has been completed
    protected boolean mIsCurrentPuzzleCompleted;

    protected RateMeManager mRateMeManager;

    //Fragments
    protected AnswerBoxFragment answerBoxFragment;
    protected LetterDishFragment letterDishFragment;
    private HintButtonFragment mHintButtonFragment;
    private RevealButtonFragment mRevealButtonFragment;
    private ArrayList<View> revealWithLocationHintLetterBoxes = new ArrayList<>();
    private RevealWithLocationButtonFragment mRevealWithLocationButtonFragment;
    private PiggyBankFragment mPiggyBankFragment;
    private DolphinProgressionBarFragment mDolphinProgressionBarFragment;
    private QuestButtonFragment mQuestButtonFragment;
    protected SecretWordsFragment mSecretWordsFragment;

    @Nullable
    private PuzzleTransitionManager mTransitionManager;

    //Buttons
    private SoundPlayingButton hintsButton;
    protected Button shuffleButton;
    private Button backButton;
    private Button sharebutton;
    private SoundPlayingButton revealButton;
    private SoundPlayingButton revealWithLocationButton;

    protected TutorialManager mTutorialManager;

    /**
     * Function called when the user has successfully used hints and requires to give the user an hint
     */
    private void showHintsToUser(int totalHintPriceToBeShown) {
        didSuccessfullyUsedHints = true;

        //Create hint dictionary and get the answer to reveal hint for
        mHintsManager.createAnswerDictionary();
        Answer answerObject1 = mHintsManager.getAnswerToUnlockHint();

        // Returns before any coins are taken, so a hint with nothing to reveal costs nothing. The
        // success flag above is already set by this point.
        if (answerObject1 == null) {
            return;
        }

        //Let the answer box know to reveal the necessary hint
        answerBoxFragment.revealHintForAnswer(answerObject1, answerObject1.hintData.getCurrentHintIndex());

        // Asked again after the reveal: a null now means no answer has a letter left to hint, so
        // the hint button is disabled.
        if (mHintsManager.getAnswerToUnlockHint() == null) {
            //disable the button after use because user has revealed all letters
            hintsButton.setEnabled(false);
        }

        // update user's coins with amount spent
        UserManager.sharedInstance().addUserCoins(-totalHintPriceToBeShown);
        UserManager.sharedInstance().saveUser();
        onUserCoinsUpdated();

        //Mark the currently being played puzzle as having used hints
        mHintUsageTracker.trackHintUsage(mPuzzle.identifier);


        //Log out to analytics
        GameHandler.sharedInstance().getAnalyticsManager().logHint(mPuzzle.identifier,
                answerObject1.answerString,
                answerObject1.latestRevealedLetter(),
                mPuzzleTimer.elapsedTime() + "",
                totalHintPriceToBeShown,
                mAnswers.getTotalOnHintsUsed(),
                mIsCurrentPuzzleCompleted,
                "Daily_Puzzle");

        // Runs after the reveal so the stored progress includes the newly revealed letter; the
        // completion check below relies on that progress.
        mPuzzleProgressTracker.updatePuzzleProgress(this.mPuzzle, answerObject1);

        checkWordsCompletedWithHints();

        // refresh hints to available number...
        refreshHintsButtonStatus();

        //Check to see if user is working on a dolphin word, and if so, reveal the dolphin word icon and correct letter
        setupDolphinWord(false, null);
    }

    /**
     * Shows the dolphin icons on the dolphin words, revealing their first letter where required
     */
    private void setupDolphinWord(boolean animate, @Nullable Point point) {
        // The crossword orientation is passed only for animated calls on devices where animation
        // is allowed; otherwise the icon is shown with a null orientation.
        boolean shouldShowOrientation = animate && !isAnimationDisabledForDevice;
        for (DolphinWordData dolphinWordData : DolphinWordManager.sharedInstance().getDolphinWords()) {
            Answer answer = mPuzzle.answers.getAnswerWithAnswerString(dolphinWordData.getWord());
            if (answer == null) {
                // Stops at the first dolphin word with no matching answer in this puzzle, so any
                // dolphin words listed after it are not processed in this call.
                break;
            }

            // The first letter is revealed only once per dolphin word; clearing the flag keeps
            // later calls, such as the one after every hint, from revealing it again.
            if (dolphinWordData.shouldRevealFirstLetter()) {
                answer.hintData.unlockLetterHintAtIndex(0);
                answerBoxFragment.revealHintForAnswer(answer, 0);
                mPuzzleProgressTracker.updatePuzzleProgress(mPuzzle, answer);
                dolphinWordData.setShouldRevealFirstLetter(false);
            }

            DolphinWordManager.sharedInstance().updateDolphinIconIndex(dolphinWordData);
            if (shouldShowOrientation) {
                answerBoxFragment.showDolphinIcon(answer, dolphinWordData.getIconIdex(),
                        DolphinWordManager.sharedInstance().getCrosswordOrientationForDolphinWord(dolphinWordData), point);
            } else {
                answerBoxFragment.showDolphinIcon(answer, dolphinWordData.getIconIdex(), null, point);
            }
        }
    }

    /***
     * Update button state with inventory info
     */
    private void setupHintButton() {
        // A positive reveal boost count shows the stacked state with that count; otherwise the
        // normal state is shown with a count of 0.
        if (StockManager.sharedInstance().getBoostCountOfType(BoostType.BoostTypeReveal) > 0) {
            mHintButtonFragment.setupHintButton(
                HintsManager.HINT_BUTTON_STATE.HINT_BUTTON_STATE_HAS_STACK,
                StockManager.sharedInstance().getBoostCountOfType(BoostType.BoostTypeReveal)
            );
        } else {
            mHintButtonFragment.setupHintButton(
                HintsManager.HINT_BUTTON_STATE.HINT_BUTTON_STATE_NORMAL, 0
            );
        }
    }

    /***
     * Update button state with inventory info
     */
    private void setupRevealItemHintButton() {
        // Nothing is updated when the reveal item button is disabled; setupPuzzle hides its view
        // in that case.
        if (!isRevealItemButtonEnabled()) {
            return;
        }

        if (StockManager.sharedInstance().getBoostCountOfType(BoostType.BoostTypeMegaReveal) > 0) {
            mRevealButtonFragment.setupHintButton(
                    HintsManager.HINT_BUTTON_STATE.HINT_BUTTON_STATE_HAS_STACK,
                    StockManager.sharedInstance().getBoostCountOfType(BoostType.BoostTypeMegaReveal)
            );
        } else {
            mRevealButtonFragment.setupHintButton(
                    HintsManager.HINT_BUTTON_STATE.HINT_BUTTON_STATE_NORMAL,
                    0
            );
        }
    }

    /***
     * Update reveal location button state with inventory info
     */
    private void setupRevealWithLocationHintButton() {
        // Nothing is updated when the reveal-with-location button is disabled; setupPuzzle hides
        // its view in that case.
        if (!isRevealWithLocationButtonEnabled()) {
            return;
        }

        if (StockManager.sharedInstance().getBoostCountOfType(BoostType.BoostTypeRevealLocation) > 0) {
            mRevealWithLocationButtonFragment.setupHintButton(
                    HintsManager.HINT_BUTTON_STATE.HINT_BUTTON_STATE_HAS_STACK,
                    StockManager.sharedInstance().getBoostCountOfType(BoostType.BoostTypeRevealLocation)
            );
        } else {
            mRevealWithLocationButtonFragment.setupHintButton(
                    HintsManager.HINT_BUTTON_STATE.HINT_BUTTON_STATE_NORMAL,
                    0
            );
        }
    }

    /**
     * Static entry point that forwards to the instance method, so callers that only hold an
     * activity reference can trigger the video ad reward.
     */
    public static void triggerRewardUserForVideoAdAction(DailyPuzzleActivityUpdated updated) {
        updated.rewardUserForVideoAdAction();
    }

    /**
     * Sets up the button listeners for the different buttons
     */
    private void setupButtonListeners() {

        hintsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hintsButtonPressed();
            }
        });
        revealButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                triggerRevealButtonPressed(DailyPuzzleActivityUpdated.this);
            }
        });
        revealWithLocationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                triggerRevealWithLocationButtonPressed(DailyPuzzleActivityUpdated.this);
            }
        });

        shuffleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shuffleButtonPressed();
            }
        });


        // The share button uses a shared click listener built with this activity and action code
        // 0, unlike the inline listeners above.
        sharebutton.setOnClickListener(new DailyPuzzleClickListener(this, 0));
    }

    private void revealWithLocationButtonPressed() {
        // Ignores the press when the fragment or its view is missing, the button is disabled, or
        // the puzzle is already completed, so no analytics event is logged for those presses.
        if (mRevealWithLocationButtonFragment == null || mRevealWithLocationButtonFragment.getView() == null || !mRevealWithLocationButtonFragment.getView().isEnabled() || mIsCurrentPuzzleCompleted) {
            return;
        }
        mAnalyticsManager.logUiButtonPressed("hint-location-button", "daily_puzzle_game_screen", mPuzzle.identifier);

        // Until the user has answered the first reveal-with-location, the coin and boost check is
        // skipped, so the popup opens for free during that first use.
        if (!UserManager.sharedInstance().getHasAnsweredFirstRevealWithLocation()) {
            if (mTutorialManager.isRevealItemWithLocationTutorialActive()) {
                mTutorialManager.onRevealItemWithLocationUse();
            }
        } else {
            int coinCost = mHintsManager.revealItemWithLocationPrice;
            UserManager user = UserManager.sharedInstance();
            // Either enough coins or at least one reveal-location boost lets the flow reach the
            // selection popup; no coins or boosts are taken here. With neither, the store opens
            // instead.
            if (coinCost <= user.getCoinCount() || StockManager.sharedInstance().getBoostCountOfType(BoostType.BoostTypeRevealLocation) > 0) {
                //nothing to be done here
            } else {
                iapStore("hint_button");
                return;
            }
        }

        openRevealWithLocationSelectionPopup();
    }

    /**
     * Sets the background for the puzzle screen using the background of the current pack
     */
    private void setupPuzzleBackground() {
        View view = findViewById(R.id.puzzleScreenView);

        //Retrieve the image name from the PacksProgressTracker
        PackInfo pack = PacksProgressTracker.sharedInstance().getCurrentPack();
        // getIdentifier returns 0 when the pack names no drawable with that name.
        int imageResourceId = getResources().getIdentifier(pack.backgroundImage, "drawable", getPackageName());

        //Set the background of the view
        ImageViewHelper.setBackgroundOfView(getResources(), view, imageResourceId, getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
    }

    /**
     * Setups the puzzle screen with everything it requires for the given puzzle identifier
     */
    private void setupPuzzleScreenForLevel(String puzzleIdentifier) {

        this.mPuzzleIdentifier = puzzleIdentifier;
        //Refresh the answer box fragment
        answerBoxFragment.refresh();

        // The reveal-with-location letter boxes are views added straight to the constraint layout,
        // so they must be removed from it before the list is cleared; clearing first would leave
        // the previous puzzle's boxes on screen with no reference to remove them later.
        for (View v : revealWithLocationHintLetterBoxes) {
            getConstraintLayout().removeView(v);
        }

        revealWithLocationHintLetterBoxes.clear();

        //Reset boolean flags
        resetBooleans();

        //Reset buttons
        resetButtons();

        //Setup the puzzle and load it
        setupPuzzle(puzzleIdentifier);
        loadPuzzle(mPuzzle);
    }

    /**
     * Sets up the puzzle and the different buttons on the puzzle screen
     */
    private void setupPuzzle(String puzzleIdentifier) {
        onUserCoinsUpdated();
        //Set the current puzzle identifier for quests
        QuestManager.getSharedInstance().setCurrentPuzzleIdentifier(puzzleIdentifier);

        //setup the puzzle using the challenge or daily puzzle, falling back to the puzzle manager
        HashMap puzzleMap = null;

        // A picked challenge puzzle takes precedence over the daily puzzle. If the chosen manager
        // has no map for the identifier, the general puzzle manager is asked instead.
        if (ChallengePuzzleManager.getInstance().hasPickedChallengePuzzle()) {
            puzzleMap = ChallengePuzzleManager.getInstance().getChallengePuzzleMap(puzzleIdentifier);
        } else {
            puzzleMap = DailyPuzzleManager.sharedInstance().getDailyPuzzleMap(puzzleIdentifier);
        }
        if (puzzleMap == null) {
            PuzzleManager puzzleManager = PuzzleManager.sharedInstance();
            puzzleMap = puzzleManager.getPuzzleMap(puzzleIdentifier);
        }
        // loadPuzzle in setupPuzzleScreenForLevel relies on this assignment, which is why
        // setupPuzzle must run first.
        mPuzzle = PuzzleFactory.getPuzzleWithDictionary(puzzleMap);

        if (!isRevealWithLocationButtonEnabled()) {
            mRevealWithLocationButtonFragment.getView().setVisibility(View.INVISIBLE);
        }
        if (!isRevealItemButtonEnabled()) {
            mRevealButtonFragment.getView().setVisibility(View.INVISIBLE);
        }
        // This only ever hides the share button; nothing in this method makes it visible again
        // once the user reaches the level threshold.
        if (mLevelProgressTracker.getNumberOfLevelsCompleted() < getShareButtonLevelCompletedCount()) {
            sharebutton.setVisibility(View.INVISIBLE);
        }

        // The intro tutorial puzzle replaces an empty letter set only when the current level
        // identifier is "1"; for any other level the null or empty letters are still handed to the
        // letter dish below.
        if (mPuzzle.letters == null || mPuzzle.letters.getLetterCount() == 0) {
            if ("1".equals(mLevelProgressTracker.getCurrentLevelIdentifier())) {
                mPuzzle = getIntroTutorialPuzzle();
                KaErrorLogHelper.logError("DailyPuzzleActivityUpdatedError", "LetterDish does not have letters to show Error");
            }
        }
        letterDishFragment.letterDishManager.setLetters(mPuzzle.letters);

        // if quest feature is OFF, hide the button...
        if (shouldHideQuestButton()) {
            mQuestButtonFragment.hideButton();
        }

        // The listener is registered before quest initialization and the day-streak and rank
        // updates, so callbacks raised during those calls reach this activity.
        if (QuestManager.getSharedInstance().isQuestsEnabled()) {
            QuestManager.setListener(this);

            handleQuestsInitialization();
            QuestManager.handleQuestPlayDaysInARow(); // calculate consecutive days played...
            QuestManager.handlePossibleRankQuestUpdate();
        }

        mRateMeManager.setRateMeManagerListener(this);
        if (!mPiggyBankManager.shouldShowPiggyBank(mLevelProgressTracker.getNumberOfLevelsCompleted())) {
            mPiggyBankFragment.getView().setVisibility(View.INVISIBLE);
        } else {
            mPiggyBankFragment.getView().setVisibility(View.VISIBLE);
        }
        // When the piggy bank is hidden, the dolphin progression bar's right edge is attached to
        // the piggy bank guideline so the bar takes up the freed space. isShown is also false when
        // an ancestor view is not visible.
        if (!mPiggyBankFragment.isShown()) {
            ConstraintSet set = new ConstraintSet();
            set.clone(getConstraintLayout());
            set.connect(mDolphinProgressionBarFragment.getId(), ConstraintSet.RIGHT, R.id.piggyBankButtonFragmentRightGuideline, ConstraintSet.LEFT, 0);
            set.applyTo(getConstraintLayout());
        }
        String.format(getString(R.string.level_info_text), PuzzleManager.sharedInstance().getAllLevelInfosArray().getIndexOfPuzzle(mPuzzle.identifier) + 1);

    }

    /**
     * The quest button is hidden if any one of these holds: the quest level has not been reached,
     * the quests feature is off, or the in-puzzle quest button feature is off.
     */
    private boolean shouldHideQuestButton() {
        return !QuestManager.isLevelToShowQuestAttained() ||
                !FeatureManager.sharedInstance().isFeatureEnabled("quests") ||
                !FeatureManager.sharedInstance().isFeatureEnabled("questButtonInPuzzle");
    }

    /**
     * Hands the views of the puzzle screen to the transition manager
     */
    private void setupTransitionManager() {
        // The transition manager is nullable; without one, none of the views are handed over.
        if (mTransitionManager == null) {
            return;
        }

        // Weak references let the transition manager reach these views without keeping them or the
        // activity alive after it is destroyed.
        mTransitionManager.setParentViewWeakReference(new WeakReference<>(getWindow().getDecorView()));

        mTransitionManager.setBackViewWeakReference(new WeakReference<>(backButton));

        mTransitionManager.setWhiteDividerViewWeakReference(new WeakReference<>(findViewById(R.id.whiteDividerView)));

        mTransitionManager.setPiggyBankViewWeakReference(new WeakReference<>(mPiggyBankFragment.getView()));

        mTransitionManager.setAnswerBoxViewWeakReference(new WeakReference<>(answerBoxFragment.getView()));

        mTransitionManager.setShuffleViewWeakReference(new WeakReference<>(shuffleButton));

        mTransitionManager.setQuestViewWeakReference(new WeakReference<>(mQuestButtonFragment.getView()));

        mTransitionManager.setHintViewWeakReference(new WeakReference<>(mHintButtonFragment.getView()));

        mTransitionManager.setRevealViewWeakReference(new WeakReference<>(mRevealButtonFragment.getView()));

        mTransitionManager.setRevealWithLocationViewWeakReference(new WeakReference<>(mRevealWithLocationButtonFragment.getView()));

        mTransitionManager.setShareViewWeakReference(new WeakReference<>(sharebutton));

        mTransitionManager.setQuestViewWeakReference(new WeakReference<>(mQuestButtonFragment.getView()));

        mTransitionManager.setSecretWordsViewWeakReference(new WeakReference<>(mSecretWordsFragment.getView()));

        mTransitionManager.setLetterDishViewWeakReference(new WeakReference<>(letterDishFragment.getView()));
    }

    /**
     * Shows an alert that no rewarded video is available, then moves on to the next level
     */
    private void showNoRvAlertAndHandleNextLevel() {
        WordBeachAlertView alertView = new WordBeachAlertView(this);
        alertView.setAcceptButtonTitle(R.string.ok_text, new DialogClickDispatcher(4));
        alertView.setPopupListener(new WordBeachPopup.WordBeachPopupListener() {
            @Override
            public void didDismissPopup(WordBeachPopup popup, boolean dismissFlag) {
                // The next level is started on every dismissal, whatever the dismiss flag says.
                handleNextLevel();
            }
        });
        alertView.setMessage(R.string.no_rv_available_description);
        alertView.show();
    }

    /**
     * Shows an error alert when there is no storage available
     */
    private void showNoStorageAlert() {
        WordBeachAlertView alertView = new WordBeachAlertView(this);
        alertView.setTitle(R.string.error_text);
        alertView.setMessage(R.string.activity_puzzle_no_storage_available);
        alertView.setOnCancelListener(new DialogCancelListener(this, 0));
        alertView.setAcceptButtonTitle(R.string.ok_text, new DialogActionHandler(0, this, alertView));
        alertView.show();
        // Marks a dialog as showing once the alert is on screen.
        mIsDialogShowing = true;
    }
 }
