package com.alvolor.wordxbeachandroid.activities;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import com.alvolor.helpchatter.DailyPuzzleActionTask;
import com.alvolor.helpchatter.DailyPuzzleClickListener;
import com.alvolor.helpchatter.DailyPuzzleEventListener;
import com.alvolor.sharedlibs.event.EagerEventDispatcher;
import com.alvolor.sharedlibs.event.EventListener;
import com.alvolor.wordxbeachandroid.GameHandler;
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
import com.alvolor.wordxbeachandroid.enums.PuzzleTransitionInType;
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
import com.alvolor.wordxbeachandroid.helpers.AppInfo;
import com.alvolor.wordxbeachandroid.helpers.KABoolean;
import com.alvolor.wordxbeachandroid.interfaces.MoneyWordInputListener;
import com.alvolor.wordxbeachandroid.managers.DolphinAnimationManager;
import com.alvolor.wordxbeachandroid.managers.DolphinWordManager;
import com.alvolor.wordxbeachandroid.managers.HintsManager;
import com.alvolor.wordxbeachandroid.managers.PuzzleTransitionManager;
import com.alvolor.wordxbeachandroid.managers.RateMeManager;
import com.alvolor.wordxbeachandroid.managers.localnotification.LocalNotificationsManager;
import com.alvolor.wordxbeachandroid.managers.localnotification.LocalNotificationsMangerDatasourceInterface;
import com.alvolor.wordxbeachandroid.managers.tutorials.TutorialManager;
import com.alvolor.wordxbeachandroid.models.HintUsageTracker;
import com.alvolor.wordxbeachandroid.models.events.PuzzleTransitionInCompleteEvent;
import com.alvolor.wordxbeachandroid.models.events.PuzzleTransitionInStartEvent;
import com.alvolor.wordxbeachandroid.models.puzzle.Puzzle;
import com.alvolor.wordxbeachandroid.models.secretwords.SecretWordsProgressTracker;
import com.alvolor.wordxbeachandroid.systems.quest.QuestManager;
import com.alvolor.wordxbeachandroid.systems.sound.SoundManager;
import com.alvolor.wordxbeachandroid.ui.SoundPlayingButton;

import java.lang.ref.WeakReference;

/**
 * Screen for the daily puzzle. It acts as the listener and data source for its dialogs, fragments,
 * tutorials, quests, ads and notifications.
 */
public class DailyPuzzleActivityUpdated extends WordBeachActivity implements LevelCompleteDialog.LevelCompleteDialogListener, SecretWordsDialog.SecretWordsDialogListener, LocalNotificationsMangerDatasourceInterface, InterstitialManager.InterstitialManagerListener, CheatFragment.CheatsListener, TutorialManager.TutorialManagerDataSource, TutorialManager.TutorialManagerListener, MoneyWordInputListener, AnswerBoxFragment.AnswerBoxFragmentListener, QuestButtonFragment.QuestButtonListener, QuestDialog.QuestDialogListener, QuestManager.QuestManagerListener, SecretWordsFragment.SecretWordsFragmentListener, PiggyBankFragment.PiggyBankFragmentListener, PiggyBankDialog.PiggyBankDialogListener, RateMeManager.RateMeManagerListener, RateUsDialog.RateUsDialogListener, TiarasGiftRewardDialog.TiarasGiftRewardDialogListener, TiarasGiftDialog.TiarasGiftDialogListener, PiggyBankInfoDialog.PiggyBankInfoDialogListener, TournamentRewardDialog.TournamentRewardListener {
    /**
     * Bundle key for hasStartedPopupChecks across activity recreation.
     */
    private static final String CHECKED_FOR_POPUPS_KEY = "hasCheckedForPopups";
    
    protected Puzzle mPuzzle;
    private KABoolean secretWordsDialogShown;
    protected String mPuzzleIdentifier;
    private Handler mNextLevelHandler;
    private Runnable mNextLevelRunnable;
    private Handler mPuzzleCompleteHandler;
    private Runnable mPuzzleCompleteRunnable;
    private Handler mInterstitialResumeHandler;
    private Runnable mInterstitialResumeRunnable;
    private Handler mSuccessfullyPlayedAdHandler;
    private Runnable mSuccessfullyPlayedAdRunnable;
    private Handler mVideoAdResumeHandler;
    private Runnable mVideoAdResumeRunnable;
    protected Button shuffleButton;
    protected Button menuButton;
    private Button sharebutton;
    private Button backButton;
    private SoundPlayingButton hintsButton;
    private SoundPlayingButton revealButton;
    private SoundPlayingButton revealWithLocationButton;
    private KABoolean piggyBankDialogShown;
    private KABoolean piggyBankInfoDialogShown;
    private ObjectAnimator mSlidingNotificationTextViewDownAnimator;
    private ObjectAnimator mSlidingNotificationTextViewUpAnimator;
    protected AnswerBoxFragment answerBoxFragment;
    protected LetterDishFragment letterDishFragment;
    protected SecretWordsFragment mSecretWordsFragment;
    protected SecretWordsProgressTracker mSecretWordsProgressTracker;
    protected CheatFragment cheatFragment;
    private PiggyBankFragment mPiggyBankFragment;
    private QuestButtonFragment mQuestButtonFragment;
    private CurrentLetterInputFragment mCurrentLetterInputFragment;
    private SuccessMessageFragment mSuccessMessageFragment;
    private DolphinProgressionBarFragment mDolphinProgressionBarFragment;
    @Nullable
    private PuzzleTransitionManager mTransitionManager;
    private HintButtonFragment mHintButtonFragment;
    protected HintUsageTracker mHintUsageTracker;
    private RevealButtonFragment mRevealButtonFragment;
    private RevealWithLocationButtonFragment mRevealWithLocationButtonFragment;
    protected TutorialManager mTutorialManager;
    protected RateMeManager mRateMeManager;
    private boolean isRevealWithLocationActive;
    protected HintsManager mHintsManager;
    private KATextView miniDialogueTextView;
    private View miniDialogueView;
    private KATextView miniDialogueButtonText;
    private Group miniDialogueButtonGroup;
    private Button miniDialogueCloseButton;
    private KATextView mSlidingNotificationTextView;
    private View moneyWordTutorialTouchReceiver;

    /**
     * Registered with the event dispatcher in onCreate.
     */
    private EventListener<PuzzleTransitionInCompleteEvent> mPuzzleTransitionInCompleteEventEventListener
            = new DailyPuzzleEventListener(this, 1);
    private EventListener<PuzzleTransitionInStartEvent> mPuzzleTransitionInStartEventEventListener
            = new DailyPuzzleEventListener(this, 2);

    /**
     * Restored from the saved state in onCreate under CHECKED_FOR_POPUPS_KEY.
     */
    private boolean hasStartedPopupChecks = false;
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        loadPuzzle(mPuzzle);
        startPuzzle();
        // Notifications query this activity for data from here on.
        LocalNotificationsManager.setDatasource(this);
        checkPendingNotificationReward();
        checkPendingCoins();
    }

    @Override
    public void onBackPressed() {
        // Back handling runs in priority order, and only the first matching case acts: the
        // location selection popup, a disabled back button, an active tutorial, the dim
        // background, and finally the normal back action.
        if (isRevealWithLocationActive) {
            closeRevealWithLocationSelectionPopup();
        } else if (!backButton.isEnabled()) {
            // do nothing, back button is disabled
        } else if (mTutorialManager != null && mTutorialManager.hasActiveTutoria()) {

            // While the dolphin tutorial is visible, back only hides it so the tutorial can
            // continue later.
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
        // A cloud load may replace the whole game state; the title screen is shown and this
        // activity ends. Otherwise the game is reset in place.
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
        if (mTutorialManager != null) {
            // The active tutorial is cancelled and restarted because its positions were computed
            // for the old configuration.
            mTutorialManager.cancelActiveTutorial();
            mTutorialManager.startTutorialOnLoadPuzzle(this, false);
        }

        if (mTransitionManager != null) {
            // Transition views go back to their original state so they do not keep offsets from
            // the previous layout.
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
        // Runs before super.onCreate so that a pending kill timer cannot fire while this activity
        // is being created.
        cancelKillAppTimerTask();

        // Set before super.onCreate so it is already true while the base class creates the
        // activity.
        sIsCreatedOrResumed = true;
        super.onCreate(savedInstanceState);
        // The superclass may already have finished the activity; all setup is skipped in that
        // case.
        if (!isFinishing()) {
            shouldForceAdDestroy = false;
            SoundManager.playGameMusic();
            // Managers must exist before the views are bound, because mSecretWordsProgressTracker
            // and mHintsManager are read further down.
            setUpManagers();

            // When this returns false, none of the fragments, views, listeners or the puzzle below
            // are set up, so the fields they fill stay null.
            if(setUpPuzzleIdentifierBasedOnDeviceTime(savedInstanceState)) {
                setupPuzzleBackground();
                cheatFragment = (CheatFragment)getSupportFragmentManager().findFragmentById(R.id.cheatFragment);
                cheatFragment.cheatsListener = this;
                // The cheat panel is hidden in non-debuggable builds, though its listener is still
                // attached.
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
                // The secret words button stays hidden until the player has found one; INVISIBLE
                // keeps its space in the layout.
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
                // Prices are shown as text, so the number is turned into a string.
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
                // Size is given in raw pixels, so it does not scale with screen density.
                miniDialogueButtonText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 24);
                miniDialogueButtonGroup = findViewById(R.id.miniDialogueCloseButtonGroup);
                mSuccessMessageFragment = (SuccessMessageFragment)getSupportFragmentManager().findFragmentById(R.id.successMessageFragment);
                mQuestButtonFragment = (QuestButtonFragment)getSupportFragmentManager().findFragmentById(R.id.questButtonFragment);
                mQuestButtonFragment.setQuestButtonListener(this);
                mCurrentLetterInputFragment = (CurrentLetterInputFragment) getSupportFragmentManager().findFragmentById(R.id.currentLetterInputFragment);
                // The letter input manager needs the puzzle layout and the answer box before any
                // letters are entered.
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

                // The puzzle must be set up before the dolphin word setup and the answer count
                // below, which both read mPuzzle.
                setupPuzzle(mPuzzleIdentifier);
                DolphinWordManager.sharedInstance().setupDolphinWord(mPuzzle);
                DolphinAnimationManager.setup();

                // A weak reference does not keep the layout from being garbage collected once the
                // activity is gone.
                DolphinAnimationManager.setParentWeakReference(new WeakReference<>(getConstraintLayout()));

                // Points are reset after the dolphin word is set up for the new puzzle, so the bar
                // starts from this puzzle's state.
                DolphinWordManager.sharedInstance().resetDolphinWordPoints();

                // The bar's maximum is the number of answers, for example 8 answers give a maximum
                // of 8 and the dividers are placed within that range.
                int totalWordCount = mPuzzle.answers.getAnswers(false).size();
                mDolphinProgressionBarFragment.setMaxStarProgress(totalWordCount);
                mDolphinProgressionBarFragment.setStarProgress(DolphinWordManager.sharedInstance().getDolphinWordsAnswered());
                mDolphinProgressionBarFragment.setDolphinStarDividers(DolphinWordManager.sharedInstance().getDolphinStarRequirements());
                mDolphinProgressionBarFragment.setupView();

                // Only a recreated activity has saved state; a fresh start keeps the default of
                // false.
                if (savedInstanceState != null) {
                    hasStartedPopupChecks = savedInstanceState.getBoolean(CHECKED_FOR_POPUPS_KEY);
                }

                // With transitions off, the pulse animations start at once instead of being driven
                // by the transition manager.
                if (PuzzleTransitionManager.isPuzzleTransitionManagerEnabled()) {
                    mTransitionManager = new PuzzleTransitionManager();

                    setupTransitionManager();

                    BaseBundle extras = getIntent().getExtras();
                    if (extras != null) {
                        // The extra must hold a PuzzleTransitionInType; a value of another type
                        // fails the cast.
                        final PuzzleTransitionInType transitionInType =
                                (PuzzleTransitionInType) extras.get(getString(R.string.puzzle_transition_in_type));
                        if (transitionInType != null) {
                            mTransitionManager.prepareTransitionIn(transitionInType);
                        } else {
                            // A missing extra falls back to the default transition, the same as
                            // having no extras at all.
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
        super.onDestroy();
        DolphinAnimationManager.reset();

        // Animators are cancelled and cleared so they stop touching the notification view once the
        // activity is gone.
        if (mSlidingNotificationTextViewDownAnimator != null) {
            mSlidingNotificationTextViewDownAnimator.cancel();
            mSlidingNotificationTextViewDownAnimator = null;
        }

        if (mSlidingNotificationTextViewUpAnimator != null) {
            mSlidingNotificationTextViewUpAnimator.cancel();
            mSlidingNotificationTextViewUpAnimator = null;
        }

        if (mTutorialManager != null) {
            // The intro tutorial is cancelled before the tutorial manager is told about the
            // destroy.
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
            // Clearing the listener stops the rate me manager from calling back into a destroyed
            // activity.
            mRateMeManager.setRateMeManagerListener(null);
        }

        // The puzzle background is released last, after every animation and callback has been
        // stopped.
        releasePuzzleBackground();
    }

    @Override
    public void onDismissSecretWordsDialog() {
        // Clearing the flag allows the secret words dialog to be shown again.
        secretWordsDialogShown.set(false);
        if (mTutorialManager != null) {
            // The tutorial is told the smoothie was closed so it can move to its next step.
            mTutorialManager.onSmoothieClose();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mTutorialManager != null) {
            // Tutorial animations are paused while the activity is not in the foreground.
            mTutorialManager.pauseAnimations();
        }
    }

    @Override
    public void onPiggyBankDialogClosed() {
        super.onPiggyBankDialogClosed();
        // Clearing the flag allows the piggy bank dialog to be shown again.
        piggyBankDialogShown.set(false);
    }

    @Override
    public void onPiggyBankInfoDialogClose() {
        // Clearing the flag allows the piggy bank info dialog to be shown again.
        piggyBankInfoDialogShown.set(false);
    }

    @Override
    public void onPressCloseButton(SecretWordsDialog dialog, boolean shouldAnimateCoins) {
        // Pending coins are animated only when the dialog asks for it; otherwise closing does
        // nothing more.
        if (!shouldAnimateCoins) {
            return;
        }

        animatePendingCoins();
    }
}
