package com.alvolor.wordxbeachandroid.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;

import androidx.annotation.NonNull;
import com.alvolor.helpchatter.DailyPuzzleEventListener;
import com.alvolor.sharedlibs.event.EagerEventDispatcher;
import com.alvolor.sharedlibs.event.EventListener;
import com.alvolor.sharedlibs.utils.Log;
import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.ads.interstitial.InterstitialManager;
import com.alvolor.wordxbeachandroid.dialogs.LevelCompleteDialog;
import com.alvolor.wordxbeachandroid.dialogs.NoRatingDialog;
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
import com.alvolor.wordxbeachandroid.fragments.AnswerBoxFragment;
import com.alvolor.wordxbeachandroid.fragments.CheatFragment;
import com.alvolor.wordxbeachandroid.fragments.PiggyBankFragment;
import com.alvolor.wordxbeachandroid.fragments.QuestButtonFragment;
import com.alvolor.wordxbeachandroid.fragments.SecretWordsFragment;
import com.alvolor.wordxbeachandroid.helpers.ImageViewHelper;
import com.alvolor.wordxbeachandroid.helpers.KABoolean;
import com.alvolor.wordxbeachandroid.helpers.PopupLogger;
import com.alvolor.wordxbeachandroid.helpers.ScreenCenterGetter;
import com.alvolor.wordxbeachandroid.interfaces.MoneyWordInputListener;
import com.alvolor.wordxbeachandroid.managers.ChallengePuzzleManager;
import com.alvolor.wordxbeachandroid.managers.CoinAnimationManager;
import com.alvolor.wordxbeachandroid.managers.DailyPuzzleManager;
import com.alvolor.wordxbeachandroid.managers.PiggyBankManager;
import com.alvolor.wordxbeachandroid.managers.PiggyBankPopupManager;
import com.alvolor.wordxbeachandroid.managers.PulseAnimationManager;
import com.alvolor.wordxbeachandroid.managers.PushNotificationPopupManager;
import com.alvolor.wordxbeachandroid.managers.PuzzleManager;
import com.alvolor.wordxbeachandroid.managers.RateMeManager;
import com.alvolor.wordxbeachandroid.managers.StoreManager;
import com.alvolor.wordxbeachandroid.managers.TiarasGiftManager;
import com.alvolor.wordxbeachandroid.managers.UserManager;
import com.alvolor.wordxbeachandroid.managers.localnotification.LocalNotificationsMangerDatasourceInterface;
import com.alvolor.wordxbeachandroid.managers.tutorials.TutorialManager;
import com.alvolor.wordxbeachandroid.models.events.AnswerInputEvent;
import com.alvolor.wordxbeachandroid.models.events.PuzzleTransitionInCompleteEvent;
import com.alvolor.wordxbeachandroid.models.events.PuzzleTransitionInStartEvent;
import com.alvolor.wordxbeachandroid.models.levels.LevelInfo;
import com.alvolor.wordxbeachandroid.models.levels.LevelProgressTracker;
import com.alvolor.wordxbeachandroid.models.packs.PacksProgressTracker;
import com.alvolor.wordxbeachandroid.models.puzzle.Puzzle;
import com.alvolor.wordxbeachandroid.models.puzzle.PuzzleProgressTracker;
import com.alvolor.wordxbeachandroid.models.secretwords.SecretWordsProgressTracker;
import com.alvolor.wordxbeachandroid.systems.quest.QuestManager;
import com.alvolor.wordxbeachandroid.ui.SoundPlayingButton;

public class DailyPuzzleActivityUpdated extends WordBeachActivity
        implements LevelCompleteDialog.LevelCompleteDialogListener
        , SecretWordsDialog.SecretWordsDialogListener
        , LocalNotificationsMangerDatasourceInterface
        , InterstitialManager.InterstitialManagerListener
        , CheatFragment.CheatsListener
        , TutorialManager.TutorialManagerDataSource
        , TutorialManager.TutorialManagerListener
        , MoneyWordInputListener
        , AnswerBoxFragment.AnswerBoxFragmentListener
        , QuestButtonFragment.QuestButtonListener
        , QuestDialog.QuestDialogListener
        , QuestManager.QuestManagerListener
        , SecretWordsFragment.SecretWordsFragmentListener
        , PiggyBankFragment.PiggyBankFragmentListener
        , PiggyBankDialog.PiggyBankDialogListener
        , RateMeManager.RateMeManagerListener
        , RateUsDialog.RateUsDialogListener
        , TiarasGiftRewardDialog.TiarasGiftRewardDialogListener
        , TiarasGiftDialog.TiarasGiftDialogListener
        , PiggyBankInfoDialog.PiggyBankInfoDialogListener
        , TournamentRewardDialog.TournamentRewardListener {

    /**
     * These listener instances are kept in fields because removeListeners must pass the same
     * references to unregister them.
     */
    private EventListener<AnswerInputEvent> answerInputEventEventListener = new DailyPuzzleEventListener(this, 0);
    private EventListener<PuzzleTransitionInCompleteEvent> mPuzzleTransitionInCompleteEventEventListener = new DailyPuzzleEventListener(this, 1);
    private EventListener<PuzzleTransitionInStartEvent> mPuzzleTransitionInStartEventEventListener = new DailyPuzzleEventListener(this, 2);

    protected String mPuzzleIdentifier;
    protected Puzzle mPuzzle;
    protected PuzzleManager mPuzzleManager;
    protected PuzzleProgressTracker mPuzzleProgressTracker;
    protected PacksProgressTracker mPacksProgressTracker;
    protected LevelProgressTracker mLevelProgressTracker;
    protected SecretWordsProgressTracker mSecretWordsProgressTracker;
    protected SecretWordsFragment mSecretWordsFragment;
    private QuestButtonFragment mQuestButtonFragment;
    protected PiggyBankManager mPiggyBankManager;

    protected RateMeManager mRateMeManager;
    protected PushNotificationPopupManager mPushNotificationPopupManager;
    protected PiggyBankPopupManager mPiggyBankPopupManager;

    protected TutorialManager mTutorialManager;

    private KABoolean questDialogShown;
    private KABoolean piggyBankInfoDialogShown;

    protected boolean mIsCurrentPuzzleCompleted;
    protected boolean mIsHandlingNextLevelTransition;

    private Handler mNextLevelHandler;
    private Handler mPuzzleCompleteHandler;
    private Handler mInterstitialResumeHandler;
    private Handler mSuccessfullyPlayedAdHandler;
    private Handler mVideoAdResumeHandler;

    private KABoolean secretWordsDialogShown;
    private TiarasGiftManager mTiarasGiftManager;

    private boolean isRevealWithLocationActive;

    private SoundPlayingButton hintsButton;
    protected Button shuffleButton;
    private Button sharebutton;
    private Button backButton;
    private SoundPlayingButton revealButton;
    private SoundPlayingButton revealWithLocationButton;


    /**
     * Event Listeners
     */

    @Override
    public void questDialogClosed(int rewardAmount) {
        questDialogShown.set(false);
        updateQuestButton();
        // Pending coins are consumed before the save, so the save stores the new balance.
        UserManager.sharedInstance().consumePendingCoins();
        UserManager.sharedInstance().saveUser();

        // A zero reward still runs the coin animation; only negative amounts skip it.
        if (rewardAmount >= 0) {
            // The first two entries of this array are passed as the size of the animated coins.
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
        // A level already marked complete pays nothing for money words, so replaying it cannot
        // earn the same coins again.
        if (mLevelProgressTracker.isLevelCompleted(mPuzzle.identifier)) {
            return;
        }

        // The coins are saved as soon as they are added, so the reward is kept even if the
        // animation never finishes.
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
        // Dialogs are matched by popup name and get this activity as their listener; names not
        // handled here go to the superclass.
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
                // The no-rating popup is dismissed whenever a level complete popup is queued,
                // whatever the rate mode.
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

    /**
     * This caches the shared managers and trackers, and it has to run before any method that reads
     * these fields.
     */
    public void setUpManagers() {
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
        // The reset check runs before any pick, so the choice below sees the reset state.
        DailyPuzzleManager.sharedInstance().checkResetCurrentPuzzle();
        LevelInfo currentPuzzle;
        // A picked challenge puzzle wins over both daily puzzle modes.
        if(ChallengePuzzleManager.getInstance().hasPickedChallengePuzzle()){
            currentPuzzle = ChallengePuzzleManager.getInstance().getPuzzle();
        }
        else if (DailyPuzzleManager.sharedInstance().getDailyPuzzleMode() == DailyPuzzleManager.DailyPuzzleMode.DAILY_PUZZLE_MODE_RANDOM) {
            currentPuzzle = DailyPuzzleManager.sharedInstance().getRandomUnsolvedDailyPuzzle();
        } else {
            currentPuzzle = DailyPuzzleManager.sharedInstance().getDailyPuzzleForTheDay();
        }
        // With no puzzle the activity starts the title screen, finishes itself and returns false,
        // and callers should stop their setup on that result.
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
     * Same as setUpPuzzleIdentifier except that the non-random mode takes the puzzle for the
     * selected date instead of the current day.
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

    /**
     * The hint and reveal-with-location buttons are set up again after the superclass has set up
     * its buttons.
     */
    @Override
    public void setupButtonsForPurchasingGooglePromoExclusive() {
        super.setupButtonsForPurchasingGooglePromoExclusive();
        setupHintButton();
        setupRevealWithLocationHintButton();

    }

    /**
     * The no-argument Handler binds to the calling thread's Looper, so this must run on a thread
     * that has one, such as the main thread.
     */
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

        // Buttons are added only on the first call, so mPulsingButtons never holds duplicates when
        // this runs again.
        if (mIsPulsingButtonsAlreadySetup) {
            return;
        }
        mPulsingButtons.add(hintsButton);
        mPulsingButtons.add(revealButton);
        mPulsingButtons.add(revealWithLocationButton);
        // shuffleButton, sharebutton and backButton are declared as Button but cast here, so each
        // must be a SoundPlayingButton at runtime or this throws a ClassCastException.
        mPulsingButtons.add((SoundPlayingButton) shuffleButton);
        mPulsingButtons.add((SoundPlayingButton) sharebutton);
        mPulsingButtons.add((SoundPlayingButton) backButton);
        mPulsingButtons.add((SoundPlayingButton) mQuestButtonFragment.getQuestButton());
        mPulsingButtons.add(mSecretWordsFragment.getButton());

        // The superclass runs after the list is filled, so it sees every pulsing button added
        // above.
        super.setupPulseAnimations(hasRemovedShuffle);
    }

    @Override
    public void shouldOpenIAPStore() {
        // Store presses are ignored while the next level transition is being handled.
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
        // An open reveal-with-location selection is closed before the turn-off-ads flow starts.
        if(isRevealWithLocationActive)
            closeRevealWithLocationSelectionPopup();
        mAnalyticsManager.logUiButtonPressed(
                "banner-ads-cancel-button",
                "daily_puzzle_game_screen",
                mPuzzle.identifier);
        super.pressedTurnOffAds();
        // The popup is logged under this screen's name from screenName().
        PopupLogger.logDailyGameViewPopup("banner_image", this.screenName());
    }

    @Override
    public void showInterstitialAd(String source)
    {
        // The source is stored before the superclass runs, so code reached from there reads the
        // new source.
        interstitialAdSource = source; // track what is opening the ad source
        super.showInterstitialAd(source);
    }

    @Override
    public void showBannerAdFragmentInMainThread() {

        super.showBannerAdFragmentInMainThread();

        // This runs after the banner is shown, so the pulse positions are computed with the banner
        // in the layout.
        PulseAnimationManager.sharedInstance().resetPulseAnimatorPositions(getConstraintLayout(), mPulsingButtons, true);
    }

    @Override
    public void showRegisterNotificationPopupFromQuest() {

        // The notification popup is queued only when local notifications are disabled.
        if(!GameHandler.sharedInstance().getlocalNotificationsManager().isLocalNotificationsEnabled()) {
            PushNotificationDialog dialog = new PushNotificationDialog();
            dialog.setNotificationUpdateListener(this);
            mPopupQueuer.addPopupToQueue(dialog);
            mPopupQueuer.startQueuedPopup();
        }
    }

    @Override
    public void showRateMePopupFromQuest() {
        RateUsDialog rateUsPopup = mRateMeManager.getRateUsPopup();
        rateUsPopup.setRateUsDialogListener(this);
        mPopupQueuer.switchDialogFragmentWithFirstOnQueue(rateUsPopup);
    }

    @Override
    public void showPauseMenuDialog() {
        // Once the puzzle is completed the pause menu does not open, and nothing is logged.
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

        // The secret words popup is refused after completion or while any dialog is showing.
        if (mIsCurrentPuzzleCompleted || isAnyDialogShowing()) {
            return;
        }

        mAnalyticsManager.logUiButtonPressed(
                "secret-words-button",
                "daily_puzzle_game_screen",
                mPuzzle.identifier);

        // The shown flag is set before the dialog is queued.
        secretWordsDialogShown.set(true);

        // Opening the popup during the secret word tutorial completes that tutorial.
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
        // The shown flag stops a second info dialog from being queued while one is already up.
        if(piggyBankInfoDialogShown.get())
            return;

        PiggyBankInfoDialog piggyBankInfoDialog = new PiggyBankInfoDialog();
        piggyBankInfoDialog.setPiggyBankInfoDialogListener(this);

        mPopupQueuer.switchDialogFragmentWithFirstOnQueue(piggyBankInfoDialog);
        // The flag is set only after the dialog has been handed to the queue.
        piggyBankInfoDialogShown.set(true);

    }

    @Override
    public void pressedPiggyBankBuyButton() {
        StoreManager.sharedInstance().buy("com.alvolor.wordxbeachandroid.piggybank.p4", this);
    }

    public void releasePuzzleBackground(){
        ImageViewHelper.releaseViewBitmap(findViewById(R.id.puzzleScreenView));
    }

}
