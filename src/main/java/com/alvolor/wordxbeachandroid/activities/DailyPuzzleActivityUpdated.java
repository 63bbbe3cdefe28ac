/*
 * Runs the daily puzzle game screen from puzzle selection to the hand-off back to the daily puzzle
 * information screen. onCreate picks a puzzle identifier (a picked challenge puzzle, a random
 * unsolved daily puzzle, or the puzzle for the selected date), wires the fragments and registers
 * event listeners. onAttachedToWindow then loads the puzzle into the answer box and starts the
 * timer. Typed words arrive as AnswerInputEvent through EagerEventDispatcher and reach
 * didFinishFormingWord, which updates answers, dolphin words and hint buttons, and calls
 * onPuzzleComplete when the puzzle is solved. Completion queues popups in mPopupQueuer and leads
 * through handleNextLevel. Dialogs, managers and helper classes call back through the implemented
 * listener interfaces and the public static forwarders.
 */
package com.alvolor.wordxbeachandroid.activities;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.Group;
import com.alvolor.helpchatter.AlertClickListener;
import com.alvolor.helpchatter.CallbackDispatcher;
import com.alvolor.helpchatter.CoinAnimationFinishListener;
import com.alvolor.helpchatter.DailyPuzzleActionTask;
import com.alvolor.helpchatter.DailyPuzzleClickListener;
import com.alvolor.helpchatter.DailyPuzzleEventListener;
import com.alvolor.helpchatter.DeferredCall;
import com.alvolor.helpchatter.DialogActionHandler;
import com.alvolor.helpchatter.DialogCancelListener;
import com.alvolor.helpchatter.DialogClickDispatcher;
import com.alvolor.helpchatter.PuzzleTouchListener;
import com.alvolor.helpchatter.RateUsDialogRunnable;
import com.alvolor.helpchatter.TextBuildUtils;
import com.alvolor.sharedlibs.KaErrorLogHelper;
import com.alvolor.sharedlibs.event.EagerEventDispatcher;
import com.alvolor.sharedlibs.event.EventListener;
import com.alvolor.sharedlibs.utils.Log;
import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.ads.banner.BannerAdManager;
import com.alvolor.wordxbeachandroid.ads.interstitial.InterstitialManager;
import com.alvolor.wordxbeachandroid.ads.interstitial.models.InterstitialAd;
import com.alvolor.wordxbeachandroid.ads.rewardedvideo.VideoAdManager;
import com.alvolor.wordxbeachandroid.ads.rewardedvideo.models.VideoAd;
import com.alvolor.wordxbeachandroid.analytics.AnalyticsManager;
import com.alvolor.wordxbeachandroid.customviews.KATextView;
import com.alvolor.wordxbeachandroid.customviews.LetterBoxView;
import com.alvolor.wordxbeachandroid.dialogs.BeachUnlockDialog;
import com.alvolor.wordxbeachandroid.dialogs.GooglePlayExclusiveDialog;
import com.alvolor.wordxbeachandroid.dialogs.LevelCompleteDialog;
import com.alvolor.wordxbeachandroid.dialogs.NewUpdateDialog;
import com.alvolor.wordxbeachandroid.dialogs.NoRatingDialog;
import com.alvolor.wordxbeachandroid.dialogs.PauseMenuDialog;
import com.alvolor.wordxbeachandroid.dialogs.PiggyBankDialog;
import com.alvolor.wordxbeachandroid.dialogs.PiggyBankInfoDialog;
import com.alvolor.wordxbeachandroid.dialogs.PushNotificationDialog;
import com.alvolor.wordxbeachandroid.dialogs.QuestDialog;
import com.alvolor.wordxbeachandroid.dialogs.RateUsDialog;
import com.alvolor.wordxbeachandroid.dialogs.SecretWordsDialog;
import com.alvolor.wordxbeachandroid.dialogs.TiarasGiftDialog;
import com.alvolor.wordxbeachandroid.dialogs.TiarasGiftRewardDialog;
import com.alvolor.wordxbeachandroid.dialogs.TournamentRewardDialog;
import com.alvolor.wordxbeachandroid.dialogs.WordBeachPopup;
import com.alvolor.wordxbeachandroid.enums.BoostType;
import com.alvolor.wordxbeachandroid.enums.PuzzleTransitionInType;
import com.alvolor.wordxbeachandroid.enums.RefreshHintButtonsSource;
import com.alvolor.wordxbeachandroid.enums.ShareOptionsEnum;
import com.alvolor.wordxbeachandroid.enums.SlidingNotificationType;
import com.alvolor.wordxbeachandroid.enums.TiarasGiftRevealType;
import com.alvolor.wordxbeachandroid.enums.TiarasGiftTier;
import com.alvolor.wordxbeachandroid.factory.PuzzleFactory;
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
import com.alvolor.sharedlibs.android.lib.appinfo.AppInfo;
import com.alvolor.wordxbeachandroid.helpers.ButtonHitBoxSizeManager;
import com.alvolor.wordxbeachandroid.helpers.GlideHelper;
import com.alvolor.wordxbeachandroid.helpers.ImageViewHelper;
import com.alvolor.wordxbeachandroid.helpers.KABoolean;
import com.alvolor.wordxbeachandroid.helpers.KWBTimer;
import com.alvolor.wordxbeachandroid.helpers.PopupLogger;
import com.alvolor.wordxbeachandroid.helpers.ScreenCenterGetter;
import com.alvolor.wordxbeachandroid.helpers.StoragePermissionHelper;
import com.alvolor.wordxbeachandroid.helpers.StringResourceHelper;
import com.alvolor.wordxbeachandroid.interfaces.AnimationCompletionListener;
import com.alvolor.wordxbeachandroid.interfaces.MoneyWordInputListener;
import com.alvolor.wordxbeachandroid.managers.BeachPassManager;
import com.alvolor.wordxbeachandroid.managers.ChallengePuzzleManager;
import com.alvolor.wordxbeachandroid.managers.CoinAnimationManager;
import com.alvolor.wordxbeachandroid.managers.CrosswordDataManager;
import com.alvolor.wordxbeachandroid.managers.DailyPuzzleManager;
import com.alvolor.wordxbeachandroid.managers.DailyPuzzleRewardsManager;
import com.alvolor.wordxbeachandroid.managers.DolphinAnimationManager;
import com.alvolor.wordxbeachandroid.managers.DolphinWordManager;
import com.alvolor.wordxbeachandroid.managers.FeatureManager;
import com.alvolor.wordxbeachandroid.managers.HintsManager;
import com.alvolor.wordxbeachandroid.managers.MetricsConstants;
import com.alvolor.wordxbeachandroid.managers.PendingCoinsRewardManager;
import com.alvolor.wordxbeachandroid.managers.PiggyBankManager;
import com.alvolor.wordxbeachandroid.managers.PiggyBankPopupManager;
import com.alvolor.wordxbeachandroid.managers.PulseAnimationManager;
import com.alvolor.wordxbeachandroid.managers.PushNotificationPopupManager;
import com.alvolor.wordxbeachandroid.managers.PuzzleManager;
import com.alvolor.wordxbeachandroid.managers.PuzzleTransitionManager;
import com.alvolor.wordxbeachandroid.managers.RateMeManager;
import com.alvolor.wordxbeachandroid.managers.RedeemCreditsLevelUnlockHandler;
import com.alvolor.wordxbeachandroid.managers.SlidingNotificationManager;
import com.alvolor.wordxbeachandroid.managers.StockManager;
import com.alvolor.wordxbeachandroid.managers.StoreManager;
import com.alvolor.wordxbeachandroid.managers.TiarasGiftManager;
import com.alvolor.wordxbeachandroid.managers.UserManager;
import com.alvolor.wordxbeachandroid.managers.ViewAnimationManager;
import com.alvolor.wordxbeachandroid.managers.localnotification.LocalNotificationsManager;
import com.alvolor.wordxbeachandroid.managers.localnotification.LocalNotificationsMangerDatasourceInterface;
import com.alvolor.wordxbeachandroid.managers.tutorials.TutorialManager;
import com.alvolor.wordxbeachandroid.models.HintUsageTracker;
import com.alvolor.wordxbeachandroid.models.answers.Answer;
import com.alvolor.wordxbeachandroid.models.answers.AnswerArray;
import com.alvolor.wordxbeachandroid.models.answers.AnswerState;
import com.alvolor.wordxbeachandroid.models.crossword.CrossWordDataArray;
import com.alvolor.wordxbeachandroid.models.dailypuzzle.DolphinWordData;
import com.alvolor.wordxbeachandroid.models.events.AnswerInputEvent;
import com.alvolor.wordxbeachandroid.models.events.AnswerStateEvent;
import com.alvolor.wordxbeachandroid.models.events.DimBackgroundEvent;
import com.alvolor.wordxbeachandroid.models.events.PuzzleCompleteEvent;
import com.alvolor.wordxbeachandroid.models.events.PuzzleTransitionInCompleteEvent;
import com.alvolor.wordxbeachandroid.models.events.PuzzleTransitionInStartEvent;
import com.alvolor.wordxbeachandroid.models.events.SetupAnswerBoxEvent;
import com.alvolor.wordxbeachandroid.models.island.IslandInfo;
import com.alvolor.wordxbeachandroid.models.island.IslandInfoArray;
import com.alvolor.wordxbeachandroid.models.letters.LetterArray;
import com.alvolor.wordxbeachandroid.models.levels.LevelInfo;
import com.alvolor.wordxbeachandroid.models.levels.LevelInfoArray;
import com.alvolor.wordxbeachandroid.models.levels.LevelProgressTracker;
import com.alvolor.wordxbeachandroid.models.packs.PackInfo;
import com.alvolor.wordxbeachandroid.models.packs.PacksProgressTracker;
import com.alvolor.wordxbeachandroid.models.packs.PuzzleGridColor;
import com.alvolor.wordxbeachandroid.models.puzzle.IntroTutorialPuzzleProvider;
import com.alvolor.wordxbeachandroid.models.puzzle.Puzzle;
import com.alvolor.wordxbeachandroid.models.puzzle.PuzzleAnswerChecker;
import com.alvolor.wordxbeachandroid.models.puzzle.PuzzleProgress;
import com.alvolor.wordxbeachandroid.models.puzzle.PuzzleProgressTracker;
import com.alvolor.wordxbeachandroid.models.quest.Quest;
import com.alvolor.wordxbeachandroid.models.secretwords.SecretWordsProgressTracker;
import com.alvolor.wordxbeachandroid.models.secretwords.SecretWordsTierFactory;
import com.alvolor.wordxbeachandroid.models.tutorial.TutorialInfo;
import com.alvolor.wordxbeachandroid.systems.quest.QuestManager;
import com.alvolor.wordxbeachandroid.systems.sound.SoundManager;
import com.alvolor.wordxbeachandroid.ui.SoundPlayingButton;
import com.alvolor.wordxbeachandroid.ui.alertview.WordBeachAlertView;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import org.json.JSONException;

/**
 * Daily puzzle screen. It implements the listener and data-source interfaces of its dialogs,
 * fragments and managers so that each of them calls back into this activity.
 * <p>
 * Game screen for the daily puzzle. Popups go through mPopupQueuer, and this class handles the
 * callbacks from dialogs, tutorials, quests, ads and the rate-me flow. While
 * mIsCurrentPuzzleCompleted is set, the quest button is ignored and dismissing every popup moves
 * to the next level.
 * <p>
 * Screen for the daily puzzle. It acts as the listener and data source for its dialogs, fragments,
 * tutorials, quests, ads and notifications.
 * <p>
 * Game screen for the daily puzzle. It receives callbacks from the dialogs, fragments and managers
 * it implements. Completion work in onPuzzleComplete runs once per instance, and many taps are
 * ignored after completion or while a dialog is showing.
 */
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
    /**
     * Price charged by useRevealWithLocationItem for the first reveal-with-location use, in place
     * of mHintsManager.revealItemWithLocationPrice. At 0, the first location reveal costs no
     * coins.
     */
    private static final int TUTORIAL_PRICE = 0;

    /**
     * Text sizes used on this screen, in raw pixels. openRevealWithLocationSelectionPopup,
     * onCreate and showSlidingNotification pass equal values as literals with
     * TypedValue.COMPLEX_UNIT_PX, so the text is not scaled by display density or font settings.
     */
    private static final int HARD_LEVEL_INFO_TEXT_SIZE = 20;
    private static final int ISLAND_INFO_TEXT_SIZE = 18;
    private static final int LEVEL_INFO_TEXT_SIZE = 16;
    private static final int MINI_DIALOGUE_CLOSE_BUTTON_TEXT_SIZE = 24;
    private static final int REVEAL_WITH_LOCATION_DIALOGUE_TEXT_SIZE = 20;
    private static final int SLIDING_NOTIFICATION_TEXT_SIZE = 20;

    private static final long SECRET_WORD_NOTIFICATION_ANIMATION_DOWN_DURATION = 400L;
    private static final long SECRET_WORD_NOTIFICATION_ANIMATION_TOTAL_DURATION = 1500L;
    private static final long SECRET_WORD_NOTIFICATION_ANIMATION_UP_DELAY = 1100L;

    //keys
    private static final String HAS_CHECKED_FOR_POPUPS = "hasCheckedForPopups";
    /**
     * Has the same text as the literal key that onSaveInstanceState uses to store
     * mPuzzleIdentifier.
     */
    private static final String PUZZLE_IDENTIFIER_FOR_CURRENT_PUZZLE_KEY = "puzzleIdentifierForCurrentPuzzle";

    private static final String TAG = "DailyPuzzleActivityUpdated";
    private static final String SCREEN_NAME = "dailyPuzzleScreen";
    //endregion

    //region Fields
    private static DailyPuzzleActivityUpdated instance;
    protected boolean mWasRewardedForPackComplete;
    /**
     * Identifier of the puzzle on screen. It is set by setUpPuzzleIdentifierBasedOnDeviceTime in
     * onCreate and by setupPuzzleScreenForLevel, written to the saved state, and used when logging
     * the piggy bank coin increase on completion.
     */
    protected String mPuzzleIdentifier;
    protected LevelInfo mCurrentLevelInfo;
    protected AnswerArray mAnswers;
    protected LevelInfoArray mCurrentLevelInfoArray;
    protected String mHintAnswer;

    //Objects for answers

    protected Puzzle mPuzzle;

    //Objects for hint system
    // Hint Tracking

    protected HintUsageTracker mHintUsageTracker;
    //Boolean to keep track of if the puzzle has been completed
    /*
     States
    */

    protected boolean mIsCurrentPuzzleCompleted;
    /**
     * Replaced with a new instance on every loadPuzzle call. Until the first load it is null, so
     * onBackPressed, onPause, onResume, onDestroy and the popup callbacks check for null. The word
     * and button handlers call it directly and rely on loadPuzzle having run from
     * onAttachedToWindow.
     */
    protected TutorialManager mTutorialManager;
    protected HintsManager mHintsManager;
    protected boolean mDidFinishLastLevelInGame;
    protected boolean mDidFinishLastLevelInPack;
    /**
     * Set once by runNextLevelTransition so that repeated next-level triggers start only one
     * transition. While it is set, offerwall reward popups and the IAP store are refused.
     * resetBooleans clears it for the next puzzle.
     */
    protected boolean mIsHandlingNextLevelTransition;

    //Objects

    protected LevelProgressTracker mLevelProgressTracker;
    /**
     * These trackers and managers are shared instances from GameHandler, assigned in
     * setUpManagers. They must be assigned before onCreate reads mSecretWordsProgressTracker and
     * before setupPuzzle runs.
     */
    protected PuzzleProgressTracker mPuzzleProgressTracker;
    protected PacksProgressTracker mPacksProgressTracker;
    /**
     * Rebuilt in loadPuzzle from the current answer array. didFinishFormingWord uses it to decide
     * whether a formed string is a correct answer.
     */
    protected PuzzleAnswerChecker mPuzzleAnswerChecker;
    protected SecretWordsFragment mSecretWordsFragment;
    protected SecretWordsProgressTracker mSecretWordsProgressTracker;
    protected PiggyBankManager mPiggyBankManager;
    /**
     * Consulted by checkForPopupToShow to decide whether a piggy bank popup joins the queue.
     */
    protected PiggyBankPopupManager mPiggyBankPopupManager;
    protected PushNotificationPopupManager mPushNotificationPopupManager;

    /*
     All the managers and trackers used within the activity
    */
    protected PuzzleManager mPuzzleManager;

    //Fragments

    protected AnswerBoxFragment answerBoxFragment;
    protected LetterDishFragment letterDishFragment;
    /**
     * The cheat panel sends its actions to the cheat* methods of this class. onCreate hides its
     * view unless AppInfo.debuggable() is true, and loadPuzzle hands its view to the tutorial
     * manager only in that case.
     */
    protected CheatFragment cheatFragment;
    protected RateMeManager mRateMeManager;
    protected Button menuButton;
    protected Button shuffleButton;
    private Button sharebutton;
    private Button backButton;


    /**
     * Non-null only when PuzzleTransitionManager.isPuzzleTransitionManagerEnabled() was true in
     * onCreate. Many methods branch on this null check to choose between animated transitions and
     * plain activity switches, and to skip enable or disable transitions on the hint buttons.
     */
    @Nullable
    private PuzzleTransitionManager mTransitionManager;
    private View iapView;
    /**
     * Set by the setup-answer-box event listener once saved answers have been re-revealed.
     * resetBooleans clears it when a new puzzle is set up.
     */
    private boolean hasFinishedSetupAnswerBox = false;
    /**
     * Set when the transition-in complete event arrives, whether or not transitions are enabled.
     */
    private boolean hasFinishedPuzzleTransitionIn = false;

    /**
     * Completion guard. onPuzzleComplete reads it and sets it before doing any completion work, so
     * later solved-word paths that also reach onPuzzleComplete skip that work. resetBooleans
     * clears it so the next puzzle can complete.
     */
    private AtomicBoolean hasCompletedPuzzle = new AtomicBoolean(false);

    /**
     * Registered lazily in startPuzzle, guarded by addedAnswerInputEventListener so repeated
     * starts do not add it twice. removeListeners unregisters it.
     */
    private EventListener<AnswerInputEvent> answerInputEventEventListener = new DailyPuzzleEventListener(this, 0);

    /**
     * Runs when the answer box reports that it has been set up. It re-reveals, without animation,
     * every answer stored as unlocked in the saved progress. It then marks the setup as finished,
     * places the dolphin icons and, when allowed, queues the gift reward.
     */
    private EventListener<SetupAnswerBoxEvent> mSetupAnswerBoxEventEventListener = new EventListener<SetupAnswerBoxEvent>() {
        @Override
        public void onEvent(SetupAnswerBoxEvent event) {
            DailyPuzzleActivityUpdated dailyPuzzle = DailyPuzzleActivityUpdated.this;

            PuzzleProgress puzzleProgress = dailyPuzzle.mPuzzleProgressTracker.getPuzzleProgress(
                    dailyPuzzle.mPuzzle);
            // Passed to each reveal so that answers on an already completed level are drawn in
            // their completed state.
            boolean isLevelCompleted = dailyPuzzle.mLevelProgressTracker.isLevelCompleted(
                    dailyPuzzle.mPuzzle.identifier);
            // Stored strings that no longer match an answer of this puzzle return null from the
            // lookup and are skipped.
            for (String unlockedAnswerString : puzzleProgress.unlockedAnswers.getPersistingAnswerArrayValue()) {
                Answer unlockedAnswer = dailyPuzzle.mPuzzle.answers.getAnswerWithAnswerString(
                        unlockedAnswerString);
                if (unlockedAnswer != null) {
                    dailyPuzzle.answerBoxFragment.revealAnswer(unlockedAnswer, false,
                            isLevelCompleted, false);
                }
            }

            DailyPuzzleActivityUpdated.markSetupAnswerBoxFinished(dailyPuzzle);

            // Dolphin icons are placed after the saved answers are revealed, so they sit on the
            // restored grid.
            DailyPuzzleActivityUpdated.setupDolphinWordForActivity(dailyPuzzle);

            // The gift popup is queued only after the answer box is ready. canFireTiarasGift keeps
            // it back while the dolphin tutorial is visible, and didCloseTutorialPopup checks
            // again later.
            if (DailyPuzzleActivityUpdated.checkCanFireTiarasGift(dailyPuzzle)) {
                DailyPuzzleActivityUpdated.triggerFireTiarasGift(dailyPuzzle);
            }
        }
    };


    /**
     * Handles the end of the puzzle transition-in: it re-enables buttons and starts the pulse
     * animations. The start listener below disables the buttons while the transition runs.
     */
    private EventListener<PuzzleTransitionInCompleteEvent>
            mPuzzleTransitionInCompleteEventEventListener = new DailyPuzzleEventListener(this, 1);

    private EventListener<PuzzleTransitionInStartEvent> mPuzzleTransitionInStartEventEventListener =
            new DailyPuzzleEventListener(this, 2);
    private boolean mHasTriedFormingUnlockedSecretWord = false;
    private KATextView mSlidingNotificationTextView;
    private ObjectAnimator mSlidingNotificationTextViewDownAnimator;
    private ObjectAnimator mSlidingNotificationTextViewUpAnimator;
    /**
     * While set, showSlidingNotification drops any new notification instead of queueing it. The
     * animator listener and the reduced-animation runnable clear it through
     * clearSlidingNotificationAnimating.
     */
    private boolean mIsSlidingNotificationTextViewAnimating = false;
    /**
     * Checked before the cheat reset and the IAP-record removal run.
     */
    private boolean isResetting = false;
    /**
     * These KABoolean flags mark which dialog is open. initializeDialogBooleans adds them to
     * dialogBooleans, and each dialog's close callback sets its flag back to false.
     */
    private KABoolean piggyBankDialogShown;
    private KABoolean piggyBankInfoDialogShown;

    /**
     * Restored in onCreate from CHECKED_FOR_POPUPS_KEY and written back in onSaveInstanceState, so
     * it survives activity recreation. resetBooleans clears it.
     */
    private boolean hasStartedPopupChecks = false;
    /**
     * Read only by unlockNextLevelForNewPuzzlesIfNeeded, which does nothing unless this is true.
     */
    private boolean mIsFromTitleActivity;

    private KABoolean questDialogShown;
    /**
     * Set by startPuzzle. Offerwall reward popups are refused until it is true, and resetBooleans
     * clears it.
     */
    private boolean mIsPuzzleSetupFinished = false;

    //Create a stopwatch to keep track of how long the user takes to solve the puzzle

    private KWBTimer mPuzzleTimer = new KWBTimer();

    private QuestButtonFragment mQuestButtonFragment;
    private PiggyBankFragment mPiggyBankFragment;

    /**
     * Set in loadPuzzle from the level tracker before the player can finish the puzzle.
     * onPuzzleComplete uses it to suppress the piggy bank popup on replays and copies it into
     * mCurrentPuzzlePreviousCompletionStatus for the win popup.
     */
    private boolean mIsPuzzleAlreadyCompleted;
    private HintButtonFragment mHintButtonFragment;
    private KABoolean secretWordsDialogShown;
    private TiarasGiftManager mTiarasGiftManager;
    private RevealButtonFragment mRevealButtonFragment;

    // Reveal with Location

    private RevealWithLocationButtonFragment mRevealWithLocationButtonFragment;
    private DolphinProgressionBarFragment mDolphinProgressionBarFragment;
    private View moneyWordTutorialTouchReceiver;

    //Buttons
    // Hints

    private SoundPlayingButton hintsButton;
    private SoundPlayingButton revealButton;
    private SoundPlayingButton revealWithLocationButton;
    private boolean mCurrentPuzzlePreviousCompletionStatus = false;
    /**
     * Each delayed action is posted on its own Handler and kept in a Runnable field so that
     * onDestroy can remove it. The handlers are created in setupHandlers during onCreate, before
     * anything is posted to them.
     */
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
    /**
     * Set in onPuzzleComplete from the daily puzzle flyer points and passed to checkForPopupToShow
     * on the completion and reward paths.
     */
    private int addedFlyerPoints = 0;
    private boolean userRankedUp = false;
    private CurrentLetterInputFragment mCurrentLetterInputFragment;
    private boolean packHasPreviouslyBeenFinished = false;
    /**
     * Share action to repeat once the storage permission result comes back in
     * onRequestPermissionsResult.
     */
    private ShareOptionsEnum mShareOption;
    private boolean addedAnswerInputEventListener = false;
    private Button miniDialogueCloseButton;
    /**
     * Overlay buttons added over unrevealed letter boxes by openRevealWithLocationSelectionPopup.
     * Closing the popup only hides them, so a later opening finds them again by tag.
     * setupPuzzleScreenForLevel removes them from the layout and clears this list.
     */
    private ArrayList<View> revealWithLocationHintLetterBoxes = new ArrayList<>();
    private View miniDialogueView;
    private SuccessMessageFragment mSuccessMessageFragment;
    private KATextView miniDialogueTextView;
    private Group miniDialogueButtonGroup;
    private KATextView miniDialogueButtonText;
    /**
     * True while the reveal-with-location selection popup is open. onBackPressed and
     * pressedTurnOffAds close the popup first when it is set.
     */
    private boolean isRevealWithLocationActive;
    private boolean mDidGoToDailyPuzzle = false;
    private KABoolean flyerProgressionDialogShown;
    /**
     * Key used to restore hasStartedPopupChecks in onCreate. It has the same text as
     * HAS_CHECKED_FOR_POPUPS and the literal used in onSaveInstanceState.
     */
    private static final String CHECKED_FOR_POPUPS_KEY = "hasCheckedForPopups";

    //endregion

    public static void invokeTapNext(DailyPuzzleActivityUpdated dailyPuzzleActivityUpdated) {
        dailyPuzzleActivityUpdated.onCoinsRewardAnimationFinished();
    }

    /**
     * Starts the given intent, finishes this activity and applies the fade transition.
     */
    public static void invokeBackButton(DailyPuzzleActivityUpdated dailyPuzzleActivityUpdated,
            Intent data) {
        dailyPuzzleActivityUpdated.launchInformationActivity(data);
    }

    /**
     * Sends a view click into the back-button flow, didClickBackButton.
     */
    public static void invokeCreateClick(DailyPuzzleActivityUpdated dailyPuzzleActivityUpdated,
            View view) {
        dailyPuzzleActivityUpdated.onBackButtonClicked(view);
    }

    public static KATextView getSlidingNotificationTextView(DailyPuzzleActivityUpdated
            dailyPuzzleActivityUpdated) {
        return dailyPuzzleActivityUpdated.mSlidingNotificationTextView;
    }

    /**
     * Called by the setup-answer-box listener to record that the saved answers have been revealed.
     */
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

    /**
     * Used by the dolphin animation's completion callback in didFinishFormingWord to advance the
     * progression bar once the flying icon has arrived.
     */
    public static void triggerIncrementDolphinProgression(DailyPuzzleActivityUpdated dailyPuzzleActivityUpdated, boolean didFinishPuzzle, String solvedWord) {
        dailyPuzzleActivityUpdated.incrementDolphinProgression(didFinishPuzzle, solvedWord);
    }

    /**
     * Each new activity instance overwrites the static instance, so getInstance returns the most
     * recently constructed screen, which may already be finishing.
     */
    public DailyPuzzleActivityUpdated() {
        instance = this;
    }

    /**
     * Later calls end on top, so the quest button ends up above the shuffle and hint buttons.
     * setupPuzzleScreenForLevel calls this through resetButtons after making the buttons visible
     * again.
     */
    private void bringButtonsToFront() {
        mHintButtonFragment.getView().bringToFront();
        mRevealButtonFragment.getView().bringToFront();
        mRevealWithLocationButtonFragment.getView().bringToFront();
        shuffleButton.bringToFront();
        mQuestButtonFragment.getView().bringToFront();
    }

    /**
     * All of these must hold: the gift feature is enabled, the gift has not been used, and no
     * daily puzzle dolphin is on screen. Without a tutorial manager there can be no dolphin, so
     * the check passes.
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
     * Finds the first answer not yet unlocked whose letters are all revealed by hints, and
     * processes it as a formed word. The true flag skips the sliding notification, analytics and
     * incorrect count that typed words get. Only one answer is handled per call.
     * didFinishFormingWord calls this again while the puzzle is not complete, so each later fully
     * hinted answer is handled on a later call.
     */
    private void checkWordsCompletedWithHints() {
        for (Answer answer : mAnswers.getAnswers(false)) {
            if (!answer.isAlreadyUnlocked && answer.hintData.numberOfLockedIndices() <= 0) {
                didFinishFormingWord(answer.letterArray, true);
                break;
            }
        }
    }

    /**
     * Reverses openRevealWithLocationSelectionPopup. It re-enables the buttons, clears the dim
     * (alpha 0) and hides the dialogue and every overlay button. The overlays stay in the layout
     * for reuse.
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
        // Both branches start the information activity. They differ only in the animation: a fade
        // when transitions are enabled, a slide otherwise. removeListeners runs before finish so
        // that the event dispatcher drops this activity's listeners.
        Intent intent = new Intent(this, DailyPuzzleInformationActivity.class);

        if (mTransitionManager != null) {
            startActivity(intent);
            overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
            removeListeners();
            finish();
        } else {
            startActivity(intent);
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
            removeListeners();
            finish();
        }
    }

    /**
     * Buttons are disabled first so that taps during the exit are ignored. With a transition
     * manager, the information activity is started from the transition-out callback once the
     * animation ends. Without one, it starts immediately with a slide.
     */
    private void didClickBackButton(){
        mAnalyticsManager.logUiButtonPressed("back-button", "daily_puzzle_game_screen", mPuzzle.identifier);
        enableAllButtonsClickability(false);

        Intent info = new Intent(this, DailyPuzzleInformationActivity.class);
        if(mTransitionManager != null){
            mTransitionManager.animateTransitionOut(new CallbackDispatcher(7, this, info));
        }
        else{
            startActivity(info);
            finish();
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
        }
    }

    private void disableAllButtons()
    {
        // Skipped once the activity is finishing or destroyed, because the fragment views may be
        // gone. The hint buttons are also dimmed to half alpha, while the other buttons are only
        // disabled.
        if(!isFinishing() && !mActivityHasBeenDestroyed){
            mHintButtonFragment.getView().setEnabled(false);
            mHintButtonFragment.getView().setAlpha(0.5f);

            // Reveal buttons are touched only when their feature is shown, matching the checks in
            // enableAllButtons and enableAllButtonsClickability.
            if(isRevealWithLocationButtonEnabled()){
                mRevealWithLocationButtonFragment.getView().setEnabled(false);
                mRevealWithLocationButtonFragment.getView().setAlpha(0.5f);
            }

            if(isRevealItemButtonEnabled()){
                mRevealButtonFragment.getView().setEnabled(false);
                mRevealButtonFragment.getView().setAlpha(0.5f);
            }

            shuffleButton.setEnabled(false);
            menuButton.setEnabled(false);
            backButton.setEnabled(false);
            mCoinToolbarFragment.getView().setEnabled(false);
            sharebutton.setEnabled(false);
            mQuestButtonFragment.getQuestButton().setEnabled(false);
        }
    }

    public static void setupDolphinWordForActivity(DailyPuzzleActivityUpdated activity)
    {
        activity.setupDolphinWord(false, null);
    }

    /**
     * Unlike enableAllButtonsClickability, this also restores visibility and full alpha. That
     * undoes both disableAllButtons and the INVISIBLE state that setupPuzzle gives to hidden
     * reveal buttons. The share button is not touched here.
     */
    private void enableAllButtons()
    {
        mHintButtonFragment.getView().setVisibility(View.VISIBLE);
        mHintButtonFragment.getView().setEnabled(true);
        mHintButtonFragment.getView().setAlpha(1.0f);

        if(isRevealWithLocationButtonEnabled()){
            mRevealWithLocationButtonFragment.getView().setVisibility(View.VISIBLE);
            mRevealWithLocationButtonFragment.getView().setEnabled(true);
            mRevealWithLocationButtonFragment.getView().setAlpha(1.0f);
        }

        if(isRevealItemButtonEnabled()){
            mRevealButtonFragment.getView().setVisibility(View.VISIBLE);
            mRevealButtonFragment.getView().setEnabled(true);
            mRevealButtonFragment.getView().setAlpha(1.0f);
        }

        shuffleButton.setVisibility(View.VISIBLE);
        shuffleButton.setEnabled(true);

        menuButton.setVisibility(View.VISIBLE);
        menuButton.setEnabled(true);

        backButton.setVisibility(View.VISIBLE);
        backButton.setEnabled(true);

        mCoinToolbarFragment.getView().setVisibility(View.VISIBLE);
        mCoinToolbarFragment.getView().setEnabled(true);

        mQuestButtonFragment.getView().setVisibility(View.VISIBLE);
        mQuestButtonFragment.getQuestButton().setEnabled(true);
    }

    /**
     * Changes only the enabled state, not alpha or visibility, so buttons keep their look during
     * dialogs and transitions. Disabling also stops every pulse animation so that inactive buttons
     * do not keep pulsing.
     */
    private void enableAllButtonsClickability(boolean value)
    {
        mHintButtonFragment.getView().setEnabled(value);

        if(isRevealWithLocationButtonEnabled()){
            mRevealWithLocationButtonFragment.getView().setEnabled(value);
        }

        if(isRevealItemButtonEnabled()){
            mRevealButtonFragment.getView().setEnabled(value);
        }

        backButton.setEnabled(value);
        shuffleButton.setEnabled(value);
        menuButton.setEnabled(value);
        mCoinToolbarFragment.getView().setEnabled(value);
        sharebutton.setEnabled(value);
        mQuestButtonFragment.getQuestButton().setEnabled(value);

        if(!value){
            stopAllPulseAnimations();
        }
    }

    public static void showSecretWordAnimationForActivity(DailyPuzzleActivityUpdated activity)
    {
        activity.showSecretWordAnimation();
    }

    /**
     * Queues the gift reward dialog and starts the queue only when the gift carries at least one
     * hint. The dialog reports back through onTiarasGiftRewardCompleteClick.
     */
    private void fireTiarasGift(){
        if(mTiarasGiftManager.getHintAmount() > 0){
            TiarasGiftRewardDialog dialog = new TiarasGiftRewardDialog();
            dialog.setTiaraHintsQuantity(mTiarasGiftManager.getHintAmount());
            dialog.setTiarasGiftRewardDialogListener(this);

            mPopupQueuer.addPopupToQueue(dialog);
            mPopupQueuer.startQueuedPopup();
        }
    }

    public static DailyPuzzleActivityUpdated getInstance() {
        return instance;
    }

    /**
     * Used by setupPuzzle as a fallback puzzle when the loaded puzzle has no letters and the
     * current level identifier is "1".
     */
    private Puzzle getIntroTutorialPuzzle(){
        IntroTutorialPuzzleProvider introTutorialPuzzleProvider = new IntroTutorialPuzzleProvider(DailyPuzzleActivityUpdated.this.getApplicationContext());
        Puzzle introTutorialPuzzle = introTutorialPuzzleProvider.IntroTutorialPuzzle();
        return introTutorialPuzzle;
    }

    /**
     * Picks the crossword layout source in this order: a picked challenge puzzle, valid crossword
     * data for the puzzle, then the alternative puzzle data. For each answer, every letter on an
     * intersection cell that is unlocked at that index is counted. Each intersection cell belongs
     * to two answers, so the count is halved. Example: 4 intersections, one of them revealed, is
     * counted twice, so the result is 4 - 2/2 = 3. Without crossword data the result is 0.
     */
    private int getNumberOfIntersectionsLocked(){
        CrossWordDataArray crossWordData = null;
        if(ChallengePuzzleManager.getInstance().hasPickedChallengePuzzle()){
            crossWordData = CrosswordDataManager.sharedInstance().getCrossWordDataForChallengePuzzleId(mPuzzle.identifier);
        }
        else if(CrosswordDataManager.sharedInstance().hasValidCrosswordData(mAnswers, mPuzzle.identifier)){
            crossWordData = CrosswordDataManager.sharedInstance().getCrossWordDataForPuzzleId(mPuzzle.identifier);
        }
        else{
            crossWordData = CrosswordDataManager.sharedInstance().getCrossWordDataForABPuzzle(mPuzzle.identifier);
        }

        // counts unlocked letters on intersections; each intersection is shared by two answers
        int locked =0;
        int numIntersections = 0;
        if(crossWordData != null){
            HashMap<String, Boolean> intersectionsMap = crossWordData.getIntersections();
            numIntersections = intersectionsMap.size();
            for (Iterator<Answer> iterator = mAnswers.getAnswers(false).iterator(); iterator.hasNext(); ) {
                Answer answer = iterator.next();

                // Coordinates are read by letter index, so the crossword data for each answer must
                // list one occupied coordinate per letter of its answer string.
                ArrayList<String> occupiedCoordinates = crossWordData.getCrosswordDataForAnswer(answer.answerString).getCoordinatesOccupied();
                for (int i = 0; i < answer.answerString.length(); i++) {
                    if(intersectionsMap.containsKey(occupiedCoordinates.get(i))){
                        if(answer.hintData.isLetterUnlockedAtIndex(i)){
                            locked++;
                        }
                    }
                }
            }
        }

        // Integer division truncates, so an odd count such as 3 subtracts only 1.
        return numIntersections - locked/2;
    }

    /**
     * Returns 3 when the config has no readable "rateMePopupMode", because every exception is
     * swallowed. Mode 3 makes the rating callbacks return early and closes a rate-us dialog while
     * a level-complete popup is queued.
     */
    private int getRateUsMode(){
        int rateMePopupModeValue = 3;
        try {
            rateMePopupModeValue = GameHandler.sharedInstance().getConfig().gameConfig.getInt("rateMePopupMode");
        }
        catch (Exception e){

        }

        return rateMePopupModeValue;
    }

    /**
     * Returns 2 when the config value is missing, after logging the JSON error. setupPuzzle hides
     * the share button until the completed level count reaches this number.
     */
    private int getShareButtonLevelCompletedCount(){
        int quantity = 2;
        try{
            quantity = GameHandler.sharedInstance().getConfig().gameConfig.getInt("shareButtonLevelCompletedCount");
        }
        catch(JSONException e){
            Log.e("DailyPuzzleActivityUpdated", "Error", e);
        }

        return quantity;
    }

    /**
     * Add a starting amount of coins, and animate it to the coins bar
     * when reward animations are enabled.
     *
     * @param pendingCoins how much coins you give.
     */
    private void giveStartingReward(int pendingCoins)
    {
        // Pending coins are reset to zero before the reward is added, so they are not granted
        // twice, and the user is saved at once. With reward animations, the coins fly to the
        // toolbar and a finish listener continues the flow. Without them, the coin view is
        // refreshed and the popups are checked at once.
        PendingCoinsRewardManager.setPendingCoinsToZero();
        UserManager.sharedInstance().addUserCoins(pendingCoins);
        UserManager.sharedInstance().setUserHasReceivedStartingReward(true);
        UserManager.sharedInstance().saveUser();

        if(GameHandler.sharedInstance().shouldAnimateRewards())
        {
            CoinAnimationManager.setCoinAnimationLstener(new CoinAnimationFinishListener(this, 1));
            int[] coinToolbarSourceCoordinate = getCoinIconDimensionsFromCoinToolBar();
            CoinAnimationManager.animateCoinsToLayoutWithContextWithRewardWithSourceWithDestination(coinToolbarSourceCoordinate[0], coinToolbarSourceCoordinate[1], this, getConstraintLayout(), pendingCoins, ScreenCenterGetter.getScreenCenter(this), mCoinToolbarFragment.getCoinViewCenter(),null);
        }
        else
        {
            shouldRefreshCoinView = true;
            onUserCoinsUpdated();
            checkForPopupToShow(addedFlyerPoints, true);
        }
    }

    /**
     * Show the quest button once the user has completed the configured number of levels.
     *
     * Create a quest info if the user is in the correct level to attain the quest.
     */
    private void handleQuestsInitialization(){
        // Runs only until the user is flagged as having reached the quest level. The threshold
        // comes from "questButtonLevelCompletedCount", defaulting to 3 when the config cannot be
        // read. Example: with the default and 3 completed levels, the first quest is created for
        // the latest unsolved level. The button is shown only when both quest features are
        // enabled.
        boolean hasAttainedLevelForQuestsValue = UserManager.sharedInstance().getHasAttainedLevelForQuests();
        if(!hasAttainedLevelForQuestsValue){

            int questButtonLevelCompletedCountValue = 3;
            try{
                questButtonLevelCompletedCountValue = GameHandler.sharedInstance().getConfig().gameConfig.getInt("questButtonLevelCompletedCount");
            }
            catch (JSONException e){

            }

            int levelCompletedCount = mLevelProgressTracker.getNumberOfLevelsCompleted();
            if(levelCompletedCount >= questButtonLevelCompletedCountValue){
                // Builds the first quest from the latest unsolved level and its island, the rating
                // state, the local notification setting and the completed level count.
                QuestManager.initializeQuestForFirstAppearanceWithLatestLevelIdentifier(mLevelProgressTracker.latestUnsolvedLevelIdentifier,
                        PuzzleManager.sharedInstance().getAllIslands().islandInfoForLevelWithIdentifier(mLevelProgressTracker.latestUnsolvedLevelIdentifier).identifier,
                        UserManager.sharedInstance().getHasUserRated(),
                        GameHandler.sharedInstance().getlocalNotificationsManager().isLocalNotificationsEnabled(),
                        mLevelProgressTracker.getNumberOfLevelsCompleted()
                );

                if(FeatureManager.sharedInstance().isFeatureEnabled("questButtonInPuzzle") && FeatureManager.sharedInstance().isFeatureEnabled("quests")){
                    mQuestButtonFragment.showButton();
                    updateQuestButton();
                }
            }
        }
    }
    private void increaseButtonHitBoxes(){
        ConstraintLayout constraintLayout = getConstraintLayout();

        // post the runnable so it runs once the constraint layout is ready
        constraintLayout.post(new DailyPuzzleActionTask(this,6));
    }

    /**
     *
     * @param finishedActivity whether the puzzle is completed once the progress bar animation finishes.
     */
    private void incrementDolphinProgression(boolean finishedActivity, String pack)
    {
        // The pack argument carries the solved word string from didFinishFormingWord. It is
        // captured for the callback and passed on to onPuzzleComplete, which uses its length for
        // the popup delay.
        final String puzzleIdentifier = pack;

        if(finishedActivity)
        {
            // When the word finished the puzzle, completion waits until the progression bar
            // animation has ended, so the completion flow starts after the bar fills.
            mDolphinProgressionBarFragment.incrementDolphinProgression(new DolphinProgressionBarFragment.DolphinProgressionBarFragmentListener() {
                @Override
                public void hasFinishedProgressBarAnimation() {
                    onPuzzleComplete(puzzleIdentifier);
                }
            });
        }
        else
        {
            // For a word that did not finish the puzzle, the bar advances with no callback.
            mDolphinProgressionBarFragment.incrementDolphinProgression(null);
        }
    }

    /**
     * Looks up the Answer object for the string and asks the answer box whether that row shows a
     * dolphin icon.
     */
    private boolean isLetterRowHasDolphinIcon(String answer){
        Answer answerArrayObject = mPuzzle.answers.getAnswerWithAnswerString(answer);
        return answerBoxFragment.hasDolphinIcon(answerArrayObject);
    }

    private boolean isPuzzleTransitionEnabled(){
        return mTransitionManager != null;
    }

    /**
     * Hidden when the "megaHint" feature is off. Otherwise tutorial info "6" decides. A missing
     * entry shows the button. A trigger below 1 hides it. Any other trigger shows it once the
     * level being played (completed + 1) reaches the trigger. Example: trigger 5 with 4 levels
     * completed gives 5 >= 5, shown; with 3 completed, hidden.
     */
    private boolean isRevealItemButtonEnabled(){
        boolean show = FeatureManager.sharedInstance().isFeatureEnabled("megaHint");
        if(!show){
            // The feature is not enable so no need to continue.
            return false;
        }
        else {
            // Only show once the tutorial's level trigger has been reached.
            TutorialInfo revealTutorialInfo = GameHandler.sharedInstance().getTutorialInfoManager().getTutorialInfo("6");
            if(revealTutorialInfo != null){
                int tutorialLevelTrigger = revealTutorialInfo.levelTrigger;
                if(tutorialLevelTrigger >= 1){
                    if(mLevelProgressTracker.getNumberOfLevelsCompleted()+1 >= tutorialLevelTrigger){
                        return true;
                    }
                    else{
                        return false;
                    }
                }
                else{
                    return false;
                }
            }

            return true;
        }
    }

    /**
     * Same rule as isRevealItemButtonEnabled, driven by the "revealHint" feature and tutorial info
     * "8".
     */
    private boolean isRevealWithLocationButtonEnabled(){
        boolean show = FeatureManager.sharedInstance().isFeatureEnabled("revealHint");
        if(!show){
            // The feature is not enable so no need to continue.
            return false;
        }
        else{
            // Only show once the tutorial's level trigger has been reached.
            TutorialInfo revealWithLocationTutorialInfo = GameHandler.sharedInstance().getTutorialInfoManager().getTutorialInfo("8");
            if(revealWithLocationTutorialInfo != null){
                int tutorialLevelTrigger = revealWithLocationTutorialInfo.levelTrigger;
                if(tutorialLevelTrigger >= 1){
                    if(mLevelProgressTracker.getNumberOfLevelsCompleted()+1 >= tutorialLevelTrigger){
                        return true;
                    }
                    else{
                        return false;
                    }
                }
                else{
                    return false;
                }
            }

            return true;
        }
    }

    /**
     * The dialog to set the solve box color of the letter row has been dismissed.
     * @param dialogInterface
     */
    private void onSetSolvedBoxDialogDismissed(DialogInterface dialogInterface)
    {
        mIsDialogShowing = false;
    }

    /**
     * Dismisses the dialog.
     *
     * @param dialogInterface the dialog to dismiss.
     * @param i the clicked button.
     */
    private static void dismissDialog(DialogInterface dialogInterface,int i)
    {
        dialogInterface.dismiss();
    }

    /**
     * Applies the entered hue, saturation and brightness as the solve box background colour.
     *
     * @param x the hue value (0 to 360)
     * @param y the saturation value in percent
     * @param z the brightness value in percent
     * @param wordBeachAlertView the current alert view showing
     * @param dialog the dialog showing
     * @param which the clicked button.
     */
    private void applySolvedBoxColorInput(EditText x,EditText y, EditText z, WordBeachAlertView wordBeachAlertView, DialogInterface dialog, int which)
    {
        int hValue = 0;
        float sValue = 0;
        float bValue = 0;
        boolean isSiginificiant = false;

        try {
            hValue = Integer.parseInt(x.getText().toString().trim());

            if(hValue > 360){
                hValue = 360;
            }
            else if(hValue < 0){
                hValue = 0;
            }

            sValue = Float.parseFloat(y.getText().toString().trim())/100.f;

            if(sValue > 1.f){
                sValue = 1.f;
            }
            else if(sValue < 0.f){
                sValue = 0.f;
            }

            bValue = Float.parseFloat(z.getText().toString().trim())/100.f;
            if(bValue > 1.f){
                bValue = 1.f;
            }
            else if(bValue < 0.f){
                bValue = 0.f;
            }

            isSiginificiant = true;
        }
        catch (Exception ex){
            isSiginificiant = false;
        }

        if(isSiginificiant){
            // The colour is passed as a comma-joined "h,s,b" string, and the answer box repaints
            // its solved boxes with it.
            PuzzleGridColor selectedColour = new PuzzleGridColor(hValue+","+sValue+","+bValue);
            answerBoxFragment.changeSolveBoxBackgroundColor(selectedColour);
        }
        else{
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(DailyPuzzleActivityUpdated.this);
            dialogBuilder.setTitle("Error");
            dialogBuilder.setMessage("Invalid input, no special characters are allowed");
            dialogBuilder.setPositiveButton("OK", new DialogClickDispatcher(5));
            dialogBuilder.show();
        }

        mIsDialogShowing = false;
        wordBeachAlertView.dismiss();
    }

    /**
     * Launches the information activity of the daily puzzle.
     *
     * @param intent the intent of the information activity
     */
    private void launchInformationActivity(Intent intent)
    {
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
    }

    private static void dismissRateUsDialog(RateUsDialog dialog)
    {
        dialog.dismiss();
    }

    private void updateProgressForAnswer(Answer answer, AnswerState answerState){
        updatePuzzleProgress(answer,answerState);
    }

    /**
     * Order matters here. Popups are queued first, the success message is hidden while the
     * screenshot is shown, and the views are restacked. The queue is started only after
     * checkForPopupToShow has added its popups. The coin listener is removed last so that later
     * coin animations do not run this again.
     */
    private void onCoinsRewardAnimationFinished(){
        // Then we show the add coins popup after the floating coins animation.
        checkForPopupToShow(addedFlyerPoints, true);

        // hide the success message while the screenshot is shown.
        if(mSuccessMessageFragment.getView() != null) {
            mSuccessMessageFragment.getView().setVisibility(View.GONE);
        }

        showPuzzleScreenshot();
        // Bring it back in front of the screenShotView, which cover the whole screen.
        ((ImageView)findViewById(R.id.puzzleScreenShotView)).bringToFront();

        // Then bring the coin toolbar in front of the screenshot.
        mCoinToolbarFragment.getView().bringToFront();

        // Keep the big tap box in front of the coin toolbar.
        mCoinToolbarBigTapBox.bringToFront();

        mPopupQueuer.startQueuedPopup();

        // show the success message again on top of the screenshot
        if(mSuccessMessageFragment.getView() != null) {
            mSuccessMessageFragment.getView().setVisibility(View.VISIBLE);
        }

        // then remove the animation listener
        CoinAnimationManager.removeCoinAnimationListener();
    }

    /**
     * The next level state is prepared before determineNextTransition starts the information
     * activity and finishes this one.
     */
    private void setupNextLevelAndTransition(){
        setupNextLevel();
        determineNextTransition();
    }

    /**
     * Clears the coin-animation flag so this path does not defer again. It then plays the
     * transition-out if present and posts the runnable after TRANSITION_OUT_MAX_DURATION. Without
     * a transition manager the delay is 0, but the runnable is still posted and runs after the
     * current message.
     */
    private void scheduleRunnableAfterTransitionOut(VideoAdManager videoAdManager, Runnable runnable) {
        long transitionOutClearSafeguardDelay = 0;
        videoAdManager.setCoinAnimationPlayedBeforeTransition(false);
        if (mTransitionManager != null) {
            mTransitionManager.animateTransitionOut();
            transitionOutClearSafeguardDelay = PuzzleTransitionManager.TRANSITION_OUT_MAX_DURATION;
        }
        mNextLevelHandler.postDelayed(runnable, transitionOutClearSafeguardDelay);
    }

    /**
     * The dim background is cleared on every call. The rest runs only once per puzzle because of
     * mIsHandlingNextLevelTransition, and it cancels any intro tutorial. If a rewarded-video coin
     * animation played before the transition, it first waits 1500 ms and the deferred call is
     * given the video manager and the next-level task. Otherwise the transition-out plays and the
     * task follows after its maximum duration.
     */
    private void runNextLevelTransition() {
        clearDimBackground();
        if (!mIsHandlingNextLevelTransition) {
            mIsHandlingNextLevelTransition = true;
            mTutorialManager.cancelIntroTutorialIfActive();
            DailyPuzzleActionTask nextLevelTask = new DailyPuzzleActionTask(this, 5);
            VideoAdManager videoAdManager = VideoAdManager.sharedInstance();
            if (videoAdManager.isCoinAnimationPlayedBeforeTransition()) {
                mNextLevelRunnable = new DeferredCall(this, videoAdManager, 11, nextLevelTask);
                // Stored in mNextLevelRunnable so that onDestroy can remove it if the activity
                // dies during the 1500 ms wait.
                mNextLevelHandler.postDelayed(mNextLevelRunnable, 1500);
                return;
            }
            long transitionOutClearSafeguardDelay = 0;
            if (mTransitionManager != null) {
                mTransitionManager.animateTransitionOut();
                transitionOutClearSafeguardDelay = PuzzleTransitionManager.TRANSITION_OUT_MAX_DURATION;
            }
            mNextLevelHandler.postDelayed(nextLevelTask, transitionOutClearSafeguardDelay);
        }
    }

    /**
     * Enlarges the touch areas of the menu and back buttons by fractions of their size on some
     * sides. apply must follow the expand calls for them to take effect.
     */
    private void expandButtonHitBoxes() {
        ButtonHitBoxSizeManager hitBoxSizeManager = new ButtonHitBoxSizeManager();
        hitBoxSizeManager.expandTouchAreaForSides(menuButton, 0.0f, 0.2f, 0.1f, 0.0f);
        hitBoxSizeManager.expandTouchAreaForSides(backButton, 0.2f, 0.0f, 0.1f, 0.0f);
        hitBoxSizeManager.apply();
    }

    private void onAnswerInputEvent(AnswerInputEvent answerInputEvent) {
        didFinishFormingWord(answerInputEvent.getUserInfo(), false);
    }

    /**
     * When transitions are enabled, pulses are set up, their positions recalculated for the
     * settled layout, and the buttons re-enabled after onPuzzleTransitionInStart disabled them.
     * The finished flag is set in every case.
     */
    private void onPuzzleTransitionInComplete(PuzzleTransitionInCompleteEvent puzzleTransitionInCompleteEvent) {
        if (PuzzleTransitionManager.isPuzzleTransitionManagerEnabled()) {
            setupPulseAnimations(true);
            PulseAnimationManager.sharedInstance().resetPulseAnimatorPositions(getConstraintLayout(), mPulsingButtons, true);
            enableAllButtonsClickability(true);
        }
        hasFinishedPuzzleTransitionIn = true;
    }

    /**
     * Buttons are locked only when transitions are enabled, because only then does a transition-in
     * run.
     */
    private void onPuzzleTransitionInStart(PuzzleTransitionInStartEvent startEvent) {
        if (PuzzleTransitionManager.isPuzzleTransitionManagerEnabled()) {
            enableAllButtonsClickability(false);
        }
    }

    /**
     * Redraws the answer box and the current letter input bar. The configuration-change path posts
     * this until after the new layout.
     */
    private void refreshAnswerBoxAndInput() {
        answerBoxFragment.refreshAnswerBox();
        mCurrentLetterInputFragment.refreshCurrentLetterInputFragment();
    }

    private void onBackButtonClicked(View view) {
        didClickBackButton();
    }

    /**
     * Same restacking as onCoinsRewardAnimationFinished, but with no popup check and no listener
     * removal. It shows the screenshot, keeps the coin toolbar and its tap box above it, starts
     * the queue and shows the success message again.
     */
    private void showCompletedPuzzleScreenshot() {
        if (mSuccessMessageFragment.getView() != null) {
            mSuccessMessageFragment.getView().setVisibility(View.GONE);
        }
        showPuzzleScreenshot();
        ((ImageView) findViewById(R.id.puzzleScreenShotView)).bringToFront();
        mCoinToolbarFragment.getView().bringToFront();
        mCoinToolbarBigTapBox.bringToFront();
        mPopupQueuer.startQueuedPopup();
        if (mSuccessMessageFragment.getView() != null) {
            mSuccessMessageFragment.getView().setVisibility(View.VISIBLE);
        }
    }

    /**
     * These aliases all lead to handleNextLevel. Each one serves a different entry point: after a
     * popup, on resume, after a reward, on tap, and after an ad.
     */
    private void resumeNextLevelAfterPopup() {
        handleNextLevel();
    }

    private void resumeNextLevelOnResume() {
        handleNextLevel();
    }

    private void continueNextLevelAfterReward() {
        handleNextLevel();
    }

    private void continueNextLevelOnTap() {
        handleNextLevel();
    }

    private void onShareButtonClicked(View view) {
        shareButtonPressed();
    }

    /**
     * Locks the other buttons, dims the screen to alpha 0.6 and shows the dialogue near the lower
     * part of the screen. It then puts a tappable overlay button over every unrevealed letter box.
     * Overlays from an earlier opening are found by tag and shown again instead of being
     * re-created.
     */
    private void openRevealWithLocationSelectionPopup() {
        SoundManager.playClickSFX();
        enableAllButtonsClickability(false);
        isRevealWithLocationActive = true;

        ConstraintLayout.LayoutParams constraintLayoutParams = (ConstraintLayout.LayoutParams) miniDialogueView.getLayoutParams();
        constraintLayoutParams.verticalBias = 0.68f;

        EagerEventDispatcher.dispatch(new DimBackgroundEvent(this, 0.6f, this));

        miniDialogueView.setVisibility(View.VISIBLE);
        miniDialogueView.bringToFront();
        miniDialogueCloseButton.setOnClickListener(buttonView -> closeRevealWithLocationSelectionPopup());

        // The text size is in raw pixels, so it does not follow display density.
        miniDialogueTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 20);
        miniDialogueTextView.setLocalizedText(R.string.activity_puzzle_reveal_location_text);

        miniDialogueButtonText.setLocalizedText(R.string.close_text);
        miniDialogueButtonGroup.setVisibility(View.VISIBLE);
        miniDialogueCloseButton.setScaleX(1);
        miniDialogueCloseButton.setScaleY(1);
        miniDialogueCloseButton.setVisibility(View.VISIBLE);
        miniDialogueCloseButton.bringToFront();

        miniDialogueButtonText.setScaleX(1);
        miniDialogueButtonText.setScaleY(1);
        miniDialogueButtonText.setVisibility(View.VISIBLE);
        miniDialogueButtonText.bringToFront();

        int[] mainLetterLocation = new int[2];
        int[] topBarLocation = new int[2];

        ConstraintLayout activityMainLayout = getConstraintLayout();
        // topBarLocation holds the window position of the puzzle layout. Subtracting its y turns
        // window coordinates into layout coordinates for the overlays.
        getConstraintLayout().getLocationInWindow(topBarLocation);

        for (LetterBoxView letterBoxView : answerBoxFragment.getUnrevealLetterBoxes()) {
            int id = letterBoxView.getId();

            // The overlay is tagged with the letter box id, and this lookup by tag finds an
            // overlay created on an earlier opening.
            View foundView = activityMainLayout.findViewWithTag(id);
            if (foundView == null) {
                SoundPlayingButton soundPlayingButton = new SoundPlayingButton(this, null);
                soundPlayingButton.setTag(id);

                soundPlayingButton.setBackgroundResource(R.drawable.selector_letter_box_button);
                letterBoxView.getLocationInWindow(mainLetterLocation);

                soundPlayingButton.setX(mainLetterLocation[0]);
                // Letter box window coordinates converted to layout coordinates. Only y is offset,
                // so x assumes the layout starts at the window's left edge.
                soundPlayingButton.setY(mainLetterLocation[1] - topBarLocation[1]);
                soundPlayingButton.setCanExpand(false);
                soundPlayingButton.soundId = 0;

                soundPlayingButton.bringToFront();

                ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
                // Overlays are sized to 95% of the box width and 97% of its height from the
                // measured size, so the box must have been measured already.
                layoutParams.width = (int) (letterBoxView.getMeasuredWidth() * 0.95f);
                layoutParams.height = (int) (letterBoxView.getMeasuredHeight() * 0.97f);

                // Index -1 appends the overlay as the last child, drawn above the grid.
                getConstraintLayout().addView(soundPlayingButton, -1, layoutParams);
                revealWithLocationHintLetterBoxes.add(soundPlayingButton);

                ObjectAnimator animatorScaleXUp = ObjectAnimator.ofFloat(soundPlayingButton, View.SCALE_X, 1.1f);
                animatorScaleXUp.setDuration(100);
                ObjectAnimator animatorScaleYUp = ObjectAnimator.ofFloat(soundPlayingButton, View.SCALE_Y, 1.1f);
                animatorScaleYUp.setDuration(100);

                AnimatorSet animatorSetUp = new AnimatorSet();
                animatorSetUp.play(animatorScaleXUp).with(animatorScaleYUp);

                ObjectAnimator animatorScaleXDown = ObjectAnimator.ofFloat(soundPlayingButton, View.SCALE_X, 1.0f);
                animatorScaleXDown.setDuration(100);
                ObjectAnimator animatorScaleYDown = ObjectAnimator.ofFloat(soundPlayingButton, View.SCALE_Y, 1.0f);
                animatorScaleYDown.setDuration(100);

                AnimatorSet animatorSetDown = new AnimatorSet();
                animatorSetDown.play(animatorScaleXDown).with(animatorScaleYDown);

                // A one-element array lets the touch listener store the button bounds on
                // ACTION_DOWN and read them on ACTION_UP.
                final Rect[] originalRect = new Rect[1];

                // The reveal is applied only when the touch is released inside the button's original bounds
                soundPlayingButton.setOnTouchListener(new PuzzleTouchListener(this, originalRect, animatorSetUp, letterBoxView, animatorSetDown, 0));

                soundPlayingButton.setOnClickListener(view -> {
                    closeRevealWithLocationSelectionPopup();
                });
            } else {
                foundView.setVisibility(View.VISIBLE);
                foundView.bringToFront();
            }
        }
    }

    /**
     * Default-source overload used after hint use and word input.
     */
    private void refreshHintsButtonStatus() {
        refreshHintsButtonStatus(RefreshHintButtonsSource.DEFAULT);
    }

    /**
     * The reveal-item button is usable only while at least 3 locked letters remain after
     * subtracting getNumberOfIntersectionsLocked. Example: 7 locked letters minus 4 gives 3, so it
     * is enabled; 6 minus 4 gives 2, so it is dimmed and disabled. useRevealItem also needs at
     * least 3 unrevealed boxes. Nothing changes when the feature is hidden.
     */
    private void refreshMegahintButtonStatus(RefreshHintButtonsSource refreshHintButtonsSource) {
        int numberOfLockedCharacters = mAnswers.getNumberOfLockedLetters();
        int numberToSubtract = getNumberOfIntersectionsLocked();
        if (numberOfLockedCharacters - numberToSubtract >= 3) {
            if (isRevealItemButtonEnabled()) {
                mRevealButtonFragment.getView().setAlpha(1);
                mRevealButtonFragment.getView().setEnabled(true);
                revealButton.setEnabled(true);
                if (mTransitionManager != null) {
                    mTransitionManager.startEnableTransitionInToView(R.string.reveal_transition_view, refreshHintButtonsSource);
                }
            }
        } else if (isRevealItemButtonEnabled()) {
            mRevealButtonFragment.getView().setAlpha(0.5f);
            mRevealButtonFragment.getView().setEnabled(false);
            revealButton.setEnabled(false);
            if (mTransitionManager != null) {
                mTransitionManager.startDisableTransitionOutToView(R.string.reveal_transition_view, refreshHintButtonsSource);
                revealButton.stopPulseAnimation();
            }
        }
    }

    /**
     * Returns the per-puzzle state to its start values. Clearing hasCompletedPuzzle lets
     * onPuzzleComplete run for the next puzzle, and letter input is re-enabled because completion
     * may have blocked it.
     */
    private void resetBooleans() {
        hasStartedPopupChecks = false;
        mIsPuzzleSetupFinished = false;
        mIsCurrentPuzzleCompleted = false;
        mIsHandlingNextLevelTransition = false;
        hasCompletedPuzzle.set(false);
        mHasTriedFormingUnlockedSecretWord = false;
        hasFinishedSetupAnswerBox = false;
        letterDishFragment.letterInputView.letterInputManager.setInputEnabled(true);
    }

    private void resetButtons() {
        enableAllButtons();
        bringButtonsToFront();
    }

    private void revealButtonPressed() {
        // Ignored when the fragment or its view is missing, the button is disabled, or the puzzle
        // is already complete.
        if (mRevealButtonFragment != null && mRevealButtonFragment.getView() != null && mRevealButtonFragment.getView().isEnabled() && !mIsCurrentPuzzleCompleted) {
            mAnalyticsManager.logUiButtonPressed("hint-mega-button", "daily_puzzle_game_screen", mPuzzle.identifier);

            // On the first ever reveal-item use, the flag is saved and the reveal tutorial is
            // advanced if it has not finished.
            if (!UserManager.sharedInstance().getHasAnsweredFirstMultiHint()) {
                UserManager.sharedInstance().setUserHasAnsweredFirstMultiHint(true);
                UserManager.sharedInstance().saveUser();

                if (!UserManager.sharedInstance().getHasFinishedRevealItemTutorial() && !mTutorialManager.isRevealItemTutorialCompleted()) {
                    mTutorialManager.onRevealItemUse();
                }
            }

            // Payment order: a mega-reveal boost is consumed first, revealing for free and
            // updating the stack count. Otherwise coins are charged if the balance covers
            // revealItemPrice. Otherwise the IAP store opens.
            if (StockManager.sharedInstance().getBoostCountOfType(BoostType.BoostTypeMegaReveal) > 0) {
                StockManager.sharedInstance().consumeBoostOfType(BoostType.BoostTypeMegaReveal, 1);
                useRevealItem(0);
                setupRevealItemHintButton();
            } else if (mHintsManager.revealItemPrice <= UserManager.sharedInstance().getCoinCount()) {
                useRevealItem(mHintsManager.revealItemPrice);
            } else {
                iapStore("hint_button");
            }
        }
    }

    /**
     * Gift hints are free. The intersection type reveals one box shared by several answers, the
     * random type reveals one box of any kind, and other types fall back to a normal single-letter
     * hint.
     */
    private void revealHintUsingType(TiarasGiftRevealType tiarasGiftRevealType) {
        switch (tiarasGiftRevealType) {
            case TIARAS_GIFT_REVEAL_TYPE_INTERSECTION:
                useRevealItem(0, 1, false, true);
                break;
            case TIARAS_GIFT_REVEAL_TYPE_RANDOM:
                useRevealItem(0, 1, false, false);
                break;
            default:
                showHintsToUser(0);
                break;
        }
    }

    private static void dismissAlert(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }

    private void clearDialogShowingOnDismiss(DialogInterface dialogInterface) {
        mIsDialogShowing = false;
    }

    /**
     * Clears the dialog flag when OK is pressed on the no-storage alert, then dismisses it.
     */
    private void dismissStorageAlert(WordBeachAlertView wordBeachAlertView, DialogInterface dialogInterface, int i) {
        mIsDialogShowing = false;
        wordBeachAlertView.dismiss();
    }

    private void continueNextLevelAfterAd() {
        handleNextLevel();
    }

    /**
     * Function called when the user has successfully used hints and requires to give the user an hint
     */
    private void showHintsToUser(int totalHintPriceToBeShown) {
        didSuccessfullyUsedHints = true;

        //Create hint dictionary and get the answer to reveal hint for
        mHintsManager.createAnswerDictionary();
        Answer answerToUnlockHint = mHintsManager.getAnswerToUnlockHint();

        if (answerToUnlockHint == null) {
            return;
        }

        //Let the answer box know to reveal the necessary hint
        answerBoxFragment.revealHintForAnswer(answerToUnlockHint, answerToUnlockHint.hintData.getCurrentHintIndex());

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
                answerToUnlockHint.answerString,
                answerToUnlockHint.latestRevealedLetter(),
                mPuzzleTimer.elapsedTime() + "",
                totalHintPriceToBeShown,
                mAnswers.getTotalOnHintsUsed(),
                mIsCurrentPuzzleCompleted,
                "Daily_Puzzle");

        mPuzzleProgressTracker.updatePuzzleProgress(this.mPuzzle, answerToUnlockHint);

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
        boolean shouldShowOrientation = animate && !isAnimationDisabledForDevice;
        for (DolphinWordData dolphinWordData : DolphinWordManager.sharedInstance().getDolphinWords()) {
            Answer answer = mPuzzle.answers.getAnswerWithAnswerString(dolphinWordData.getWord());
            if (answer == null) {
                break;
            }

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
        // Nothing changes while the reveal-item button is hidden by its feature or level rule.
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
        // Nothing changes while the reveal-with-location button is hidden by its feature or level
        // rule.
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

    public static void triggerRewardUserForVideoAdAction(DailyPuzzleActivityUpdated updated) {
        updated.continueNextLevelAfterReward();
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
                revealButtonPressed();
            }
        });
        revealWithLocationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                revealWithLocationButtonPressed();
            }
        });

        shuffleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shuffleButtonPressed();
            }
        });

        sharebutton.setOnClickListener(new DailyPuzzleClickListener(this, 0));
    }

    private void revealWithLocationButtonPressed() {
        // Ignored when the fragment or its view is missing, the button is disabled, or the puzzle
        // is complete.
        if (mRevealWithLocationButtonFragment == null || mRevealWithLocationButtonFragment.getView() == null || !mRevealWithLocationButtonFragment.getView().isEnabled() || mIsCurrentPuzzleCompleted) {
            return;
        }
        mAnalyticsManager.logUiButtonPressed("hint-location-button", "daily_puzzle_game_screen", mPuzzle.identifier);

        // Before the first answered location reveal, only the tutorial is advanced and no balance
        // is checked. Afterwards, the popup opens only if the user has enough coins or a location
        // boost, otherwise the store opens. The actual charge happens later, when a letter box is
        // picked in useRevealWithLocationItem.
        if (!UserManager.sharedInstance().getHasAnsweredFirstRevealWithLocation()) {
            if (mTutorialManager.isRevealItemWithLocationTutorialActive()) {
                mTutorialManager.onRevealItemWithLocationUse();
            }
        } else {
            int coinCost = mHintsManager.revealItemWithLocationPrice;
            UserManager user = UserManager.sharedInstance();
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

        if (ChallengePuzzleManager.getInstance().hasPickedChallengePuzzle()) {
            puzzleMap = ChallengePuzzleManager.getInstance().getChallengePuzzleMap(puzzleIdentifier);
        } else {
            puzzleMap = DailyPuzzleManager.sharedInstance().getDailyPuzzleMap(puzzleIdentifier);
        }
        if (puzzleMap == null) {
            PuzzleManager puzzleManager = PuzzleManager.sharedInstance();
            puzzleMap = puzzleManager.getPuzzleMap(puzzleIdentifier);
        }
        mPuzzle = PuzzleFactory.getPuzzleWithDictionary(puzzleMap);

        if (!isRevealWithLocationButtonEnabled()) {
            mRevealWithLocationButtonFragment.getView().setVisibility(View.INVISIBLE);
        }
        if (!isRevealItemButtonEnabled()) {
            mRevealButtonFragment.getView().setVisibility(View.INVISIBLE);
        }
        if (mLevelProgressTracker.getNumberOfLevelsCompleted() < getShareButtonLevelCompletedCount()) {
            sharebutton.setVisibility(View.INVISIBLE);
        }

        // A puzzle without letters is replaced by the intro tutorial puzzle, and the error logged,
        // only when the current level identifier is "1". Other puzzles keep their empty letter
        // set.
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

        // Quest setup runs only when quests are enabled: this activity becomes the quest listener,
        // the first quest may be created, and the play-streak and rank quests are updated.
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
        // the piggy bank guideline, so the bar takes over that space.
        if (!mPiggyBankFragment.isShown()) {
            ConstraintSet set = new ConstraintSet();
            set.clone(getConstraintLayout());
            set.connect(mDolphinProgressionBarFragment.getId(), ConstraintSet.RIGHT, R.id.piggyBankButtonFragmentRightGuideline, ConstraintSet.LEFT, 0);
            set.applyTo(getConstraintLayout());
        }
        String.format(getString(R.string.level_info_text), PuzzleManager.sharedInstance().getAllLevelInfosArray().getIndexOfPuzzle(mPuzzle.identifier) + 1);

    }

    /**
     * Hidden when any one of three holds: the quest level has not been reached, the "quests"
     * feature is off, or "questButtonInPuzzle" is off.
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
        if (mTransitionManager == null) {
            return;
        }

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
        mIsDialogShowing = true;
    }

    /**
     * On devices with animations disabled, the secret words button is enlarged to 1.2 for 750 ms
     * instead. Otherwise a drop image for the current secret word tier flies on a curve for 500
     * ms. It starts at the screen centre at the letter input bar's height and ends at the secret
     * words button, which then bounces. All points are made relative to the puzzle layout by
     * subtracting its window y.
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

        View constraintLayout = getConstraintLayout();
        int[] constraintLayoutPosition = new int[2];
        constraintLayout.getLocationInWindow(constraintLayoutPosition);

        int[] letterDishBarPosition = new int[2];
        mCurrentLetterInputFragment.getView().getLocationInWindow(letterDishBarPosition);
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
        // The animation manager may return null, in which case the drop image stays visible.
        if (animator != null) {
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                }

                @Override
                public void onAnimationEnd(Animator animator) {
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
     * Waits for the next global layout, so the secret words view just made visible has a real
     * position before the drop animation targets it. The listener removes itself and runs once.
     */
    private void showSecretWordAnimationWhenViewcChange() {
        mSecretWordsFragment.getView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mSecretWordsFragment.getView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                DailyPuzzleActivityUpdated.showSecretWordAnimationForActivity(DailyPuzzleActivityUpdated.this);
            }
        });
    }

    /**
     * The answer listener is added only once per instance. Each start creates a new timer, so hint
     * and reveal analytics report time since this puzzle started.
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
     * Slides in every visible child of the puzzle screen except the screenshot, and slides the
     * screenshot out.
     */
    private void transitionPuzzle() {
        ViewGroup puzzleScreenView = (ViewGroup) findViewById(R.id.puzzleScreenView);
        ImageView puzzleScreenShotView = (ImageView) findViewById(R.id.puzzleScreenShotView);

        ArrayList<View> viewsToTransition = new ArrayList<View>();
        for (int i = 0; i < puzzleScreenView.getChildCount(); i++) {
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

    /**
     * The default overload reveals the letter in the view and refreshes dolphin icons afterwards.
     */
    private void unlockHintForAnswer(Answer answer, int index) {
        unlockHintForAnswer(answer, index, true, true);
    }

    /**
     * Only when coming from the title screen with the current level and its pack completed. It
     * unlocks the next pack and, if a puzzle exists for the next numeric identifier, loads it and
     * makes it the current level. Example: level "12" leads to "13". The identifier must be
     * numeric for parseInt to succeed.
     */
    private void unlockNextLevelForNewPuzzlesIfNeeded(String currentLevelIdentifier) {
        if (mIsFromTitleActivity &&
                mLevelProgressTracker.isLevelCompleted(currentLevelIdentifier) &&
                mPacksProgressTracker.getCurrentPack().isCompleted) {
            int nextLevel = Integer.parseInt(currentLevelIdentifier) + 1;
            String nextLevelIdentifierString = "" + nextLevel;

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
     * Tells the local notifications manager whether any answer can still take a hint.
     */
    private void updateHintsAvailability() {
        Answer answerToUnlockHint = mHintsManager.getAnswerToUnlockHint();
        boolean hintsAvailable = answerToUnlockHint != null;
        GameHandler.sharedInstance().getlocalNotificationsManager()
                .updateHintsAvailability(hintsAvailable);
    }

    /**
     * Returns without charging when fewer than 3 unrevealed boxes exist. Otherwise it shuffles the
     * boxes and reveals up to maxBoxes of them, each for every answer that passes through it. With
     * onlyRevealMultipleLetterBoxes, boxes belonging to a single answer are skipped. Example:
     * maxBoxes 5 with 8 unrevealed boxes reveals 5. The price is charged after the loop even if
     * fewer boxes qualified.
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
            if (onlyRevealMultipleLetterBoxes && answerToIndexMap.size() <= 1) {
                continue;
            }
            for (Answer answer : answerToIndexMap.keySet()) {
                // Dolphin setup is skipped per box and done once at the end when
                // updateBonusSelection is set.
                unlockHintForAnswer(answer, answerToIndexMap.get(answer), true, false);
            }
            boxesRevealed++;
            if (boxesRevealed >= maxBoxes) {
                break;
            }
        }

        didSuccessfullyUsedHints = true;
        UserManager.sharedInstance().addUserCoins(-price);
        UserManager.sharedInstance().saveUser();
        onUserCoinsUpdated();

        mHintsManager.createAnswerDictionary();

        GameHandler.sharedInstance().getAnalyticsManager()
                .logRevealItem(mPuzzle.identifier, "" + mPuzzleTimer.elapsedTime(), price,
                        mAnswers.getTotalOnHintsUsed(), mIsCurrentPuzzleCompleted, "Daily_Puzzle");
        mPuzzleProgressTracker.save();

        refreshHintsButtonStatus();
        if (updateBonusSelection) {
            setupDolphinWord(false, null);
        }
    }

    /**
     * Reveals the chosen letter, charges the price, saves the user and progress, logs the use and
     * refreshes buttons and dolphin icons.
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

    /**
     * The first-use flag is captured before it is saved. It is saved only once the location
     * tutorial has finished. A location boost is consumed first and makes the reveal free.
     * Otherwise the first use costs TUTORIAL_PRICE and later uses the configured price. There is
     * no balance check here, because revealWithLocationButtonPressed did it.
     */
    private void useRevealWithLocationItem(Answer answer, int index) {
        boolean isFirstRevealWithLocation = !UserManager.sharedInstance().getHasAnsweredFirstRevealWithLocation();
        if (UserManager.sharedInstance().getHasFinishedRevealItemWithLocationTutorial() &&
                isFirstRevealWithLocation) {
            UserManager.sharedInstance().setUserHasAnsweredFirstRevealWithLocation(true);
            UserManager.sharedInstance().saveUser();
        }

        if (StockManager.sharedInstance().getBoostCountOfType(BoostType.BoostTypeRevealLocation) > 0) {
            StockManager.sharedInstance().consumeBoostOfType(BoostType.BoostTypeRevealLocation, 1);
            useRevealWithLocation(
                    0, //Price is 0 if this is a boost
                    answer, index);
        } else {
            useRevealWithLocation(isFirstRevealWithLocation ? TUTORIAL_PRICE : mHintsManager.revealItemWithLocationPrice, answer, index);
        }

        setupRevealWithLocationHintButton();
    }

    /*
     Static forwarders to the lambda bodies, used by the listener and callback classes
    */
    public static void forwardAnswerInput(
            DailyPuzzleActivityUpdated dailyPuzzleActivityUpdated, AnswerInputEvent answerInputEvent) {
        // Forwards typed-word events from the event listener into didFinishFormingWord.
        dailyPuzzleActivityUpdated.onAnswerInputEvent(answerInputEvent);
    }

    public static void forwardIncreaseButtonHitBoxes(
            DailyPuzzleActivityUpdated dailyPuzzleActivityUpdated) {
        // Applies the enlarged touch areas of the menu and back buttons.
        dailyPuzzleActivityUpdated.expandButtonHitBoxes();
    }

    public static void forwardSetupButtonListeners(
            DailyPuzzleActivityUpdated dailyPuzzleActivityUpdated, View view) {
        dailyPuzzleActivityUpdated.onShareButtonClicked(view);
    }

    public static void forwardTransitionInStart(
            DailyPuzzleActivityUpdated dailyPuzzleActivityUpdated, PuzzleTransitionInStartEvent puzzleTransitionInStartEvent) {
        // Forwards the transition-in start event, which locks the buttons while transitions are
        // enabled.
        dailyPuzzleActivityUpdated.onPuzzleTransitionInStart(puzzleTransitionInStartEvent);
    }

    public static void forwardTransitionInComplete(DailyPuzzleActivityUpdated dailyPuzzleActivityUpdated, PuzzleTransitionInCompleteEvent puzzleTransitionInCompleteEvent) {
        dailyPuzzleActivityUpdated.onPuzzleTransitionInComplete(puzzleTransitionInCompleteEvent);
    }

    public static void forwardRevealWithLocationPopup(DailyPuzzleActivityUpdated dailyPuzzleActivityUpdated, View view) {
        dailyPuzzleActivityUpdated.closeRevealWithLocationSelectionPopup();
    }

    // Entry points of the extracted listeners and runnables that call this screen (com.alvolor.helpchatter)
    public static void invokeHandleNextLevelDelayed(DailyPuzzleActivityUpdated activity) {
        // Runs the guarded next-level transition in runNextLevelTransition.
        activity.runNextLevelTransition();
    }

    public static void invokeResumeHandler(DailyPuzzleActivityUpdated activity) {
        activity.resumeNextLevelOnResume();
    }

    public static void invokeResumeHandlerAfterAd(DailyPuzzleActivityUpdated activity) {
        activity.continueNextLevelAfterAd();
    }

    public static void invokeConfigurationChanged(DailyPuzzleActivityUpdated activity) {
        activity.refreshAnswerBoxAndInput();
    }

    public static void invokeSuccessfullyPlayedAd(DailyPuzzleActivityUpdated activity) {
        activity.continueNextLevelAfterReward();
    }

    public static void invokeHandleNextLevel(DailyPuzzleActivityUpdated activity) {
        activity.setupNextLevelAndTransition();
    }

    public static void invokePuzzleComplete(DailyPuzzleActivityUpdated activity) {
        activity.showCompletedPuzzleScreenshot();
    }

    /**
     * Runs after the starting-reward coins land, through the animation finish listener.
     */
    public static void invokeGiveStartingReward(DailyPuzzleActivityUpdated activity) {
        // The coins of the starting reward have landed: the popups are checked as on the path
        // without animation.
        CoinAnimationManager.removeCoinAnimationListener();
        activity.checkForPopupToShow(activity.addedFlyerPoints, true);
    }

    public static void invokeFinishFormingWord(DailyPuzzleActivityUpdated activity, Answer answer, AnswerState answerState) {
        // Applies the answer result for a formed word: secret word handling, unlocking and
        // revealing, or shaking an answer that was already found.
        activity.updatePuzzleProgress(answer, answerState);
    }

    public static void invokeHandleNextLevelAfterAd(DailyPuzzleActivityUpdated activity, VideoAdManager videoAdManager, Runnable nextLevelTask) {
        // Plays the transition-out and posts the next-level task once the coin-animation wait is
        // over.
        activity.scheduleRunnableAfterTransitionOut(videoAdManager, nextLevelTask);
    }

    public static void invokeNoStorageAlertOk(DailyPuzzleActivityUpdated activity, WordBeachAlertView alertView, DialogInterface dialogInterface, int i) {
        activity.dismissStorageAlert(alertView, dialogInterface, i);
    }

    public static void invokeNoStorageAlertDismiss(DailyPuzzleActivityUpdated activity, DialogInterface dialogInterface) {
        activity.clearDialogShowingOnDismiss(dialogInterface);
    }

    public static void invokeCheatSetSolvedBoxBgDismiss(DailyPuzzleActivityUpdated activity, DialogInterface dialogInterface) {
        activity.onSetSolvedBoxDialogDismissed(dialogInterface);
    }

    public static void invokeCheatSetSolvedBoxBgPopupOk(DailyPuzzleActivityUpdated activity, EditText x, EditText y, EditText z,
                                                        WordBeachAlertView alertView, DialogInterface dialogInterface, int i) {
        activity.applySolvedBoxColorInput(x, y, z, alertView, dialogInterface, i);
    }

    public static void invokeCheatSetSolvedBoxBgConfirm(DialogInterface dialogInterface, int i) {
        dismissDialog(dialogInterface, i);
    }

    public static void onNoStorageAlertCancelled(DialogInterface dialogInterface, int i) {
        dismissAlert(dialogInterface, i);
    }

    public static void invokeRatingForegroundWithoutReward(RateUsDialog rateUsDialog) {
        dismissRateUsDialog(rateUsDialog);
    }

    /**
     * The touch on a letter box button of the reveal-with-location popup: the box is revealed when
     * the touch is released inside the button's bounds at the time it began.
     */
    public static boolean onRevealTouch(DailyPuzzleActivityUpdated activity, Rect[] originalRect, AnimatorSet animatorSetUp,
                                        LetterBoxView letterBoxView, AnimatorSet animatorSetDown, View v, MotionEvent event) {
        switch(event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                originalRect[0] = new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
                animatorSetUp.start();
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled touch only shrinks the button back; it never applies the reveal.
                animatorSetDown.start();
                break;
            case MotionEvent.ACTION_UP:
                if (originalRect[0].contains(v.getLeft() + (int) event.getX(), v.getTop() + (int) event.getY())) {
                    activity.closeRevealWithLocationSelectionPopup();

                    final HashMap<Answer, Integer> answerMap = letterBoxView.getIndexMap();
                    // Only the first answer in the box's map receives the reveal.
                    // unlockHintForAnswer then saves progress for every answer sharing that box.
                    for (Answer answer : answerMap.keySet()) {
                        activity.useRevealWithLocationItem(answer, answerMap.get(answer));
                        break;
                    }
                } else {
                    animatorSetDown.start();
                }
                break;
        }
        return true;
    }

    public static void forwardNoRvAlertDismiss(DialogInterface dialogInterface, int n) {
        DailyPuzzleActivityUpdated.dismissAlert(dialogInterface, n);
    }

    /*
        Implementations
     */
    @Override
    public boolean canShowOfferwallRewardPopup() {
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
        // Adds 100 to the secret word progress and refreshes its counter.
        mSecretWordsProgressTracker.increaseProgress(100);
        mSecretWordsFragment.updateSecretWordProgressText();
    }

    @Override
    public void cheatAddCoins() {
        // Adds 150 coins, saves, and marks hints as used so the coin view refreshes like a spend.
        UserManager.sharedInstance().addUserCoins(150);
        UserManager.sharedInstance().saveUser();
        didSuccessfullyUsedHints = true;
        onUserCoinsUpdated();
    }

    @Override
    public void cheatAnswer() {
        // Reveals one answer that can take a hint, stores it as correct, and completes the puzzle
        // if that was the last one.
        mHintsManager.createAnswerDictionary();
        Answer answerToUnlockHint = mHintsManager.getAnswerToUnlockHint();
        if (answerToUnlockHint != null) {
            answerBoxFragment.revealAnswer(answerToUnlockHint, true, mLevelProgressTracker.isLevelCompleted(mPuzzle.identifier));
            AnswerState answerState = new AnswerState(answerToUnlockHint, true);
            updatePuzzleProgress(answerToUnlockHint, answerState);
            mPuzzleProgressTracker.updatePuzzleProgress(mPuzzle, answerToUnlockHint);
            if (mPuzzleProgressTracker.isPuzzleCompleted(mPuzzle)) {
                onPuzzleComplete(answerToUnlockHint.answerString);
            }
        }
    }

    @Override
    public void cheatCompleteAllLevels() {
        // Unlocks levels up to the last level of the arranged level list, then moves on to the
        // next level.
        ArrayList<LevelInfo> arrangedAllLevelArray = mPuzzleManager.getAllLevelInfosArray().getArrangedLevelInfoByIdentifier();
        String lastLevelIdentifier = TextBuildUtils.getFromEnd(1, arrangedAllLevelArray).identifier;

        RedeemCreditsLevelUnlockHandler.unlockLevelsFromRedeemCreditsWithIdentifier(lastLevelIdentifier);
        setupNextLevel();
        handleNextLevel();
    }

    @Override
    public void cheatCompletePuzzle() {
        Answer answerToUnlockHint = null;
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
        if (answerToUnlockHint != null) {
            onPuzzleComplete(answerToUnlockHint.answerString);
        }
    }

    @Override
    public void cheatCompleteQuests() {
        QuestManager.getSharedInstance().completeQuests();
    }

    @Override
    public void cheatGetDailyPuzzleStar(int day) {
        DailyPuzzleRewardsManager.sharedInstance().hasCompletedDailyPuzzle(day);
    }

    @Override
    public void cheatOpenMediationDebugger() {
        openMediationDebuggerInMainThread();
    }

    @Override
    public void cheatRemoveAllIapRecords() {
        if (isResetting == false) {
            removeAllIapRecords();
        }
    }

    @Override
    public void cheatResetDailyTimer(int day) {
        // Resets the daily puzzle manager and sets its last solved time from the given day value.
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
        mPopupQueuer.addPopupToQueue(dialog);
        mPopupQueuer.startQueuedPopup();
    }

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

    @Override
    public void cheatShowSetSolvedBoxBGPopup() {
        PuzzleGridColor puzzleGridColor = answerBoxFragment.getPuzzleGridColor();
        String hValue = String.valueOf((int) puzzleGridColor.getH());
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
        RedeemCreditsLevelUnlockHandler.unlockLevelsFromRedeemCreditsWithIdentifier(identifier);
        setupNextLevel();
        handleNextLevel();
    }

    @Override
    public void cheatTurnOffAdFree() {
        UserManager.sharedInstance().setUserHasPurchasedNoAds(false);
        UserManager.sharedInstance().setIsIapUser(false);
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
     * Only adds popups to the queue and never starts it. Callers start the queue or check whether
     * it is empty. The piggy bank popup is added when it is not suppressed and the popup manager
     * allows it. The gift dialog is added whenever the gift is enabled and no beach pass is
     * active.
     */
    public void checkForPopupToShow(int delaySeconds, boolean doNotShowPiggyBank) {
        if (!doNotShowPiggyBank && mPiggyBankPopupManager.shouldShowPiggyBankPopup()) {
            PiggyBankDialog piggyBankDialog = new PiggyBankDialog();
            piggyBankDialog.setPiggyBankDialogListener(this);
            GameHandler.sharedInstance().getPiggyBankManager().setPiggyBankOpenSource(PiggyBankManager.PiggyBankOpenSource.PIGGY_BANK_OPEN_DAILY_PUZZLE_SCREEN_PIGGY_BANK_POPUP);
            mPopupQueuer.addPopupToQueue(piggyBankDialog);
        }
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

            questDialogShown.set(true);
            QuestDialog questDialog = new QuestDialog();
            questDialog.setQuestDialogListener(this);
            mPopupQueuer.addPopupToQueue(questDialog);
            mPopupQueuer.startQueuedPopup();
        }
    }

    @Override
    public void didCloseTutorialPopup() {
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
        // When every popup is gone, a tutorial is started if none is active. If the puzzle is
        // complete, the next level follows.
        if (mTutorialManager != null && !mTutorialManager.hasActiveTutoria()) {
            mTutorialManager.startTutorialOnLoadPuzzle(this, true);
        }

        if (mIsCurrentPuzzleCompleted) {
            handleNextLevel();
        }
    }

    @Override
    public void didDismissNoRateUsDialog() {
        // With an empty queue the no-rating dialog is queued and started. Otherwise it replaces
        // the first dialog in the queue.
        NoRatingDialog noRatingDialog = new NoRatingDialog();
        if (mPopupQueuer.isPopupQueueEmpty()) {
            mPopupQueuer.addPopupToQueue(noRatingDialog);
            mPopupQueuer.startQueuedPopup();
        } else {
            mPopupQueuer.switchDialogFragmentWithFirstOnQueue(noRatingDialog);
        }
    }

    @Override
    public void didDismissRateUsDialog() {
        // In rate mode 3 nothing changes. Otherwise the rating coin animation is cancelled and the
        // rewarded state reset.
        if (getRateUsMode() == 3) {
            return;
        }
        shouldAnimateCoinsFromRating = false;
        GameHandler.sharedInstance().getRateMeManager().setHasBeenRewarded(false);
    }

    @Override
    public void didEnterForegroundFromRatingWithReward() {
        // Dismissal is posted to the layout so it runs after the current UI work, without starting
        // the queue. In modes other than 3, pending coins are read, consumed, and then animated
        // before queued popups start. The rating animation flag is cleared at once, before the
        // posted work runs.
        final RateUsDialog rateUsDialog = (RateUsDialog) getActiveDialog("DIALOG_RATE_US");
        if (rateUsDialog != null) {
            getConstraintLayout().post(new Runnable() {
                @Override
                public void run() {
                    rateUsDialog.dismissPopupWithoutStartingQueue();
                    if (fetchRateUsMode(DailyPuzzleActivityUpdated.this) == 3) {
                        return;
                    }
                    int initialCoinValue = UserManager.sharedInstance().getPendingCoinsAmount();
                    UserManager.sharedInstance().consumePendingCoins();
                    StoreManager.sharedInstance().animateCoinsAndStartQueuedPopups(DailyPuzzleActivityUpdated.this, initialCoinValue);
                }
            });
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

        // Only a failed win interstitial matters here. Its shown flag is reset so onResume does
        // not also schedule the next level, and the flow moves on at once.
        if (ad != null) {
            if (ad.interstitialAdSource.equals(InterstitialAd.INTERSTITIAL_AD_SOURCE_WIN)) {
                InterstitialManager.sharedInstance().hasShownInterstitialAdLevelComplete = false;
                handleNextLevel();
            }
        }
    }

    /**
     * Typed words arrive with isFromInputEvent false (onAnswerInputEvent), while words completed
     * by hints arrive with true (checkWordsCompletedWithHints). The Answer is null for strings not
     * in the answer list. When found, its letterArray is replaced by the formed letters.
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

        boolean canProceedWithInput = true;

        // Only the first active tutorial in this order sees the answer state. While the
        // form-secret tutorial is active, incorrect words stop here and change nothing else.
        if (mTutorialManager.isIntroTutorialActive()) {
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
        if (!isFromInputEvent) {
            // The event is tagged "foundLongestWord" when the answer is the longest one, otherwise
            // it has no tag.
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
            // Dolphin progress counts only correct, non-secret words. It animates when the word is
            // the current dolphin word or its row shows a dolphin icon.
            if (answerState.isCorrect && !answerState.isSecret) {
                DolphinWordManager.sharedInstance().hasSolvedAnswer(formedWordString);

                if (DolphinWordManager.sharedInstance().isAnswerCurrentDolphinWord(formedWordString) || isLetterRowHasDolphinIcon(formedWordString)) {
                    isLetterRowHasDolphinIcon(formedWordString);
                    canAnimateDolphin = true;
                }
            }

            // The answer state is applied on the UI thread. runOnUiThread runs it at once when
            // already on that thread.
            runOnUiThread(new DeferredCall(this, answer, 10, answerState));

            // When the answer box reports that everything is solved, every answer is marked
            // unlocked.
            if (isAnswerCorrect && answerBoxFragment.areAllPuzzlesSolved()) {
                for (Answer answerToCheck : mPuzzle.answers.getAnswers(false)) {
                    answerToCheck.unlock();
                }
            }

            // Completion is read before this word's progress is saved below, and the hint buttons
            // are refreshed only while the puzzle is still open.
            boolean isPuzzleCompleted = mPuzzleProgressTracker.isPuzzleCompleted(mPuzzle);
            if (!isPuzzleCompleted) {
                refreshHintsButtonStatus();
            }

            if (answer != null) {
                mPuzzleProgressTracker.updatePuzzleProgress(mPuzzle, answer);
            }

            // A word completed by hints that finishes the puzzle has its letters fed to the
            // current input bar and an answer state event sent, because the typed-word path above
            // did not run.
            if (isPuzzleCompleted && isFromInputEvent) {
                mCurrentLetterInputFragment.getCurrentLetterInputManager().handleLetterInputEvent(letterArray);
                EagerEventDispatcher.dispatch(new AnswerStateEvent(null, answerState));
            }

            // Completion follows the dolphin path when a dolphin animates. The flying icon, or the
            // bar directly when there is no icon or animations are off, ends in
            // incrementDolphinProgression, which calls onPuzzleComplete after the bar fills.
            // Otherwise a completed puzzle calls onPuzzleComplete directly.
            if (canAnimateDolphin) {
                Answer dolphinAnswer = mPuzzle.answers.getAnswerWithAnswerString(formedWordString);
                ImageView fromView = null;

                // A negative dolphin index means no icon exists to fly, so fromView stays null and
                // the bar advances directly.
                if (DolphinWordManager.sharedInstance().getDolphinIndex(formedWordString) >= 0) {
                    fromView = answerBoxFragment.getDolphinIcon(dolphinAnswer, DolphinWordManager.sharedInstance().getDolphinIndex(formedWordString));
                }
                final Point currentDolphinWordPoint = DolphinWordManager.sharedInstance().getDolphinWordPoint(formedWordString);
                DolphinWordManager.sharedInstance().hasSolvedDolphinWord(isPuzzleCompleted, formedWordString);
                // Dolphin icons are moved to the next dolphin word only while the puzzle
                // continues.
                if (!isPuzzleCompleted) {
                    setupDolphinWord(true, currentDolphinWordPoint);
                }
                final String finalFormedWordString = formedWordString;
                final boolean finalIsPuzzleCompleted = isPuzzleCompleted;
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

            // Hands the next fully hinted answer, if any, to this method.
            if (!isPuzzleCompleted) {
                checkWordsCompletedWithHints();
            }
        }
    }

    @Override
    public void didPressLeftArrowFromTutorialManager() {
        // Tutorial arrows press the button the active tutorial points at: shuffle,
        // reveal-with-location or secret words on the left, hints or reveal item on the right.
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
        if (mTutorialManager.isShuffleAndHintsTutorialActive()) {
            hintsButtonPressed();
        } else if (mTutorialManager.isRevealItemTutorialActive()) {
            revealButtonPressed();
        }
    }

    @Override
    public void didRateNowWithReward() {
        if (getRateUsMode() == 3) {
            return;
        }
        shouldAnimateCoinsFromRating = true;
    }

    @Override
    public void didSetupAnswerBox() {
        // Tells the transition manager that the answer box is ready, so the transition-in can
        // finish preparing.
        if(mTransitionManager == null) return;

        mTransitionManager.finishPreparingTransitionIn();
    }

    @Override
    public void didStartTutorial() {
        if(mTutorialManager.isHardLevelTutorialActive()) setupHintButton();
    }

    @Override
    public void failedToPlayAd(@NonNull VideoAd videoAd) {
        // Ignored once finishing or destroyed. A failed level-complete video resets its flag, so
        // onResume does not schedule the next level, and moves on at once.
        if(isFinishing() || mActivityHasBeenDestroyed) return;

        super.failedToPlayAd(videoAd);

        if(videoAd.videoAdSource.equals( VideoAd.VIDEOAD_SOURCE_LEVEL_COMPLETE_POPUP)){
            VideoAdManager.sharedInstance().hasShownVideoAdLevelComplete = false;
            handleNextLevel();
        }
    }

    @Override
    public void finish() {
        // The static quest listener is cleared before finishing so QuestManager stops calling this
        // activity.
        QuestManager.setListener(null);
        super.finish();
    }

    @Override
    public String freeWordForUser() {
        Answer hintAnswer;
        //get the answer for the latest unsolved level.
        String levelId = mLevelProgressTracker.latestUnsolvedLevelIdentifier;
        Puzzle puzzle = PuzzleFactory.getPuzzleWithDictionary(mPuzzleManager.getPuzzleMap(levelId));

        if(puzzle.identifier .equals (mPuzzle.identifier)){
            mHintsManager.createAnswerDictionary();
            hintAnswer = mHintsManager.getAnswerToUnlockHint();
        }else {
            PuzzleProgress puzzleProgress = mPuzzleProgressTracker.getPuzzleProgress(puzzle);
            Puzzle puzzleWithProgress = puzzleProgress== null ? puzzle : PuzzleFactory.getPuzzleWithInitialPuzzle(puzzle, puzzleProgress);
            AnswerArray answerArray = puzzleWithProgress.answers;

            HintsManager hintsManager = new HintsManager();
            hintsManager.answerModels = answerArray;
            hintsManager.createAnswerDictionary();
            hintAnswer = hintsManager.getAnswerToUnlockHint();
        }

        return hintAnswer == null ? "" : hintAnswer.answerString;
    }

    /**
     * A null next identifier means all levels are complete. Otherwise the island is checked before
     * the pack, so a move to another island reports ISLAND_COMPLETE even though the pack also
     * changed. Example: next level in the same island but another pack gives PACK_COMPLETE.
     */
    public MetricsConstants.CompletionType getCompletionType(Puzzle puzzle, String nextPuzzleId){
        IslandInfoArray allIslands = mPuzzleManager.getAllIslands();
        PackInfo packInfo = allIslands.getPackInfoForLevel(mPuzzleManager.getAllLevelInfosArray().getLevelInfo(puzzle.identifier).identifier);
        IslandInfo islandInfo = allIslands.getIslandInfo(packInfo.identifier);

        MetricsConstants.CompletionType completionType = MetricsConstants.CompletionType.PUZZLE_COMPLETE;
        if(nextPuzzleId == null) completionType = MetricsConstants.CompletionType.ALL_LEVELS_COMPLETE;
        else if(!islandInfo.doesIslandContainsLevel(nextPuzzleId)) completionType = MetricsConstants.CompletionType.ISLAND_COMPLETE;
        else if(!packInfo.packContainsLevel(nextPuzzleId)) completionType = MetricsConstants.CompletionType.PACK_COMPLETE;

        return completionType;
    }

    @Override
    public ConstraintLayout getConstraintLayout(){
        // Looked up once and cached in the inherited layout field.
        if(layout == null) {
            layout = findViewById(R.id.puzzleScreenView);
        }
        return layout;
    }

    @Override
    public WeakReference<HintsManager> getHintsManagerWeakReferenceFromTutorialManager() {
        return new WeakReference<HintsManager>(mHintsManager);
    }

    public void handleNextLevel(){
        // Posted with runOnUiThread so that ad and dialog callbacks can call it from any thread.
        this.runOnUiThread(new DailyPuzzleActionTask(this, 0));
    }

    @Override
    public void handleReceivedRedeemCreditsLevels() {
        super.handleReceivedRedeemCreditsLevels();
        handleNextLevel();
    }

    @Override
    public void hasCompletedQuestWithNotClaimedReward(boolean hasCompletedQuest) {
        updateQuestButton();
    }

    @Override
    public void hideBannerAdFragmentInMainThread() {
        // Transition views are reset before the banner is hidden, and pulse positions are
        // recalculated for the changed layout.
        if(mTransitionManager != null) mTransitionManager.resetTransitionViewsToOriginalState();
        super.hideBannerAdFragmentInMainThread();
        PulseAnimationManager.sharedInstance().resetPulseAnimatorPositions(getConstraintLayout(), mPulsingButtons, true);
    }

    public void hintsButtonPressed() {
        // Ignored when the view is missing, the button is disabled, or the puzzle is complete.
        // Using a hint completes an active hard-level tutorial.
        final View hintsButtonView = mHintButtonFragment==null?null:mHintButtonFragment.getView();
        if(hintsButtonView ==null || !hintsButtonView.isEnabled() || mIsCurrentPuzzleCompleted) return;

        mAnalyticsManager.logUiButtonPressed("hint-normal-button", "daily_puzzle_game_screen",
                mPuzzle.identifier);

        if(mTutorialManager.isHardLevelTutorialActive()) {
            mTutorialManager.completeTutorial(true);
        }

        // Payment order: a reveal boost is consumed first, advancing the shuffle-and-hints
        // tutorial and the first-hint flag, and the hint is free. Otherwise coins are charged if
        // they cover hintPrice. Otherwise the IAP store opens.
        if(StockManager.sharedInstance().getBoostCountOfType(BoostType.BoostTypeReveal) > 0){
            boolean isShuffleAndHintsTutorial = mTutorialManager.isShuffleAndHintsTutorialActive() && !mTutorialManager.isShuffleAndHintsTutorialCompleted();

            if(isShuffleAndHintsTutorial){
                mTutorialManager.onHintUse();
                mTutorialManager.completeTutorial();
            }

            if(!UserManager.sharedInstance().getHasAnsweredFirstHint()) {
                UserManager.sharedInstance().setUserHasAnsweredFirstHint(true);
                UserManager.sharedInstance().saveUser();
            }

            StockManager.sharedInstance().consumeBoostOfType(BoostType.BoostTypeReveal, 1);
            showHintsToUser(0);
            setupHintButton();

        } else if(mHintsManager.hintPrice <= UserManager.sharedInstance().getCoinCount()){
            showHintsToUser(mHintsManager.hintPrice);
        } else {
            iapStore("hint_button");
        }
    }

    @Override
    public void initializeDialogBooleans() {
        // The superclass flags are set up first. This screen's flags, and iapStoreShown, are then
        // added to dialogBooleans.
        super.initializeDialogBooleans();
        flyerProgressionDialogShown = new KABoolean(false);
        secretWordsDialogShown = new KABoolean(false);
        questDialogShown = new KABoolean(false);
        piggyBankDialogShown = new KABoolean(false);
        piggyBankInfoDialogShown = new KABoolean(false);

        dialogBooleans.add(iapStoreShown);
        dialogBooleans.add(flyerProgressionDialogShown);
        dialogBooleans.add(secretWordsDialogShown);
        dialogBooleans.add(questDialogShown);
        dialogBooleans.add(piggyBankDialogShown);
        dialogBooleans.add(piggyBankInfoDialogShown);
    }

    public void loadPuzzle(Puzzle puzzle){

        // Answers and the answer checker are taken from mPuzzle. A puzzle with no saved progress
        // starts fresh, as does level "1" while not completed, which restarts each time. Otherwise
        // the saved progress is merged into a new mPuzzle before the answer box is set up.
        mAnswers = mPuzzle.answers;
        mPuzzleAnswerChecker = new PuzzleAnswerChecker(mAnswers);
        PuzzleProgress puzzleProgress = mPuzzleProgressTracker.getPuzzleProgress(mPuzzle);
        boolean isPuzzleComplete =  mLevelProgressTracker.isLevelCompleted(mPuzzle.identifier);
        mIsPuzzleAlreadyCompleted = isPuzzleComplete;
        if (puzzleProgress == null || (mPuzzle.identifier.equals("1") && !isPuzzleComplete)) {
            mPuzzleProgressTracker.updatePuzzleModel(mPuzzle, false, 0);
            AnswerArray answersList = new AnswerArray(mPuzzle.answers.getAnswers(false));
            answerBoxFragment.setupAnswerBox(answersList, mPuzzle.hasMoneyWord, isPuzzleComplete, mPuzzle.identifier, mPacksProgressTracker.getCurrentPack().getPuzzleGridColor());
        } else {
            mPuzzle = PuzzleFactory.getPuzzleWithInitialPuzzle(mPuzzle, puzzleProgress);
            AnswerArray answersList = new AnswerArray(mPuzzle.answers.getAnswers(false));
            answerBoxFragment.setupAnswerBox(answersList, mPuzzle.hasMoneyWord, isPuzzleComplete, mPuzzle.identifier, mPacksProgressTracker.getCurrentPack().getPuzzleGridColor());
        }

        if(mAnalyticsManager.isLogDailyPuzzleStartEnabled()) {
            mAnalyticsManager.logDailyPuzzleStart(mPuzzle.identifier, DolphinWordManager.sharedInstance().getDolphinWordsAnswered());
        }

        // The hints manager must point at the current answers before the buttons are refreshed.
        mHintsManager.answerModels = mAnswers;
        refreshHintsButtonStatus(RefreshHintButtonsSource.LOAD_PUZZLE);

        mTutorialManager = new TutorialManager("dailyGameScreen");
        mHintsManager.createAnswerDictionary();

        // When banners are enabled and the container is GONE, transition views are reset and the
        // banner shown. The transition start positions are then prepared again on the new layout.
        // When banners are disabled, a visible banner is hidden.
        if( bannerAdsContainer != null) {
            BannerAdManager bannerAdManager = BannerAdManager.getInstance();
            if (bannerAdManager.isBannerAdEnabled()) {
                if (bannerAdsContainer.getVisibility() == View.GONE) {
                    if(mTransitionManager != null) mTransitionManager.resetTransitionViewsToOriginalState();
                    showBannerAdFragmentInMainThread();
                    if(mTransitionManager != null) {
                        getConstraintLayout().invalidate();
                        mTransitionManager.prepareTransitionViewsInitialState();
                    }
                    if( bannerAdManager.getBannerAdManagerListener() != null) {
                        bannerAdManager.showBannerAd(this, bannerAdsContainer);
                    }
                }
            } else {
                if( bannerAdsContainer.getVisibility() != View.GONE) {
                    hideBannerAdFragmentInMainThread();
                }
            }
        }

        boolean isShuffleButtonAvailable = mHintsManager.getAnswerToUnlockHint() == null;
        // The ordinal of the level being played: completed levels plus one.
        int numberOfPuzzlesSolved = mLevelProgressTracker.getNumberOfLevelsCompleted() + 1;
        mTiarasGiftManager.checkIfLoggedInPreviousDay();
        mTutorialManager.updateTutorialInfoForPuzzle(numberOfPuzzlesSolved, mPuzzle, false, isShuffleButtonAvailable, false, false, mPuzzleProgressTracker.isPuzzleInProgress(mPuzzle), true);
        // Tutorial views and callbacks are handed over only when a tutorial applies to this
        // puzzle. It starts now only if no popup is queued, otherwise didDismissAllPopups starts
        // it.
        if (mTutorialManager.isTutorialAvailable())
        {
            ViewGroup grayOverlay = findViewById(R.id.grayOverlayViewOnPuzzleScreen);

            mTutorialManager.setActivityWeakReference(new WeakReference<>(this));
            mTutorialManager.setPuzzleViewWeakReference(new WeakReference<>(getConstraintLayout()));
            mTutorialManager.setGrayOverlayViewWeakReference(new WeakReference<>(grayOverlay));
            mTutorialManager.setLetterDishFragmentWeakReference(new WeakReference<>(letterDishFragment));
            mTutorialManager.setShuffleButtonWeakReference(new WeakReference<>(shuffleButton));
            mTutorialManager.setHintsButtonFragmentViewWeakReference(new WeakReference<>(mHintButtonFragment.getView()));
            mTutorialManager.setRevealItemWithLocationButtonWeakReference(new WeakReference<>(mRevealWithLocationButtonFragment.getView()));
            mTutorialManager.setRevealItemButtonWeakReference(new WeakReference<>(mRevealButtonFragment.getView()));
            mTutorialManager.setSecretWordsWeakReference(new WeakReference<>(mSecretWordsFragment));
            mTutorialManager.setMenuButtonWeakReference(new WeakReference<>(menuButton));
            mTutorialManager.setBackButtonWeakReference(new WeakReference<>(backButton));
            mTutorialManager.setCoinToolbarWeakReference(new WeakReference<>(mCoinToolbarFragment.getView()));
            mTutorialManager.setTutorialsDialogueBGWeakReference(new WeakReference<>(miniDialogueView));
            mTutorialManager.setTutorialsDialogueTextViewWeakReference(new WeakReference<>(miniDialogueTextView));
            mTutorialManager.setTutorialGoButtonGroupReference(new WeakReference<>(miniDialogueButtonGroup));
            mTutorialManager.setTutorialGoButtonReference(new WeakReference<>(miniDialogueCloseButton));
            mTutorialManager.setTutorialGoButtonTextReference(new WeakReference<>(miniDialogueButtonText));
            mTutorialManager.setAnswerBoxFragmentWeakReference(new WeakReference<>(answerBoxFragment));
            mTutorialManager.setMoneyWordTutorialViewReceiverWeakReference(new WeakReference<>(moneyWordTutorialTouchReceiver));
            mTutorialManager.setSuccessMessagesViewWeakReference(new WeakReference<>(mSuccessMessageFragment.getView()));

            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

            mTutorialManager.setDataSource(this);
            mTutorialManager.setListener(this);

            if(AppInfo.debuggable()){
                mTutorialManager.setCheatFragmentReference(new WeakReference<View>(cheatFragment.getView()));
            }

            if(mPopupQueuer.isPopupQueueEmpty()) mTutorialManager.startTutorialOnLoadPuzzle(this, false);
        }

        // Button states, listeners and hit boxes are set last, after the answers and tutorial are
        // in place.
        setupHintButton();
        setupRevealWithLocationHintButton();
        setupRevealItemHintButton();
        setupButtonListeners();
        increaseButtonHitBoxes();
    }
    @Override
    public void onAttachedToWindow() {
        // The puzzle is loaded here, after the views are attached, and the timer started. The data
        // source and any pending notification reward or coins are then handled.
        super.onAttachedToWindow();
        loadPuzzle(mPuzzle);
        startPuzzle();
        LocalNotificationsManager.setDatasource(this);
        checkPendingNotificationReward();
        checkPendingCoins();
    }

    @Override
    public void onBackPressed() {
        // Back goes to the first matching case: close the location popup; do nothing while the
        // back button is disabled; hide a visible dolphin or complete the active tutorial; hide
        // the dim background; otherwise leave like the back button.
        if (isRevealWithLocationActive) {
            closeRevealWithLocationSelectionPopup();
        } else if (!backButton.isEnabled()) {
            // do nothing, back button is disabled
        } else if (mTutorialManager != null && mTutorialManager.hasActiveTutoria()) {

            if (mTutorialManager.isDailyPuzzleDolphinTutorialActive() && mTutorialManager.isDailyPuzzleDolphinVisible())
            {
                // Hide the dolphin instead of completing the tutorial.
                mTutorialManager.hideDolphinTutorial();
            }
            else
            {
                mTutorialManager.completeTutorial();
            }
        } else if (isDimBackgroundShowing()) {
            hideDimBackground(true);
        } else {
            didClickBackButton();
        }
    }

    @Override
    public void onCloudLoad(boolean shouldReturnToTitle) {
        // After a cloud load the screen either returns to the title screen or resets the game in
        // place.
        if(shouldReturnToTitle) {
            startActivity(new Intent(this, TitleActivity.class));
            finish();
        } else {
            resetGame();
        }
    }

    /**
     * Called by the system when the device configuration changes while your activity is running.
     *
     * @param newConfig The new device configuration.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The active tutorial is cancelled and restarted so its overlays match the new layout, and
        // transition views return to their original state.
        if (mTutorialManager != null) {
            mTutorialManager.cancelActiveTutorial();
            mTutorialManager.startTutorialOnLoadPuzzle(this, false);
        }

        if (mTransitionManager != null) {
            mTransitionManager.resetTransitionViewsToOriginalState();
        }

        // Deferred until the layout has been laid out again.
        getConstraintLayout().post(new DailyPuzzleActionTask(this, 3));
    }

    /**
     * Called when the activity is starting.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Order matters here. Managers are fetched before the secret words tracker is read, and
        // handlers are created before anything is posted. The puzzle is set up before dolphin data
        // and the progression bar use it. If no puzzle can be picked, the activity has already
        // been sent to the title screen and the wiring is skipped.
        cancelKillAppTimerTask();

        sIsCreatedOrResumed = true;
        super.onCreate(savedInstanceState);
        if (!isFinishing()) {
            shouldForceAdDestroy = false;
            SoundManager.playGameMusic();
            setUpManagers();

            if(setUpPuzzleIdentifierBasedOnDeviceTime(savedInstanceState)) {
                setupPuzzleBackground();
                cheatFragment = (CheatFragment)getSupportFragmentManager().findFragmentById(R.id.cheatFragment);
                cheatFragment.cheatsListener = this;
                if(!AppInfo.debuggable()) {
                    cheatFragment.getView().setVisibility(View.GONE);
                }
                answerBoxFragment = (AnswerBoxFragment)getSupportFragmentManager().findFragmentById(R.id.answersViewFragment);
                answerBoxFragment.setAnswerBoxFragmentListener(this);
                answerBoxFragment.setMoneyWordInputListener(this);
                letterDishFragment = (LetterDishFragment)getSupportFragmentManager().findFragmentById(R.id.letterDishFragment);
                menuButton = findViewById(R.id.menuButton);
                mSecretWordsFragment = (SecretWordsFragment)getSupportFragmentManager().findFragmentById(R.id.secretWordsFragment);
                mSecretWordsFragment.setSecretWordsFragmentListener(this);
                if (!mSecretWordsProgressTracker.getHasFoundSecretWord()) {
                    mSecretWordsFragment.getView().setVisibility(View.INVISIBLE);
                }
                shuffleButton = findViewById(R.id.shuffleButton);
                sharebutton = findViewById(R.id.shareButton);
                sharebutton.setVisibility(View.INVISIBLE);
                mPiggyBankFragment = (PiggyBankFragment)getSupportFragmentManager().findFragmentById(R.id.piggyBankButtonFragment);
                mPiggyBankFragment.setPiggyBankFragmentListener(this);
                mHintsManager = GameHandler.sharedInstance().getHintsManager();

                mHintButtonFragment = (HintButtonFragment)getSupportFragmentManager().findFragmentById(R.id.hintButtonFragment);
                mHintButtonFragment.setCoins("" + mHintsManager.hintPrice);
                hintsButton = mHintButtonFragment.getHintButton();

                mRevealButtonFragment = (RevealButtonFragment)getSupportFragmentManager().findFragmentById(R.id.revealButtonFragment);
                mRevealButtonFragment.setCoins("" + mHintsManager.revealItemPrice);
                revealButton = mRevealButtonFragment.getHintButton();

                mRevealWithLocationButtonFragment = (RevealWithLocationButtonFragment)getSupportFragmentManager().findFragmentById(R.id.revealWithLocationButtonFragment);
                mRevealWithLocationButtonFragment.setCoins("" + mHintsManager.revealItemWithLocationPrice);
                revealWithLocationButton = mRevealWithLocationButtonFragment.getHintButton();

                miniDialogueView = findViewById(R.id.miniDialogue);
                miniDialogueTextView = findViewById(R.id.miniDialogueTextView);
                miniDialogueCloseButton = findViewById(R.id.miniDialogueCloseButton);
                miniDialogueButtonText = findViewById(R.id.miniDialogueButtonText);
                miniDialogueButtonText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 24);
                miniDialogueButtonGroup = findViewById(R.id.miniDialogueCloseButtonGroup);
                mSuccessMessageFragment = (SuccessMessageFragment)getSupportFragmentManager().findFragmentById(R.id.successMessageFragment);
                mQuestButtonFragment = (QuestButtonFragment)getSupportFragmentManager().findFragmentById(R.id.questButtonFragment);
                mQuestButtonFragment.setQuestButtonListener(this);
                mCurrentLetterInputFragment = (CurrentLetterInputFragment) getSupportFragmentManager().findFragmentById(R.id.currentLetterInputFragment);
                mCurrentLetterInputFragment.getCurrentLetterInputManager().setPuzzleConstraintLayout((ConstraintLayout)findViewById(R.id.puzzleScreenView));
                mCurrentLetterInputFragment.getCurrentLetterInputManager().setAnswerBoxFragmentWeakReference(answerBoxFragment);

                mSuccessMessageFragment = (SuccessMessageFragment)getSupportFragmentManager().findFragmentById(R.id.successMessageFragment);

                mDolphinProgressionBarFragment = (DolphinProgressionBarFragment) getSupportFragmentManager().findFragmentById(R.id.dolphinProgressionBarFragment);

                mHintUsageTracker = HintUsageTracker.sharedInstance(getApplicationContext());

                mSlidingNotificationTextView = findViewById(R.id.sliding_notification);
                EagerEventDispatcher.addListener(R.string.event_setup_answer_box_event, mSetupAnswerBoxEventEventListener);
                EagerEventDispatcher.addListener(R.string.event_puzzle_transition_in_complete, mPuzzleTransitionInCompleteEventEventListener);
                EagerEventDispatcher.addListener(R.string.event_puzzle_transition_in_start, mPuzzleTransitionInStartEventEventListener);

                mSlidingNotificationTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 20f);
                mSlidingNotificationTextView.setVisibility(View.INVISIBLE);
                moneyWordTutorialTouchReceiver = findViewById(R.id.moneyWordTutorialTouchReceiver);

                backButton = findViewById(R.id.backButton);
                backButton.setOnClickListener(new DailyPuzzleClickListener(this, 1));
                setupHandlers();

                setupPuzzle(mPuzzleIdentifier);
                DolphinWordManager.sharedInstance().setupDolphinWord(mPuzzle);
                DolphinAnimationManager.setup();

                DolphinAnimationManager.setParentWeakReference(new WeakReference<>(getConstraintLayout()));

                DolphinWordManager.sharedInstance().resetDolphinWordPoints();

                // The progression bar maximum is the total answer count, and its progress is the
                // dolphin words already answered.
                int totalWordCount = mPuzzle.answers.getAnswers(false).size();
                mDolphinProgressionBarFragment.setMaxStarProgress(totalWordCount);
                mDolphinProgressionBarFragment.setStarProgress(DolphinWordManager.sharedInstance().getDolphinWordsAnswered());
                mDolphinProgressionBarFragment.setDolphinStarDividers(DolphinWordManager.sharedInstance().getDolphinStarRequirements());
                mDolphinProgressionBarFragment.setupView();

                if (savedInstanceState != null) {
                    hasStartedPopupChecks = savedInstanceState.getBoolean(CHECKED_FOR_POPUPS_KEY);
                }

                // With transitions enabled, the transition type comes from the intent extras when
                // present, otherwise the default is used. Pulses wait for the transition-in
                // complete event. Without transitions they start now.
                if (PuzzleTransitionManager.isPuzzleTransitionManagerEnabled()) {
                    mTransitionManager = new PuzzleTransitionManager();

                    setupTransitionManager();

                    BaseBundle extras = getIntent().getExtras();
                    if (extras != null) {
                        final PuzzleTransitionInType transitionInType =
                                (PuzzleTransitionInType) extras.get(getString(R.string.puzzle_transition_in_type));
                        if (transitionInType != null) {
                            mTransitionManager.prepareTransitionIn(transitionInType);
                        } else {
                            mTransitionManager.prepareTransitionIn();
                        }
                    }
                    else
                    {
                        mTransitionManager.prepareTransitionIn();
                    }
                }
                else
                {
                    setupPulseAnimations(false);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Stops the sliding notification animators, ends tutorials, and removes every stored
        // delayed runnable so none runs after destruction. It also detaches the rate-me listener
        // and releases the background bitmap.
        super.onDestroy();
        DolphinAnimationManager.reset();

        if (mSlidingNotificationTextViewDownAnimator != null) {
            mSlidingNotificationTextViewDownAnimator.cancel();
            mSlidingNotificationTextViewDownAnimator = null;
        }

        if (mSlidingNotificationTextViewUpAnimator != null) {
            mSlidingNotificationTextViewUpAnimator.cancel();
            mSlidingNotificationTextViewUpAnimator = null;
        }

        if (mTutorialManager != null) {
            mTutorialManager.cancelIntroTutorialIfActive();
            mTutorialManager.onDestroy();
        }

        // Clean up lingering runnables
        if (mNextLevelHandler != null && mNextLevelRunnable != null) {
            mNextLevelHandler.removeCallbacks(mNextLevelRunnable);
        }
        if (mPuzzleCompleteHandler != null && mPuzzleCompleteRunnable != null) {
            mPuzzleCompleteHandler.removeCallbacks(mPuzzleCompleteRunnable);
        }
        if (mInterstitialResumeHandler != null & mInterstitialResumeRunnable != null) {
            mInterstitialResumeHandler.removeCallbacks(mInterstitialResumeRunnable);
        }
        if (mSuccessfullyPlayedAdHandler != null && mSuccessfullyPlayedAdRunnable != null) {
            mSuccessfullyPlayedAdHandler.removeCallbacks(mSuccessfullyPlayedAdRunnable);
        }
        if (mVideoAdResumeHandler != null && mVideoAdResumeRunnable != null) {
            mVideoAdResumeHandler.removeCallbacks(mVideoAdResumeRunnable);
        }
        if (mRateMeManager != null) {
            mRateMeManager.setRateMeManagerListener(null);
        }

        releasePuzzleBackground();
    }

    @Override
    public void onDismissSecretWordsDialog() {
        // Clears the dialog flag and tells the tutorial the secret words dialog closed.
        secretWordsDialogShown.set(false);
        if (mTutorialManager != null) {
            mTutorialManager.onSmoothieClose();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mTutorialManager != null) {
            mTutorialManager.pauseAnimations();
        }
    }

    @Override
    public void onPiggyBankDialogClosed() {
        super.onPiggyBankDialogClosed();
        piggyBankDialogShown.set(false);
    }

    @Override
    public void onPiggyBankInfoDialogClose() {
        piggyBankInfoDialogShown.set(false);
    }

    @Override
    public void onPressCloseButton(SecretWordsDialog dialog, boolean shouldAnimateCoins) {
        // Coins are animated only when the dialog asks for it.
        if (!shouldAnimateCoins) {
            return;
        }

        animatePendingCoins();
    }

    @Override
    public void onPressDoubleButton(SecretWordsDialog dialog) {
        if (mIsCurrentPuzzleCompleted) {
            return;
        }
        reward = mSecretWordsProgressTracker.collectReward();
        UserManager.sharedInstance().addPendingCoins(reward);
        VideoAdManager videoAdManager = VideoAdManager.sharedInstance();
        if (videoAdManager.isVideoAdAvailable()) {
            videoAdManager.setCoinAnimationPlayedBeforeTransition(true);
            videoAdManager.hasWatchedVideoAd = true;
            videoAdManager.showVideoAdOnMainThread(this, VideoAd.VIDEOAD_SOURCE_SECRET_WORD_POPUP, reward, getScreenName());
        } else {
            videoAdManager.logNoFill(VideoAd.VIDEOAD_SOURCE_SECRET_WORD_POPUP);
        }

        if (mTutorialManager.isSecretWordTutorialActive()) {
            mTutorialManager.onSmoothieUse();
        }

        GameHandler.sharedInstance().getAnalyticsManager().logSmoothieCollect(mPuzzle.identifier, reward, mSecretWordsProgressTracker.getProgress());

        UserManager.sharedInstance().saveUser();
        mSecretWordsProgressTracker.updateSecretWordsTier();
        mSecretWordsFragment.updateSecretWordProgressText();
        dialog.setProgress(mSecretWordsProgressTracker.getProgress(), mSecretWordsProgressTracker.getCollectionRequirement());
    }

    @Override
    public void onPressDrinkButton(SecretWordsDialog dialog) {
        if (mIsCurrentPuzzleCompleted) {
            return;
        }
        reward = mSecretWordsProgressTracker.collectReward();
        UserManager.sharedInstance().addPendingCoins(reward);

        if (mTutorialManager.isSecretWordTutorialActive()) {
            mTutorialManager.onSmoothieUse();
        }

        GameHandler.sharedInstance().getAnalyticsManager().logSmoothieCollect(mPuzzle.identifier, reward, mSecretWordsProgressTracker.getProgress());

        UserManager.sharedInstance().saveUser();
        mSecretWordsProgressTracker.updateSecretWordsTier();
        mSecretWordsFragment.updateSecretWordProgressText();
        dialog.setProgress(mSecretWordsProgressTracker.getProgress(), mSecretWordsProgressTracker.getCollectionRequirement());
        onUserCoinsUpdated();
    }

    @Override
    public void onPurchaseSuccessful() {
        super.onPurchaseSuccessful();
        if (mHintButtonFragment != null) {
            setupHintButton();
        }
        if(mRevealButtonFragment != null){
            setupRevealItemHintButton();
        }
        if(mRevealWithLocationButtonFragment != null){
            setupRevealWithLocationHintButton();
        }
    }

    public void onPuzzleComplete(String characters) {
        // The dolphin animation reset runs on every call. The completion work runs only while
        // hasCompletedPuzzle is false. Buttons are disabled and completion is announced before
        // progress is cleared. The incorrect count is read before the progress is cleared.
        DolphinAnimationManager.reset();
        if (!hasCompletedPuzzle.get()) {
            hasCompletedPuzzle.set(true);
            disableAllButtons();
            EagerEventDispatcher.dispatch(new PuzzleCompleteEvent());
            mIsCurrentPuzzleCompleted = true;

            InterstitialManager.sharedInstance().incrementPuzzleScreenInterstitialCounter();
            int incorrectCount = mPuzzleProgressTracker.getPuzzleProgress(mPuzzle.identifier).incorrectCount;
            mPuzzleProgressTracker.clearPuzzleProgress(mPuzzle, false);
            mPuzzleProgressTracker.save();

            mCurrentPuzzlePreviousCompletionStatus = mIsPuzzleAlreadyCompleted;

            addedFlyerPoints = DailyPuzzleManager.sharedInstance().getDailyPuzzleFlyerPoints();
            GameHandler.sharedInstance().getFlyerProgressionManager().addFlyerProgressionPoints(DailyPuzzleManager.sharedInstance().getDailyPuzzleFlyerPoints());
            DailyPuzzleManager.sharedInstance().completeLevel(mPuzzle.identifier);

            if (ChallengePuzzleManager.getInstance().hasPickedChallengePuzzle()) {
                ChallengePuzzleManager.getInstance().hasCompletedPuzzle(mPuzzle.identifier);
            }

            // The piggy bank counter grows only while its button is shown.
            if(mPiggyBankFragment.isShown()){
                mPiggyBankManager.incrementPiggyBankLevelCounter();
                mPiggyBankManager.logPiggyBankCoinIncreased(mPuzzleIdentifier);
                mPiggyBankFragment.refreshPiggyBankFragment();
            }

            // Dolphin words answered are read before the daily completion resets them for logging.
            int dolphinWordsAnswered = DolphinWordManager.sharedInstance().getDolphinWordsAnswered();
            DolphinWordManager.sharedInstance().hasCompletedDailyPuzzle();

            boolean hasIncreasedTier = mTiarasGiftManager.updateProgress();

            // The piggy bank popup is suppressed on replays of an already completed level.
            checkForPopupToShow(addedFlyerPoints, mIsPuzzleAlreadyCompleted);

            // Flag the beach pass popup for the title screen when the reached tier is listed in the config
            UserManager userManager = UserManager.sharedInstance();
            if(!userManager.getHasShownBeachPassPopup()){
                BeachPassManager beachPassManager = GameHandler.sharedInstance().getBeachpassManager();
                if( beachPassManager.isEnabled() && hasIncreasedTier){
                    try {
                        // The reached tier value plus one is compared with each entry of the comma
                        // list. Example: config "2,4" and tier value 3 give 4, which flags the
                        // beach pass popup for the title screen. Any parse or config error is
                        // swallowed.
                        int tierLevel = mTiarasGiftManager.getGiftTier().getValue() + 1;
                        String[] tierLevels = GameHandler.sharedInstance().getConfig().gameConfig.getString("beachPassPopupFirstShowAchievesTier").split(",");
                        for (int i = 0; i < tierLevels.length; i++){
                            if( Integer.parseInt(tierLevels[i]) == tierLevel ){
                                beachPassManager.setShouldShowPopupInTitleScreen(true);
                                break;
                            }
                        }
                    } catch (Exception e){}
                }
            }
            userManager.saveUser();

            GameHandler.sharedInstance().getAnalyticsManager().logDailyPuzzleComplete(mPuzzle.identifier,
                    DailyPuzzleManager.sharedInstance().getDailyPuzzleCoinReward(),
                    incorrectCount,
                    hasIncreasedTier,
                    dolphinWordsAnswered);

            if (!isFinishing() && !mActivityHasBeenDestroyed) {
                // With popups queued, completion waits 900 ms plus 100 ms per letter of the last
                // word before continuing. Example: a 5-letter word waits 1400 ms. With an empty
                // queue the next level starts at once.
                if (!mPopupQueuer.isPopupQueueEmpty()) {
                    mPuzzleCompleteRunnable = new DailyPuzzleActionTask(this, 8);
                    stopAllPulseAnimations();
                    int delayTime = 900 + (characters.length() * 100);
                    mPuzzleCompleteHandler.postDelayed(mPuzzleCompleteRunnable, delayTime);
                } else {
                    handleNextLevel();
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only results for the storage permission request are handled. An empty grantResults (an interrupted
        // request) or a denial does nothing.
        if (requestCode == StoragePermissionHelper.REQUEST_WRITE_STORAGE) {
            if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // The stored share option is replayed after permission is granted.
                switch (mShareOption) {
                    case SharePuzzle:
                        shareButtonPressed();
                        break;
                    case ShareToTwitter:
                        twitterShareButtonPressed();
                        break;
                    case ShareToEndGame:
                        endGameShareButtonPressed();
                        break;
                    default:
                        Log.e("Share Error", "Share option not set!");
                        break;
                }
            }
        }
    }

    @Override
    public void onResume() {
        // After a level-complete interstitial or video that did present, its flag is reset and the
        // next level is posted after 500 ms. The interstitial is checked first. An existing
        // level-complete dialog gets this activity as its listener again. The quest level flag is
        // synced from the user before the button is updated.
        cancelKillAppTimerTask();
        sIsCreatedOrResumed = true;
        super.onResume();
        if (InterstitialManager.sharedInstance().hasShownInterstitialAdLevelComplete && !InterstitialManager.sharedInstance().didFailToPresentAd) {
            InterstitialManager.sharedInstance().hasShownInterstitialAdLevelComplete = false;
            mInterstitialResumeRunnable = new DailyPuzzleActionTask(this, 1);
            mInterstitialResumeHandler.postDelayed(mInterstitialResumeRunnable, 500);
        } else if (VideoAdManager.sharedInstance().hasShownVideoAdLevelComplete && !VideoAdManager.sharedInstance().didFailToPresentAd) {
            VideoAdManager.sharedInstance().hasShownVideoAdLevelComplete = false;
            mVideoAdResumeRunnable = new DailyPuzzleActionTask(this, 2);
            mVideoAdResumeHandler.postDelayed(mVideoAdResumeRunnable, 500);
        }

        LevelCompleteDialog levelCompleteDialog = (LevelCompleteDialog) getActiveDialog("DIALOG_LEVEL_COMPLETE");
        if (levelCompleteDialog != null) {
            levelCompleteDialog.listener = this;
        }

        if(!QuestManager.isLevelToShowQuestAttained()) {
            QuestManager.setIsLevelToShowQuestAttained(UserManager.sharedInstance().getHasAttainedLevelForQuests());
        }
        updateQuestButton();

        if (mTutorialManager != null) {
            mTutorialManager.resumeAnimations();
        }

        if(mRateMeManager != null) {
            mRateMeManager.onResume();
        }
    }

    /* Video ad methods */
    /*      START    */
    @Override
    public void onRewardUserForVideoAd(@NonNull VideoAd videoAd) {
        // Only level-complete rewards are handled here. hasWatchedVideoAd is consumed by whichever
        // of this and successfullyPlayedAd sees it first, so the next level is posted once, 500 ms
        // later.
        if (!isFinishing() && !mActivityHasBeenDestroyed && videoAd.videoAdSource.equals(VideoAd.VIDEOAD_SOURCE_LEVEL_COMPLETE_POPUP)) {
            super.onRewardUserForVideoAd(videoAd);
            if (VideoAdManager.sharedInstance().hasWatchedVideoAd) {
                VideoAdManager.sharedInstance().hasWatchedVideoAd = false;
                mSuccessfullyPlayedAdRunnable = new DailyPuzzleActionTask(this, 7);
                mSuccessfullyPlayedAdHandler.postDelayed(mSuccessfullyPlayedAdRunnable, 500);
            }
        }
    }
    /*      END      */
    /* Video ad methods */

    /* Save instance state */
    /* START */
    @Override
    public void onSaveInstanceState(@NonNull Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // The literal keys match the constants used to restore this state in onCreate.
        savedInstanceState.putBoolean("hasCheckedForPopups", hasStartedPopupChecks);
        savedInstanceState.putString("puzzleIdentifierForCurrentPuzzle", mPuzzleIdentifier);
    }
    /*    END    */
    /* Save instance state */

    public void onSecretWordFound() {
        // The first secret word ever found shows the secret words button, saves the flag and may
        // start its tutorial. When that tutorial takes over, the drop animation waits for the next
        // layout. Later finds animate at once. The quest notification is posted in every case.
        mSecretWordsProgressTracker.foundNewSecretWord();
        mSecretWordsFragment.updateSecretWordProgressText();
        if (!mSecretWordsProgressTracker.getHasFoundSecretWord()) {
            mSecretWordsFragment.getView().setVisibility(View.VISIBLE);
            mSecretWordsProgressTracker.setHasFoundSecretWord(true);
            mTutorialManager.startTutorialOnSecretWordFound();
            if (!mTutorialManager.isSecretWordTutorialActive()) {
                showSecretWordAnimation();
            } else {
                showSecretWordAnimationWhenViewcChange();
            }
        } else {
            showSecretWordAnimation();
        }
        QuestManager.postNotificationForQuestWithNotificationString("findSecretWords");
    }

    @Override
    public void onTapNext() {
        // Pending coins are consumed and saved before the daily reward flies from the screen
        // centre to the toolbar. The finish listener continues the flow.
        UserManager.sharedInstance().consumePendingCoins();
        UserManager.sharedInstance().saveUser();
        CoinAnimationFinishListener listener = new CoinAnimationFinishListener(this, 0);
        CoinAnimationManager.setCoinAnimationLstener(listener);
        int[] coinLayoutDimens = getCoinIconDimensionsFromCoinToolBar();
        CoinAnimationManager.animateCoinsToLayoutWithContextWithRewardWithSourceWithDestination(
                coinLayoutDimens[0],
                coinLayoutDimens[1],
                this,
                getConstraintLayout(),
                DailyPuzzleManager.sharedInstance().getDailyPuzzleCoinReward(),
                ScreenCenterGetter.getScreenCenter(this),
                mCoinToolbarFragment.getCoinViewCenter(),
                null);
    }

    @Override
    public void onTapPiggyBank(PiggyBankDialog dialog) {
        mPopupQueuer.switchDialogFragmentWithFirstOnQueue(dialog);
    }

    @Override
    public void onTapWatchAd() {
        VideoAdManager videoAdManager = VideoAdManager.sharedInstance();
        if (videoAdManager.isVideoAdAvailable()) {
            // Equals the daily coin reward, twice the reward minus the reward already given.
            // Example: a 25-coin reward gives a 25-coin video bonus. The flags make onResume post
            // the next level after the ad.
            int reward = 2 * DailyPuzzleManager.sharedInstance().getDailyPuzzleCoinReward() - DailyPuzzleManager.sharedInstance().getDailyPuzzleCoinReward();
            videoAdManager.setCoinAnimationPlayedBeforeTransition(true);
            videoAdManager.hasWatchedVideoAd = true;
            videoAdManager.hasShownVideoAdLevelComplete = true;
            videoAdManager.showVideoAdOnMainThread(this, VideoAd.VIDEOAD_SOURCE_LEVEL_COMPLETE_POPUP, reward, getScreenName());

        } else {
            // Without a video, the no-fill is logged and an alert shown, and the next level
            // follows when it closes.
            videoAdManager.logNoFill(VideoAd.VIDEOAD_SOURCE_LEVEL_COMPLETE_POPUP);
            showNoRvAlertAndHandleNextLevel();
        }
    }

    @Override
    public void onTiaraDialogDismissed(){

        handleNextLevel();
    }

    @Override
    public void onTiarasGiftRewardCompleteClick(){
        // Marked used before the loop, so a second click reveals nothing. One reveal of the gift's
        // type is made per hint in the gift.
        if(mTiarasGiftManager.isAlreadyUsed() == false){
            mTiarasGiftManager.setAlreadyUsed(true);
            for(int i = 0; i < mTiarasGiftManager.getHintAmount(); i++){
                revealHintUsingType(mTiarasGiftManager.getRevealtype());
            }
        }
    }

    public void pause() {
        // The pause menu opens only when the puzzle is not complete and no dialog is open.
        if (!mIsCurrentPuzzleCompleted && !isAnyDialogShowing()) {
            pauseDialogShown.set(true);
            PauseMenuDialog dialog = new PauseMenuDialog();
            dialog.setListener(this);
            dialog.setNotificationUpdateListener(this);
            mPopupQueuer.addPopupToQueue(dialog);
            mPopupQueuer.startQueuedPopup();
        }
    }

    @Override
    public void piggyBankButtonPressed() {
        // Ignored after completion or while a dialog is open. The analytics button name follows
        // the piggy bank state, defaulting to "piggy-bank-locked".
        if (!mIsCurrentPuzzleCompleted && !isAnyDialogShowing()) {
            String button_identifier = "piggy-bank-locked";
            switch (mPiggyBankManager.getStateForPiggyBank()) {
                case PIGGY_BANK_STATE_MINIMUM_UNLOCKED:
                    button_identifier = "piggy-bank-unlocked";
                    break;
                case PIGGY_BANK_STATE_MAXIMUM_UNLOCKED:
                    button_identifier = "piggy-bank-full";
                    break;
                default:
                    break;
            }
            mAnalyticsManager.logUiButtonPressed(button_identifier, "daily_puzzle_game_screen",mPuzzle.identifier);
            piggyBankDialogShown.set(true);
            PiggyBankDialog piggyBankDialog = new PiggyBankDialog();
            piggyBankDialog.setPiggyBankDialogListener(this);
            GameHandler.sharedInstance().getPiggyBankManager().setPiggyBankOpenSource(PiggyBankManager.PiggyBankOpenSource.PIGGY_BANK_OPEN_DAILY_PUZZLE_SCREEN_PIGGY_BANK_ICON);
            mPopupQueuer.addPopupToQueue(piggyBankDialog);
            mPopupQueuer.startQueuedPopup();
        }
    }

    @Override
    public void piggyBankDialogDismissed() {
        piggyBankDialogShown.set(false);
    }

    /**
     * Event Listeners
     */

    @Override
    public void questDialogClosed(int rewardAmount) {
        // Pending coins are consumed and saved when the quest dialog closes. A reward of 0 or more
        // is animated to the toolbar, including 0.
        questDialogShown.set(false);
        updateQuestButton();
        UserManager.sharedInstance().consumePendingCoins();
        UserManager.sharedInstance().saveUser();

        if (rewardAmount >= 0) {
            int[] coinSuzeSize = this.getCoinIconDimensionsFromCoinToolBar();
            CoinAnimationManager.animateCoinsToLayoutWithContextWithRewardWithSourceWithDestination(coinSuzeSize[0], coinSuzeSize[1], this, getConstraintLayout(), rewardAmount,
                    ScreenCenterGetter.getScreenCenter(this), mCoinToolbarFragment.getCoinViewCenter(),null);
        }
    }

    @Override
    public void removeListeners() {
        super.removeListeners();
        EagerEventDispatcher.removeListener(R.string.event_answer_letter, answerInputEventEventListener);
        EagerEventDispatcher.removeListener(R.string.event_setup_answer_box_event, mSetupAnswerBoxEventEventListener);
        EagerEventDispatcher.removeListener(R.string.event_puzzle_transition_in_complete, mPuzzleTransitionInCompleteEventEventListener);
        EagerEventDispatcher.removeListener(R.string.event_puzzle_transition_in_start, mPuzzleTransitionInStartEventEventListener);
    }

    /**
     * Public Methods
     **/

    @Override
    public void rewardCoinsForMoneyWord(int coinsReward)
    {
        // Replays of completed levels give no money-word coins. Otherwise coins are added and
        // saved before the animation.
        if (mLevelProgressTracker.isLevelCompleted(mPuzzle.identifier)) {
            return;
        }

        UserManager.sharedInstance().addUserCoins(coinsReward);
        UserManager.sharedInstance().saveUser();

        int[] coinSuzeSize = getCoinIconDimensionsFromCoinToolBar();
        CoinAnimationManager.animateCoinsToLayoutWithContextWithRewardWithSourceWithDestination(coinSuzeSize[0], coinSuzeSize[1], this, getConstraintLayout(), coinsReward,
                ScreenCenterGetter.getScreenCenter(this), mCoinToolbarFragment.getCoinViewCenter(),null);
        Log.e("Coin Count", UserManager.sharedInstance().getCoinCount() + "");
    }

    @Override
    public String screenName() {
        return "dailyPuzzleScreen";
    }

    @Override
    public void setListenerForWordBeachDialogFragment(@NonNull WordBeachPopup dialog) {
        switch (dialog.getPopupName()) {
            case "DIALOG_QUEST":
                ((QuestDialog)dialog).setQuestDialogListener(this);
                break;

            case "DIALOG_SECRET_WORDS":
                ((SecretWordsDialog)dialog).listener = this;
                break;

            case "DIALOG_TIARAS_GIFT_REWARD":
                ((TiarasGiftRewardDialog)dialog).setTiarasGiftRewardDialogListener(this);
                break;
            case "DIALOG_PIGGY_BANK":
                ((PiggyBankDialog)dialog).setPiggyBankDialogListener(this);
                break;
            case "DIALOG_PIGGY_BANK_INFO":
                ((PiggyBankInfoDialog)dialog).setPiggyBankInfoDialogListener(this);
                break;
            case "DIALOG_LEVEL_COMPLETE":
                ((LevelCompleteDialog)dialog).listener = this;
                break;

            case "DIALOG_RATE_US":
                ((RateUsDialog)dialog).setRateUsDialogListener(this);

                // Rate mode 3 must not show while a level complete popup is queued
                if(getRateUsMode() == 3 &&
                mPopupQueuer.containsPopupWithName("DIALOG_LEVEL_COMPLETE"))
                {
                    ((RateUsDialog)dialog).dismissPopup();
                }

                break;
            case "DIALOG_NO_RATING":
                if(mPopupQueuer.containsPopupWithName("DIALOG_LEVEL_COMPLETE"))
                {
                    ((NoRatingDialog)dialog).dismissPopup();
                }

                break;

            default:
                super.setListenerForWordBeachDialogFragment(dialog);
                break;
        }
    }

    public void setUpManagers() {
        // Fetches the shared managers and trackers from GameHandler. It must run before any code
        // that reads them.
        mPuzzleManager = GameHandler.sharedInstance().getPuzzleManager();
        mPuzzleProgressTracker = GameHandler.sharedInstance().getPuzzleProgressTracker();
        mPacksProgressTracker = GameHandler.sharedInstance().getPacksProgressTracker();
        mLevelProgressTracker = GameHandler.sharedInstance().getLevelProgressTracker();
        mSecretWordsProgressTracker = GameHandler.sharedInstance().getSecretWordsProgressTracker();
        mRateMeManager = GameHandler.sharedInstance().getRateMeManager();
        mPushNotificationPopupManager = GameHandler.sharedInstance().getPushNotificationPopupManager();
        mPiggyBankPopupManager = GameHandler.sharedInstance().getPiggyBankPopupManager();
        mPiggyBankManager = GameHandler.sharedInstance().getPiggyBankManager();
        mTiarasGiftManager = GameHandler.sharedInstance().getTiarasGiftManager();
    }

    /**
     * setUpPuzzleIdentifier picks the puzzle to play when the daily puzzle activity is started.
     * A picked challenge puzzle comes first; otherwise, based on the daily puzzle mode, the puzzle will
     * either be the daily puzzle or a random unsolved daily puzzle. Without a puzzle it returns to the title screen.
     */
    public boolean setUpPuzzleIdentifier(Bundle savedInstanceState) {
        DailyPuzzleManager.sharedInstance().checkResetCurrentPuzzle();
        LevelInfo currentPuzzle;
        if(ChallengePuzzleManager.getInstance().hasPickedChallengePuzzle()){
            currentPuzzle = ChallengePuzzleManager.getInstance().getPuzzle();
        }
        else if (DailyPuzzleManager.sharedInstance().getDailyPuzzleMode() == DailyPuzzleManager.DailyPuzzleMode.DAILY_PUZZLE_MODE_RANDOM) {
            currentPuzzle = DailyPuzzleManager.sharedInstance().getRandomUnsolvedDailyPuzzle();
        } else {
            currentPuzzle = DailyPuzzleManager.sharedInstance().getDailyPuzzleForTheDay();
        }
        if(currentPuzzle == null){
            Intent intent = new Intent(this, TitleActivity.class);
            startActivity(intent);
            finish();
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
            return false;
        } else {
            mPuzzleIdentifier = currentPuzzle.identifier;
            DailyPuzzleManager.sharedInstance().setCurrentDailyPuzzleIdentifier(mPuzzleIdentifier);
            return true;
        }
    }

    /**
     * Used by onCreate. It differs from setUpPuzzleIdentifier only in the non-random case, which
     * takes the puzzle for the selected date. With no puzzle, it opens the title screen, finishes
     * and returns false.
     */
    public boolean setUpPuzzleIdentifierBasedOnDeviceTime(Bundle savedInstanceState) {
        DailyPuzzleManager.sharedInstance().checkResetCurrentPuzzle();
        LevelInfo currentPuzzle;
        if(ChallengePuzzleManager.getInstance().hasPickedChallengePuzzle()){
            currentPuzzle = ChallengePuzzleManager.getInstance().getPuzzle();
        }
        else if (DailyPuzzleManager.sharedInstance().getDailyPuzzleMode() == DailyPuzzleManager.DailyPuzzleMode.DAILY_PUZZLE_MODE_RANDOM) {
            currentPuzzle = DailyPuzzleManager.sharedInstance().getRandomUnsolvedDailyPuzzle();
        } else {
            currentPuzzle = DailyPuzzleManager.sharedInstance().getDailyPuzzleFromSelectedDate();
        }
        if(currentPuzzle == null){
            Intent intent = new Intent(this, TitleActivity.class);
            startActivity(intent);
            finish();
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
            return false;
        } else {
            mPuzzleIdentifier = currentPuzzle.identifier;
            DailyPuzzleManager.sharedInstance().setCurrentDailyPuzzleIdentifier(mPuzzleIdentifier);
            return true;
        }
    }

    @Override
    public void setupButtonsForPurchasingGooglePromoExclusive() {
        // Refreshes the hint and location hint buttons after the promo purchase setup.
        super.setupButtonsForPurchasingGooglePromoExclusive();
        setupHintButton();
        setupRevealWithLocationHintButton();

    }

    public void setupHandlers()
    {
        mNextLevelHandler = new Handler();
        mPuzzleCompleteHandler = new Handler();
        mInterstitialResumeHandler = new Handler();
        mSuccessfullyPlayedAdHandler = new Handler();
        mVideoAdResumeHandler = new Handler();
    }

    @Override
    public void setupPulseAnimations(boolean hasRemovedShuffle) {

        // Runs only until the pulsing buttons are set up, so transition-in and onCreate cannot add
        // the buttons twice. The shuffle, share, back and quest views are cast to
        // SoundPlayingButton, so the layout must provide that type.
        if (mIsPulsingButtonsAlreadySetup) {
            return;
        }
        mPulsingButtons.add(hintsButton);
        mPulsingButtons.add(revealButton);
        mPulsingButtons.add(revealWithLocationButton);
        mPulsingButtons.add((SoundPlayingButton) shuffleButton);
        mPulsingButtons.add((SoundPlayingButton) sharebutton);
        mPulsingButtons.add((SoundPlayingButton) backButton);
        mPulsingButtons.add((SoundPlayingButton) mQuestButtonFragment.getQuestButton());
        mPulsingButtons.add(mSecretWordsFragment.getButton());

        super.setupPulseAnimations(hasRemovedShuffle);
    }

    @Override
    public void shouldOpenIAPStore() {
        // The store opens only while no next-level transition is running.
        if(!mIsHandlingNextLevelTransition) {
            mAnalyticsManager.logUiButtonPressed(
                    "IAP-button",
                    "daily_puzzle_game_screen",
                    mPuzzle.identifier);
            super.shouldOpenIAPStore();
        }
    }

    @Override
    public void pressedTurnOffAds(){
        // The location popup is closed before the banner cancel flow.
        if(isRevealWithLocationActive)
            closeRevealWithLocationSelectionPopup();
        mAnalyticsManager.logUiButtonPressed(
                "banner-ads-cancel-button",
                "daily_puzzle_game_screen",
                mPuzzle.identifier);
        super.pressedTurnOffAds();
        PopupLogger.logDailyGameViewPopup("banner_image", this.screenName());
    }

    @Override
    public void showInterstitialAd(String source)
    {
        // The opening source is recorded before the superclass shows the ad.
        interstitialAdSource = source; // track what is opening the ad source
        super.showInterstitialAd(source);
    }

    @Override
    public void showBannerAdFragmentInMainThread() {

        super.showBannerAdFragmentInMainThread();

        // Pulse positions are recalculated after the banner changes the layout.
        PulseAnimationManager.sharedInstance().resetPulseAnimatorPositions(getConstraintLayout(), mPulsingButtons, true);
    }

    @Override
    public void showRegisterNotificationPopupFromQuest() {

        // The notification popup is queued only while local notifications are disabled.
        if(!GameHandler.sharedInstance().getlocalNotificationsManager().isLocalNotificationsEnabled()) {
            PushNotificationDialog dialog = new PushNotificationDialog();
            dialog.setNotificationUpdateListener(this);
            mPopupQueuer.addPopupToQueue(dialog);
            mPopupQueuer.startQueuedPopup();
        }
    }

    @Override
    public void showRateMePopupFromQuest() {
        // The rate-us dialog replaces the first dialog in the queue.
        RateUsDialog rateUsPopup = mRateMeManager.getRateUsPopup();
        rateUsPopup.setRateUsDialogListener(this);
        mPopupQueuer.switchDialogFragmentWithFirstOnQueue(rateUsPopup);
    }

    @Override
    public void showPauseMenuDialog() {
        // The pause menu is blocked after completion. The tap is logged before the superclass
        // opens it.
        if (mIsCurrentPuzzleCompleted) {
            return;
        }

        mAnalyticsManager.logUiButtonPressed(
                "settings-button",
                "daily_puzzle_game_screen", mPuzzle.identifier);
        super.showPauseMenuDialog();
    }

    @Override
    public void secretWordButtonClicked() {
        showSecretWordsPopup();
    }

    public void showSecretWordsPopup() {

        // Ignored after completion or while a dialog is open. An active secret word tutorial is
        // completed when the dialog opens.
        if (mIsCurrentPuzzleCompleted || isAnyDialogShowing()) {
            return;
        }

        mAnalyticsManager.logUiButtonPressed(
                "secret-words-button",
                "daily_puzzle_game_screen",
                mPuzzle.identifier);

        secretWordsDialogShown.set(true);

        if(mTutorialManager.isSecretWordTutorialActive()){
            mTutorialManager.onSmoothieOpen();
            mTutorialManager.completeSecretWordTutorial();
        }

        SecretWordsDialog secretWordsDialog = new SecretWordsDialog();
        secretWordsDialog.setPuzzleIdentifier(mPuzzle.identifier);
        secretWordsDialog.setIsInDailyPuzzle(true);
        secretWordsDialog.listener = this;

        mPopupQueuer.addPopupToQueue(secretWordsDialog);
        mPopupQueuer.startQueuedPopup();
    }

    @Override
    public void pressedPiggyBankInfoButton() {
        // Guarded by its flag. The info dialog replaces the first dialog in the queue.
        if(piggyBankInfoDialogShown.get())
            return;

        PiggyBankInfoDialog piggyBankInfoDialog = new PiggyBankInfoDialog();
        piggyBankInfoDialog.setPiggyBankInfoDialogListener(this);

        mPopupQueuer.switchDialogFragmentWithFirstOnQueue(piggyBankInfoDialog);
        piggyBankInfoDialogShown.set(true);

    }

    @Override
    public void pressedPiggyBankBuyButton() {
        StoreManager.sharedInstance().buy("com.alvolor.wordxbeachandroid.piggybank.p4", this);
    }

    public void releasePuzzleBackground(){
        ImageViewHelper.releaseViewBitmap(findViewById(R.id.puzzleScreenView));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_dailypuzzle_updated;
    }

    public void showSlidingNotification(SlidingNotificationType slidingNotificationType, int numberOfFlares)
    {
        // Any notification arriving while one is animating, or a null type, is dropped.
        // FLARE_ATTEMPTS text is prefixed with the count. Two types insert a no-sign image at the
        // "[@]" marker.
        if (mIsSlidingNotificationTextViewAnimating || slidingNotificationType == null) {
            return;
        }

        String notificationString;
        if (slidingNotificationType == SlidingNotificationType.FLARE_ATTEMPTS){
            notificationString = String.valueOf(numberOfFlares) + " " +
                     StringResourceHelper.getString(slidingNotificationType.getTextID());
            mSlidingNotificationTextView.setText(notificationString);
        } else {
            mSlidingNotificationTextView.setLocalizedText(slidingNotificationType.getTextID());
        }

        if (slidingNotificationType == SlidingNotificationType.NO_TWO_LETTER || slidingNotificationType == SlidingNotificationType.THREE_LETTER) {
            mSlidingNotificationTextView.setImage(R.drawable.no_sign, "[@]", 20, 20);
        }

        mSlidingNotificationTextView.setVisibility(View.VISIBLE);
        mSlidingNotificationTextView.bringToFront();
        // The slide distance is the view's height. Example: 60 px moves down to +60 over 400 ms,
        // waits, then moves to -60 from 1.1 s over 1.5 s.
        final float slideDistance = mSlidingNotificationTextView.getBottom() - mSlidingNotificationTextView.getTop();

        if (isAnimationDisabledForDevice) {
            // With animations disabled, the view jumps down and returns to -slideDistance after
            // 1.5 s. This path does not set the animating flag, but its runnable clears it.
            mSlidingNotificationTextView.setTranslationY(slideDistance);
            mSlidingNotificationTextView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    DailyPuzzleActivityUpdated.clearSlidingNotificationAnimating(DailyPuzzleActivityUpdated.this);
                    DailyPuzzleActivityUpdated.getSlidingNotificationTextView(DailyPuzzleActivityUpdated.this).setTranslationY(-slideDistance);
                }
            }, 1500);
        } else {
            // Both animators target translationY and are played together. The up animator's start
            // delay makes it start from wherever the down animator left the view.
            mSlidingNotificationTextViewDownAnimator = ObjectAnimator.ofFloat(mSlidingNotificationTextView, "translationY", slideDistance);
            mSlidingNotificationTextViewDownAnimator.setDuration(400);
            mSlidingNotificationTextViewUpAnimator = ObjectAnimator.ofFloat(mSlidingNotificationTextView, "translationY", -slideDistance);
            mSlidingNotificationTextViewUpAnimator.setStartDelay(1100);
            mSlidingNotificationTextViewUpAnimator.setDuration(1500);

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(mSlidingNotificationTextViewDownAnimator, mSlidingNotificationTextViewUpAnimator);
            mIsSlidingNotificationTextViewAnimating = true;
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    DailyPuzzleActivityUpdated.clearSlidingNotificationAnimating(DailyPuzzleActivityUpdated.this);
                }
            });
            animatorSet.start();
        }
    }

    public void showWinPopup() {
        // Queues a level-complete dialog with this activity as listener and starts the queue.
        LevelCompleteDialog levelCompleteDialog = new LevelCompleteDialog();
        levelCompleteDialog.listener = this;
        mPopupQueuer.addPopupToQueue(levelCompleteDialog);
        mPopupQueuer.startQueuedPopup();
    }

    public void shuffleButtonPressed() {
        // Ignored after completion. The shuffle animates unless animations are disabled. An
        // active, unfinished shuffle-and-hints tutorial is completed, otherwise the shuffle is
        // logged when enabled.
        if (!(mIsCurrentPuzzleCompleted)) {
            mAnalyticsManager.logUiButtonPressed("shuffle-button", "daily_puzzle_game_screen", mPuzzle.identifier);

            letterDishFragment.letterDishManager.shuffleLetterViews(isAnimationDisabledForDevice ? false : true);

            if ((mTutorialManager.isShuffleAndHintsTutorialActive()) && (!mTutorialManager.isShuffleAndHintsTutorialCompleted())) {
                mTutorialManager.onShuffleUse();
                mTutorialManager.completeTutorial();
            } else {
                if (mAnalyticsManager.isLogShuffleEnabled()) {
                    mAnalyticsManager.logShuffle(mPuzzle.identifier);
                }
            }
        }
    }

    @Override
    public void successfullyPlayedAd(@Nullable VideoAd videoAd) {
        // The next level is posted 500 ms after a level-complete video only when hasWatchedVideoAd
        // is still set, which keeps it from double-posting with onRewardUserForVideoAd.
        super.successfullyPlayedAd(videoAd);

        if (videoAd != null && !isFinishing() && !mActivityHasBeenDestroyed) {
            if (videoAd.videoAdSource.equals(VideoAd.VIDEOAD_SOURCE_LEVEL_COMPLETE_POPUP)) {
                VideoAdManager videoAdManager = VideoAdManager.sharedInstance();

                if (videoAdManager.hasWatchedVideoAd) {
                    videoAdManager.hasWatchedVideoAd = false;

                    mSuccessfullyPlayedAdRunnable = new DailyPuzzleActionTask(DailyPuzzleActivityUpdated.this, 4);
                    mSuccessfullyPlayedAdHandler.postDelayed(mSuccessfullyPlayedAdRunnable, 500L);
                }
            }
        }
    }

    /**
     * For a correct word not found before: a secret word updates secret progress, any other word
     * notifies quests, and then the answer is unlocked and revealed. A correct word already found
     * shakes its row. Incorrect words change nothing here.
     */
    public void updatePuzzleProgress(Answer answer, AnswerState answerState) {

        if (answerState.isCorrect) {
            if (!(answerState.isUnlocked)) {
                // answer was not unlocked
                if (answerState.isSecret) {
                    // We have found a secret answer
                    onSecretWordFound();
                    GameHandler.sharedInstance().getAnalyticsManager().logSmoothieAdd(answer.answerString);
                } else {
                    //Check If have any quest active based on posted notification QuestManager should be monitoring
                    QuestManager.postNotificationForSpelledWord(answerState.answerString);
                }

                answer.unlock();

                answerBoxFragment.revealAnswer(answer, !isAnimationDisabledForDevice, mLevelProgressTracker.isLevelCompleted(mPuzzle.identifier));
            } else {
                if (!(this.isAnimationDisabledForDevice)) {
                    answerBoxFragment.shakeAnswer(answer);
                }
            }
        }
    }

    public void updateQuestButton() {
        // The quest button is refreshed only once the quest level has been reached.
        if (QuestManager.isLevelToShowQuestAttained()){
            mQuestButtonFragment.updateQuestButton(QuestManager.hasCompletedQuestAndRewardNotYetClaimed());
        }
    }

    /**
     * Builds the win dialog from the completion state and the daily rewards without queueing it.
     */
    public LevelCompleteDialog winPopup(int swineFlyerPointsGained) {
        LevelCompleteDialog winPopupDialog = new LevelCompleteDialog();
        winPopupDialog.setIsPuzzleCompleted(mCurrentPuzzlePreviousCompletionStatus);
        winPopupDialog.setIsPacksCompleted(packHasPreviouslyBeenFinished);
        winPopupDialog.setIsLastLevelForPacks(mDidFinishLastLevelInPack);
        winPopupDialog.setFlyerPointsToAdd(DailyPuzzleManager.sharedInstance().getDailyPuzzleFlyerPoints());
        winPopupDialog.setDailyReward(DailyPuzzleManager.sharedInstance().getDailyPuzzleCoinReward());
        winPopupDialog.setUserRankedUp(userRankedUp);
        winPopupDialog.listener = this;

        return winPopupDialog;
    }

    /**
     * The hint button and the location button share one state, both depending on whether any
     * answer can take a hint. Pulses stop on disable only while transitions are enabled. The
     * reveal-item button and the notification availability are refreshed afterwards.
     */
    private void refreshHintsButtonStatus(RefreshHintButtonsSource source) {

        mHintsManager.createAnswerDictionary();
        if (mHintsManager.getAnswerToUnlockHint() == null) {
            mHintButtonFragment.getView().setAlpha(0.5f);
            mHintButtonFragment.getView().setEnabled(false);
            hintsButton.setEnabled(false);
            if (mTransitionManager != null) {
                mTransitionManager.startDisableTransitionOutToView(R.string.hint_transition_view, source);
                hintsButton.stopPulseAnimation();
            }

            if (isRevealWithLocationButtonEnabled()) {
                mRevealWithLocationButtonFragment.getView().setAlpha(0.5f);
                mRevealWithLocationButtonFragment.getView().setEnabled(false);
                revealWithLocationButton.setEnabled(false);
                if (mTransitionManager != null) {
                    mTransitionManager.startDisableTransitionOutToView(R.string.reveal_with_location_transition_view, source);
                    revealWithLocationButton.stopPulseAnimation();
                }
            }
        } else {
            mHintButtonFragment.getView().setAlpha(1f);
            mHintButtonFragment.getView().setEnabled(true);
            hintsButton.setEnabled(true);
            if (mTransitionManager != null) {
                mTransitionManager.startEnableTransitionInToView(R.string.hint_transition_view, source);
            }

            if (isRevealWithLocationButtonEnabled()) {
                mRevealWithLocationButtonFragment.getView().setAlpha(1f);
                mRevealWithLocationButtonFragment.getView().setEnabled(true);
                revealWithLocationButton.setEnabled(true);
                if (mTransitionManager != null) {
                    mTransitionManager.startEnableTransitionInToView(R.string.reveal_with_location_transition_view, source);
                }
            }
        }

        refreshMegahintButtonStatus(source);
        updateHintsAvailability();
    }

    /**
     * The letter is unlocked on the answer, and progress is saved for every answer that shares its
     * letter box, so crossing words stay in sync. Words fully revealed by hints are then handled.
     */
    private void unlockHintForAnswer(Answer answerToUnlock, int hintIndex, boolean didMegaHint, boolean shouldSetupDolphin) {
        if (didMegaHint) {
            answerBoxFragment.revealHintForAnswer(answerToUnlock, hintIndex);
        }

        mHintUsageTracker.trackHintUsage(mPuzzle.identifier);

        answerToUnlock.unlockLetterByHintAtIndex(hintIndex);

        LetterBoxView unlockedLetter = answerBoxFragment.getLetterBoxView(answerToUnlock, hintIndex);

        if (unlockedLetter != null) {
            Map<Answer, Integer> indexMap = unlockedLetter.getIndexMap();
            for (Map.Entry<Answer, Integer> entry : indexMap.entrySet()) {
                Answer hintAnswer = entry.getKey();
                mPuzzleProgressTracker.updatePuzzleProgress(mPuzzle, hintAnswer);
            }
        }
        checkWordsCompletedWithHints();

        if (shouldSetupDolphin) {
            setupDolphinWord(false, null);
        }
    }

    /**
     * The reveal-item button reveals up to 5 boxes and refreshes dolphin icons. hintPosition is
     * passed on as the price.
     */
    private void useRevealItem(int hintPosition) {
        useRevealItem(hintPosition, 5, true, false);
    }

    @Override
    public void cheatAddFlyerPoints(int points) {

    }

    @Override
    public void cheatSetFlyerPoints(int points) {

    }

    @Override
    public void cheatFlare(int numberOfFlares) {

    }

    @Override
    public void cheatShowWordSearchSlidingNotification() {
    }

    @Override
    public void cheatShowEndGamePopup() {

    }

    @Override
    public void didRequestForFlareSetup() {
    }

    public void shareButtonPressed() {

    }

    @Override
    public void tournamentRewardCollected() {
    }

    @Override
    public void tournamentPendingRewardCollected(String rewardDate, int coinsAmount) {
    }

    private void setupNextLevel() {
    }

    private void endGameShareButtonPressed() {

    }

    private void twitterShareButtonPressed() {
    }

    private void showPuzzleScreenshot() {
    }
}
