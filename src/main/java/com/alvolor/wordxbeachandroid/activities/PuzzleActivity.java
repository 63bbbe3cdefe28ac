/*
 * Runs the level screen as one long-lived activity that plays level after level in place. onCreate
 * looks up the shared managers, fragments and views and builds the level model with setupPuzzle;
 * onAttachedToWindow then loads the saved progress with loadPuzzle and starts the level with
 * startPuzzle. Each formed word arrives through the answer-letter event in didFinishFormingWord,
 * which records progress and calls onPuzzleComplete once every answer is found; that method banks
 * the level, queues the end-of-level popups and shows the win popup, whose Next button leads
 * through handleNextLevel to goToNextLevel. goToNextLevel either rebuilds the screen for the next
 * level of the pack, clearing the per-level flags in resetBooleans, or leaves for the island
 * select screen. The hint buttons spend a stocked boost before coins, and the public static
 * methods are the entry points through which separate listener and runnable classes call back into
 * a given activity.
 */
package com.alvolor.wordxbeachandroid.activities;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
import androidx.constraintlayout.widget.Group;

import com.alvolor.helpchatter.AlertClickListener;
import com.alvolor.helpchatter.DeferredCall;
import com.alvolor.helpchatter.DialogClickDispatcher;
import com.alvolor.helpchatter.DispatchRunnable2;
import com.alvolor.helpchatter.MultiTaskRunnable2;
import com.alvolor.helpchatter.PuzzleActivityCancelListener;
import com.alvolor.helpchatter.PuzzleActivityListener;
import com.alvolor.helpchatter.PuzzleClickListener;
import com.alvolor.helpchatter.PuzzleDialogClickListener;
import com.alvolor.helpchatter.PuzzleEventListener;
import com.alvolor.helpchatter.PuzzleTouchListener;
import com.alvolor.sharedlibs.event.EagerEventDispatcher;
import com.alvolor.sharedlibs.event.EventListener;
import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.ads.interstitial.InterstitialManager;
import com.alvolor.wordxbeachandroid.ads.rewardedvideo.VideoAdManager;
import com.alvolor.wordxbeachandroid.customviews.KATextView;
import com.alvolor.wordxbeachandroid.customviews.LetterBoxView;
import com.alvolor.wordxbeachandroid.dialogs.BeachUnlockDialog;
import com.alvolor.wordxbeachandroid.dialogs.FlareIAPStoreDialog;
import com.alvolor.wordxbeachandroid.dialogs.GameCompleteDialog;
import com.alvolor.wordxbeachandroid.dialogs.GooglePlayExclusiveDialog;
import com.alvolor.wordxbeachandroid.dialogs.LevelCompleteDialog;
import com.alvolor.wordxbeachandroid.dialogs.NewUpdateDialog;
import com.alvolor.wordxbeachandroid.dialogs.NoAdDialog;
import com.alvolor.wordxbeachandroid.dialogs.NoTwoLetterDialog;
import com.alvolor.wordxbeachandroid.dialogs.NoRatingDialog;
import com.alvolor.wordxbeachandroid.dialogs.PiggyBankDialog;
import com.alvolor.wordxbeachandroid.dialogs.PiggyBankInfoDialog;
import com.alvolor.wordxbeachandroid.dialogs.PushNotificationDialog;
import com.alvolor.wordxbeachandroid.dialogs.QuestDialog;
import com.alvolor.wordxbeachandroid.dialogs.RateUsDialog;
import com.alvolor.wordxbeachandroid.dialogs.SecretWordsDialog;
import com.alvolor.wordxbeachandroid.dialogs.ShareDialog;
import com.alvolor.wordxbeachandroid.dialogs.StartingRewardDialog;
import com.alvolor.wordxbeachandroid.dialogs.ThankYouWatchAdDialog;
import com.alvolor.wordxbeachandroid.dialogs.TiarasGiftDialog;
import com.alvolor.wordxbeachandroid.dialogs.TiarasGiftRewardDialog;
import com.alvolor.wordxbeachandroid.dialogs.TimeLimitedIAPPopup;
import com.alvolor.wordxbeachandroid.dialogs.TournamentPictureRewardDialog;
import com.alvolor.wordxbeachandroid.dialogs.TournamentRewardDialog;
import com.alvolor.wordxbeachandroid.dialogs.WordFoundProgressionDialog;
import com.alvolor.wordxbeachandroid.dialogs.TournamentWarningDialog;
import com.alvolor.wordxbeachandroid.enums.BoostType;
import com.alvolor.wordxbeachandroid.enums.PuzzleStartState;
import com.alvolor.wordxbeachandroid.enums.PuzzleTransitionInType;
import com.alvolor.wordxbeachandroid.enums.PuzzleTransitionOutType;
import com.alvolor.wordxbeachandroid.enums.RefreshHintButtonsSource;
import com.alvolor.wordxbeachandroid.enums.SlidingNotificationType;
import com.alvolor.wordxbeachandroid.enums.TiarasGiftRevealType;
import com.alvolor.wordxbeachandroid.enums.TiarasGiftTier;
import com.alvolor.wordxbeachandroid.fragments.AnswerBoxFragment;
import com.alvolor.wordxbeachandroid.fragments.CheatFragment;
import com.alvolor.wordxbeachandroid.fragments.CurrentLetterInputFragment;
import com.alvolor.wordxbeachandroid.fragments.DiamondBarFragment;
import com.alvolor.wordxbeachandroid.fragments.FlareButtonFragment;
import com.alvolor.wordxbeachandroid.fragments.HintButtonFragment;
import com.alvolor.wordxbeachandroid.fragments.LetterDishFragment;
import com.alvolor.wordxbeachandroid.fragments.PiggyBankFragment;
import com.alvolor.wordxbeachandroid.fragments.QuestButtonFragment;
import com.alvolor.wordxbeachandroid.fragments.RevealButtonFragment;
import com.alvolor.wordxbeachandroid.fragments.RevealWithLocationButtonFragment;
import com.alvolor.wordxbeachandroid.fragments.SecretWordsFragment;
import com.alvolor.wordxbeachandroid.fragments.SuccessMessageFragment;
import com.alvolor.wordxbeachandroid.fragments.WordSearchSlidingNotificationLetterFragment;
import com.alvolor.sharedlibs.android.lib.appinfo.AppInfo;
import com.alvolor.sharedlibs.core.EagerServerTimeHandler;
import com.alvolor.wordxbeachandroid.helpers.ButtonHitBoxSizeManager;
import com.alvolor.wordxbeachandroid.helpers.FlareAnimationHelper;
import com.alvolor.wordxbeachandroid.helpers.GameCompleteImageHelper;
import com.alvolor.wordxbeachandroid.helpers.ImageViewHelper;
import com.alvolor.wordxbeachandroid.helpers.KABoolean;
import com.alvolor.wordxbeachandroid.helpers.KWBTimer;
import com.alvolor.wordxbeachandroid.helpers.MenuTransitionHandler;
import com.alvolor.wordxbeachandroid.helpers.ScreenCenterGetter;
import com.alvolor.wordxbeachandroid.helpers.StringResourceHelper;
import com.alvolor.wordxbeachandroid.interfaces.MoneyWordInputListener;
import com.alvolor.wordxbeachandroid.managers.CoinAnimationManager;
import com.alvolor.wordxbeachandroid.managers.DailyPuzzleCollectionManager;
import com.alvolor.wordxbeachandroid.managers.DailyPuzzleManager;
import com.alvolor.wordxbeachandroid.managers.DailyPuzzleRewardsManager;
import com.alvolor.wordxbeachandroid.managers.FeatureManager;
import com.alvolor.wordxbeachandroid.managers.GameCompleteManager;
import com.alvolor.wordxbeachandroid.managers.FlareManager;
import com.alvolor.wordxbeachandroid.managers.HintsManager;
import com.alvolor.wordxbeachandroid.managers.MetricsConstants;
import com.alvolor.wordxbeachandroid.managers.NoAdsManager;
import com.alvolor.wordxbeachandroid.managers.PendingCoinsRewardManager;
import com.alvolor.wordxbeachandroid.managers.PiggyBankManager;
import com.alvolor.wordxbeachandroid.managers.PiggyBankPopupManager;
import com.alvolor.wordxbeachandroid.managers.PuzzleManager;
import com.alvolor.wordxbeachandroid.managers.PuzzleTransitionManager;
import com.alvolor.wordxbeachandroid.managers.RateMeManager;
import com.alvolor.wordxbeachandroid.managers.SlidingNotificationManager;
import com.alvolor.wordxbeachandroid.managers.StockManager;
import com.alvolor.wordxbeachandroid.managers.StoreManager;
import com.alvolor.wordxbeachandroid.managers.TiarasGiftManager;
import com.alvolor.wordxbeachandroid.managers.TimeLimitedIAPPopupManager;
import com.alvolor.wordxbeachandroid.managers.UserManager;
import com.alvolor.wordxbeachandroid.managers.WordSearchManager;
import com.alvolor.wordxbeachandroid.managers.localnotification.LocalNotificationActionReceiverInterface;
import com.alvolor.wordxbeachandroid.managers.localnotification.LocalNotificationHandler;
import com.alvolor.wordxbeachandroid.managers.localnotification.LocalNotificationsManager;
import com.alvolor.wordxbeachandroid.managers.localnotification.LocalNotificationsMangerDatasourceInterface;
import com.alvolor.wordxbeachandroid.managers.tournament.TournamentEventManager;
import com.alvolor.wordxbeachandroid.managers.tournament.TournamentPictureRewardManager;
import com.alvolor.wordxbeachandroid.managers.tutorials.TutorialManager;
import com.alvolor.wordxbeachandroid.models.HintUsageTracker;
import com.alvolor.wordxbeachandroid.ads.interstitial.models.InterstitialAd;
import com.alvolor.wordxbeachandroid.ads.rewardedvideo.models.VideoAd;
import com.alvolor.wordxbeachandroid.models.answers.Answer;
import com.alvolor.wordxbeachandroid.models.answers.AnswerArray;
import com.alvolor.wordxbeachandroid.models.answers.AnswerState;
import com.alvolor.wordxbeachandroid.models.events.AnswerInputEvent;
import com.alvolor.wordxbeachandroid.models.events.AnswerStateEvent;
import com.alvolor.wordxbeachandroid.models.events.DimBackgroundEvent;
import com.alvolor.wordxbeachandroid.models.events.FlareLetterRevealedEvent;
import com.alvolor.wordxbeachandroid.models.events.PuzzleCompleteEvent;
import com.alvolor.wordxbeachandroid.models.events.PuzzleTransitionInStartEvent;
import com.alvolor.wordxbeachandroid.models.events.RedeemCreditsHintReceivedEvent;
import com.alvolor.wordxbeachandroid.models.events.SetupFlareMoneyWord;
import com.alvolor.wordxbeachandroid.models.flyerprogression.FlyerProgressionManager;
import com.alvolor.wordxbeachandroid.models.letters.LetterArray;
import com.alvolor.wordxbeachandroid.models.island.IslandInfo;
import com.alvolor.wordxbeachandroid.models.levels.LevelInfo;
import com.alvolor.wordxbeachandroid.models.levels.LevelProgressTracker;
import com.alvolor.wordxbeachandroid.models.packs.PackInfo;
import com.alvolor.wordxbeachandroid.models.packs.PacksProgressTracker;
import com.alvolor.wordxbeachandroid.models.packs.PuzzleGridColor;
import com.alvolor.wordxbeachandroid.models.puzzle.IntroTutorialPuzzleProvider;
import com.alvolor.wordxbeachandroid.models.puzzle.Puzzle;
import com.alvolor.wordxbeachandroid.models.puzzle.PuzzleAnswerChecker;
import com.alvolor.wordxbeachandroid.factory.PuzzleFactory;
import com.alvolor.wordxbeachandroid.models.puzzle.PuzzleProgress;
import com.alvolor.wordxbeachandroid.models.puzzle.PuzzleProgressTracker;
import com.alvolor.wordxbeachandroid.models.quest.Quest;
import com.alvolor.wordxbeachandroid.models.secretwords.SecretWordsProgressTracker;
import com.alvolor.wordxbeachandroid.models.ShareItem;
import com.alvolor.wordxbeachandroid.models.tutorial.TutorialInfo;
import com.alvolor.wordxbeachandroid.models.wordsearch.WordSearchItem;
import com.alvolor.wordxbeachandroid.systems.quest.QuestManager;
import com.alvolor.wordxbeachandroid.systems.sound.SoundManager;
import com.alvolor.wordxbeachandroid.ui.SoundPlayingButton;
import com.alvolor.wordxbeachandroid.ui.alertview.WordBeachAlertView;
import com.alvolor.wordxbeachandroid.dialogs.WordBeachPopup;

import org.json.JSONException;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The level screen: the level of a pack is played by swiping the letters of the dish until every
 * answer is found, then the level complete popup leads to the next level of the pack, or to the
 * island select screen when the pack is done. Started by the splash (intro level "1"), title,
 * island select and level list screens with the extras "intentPuzzleIdentifier" and
 * R.string.puzzle_transition_in_type; without an identifier the current level of the progress
 * tracker is played. DailyPuzzleActivityUpdated is the daily variant of the same screen.
 */
public class PuzzleActivity extends WordBeachActivity implements LevelCompleteDialog.LevelCompleteDialogListener,
        SecretWordsDialog.SecretWordsDialogListener, LocalNotificationsMangerDatasourceInterface, LocalNotificationActionReceiverInterface, InterstitialManager.InterstitialManagerListener,
        CheatFragment.CheatsListener, TutorialManager.TutorialManagerDataSource, TutorialManager.TutorialManagerListener, MoneyWordInputListener,
        AnswerBoxFragment.AnswerBoxFragmentListener, QuestButtonFragment.QuestButtonListener, QuestDialog.QuestDialogListener,
        QuestManager.QuestManagerListener, SecretWordsFragment.SecretWordsFragmentListener, PiggyBankFragment.PiggyBankFragmentListener,
        PiggyBankDialog.PiggyBankDialogListener, PiggyBankInfoDialog.PiggyBankInfoDialogListener, RateMeManager.RateMeManagerListener,
        RateUsDialog.RateUsDialogListener, FlareButtonFragment.FlareButtonListener, FlareIAPStoreDialog.FlareIAPStoreDialogListener,
        ShareDialog.ShareDialogListener, StartingRewardDialog.StartingRewardDialogListener, GameCompleteDialog.GameCompleteDialogListener,
        GameCompleteManager.GameCompleteManagerListener, NoAdDialog.NoAdDialogListener, ThankYouWatchAdDialog.ThankYouWatchAdDialogListener,
        TiarasGiftRewardDialog.TiarasGiftRewardDialogListener, TournamentWarningDialog.TournamentWarningDialogListener {

    //region Constants
    public static final String INTENT_PUZZLE_IDENTIFIER_KEY = "intentPuzzleIdentifier";
    /**
     * Returned by screenName() and passed to every TutorialManager this screen creates, so the
     * tutorials built in loadPuzzle are tied to this screen.
     */
    private static final String SCREEN_NAME = "gameScreen";
    /**
     * Screen name sent with every logUiButtonPressed call made from this class, for the back,
     * share, shuffle, hint, settings and store buttons.
     */
    private static final String LOGGING_SCREEN_NAME = "game_screen";
    /**
     * Puzzle type sent with the hint, reveal, reveal-with-location and flare analytics events, so
     * these can be told apart from the same events sent by the daily variant of this screen.
     */
    private static final String PUZZLE_TYPE = "Puzzle";
    /**
     * Bundle key under which onSaveInstanceState stores the level being played;
     * setUpPuzzleIdentifier reads it before the intent extra, so a recreated activity resumes the
     * level it was on and not the one it was first started with.
     */
    private static final String PUZZLE_IDENTIFIER_FOR_CURRENT_PUZZLE_KEY = "puzzleIdentifierForCurrentPuzzle";
    /**
     * Bundle key that carries hasStartedPopupChecks across recreation, so the starting reward
     * popup that onCreate queues is not queued a second time after a rotation or process restore.
     */
    private static final String CHECKED_FOR_POPUPS_KEY = "hasCheckedForPopups";
    /**
     * The text sizes below are applied with TypedValue.COMPLEX_UNIT_PX, so each is a raw pixel
     * count, not a scaled sp value: 16 stays 16 pixels on every screen density.
     */
    private static final int LEVEL_INFO_TEXT_SIZE = 16;
    /**
     * Pixel size of the label on the close button of the mini dialogue, set once in onCreate.
     */
    private static final int MINI_DIALOGUE_CLOSE_BUTTON_TEXT_SIZE = 24;
    /**
     * Pixel size of the mini dialogue text while the reveal-with-location selection is open; set
     * each time the popup opens because the tutorials share that same text view.
     */
    private static final int REVEAL_WITH_LOCATION_DIALOGUE_TEXT_SIZE = 20;
    /**
     * Pixel size of the sliding notification text, set once in onCreate.
     */
    private static final int SLIDING_NOTIFICATION_TEXT_SIZE = 20;
    //endregion

    //region Fields
    private static PuzzleActivity instance;

    /**
     * Identifier of the level on screen. Set from the saved state, intent or progress tracker in
     * onCreate, replaced by setupPuzzleScreenForLevel when the next level loads in place, and
     * saved again in onSaveInstanceState.
     */
    protected String mPuzzleIdentifier;
    /**
     * The level model. setupPuzzle builds it from the config map, and loadPuzzle may replace it
     * with a copy that carries saved progress, so other fields must be re-read from it after
     * loadPuzzle runs.
     */
    protected Puzzle mPuzzle;
    /**
     * The answers of mPuzzle. loadPuzzle reassigns it whenever mPuzzle is replaced, and the same
     * array is handed to mHintsManager, so hint lookups and progress both see one set of answers.
     */
    protected AnswerArray mAnswers;
    /**
     * Rebuilt in loadPuzzle every time mAnswers changes; a stale checker would judge words against
     * the answers of the previous level or of the pre-progress copy.
     */
    protected PuzzleAnswerChecker mPuzzleAnswerChecker;
    /**
     * Shared tracker of hint usage; each revealed hint letter records the level identifier in it.
     */
    protected HintUsageTracker mHintUsageTracker;
    /**
     * True from onPuzzleComplete until resetBooleans. While set, the shuffle, hint, reveal, share,
     * secret words, quest, piggy bank, flare and pause buttons all return early.
     */
    protected boolean mIsCurrentPuzzleCompleted;
    /**
     * Set in onPuzzleComplete when there is no next level or the next level belongs to another
     * pack. It picks the island select transition out and sends goToNextLevel to the island select
     * screen instead of loading in place.
     */
    protected boolean mDidFinishLastLevelInPack;
    /**
     * Guard set by runNextLevelTransition so the level is left only once even if several paths (ad
     * finished, ad failed, alert closed, popups closed) call handleNextLevel; resetBooleans clears
     * it for the next level.
     */
    protected boolean mIsHandlingNextLevelTransition;
    /**
     * Created again for each level in loadPuzzle, so tutorial state never carries over from one
     * level to the next.
     */
    protected TutorialManager mTutorialManager;
    /**
     * Shared hints manager from GameHandler; loadPuzzle points its answerModels at this level's
     * answers.
     */
    protected HintsManager mHintsManager;

    /**
     * The managers and trackers below are shared instances fetched from GameHandler in
     * setUpManagers, which must run before setUpPuzzleIdentifier and setupPuzzleBackground read
     * them.
     */
    protected PuzzleManager mPuzzleManager;
    protected LevelProgressTracker mLevelProgressTracker;
    protected PuzzleProgressTracker mPuzzleProgressTracker;
    protected PacksProgressTracker mPacksProgressTracker;
    protected SecretWordsProgressTracker mSecretWordsProgressTracker;
    protected PiggyBankManager mPiggyBankManager;
    protected PiggyBankPopupManager mPiggyBankPopupManager;
    protected RateMeManager mRateMeManager;

    /**
     * The fragments below are looked up by id in onCreate; the listener interfaces this class
     * implements are registered on them there.
     */
    protected AnswerBoxFragment answerBoxFragment;
    protected LetterDishFragment letterDishFragment;
    protected CheatFragment cheatFragment;
    protected SecretWordsFragment mSecretWordsFragment;
    private QuestButtonFragment mQuestButtonFragment;
    private PiggyBankFragment mPiggyBankFragment;
    private HintButtonFragment mHintButtonFragment;
    private RevealButtonFragment mRevealButtonFragment;
    private RevealWithLocationButtonFragment mRevealWithLocationButtonFragment;
    private CurrentLetterInputFragment mCurrentLetterInputFragment;
    private SuccessMessageFragment mSuccessMessageFragment;
    private DiamondBarFragment mDiamondBarFragment;
    private FlareButtonFragment mFlareButtonFragment;

    /**
     * Views looked up in onCreate. Their click listeners are PuzzleClickListener instances created
     * with an index, each of which reaches one of the static entry points of this class.
     */
    protected Button shuffleButton;
    private Button sharebutton;
    private Button backButton;
    private SoundPlayingButton hintsButton;
    private SoundPlayingButton revealButton;
    private SoundPlayingButton revealWithLocationButton;
    private KATextView mLevelInfoTextView;
    private KATextView mSlidingNotificationTextView;
    private View moneyWordTutorialTouchReceiver;
    private View miniDialogueView;
    private KATextView miniDialogueTextView;
    private Button miniDialogueCloseButton;
    private KATextView miniDialogueButtonText;
    private Group miniDialogueButtonGroup;
    /**
     * Overlay buttons that openRevealWithLocationSelectionPopup places over unrevealed letter
     * boxes. Closing the popup only hides them so they can be reused; setupPuzzleScreenForLevel
     * removes them from the layout and empties the list when the level changes.
     */
    private final ArrayList<View> revealWithLocationHintLetterBoxes = new ArrayList<>();
    /**
     * True while the reveal-with-location selection is open; the back key and the turn-off-ads
     * button close the selection first when it is set.
     */
    private boolean isRevealWithLocationActive;

    @Nullable
    private PuzzleTransitionManager mTransitionManager;
    /**
     * Handlers and the runnables last posted to them are both kept so onDestroy can remove a
     * pending next-level or win-popup callback before it runs on a destroyed activity.
     */
    private Handler mNextLevelHandler;
    private Runnable mNextLevelRunnable;
    private Handler mPuzzleCompleteHandler;
    private Runnable mPuzzleCompleteRunnable;

    /**
     * Guards onPuzzleComplete so its body runs once per level, even if the completion callback
     * fires again.
     */
    private final AtomicBoolean hasCompletedPuzzle = new AtomicBoolean(false);
    /**
     * startPuzzle runs for every level played in place, but the answer-letter listener must be
     * registered only once; without this flag every level would add another copy and each word
     * would be checked several times.
     */
    private boolean addedAnswerInputEventListener = false;
    /**
     * Set when onCreate queues the starting reward popup and saved across recreation under
     * CHECKED_FOR_POPUPS_KEY; resetBooleans clears it for each next level.
     */
    private boolean hasStartedPopupChecks = false;
    /**
     * False between resetBooleans and startPuzzle; canShowOfferwallRewardPopup refuses to show its
     * popup while the level is still being set up.
     */
    private boolean mIsPuzzleSetupFinished = false;
    /**
     * Set while the sliding notification animates; showSlidingNotification drops any new
     * notification until the animator's end callback clears it.
     */
    private boolean mIsSlidingNotificationTextViewAnimating = false;
    /**
     * Snapshot taken in onPuzzleComplete of whether the level had been completed before this play.
     * It decides whether the pack reward is paid, whether milestone analytics and the rate, push,
     * no-ads and time-limited popups are queued, and what the win popup shows.
     */
    private boolean mCurrentPuzzlePreviousCompletionStatus = false;
    /**
     * Read from the level tracker in setupPuzzle, before the level can be completed, so it tells a
     * replay from a first completion; onPuzzleComplete copies it into
     * mCurrentPuzzlePreviousCompletionStatus.
     */
    private boolean mIsPuzzleAlreadyCompleted;
    /**
     * cheatResetGame and cheatRemoveAllIapRecords do nothing while this is true.
     */
    private boolean isResetting = false;
    /**
     * The level that goToNextLevel loads, taken from the level list in onPuzzleComplete; null
     * after the last level of the game. The redeem-credits and skip-level paths overwrite it with
     * the tracker's current level.
     */
    private String mNextLevelIdentifier;
    /**
     * Flyer points earned by the level just completed, summed from the level, pack and island
     * awards in onPuzzleComplete and shown by the win popup; zero on a replay.
     */
    private int addedFlyerPoints = 0;
    /**
     * Result of the rank-up attempt made on a first completion, passed to the win popup.
     */
    private boolean userRankedUp = false;
    /**
     * Counts correct, non-secret, newly found words while a tournament is active. It is added to
     * the tournament score only when the level completes, is zeroed by startPuzzle for each level,
     * and a positive count makes leaving the level ask first.
     */
    private int tempTournamentPointsEarned = 0;
    /**
     * Set when a tournament picture reward popup has been queued; cleared by that popup's listener
     * or by clearShouldShowPictureRewardPopup.
     */
    private boolean shouldShowPictureRewardPopup = false;
    /**
     * Set by onTapNext when popups are still queued; didDismissAllPopups then moves on to the next
     * level once the queue is closed.
     */
    private boolean mIsWaitingForPopupsBeforeNextLevel = false;
    /**
     * Replaced with a fresh started timer in startPuzzle, so its elapsed time always counts from
     * the start of the current level.
     */
    private KWBTimer mPuzzleTimer = new KWBTimer();
    /**
     * How the level was entered (new, resumed or replayed), decided in loadPuzzle and sent with
     * the puzzle start and puzzle complete analytics.
     */
    private PuzzleStartState mPuzzleStartState = PuzzleStartState.PuzzleStartStateNew;

    /**
     * Flags for the four dialogs this screen opens itself; initializeDialogBooleans creates them
     * and adds them to dialogBooleans, each is set true when its dialog opens and false on its
     * dismiss callback.
     */
    private KABoolean secretWordsDialogShown;
    private KABoolean questDialogShown;
    private KABoolean piggyBankDialogShown;
    private KABoolean piggyBankInfoDialogShown;

    /**
     * Words the player forms arrive here and reach didFinishFormingWord with isFromInputEvent
     * false, which takes the full path: state event, sliding notification, analytics and incorrect
     * counting.
     */
    private final EventListener<AnswerInputEvent> answerInputEventEventListener = event -> didFinishFormingWord(event.getUserInfo(), false);
    /**
     * Registered in onCreate for the redeem-credits event and removed in removeListeners.
     */
    private final EventListener mRedeemCreditsHintReceivedEventListener = new PuzzleEventListener(this, 0);
    /**
     * Registered in onCreate for the transition-in start event and removed in removeListeners.
     */
    private final EventListener mPuzzleTransitionInStartEventListener = new PuzzleEventListener(this, 1);
    /**
     * Pairs with invokePuzzleTransitionInStart: the buttons made unclickable when the transition
     * in starts are made clickable again when it ends.
     */
    private final EventListener mPuzzleTransitionInCompleteEventListener = event -> {
        if (PuzzleTransitionManager.isPuzzleTransitionManagerEnabled()) {
            enableAllButtonsClickability(true);
        }
    };
    /**
     * Registered in onCreate for the flare-letter-revealed event and removed in removeListeners.
     */
    private final EventListener mFlareLetterRevealedEventListener = new PuzzleEventListener(this, 2);
    /** Each formed word counts down the turns of a fired flare. */
    private final EventListener<AnswerStateEvent> mFlareAnswerStateEventListener = event -> GameHandler.sharedInstance().getFlareManager().onAnswerStateEvent(event);
    /**
     * Kept in a field so showWordSearchSlidingNotification can remove a pending hide before
     * posting a new one; a fresh lambda each time could not be cancelled.
     */
    private final Runnable mHideWordSearchSlidingNotificationRunnable = () -> findViewById(R.id.wordSearchSlidingNotificationLayout).setVisibility(View.GONE);
    /**
     * At most one fireworks helper is alive: fireFlare and setupFlareForLevel cancel the current
     * one before it is replaced or dropped, and onDestroy cancels it too.
     */
    @Nullable
    private FlareAnimationHelper mFlareAnimationHelper;
    //endregion

    public PuzzleActivity() {
        // The static field keeps the most recently constructed instance for the static entry
        // points that run without one.
        instance = this;
    }

    //region Entry points of the extracted listeners and runnables (com.alvolor.helpchatter)
    public static void handleRedeemCreditsHint(PuzzleActivity activity, RedeemCreditsHintReceivedEvent event) {
        // The event is handled on the UI thread through MultiTaskRunnable2, since the handling
        // changes button views.
        activity.runOnUiThread(new MultiTaskRunnable2(-1, activity, event));
    }

    /**
     * Refreshes the button of the boost the redeemed hint added to.
     */
    public static void invokeRedeemCreditsHintReceived(PuzzleActivity activity, RedeemCreditsHintReceivedEvent event) {
        // The redeemed boost changes the stack shown on its button.
        switch (event.getBoostType()) {
            // A flare only changes the count shown on the flare button.
            case BoostTypeFlare:
                if (activity.mFlareButtonFragment != null) {
                    activity.mFlareButtonFragment.updateFlareCountText();
                }
                break;
            // Any other boost refreshes all three hint button stacks through onPurchaseSuccessful.
            default:
                activity.onPurchaseSuccessful();
                break;
        }
    }

    public static void invokePuzzleTransitionInStart(PuzzleActivity activity, PuzzleTransitionInStartEvent event) {
        // Buttons stay unclickable for the whole transition-in and are re-enabled once it ends.
        if (PuzzleTransitionManager.isPuzzleTransitionManagerEnabled()) {
            activity.enableAllButtonsClickability(false);
        }
    }

    public static void invokeFlareLetterRevealed(PuzzleActivity activity, FlareLetterRevealedEvent event) {
        // A flare reveals the first letter of a money word: the progress of that answer is saved.
        Answer answer = activity.mAnswers.getAnswerWithAnswerString(event.getAnswerString());
        // An answer string that is not one of this level's answers leaves progress and buttons
        // untouched.
        if (answer != null) {
            activity.mPuzzleProgressTracker.updatePuzzleProgress(activity.mPuzzle, answer);
            activity.refreshHintsButtonStatus(RefreshHintButtonsSource.DEFAULT);
        }
    }

    /**
     * Starts the notification reward's intent and finishes this screen, so the screen does not
     * stay beneath the one the intent opens.
     */
    public static void handleNotificationRewardIntent(PuzzleActivity activity, Intent intent) {
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Forwards a formed answer and its state to updatePuzzleProgress, which reveals, shakes or
     * ignores it.
     */
    public static void handleFormedWord(PuzzleActivity activity, Answer answer, AnswerState answerState) {
        activity.updatePuzzleProgress(answer, answerState);
    }

    public static void handleVideoAdManager(PuzzleActivity activity, VideoAdManager videoAdManager) {
        // The coin animation of the watched ad has played, so the next level follows at once.
        videoAdManager.setCoinAnimationPlayedBeforeTransition(false);
        activity.handleNextLevel();
    }

    /**
     * The dialog is dismissed without starting the queue and the queue is started here instead, so
     * the next queued popup starts once, after the rate dialog has gone.
     */
    public static void forwardRateUsDialogResult(PuzzleActivity activity, RateUsDialog rateUsDialog) {
        rateUsDialog.dismissPopupWithoutStartingQueue();
        activity.mPopupQueuer.startQueuedPopup();
    }

    public static void runInitialSetup() {
        // Posted once the layout is laid out: the touch areas of the small buttons grow.
        if (instance != null && !instance.isFinishing()) {
            instance.expandButtonHitBoxes();
        }
    }

    /**
     * Shares only when external storage is available; otherwise the no-storage alert is shown.
     */
    public static void handleScreenShotShare(PuzzleActivity activity, boolean isExternalStorageAvailable) {
        if (isExternalStorageAvailable) {
            activity.shareButtonPressed();
        } else {
            activity.showNoStorageAlert();
        }
    }

    /**
     * Dismisses the no-video alert; the move to the next level comes from that alert's popup
     * listener set in showNoRvAlertAndHandleNextLevel.
     */
    public static void handleNoRvAlertNextLevel(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }

    /**
     * Cancelling the solved-box colour dialog only dismisses it; no colour is applied.
     */
    public static void handleCheatSolvedBoxCancel(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }

    /**
     * Accepting the solved-box colour dialog parses and applies the three inputs.
     */
    public static void handleCheatSolvedBoxConfirm(PuzzleActivity activity, EditText hue, EditText saturation, EditText lightness,
                                                   WordBeachAlertView alertView, DialogInterface dialogInterface, int which) {
        activity.applySolvedBoxColorInput(hue, saturation, lightness, alertView);
    }

    /**
     * The three callbacks below, and this one, clear the flag that showAlert and
     * cheatShowSetSolvedBoxBGPopup set when their dialogs are dismissed or cancelled.
     */
    public static void handleCheatSolvedBoxPopupDismiss(PuzzleActivity activity, DialogInterface dialogInterface) {
        activity.mIsDialogShowing = false;
    }

    /**
     * The OK buttons of the alerts below clear the dialog flag and dismiss their alert through
     * dismissAlert.
     */
    public static void handleItemClickDialog(PuzzleActivity activity, WordBeachAlertView alertView, DialogInterface dialogInterface, int which) {
        activity.dismissAlert(alertView);
    }

    public static void handleNoStorageAlert(PuzzleActivity activity, WordBeachAlertView alertView, DialogInterface dialogInterface, int which) {
        activity.dismissAlert(alertView);
    }

    public static void handleAppLaunchFailAlert(PuzzleActivity activity, WordBeachAlertView alertView, DialogInterface dialogInterface, int which) {
        activity.dismissAlert(alertView);
    }

    public static void invokeItemClickDialogCallback(PuzzleActivity activity, DialogInterface dialogInterface) {
        activity.mIsDialogShowing = false;
    }

    public static void invokeAppLaunchFailCallback(PuzzleActivity activity, DialogInterface dialogInterface) {
        activity.mIsDialogShowing = false;
    }

    public static void invokeNoStorageAlertCallback(PuzzleActivity activity, DialogInterface dialogInterface) {
        activity.mIsDialogShowing = false;
    }

    /**
     * Both handlers close the reveal-with-location selection without revealing anything.
     */
    public static void invokeRevealLocationSelectionClick(PuzzleActivity activity, View view) {
        activity.closeRevealWithLocationSelectionPopup();
    }

    public static void invokeRevealWithLocationSelectionPopup(PuzzleActivity activity, View view) {
        activity.closeRevealWithLocationSelectionPopup();
    }

    /**
     * The handlers below are the click entry points of the back, share, shuffle, reveal and hint
     * buttons.
     */
    public static void forwardOnCreateClick(PuzzleActivity activity, View view) {
        activity.didClickBackButton();
    }

    public static void handleOnCreateButtonClick(PuzzleActivity activity, View view) {
        activity.shareButtonPressed();
    }

    public static void handleOnCreateViewTap(PuzzleActivity activity, View view) {
        activity.shuffleButtonPressed();
    }

    public static void handleOnCreateButtonTap(PuzzleActivity activity, View view) {
        activity.revealButtonPressed();
    }

    public static void handleSetupButtonClick(PuzzleActivity activity, View view) {
        activity.hintsButtonPressed();
    }

    /**
     * Refreshes the hint buttons after a word is formed.
     */
    public static void handleCreateString(PuzzleActivity activity, String formedWord) {
        activity.refreshHintsButtonStatus(RefreshHintButtonsSource.DEFAULT);
    }

    /**
     * The coin animation listener is removed first so a later coin animation does not fire this
     * again; the queued popups then start on the UI thread through PopupQueueRunnable.
     */
    public static void handleCoinAnimationFinished(PuzzleActivity activity) {
        CoinAnimationManager.removeCoinAnimationListener();
        activity.runOnUiThread(new PopupQueueRunnable(new PopupQueueActivityHolder(activity)));
    }

    /**
     * Both runnables end in goToNextLevel, once the popups or the ad have finished.
     */
    public static void runNextLevelAfterPopup(PuzzleActivity activity) {
        activity.goToNextLevel();
    }

    public static void runNextLevelAfterAd(PuzzleActivity activity) {
        activity.goToNextLevel();
    }

    /**
     * Touch handler of an overlay button laid over a letter box. The one-element Rect array is
     * shared by all events of that button, so the bounds captured on ACTION_DOWN are still there
     * on ACTION_UP.
     */
    public static boolean onRevealTouch(PuzzleActivity activity, Rect[] originalRect, AnimatorSet animatorSetUp, LetterBoxView letterBoxView,
                                        AnimatorSet animatorSetDown, View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Bounds are captured on ACTION_DOWN so the release point is tested against where
                // the button was when the touch began.
                originalRect[0] = new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
                animatorSetUp.start();
                break;
            case MotionEvent.ACTION_CANCEL:
                animatorSetDown.start();
                break;
            case MotionEvent.ACTION_UP:
                // The touch point is made relative to the parent, as the stored bounds are.
                // Example: a button with left 100 and right 160, touched at x 20 inside it, tests
                // 120, which lies in 100..160 and reveals; a finger dragged off the button fails
                // the test and the button just scales back down.
                if (originalRect[0].contains(view.getLeft() + (int) event.getX(), view.getTop() + (int) event.getY())) {
                    activity.closeRevealWithLocationSelectionPopup();
                    HashMap<Answer, Integer> answerMap = letterBoxView.getIndexMap();
                    // Only the first answer of the box's map is passed on; unlockHintForAnswer
                    // then records progress for every answer that shares the box.
                    for (Answer answer : answerMap.keySet()) {
                        activity.useRevealWithLocationItem(answer, answerMap.get(answer));
                        break;
                    }
                } else {
                    animatorSetDown.start();
                }
                break;
        }
        // Every event is consumed.
        return true;
    }

    /**
     * The accessors below let the separate runnable and listener classes read and clear private
     * state of a given activity.
     */
    public static DiamondBarFragment getDiamondBarFragment(PuzzleActivity activity) {
        return activity.mDiamondBarFragment;
    }

    public static int getTempTournamentPointsEarned(PuzzleActivity activity) {
        return activity.tempTournamentPointsEarned;
    }

    public static boolean getShouldShowPictureRewardPopup(PuzzleActivity activity) {
        return activity.shouldShowPictureRewardPopup;
    }

    public static void clearShouldShowPictureRewardPopup(PuzzleActivity activity) {
        // The picture reward popup has been started, so the flag is cleared.
        activity.shouldShowPictureRewardPopup = false;
    }
    //endregion

    //region Lifecycle
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The kill-app timer is cancelled and the created-or-resumed flag set before
        // super.onCreate, as in onResume.
        cancelKillAppTimerTask();
        sIsCreatedOrResumed = true;
        // Builds the base screen, whose fields used below (mPopupQueuer, mCoinToolbarFragment,
        // menuButton) are those of WordBeachActivity.
        super.onCreate(savedInstanceState);
        // The superclass may already have finished the activity; all setup is skipped then.
        if (isFinishing()) {
            return;
        }
        // Cleared for this screen so its ads are not forced to be destroyed.
        shouldForceAdDestroy = false;
        SoundManager.playGameMusic();
        // Managers first: setUpPuzzleIdentifier uses the level and pack trackers, and
        // setupPuzzleBackground reads the current pack that makeLevelCurrent has just chosen.
        setUpManagers();
        setUpPuzzleIdentifier(savedInstanceState);
        setupPuzzleBackground();

        // The cheat fragment is always wired, but its view is hidden unless the build is
        // debuggable.
        cheatFragment = (CheatFragment) getSupportFragmentManager().findFragmentById(R.id.cheatFragment);
        cheatFragment.cheatsListener = this;
        if (!AppInfo.debuggable()) {
            cheatFragment.getView().setVisibility(View.GONE);
        }
        // The answer box reports its setup and money word input back to this activity.
        answerBoxFragment = (AnswerBoxFragment) getSupportFragmentManager().findFragmentById(R.id.answersViewFragment);
        answerBoxFragment.setAnswerBoxFragmentListener(this);
        answerBoxFragment.setMoneyWordInputListener(this);
        letterDishFragment = (LetterDishFragment) getSupportFragmentManager().findFragmentById(R.id.letterDishFragment);
        mSecretWordsFragment = (SecretWordsFragment) getSupportFragmentManager().findFragmentById(R.id.secretWordsFragment);
        mSecretWordsFragment.setSecretWordsFragmentListener(this);
        // The secret words button stays hidden until the player has found one.
        if (!mSecretWordsProgressTracker.getHasFoundSecretWord()) {
            mSecretWordsFragment.getView().setVisibility(View.INVISIBLE);
        }
        // Plain buttons; their click handlers are set further down once the other views are found.
        shuffleButton = findViewById(R.id.shuffleButton);
        sharebutton = findViewById(R.id.shareButton);
        backButton = findViewById(R.id.backButton);
        mPiggyBankFragment = (PiggyBankFragment) getSupportFragmentManager().findFragmentById(R.id.piggyBankButtonFragment);
        mPiggyBankFragment.setPiggyBankFragmentListener(this);
        mHintsManager = GameHandler.sharedInstance().getHintsManager();

        // Each hint button shows its coin price from the hints manager as text.
        mHintButtonFragment = (HintButtonFragment) getSupportFragmentManager().findFragmentById(R.id.hintButtonFragment);
        mHintButtonFragment.setCoins("" + mHintsManager.hintPrice);
        hintsButton = mHintButtonFragment.getHintButton();
        mRevealButtonFragment = (RevealButtonFragment) getSupportFragmentManager().findFragmentById(R.id.revealButtonFragment);
        mRevealButtonFragment.setCoins("" + mHintsManager.revealItemPrice);
        revealButton = mRevealButtonFragment.getHintButton();
        mRevealWithLocationButtonFragment = (RevealWithLocationButtonFragment) getSupportFragmentManager().findFragmentById(R.id.revealWithLocationButtonFragment);
        mRevealWithLocationButtonFragment.setCoins("" + mHintsManager.revealItemWithLocationPrice);
        revealWithLocationButton = mRevealWithLocationButtonFragment.getHintButton();

        miniDialogueView = findViewById(R.id.miniDialogue);
        miniDialogueTextView = findViewById(R.id.miniDialogueTextView);
        miniDialogueCloseButton = findViewById(R.id.miniDialogueCloseButton);
        miniDialogueButtonText = findViewById(R.id.miniDialogueButtonText);
        // The close label keeps one size; the dialogue text size changes with whichever popup or
        // tutorial uses it.
        miniDialogueButtonText.setTextSize(TypedValue.COMPLEX_UNIT_PX, MINI_DIALOGUE_CLOSE_BUTTON_TEXT_SIZE);
        miniDialogueButtonGroup = findViewById(R.id.miniDialogueCloseButtonGroup);
        mSuccessMessageFragment = (SuccessMessageFragment) getSupportFragmentManager().findFragmentById(R.id.successMessageFragment);
        mQuestButtonFragment = (QuestButtonFragment) getSupportFragmentManager().findFragmentById(R.id.questButtonFragment);
        mQuestButtonFragment.setQuestButtonListener(this);
        mCurrentLetterInputFragment = (CurrentLetterInputFragment) getSupportFragmentManager().findFragmentById(R.id.currentLetterInputFragment);
        // The current-letter input manager needs the layout to draw in and the answer box it
        // feeds, both set before any word can be formed.
        mCurrentLetterInputFragment.getCurrentLetterInputManager().setPuzzleConstraintLayout(getConstraintLayout());
        mCurrentLetterInputFragment.getCurrentLetterInputManager().setAnswerBoxFragmentWeakReference(answerBoxFragment);
        mCurrentLetterInputFragment.getCurrentLetterInputManager().setListener(new PuzzleActivityListener(this, 0));
        mDiamondBarFragment = (DiamondBarFragment) getSupportFragmentManager().findFragmentById(R.id.diamondBarFragment);
        mFlareButtonFragment = (FlareButtonFragment) getSupportFragmentManager().findFragmentById(R.id.flareButtonFragment);
        mFlareButtonFragment.setFlareButtonListener(this);
        // The level label; setupPuzzle fills in the level number.
        mLevelInfoTextView = findViewById(R.id.levelInfoText);
        mLevelInfoTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, LEVEL_INFO_TEXT_SIZE);

        mHintUsageTracker = HintUsageTracker.sharedInstance(getApplicationContext());

        mSlidingNotificationTextView = findViewById(R.id.sliding_notification);
        mSlidingNotificationTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, SLIDING_NOTIFICATION_TEXT_SIZE);
        // Hidden until showSlidingNotification shows it.
        mSlidingNotificationTextView.setVisibility(View.INVISIBLE);
        // Touch receiver for the money word tutorial, handed to the tutorial manager in
        // loadPuzzle.
        moneyWordTutorialTouchReceiver = findViewById(R.id.moneyWordTutorialTouchReceiver);

        // These listeners stay registered for the life of the activity and are removed in
        // removeListeners.
        EagerEventDispatcher.addListener(R.string.event_redeem_credits_hint_received, mRedeemCreditsHintReceivedEventListener);
        EagerEventDispatcher.addListener(R.string.event_puzzle_transition_in_start, mPuzzleTransitionInStartEventListener);
        EagerEventDispatcher.addListener(R.string.event_puzzle_transition_in_complete, mPuzzleTransitionInCompleteEventListener);
        EagerEventDispatcher.addListener(R.string.event_flare_letter_revealed, mFlareLetterRevealedEventListener);

        backButton.setOnClickListener(new PuzzleClickListener(this, 2));
        sharebutton.setOnClickListener(new PuzzleClickListener(this, 3));
        shuffleButton.setOnClickListener(new PuzzleClickListener(this, 4));
        // The handlers must exist before a level can complete, since onPuzzleComplete posts to
        // mPuzzleCompleteHandler.
        setupHandlers();
        setupShareRewards();

        // Builds the level model now; its progress is loaded and the level started later, in
        // onAttachedToWindow.
        setupPuzzle(mPuzzleIdentifier);

        // After recreation, the saved flag keeps the starting reward popup from being queued
        // twice.
        if (savedInstanceState != null) {
            hasStartedPopupChecks = savedInstanceState.getBoolean(CHECKED_FOR_POPUPS_KEY);
        }
        // A new player gets the starting coins first; the level's tutorial waits for the popup.
        if (!hasStartedPopupChecks && !UserManager.sharedInstance().hasReceivedStartingReward()) {
            hasStartedPopupChecks = true;
            StartingRewardDialog startingRewardDialog = new StartingRewardDialog();
            startingRewardDialog.setReward(UserManager.sharedInstance().getUser().initialCoinCount);
            startingRewardDialog.setStartingRewardDialogListener(this);
            // The popup goes through the shared popup queue and is started at once.
            mPopupQueuer.addPopupToQueue(startingRewardDialog);
            mPopupQueuer.startQueuedPopup();
        }

        // With transitions enabled the screen is prepared to animate in, and the pulse animations
        // are left to the transition flow; otherwise the pulses start here.
        if (PuzzleTransitionManager.isPuzzleTransitionManagerEnabled()) {
            mTransitionManager = new PuzzleTransitionManager();
            setupTransitionManager();
            Bundle extras = getIntent().getExtras();
            // The type is read from the extras under the string resource key; a missing bundle or
            // key gives the default transition in.
            PuzzleTransitionInType transitionInType = extras == null ? null
                    : (PuzzleTransitionInType) extras.get(getString(R.string.puzzle_transition_in_type));
            if (transitionInType != null) {
                mTransitionManager.prepareTransitionIn(transitionInType);
            } else {
                mTransitionManager.prepareTransitionIn();
            }
        } else {
            setupPulseAnimations(false);
        }
    }

    @Override
    public void onAttachedToWindow() {
        // The level is loaded and started once the window is attached, after onCreate has looked
        // up every view loadPuzzle and startPuzzle touch.
        super.onAttachedToWindow();
        loadPuzzle(mPuzzle);
        startPuzzle();
        // The datasource and listener are set before pending notification actions are processed,
        // because processing calls back into this activity (freeWordForUser and the
        // localNotificationReceived methods).
        LocalNotificationsManager.setDatasource(this);
        LocalNotificationHandler.listener = this;
        LocalNotificationHandler.processPendingLocalNotificationsAction();
        // Pending notification rewards and pending coins are checked after the level has started.
        checkPendingNotificationReward();
        checkPendingCoins();
    }

    @Override
    public void onResume() {
        // Same cancel-and-flag steps as onCreate, before super.onResume.
        cancelKillAppTimerTask();
        sIsCreatedOrResumed = true;
        super.onResume();
        // A dialog restored with the activity can still point at an old listener.
        LevelCompleteDialog levelCompleteDialog = (LevelCompleteDialog) getActiveDialog("DIALOG_LEVEL_COMPLETE");
        if (levelCompleteDialog != null) {
            levelCompleteDialog.listener = this;
        }
        // Once the user has reached the quest level the static flag is copied from the saved user,
        // so the quest button can show.
        if (!QuestManager.isLevelToShowQuestAttained()) {
            QuestManager.setIsLevelToShowQuestAttained(UserManager.sharedInstance().getHasAttainedLevelForQuests());
        }
        updateQuestButton();
        // Tutorial animations paused in onPause resume here, and the rate manager gets its resume
        // hook.
        if (mTutorialManager != null) {
            mTutorialManager.resumeAnimations();
        }
        if (mRateMeManager != null) {
            mRateMeManager.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Tutorial animations are paused while the screen is not in front.
        if (mTutorialManager != null) {
            mTutorialManager.pauseAnimations();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // An intro tutorial still running is cancelled before the tutorial manager is torn down.
        if (mTutorialManager != null) {
            mTutorialManager.cancelIntroTutorialIfActive();
            mTutorialManager.onDestroy();
        }
        // Pending win-popup and next-level callbacks are removed so they cannot run after the
        // activity is destroyed.
        if (mNextLevelHandler != null && mNextLevelRunnable != null) {
            mNextLevelHandler.removeCallbacks(mNextLevelRunnable);
        }
        if (mPuzzleCompleteHandler != null && mPuzzleCompleteRunnable != null) {
            mPuzzleCompleteHandler.removeCallbacks(mPuzzleCompleteRunnable);
        }
        // The rate manager is shared, so its listener is cleared to stop it calling a destroyed
        // activity.
        if (mRateMeManager != null) {
            mRateMeManager.setRateMeManagerListener(null);
        }
        // Fireworks still flying are cancelled, and the answer box releases what it holds.
        cancelFlareFireworks();
        if (answerBoxFragment != null) {
            answerBoxFragment.destroy();
        }
        // The static instance is cleared only if it still points here; a newer activity created
        // since then keeps its own reference.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Both values are read back in onCreate: the popup flag directly and the level identifier
        // through setUpPuzzleIdentifier.
        savedInstanceState.putBoolean(CHECKED_FOR_POPUPS_KEY, hasStartedPopupChecks);
        savedInstanceState.putString(PUZZLE_IDENTIFIER_FOR_CURRENT_PUZZLE_KEY, mPuzzleIdentifier);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A configuration change moves views, so the active tutorial is cancelled and started
        // again for the new layout.
        if (mTutorialManager != null) {
            mTutorialManager.cancelActiveTutorial();
            mTutorialManager.startTutorialOnLoadPuzzle(this, false);
        }
        // The transition views go back to their original state so they are not left mid-animation
        // after the change.
        if (mTransitionManager != null) {
            mTransitionManager.resetTransitionViewsToOriginalState();
        }
    }

    @Override
    public void onBackPressed() {
        // Only the first matching case acts: the location selection popup, a disabled back button,
        // an active tutorial, the dim background, and finally the normal back action.
        if (isRevealWithLocationActive) {
            // The reveal-with-location selection is closed; nothing else happens on this back
            // press.
            closeRevealWithLocationSelectionPopup();
        } else if (!backButton.isEnabled()) {
            // the back button is disabled
        } else if (mTutorialManager != null && mTutorialManager.hasActiveTutoria()) {
            // An active tutorial is completed instead of leaving the level.
            mTutorialManager.completeTutorial();
        } else if (isDimBackgroundShowing()) {
            // A dim background is hidden before back can leave the level.
            hideDimBackground(true);
        } else {
            // Leaves for the level list, or shows the tournament warning first.
            didClickBackButton();
        }
    }

    @Override
    public void finish() {
        // The quest listener is static, so it is cleared here to keep it from pointing at a
        // finished activity.
        QuestManager.setListener(null);
        super.finish();
    }

    @Override
    public void removeListeners() {
        // Unregisters every listener this class added to EagerEventDispatcher: the onCreate ones,
        // the answer-letter one from startPuzzle and the flare answer-state one from
        // setupFlareForLevel. The leaving paths call it before starting another activity.
        super.removeListeners();
        EagerEventDispatcher.removeListener(R.string.event_answer_letter, answerInputEventEventListener);
        EagerEventDispatcher.removeListener(R.string.event_redeem_credits_hint_received, mRedeemCreditsHintReceivedEventListener);
        EagerEventDispatcher.removeListener(R.string.event_puzzle_transition_in_start, mPuzzleTransitionInStartEventListener);
        EagerEventDispatcher.removeListener(R.string.event_puzzle_transition_in_complete, mPuzzleTransitionInCompleteEventListener);
        EagerEventDispatcher.removeListener(R.string.event_flare_letter_revealed, mFlareLetterRevealedEventListener);
        EagerEventDispatcher.removeListener(R.string.event_answer_state, mFlareAnswerStateEventListener);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_puzzle;
    }

    @Override
    public ConstraintLayout getConstraintLayout() {
        // The layout is looked up once and cached in the inherited field.
        if (layout == null) {
            layout = findViewById(R.id.puzzleScreenView);
        }
        return layout;
    }

    @Override
    public String screenName() {
        return SCREEN_NAME;
    }

    @Override
    public void initializeDialogBooleans() {
        // The four flags are added to dialogBooleans after the inherited ones are set up.
        super.initializeDialogBooleans();
        secretWordsDialogShown = new KABoolean(false);
        questDialogShown = new KABoolean(false);
        piggyBankDialogShown = new KABoolean(false);
        piggyBankInfoDialogShown = new KABoolean(false);
        dialogBooleans.add(secretWordsDialogShown);
        dialogBooleans.add(questDialogShown);
        dialogBooleans.add(piggyBankDialogShown);
        dialogBooleans.add(piggyBankInfoDialogShown);
    }
    //endregion

    //region Puzzle setup
    public void setUpManagers() {
        // Every manager is the shared instance from GameHandler, so progress changed here is what
        // other screens read.
        mPuzzleManager = GameHandler.sharedInstance().getPuzzleManager();
        mPuzzleProgressTracker = GameHandler.sharedInstance().getPuzzleProgressTracker();
        mPacksProgressTracker = GameHandler.sharedInstance().getPacksProgressTracker();
        mLevelProgressTracker = GameHandler.sharedInstance().getLevelProgressTracker();
        mSecretWordsProgressTracker = GameHandler.sharedInstance().getSecretWordsProgressTracker();
        mRateMeManager = GameHandler.sharedInstance().getRateMeManager();
        mPiggyBankPopupManager = GameHandler.sharedInstance().getPiggyBankPopupManager();
        mPiggyBankManager = GameHandler.sharedInstance().getPiggyBankManager();
    }

    /**
     * The level comes from the saved state, then the intent's identifier, then the level the
     * progress tracker calls current. It becomes the current level and its pack the current pack.
     */
    private void setUpPuzzleIdentifier(@Nullable Bundle savedInstanceState) {
        // A null saved state or a missing key both fall through to the intent extra, then to the
        // tracker's current level.
        String identifier = savedInstanceState == null ? null : savedInstanceState.getString(PUZZLE_IDENTIFIER_FOR_CURRENT_PUZZLE_KEY);
        if (identifier == null) {
            identifier = getIntent().getStringExtra(INTENT_PUZZLE_IDENTIFIER_KEY);
        }
        if (identifier == null) {
            identifier = mLevelProgressTracker.getCurrentLevelIdentifier();
        }
        mPuzzleIdentifier = identifier;
        // The chosen level becomes current before the background is set, since the background
        // comes from the current pack.
        makeLevelCurrent(identifier);
    }

    /**
     * Makes a level both current and the one in use, and makes its pack current; goToNextLevel
     * calls it again for each level loaded in place.
     */
    private void makeLevelCurrent(String identifier) {
        mLevelProgressTracker.setCurrentLevelIdentifier(identifier);
        mLevelProgressTracker.setCurrentLevelPlayerIsUsing(identifier);
        PackInfo packInfo = mPacksProgressTracker.getPackInfoForPuzzle(identifier);
        // A level with no pack leaves the current pack as it was.
        if (packInfo != null) {
            mPacksProgressTracker.setCurrentPack(packInfo);
        }
    }

    /**
     * Sets the background of the puzzle screen to the background of the current pack.
     */
    private void setupPuzzleBackground() {
        View view = findViewById(R.id.puzzleScreenView);
        PackInfo pack = mPacksProgressTracker.getCurrentPack();
        // getIdentifier returns 0 when the pack names no drawable with that name.
        int imageResourceId = getResources().getIdentifier(pack.backgroundImage, "drawable", getPackageName());
        // The background is sized to the full display width and height in pixels.
        ImageViewHelper.setBackgroundOfView(getResources(), view, imageResourceId, getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
    }

    private void setupPuzzle(String puzzleIdentifier) {
        // Refreshes the coin display before the level loads.
        onUserCoinsUpdated();
        QuestManager.getSharedInstance().setCurrentPuzzleIdentifier(puzzleIdentifier);
        // The level model is built from the config map of the identifier, without any saved
        // progress.
        mPuzzle = PuzzleFactory.getPuzzleWithDictionary(mPuzzleManager.getPuzzleMap(puzzleIdentifier));
        // Read before the level can be completed, so it tells a first play from a replay for the
        // rest of the level.
        mIsPuzzleAlreadyCompleted = mLevelProgressTracker.isLevelCompleted(puzzleIdentifier);

        // The two reveal buttons are hidden unless their feature is on and the player has reached
        // their tutorial level.
        if (!isRevealWithLocationButtonEnabled()) {
            mRevealWithLocationButtonFragment.getView().setVisibility(View.INVISIBLE);
        }
        if (!isRevealItemButtonEnabled()) {
            mRevealButtonFragment.getView().setVisibility(View.INVISIBLE);
        }
        // Example: with shareButtonLevelCompletedCount at 2 (the default), the share button stays
        // hidden while fewer than 2 levels are completed.
        if (mLevelProgressTracker.getNumberOfLevelsCompleted() < getShareButtonLevelCompletedCount()) {
            sharebutton.setVisibility(View.INVISIBLE);
        }

        // The intro level falls back to the bundled intro puzzle when the config has no letters for it.
        if (mPuzzle.letters == null || mPuzzle.letters.getLetterCount() == 0) {
            // Only the intro level has a fallback; any other level without letters keeps its empty
            // letters.
            if ("1".equals(puzzleIdentifier)) {
                mPuzzle = new IntroTutorialPuzzleProvider(getApplicationContext()).IntroTutorialPuzzle();
            }
        }
        // The dish gets the letters after any fallback, so it shows the puzzle that is played.
        letterDishFragment.letterDishManager.setLetters(mPuzzle.letters);

        // The quest button is hidden unless quests are enabled, the in-puzzle quest feature is on
        // and the quest level is reached.
        if (!QuestManager.getSharedInstance().isQuestsEnabled()
                || !FeatureManager.sharedInstance().isFeatureEnabled("questButtonInPuzzle")
                || !QuestManager.isLevelToShowQuestAttained()) {
            mQuestButtonFragment.hideButton();
        }
        // With quests enabled this activity becomes the static quest listener, which finish clears
        // again.
        if (QuestManager.getSharedInstance().isQuestsEnabled()) {
            QuestManager.setListener(this);
            handleQuestsInitialization();
            QuestManager.handleQuestPlayDaysInARow();
            QuestManager.handlePossibleRankQuestUpdate();
        }

        mRateMeManager.setRateMeManagerListener(this);
        // The piggy bank button shows only from the number of completed levels the piggy bank
        // manager asks for.
        mPiggyBankFragment.getView().setVisibility(
                mPiggyBankManager.shouldShowPiggyBank(mLevelProgressTracker.getNumberOfLevelsCompleted()) ? View.VISIBLE : View.INVISIBLE);

        // The flare button shows from the configured level on.
        FlareManager flareManager = GameHandler.sharedInstance().getFlareManager();
        if (flareManager == null || !flareManager.isEnabled() || !flareManager.hasFinishedMinimumLevel()) {
            mFlareButtonFragment.hideFragment();
        }

        // Level numbers are one-based: the level at index 0 of the level list shows as level 1.
        int levelNumber = mPuzzleManager.getAllLevelInfosArray().getIndexOfPuzzle(mPuzzle.identifier) + 1;
        mLevelInfoTextView.setText(String.format(getString(R.string.level_info_text), levelNumber));
    }

    /**
     * Works on mPuzzle, which may be replaced with a copy that carries the saved progress.
     */
    public void loadPuzzle(Puzzle puzzle) {
        // The puzzle parameter is not read; the method works on the mPuzzle field.
        mAnswers = mPuzzle.answers;
        mPuzzleAnswerChecker = new PuzzleAnswerChecker(mAnswers);
        // Saved progress of this level, or null when there is none.
        PuzzleProgress puzzleProgress = mPuzzleProgressTracker.getPuzzleProgress(mPuzzle);
        boolean isPuzzleComplete = mLevelProgressTracker.isLevelCompleted(mPuzzle.identifier);
        // Level "1" that is not yet completed always starts fresh.
        mPuzzleStartState = isPuzzleComplete ? PuzzleStartState.PuzzleStartStateReplay
                : puzzleProgress != null ? PuzzleStartState.PuzzleStartStateResume : PuzzleStartState.PuzzleStartStateNew;
        // A level with no progress, or the intro level not yet completed, starts from a fresh
        // saved model.
        if (puzzleProgress == null || (mPuzzle.identifier.equals("1") && !isPuzzleComplete)) {
            mPuzzleProgressTracker.updatePuzzleModel(mPuzzle, false, 0);
        } else {
            // Otherwise the level is replaced by a copy carrying the progress, and the answers and
            // checker are taken from the copy.
            mPuzzle = PuzzleFactory.getPuzzleWithInitialPuzzle(mPuzzle, puzzleProgress);
            mAnswers = mPuzzle.answers;
            mPuzzleAnswerChecker = new PuzzleAnswerChecker(mAnswers);
        }
        // The answer box gets its own array of the level's answers.
        AnswerArray answersList = new AnswerArray(mPuzzle.answers.getAnswers(false));
        // The flare is set up before the answer box, because the box is given the flare manager's
        // answer array and money word choice.
        FlareManager flareManager = setupFlareForLevel(isPuzzleComplete);
        answerBoxFragment.setupAnswerBox(flareManager.getUpdatedAnswerArray(answersList), flareManager.isMoneyWordAvailable(mPuzzle.hasMoneyWord), isPuzzleComplete, mPuzzle.identifier,
                mPacksProgressTracker.getCurrentPack().getPuzzleGridColor());

        // The hints manager now reads the same answers as the checker.
        mHintsManager.answerModels = mAnswers;
        refreshHintsButtonStatus(RefreshHintButtonsSource.LOAD_PUZZLE);

        // A fresh tutorial manager per level; setupHardLevelAndWordSearch below hands it views, so
        // it must exist first.
        mTutorialManager = new TutorialManager(SCREEN_NAME);
        setupHardLevelAndWordSearch();
        mHintsManager.createAnswerDictionary();

        // Passed to the tutorial manager as whether the shuffle button is available: true when the
        // hints manager finds no answer to hint.
        boolean isShuffleButtonAvailable = mHintsManager.getAnswerToUnlockHint() == null;
        // Counts the level being played: with 4 levels completed it passes 5.
        int numberOfPuzzlesSolved = mLevelProgressTracker.getNumberOfLevelsCompleted() + 1;
        // The money word tutorial, when no other comes first, needs a first play of a level with a money word.
        mTutorialManager.updateTutorialInfoForPuzzle(numberOfPuzzlesSolved, mPuzzle, false, isShuffleButtonAvailable, !isPuzzleComplete && mPuzzle.hasMoneyWord,
                false, mPuzzleProgressTracker.isPuzzleInProgress(mPuzzle), false);
        // The tutorial manager only gets the views when a tutorial is available for this level.
        if (mTutorialManager.isTutorialAvailable()) {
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
            mTutorialManager.setPuzzleButtonWeakReference(new WeakReference<>(sharebutton));
            mTutorialManager.setCoinToolbarWeakReference(new WeakReference<>(mCoinToolbarFragment.getView()));
            mTutorialManager.setTutorialsDialogueBGWeakReference(new WeakReference<>(miniDialogueView));
            mTutorialManager.setTutorialsDialogueTextViewWeakReference(new WeakReference<>(miniDialogueTextView));
            mTutorialManager.setTutorialGoButtonGroupReference(new WeakReference<>(miniDialogueButtonGroup));
            mTutorialManager.setTutorialGoButtonReference(new WeakReference<>(miniDialogueCloseButton));
            mTutorialManager.setTutorialGoButtonTextReference(new WeakReference<>(miniDialogueButtonText));
            mTutorialManager.setAnswerBoxFragmentWeakReference(new WeakReference<>(answerBoxFragment));
            mTutorialManager.setMoneyWordTutorialViewReceiverWeakReference(new WeakReference<>(moneyWordTutorialTouchReceiver));
            mTutorialManager.setSuccessMessagesViewWeakReference(new WeakReference<>(mSuccessMessageFragment.getView()));
            mTutorialManager.setDataSource(this);
            mTutorialManager.setListener(this);
            if (AppInfo.debuggable()) {
                mTutorialManager.setCheatFragmentReference(new WeakReference<View>(cheatFragment.getView()));
            }
            // A tutorial starts now only if no popup is queued; otherwise didDismissAllPopups
            // starts it once the queue closes.
            if (mPopupQueuer.isPopupQueueEmpty()) {
                mTutorialManager.startTutorialOnLoadPuzzle(this, false);
            }
        }

        setupHintButton();
        setupRevealWithLocationHintButton();
        setupRevealItemHintButton();
        setupButtonListeners();
        // Posted so the hit boxes are expanded after layout, when the buttons have their sizes.
        getConstraintLayout().post(PuzzleActivity::runInitialSetup);
    }

    private void startPuzzle() {
        // The answer-letter listener is added once per activity, not per level.
        if (!addedAnswerInputEventListener) {
            EagerEventDispatcher.addListener(R.string.event_answer_letter, answerInputEventEventListener);
            addedAnswerInputEventListener = true;
        }
        mIsPuzzleSetupFinished = true;
        // Each level gets a new timer, so elapsed times count from its start.
        mPuzzleTimer = new KWBTimer();
        mPuzzleTimer.startTimer();
        // Tournament points restart at zero for each level.
        tempTournamentPointsEarned = 0;
        // The quest button is refreshed and the start is logged with the start state loadPuzzle
        // chose.
        updateQuestButton();
        logPuzzleStart();
    }

    private void setupButtonListeners() {
        // The hint and reveal buttons take their clicks through PuzzleClickListener;
        // reveal-with-location calls its method directly.
        hintsButton.setOnClickListener(new PuzzleClickListener(this, 6));
        revealButton.setOnClickListener(new PuzzleClickListener(this, 5));
        revealWithLocationButton.setOnClickListener(view -> revealWithLocationButtonPressed());
    }

    private void setupHandlers() {
        // Both handlers are created in onCreate, so they post to the main thread.
        mNextLevelHandler = new Handler();
        mPuzzleCompleteHandler = new Handler();
    }

    private void setupTransitionManager() {
        // The transition manager holds weak references to the views it animates, so it does not
        // keep a finished activity alive.
        mTransitionManager.setParentViewWeakReference(new WeakReference<>(getWindow().getDecorView()));
        mTransitionManager.setBackViewWeakReference(new WeakReference<>(backButton));
        mTransitionManager.setLevelViewWeakReference(new WeakReference<>(mLevelInfoTextView));
        mTransitionManager.setHardLevelViewWeakReference(new WeakReference<>(findViewById(R.id.hardLevelView)));
        mTransitionManager.setHardLevelTextViewWeakReference(new WeakReference<>(findViewById(R.id.hardLevelTextView)));
        mTransitionManager.setWhiteDividerViewWeakReference(new WeakReference<>(findViewById(R.id.whiteDividerView)));
        mTransitionManager.setPiggyBankViewWeakReference(new WeakReference<>(mPiggyBankFragment.getView()));
        mTransitionManager.setDiamondBarViewWeakReference(new WeakReference<>(mDiamondBarFragment.getView()));
        mTransitionManager.setAnswerBoxViewWeakReference(new WeakReference<>(answerBoxFragment.getView()));
        mTransitionManager.setShuffleViewWeakReference(new WeakReference<>(shuffleButton));
        mTransitionManager.setQuestViewWeakReference(new WeakReference<>(mQuestButtonFragment.getView()));
        mTransitionManager.setHintViewWeakReference(new WeakReference<>(mHintButtonFragment.getView()));
        mTransitionManager.setRevealViewWeakReference(new WeakReference<>(mRevealButtonFragment.getView()));
        mTransitionManager.setRevealWithLocationViewWeakReference(new WeakReference<>(mRevealWithLocationButtonFragment.getView()));
        mTransitionManager.setShareViewWeakReference(new WeakReference<>(sharebutton));
        mTransitionManager.setSecretWordsViewWeakReference(new WeakReference<>(mSecretWordsFragment.getView()));
        mTransitionManager.setLetterDishViewWeakReference(new WeakReference<>(letterDishFragment.getView()));
        mTransitionManager.setMenuViewWeakReference(new WeakReference<>(menuButton));
        mTransitionManager.setCoinToolbarViewWeakReference(new WeakReference<>(mCoinToolbarFragment.getView()));
    }

    @Override
    public void didSetupAnswerBox() {
        // With no transition manager there is nothing to finish; otherwise the transition in
        // continues once the answer box is ready.
        if (mTransitionManager == null) return;
        mTransitionManager.finishPreparingTransitionIn();
    }

    @Override
    public void setupPulseAnimations(boolean hasRemovedShuffle) {
        // The pulsing buttons are added once; a second call would add them again.
        if (mIsPulsingButtonsAlreadySetup) {
            return;
        }
        mPulsingButtons.add(hintsButton);
        mPulsingButtons.add(revealButton);
        mPulsingButtons.add(revealWithLocationButton);
        mPulsingButtons.add((SoundPlayingButton) mQuestButtonFragment.getQuestButton());
        mPulsingButtons.add(mSecretWordsFragment.getButton());
        super.setupPulseAnimations(hasRemovedShuffle);
    }

    private void expandButtonHitBoxes() {
        ButtonHitBoxSizeManager hitBoxSizeManager = new ButtonHitBoxSizeManager();
        // Each call passes the fraction of the button's size to add on each side; apply commits
        // both.
        hitBoxSizeManager.expandTouchAreaForSides(menuButton, 0.0f, 0.2f, 0.1f, 0.0f);
        hitBoxSizeManager.expandTouchAreaForSides(backButton, 0.2f, 0.0f, 0.1f, 0.0f);
        hitBoxSizeManager.apply();
    }
    //endregion

    //region Playing
    /**
     * Checks a formed word, passes it to an active tutorial, records the progress and completes
     * the puzzle once every answer is found. A word that is not an answer still flows through as
     * an incorrect or secret state.
     */
    public void didFinishFormingWord(LetterArray letterArray, boolean isFromInputEvent) {
        // The formed letters as a string, used both to check the word and to find its Answer.
        String formedWordString = letterArray.toString();
        boolean isAnswerCorrect = mPuzzleAnswerChecker.isAnswerCorrect(formedWordString);
        Answer answer = mAnswers.getAnswerWithAnswerString(formedWordString);
        // A formed word that is no answer of this level has a null answer.
        if (answer != null) {
            answer.letterArray = letterArray;
        }
        AnswerState answerState = new AnswerState(answer, isAnswerCorrect);
        answerState.answerString = formedWordString;

        boolean canProceedWithInput = true;
        // Routes the word to whichever tutorial is active; only the form-secret tutorial can stop
        // the word here.
        if (mTutorialManager.isIntroTutorialActive()) {
            logIntroFirstTap();
            // During the intro tutorial only a correct word is passed to it.
            if (answerState.isCorrect) {
                mTutorialManager.onInputWord();
                mTutorialManager.processAnswerState(answerState);
            }
        } else if (mTutorialManager.isShuffleAndHintsTutorialActive()) {
            mTutorialManager.processAnswerState(answerState);
        } else if (mTutorialManager.isFormSecretTutorialActive()) {
            mTutorialManager.processAnswerState(answerState);
            if (!answerState.isCorrect) {
                // During the form-secret tutorial an incorrect word stops here, after the tutorial
                // has seen it.
                canProceedWithInput = false;
            }
        }
        // Words formed by the player arrive with false; words completed by hints arrive with true
        // from checkWordsCompletedWithHints and skip the event, notification, analytics and
        // incorrect count.
        if (!isFromInputEvent) {
            // The tag is set only when the answer is the level's longest word.
            String eventTag = (mAnswers.isAnswerLongestWord(answer, false)) ? "foundLongestWord" : null;
            // The encouragement sounds with the praise the longest word brings (SuccessMessageManager).
            if (eventTag != null && answerState.isCorrect && !answerState.isUnlocked) {
                SoundManager.playEncouragementSFX();
            }
            // The state event reaches the flare listener, which counts down the turns of a fired
            // flare.
            EagerEventDispatcher.dispatch(new AnswerStateEvent(eventTag, answerState));
            showSlidingNotification(SlidingNotificationManager.sharedInstance().getSlidingNotificationToShow(answerState, letterArray,
                    mPuzzle.identifier, mLevelProgressTracker.getNumberOfLevelsCompleted()), 0);
            mAnalyticsManager.logWordGuessed(answerState, formedWordString, mPuzzle.identifier, false);
            if (!answerState.isCorrect) {
                // The incorrect count is later read for the puzzle complete analytics.
                mPuzzleProgressTracker.incrementIncorrectCount(mPuzzle.identifier);
            }
        }
        if (!canProceedWithInput) {
            return;
        }
        // Words found during a tournament count for its score once the level is complete.
        if (answerState.isCorrect && !answerState.isSecret && !answerState.isUnlocked
                && GameHandler.sharedInstance().getTournamentEventManager().isTournamentActive()) {
            tempTournamentPointsEarned++;
        }
        // Hands the answer and its state to DeferredCall, run through runOnUiThread.
        runOnUiThread(new DeferredCall(this, answer, 25, answerState));

        // Once the answer box says all answers are solved, every answer of the level is unlocked.
        if (isAnswerCorrect && answerBoxFragment.areAllPuzzlesSolved()) {
            for (Answer answerToCheck : mPuzzle.answers.getAnswers(false)) {
                answerToCheck.unlock();
            }
        }
        // Completion is read before this answer is recorded, as in the daily screen.
        boolean isPuzzleCompleted = mPuzzleProgressTracker.isPuzzleCompleted(mPuzzle);
        // Hint buttons are refreshed only while the level is not complete.
        if (!isPuzzleCompleted) {
            refreshHintsButtonStatus(RefreshHintButtonsSource.DEFAULT);
        }
        // A word with no Answer records no progress.
        if (answer != null) {
            mPuzzleProgressTracker.updatePuzzleProgress(mPuzzle, answer);
        }
        // A hint-completed last word is fed to the input manager and its state event sent here,
        // since the earlier branch skipped it.
        if (isPuzzleCompleted && isFromInputEvent) {
            mCurrentLetterInputFragment.getCurrentLetterInputManager().handleLetterInputEvent(letterArray);
            EagerEventDispatcher.dispatch(new AnswerStateEvent(null, answerState));
        }
        if (isPuzzleCompleted) {
            onPuzzleComplete(formedWordString);
        } else {
            // While the level is not complete, an answer completed letter by letter through hints
            // is looked for.
            checkWordsCompletedWithHints();
        }
    }

    public void updatePuzzleProgress(Answer answer, AnswerState answerState) {
        // An incorrect word changes nothing here.
        if (!answerState.isCorrect) {
            return;
        }
        if (!answerState.isUnlocked) {
            // A new secret word updates the secret words count; a new regular word goes to the
            // quest manager.
            if (answerState.isSecret) {
                onSecretWordFound();
                mAnalyticsManager.logSmoothieAdd(answer.answerString);
            } else {
                QuestManager.postNotificationForSpelledWord(answerState.answerString);
            }
            // The answer is unlocked before it is revealed.
            answer.unlock();
            answerBoxFragment.revealAnswer(answer, !isAnimationDisabledForDevice, mLevelProgressTracker.isLevelCompleted(mPuzzle.identifier));
        } else if (!isAnimationDisabledForDevice) {
            answerBoxFragment.shakeAnswer(answer);
        }
    }

    /**
     * Finds an answer that is still locked but has no locked letter left, and treats it as a
     * formed word. Only the first such answer is handled per call.
     */
    private void checkWordsCompletedWithHints() {
        for (Answer answer : mAnswers.getAnswers(false)) {
            // didFinishFormingWord can call this method again, so a chain of hint-completed
            // answers is handled one nested call per answer.
            if (!answer.isAlreadyUnlocked && answer.hintData.numberOfLockedIndices() <= 0) {
                didFinishFormingWord(answer.letterArray, true);
                break;
            }
        }
    }

    /**
     * Records the completed level, unlocks the next one (and the next pack when this one is done),
     * and shows the level complete popup.
     */
    public void onPuzzleComplete(String characters) {
        if (hasCompletedPuzzle.getAndSet(true)) {
            return;
        }
        // The buttons are disabled and dimmed before anything else, so no hint or shuffle runs
        // while the level ends.
        disableAllButtons();
        EagerEventDispatcher.dispatch(new PuzzleCompleteEvent());
        mIsCurrentPuzzleCompleted = true;
        // Each completed level counts toward the interstitial.
        InterstitialManager.sharedInstance().incrementPuzzleScreenInterstitialCounter();

        // The incorrect count is read before the progress is cleared, for the analytics below.
        int incorrectCount = mPuzzleProgressTracker.getPuzzleProgress(mPuzzle.identifier).incorrectCount;
        mPuzzleProgressTracker.clearPuzzleProgress(mPuzzle, false);
        // The level's progress is cleared and saved: a level played again starts fresh.
        mPuzzleProgressTracker.save();

        // The replay snapshot is taken, and the pack's completion read before this level is
        // recorded.
        mCurrentPuzzlePreviousCompletionStatus = mIsPuzzleAlreadyCompleted;
        PackInfo packInfo = mPacksProgressTracker.getCurrentPack();
        boolean packWasCompleted = packInfo.isCompleted;
        mLevelProgressTracker.completeLevel(mPuzzle.identifier);

        // Example: finishing a pack's last level gives a next level in another pack, so
        // mDidFinishLastLevelInPack is true; finishing the game's last level gives null and also
        // true.
        LevelInfo nextLevel = mPuzzleManager.getAllLevelInfosArray().getNextLevelInfo(mPuzzle.identifier);
        mNextLevelIdentifier = nextLevel == null ? null : nextLevel.identifier;
        mDidFinishLastLevelInPack = nextLevel == null || !packInfo.packContainsLevel(nextLevel.identifier);
        // The next level is unlocked and made current; the latest unsolved level moves on only on
        // a first completion.
        if (nextLevel != null) {
            mLevelProgressTracker.unlockLevel(nextLevel.identifier);
            mLevelProgressTracker.setCurrentLevelIdentifier(nextLevel.identifier);
            if (!mIsPuzzleAlreadyCompleted) {
                mLevelProgressTracker.setLatestUnsolvedLevel(nextLevel.identifier);
            }
        }
        mLevelProgressTracker.save();

        // Flyer points are only paid on a first completion: the level's points, plus the pack's
        // when this completes a pack not yet completed, plus the island's when that completes the
        // island.
        addedFlyerPoints = 0;
        if (!mIsPuzzleAlreadyCompleted) {
            FlyerProgressionManager flyerProgressionManager = GameHandler.sharedInstance().getFlyerProgressionManager();
            addedFlyerPoints = flyerProgressionManager.getFlyerPointsOnPuzzleFinish();
            flyerProgressionManager.addFlyerPointOnPuzzleFinish();
            // Completing the pack also unlocks the next pack and records the pack on the user.
            if (mDidFinishLastLevelInPack && !packWasCompleted) {
                addedFlyerPoints += flyerProgressionManager.getFlyerPointsOnPackFinish();
                flyerProgressionManager.addFlyerPointOnPackFinish();
                mPacksProgressTracker.completeCurrentPack();
                UserManager.sharedInstance().addCompletedPackIdentifier(packInfo.identifier);
                addedFlyerPoints += addFlyerPointsOnIslandFinish(flyerProgressionManager);
                mPacksProgressTracker.unlockNextPackForCurrentPack();
            }
            userRankedUp = flyerProgressionManager.attempUserRankUp();
            if (QuestManager.isLevelToShowQuestAttained()) {
                QuestManager.getSharedInstance().updateLevelCountQuest(mLevelProgressTracker.getNumberOfLevelsCompleted());
            }
        }

        // The piggy bank counts levels only while its button shows.
        if (mPiggyBankFragment.isShown()) {
            mPiggyBankManager.incrementPiggyBankLevelCounter();
            mPiggyBankManager.logPiggyBankCoinIncreased(mPuzzleIdentifier);
            mPiggyBankFragment.refreshPiggyBankFragment();
        }

        TournamentEventManager tournamentEventManager = GameHandler.sharedInstance().getTournamentEventManager();
        // Words found during a tournament are banked into the score now; a score that reaches a
        // picture reward queues its popup.
        if (tempTournamentPointsEarned > 0 && tournamentEventManager.isTournamentActive()) {
            tournamentEventManager.addScoreToUser(tempTournamentPointsEarned);
            tournamentEventManager.didCompletePuzzle();
            int score = tournamentEventManager.getPlayerScore();
            TournamentPictureRewardManager pictureRewardManager = TournamentPictureRewardManager.getInstance();
            if (pictureRewardManager.shouldShowPopupUnlock(score)) {
                pictureRewardManager.updateCollectionStatus(score);
                mPopupQueuer.addPopupToQueue(newTournamentPictureRewardDialog());
                shouldShowPictureRewardPopup = true;
            }
            // The diamond bar score refreshes after layout through TournamentScoreRefreshRunnable.
            mDiamondBarFragment.getView().post(new TournamentScoreRefreshRunnable(this));
            tempTournamentPointsEarned = 0;
        }
        // The flare ends and the word search letters of the level are collected.
        completeFlareAndWordSearch();

        mAnalyticsManager.logPuzzleComplete(mPuzzle.identifier, 0, mPuzzleTimer.elapsedTime(), mPuzzleStartState, mPuzzle.hardLevel ? 1 : 0,
                mAnswers.getTotalOnHintsUsed(), mAnswers.getUnlockedSecretAnswers().size(), getCompletionType(packInfo), incorrectCount,
                addedFlyerPoints, mAnswers.getAnswers(false).size(), mAnswers.getUnlockedSecretAnswers().size());
        UserManager.sharedInstance().saveUser();
        logLevelEnd();

        // The win popup is not posted once the activity is finishing or destroyed.
        if (!isFinishing() && !mActivityHasBeenDestroyed) {
            stopAllPulseAnimations();
            // The popup waits for the last word's animation: 900 ms plus 100 ms a letter.
            mPuzzleCompleteRunnable = this::showWinPopup;
            // Example: "CAT" gives 900 + 3 × 100 = 1200 ms before the win popup.
            mPuzzleCompleteHandler.postDelayed(mPuzzleCompleteRunnable, 900 + (characters.length() * 100));
        }
    }

    public void showWinPopup() {
        // The end-of-level popups are queued first, then the win popup is swapped in as the first
        // of the queue and the queue started.
        checkForPopupToShow();
        mPopupQueuer.switchDialogFragmentWithFirstOnQueue(winPopup(addedFlyerPoints));
        mPopupQueuer.startQueuedPopup();
    }

    public LevelCompleteDialog winPopup(int flyerPointsGained) {
        LevelCompleteDialog winPopupDialog = new LevelCompleteDialog();
        // The win popup is told whether this was a replay, whether the pack is now complete and
        // whether this was the pack's last level.
        winPopupDialog.setIsPuzzleCompleted(mCurrentPuzzlePreviousCompletionStatus);
        winPopupDialog.setIsPacksCompleted(mPacksProgressTracker.getCurrentPack().isCompleted);
        winPopupDialog.setIsLastLevelForPacks(mDidFinishLastLevelInPack);
        winPopupDialog.setFlyerPointsToAdd(flyerPointsGained);
        winPopupDialog.setUserRankedUp(userRankedUp);
        // The video ad reward offered on the win popup comes from the video ad reward manager.
        winPopupDialog.setRewardAmount(getLevelCompleteVideoReward());
        winPopupDialog.listener = this;
        return winPopupDialog;
    }

    /**
     * Only adds popups to the queue, the caller decides when they appear.
     */
    private void checkForPopupToShow() {
        queueLevelEndPopups();
        if (mPiggyBankPopupManager.shouldShowPiggyBankPopup()) {
            PiggyBankDialog piggyBankDialog = new PiggyBankDialog();
            piggyBankDialog.setPiggyBankDialogListener(this);
            mPiggyBankManager.setPiggyBankOpenSource(PiggyBankManager.PiggyBankOpenSource.PIGGY_BANK_OPEN_GAME_SCREEN_PIGGY_BANK_POPUP);
            mPopupQueuer.addPopupToQueue(piggyBankDialog);
        }
    }

    private int getLevelCompleteVideoReward() {
        return com.alvolor.wordxbeachandroid.ads.rewardedvideo.VideoAdRewardManager.sharedInstance().rewardForLevelComplete();
    }

    @Override
    public void onTapNext() {
        // Pending coins are consumed and saved before moving on.
        UserManager.sharedInstance().consumePendingCoins();
        UserManager.sharedInstance().saveUser();
        // The next level waits for any still-queued popups to close.
        handleNextLevelOnceQueuedPopupsClose();
    }

    @Override
    public void onTapWatchAd() {
        VideoAdManager videoAdManager = VideoAdManager.sharedInstance();
        // With an ad available, the flags are set before the ad shows so successfullyPlayedAd
        // knows the win popup's ad was watched.
        if (videoAdManager.isVideoAdAvailable()) {
            videoAdManager.setCoinAnimationPlayedBeforeTransition(true);
            videoAdManager.hasWatchedVideoAd = true;
            videoAdManager.hasShownVideoAdLevelComplete = true;
            videoAdManager.showVideoAdOnMainThread(this, VideoAd.VIDEOAD_SOURCE_LEVEL_COMPLETE_POPUP, getLevelCompleteVideoReward(), getScreenName());
        } else {
            // Without an ad the no-fill is logged and an alert shows; closing it moves to the next
            // level.
            videoAdManager.logNoFill(VideoAd.VIDEOAD_SOURCE_LEVEL_COMPLETE_POPUP);
            showNoRvAlertAndHandleNextLevel();
        }
    }

    @Override
    public void successfullyPlayedAd(@Nullable VideoAd videoAd) {
        super.successfullyPlayedAd(videoAd);
        // Only the win popup's ad moves to the next level, and only if this screen is still alive.
        if (videoAd != null && !isFinishing() && !mActivityHasBeenDestroyed
                && videoAd.videoAdSource.equals(VideoAd.VIDEOAD_SOURCE_LEVEL_COMPLETE_POPUP)) {
            VideoAdManager videoAdManager = VideoAdManager.sharedInstance();
            if (videoAdManager.hasWatchedVideoAd) {
                videoAdManager.hasWatchedVideoAd = false;
                videoAdManager.hasShownVideoAdLevelComplete = false;
                // The next level follows 1500 ms later; the runnable is kept so onDestroy can
                // remove it.
                mNextLevelRunnable = new DispatchRunnable2(0, this, videoAdManager);
                mNextLevelHandler.postDelayed(mNextLevelRunnable, 1500);
            }
        }
    }

    @Override
    public void failedToPlayAd(@NonNull VideoAd videoAd) {
        // Nothing is done once the activity is finishing or destroyed.
        if (isFinishing() || mActivityHasBeenDestroyed) return;
        super.failedToPlayAd(videoAd);
        // A failed win popup ad moves on to the next level all the same.
        if (videoAd.videoAdSource.equals(VideoAd.VIDEOAD_SOURCE_LEVEL_COMPLETE_POPUP)) {
            VideoAdManager.sharedInstance().hasShownVideoAdLevelComplete = false;
            handleNextLevel();
        }
    }

    @Override
    public void didFailToPresentInterstitialAd(InterstitialAd ad) {
        // A failed win interstitial also moves on to the next level.
        if (ad != null && ad.interstitialAdSource.equals(InterstitialAd.INTERSTITIAL_AD_SOURCE_WIN)) {
            InterstitialManager.sharedInstance().hasShownInterstitialAdLevelComplete = false;
            handleNextLevel();
        }
    }

    private void showNoRvAlertAndHandleNextLevel() {
        WordBeachAlertView alertView = new WordBeachAlertView(this);
        // OK only dismisses the alert; the popup listener below moves on when it closes.
        alertView.setAcceptButtonTitle(R.string.ok_text, new DialogClickDispatcher(9));
        alertView.setPopupListener((popup, dismissFlag) -> handleNextLevel());
        alertView.setMessage(R.string.no_rv_available_description);
        alertView.show();
    }

    @Override
    public void didDismissAllPopups() {
        // With no active tutorial one is started now that the popups are closed, then the next
        // level follows if it was waiting.
        if (mTutorialManager != null && !mTutorialManager.hasActiveTutoria()) {
            mTutorialManager.startTutorialOnLoadPuzzle(this, true);
        }
        handleNextLevelIfWaitingForPopups();
    }

    public void handleNextLevel() {
        // Every path to the next level goes through the UI thread.
        runOnUiThread(this::runNextLevelTransition);
    }

    /**
     * Leaves the level once: the screen animates out first when transitions are on.
     */
    private void runNextLevelTransition() {
        // The dim background is cleared even when the transition is already under way.
        clearDimBackground();
        if (mIsHandlingNextLevelTransition) {
            return;
        }
        mIsHandlingNextLevelTransition = true;
        // An intro tutorial still running is cancelled before leaving.
        mTutorialManager.cancelIntroTutorialIfActive();
        if (mTransitionManager != null) {
            // A finished pack animates out toward the island select screen, otherwise the default
            // transition out is used.
            PuzzleTransitionOutType outType = mDidFinishLastLevelInPack
                    ? PuzzleTransitionOutType.PUZZLE_TO_ISLAND_SELECT_TRANSITION_OUT : PuzzleTransitionOutType.DEFAULT_TRANSITION_OUT;
            mTransitionManager.animateTransitionOut(new PuzzleActivityListener(this, 1), outType);
        } else {
            goToNextLevel();
        }
    }

    /**
     * The next level of the pack is loaded in place; a finished pack (or game) goes to the island
     * select screen, which plays the pack complete reward.
     */
    private void goToNextLevel() {
        // Leaves for the island select screen when the pack is finished or the game has no next
        // level.
        if (mDidFinishLastLevelInPack || mNextLevelIdentifier == null) {
            Intent intent = MenuTransitionHandler.getIntentForTransition(this, false);
            // The pack reward is paid only on a first completion, and the extras let the next
            // screen animate it. Example: 400 coins and a 100 reward give 500 coins, and "400" is
            // sent as the count the toolbar starts from.
            if (!mCurrentPuzzlePreviousCompletionStatus) {
                int packReward = getPackCompleteReward();
                UserManager.sharedInstance().addUserCoins(packReward);
                UserManager.sharedInstance().saveUser();
                intent.putExtra("shouldAnimateCoinToolBar", String.valueOf(UserManager.sharedInstance().getCoinCount() - packReward));
                intent.putExtra("shouldRewardCoins", packReward);
            }
            // Listeners are removed before leaving for another activity.
            removeListeners();
            startActivity(intent);
            overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
            finish();
            return;
        }
        // The next level becomes current and its pack the current pack.
        makeLevelCurrent(mNextLevelIdentifier);
        if (mTransitionManager != null) {
            // The finished level's views went out with the transition manager: they come back in
            // with the next level once its answer box is set up (didSetupAnswerBox).
            mTransitionManager.prepareTransitionIn();
            setupPuzzleScreenForLevel(mNextLevelIdentifier);
            return;
        }
        // The finished level is kept as a screenshot that slides out over the next one.
        ImageView puzzleScreenShotView = findViewById(R.id.puzzleScreenShotView);
        puzzleScreenShotView.setImageBitmap(new com.alvolor.wordxbeachandroid.helpers.ScreenshotHelper().takeScreenshot(getConstraintLayout()));
        setupPuzzleScreenForLevel(mNextLevelIdentifier);
        // The new level slides in while the screenshot of the old one slides out.
        transitionPuzzle();
    }

    private MetricsConstants.CompletionType getCompletionType(PackInfo packInfo) {
        // The checks run from widest to narrowest: no next level means the game, a next level
        // outside the island means the island, then the pack, then just the level.
        if (mNextLevelIdentifier == null) {
            return MetricsConstants.CompletionType.ALL_LEVELS_COMPLETE;
        }
        IslandInfo islandInfo = mPuzzleManager.getAllIslands().getIslandInfoContainingPack(packInfo);
        if (islandInfo != null && !islandInfo.doesIslandContainsLevel(mNextLevelIdentifier)) {
            return MetricsConstants.CompletionType.ISLAND_COMPLETE;
        }
        return mDidFinishLastLevelInPack ? MetricsConstants.CompletionType.PACK_COMPLETE : MetricsConstants.CompletionType.PUZZLE_COMPLETE;
    }

    private int getPackCompleteReward() {
        try {
            // A missing packCompleteReward key gives a reward of 0.
            return GameHandler.sharedInstance().getConfig().gameConfig.getInt("packCompleteReward");
        } catch (JSONException e) {
            return 0;
        }
    }

    /**
     * Sets the screen up for another level of the same pack.
     */
    private void setupPuzzleScreenForLevel(String puzzleIdentifier) {
        // The identifier is set first, since setupPuzzle and the rest read it.
        mPuzzleIdentifier = puzzleIdentifier;
        answerBoxFragment.refresh();
        // A notification of the last level (the flare's last try) goes with it.
        mSlidingNotificationTextView.setVisibility(View.INVISIBLE);
        // The overlay buttons of the last level's letter boxes are removed; the next level has
        // other boxes.
        for (View v : revealWithLocationHintLetterBoxes) {
            getConstraintLayout().removeView(v);
        }
        revealWithLocationHintLetterBoxes.clear();
        // The per-level flags are reset before the new level is set up, so it can complete and be
        // left again.
        resetBooleans();
        enableAllButtons();
        setupPuzzle(puzzleIdentifier);
        // The dish is laid out already: its letter views are built again for the new letters.
        letterDishFragment.setupAndLayoutLetterDish();
        // The new level's progress is loaded and the level started, as onAttachedToWindow does for
        // the first one.
        loadPuzzle(mPuzzle);
        startPuzzle();
    }

    /**
     * The screen slides in from the right; the full-screen screenshot of the old level slides out
     * above everything and is then hidden.
     */
    private void transitionPuzzle() {
        ViewGroup puzzleScreenView = getConstraintLayout();
        ImageView puzzleScreenShotView = findViewById(R.id.puzzleScreenShotView);
        Animation inAnimation = AnimationUtils.loadAnimation(this, R.anim.puzzle_slide_left_in);
        // Every visible child except the screenshot slides in with the same animation.
        for (int i = 0; i < puzzleScreenView.getChildCount(); i++) {
            View child = puzzleScreenView.getChildAt(i);
            if (child != puzzleScreenShotView && child.getVisibility() == View.VISIBLE) {
                child.startAnimation(inAnimation);
            }
        }
        // Runs the slide-out of the screenshot at once.
        new ScreenshotSlideOutRunnable(this).run();
    }

    private void resetBooleans() {
        // Clears each flag onPuzzleComplete and the next-level transition set, and enables letter
        // input again.
        hasStartedPopupChecks = false;
        mIsPuzzleSetupFinished = false;
        mIsCurrentPuzzleCompleted = false;
        mIsHandlingNextLevelTransition = false;
        mDidFinishLastLevelInPack = false;
        hasCompletedPuzzle.set(false);
        letterDishFragment.letterInputView.letterInputManager.setInputEnabled(true);
    }

    /**
     * Back leaves for the level list of the current pack.
     */
    private void didClickBackButton() {
        // With unbanked tournament words the warning shows and back does nothing more.
        if (showTournamentWarningOnLeaving()) {
            return;
        }
        mAnalyticsManager.logUiButtonPressed("back-button", LOGGING_SCREEN_NAME, mPuzzle.identifier);
        // Buttons are made unclickable while the screen leaves.
        enableAllButtonsClickability(false);
        Intent intent = MenuTransitionHandler.getIntentForTransition(this, true);
        // With transitions the screen animates out first and leaves when that finishes.
        if (mTransitionManager != null) {
            mTransitionManager.animateTransitionOut(() -> leaveForLevelList(intent), PuzzleTransitionOutType.PUZZLE_TO_LEVEL_LIST_SELECT_TRANSITION_OUT);
        } else {
            leaveForLevelList(intent);
        }
    }

    private void leaveForLevelList(Intent intent) {
        // Listeners are removed before the level list starts; the slide animation is set after
        // finish.
        removeListeners();
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
    }

    public void shuffleButtonPressed() {
        // Shuffle does nothing once the level is complete.
        if (mIsCurrentPuzzleCompleted) {
            return;
        }
        mAnalyticsManager.logUiButtonPressed("shuffle-button", LOGGING_SCREEN_NAME, mPuzzle.identifier);
        letterDishFragment.letterDishManager.shuffleLetterViews(!isAnimationDisabledForDevice);
        // During the shuffle-and-hints tutorial, the first shuffle completes it; otherwise the
        // shuffle is logged when enabled.
        if (mTutorialManager.isShuffleAndHintsTutorialActive() && !mTutorialManager.isShuffleAndHintsTutorialCompleted()) {
            mTutorialManager.onShuffleUse();
            mTutorialManager.completeTutorial();
        } else if (mAnalyticsManager.isLogShuffleEnabled()) {
            mAnalyticsManager.logShuffle(mPuzzle.identifier);
        }
    }

    /**
     * Shows one notification at a time: a call made while one is still sliding, or with no type,
     * is dropped.
     */
    public void showSlidingNotification(SlidingNotificationType slidingNotificationType, int numberOfFlares) {
        // The no-two-letter popup is checked before the drop, so it is queued even when the
        // notification itself is dropped.
        showNoTwoLetterPopupOnce(slidingNotificationType);
        if (mIsSlidingNotificationTextViewAnimating || slidingNotificationType == null) {
            return;
        }
        // Flare attempts prefix the count to the text, e.g. 3 flares gives "3 " and the text.
        if (slidingNotificationType == SlidingNotificationType.FLARE_ATTEMPTS) {
            mSlidingNotificationTextView.setText(numberOfFlares + " " + StringResourceHelper.getString(slidingNotificationType.getTextID()));
        } else {
            // Other types show their localized text without a count.
            mSlidingNotificationTextView.setLocalizedText(slidingNotificationType.getTextID());
        }
        mAnalyticsManager.logSlidingNotification(slidingNotificationType.getSlidingNotificationTypeString());
        mSlidingNotificationTextView.setVisibility(View.VISIBLE);
        mSlidingNotificationTextView.bringToFront();
        // The slide distance is the text view's height, so it moves down exactly its own height
        // and back.
        final float slideDistance = mSlidingNotificationTextView.getBottom() - mSlidingNotificationTextView.getTop();
        // Timing: down in 400 ms, up after 1100 ms in 1500 ms, so about 2600 ms in all; with
        // animations disabled both take 0 ms, but the up still waits 1100 ms.
        ObjectAnimator down = ObjectAnimator.ofFloat(mSlidingNotificationTextView, "translationY", slideDistance).setDuration(isAnimationDisabledForDevice ? 0 : 400);
        ObjectAnimator up = ObjectAnimator.ofFloat(mSlidingNotificationTextView, "translationY", -slideDistance).setDuration(isAnimationDisabledForDevice ? 0 : 1500);
        up.setStartDelay(1100);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(down, up);
        mIsSlidingNotificationTextViewAnimating = true;
        animatorSet.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                mIsSlidingNotificationTextViewAnimating = false;
            }
        });
        animatorSet.start();
    }
    //endregion

    //region Buttons
    private void disableAllButtons() {
        // Nothing is done once the activity is finishing or destroyed.
        if (isFinishing() || mActivityHasBeenDestroyed) {
            return;
        }
        enableAllButtonsClickability(false);
        // The hint button and each enabled reveal button are dimmed to half alpha.
        mHintButtonFragment.getView().setAlpha(0.5f);
        if (isRevealWithLocationButtonEnabled()) {
            mRevealWithLocationButtonFragment.getView().setAlpha(0.5f);
        }
        if (isRevealItemButtonEnabled()) {
            mRevealButtonFragment.getView().setAlpha(0.5f);
        }
    }

    private void enableAllButtons() {
        // Makes all buttons visible, opaque and clickable again for the next level.
        mHintButtonFragment.getView().setVisibility(View.VISIBLE);
        mHintButtonFragment.getView().setAlpha(1.0f);
        if (isRevealWithLocationButtonEnabled()) {
            mRevealWithLocationButtonFragment.getView().setVisibility(View.VISIBLE);
            mRevealWithLocationButtonFragment.getView().setAlpha(1.0f);
        }
        if (isRevealItemButtonEnabled()) {
            mRevealButtonFragment.getView().setVisibility(View.VISIBLE);
            mRevealButtonFragment.getView().setAlpha(1.0f);
        }
        shuffleButton.setVisibility(View.VISIBLE);
        menuButton.setVisibility(View.VISIBLE);
        backButton.setVisibility(View.VISIBLE);
        enableAllButtonsClickability(true);
    }

    /**
     * Changes only the enabled state, not alpha or visibility.
     */
    private void enableAllButtonsClickability(boolean value) {
        // The reveal buttons are changed only when their feature is enabled.
        mHintButtonFragment.getView().setEnabled(value);
        if (isRevealWithLocationButtonEnabled()) {
            mRevealWithLocationButtonFragment.getView().setEnabled(value);
        }
        if (isRevealItemButtonEnabled()) {
            mRevealButtonFragment.getView().setEnabled(value);
        }
        backButton.setEnabled(value);
        shuffleButton.setEnabled(value);
        menuButton.setEnabled(value);
        mCoinToolbarFragment.getView().setEnabled(value);
        sharebutton.setEnabled(value);
        mQuestButtonFragment.getQuestButton().setEnabled(value);
        // Disabling also stops every pulse animation.
        if (!value) {
            stopAllPulseAnimations();
        }
    }

    private int getShareButtonLevelCompletedCount() {
        try {
            // A missing shareButtonLevelCompletedCount key gives 2.
            return GameHandler.sharedInstance().getConfig().gameConfig.getInt("shareButtonLevelCompletedCount");
        } catch (JSONException e) {
            return 2;
        }
    }

    private boolean isRevealItemButtonEnabled() {
        // The reveal item follows the megaHint feature and tutorial "6".
        return isHintButtonEnabled("megaHint", "6");
    }

    private boolean isRevealWithLocationButtonEnabled() {
        // The reveal-with-location item follows the revealHint feature and tutorial "8".
        return isHintButtonEnabled("revealHint", "8");
    }

    /**
     * A hint button shows when its feature is on and the level being played has reached the level
     * trigger of its tutorial; without tutorial info the feature alone decides.
     */
    private boolean isHintButtonEnabled(String feature, String tutorialIdentifier) {
        if (!FeatureManager.sharedInstance().isFeatureEnabled(feature)) {
            return false;
        }
        TutorialInfo tutorialInfo = GameHandler.sharedInstance().getTutorialInfoManager().getTutorialInfo(tutorialIdentifier);
        if (tutorialInfo == null) {
            return true;
        }
        // Example: a level trigger of 5 enables the button from the 5th level played, that is once
        // 4 levels are completed; a trigger below 1 never enables it.
        return tutorialInfo.levelTrigger >= 1 && mLevelProgressTracker.getNumberOfLevelsCompleted() + 1 >= tutorialInfo.levelTrigger;
    }

    private void refreshHintsButtonStatus(RefreshHintButtonsSource source) {
        // The answer dictionary is rebuilt first, so availability reflects the latest letters.
        mHintsManager.createAnswerDictionary();
        boolean hintAvailable = mHintsManager.getAnswerToUnlockHint() != null;
        setHintButtonState(mHintButtonFragment.getView(), hintsButton, hintAvailable, R.string.hint_transition_view, source);
        if (isRevealWithLocationButtonEnabled()) {
            // Reveal-with-location is available when a plain hint is.
            setHintButtonState(mRevealWithLocationButtonFragment.getView(), revealWithLocationButton, hintAvailable,
                    R.string.reveal_with_location_transition_view, source);
        }
        if (isRevealItemButtonEnabled()) {
            // The reveal needs at least three locked letters.
            setHintButtonState(mRevealButtonFragment.getView(), revealButton, mAnswers.getNumberOfLockedLetters() >= 3,
                    R.string.reveal_transition_view, source);
        }
        // The notifications manager is told whether a hint is still available.
        GameHandler.sharedInstance().getlocalNotificationsManager().updateHintsAvailability(hintAvailable);
    }

    private void setHintButtonState(View fragmentView, SoundPlayingButton button, boolean enabled, int transitionView, RefreshHintButtonsSource source) {
        // An unavailable button is dimmed and disabled on both its fragment view and its button.
        fragmentView.setAlpha(enabled ? 1f : 0.5f);
        fragmentView.setEnabled(enabled);
        button.setEnabled(enabled);
        // With transitions, the button animates in or out; a disabled one also stops pulsing.
        if (mTransitionManager != null) {
            if (enabled) {
                mTransitionManager.startEnableTransitionInToView(transitionView, source);
            } else {
                mTransitionManager.startDisableTransitionOutToView(transitionView, source);
                button.stopPulseAnimation();
            }
        }
    }

    private void setupHintButton() {
        setupHintButtonStack(mHintButtonFragment, BoostType.BoostTypeReveal);
    }

    private void setupRevealItemHintButton() {
        if (isRevealItemButtonEnabled()) {
            setupHintButtonStack(mRevealButtonFragment, BoostType.BoostTypeMegaReveal);
        }
    }

    private void setupRevealWithLocationHintButton() {
        if (isRevealWithLocationButtonEnabled()) {
            setupHintButtonStack(mRevealWithLocationButtonFragment, BoostType.BoostTypeRevealLocation);
        }
    }

    /**
     * A positive boost count shows the stacked state with that count.
     */
    private void setupHintButtonStack(com.alvolor.wordxbeachandroid.fragments.BaseHintButtonFragment fragment, BoostType boostType) {
        // Example: 3 stocked boosts show the stacked state with 3; 0 shows the normal state with
        // 0.
        int stock = StockManager.sharedInstance().getBoostCountOfType(boostType);
        fragment.setupHintButton(stock > 0 ? HintsManager.HINT_BUTTON_STATE.HINT_BUTTON_STATE_HAS_STACK
                : HintsManager.HINT_BUTTON_STATE.HINT_BUTTON_STATE_NORMAL, stock > 0 ? stock : 0);
    }

    public void hintsButtonPressed() {
        View hintsButtonView = mHintButtonFragment.getView();
        // A disabled button or a completed level ignores the press.
        if (hintsButtonView == null || !hintsButtonView.isEnabled() || mIsCurrentPuzzleCompleted) return;
        mAnalyticsManager.logUiButtonPressed("hint-normal-button", LOGGING_SCREEN_NAME, mPuzzle.identifier);
        // The hard level tutorial completes on the first hint press.
        if (mTutorialManager.isHardLevelTutorialActive()) {
            mTutorialManager.completeTutorial(true);
        }
        // A stocked boost is used first and makes the hint free.
        if (StockManager.sharedInstance().getBoostCountOfType(BoostType.BoostTypeReveal) > 0) {
            if (mTutorialManager.isShuffleAndHintsTutorialActive() && !mTutorialManager.isShuffleAndHintsTutorialCompleted()) {
                mTutorialManager.onHintUse();
                mTutorialManager.completeTutorial();
            }
            // The first hint is recorded on the user once.
            if (!UserManager.sharedInstance().getHasAnsweredFirstHint()) {
                UserManager.sharedInstance().setUserHasAnsweredFirstHint(true);
                UserManager.sharedInstance().saveUser();
            }
            // The boost is consumed before the free hint and the stack count refreshed after.
            StockManager.sharedInstance().consumeBoostOfType(BoostType.BoostTypeReveal, 1);
            showHintsToUser(0);
            setupHintButton();
        } else if (mHintsManager.hintPrice <= UserManager.sharedInstance().getCoinCount()) {
            showHintsToUser(mHintsManager.hintPrice);
        } else {
            // Without stock or enough coins the store opens.
            iapStore("hint_button");
        }
    }

    /**
     * Reveals the next hint letter and charges its price. A hint with nothing to reveal costs
     * nothing.
     */
    private void showHintsToUser(int totalHintPriceToBeShown) {
        // The flag is set even when no answer is left to hint.
        didSuccessfullyUsedHints = true;
        mHintsManager.createAnswerDictionary();
        Answer answer = mHintsManager.getAnswerToUnlockHint();
        if (answer == null) {
            return;
        }
        // Reveals the answer's current hint letter.
        answerBoxFragment.revealHintForAnswer(answer, answer.hintData.getCurrentHintIndex());
        // When no answer is left to hint the button is disabled.
        if (mHintsManager.getAnswerToUnlockHint() == null) {
            hintsButton.setEnabled(false);
        }
        // Example: a 30-coin hint with 100 coins leaves 70; a stocked hint passes 0.
        UserManager.sharedInstance().addUserCoins(-totalHintPriceToBeShown);
        UserManager.sharedInstance().saveUser();
        onUserCoinsUpdated();
        mHintUsageTracker.trackHintUsage(mPuzzle.identifier);
        mAnalyticsManager.logHint(mPuzzle.identifier, answer.answerString, answer.latestRevealedLetter(), mPuzzleTimer.elapsedTime() + "",
                totalHintPriceToBeShown, mAnswers.getTotalOnHintsUsed(), mIsCurrentPuzzleCompleted, PUZZLE_TYPE);
        // The answer's progress is saved, and answers completed by the hint are then found.
        mPuzzleProgressTracker.updatePuzzleProgress(mPuzzle, answer);
        checkWordsCompletedWithHints();
        refreshHintsButtonStatus(RefreshHintButtonsSource.DEFAULT);
    }

    private void revealButtonPressed() {
        // A disabled button or a completed level ignores the press.
        if (mRevealButtonFragment.getView() == null || !mRevealButtonFragment.getView().isEnabled() || mIsCurrentPuzzleCompleted) {
            return;
        }
        mAnalyticsManager.logUiButtonPressed("hint-mega-button", LOGGING_SCREEN_NAME, mPuzzle.identifier);
        // The first reveal is recorded on the user once and reported to the tutorial if it is not
        // finished.
        if (!UserManager.sharedInstance().getHasAnsweredFirstMultiHint()) {
            UserManager.sharedInstance().setUserHasAnsweredFirstMultiHint(true);
            UserManager.sharedInstance().saveUser();
            if (!UserManager.sharedInstance().getHasFinishedRevealItemTutorial() && !mTutorialManager.isRevealItemTutorialCompleted()) {
                mTutorialManager.onRevealItemUse();
            }
        }
        // A stocked boost is used first and makes the reveal free.
        if (StockManager.sharedInstance().getBoostCountOfType(BoostType.BoostTypeMegaReveal) > 0) {
            StockManager.sharedInstance().consumeBoostOfType(BoostType.BoostTypeMegaReveal, 1);
            useRevealItem(0);
            setupRevealItemHintButton();
        } else if (mHintsManager.revealItemPrice <= UserManager.sharedInstance().getCoinCount()) {
            useRevealItem(mHintsManager.revealItemPrice);
        } else {
            // Without stock or enough coins the store opens.
            iapStore("hint_button");
        }
    }

    /**
     * Reveals up to five locked letter boxes in random order and charges the price once; nothing
     * happens with fewer than three boxes left.
     */
    private void useRevealItem(int price) {
        ArrayList<LetterBoxView> unrevealedLetterBoxes = new ArrayList<>(answerBoxFragment.getUnrevealLetterBoxes());
        // With fewer than 3 unrevealed boxes nothing is revealed or charged.
        if (unrevealedLetterBoxes.size() < 3) {
            return;
        }
        // Shuffled so the revealed boxes are random.
        Collections.shuffle(unrevealedLetterBoxes);
        int boxesRevealed = 0;
        // Example: 8 unrevealed boxes reveal 5; 4 reveal all 4. One box can hold a letter of
        // several answers, and each is unlocked.
        for (LetterBoxView letterBoxView : unrevealedLetterBoxes) {
            HashMap<Answer, Integer> answerToIndexMap = letterBoxView.getIndexMap();
            for (Answer answer : answerToIndexMap.keySet()) {
                unlockHintForAnswer(answer, answerToIndexMap.get(answer), true);
            }
            if (++boxesRevealed >= 5) {
                break;
            }
        }
        didSuccessfullyUsedHints = true;
        // The price is charged once for all revealed boxes.
        UserManager.sharedInstance().addUserCoins(-price);
        UserManager.sharedInstance().saveUser();
        onUserCoinsUpdated();
        mHintsManager.createAnswerDictionary();
        mAnalyticsManager.logRevealItem(mPuzzle.identifier, "" + mPuzzleTimer.elapsedTime(), price, mAnswers.getTotalOnHintsUsed(),
                mIsCurrentPuzzleCompleted, PUZZLE_TYPE);
        // Progress is saved once after the loop.
        mPuzzleProgressTracker.save();
        refreshHintsButtonStatus(RefreshHintButtonsSource.DEFAULT);
    }

    /**
     * Applies one hint letter to an answer and records the progress of every answer that shares
     * that letter box.
     */
    private void unlockHintForAnswer(Answer answerToUnlock, int hintIndex, boolean didMegaHint) {
        // The box is revealed on screen when didMegaHint is set.
        if (didMegaHint) {
            answerBoxFragment.revealHintForAnswer(answerToUnlock, hintIndex);
        }
        mHintUsageTracker.trackHintUsage(mPuzzle.identifier);
        // The answer's letter is unlocked, then the progress of every answer sharing that box is
        // recorded.
        answerToUnlock.unlockLetterByHintAtIndex(hintIndex);
        LetterBoxView unlockedLetter = answerBoxFragment.getLetterBoxView(answerToUnlock, hintIndex);
        if (unlockedLetter != null) {
            for (Map.Entry<Answer, Integer> entry : unlockedLetter.getIndexMap().entrySet()) {
                mPuzzleProgressTracker.updatePuzzleProgress(mPuzzle, entry.getKey());
            }
        }
        // Answers now complete are handled as formed words.
        checkWordsCompletedWithHints();
    }

    private void revealWithLocationButtonPressed() {
        // A disabled button or a completed level ignores the press.
        if (mRevealWithLocationButtonFragment.getView() == null || !mRevealWithLocationButtonFragment.getView().isEnabled() || mIsCurrentPuzzleCompleted) {
            return;
        }
        mAnalyticsManager.logUiButtonPressed("hint-location-button", LOGGING_SCREEN_NAME, mPuzzle.identifier);
        // Until the first reveal-with-location has been used, the coin check is skipped and only
        // the tutorial is told.
        if (!UserManager.sharedInstance().getHasAnsweredFirstRevealWithLocation()) {
            if (mTutorialManager.isRevealItemWithLocationTutorialActive()) {
                mTutorialManager.onRevealItemWithLocationUse();
            }
        } else if (mHintsManager.revealItemWithLocationPrice > UserManager.sharedInstance().getCoinCount()
                && StockManager.sharedInstance().getBoostCountOfType(BoostType.BoostTypeRevealLocation) <= 0) {
            iapStore("hint_button");
            return;
        }
        openRevealWithLocationSelectionPopup();
    }

    /**
     * Dims the screen and lays a button over every unrevealed letter box; the box tapped is
     * revealed.
     */
    private void openRevealWithLocationSelectionPopup() {
        SoundManager.playClickSFX();
        enableAllButtonsClickability(false);
        isRevealWithLocationActive = true;
        // The background dims to 0.6 while the player picks a box.
        EagerEventDispatcher.dispatch(new DimBackgroundEvent(this, 0.6f, this));

        miniDialogueView.setVisibility(View.VISIBLE);
        miniDialogueView.bringToFront();
        // The close button gets its click handler each time the popup opens.
        miniDialogueCloseButton.setOnClickListener(new PuzzleClickListener(this, 1));
        miniDialogueTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, REVEAL_WITH_LOCATION_DIALOGUE_TEXT_SIZE);
        miniDialogueTextView.setLocalizedText(R.string.activity_puzzle_reveal_location_text);
        miniDialogueButtonText.setLocalizedText(R.string.close_text);
        miniDialogueButtonGroup.setVisibility(View.VISIBLE);
        miniDialogueCloseButton.bringToFront();
        miniDialogueButtonText.bringToFront();

        int[] letterLocation = new int[2];
        int[] layoutLocation = new int[2];
        ConstraintLayout activityMainLayout = getConstraintLayout();
        activityMainLayout.getLocationInWindow(layoutLocation);
        for (LetterBoxView letterBoxView : answerBoxFragment.getUnrevealLetterBoxes()) {
            // An overlay made on an earlier opening is found by its tag, the letter box id, and
            // shown again.
            int id = letterBoxView.getId();
            View foundView = activityMainLayout.findViewWithTag(id);
            if (foundView != null) {
                foundView.setVisibility(View.VISIBLE);
                foundView.bringToFront();
                continue;
            }
            // Otherwise a new overlay button is made for the box.
            SoundPlayingButton soundPlayingButton = new SoundPlayingButton(this, null);
            soundPlayingButton.setTag(id);
            soundPlayingButton.setBackgroundResource(R.drawable.selector_letter_box_button);
            letterBoxView.getLocationInWindow(letterLocation);
            // X is taken from the window position as is; y is made relative to the layout.
            // Example: a box at window y 900 and a layout at window y 75 gives 825.
            soundPlayingButton.setX(letterLocation[0]);
            soundPlayingButton.setY(letterLocation[1] - layoutLocation[1]);
            soundPlayingButton.setCanExpand(false);
            soundPlayingButton.soundId = 0;
            // The overlay is 95% of the box's width and 97% of its height.
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(
                    (int) (letterBoxView.getMeasuredWidth() * 0.95f), (int) (letterBoxView.getMeasuredHeight() * 0.97f));
            activityMainLayout.addView(soundPlayingButton, -1, layoutParams);
            revealWithLocationHintLetterBoxes.add(soundPlayingButton);

            // The overlay grows to 1.1 on press and shrinks back to 1.0, each in 100 ms.
            AnimatorSet animatorSetUp = new AnimatorSet();
            animatorSetUp.play(ObjectAnimator.ofFloat(soundPlayingButton, View.SCALE_X, 1.1f).setDuration(100))
                    .with(ObjectAnimator.ofFloat(soundPlayingButton, View.SCALE_Y, 1.1f).setDuration(100));
            AnimatorSet animatorSetDown = new AnimatorSet();
            animatorSetDown.play(ObjectAnimator.ofFloat(soundPlayingButton, View.SCALE_X, 1.0f).setDuration(100))
                    .with(ObjectAnimator.ofFloat(soundPlayingButton, View.SCALE_Y, 1.0f).setDuration(100));
            // The touch listener reveals the box on release inside it; the click listener is set
            // as well.
            soundPlayingButton.setOnTouchListener(new PuzzleTouchListener(this, new Rect[1], animatorSetUp, letterBoxView, animatorSetDown, 1));
            soundPlayingButton.setOnClickListener(new PuzzleClickListener(this, 0));
        }
    }

    private void closeRevealWithLocationSelectionPopup() {
        // Buttons become clickable again and the background undims.
        enableAllButtonsClickability(true);
        isRevealWithLocationActive = false;
        miniDialogueButtonGroup.setVisibility(View.GONE);
        EagerEventDispatcher.dispatch(new DimBackgroundEvent(this, 0.0f, this));
        miniDialogueView.setVisibility(View.GONE);
        // Overlays are only hidden, so the next opening can reuse them.
        for (View letterboxView : revealWithLocationHintLetterBoxes) {
            letterboxView.setVisibility(View.GONE);
        }
    }

    private void useRevealWithLocationItem(Answer answer, int index) {
        // The first use skipped the coin check in revealWithLocationButtonPressed, so it is free.
        int price = UserManager.sharedInstance().getHasAnsweredFirstRevealWithLocation() ? mHintsManager.revealItemWithLocationPrice : 0;
        // Once the tutorial is finished, the first use is recorded on the user.
        if (UserManager.sharedInstance().getHasFinishedRevealItemWithLocationTutorial()
                && !UserManager.sharedInstance().getHasAnsweredFirstRevealWithLocation()) {
            UserManager.sharedInstance().setUserHasAnsweredFirstRevealWithLocation(true);
            UserManager.sharedInstance().saveUser();
        }
        // A stocked boost is used before coins and makes the reveal free.
        if (StockManager.sharedInstance().getBoostCountOfType(BoostType.BoostTypeRevealLocation) > 0) {
            StockManager.sharedInstance().consumeBoostOfType(BoostType.BoostTypeRevealLocation, 1);
            price = 0;
        }
        // The tap sounds, the box is unlocked and the price is charged.
        SoundManager.playTilePlaceSFX();
        didSuccessfullyUsedHints = true;
        unlockHintForAnswer(answer, index, true);
        UserManager.sharedInstance().addUserCoins(-price);
        UserManager.sharedInstance().saveUser();
        onUserCoinsUpdated();
        mHintsManager.createAnswerDictionary();
        mAnalyticsManager.logRevealItemWithLocation(mPuzzle.identifier, answer.answerString, "" + mPuzzleTimer.elapsedTime(), price,
                mAnswers.getTotalOnHintsUsed(), mIsCurrentPuzzleCompleted, PUZZLE_TYPE);
        // Progress is saved and the buttons and stack refreshed.
        mPuzzleProgressTracker.save();
        refreshHintsButtonStatus(RefreshHintButtonsSource.DEFAULT);
        setupRevealWithLocationHintButton();
    }

    @Override
    public void onPurchaseSuccessful() {
        super.onPurchaseSuccessful();
        // The stacks are refreshed only once the fragments are set up in onCreate.
        if (mHintButtonFragment != null) {
            setupHintButton();
            setupRevealItemHintButton();
            setupRevealWithLocationHintButton();
        }
    }

    @Override
    public void rewardCoinsForMoneyWord(int coinsReward) {
        // A level already completed pays nothing for money words.
        if (mLevelProgressTracker.isLevelCompleted(mPuzzle.identifier)) {
            return;
        }
        // The reward is added and saved before the coins fly to the coin toolbar.
        UserManager.sharedInstance().addUserCoins(coinsReward);
        UserManager.sharedInstance().saveUser();
        int[] coinSize = getCoinIconDimensionsFromCoinToolBar();
        CoinAnimationManager.animateCoinsToLayoutWithContextWithRewardWithSourceWithDestination(coinSize[0], coinSize[1], this, getConstraintLayout(),
                coinsReward, ScreenCenterGetter.getScreenCenter(this), mCoinToolbarFragment.getCoinViewCenter(), null);
    }

    @Override
    public void onFlareButtonClicked() {
        FlareManager flareManager = GameHandler.sharedInstance().getFlareManager();
        // The flare does nothing once the level is complete.
        if (mIsCurrentPuzzleCompleted) {
            return;
        }
        // With flares left and the flare not used on this level it fires; otherwise the flare
        // store opens.
        if (flareManager.getFlareCount() > 0 && flareManager.isEnabledAndNotUsed()) {
            fireFlare();
        } else {
            FlareIAPStoreDialog flareIAPStoreDialog = new FlareIAPStoreDialog();
            flareIAPStoreDialog.setFlareIAPStoreDialogListener(this);
            mPopupQueuer.addPopupToQueue(flareIAPStoreDialog);
            mPopupQueuer.startQueuedPopup();
        }
    }

    @Override
    public void didSelectFlareIAPStoreItem(com.alvolor.wordxbeachandroid.models.iap.IAPProduct iapProduct) {
        // Buys the chosen product through the store manager.
        StoreManager.sharedInstance().buy(iapProduct.productID, this);
    }

    @Override
    public void didDismissFlareIAPStoreDialog() {
        // The flare count is refreshed when the store closes.
        mFlareButtonFragment.updateFlareCountText();
    }

    public void shareButtonPressed() {
        // Sharing does nothing once the level is complete or while a dialog shows.
        if (mIsCurrentPuzzleCompleted || isAnyDialogShowing()) {
            return;
        }
        mAnalyticsManager.logUiButtonPressed("share-button", LOGGING_SCREEN_NAME, mPuzzle.identifier);
        // The level being shared is stored on GameHandler before the share dialog opens.
        GameHandler.sharedInstance().setPuzzleIdentifierSharing(mPuzzle.identifier);
        ShareDialog shareDialog = new ShareDialog();
        shareDialog.setListener(this);
        mPopupQueuer.addPopupToQueue(shareDialog);
        mPopupQueuer.startQueuedPopup();
    }

    @Override
    public void onShareDialogDismiss() {
    }

    @Override
    public void onItemClick(ShareItem shareItem) {
        // The puzzle screen is shared as it stands; a network that can't be reached says so.
        if (!GameHandler.sharedInstance().getSocialShareManager().isKeyAvailable(shareItem.getIdentifier())) {
            showAlert(R.string.error_text, StringResourceHelper.getString(R.string.unavailable_text),
                    2, new PuzzleActivityCancelListener(this, 1));
            return;
        }
        // The providers send the saved image, Twitter's the bitmap.
        com.alvolor.wordxbeachandroid.helpers.ScreenshotHelper screenshotHelper = new com.alvolor.wordxbeachandroid.helpers.ScreenshotHelper();
        GameHandler.sharedInstance().getSocialShareManager().setScreenshot(
                new com.alvolor.wordxbeachandroid.models.Screenshot(mPuzzle.identifier,
                        screenshotHelper.takeScreenshot(this), screenshotHelper.takeScreenshotAndSave(this, mPuzzle.identifier)));
        if (GameHandler.sharedInstance().getSocialShareManager().isLoggedIn(shareItem.getIdentifier())) {
            GameHandler.sharedInstance().getSocialShareManager().share(shareItem.getIdentifier(),
                    GameHandler.sharedInstance().getSocialShareManager().getScreenshot());
        } else {
            GameHandler.sharedInstance().getSocialShareManager().loginThenShare(shareItem.getIdentifier(),
                    GameHandler.sharedInstance().getSocialShareManager().getScreenshot());
        }
    }

    private void showNoStorageAlert() {
        // Mode 1 picks the no-storage OK handler in PuzzleDialogClickListener.
        showAlert(R.string.error_text, StringResourceHelper.getString(R.string.activity_puzzle_no_storage_available),
                1, new PuzzleActivityCancelListener(this, 2));
    }

    private void showAlert(int title, String message, int mode, DialogInterface.OnCancelListener cancelListener) {
        WordBeachAlertView alertView = new WordBeachAlertView(this);
        alertView.setTitle(title);
        alertView.setMessage(message);
        alertView.setOnCancelListener(cancelListener);
        // The mode passed in picks which OK handler PuzzleDialogClickListener calls.
        alertView.setAcceptButtonTitle(R.string.ok_text, new PuzzleDialogClickListener(this, alertView, mode));
        alertView.show();
        // The dialog flag stays set until the alert is dismissed or cancelled.
        mIsDialogShowing = true;
    }

    private void dismissAlert(WordBeachAlertView alertView) {
        // The flag is cleared even with no alert to dismiss.
        mIsDialogShowing = false;
        if (alertView != null) {
            alertView.dismiss();
        }
    }
    //endregion

    //region Secret words, quests, piggy bank, rating
    private void onSecretWordFound() {
        // The count is raised before the flag is read, so the first secret word shows the button
        // and starts its tutorial.
        mSecretWordsProgressTracker.foundNewSecretWord();
        mSecretWordsFragment.updateSecretWordProgressText();
        if (!mSecretWordsProgressTracker.getHasFoundSecretWord()) {
            mSecretWordsFragment.getView().setVisibility(View.VISIBLE);
            mSecretWordsProgressTracker.setHasFoundSecretWord(true);
            mTutorialManager.startTutorialOnSecretWordFound();
        }
        // Any secret word found also reaches the quest manager.
        QuestManager.postNotificationForQuestWithNotificationString("findSecretWords");
    }

    @Override
    public void secretWordButtonClicked() {
        // The secret words dialog does not open once the level is complete or while a dialog
        // shows.
        if (mIsCurrentPuzzleCompleted || isAnyDialogShowing()) {
            return;
        }
        mAnalyticsManager.logUiButtonPressed("secret-words-button", LOGGING_SCREEN_NAME, mPuzzle.identifier);
        secretWordsDialogShown.set(true);
        // An active secret word tutorial completes when the dialog opens.
        if (mTutorialManager.isSecretWordTutorialActive()) {
            mTutorialManager.onSmoothieOpen();
            mTutorialManager.completeSecretWordTutorial();
        }
        SecretWordsDialog secretWordsDialog = new SecretWordsDialog();
        secretWordsDialog.setPuzzleIdentifier(mPuzzle.identifier);
        secretWordsDialog.listener = this;
        mPopupQueuer.addPopupToQueue(secretWordsDialog);
        mPopupQueuer.startQueuedPopup();
    }

    @Override
    public void onPressDrinkButton(SecretWordsDialog dialog) {
        // Collects the reward and refreshes the coin display.
        collectSecretWordsReward(dialog);
        onUserCoinsUpdated();
    }

    @Override
    public void onPressDoubleButton(SecretWordsDialog dialog) {
        // Doubling does nothing once the level is complete.
        if (mIsCurrentPuzzleCompleted) {
            return;
        }
        VideoAdManager videoAdManager = VideoAdManager.sharedInstance();
        // The reward is collected first; the ad gets its amount when it shows.
        int secretWordsReward = collectSecretWordsReward(dialog);
        if (videoAdManager.isVideoAdAvailable()) {
            videoAdManager.setCoinAnimationPlayedBeforeTransition(true);
            videoAdManager.hasWatchedVideoAd = true;
            videoAdManager.showVideoAdOnMainThread(this, VideoAd.VIDEOAD_SOURCE_SECRET_WORD_POPUP, secretWordsReward, getScreenName());
        } else {
            videoAdManager.logNoFill(VideoAd.VIDEOAD_SOURCE_SECRET_WORD_POPUP);
        }
    }

    /**
     * The reward goes in as pending coins; closing the popup animates them to the coin toolbar.
     */
    private int collectSecretWordsReward(SecretWordsDialog dialog) {
        if (mIsCurrentPuzzleCompleted) {
            return 0;
        }
        // The reward goes into the inherited reward field and into pending coins.
        reward = mSecretWordsProgressTracker.collectReward();
        UserManager.sharedInstance().addPendingCoins(reward);
        if (mTutorialManager.isSecretWordTutorialActive()) {
            mTutorialManager.onSmoothieUse();
        }
        mAnalyticsManager.logSmoothieCollect(mPuzzle.identifier, reward, mSecretWordsProgressTracker.getProgress());
        UserManager.sharedInstance().saveUser();
        // The tier is updated after collecting, then the fragment and dialog show the new
        // progress.
        mSecretWordsProgressTracker.updateSecretWordsTier();
        mSecretWordsFragment.updateSecretWordProgressText();
        dialog.setProgress(mSecretWordsProgressTracker.getProgress(), mSecretWordsProgressTracker.getCollectionRequirement());
        return reward;
    }

    @Override
    public void onPressCloseButton(SecretWordsDialog dialog, boolean shouldAnimateCoins) {
        // Pending coins fly only when the dialog asks for it.
        if (shouldAnimateCoins) {
            animatePendingCoins();
        }
    }

    @Override
    public void onDismissSecretWordsDialog() {
        // The tutorial hears that the dialog closed.
        secretWordsDialogShown.set(false);
        if (mTutorialManager != null) {
            mTutorialManager.onSmoothieClose();
        }
    }

    /**
     * The starting coins are added and saved at once (the pending coins the popup registered are
     * cleared, so the launch check does not pay them again), then fly to the coin toolbar.
     */
    @Override
    public void onStartingRewardDialogDismiss(int coinsWon) {
        PendingCoinsRewardManager.setPendingCoinsToZero();
        UserManager.sharedInstance().addUserCoins(coinsWon);
        UserManager.sharedInstance().setUserHasReceivedStartingReward(true);
        UserManager.sharedInstance().saveUser();
        // When rewards animate, the coins fly and then start the queued popups; otherwise the coin
        // view refreshes at once.
        if (GameHandler.sharedInstance().shouldAnimateRewards()) {
            int[] coinSize = getCoinIconDimensionsFromCoinToolBar();
            CoinAnimationManager.setCoinAnimationLstener(new PuzzleActivityListener(this, 0));
            CoinAnimationManager.animateCoinsToLayoutWithContextWithRewardWithSourceWithDestination(coinSize[0], coinSize[1], this, getConstraintLayout(),
                    coinsWon, ScreenCenterGetter.getScreenCenter(this), mCoinToolbarFragment.getCoinViewCenter(), null);
        } else {
            shouldRefreshCoinView = true;
            onUserCoinsUpdated();
        }
    }

    @Override
    public void didClickQuestButton() {
        // The quest dialog does not open once the level is complete or while a dialog shows.
        if (mIsCurrentPuzzleCompleted || isAnyDialogShowing()) {
            return;
        }
        questDialogShown.set(true);
        QuestDialog questDialog = new QuestDialog();
        questDialog.setQuestDialogListener(this);
        mPopupQueuer.addPopupToQueue(questDialog);
        mPopupQueuer.startQueuedPopup();
    }

    @Override
    public void questDialogClosed(int rewardAmount) {
        // Closing the quest dialog refreshes the button and consumes pending coins.
        questDialogShown.set(false);
        updateQuestButton();
        UserManager.sharedInstance().consumePendingCoins();
        UserManager.sharedInstance().saveUser();
        // A reward of 0 or more flies to the coin toolbar and then starts the queued popups.
        if (rewardAmount >= 0) {
            int[] coinSize = getCoinIconDimensionsFromCoinToolBar();
            CoinAnimationManager.setCoinAnimationLstener(new PuzzleActivityListener(this, 0));
            CoinAnimationManager.animateCoinsToLayoutWithContextWithRewardWithSourceWithDestination(coinSize[0], coinSize[1], this, getConstraintLayout(),
                    rewardAmount, ScreenCenterGetter.getScreenCenter(this), mCoinToolbarFragment.getCoinViewCenter(), null);
        }
    }

    @Override
    public void showRateMePopupFromQuest() {
        // The rate popup is swapped in as the first of the queue.
        RateUsDialog rateUsPopup = mRateMeManager.getRateUsPopup();
        rateUsPopup.setRateUsDialogListener(this);
        mPopupQueuer.switchDialogFragmentWithFirstOnQueue(rateUsPopup);
    }

    @Override
    public void showRegisterNotificationPopupFromQuest() {
        // The push notification popup is queued only while local notifications are off.
        if (!GameHandler.sharedInstance().getlocalNotificationsManager().isLocalNotificationsEnabled()) {
            PushNotificationDialog dialog = new PushNotificationDialog();
            dialog.setNotificationUpdateListener(this);
            mPopupQueuer.addPopupToQueue(dialog);
            mPopupQueuer.startQueuedPopup();
        }
    }

    @Override
    public void didCompleteQuestForFirstTime(Quest quest) {
        // The first completion of a quest is logged and the button refreshed.
        mAnalyticsManager.logQuestCompleted(quest, false, mPuzzle.identifier, "completed");
        updateQuestButton();
    }

    @Override
    public void hasCompletedQuestWithNotClaimedReward(boolean hasCompletedQuest) {
        updateQuestButton();
    }

    /**
     * The quests start, and their button shows, once the player has completed the configured
     * number of levels (3 when the config has none).
     */
    private void handleQuestsInitialization() {
        // Does nothing once the user has reached the quest level.
        if (UserManager.sharedInstance().getHasAttainedLevelForQuests()) {
            return;
        }
        int questButtonLevelCompletedCount = 3;
        try {
            questButtonLevelCompletedCount = GameHandler.sharedInstance().getConfig().gameConfig.getInt("questButtonLevelCompletedCount");
        } catch (JSONException e) {
            // keep the default
        }
        // Example: with the default of 3, the quests start once 3 levels are completed.
        if (mLevelProgressTracker.getNumberOfLevelsCompleted() >= questButtonLevelCompletedCount) {
            // The quests start from the latest unsolved level and its island.
            String latestLevel = mLevelProgressTracker.latestUnsolvedLevelIdentifier;
            QuestManager.initializeQuestForFirstAppearanceWithLatestLevelIdentifier(latestLevel,
                    PuzzleManager.sharedInstance().getAllIslands().islandInfoForLevelWithIdentifier(latestLevel).identifier,
                    UserManager.sharedInstance().getHasUserRated(),
                    GameHandler.sharedInstance().getlocalNotificationsManager().isLocalNotificationsEnabled(),
                    mLevelProgressTracker.getNumberOfLevelsCompleted());
            // The quest button shows only with the in-puzzle quest feature on.
            if (FeatureManager.sharedInstance().isFeatureEnabled("questButtonInPuzzle")) {
                mQuestButtonFragment.showButton();
                updateQuestButton();
            }
        }
    }

    public void updateQuestButton() {
        // The button is updated only once the quest level is reached.
        if (QuestManager.isLevelToShowQuestAttained()) {
            mQuestButtonFragment.updateQuestButton(QuestManager.hasCompletedQuestAndRewardNotYetClaimed());
        }
    }

    @Override
    public void piggyBankButtonPressed() {
        // The piggy bank dialog does not open once the level is complete or while a dialog shows.
        if (mIsCurrentPuzzleCompleted || isAnyDialogShowing()) {
            return;
        }
        piggyBankDialogShown.set(true);
        PiggyBankDialog piggyBankDialog = new PiggyBankDialog();
        piggyBankDialog.setPiggyBankDialogListener(this);
        // The open source is recorded as the piggy bank icon.
        mPiggyBankManager.setPiggyBankOpenSource(PiggyBankManager.PiggyBankOpenSource.PIGGY_BANK_OPEN_GAME_SCREEN_PIGGY_BANK_ICON);
        mPopupQueuer.addPopupToQueue(piggyBankDialog);
        mPopupQueuer.startQueuedPopup();
    }

    @Override
    public void piggyBankDialogDismissed() {
        piggyBankDialogShown.set(false);
    }

    @Override
    public void onPiggyBankDialogClosed() {
        super.onPiggyBankDialogClosed();
        piggyBankDialogShown.set(false);
    }

    @Override
    public void onTapPiggyBank(PiggyBankDialog dialog) {
        // The dialog is swapped in as the first of the queue.
        mPopupQueuer.switchDialogFragmentWithFirstOnQueue(dialog);
    }

    @Override
    public void pressedPiggyBankInfoButton() {
        // A second info dialog is not opened while one shows.
        if (piggyBankInfoDialogShown.get()) {
            return;
        }
        PiggyBankInfoDialog piggyBankInfoDialog = new PiggyBankInfoDialog();
        piggyBankInfoDialog.setPiggyBankInfoDialogListener(this);
        mPopupQueuer.switchDialogFragmentWithFirstOnQueue(piggyBankInfoDialog);
        piggyBankInfoDialogShown.set(true);
    }

    @Override
    public void pressedPiggyBankBuyButton() {
        // Buys the piggy bank product through the store manager.
        StoreManager.sharedInstance().buy("com.alvolor.wordxbeachandroid.piggybank.p4", this);
    }

    @Override
    public void onPiggyBankInfoDialogClose() {
        piggyBankInfoDialogShown.set(false);
    }

    @Override
    public void didEnterForegroundFromRatingWithReward() {
        RateUsDialog rateUsDialog = (RateUsDialog) getActiveDialog("DIALOG_RATE_US");
        if (rateUsDialog != null) {
            // Pending coins are read before they are consumed, so their amount can fly to the coin
            // toolbar.
            getConstraintLayout().post(() -> {
                rateUsDialog.dismissPopupWithoutStartingQueue();
                int initialCoinValue = UserManager.sharedInstance().getPendingCoinsAmount();
                UserManager.sharedInstance().consumePendingCoins();
                StoreManager.sharedInstance().animateCoinsAndStartQueuedPopups(this, initialCoinValue);
            });
            // The rating coins are handled here, so the flag is cleared.
            shouldAnimateCoinsFromRating = false;
        }
    }

    @Override
    public void didEnterForegroundFromRatingWithoutReward() {
        RateUsDialog rateUsDialog = (RateUsDialog) getActiveDialog("DIALOG_RATE_US");
        if (rateUsDialog != null) {
            // The rate dialog is handled after layout through DispatchRunnable2.
            getConstraintLayout().post(new DispatchRunnable2(1, this, rateUsDialog));
        }
    }

    @Override
    public void didRateNowWithReward() {
        // The coins fly once the player returns from rating.
        shouldAnimateCoinsFromRating = true;
    }

    @Override
    public void didDismissRateUsDialog() {
        // Dismissing the rate dialog clears the coin flag and the rewarded state.
        shouldAnimateCoinsFromRating = false;
        mRateMeManager.setHasBeenRewarded(false);
    }

    @Override
    public void didDismissNoRateUsDialog() {
        NoRatingDialog noRatingDialog = new NoRatingDialog();
        // The no-rating popup starts the queue when it is empty, or is swapped in as its first.
        if (mPopupQueuer.isPopupQueueEmpty()) {
            mPopupQueuer.addPopupToQueue(noRatingDialog);
            mPopupQueuer.startQueuedPopup();
        } else {
            mPopupQueuer.switchDialogFragmentWithFirstOnQueue(noRatingDialog);
        }
    }

    @Override
    public void setListenerForWordBeachDialogFragment(@NonNull WordBeachPopup dialog) {
        // Dialogs brought back by the popup queue get this activity as their listener again, by
        // popup name; other names go to the base class.
        switch (dialog.getPopupName()) {
            case "DIALOG_QUEST":
                ((QuestDialog) dialog).setQuestDialogListener(this);
                break;
            case "DIALOG_SECRET_WORDS":
                ((SecretWordsDialog) dialog).listener = this;
                break;
            case "DIALOG_PIGGY_BANK":
                ((PiggyBankDialog) dialog).setPiggyBankDialogListener(this);
                break;
            case "DIALOG_PIGGY_BANK_INFO":
                ((PiggyBankInfoDialog) dialog).setPiggyBankInfoDialogListener(this);
                break;
            case "DIALOG_LEVEL_COMPLETE":
                ((LevelCompleteDialog) dialog).listener = this;
                break;
            case "DIALOG_RATE_US":
                ((RateUsDialog) dialog).setRateUsDialogListener(this);
                break;
            case "DIALOG_GAME_COMPLETE":
                ((GameCompleteDialog) dialog).setListener(this);
                break;
            case "DIALOG_NO_ADS":
                ((NoAdDialog) dialog).setNoAdDialogListener(this);
                break;
            case "DIALOG_THANK_YOU":
                ((ThankYouWatchAdDialog) dialog).setThankYouWatchAdDialogListener(this);
                break;
            case "DIALOG_TIARAS_GIFT_REWARD":
                ((TiarasGiftRewardDialog) dialog).setTiarasGiftRewardDialogListener(this);
                break;
            case "DIALOG_TOURNAMENT_WARNING":
                ((TournamentWarningDialog) dialog).setListener(this);
                break;
            case "DIALOG_STARTING_REWARD":
                ((StartingRewardDialog) dialog).setStartingRewardDialogListener(this);
                break;
            default:
                super.setListenerForWordBeachDialogFragment(dialog);
                break;
        }
    }

    @Override
    public void showPauseMenuDialog() {
        // The pause menu does not open once the level is complete.
        if (mIsCurrentPuzzleCompleted) {
            return;
        }
        mAnalyticsManager.logUiButtonPressed("settings-button", LOGGING_SCREEN_NAME, mPuzzle.identifier);
        super.showPauseMenuDialog();
    }

    @Override
    public void shouldOpenIAPStore() {
        // The store does not open while the screen is leaving for the next level.
        if (!mIsHandlingNextLevelTransition) {
            mAnalyticsManager.logUiButtonPressed("IAP-button", LOGGING_SCREEN_NAME, mPuzzle.identifier);
            super.shouldOpenIAPStore();
        }
    }

    @Override
    public void pressedTurnOffAds() {
        // The reveal-with-location selection is closed before the offer shows.
        if (isRevealWithLocationActive) {
            closeRevealWithLocationSelectionPopup();
        }
        super.pressedTurnOffAds();
    }

    @Override
    public boolean canShowOfferwallRewardPopup() {
        // The offerwall popup shows only while a level is set up, not complete, not leaving and
        // with no dialog showing.
        return super.canShowOfferwallRewardPopup() && mIsPuzzleSetupFinished && !mIsCurrentPuzzleCompleted
                && !mIsHandlingNextLevelTransition && !isAnyDialogShowing();
    }

    @Override
    public String freeWordForUser() {
        mHintsManager.createAnswerDictionary();
        Answer hintAnswer = mHintsManager.getAnswerToUnlockHint();
        // An empty string is returned when no answer is left to give.
        return hintAnswer == null ? "" : hintAnswer.answerString;
    }

    /** The free word notification named the answer freeWordForUser gives: it is revealed as found. */
    @Override
    public void localNotificationReceivedWithFreeWord() {
        cheatAnswer();
    }

    /** Coins are the notification's NotificationReward (checkPendingNotificationReward): not paid again here. */
    @Override
    public void localNotificationReceivedWithCoin(int amount) {
    }

    /** The free hint notification's hint goes to the player's hints, counted on the hint button. */
    @Override
    public void localNotificationReceivedWithFreeHint() {
        // Adds one hint to stock and refreshes the hint stack.
        StockManager.sharedInstance().addStockToBoostType(BoostType.BoostTypeReveal, 1);
        setupHintButton();
    }

    @Override
    public void handleReceivedRedeemCreditsLevels() {
        super.handleReceivedRedeemCreditsLevels();
        // The tracker's current level is the next level loaded.
        mNextLevelIdentifier = mLevelProgressTracker.getCurrentLevelIdentifier();
        handleNextLevel();
    }
    //endregion

    //region End of level and end of game
    /**
     * The level screen's shares pay the config's shareReward (the title and the daily information
     * screens turn the rewards off); the share providers start their apps from this screen and hear
     * back through onActivityResult.
     */
    private void setupShareRewards() {
        GameHandler.sharedInstance().getSocialShareManager().setEnableRewards(true);
        GameHandler.sharedInstance().getSocialNetworkUserProfile().setActivity(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The social profile gets the result before the base class.
        GameHandler.sharedInstance().getSocialNetworkUserProfile().activityResultResponse(this, requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void logPuzzleStart() {
        SoundManager.playPuzzleStartSFX();
        if (mAnalyticsManager.isLogPuzzleStartEnabled()) {
            // The start state is sent as three flags for replay, resume and retain.
            mAnalyticsManager.logPuzzleStart(mPuzzle.identifier, mPuzzleStartState == PuzzleStartState.PuzzleStartStateReplay,
                    mPuzzleStartState == PuzzleStartState.PuzzleStartStateResume, mPuzzleStartState == PuzzleStartState.PuzzleStartStateRetain);
        }
    }

    /**
     * The player's first word on the intro level.
     */
    private void logIntroFirstTap() {
        // The first tap is recorded and logged once.
        if (!UserManager.sharedInstance().getHasTappedFirstLetter()) {
            UserManager.sharedInstance().setUserHasTappedFirstLetter(true);
            UserManager.sharedInstance().saveUser();
            mAnalyticsManager.logFirstTap();
        }
    }

    /**
     * Once a player is told that two-letter words are over, the popup explains it, once.
     */
    private void showNoTwoLetterPopupOnce(SlidingNotificationType slidingNotificationType) {
        // Only the no-two-letter type queues its popup, once per user.
        if (slidingNotificationType != SlidingNotificationType.NO_TWO_LETTER || UserManager.sharedInstance().getHasShownNoTwoLetterPopup()) {
            return;
        }
        UserManager.sharedInstance().setHasShownNoTwoLetterPopup(true);
        UserManager.sharedInstance().saveUser();
        mPopupQueuer.addPopupToQueue(new NoTwoLetterDialog());
        mPopupQueuer.startQueuedPopup();
    }

    /**
     * The last pack of an island completes the island, whose flyer points join those of the level.
     */
    private int addFlyerPointsOnIslandFinish(FlyerProgressionManager flyerProgressionManager) {
        // Returns 0 unless the island is now completed; otherwise the island's points are added
        // and returned.
        if (!mPacksProgressTracker.isCurrentIslandCompleted()) {
            return 0;
        }
        flyerProgressionManager.addFlyerPointOnIslandFinish();
        return flyerProgressionManager.getFlyerPointsOnIslandFinish();
    }

    /**
     * The picture just unlocked opens and slides to the next; closing it clears the flag that
     * shows it, as the leaderboard's listener does.
     */
    private TournamentPictureRewardDialog newTournamentPictureRewardDialog() {
        TournamentPictureRewardDialog dialog = new TournamentPictureRewardDialog();
        dialog.setShouldAnimate(true);
        // Closing the popup clears the flag that shows it.
        dialog.setListener(() -> shouldShowPictureRewardPopup = false);
        return dialog;
    }

    private boolean isGameComplete() {
        // The game is complete when every level of the level list is completed.
        return mLevelProgressTracker.isLevelArrayCompleted(mPuzzleManager.getAllLevelInfosArray());
    }

    private void logLevelEnd() {
        SoundManager.playPuzzleWinSFX();
        // Milestone and intro tutorial logs are sent only on a first completion.
        if (!mCurrentPuzzlePreviousCompletionStatus) {
            mAnalyticsManager.logPuzzleMilestone(mLevelProgressTracker.getNumberOfLevelsCompleted(), this);
            if ("1".equals(mPuzzle.identifier)) {
                mAnalyticsManager.logTutorialComplete();
            }
        }
        if (isGameComplete()) {
            mAnalyticsManager.logNoMorePuzzles(mPuzzle.identifier);
        }
        // The tutorial manager hears that the level is finished.
        mTutorialManager.onFinishPuzzle();
    }

    /**
     * The popups a newly completed level brings: the game complete popup after the last level,
     * then the rate, push, no-ads and time-limited offers at their numbers of completed levels.
     */
    private void queueLevelEndPopups() {
        // The game complete popup can be queued on any completion, if the game complete manager
        // allows it.
        if (isGameComplete() && GameHandler.sharedInstance().getGameCompleteManager()
                .shouldShowPopup(mPacksProgressTracker.getCurrentPack().isCompleted, !mCurrentPuzzlePreviousCompletionStatus)) {
            mPopupQueuer.addPopupToQueue(gameCompleteDialog());
        }
        // A replay queues nothing more.
        if (mCurrentPuzzlePreviousCompletionStatus) {
            return;
        }
        int levelsCompleted = mLevelProgressTracker.getNumberOfLevelsCompleted();
        // Queued in this order: rate, push, no-ads, time-limited offer.
        if (mRateMeManager.shouldShowPopup()) {
            RateUsDialog rateUsDialog = mRateMeManager.getRateUsPopup();
            rateUsDialog.setRateUsDialogListener(this);
            mPopupQueuer.addPopupToQueue(rateUsDialog);
        }
        if (GameHandler.sharedInstance().getPushNotificationPopupManager().shouldShowPopup(levelsCompleted)) {
            PushNotificationDialog pushNotificationDialog = new PushNotificationDialog();
            pushNotificationDialog.setNotificationUpdateListener(this);
            mPopupQueuer.addPopupToQueue(pushNotificationDialog);
        }
        NoAdsManager noAdsManager = GameHandler.sharedInstance().getNoAdsManager();
        if (noAdsManager.shouldShowPopup(levelsCompleted)) {
            NoAdDialog noAdDialog = noAdsManager.getNoAdDialog();
            noAdDialog.setNoAdDialogListener(this);
            mPopupQueuer.addPopupToQueue(noAdDialog);
            // The no-ads popup is recorded as shown once queued.
            UserManager.sharedInstance().setHasShownNoAdsPopup(true);
            UserManager.sharedInstance().saveUser();
        }
        TimeLimitedIAPPopupManager timeLimitedIAPPopupManager = GameHandler.sharedInstance().getTimeLimitedIAPPopupManager();
        TimeLimitedIAPPopup timeLimitedIAPPopup = timeLimitedIAPPopupManager.getAvailableTimeLimitedIAPPopup(levelsCompleted);
        // The time-limited offer is queued only when one is available.
        if (timeLimitedIAPPopup != null) {
            timeLimitedIAPPopup.setListenerForTimeLimitedIAPPopup(this);
            mPopupQueuer.addPopupToQueue((WordBeachPopup) timeLimitedIAPPopup);
        }
    }

    /**
     * As on the daily screen, the next level waits until the popups queued at the level's end
     * are closed.
     */
    private void handleNextLevelOnceQueuedPopupsClose() {
        // With popups still queued, the next level waits for didDismissAllPopups.
        mIsWaitingForPopupsBeforeNextLevel = !mPopupQueuer.isPopupQueueEmpty();
        if (!mIsWaitingForPopupsBeforeNextLevel) {
            handleNextLevel();
        }
    }

    private void handleNextLevelIfWaitingForPopups() {
        // Moves on once, and not when the activity is finishing.
        if (mIsWaitingForPopupsBeforeNextLevel && !isFinishing()) {
            mIsWaitingForPopupsBeforeNextLevel = false;
            handleNextLevel();
        }
    }

    private GameCompleteDialog gameCompleteDialog() {
        GameCompleteDialog gameCompleteDialog = new GameCompleteDialog();
        gameCompleteDialog.setListener(this);
        return gameCompleteDialog;
    }

    @Override
    public void didPressGameCompleteButton() {
        GameCompleteManager gameCompleteManager = GameHandler.sharedInstance().getGameCompleteManager();
        // This activity hears the daily puzzle button before the game complete app shows.
        gameCompleteManager.setDailyPuzzleButtonListener(this);
        gameCompleteManager.showGameCompleteApp(this);
    }

    /**
     * As the title screen opens it: the daily puzzle needs the server's time.
     */
    @Override
    public void onDailyPuzzleButtonPress() {
        // The daily puzzle needs a server time above 0; otherwise an alert shows.
        if (EagerServerTimeHandler.currentTime() <= 0) {
            showAlert(R.string.daily_puzzle_alert_unavailable_title, StringResourceHelper.getString(R.string.daily_puzzle_alert_unavailable_message),
                    0, new PuzzleActivityCancelListener(this, 0));
            return;
        }
        DailyPuzzleCollectionManager.sharedInstance().refreshDailyPuzzleCollectionArray();
        // The pack reward goes here because goToNextLevel will not run.
        if (mDidFinishLastLevelInPack && !mCurrentPuzzlePreviousCompletionStatus) {
            UserManager.sharedInstance().addUserCoins(getPackCompleteReward());
            UserManager.sharedInstance().saveUser();
        }
        // Listeners are removed before the daily information screen starts.
        removeListeners();
        startActivity(new Intent(this, DailyPuzzleInformationActivity.class));
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
        finish();
    }

    @Override
    public void onEndGameShareButtonPress() {
        // The image is generated and shared with the same storage choice.
        boolean useExternalCache = GameHandler.sharedInstance().getSocialShareManager().shouldSaveOnExternal();
        GameCompleteImageHelper.generateGameCompleteImage(this, useExternalCache);
        GameCompleteImageHelper.shareGameCompleteImage(this, useExternalCache);
    }

    @Override
    public void onTwitterShareButtonPress() {
        // Same as above for the second share button.
        boolean useExternalCache = GameHandler.sharedInstance().getSocialShareManager().shouldSaveOnExternal();
        GameCompleteImageHelper.generateGameCompleteImage(this, useExternalCache);
        GameCompleteImageHelper.shareGameCompleteImageOnTwitter(this, useExternalCache);
    }

    @Override
    public void onRateUsButtonPress() {
        // Shows the rate popup as the quest path does.
        showRateMePopupFromQuest();
    }

    @Override
    public void onAppLaunchFail(String appName) {
        // Mode 2 picks the app-launch-fail OK handler.
        showAlert(R.string.error_text, appName + ": " + StringResourceHelper.getString(R.string.unavailable_text), 2,
                new PuzzleActivityCancelListener(this, 1));
    }

    /**
     * The player keeps the ads: the offer's coins are paid, and the thank-you popup shows them.
     */
    @Override
    public void onClickCancel() {
        NoAdsManager noAdsManager = GameHandler.sharedInstance().getNoAdsManager();
        // The offer's coins are paid before the thank-you popup is queued.
        noAdsManager.rewardUser();
        ThankYouWatchAdDialog thankYouWatchAdDialog = noAdsManager.getThankYouWatchAdDialog();
        thankYouWatchAdDialog.setThankYouWatchAdDialogListener(this);
        // The queue is started only if it was empty before.
        boolean wasPopupQueueEmpty = mPopupQueuer.isPopupQueueEmpty();
        mPopupQueuer.addPopupToQueue(thankYouWatchAdDialog);
        if (wasPopupQueueEmpty) {
            mPopupQueuer.startQueuedPopup();
        }
    }

    @Override
    public void onClickNoAds() {
        // Buys the no-ads product through the store manager.
        StoreManager.sharedInstance().buy("com.alvolor.wordxbeachandroid.p3", this);
    }

    @Override
    public void onThankYouWatchAdClose() {
        // The thank-you coins fly to the coin toolbar.
        animatePendingCoins();
    }

    /**
     * Leaving with words found during a tournament and not yet banked (they count once the level is
     * complete) asks first; the return button leaves all the same.
     */
    private boolean showTournamentWarningOnLeaving() {
        TournamentEventManager tournamentEventManager = GameHandler.sharedInstance().getTournamentEventManager();
        // No warning without unbanked words or without an active tournament.
        if (tempTournamentPointsEarned <= 0 || !tournamentEventManager.isTournamentActive()) {
            return false;
        }
        TournamentWarningDialog tournamentWarningDialog = new TournamentWarningDialog();
        tournamentWarningDialog.setCurrentRank(tournamentEventManager.getPlayerProfile().getCurrentRank());
        tournamentWarningDialog.setListener(this);
        mPopupQueuer.addPopupToQueue(tournamentWarningDialog);
        mPopupQueuer.startQueuedPopup();
        return true;
    }

    @Override
    public void didPressReturn() {
        // The words are dropped so the warning does not show again, then the level is left.
        tempTournamentPointsEarned = 0;
        didClickBackButton();
    }

    /**
     * As on the daily screen: enabled, not yet used today, and not while the dolphin shows. The gift
     * is kept by daily puzzle day: with no day chosen yet (no daily puzzle this run), none is offered.
     */
    private boolean canFireTiarasGift() {
        TiarasGiftManager tiarasGiftManager = GameHandler.sharedInstance().getTiarasGiftManager();
        if (!tiarasGiftManager.isEnabled() || DailyPuzzleManager.sharedInstance().getCalendarSelectedDate() == null
                || tiarasGiftManager.isAlreadyUsed()) {
            return false;
        }
        // With no tutorial manager yet, the gift can fire.
        return mTutorialManager == null || !mTutorialManager.isDailyPuzzleDolphinVisible();
    }

    private void fireTiarasGift() {
        int hintAmount = GameHandler.sharedInstance().getTiarasGiftManager().getHintAmount();
        // The gift popup shows only with a positive hint amount.
        if (hintAmount > 0) {
            TiarasGiftRewardDialog dialog = new TiarasGiftRewardDialog();
            dialog.setTiaraHintsQuantity(hintAmount);
            dialog.setTiarasGiftRewardDialogListener(this);
            mPopupQueuer.addPopupToQueue(dialog);
            mPopupQueuer.startQueuedPopup();
        }
    }

    @Override
    public void onTiarasGiftRewardCompleteClick() {
        TiarasGiftManager tiarasGiftManager = GameHandler.sharedInstance().getTiarasGiftManager();
        // The gift is marked used before its hints reveal, one per hint amount.
        if (!tiarasGiftManager.isAlreadyUsed()) {
            tiarasGiftManager.setAlreadyUsed(true);
            for (int i = 0; i < tiarasGiftManager.getHintAmount(); i++) {
                revealHintUsingType(tiarasGiftManager.getRevealtype());
            }
        }
    }

    /**
     * A free hint: the first letter type reveals the next hint letter, the others one random letter
     * box, one that several answers share for the intersection type.
     */
    private void revealHintUsingType(TiarasGiftRevealType revealType) {
        // The first letter type reveals the next hint letter for free.
        if (revealType == TiarasGiftRevealType.TIARAS_GIFT_REVEAL_TYPE_FIRST_LETTER) {
            showHintsToUser(0);
            return;
        }
        ArrayList<LetterBoxView> unrevealedLetterBoxes = new ArrayList<>(answerBoxFragment.getUnrevealLetterBoxes());
        Collections.shuffle(unrevealedLetterBoxes);
        for (LetterBoxView letterBoxView : unrevealedLetterBoxes) {
            HashMap<Answer, Integer> answerToIndexMap = letterBoxView.getIndexMap();
            // The intersection type skips boxes that only one answer uses.
            if (revealType == TiarasGiftRevealType.TIARAS_GIFT_REVEAL_TYPE_INTERSECTION && answerToIndexMap.size() <= 1) {
                continue;
            }
            for (Answer answer : answerToIndexMap.keySet()) {
                unlockHintForAnswer(answer, answerToIndexMap.get(answer), true);
            }
            // Only one box is revealed per call.
            break;
        }
        // Progress is saved and the buttons refreshed after the reveal.
        mHintsManager.createAnswerDictionary();
        mPuzzleProgressTracker.save();
        refreshHintsButtonStatus(RefreshHintButtonsSource.DEFAULT);
    }
    //endregion

    //region Tutorials
    @Override
    public WeakReference<HintsManager> getHintsManagerWeakReferenceFromTutorialManager() {
        // The tutorial manager gets a weak reference to the hints manager.
        return new WeakReference<>(mHintsManager);
    }

    @Override
    public void didStartTutorial() {
        // The hard level tutorial refreshes the hint stack when it starts.
        if (mTutorialManager.isHardLevelTutorialActive()) setupHintButton();
    }

    @Override
    public void didCloseTutorialPopup() {
        // Tiara's gift is only tried after a tutorial popup closes, so it never covers the tutorial.
        if (canFireTiarasGift()) {
            fireTiarasGift();
        }
    }

    @Override
    public void didPressRightArrowFromTutorialManager() {
        // The right arrow presses the hint button during the shuffle-and-hints tutorial, and the
        // reveal button during the reveal item tutorial.
        if (mTutorialManager.isShuffleAndHintsTutorialActive()) {
            hintsButtonPressed();
        } else if (mTutorialManager.isRevealItemTutorialActive()) {
            revealButtonPressed();
        }
    }

    @Override
    public void didPressLeftArrowFromTutorialManager() {
        // The left arrow presses shuffle, reveal-with-location or secret words, by the active
        // tutorial.
        if (mTutorialManager.isShuffleAndHintsTutorialActive()) {
            shuffleButtonPressed();
        } else if (mTutorialManager.isRevealItemWithLocationTutorialActive()) {
            revealWithLocationButtonPressed();
        } else if (mTutorialManager.isSecretWordTutorialActive()) {
            secretWordButtonClicked();
        }
    }

    @Override
    public void didRequestForFlareSetup() {
        // The flare tutorial added a flare: it is fired, and the tutorial shows its money words.
        fireFlare();
        // The money words of the flare are set up after it fires.
        EagerEventDispatcher.dispatch(new SetupFlareMoneyWord());
    }
    //endregion

    //region Word search, flares and hard levels
    /**
     * The flare of the level being loaded: a flare fired on this level and not used up comes back
     * with its money words (a level opened again counts its flare as used), and its turns count
     * the words formed from now on. The answer box shows the money words it returns.
     */
    private FlareManager setupFlareForLevel(boolean isPuzzleComplete) {
        // Fireworks of the last level are cancelled first.
        cancelFlareFireworks();
        FlareManager flareManager = GameHandler.sharedInstance().getFlareManager();
        // Restored before setLevel, while the manager still holds the level its flare was fired on.
        flareManager.restoreMoneyWords(mAnswers, mPuzzle.identifier);
        // The level, its completion, the answer box and the turn listener are set on the flare
        // manager.
        flareManager.setLevel(mPuzzle.identifier);
        flareManager.setPuzzleCompleted(isPuzzleComplete);
        flareManager.setupAnswerBoxFragmentWeakReference(answerBoxFragment);
        flareManager.setListener(this::shouldShowSlidingNotification);
        // Removed and added again, so the listener is registered once however many levels are
        // loaded.
        EagerEventDispatcher.removeListener(R.string.event_answer_state, mFlareAnswerStateEventListener);
        EagerEventDispatcher.addListener(R.string.event_answer_state, mFlareAnswerStateEventListener);
        return flareManager;
    }

    /** FlareManagerListener: a formed word used one of the flare's turns. */
    private void shouldShowSlidingNotification(int turnsLeft) {
        // Example: 1 turn left shows the single-attempt text; 3 show "3 " and the plural text; 0
        // shows nothing.
        if (turnsLeft > 0) {
            showSlidingNotification(turnsLeft == 1 ? SlidingNotificationType.FLARE_ATTEMPT : SlidingNotificationType.FLARE_ATTEMPTS, turnsLeft);
        }
    }

    /**
     * Fires a flare at the level's unsolved answers: their first letters show and fireworks fly
     * to them.
     */
    private void fireFlare() {
        FlareManager flareManager = GameHandler.sharedInstance().getFlareManager();
        // The flare targets this level's answers.
        flareManager.setAnswerArray(mAnswers, mPuzzle.identifier);
        flareManager.setupAnswerBoxFragmentWeakReference(answerBoxFragment);
        flareManager.fireFlare();
        mFlareButtonFragment.updateFlareCountText();
        // Fireworks already flying are cancelled before new ones start.
        cancelFlareFireworks();
        mFlareAnimationHelper = new FlareAnimationHelper(this);
        mFlareAnimationHelper.setupFireworksWithTargetCoordinates(getConstraintLayout(), flareManager.getPointsOfFirstLetters());
        mFlareAnimationHelper.startFireworksAnimation();
        // The flare is logged with whether the level was already completed.
        mAnalyticsManager.logFlare(mPuzzle.identifier, "" + mPuzzleTimer.elapsedTime(), mIsPuzzleAlreadyCompleted, PUZZLE_TYPE);
    }

    private void cancelFlareFireworks() {
        if (mFlareAnimationHelper != null) {
            mFlareAnimationHelper.cancelAnimations();
            mFlareAnimationHelper = null;
        }
    }

    /**
     * A hard level shows its sign, which the hard level tutorial points at. While the word search
     * is on, the level's letters that the current word holds can be collected: the word slides
     * in with them.
     */
    private void setupHardLevelAndWordSearch() {
        View hardLevelView = findViewById(R.id.hardLevelView);
        View hardLevelTextView = findViewById(R.id.hardLevelTextView);
        // The sign shows only on a hard level; the tutorial gets its views either way.
        hardLevelView.setVisibility(mPuzzle.hardLevel ? View.VISIBLE : View.INVISIBLE);
        hardLevelTextView.setVisibility(mPuzzle.hardLevel ? View.VISIBLE : View.INVISIBLE);
        mTutorialManager.setHardLevelViewWeakReference(new WeakReference<>(hardLevelView));
        mTutorialManager.setHardLevelTextViewWeakReference(new WeakReference<>(hardLevelTextView));

        WordSearchManager wordSearchManager = GameHandler.sharedInstance().getWordSearchManager();
        // Without the word search on, nothing more is done.
        if (!isWordSearchOn(wordSearchManager)) {
            return;
        }
        wordSearchManager.attemptToLoadNextWord();
        // The level's letters go upper case, as the words are: matching is case-sensitive.
        wordSearchManager.fetchUnlockableIndices(mPuzzle.letters.toString().toUpperCase());
        // The word shows once per run of the word search, and only with letters to collect.
        if (wordSearchManager.hasUnlockableLetters() && wordSearchManager.canShowSlidingNotificationInPuzzle()) {
            showWordSearchSlidingNotification(wordSearchManager.getCurrentWordSearchItem());
            wordSearchManager.setCanShowSlidingNotificationInPuzzle(false);
        }
    }

    private boolean isWordSearchOn(WordSearchManager wordSearchManager) {
        // Example: a minimum level of 10 turns the word search on once 9 levels are completed.
        return wordSearchManager.isFeatureEnabled() && wordSearchManager.getCurrentWordSearchItem() != null
                && mLevelProgressTracker.getNumberOfLevelsCompleted() >= wordSearchManager.getMinimumLevel() - 1;
    }

    /** The word, its collectible letters marked, shows for the configured time. */
    private void showWordSearchSlidingNotification(WordSearchItem wordSearchItem) {
        View container = findViewById(R.id.wordSearchSlidingNotificationLayout);
        WordSearchSlidingNotificationLetterFragment fragment = new WordSearchSlidingNotificationLetterFragment();
        // commitNow adds the fragment before the word is set on it.
        getSupportFragmentManager().beginTransaction().replace(R.id.wordSearchSlidingNotificationLayout, fragment).commitNow();
        fragment.setWordSearchItem(wordSearchItem, wordSearchItem.getArrayOfCollectibleLetters());
        container.setVisibility(View.VISIBLE);
        container.bringToFront();
        // A pending hide is removed so the new notification shows for its full time.
        container.removeCallbacks(mHideWordSearchSlidingNotificationRunnable);
        container.postDelayed(mHideWordSearchSlidingNotificationRunnable,
                GameHandler.sharedInstance().getWordSearchManager().getSlidingNotificationDuration());
    }

    /**
     * The level's flare ends with it. While the word search is on, the level's collectible letters
     * are unlocked in the current word (a completed word's reward is pending until the popup's
     * coins fly), and the popup shows the word's progress.
     */
    private void completeFlareAndWordSearch() {
        FlareManager flareManager = GameHandler.sharedInstance().getFlareManager();
        // The flare ends with the level.
        flareManager.setPuzzleCompleted(true);
        flareManager.resetFlare(true);

        WordSearchManager wordSearchManager = GameHandler.sharedInstance().getWordSearchManager();
        if (!isWordSearchOn(wordSearchManager)) {
            return;
        }
        // The level is counted for logging and its letters collected into the word.
        wordSearchManager.addPuzzleCountForLogging();
        WordSearchItem wordSearchItem = wordSearchManager.getCurrentWordSearchItem();
        ArrayList<String> collectedLetters = wordSearchItem.getArrayOfCollectibleLetters();
        wordSearchManager.didSolvePuzzle(mIsPuzzleAlreadyCompleted, TextUtils.join("", collectedLetters));
        // With no letters collected, no popup is queued.
        if (collectedLetters.isEmpty()) {
            return;
        }
        WordFoundProgressionDialog dialog = new WordFoundProgressionDialog();
        dialog.setWordSearchItemModel(wordSearchItem);
        // The mode is last word, word complete or word incomplete, checked in that order.
        dialog.setMode(wordSearchManager.areAllWordsFound() ? WordFoundProgressionDialog.WordFoundProgressionDialogMode.LAST_WORD_FOUND
                : wordSearchManager.isCurrentWordCompleted() ? WordFoundProgressionDialog.WordFoundProgressionDialogMode.WORD_COMPLETE
                : WordFoundProgressionDialog.WordFoundProgressionDialogMode.WORD_INCOMPLETE);
        dialog.setNextWord(wordSearchManager.getNextWordString());
        dialog.setNextWordRewardString(String.valueOf(wordSearchManager.getNextWordReward()));
        dialog.setCoinToolbarLocation(mCoinToolbarFragment.getCoinViewCenter());
        dialog.setCoinIconDimensions(getCoinIconDimensionsFromCoinToolBar());
        // Closing the popup loads the next word.
        dialog.setListener(() -> GameHandler.sharedInstance().getWordSearchManager().attemptToLoadNextWord());
        mPopupQueuer.addPopupToQueue(dialog);
    }
    //endregion

    //region Cheats (debug builds)
    @Override
    public void cheatAnswer() {
        // Reveals and records the next answer to hint, completing the level when it was the last.
        mHintsManager.createAnswerDictionary();
        Answer answer = mHintsManager.getAnswerToUnlockHint();
        if (answer != null) {
            answerBoxFragment.revealAnswer(answer, true, mLevelProgressTracker.isLevelCompleted(mPuzzle.identifier));
            updatePuzzleProgress(answer, new AnswerState(answer, true));
            mPuzzleProgressTracker.updatePuzzleProgress(mPuzzle, answer);
            if (mPuzzleProgressTracker.isPuzzleCompleted(mPuzzle)) {
                onPuzzleComplete(answer.answerString);
            }
        }
    }

    @Override
    public void cheatCompletePuzzle() {
        Answer answer = null;
        // Reveals answers until the level is complete or none is left, then completes it with the
        // last answer's text.
        while (!mPuzzleProgressTracker.isPuzzleCompleted(mPuzzle)) {
            mHintsManager.createAnswerDictionary();
            answer = mHintsManager.getAnswerToUnlockHint();
            if (answer == null) {
                break;
            }
            answerBoxFragment.revealAnswer(answer, true, mLevelProgressTracker.isLevelCompleted(mPuzzle.identifier));
            updatePuzzleProgress(answer, new AnswerState(answer, true));
            mPuzzleProgressTracker.updatePuzzleProgress(mPuzzle, answer);
        }
        onPuzzleComplete(answer == null ? "" : answer.answerString);
    }

    @Override
    public void cheatAddCoins() {
        // Adds 150 coins and refreshes the display.
        UserManager.sharedInstance().addUserCoins(150);
        UserManager.sharedInstance().saveUser();
        onUserCoinsUpdated();
    }

    @Override
    public void cheatResetGame() {
        // The reset runs only when not already resetting.
        if (!isResetting) {
            resetGame();
        }
    }

    @Override
    public void cheatResetDailyTimer(int value) {
        // Resets the daily puzzle and sets its last solved time.
        DailyPuzzleManager.sharedInstance().reset();
        DailyPuzzleManager.sharedInstance().setLastSolvedTime(value);
    }

    @Override
    public void cheatGetDailyPuzzleStar(int star) {
        DailyPuzzleRewardsManager.sharedInstance().hasCompletedDailyPuzzle(star);
    }

    @Override
    public void cheatFlare(int flareCount) {
        // Adds flares and refreshes the count.
        GameHandler.sharedInstance().getFlareManager().addFlareCount(flareCount);
        mFlareButtonFragment.updateFlareCountText();
    }

    @Override
    public void cheatRemoveAllIapRecords() {
        if (!isResetting) {
            removeAllIapRecords();
        }
    }

    @Override
    public void cheatCompleteAllLevels() {
        // Skips to the identifier TextBuildUtils.getFromEnd returns from the arranged level list.
        cheatSkipLevel(com.alvolor.helpchatter.TextBuildUtils.getFromEnd(1,
                mPuzzleManager.getAllLevelInfosArray().getArrangedLevelInfoByIdentifier()).identifier);
    }

    @Override
    public void cheatSkipLevel(String puzzleNumber) {
        // Levels up to the given one are unlocked, then the current level is loaded next.
        com.alvolor.wordxbeachandroid.managers.RedeemCreditsLevelUnlockHandler.unlockLevelsFromRedeemCreditsWithIdentifier(puzzleNumber);
        mNextLevelIdentifier = mLevelProgressTracker.getCurrentLevelIdentifier();
        handleNextLevel();
    }

    @Override
    public void cheatAddFlyerPoints(int points) {
        GameHandler.sharedInstance().getFlyerProgressionManager().addFlyerProgressionPoints(points);
    }

    @Override
    public void cheatSetFlyerPoints(int points) {
        GameHandler.sharedInstance().getFlyerProgressionManager().setUserTotalPointsCheat(points);
    }

    @Override
    public void cheatShowEndGamePopup() {
        mPopupQueuer.addPopupToQueue(gameCompleteDialog());
        mPopupQueuer.startQueuedPopup();
    }

    @Override
    public void cheatShowBeachUnlockPopup() {
        mPopupQueuer.addPopupToQueue(new BeachUnlockDialog());
        mPopupQueuer.startQueuedPopup();
    }

    @Override
    public void cheatSetPiggyCounter(int piggyCount) {
        // Sets the piggy bank counter and refreshes the button.
        mPiggyBankManager.setPiggyBankLevelCounter(piggyCount);
        mPiggyBankFragment.refreshPiggyBankFragment();
    }

    @Override
    public void cheatTurnOnAdFree() {
        // Turns on the no-ads purchase and hides the banner.
        UserManager.sharedInstance().setUserHasPurchasedNoAds(true);
        UserManager.sharedInstance().setIsIapUser(true);
        UserManager.sharedInstance().saveUser();
        hideBannerAdFragmentInMainThread();
        GameHandler.sharedInstance().getAdBehaviorManager().setAndRefreshAdBehavior();
    }

    @Override
    public void cheatTurnOffAdFree() {
        // Turns off the no-ads purchase and shows the banner.
        UserManager.sharedInstance().setUserHasPurchasedNoAds(false);
        UserManager.sharedInstance().setIsIapUser(false);
        UserManager.sharedInstance().saveUser();
        showBannerAdFragmentInMainThread();
        Toast.makeText(this, "Cancelling no ads", Toast.LENGTH_SHORT).show();
        GameHandler.sharedInstance().getAdBehaviorManager().setAndRefreshAdBehavior();
    }

    @Override
    public void cheatCompleteQuests() {
        QuestManager.getSharedInstance().completeQuests();
    }

    @Override
    public void cheatShowUpdatePopup() {
        // The cheats below queue their popup and start the queue.
        NewUpdateDialog newUpdateDialog = new NewUpdateDialog();
        newUpdateDialog.setListener(this);
        mPopupQueuer.addPopupToQueue(newUpdateDialog);
        mPopupQueuer.startQueuedPopup();
    }

    @Override
    public void cheatShowGooglePlayExclusivePopup() {
        GooglePlayExclusiveDialog dialog = new GooglePlayExclusiveDialog();
        dialog.setGooglePlayExclusiveDialogListener(this);
        mPopupQueuer.addPopupToQueue(dialog);
        mPopupQueuer.startQueuedPopup();
    }

    @Override
    public void cheatSetTiarasGiftTier(TiarasGiftTier tier) {
        GameHandler.sharedInstance().getTiarasGiftManager().setGiftTier(tier);
        mPopupQueuer.addPopupToQueue(new TiarasGiftDialog());
        mPopupQueuer.startQueuedPopup();
    }

    @Override
    public void cheatAddBonusWordCount() {
        mSecretWordsProgressTracker.increaseProgress(100);
        mSecretWordsFragment.updateSecretWordProgressText();
    }

    /**
     * Debug dialog for the solved-box colour as hue, saturation and lightness.
     */
    @Override
    public void cheatShowSetSolvedBoxBGPopup() {
        // Example: a saturation of 0.45 shows as "45"; the hue shows as its whole part.
        PuzzleGridColor puzzleGridColor = answerBoxFragment.getPuzzleGridColor();
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        EditText hue = addColorInput(linearLayout, "Hue Value (0 - 360):", String.valueOf((int) puzzleGridColor.getH()));
        EditText saturation = addColorInput(linearLayout, "Saturation Value (0 - 100):", String.valueOf((int) (puzzleGridColor.getS() * 100)));
        EditText lightness = addColorInput(linearLayout, "Lightness Value (0 - 100):", String.valueOf((int) (puzzleGridColor.getL() * 100)));
        WordBeachAlertView alertView = new WordBeachAlertView(this);
        alertView.setTitle("Set Solved Box Background Color");
        alertView.setView(linearLayout);
        alertView.setOnCancelListener(new PuzzleActivityCancelListener(this, 3));
        alertView.setAcceptButtonTitle("OK", new AlertClickListener(this, hue, saturation, lightness, alertView, 1));
        alertView.show();
        mIsDialogShowing = true;
    }

    /**
     * Adds a labelled text input row and returns the input.
     */
    private EditText addColorInput(LinearLayout parent, String label, String value) {
        LinearLayout row = new LinearLayout(this);
        row.setOrientation(LinearLayout.HORIZONTAL);
        TextView labelView = new TextView(this);
        labelView.setText(label);
        EditText input = new EditText(this);
        input.setText(value);
        row.addView(labelView);
        row.addView(input, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        parent.addView(row);
        return input;
    }

    /**
     * Hue is clamped to 0..360, saturation and lightness are percentages clamped to 0..1.
     */
    private void applySolvedBoxColorInput(EditText hue, EditText saturation, EditText lightness, WordBeachAlertView alertView) {
        try {
            // Example: a hue of "400" becomes 360 and a saturation of "50" becomes 0.5.
            int hValue = Math.max(0, Math.min(360, Integer.parseInt(hue.getText().toString().trim())));
            float sValue = Math.max(0f, Math.min(1f, Float.parseFloat(saturation.getText().toString().trim()) / 100.f));
            float lValue = Math.max(0f, Math.min(1f, Float.parseFloat(lightness.getText().toString().trim()) / 100.f));
            // The colour is built from a "hue,saturation,lightness" string.
            answerBoxFragment.changeSolveBoxBackgroundColor(new PuzzleGridColor(hValue + "," + sValue + "," + lValue));
        } catch (NumberFormatException ex) {
            // A value that does not parse shows an error dialog.
            new android.app.AlertDialog.Builder(this).setTitle("Error").setMessage("Invalid input, no special characters are allowed")
                    .setPositiveButton("OK", new DialogClickDispatcher(8)).show();
        }
        // The alert is dismissed either way.
        dismissAlert(alertView);
    }

    @Override
    public void cheatShowTournamentRewardPopup() {
        mPopupQueuer.addPopupToQueue(new TournamentRewardDialog());
        mPopupQueuer.startQueuedPopup();
    }

    @Override
    public void cheatShowWordSearchSlidingNotification() {
        // Shows the word only when one is loaded.
        WordSearchItem wordSearchItem = GameHandler.sharedInstance().getWordSearchManager().getCurrentWordSearchItem();
        if (wordSearchItem != null) {
            showWordSearchSlidingNotification(wordSearchItem);
        }
    }

    @Override
    public void cheatOpenMediationDebugger() {
        openMediationDebuggerInMainThread();
    }

    @Override
    public void cheatTurnOnHitBoxButton() {
        setupShowHitboxDebugButton();
    }

    @Override
    public void cheatShowGoogleSaveUI() {
        GameHandler.sharedInstance().getGoogleCloudSaveManager().showGooglePlaySaveGamesUI("Show saves", false, true, 5);
    }
    //endregion
}
