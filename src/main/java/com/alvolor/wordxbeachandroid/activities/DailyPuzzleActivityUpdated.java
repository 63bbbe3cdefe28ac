package com.alvolor.wordxbeachandroid.activities;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import com.alvolor.helpchatter.DailyPuzzleEventListener;
import com.alvolor.sharedlibs.event.EagerEventDispatcher;
import com.alvolor.sharedlibs.event.EventListener;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.ads.interstitial.InterstitialManager;
import com.alvolor.wordxbeachandroid.customviews.KATextView;
import com.alvolor.wordxbeachandroid.dialogs.LevelCompleteDialog;
import com.alvolor.wordxbeachandroid.dialogs.PiggyBankDialog;
import com.alvolor.wordxbeachandroid.dialogs.PiggyBankInfoDialog;
import com.alvolor.wordxbeachandroid.dialogs.QuestDialog;
import com.alvolor.wordxbeachandroid.dialogs.RateUsDialog;
import com.alvolor.wordxbeachandroid.dialogs.SecretWordsDialog;
import com.alvolor.wordxbeachandroid.dialogs.TiarasGiftDialog;
import com.alvolor.wordxbeachandroid.dialogs.TiarasGiftRewardDialog;
import com.alvolor.wordxbeachandroid.dialogs.TournamentRewardDialog;
import com.alvolor.wordxbeachandroid.enums.ShareOptionsEnum;
import com.alvolor.wordxbeachandroid.fragments.AnswerBoxFragment;
import com.alvolor.wordxbeachandroid.fragments.CheatFragment;
import com.alvolor.wordxbeachandroid.fragments.CurrentLetterInputFragment;
import com.alvolor.wordxbeachandroid.fragments.DolphinProgressionBarFragment;
import com.alvolor.wordxbeachandroid.fragments.HintButtonFragment;
import com.alvolor.wordxbeachandroid.fragments.LetterDishFragment;
import com.alvolor.wordxbeachandroid.fragments.PiggyBankFragment;
import com.alvolor.wordxbeachandroid.fragments.QuestButtonFragment;
import com.alvolor.wordxbeachandroid.fragments.RevealButtonFragment;
import com.alvolor.wordxbeachandroid.fragments.RevealWithLocationButtonFragment;
import com.alvolor.wordxbeachandroid.fragments.SecretWordsFragment;
import com.alvolor.wordxbeachandroid.fragments.SuccessMessageFragment;
import com.alvolor.wordxbeachandroid.helpers.KABoolean;
import com.alvolor.wordxbeachandroid.helpers.KWBTimer;
import com.alvolor.wordxbeachandroid.interfaces.MoneyWordInputListener;
import com.alvolor.wordxbeachandroid.managers.HintsManager;
import com.alvolor.wordxbeachandroid.managers.PiggyBankManager;
import com.alvolor.wordxbeachandroid.managers.PiggyBankPopupManager;
import com.alvolor.wordxbeachandroid.managers.PushNotificationPopupManager;
import com.alvolor.wordxbeachandroid.managers.PuzzleManager;
import com.alvolor.wordxbeachandroid.managers.PuzzleTransitionManager;
import com.alvolor.wordxbeachandroid.managers.RateMeManager;
import com.alvolor.wordxbeachandroid.managers.TiarasGiftManager;
import com.alvolor.wordxbeachandroid.managers.localnotification.LocalNotificationsMangerDatasourceInterface;
import com.alvolor.wordxbeachandroid.managers.tutorials.TutorialManager;
import com.alvolor.wordxbeachandroid.models.HintUsageTracker;
import com.alvolor.wordxbeachandroid.models.answers.Answer;
import com.alvolor.wordxbeachandroid.models.answers.AnswerArray;
import com.alvolor.wordxbeachandroid.models.events.AnswerInputEvent;
import com.alvolor.wordxbeachandroid.models.events.DimBackgroundEvent;
import com.alvolor.wordxbeachandroid.models.events.PuzzleTransitionInCompleteEvent;
import com.alvolor.wordxbeachandroid.models.events.PuzzleTransitionInStartEvent;
import com.alvolor.wordxbeachandroid.models.events.SetupAnswerBoxEvent;
import com.alvolor.wordxbeachandroid.models.levels.LevelInfo;
import com.alvolor.wordxbeachandroid.models.levels.LevelInfoArray;
import com.alvolor.wordxbeachandroid.models.levels.LevelProgressTracker;
import com.alvolor.wordxbeachandroid.models.packs.PacksProgressTracker;
import com.alvolor.wordxbeachandroid.models.puzzle.Puzzle;
import com.alvolor.wordxbeachandroid.models.puzzle.PuzzleAnswerChecker;
import com.alvolor.wordxbeachandroid.models.puzzle.PuzzleProgress;
import com.alvolor.wordxbeachandroid.models.puzzle.PuzzleProgressTracker;
import com.alvolor.wordxbeachandroid.models.secretwords.SecretWordsProgressTracker;
import com.alvolor.wordxbeachandroid.systems.quest.QuestManager;
import com.alvolor.wordxbeachandroid.ui.SoundPlayingButton;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class DailyPuzzleActivityUpdated extends WordBeachActivity implements LevelCompleteDialog.LevelCompleteDialogListener,
        SecretWordsDialog.SecretWordsDialogListener, LocalNotificationsMangerDatasourceInterface, InterstitialManager.InterstitialManagerListener,
        CheatFragment.CheatsListener, TutorialManager.TutorialManagerDataSource, TutorialManager.TutorialManagerListener, MoneyWordInputListener,
        AnswerBoxFragment.AnswerBoxFragmentListener, QuestButtonFragment.QuestButtonListener, QuestDialog.QuestDialogListener,
        QuestManager.QuestManagerListener, SecretWordsFragment.SecretWordsFragmentListener, PiggyBankFragment.PiggyBankFragmentListener,
        PiggyBankDialog.PiggyBankDialogListener, RateMeManager.RateMeManagerListener, RateUsDialog.RateUsDialogListener,
        TiarasGiftRewardDialog.TiarasGiftRewardDialogListener, TiarasGiftDialog.TiarasGiftDialogListener, PiggyBankInfoDialog.PiggyBankInfoDialogListener,
        TournamentRewardDialog.TournamentRewardListener {

    //region Constants
    public static final int RESULT_CODE = 123;

    private static final String LOGGING_SCREEN_NAME = "daily_puzzle_game_screen";
    private static final String PUZZLE_TYPE = "Daily_Puzzle";
    private static final int TUTORIAL_PRICE = 0;

    private static final int HARD_LEVEL_INFO_TEXT_SIZE = 20;
    private static final int ISLAND_INFO_TEXT_SIZE = 18;
    private static final int LEVEL_INFO_TEXT_SIZE = 16;
    private static final int MINI_DIALOGUE_CLOSE_BUTTON_TEXT_SIZE = 24;
    private static final int REVEAL_WITH_LOCATION_DIALOGUE_TEXT_SIZE = 20;
    private static final int SLIDING_NOTIFICATION_TEXT_SIZE = 20;

    /**
     * The up delay plus the down duration equals the total: 1100 + 400 = 1500 ms. If one of these
     * changes, check the other two.
     */
    private static final long SECRET_WORD_NOTIFICATION_ANIMATION_DOWN_DURATION = 400L;
    private static final long SECRET_WORD_NOTIFICATION_ANIMATION_TOTAL_DURATION = 1500L;
    private static final long SECRET_WORD_NOTIFICATION_ANIMATION_UP_DELAY = 1100L;

    //keys
    private static final String HAS_CHECKED_FOR_POPUPS = "hasCheckedForPopups";
    /**
     * These strings are used as storage keys. Renaming one means values saved under the old name
     * are no longer found.
     */
    private static final String PUZZLE_IDENTIFIER_FOR_CURRENT_PUZZLE_KEY = "puzzleIdentifierForCurrentPuzzle";

    private static final String TAG = "DailyPuzzleActivityUpdated";
    private static final String SCREEN_NAME = "dailyPuzzleScreen";
    //endregion

    //region Fields
    private static DailyPuzzleActivityUpdated instance;
    protected boolean mWasRewardedForPackComplete;
    protected String mPuzzleIdentifier;
    protected LevelInfo mCurrentLevelInfo;
    protected AnswerArray mAnswers;
    protected LevelInfoArray mCurrentLevelInfoArray;
    protected String mHintAnswer;
    protected Puzzle mPuzzle;
    protected HintUsageTracker mHintUsageTracker;
    protected boolean mIsCurrentPuzzleCompleted;
    protected TutorialManager mTutorialManager;
    protected HintsManager mHintsManager;
    protected boolean mDidFinishLastLevelInGame;
    protected boolean mDidFinishLastLevelInPack;
    protected boolean mIsHandlingNextLevelTransition;
    protected LevelProgressTracker mLevelProgressTracker;
    protected PuzzleProgressTracker mPuzzleProgressTracker;
    protected PacksProgressTracker mPacksProgressTracker;
    protected PuzzleAnswerChecker mPuzzleAnswerChecker;
    protected SecretWordsFragment mSecretWordsFragment;
    protected SecretWordsProgressTracker mSecretWordsProgressTracker;
    protected PiggyBankManager mPiggyBankManager;
    protected PiggyBankPopupManager mPiggyBankPopupManager;
    protected PushNotificationPopupManager mPushNotificationPopupManager;
    protected PuzzleManager mPuzzleManager;
    protected AnswerBoxFragment answerBoxFragment;
    protected LetterDishFragment letterDishFragment;
    protected CheatFragment cheatFragment;
    protected RateMeManager mRateMeManager;
    protected Button menuButton;
    protected Button shuffleButton;
    private Button sharebutton;
    private Button backButton;
    @Nullable
    private PuzzleTransitionManager mTransitionManager;
    private View iapView;
    private boolean hasFinishedSetupAnswerBox = false;
    private boolean hasFinishedPuzzleTransitionIn = false;
    /**
     * An AtomicBoolean allows the completed flag to be read and set as a single step.
     */
    private AtomicBoolean hasCompletedPuzzle = new AtomicBoolean(false);
    /**
     * The three listeners share one class and differ only in the second argument. Each value must
     * stay paired with the event type declared on its field.
     */
    private EventListener<AnswerInputEvent> answerInputEventEventListener = new DailyPuzzleEventListener(this, 0);

    /**
     * Restores the answers already unlocked for this puzzle into the answer box. Stored answer
     * strings with no match in the current puzzle are skipped, so a stale entry does not stop the
     * rest from being restored.
     */
    private EventListener<SetupAnswerBoxEvent> mSetupAnswerBoxEventEventListener = new EventListener<SetupAnswerBoxEvent>() {
        @Override
        public void onEvent(SetupAnswerBoxEvent event) {
            DailyPuzzleActivityUpdated dailyPuzzle = DailyPuzzleActivityUpdated.this;

            PuzzleProgress puzzleProgress = dailyPuzzle.mPuzzleProgressTracker.getPuzzleProgress(
                    dailyPuzzle.mPuzzle);
            boolean isLevelCompleted = dailyPuzzle.mLevelProgressTracker.isLevelCompleted(
                    dailyPuzzle.mPuzzle.identifier);
            for (String unlockedAnswerString : puzzleProgress.unlockedAnswers.getPersistingAnswerArrayValue()) {
                Answer unlockedAnswer = dailyPuzzle.mPuzzle.answers.getAnswerWithAnswerString(
                        unlockedAnswerString);
                if (unlockedAnswer != null) {
                    dailyPuzzle.answerBoxFragment.revealAnswer(unlockedAnswer, false,
                            isLevelCompleted, false);
                }
            }

            // Marks the box as set up before the dolphin word and the Tiara's gift check run, so
            // anything reading the flag during those steps sees the finished state.
            DailyPuzzleActivityUpdated.markSetupAnswerBoxFinished(dailyPuzzle);

            DailyPuzzleActivityUpdated.setupDolphinWordWithoutPoint(dailyPuzzle);

            if (DailyPuzzleActivityUpdated.checkCanFireTiarasGift(dailyPuzzle)) {
                DailyPuzzleActivityUpdated.triggerFireTiarasGift(dailyPuzzle);
            }
        }
    };

    private EventListener<PuzzleTransitionInCompleteEvent>
            mPuzzleTransitionInCompleteEventEventListener = new DailyPuzzleEventListener(this, 1);

    private EventListener<PuzzleTransitionInStartEvent> mPuzzleTransitionInStartEventEventListener =
            new DailyPuzzleEventListener(this, 2);
    private boolean mHasTriedFormingUnlockedSecretWord = false;
    private KATextView mSlidingNotificationTextView;
    private ObjectAnimator mSlidingNotificationTextViewDownAnimator;
    private ObjectAnimator mSlidingNotificationTextViewUpAnimator;
    private boolean mIsSlidingNotificationTextViewAnimating = false;
    private boolean isResetting = false;
    private KABoolean piggyBankDialogShown;
    private KABoolean piggyBankInfoDialogShown;
    private boolean hasStartedPopupChecks = false;
    private boolean mIsFromTitleActivity;
    private KABoolean questDialogShown;
    private boolean mIsPuzzleSetupFinished = false;
    private KWBTimer mPuzzleTimer = new KWBTimer();

    private QuestButtonFragment mQuestButtonFragment;
    private PiggyBankFragment mPiggyBankFragment;

    private boolean mIsPuzzleAlreadyCompleted;
    private HintButtonFragment mHintButtonFragment;
    private KABoolean secretWordsDialogShown;
    private TiarasGiftManager mTiarasGiftManager;
    private RevealButtonFragment mRevealButtonFragment;
    private RevealWithLocationButtonFragment mRevealWithLocationButtonFragment;
    private DolphinProgressionBarFragment mDolphinProgressionBarFragment;
    private View moneyWordTutorialTouchReceiver;
    private SoundPlayingButton hintsButton;
    private SoundPlayingButton revealButton;
    private SoundPlayingButton revealWithLocationButton;
    private boolean mCurrentPuzzlePreviousCompletionStatus = false;
    private Handler mNextLevelHandler;
    private Runnable mNextLevelRunnable;
    private Handler mInterstitialResumeHandler;
    private Runnable mInterstitialResumeRunnable;
    private Handler mPuzzleCompleteHandler;
    private Runnable mPuzzleCompleteRunnable;
    private Handler mVideoAdResumeHandler;
    private Runnable mVideoAdResumeRunnable;
    private Handler mSuccessfullyPlayedAdHandler;
    private Runnable mSuccessfullyPlayedAdRunnable;
    private int addedFlyerPoints = 0;
    private boolean userRankedUp = false;
    private CurrentLetterInputFragment mCurrentLetterInputFragment;
    private boolean packHasPreviouslyBeenFinished = false;
    private ShareOptionsEnum mShareOption;
    private boolean addedAnswerInputEventListener = false;
    private Button miniDialogueCloseButton;
    private ArrayList<View> revealWithLocationHintLetterBoxes = new ArrayList<>();
    private View miniDialogueView;
    private SuccessMessageFragment mSuccessMessageFragment;
    private KATextView miniDialogueTextView;
    private Group miniDialogueButtonGroup;
    private KATextView miniDialogueButtonText;
    private boolean isRevealWithLocationActive;
    private boolean mDidGoToDailyPuzzle = false;
    private KABoolean flyerProgressionDialogShown;

    //endregion

    public static void invokeTapNext(DailyPuzzleActivityUpdated dailyPuzzleActivityUpdated) {
        dailyPuzzleActivityUpdated.onTapNextAction();
    }

    public static void invokeBackButton(DailyPuzzleActivityUpdated dailyPuzzleActivityUpdated,
            Intent data) {
        dailyPuzzleActivityUpdated.onBackButtonIntent(data);
    }

    public static void invokeCreateClick(DailyPuzzleActivityUpdated dailyPuzzleActivityUpdated,
            View view) {
        dailyPuzzleActivityUpdated.onCreateClick(view);
    }

    public static KATextView getSlidingNotificationTextView(DailyPuzzleActivityUpdated
            dailyPuzzleActivityUpdated) {
        return dailyPuzzleActivityUpdated.mSlidingNotificationTextView;
    }

    public static void markSetupAnswerBoxFinished(DailyPuzzleActivityUpdated dailyPuzzleActivityUpdated) {
        dailyPuzzleActivityUpdated.hasFinishedSetupAnswerBox = true;
    }

    public static void clearSlidingNotificationAnimating(DailyPuzzleActivityUpdated dailyPuzzleActivityUpdated) {
        dailyPuzzleActivityUpdated.mIsSlidingNotificationTextViewAnimating = false;
    }

    public static boolean checkCanFireTiarasGift(DailyPuzzleActivityUpdated dailyPuzzleActivityUpdated) {
        return dailyPuzzleActivityUpdated.canFireTiarasGift();
    }

    public static void triggerFireTiarasGift(DailyPuzzleActivityUpdated dailyPuzzleActivityUpdated) {
        dailyPuzzleActivityUpdated.fireTiarasGift();
    }

    public static int fetchRateUsMode(DailyPuzzleActivityUpdated dailyPuzzleActivityUpdated) {
        return dailyPuzzleActivityUpdated.getRateUsMode();
    }

    public static void triggerIncrementDolphinProgression(DailyPuzzleActivityUpdated dailyPuzzleActivityUpdated, boolean didFinishPuzzle, String solvedWord) {
        dailyPuzzleActivityUpdated.incrementDolphinProgression(didFinishPuzzle, solvedWord);
    }

    public DailyPuzzleActivityUpdated() {
        // The static field keeps the most recently constructed instance, and it is overwritten
        // whenever another instance is created.
        instance = this;
    }

    /**
     * getView() returns null until each fragment has created its view, so call this only after the
     * hint, reveal, reveal-with-location and quest fragments are attached.
     */
    private void bringButtonsToFront() {
        mHintButtonFragment.getView().bringToFront();
        mRevealButtonFragment.getView().bringToFront();
        mRevealWithLocationButtonFragment.getView().bringToFront();
        shuffleButton.bringToFront();
        mQuestButtonFragment.getView().bringToFront();
    }

    /**
     * Checks run in order: the feature must be enabled and not yet used. With no tutorial manager
     * the gift may fire. Otherwise it is held back while the daily puzzle dolphin is visible.
     */
    private boolean canFireTiarasGift() {
        if (!mTiarasGiftManager.isEnabled()) {
            return false;
        }
        if (mTiarasGiftManager.isAlreadyUsed()) {
            return false;
        }
        if (mTutorialManager == null) {
            return true;
        }
        if (mTutorialManager.isDailyPuzzleDolphinVisible()) {
            return false;
        }
        return true;
    }

    /**
     * Finds an answer that is still locked but has no locked letter indices left, and treats it as
     * a formed word. Only the first such answer is handled per call because of the break.
     */
    private void checkWordsCompletedWithHints() {
        for (Answer answer : mAnswers.getAnswers(false)) {
            // Using <= 0 rather than == 0 also covers a negative count.
            if (!answer.isAlreadyUnlocked && answer.hintData.numberOfLockedIndices() <= 0) {
                didFinishFormingWord(answer.letterArray, true);
                break;
            }
        }
    }

    /**
     * Undoes the reveal-with-location selection state. Buttons become clickable again, the dim
     * level is set back to 0.0, and every hint letter box is hidden. The box list is not cleared,
     * so the same views stay tracked for the next time.
     */
    private void closeRevealWithLocationSelectionPopup() {
        enableAllButtonsClickability(true);
        isRevealWithLocationActive = false;
        miniDialogueButtonGroup.setVisibility(View.GONE);
        EagerEventDispatcher.dispatch(new DimBackgroundEvent(this, 0.0f, this));
        miniDialogueView.setVisibility(View.GONE);

        for (View letterboxView : revealWithLocationHintLetterBoxes) {
            letterboxView.setVisibility(View.GONE);
        }
    }

    // Methods
    private void determineNextTransition() {
        // Both branches open the same information screen and only the transition animation
        // differs. A fade is used when a transition manager is present, and a slide is used when
        // it is null.
        Intent intent = new Intent(this, DailyPuzzleInformationActivity.class);

        if (mTransitionManager != null) {
            startActivity(intent);
            overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
            // Listeners are removed before finish() in both branches, so this activity stops
            // handling dispatched events once it is leaving. Keep the two branches in step if
            // either changes.
            removeListeners();
            finish();
        } else {
            startActivity(intent);
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
            removeListeners();
            finish();
        }
    }
}
