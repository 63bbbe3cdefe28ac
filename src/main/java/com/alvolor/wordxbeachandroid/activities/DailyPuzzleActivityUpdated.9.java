package com.alvolor.wordxbeachandroid.activities;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.annotation.NonNull;
import com.alvolor.helpchatter.CoinAnimationFinishListener;
import com.alvolor.helpchatter.DailyPuzzleActionTask;
import com.alvolor.sharedlibs.event.EagerEventDispatcher;
import com.alvolor.sharedlibs.utils.Log;
import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.ads.interstitial.InterstitialManager;
import com.alvolor.wordxbeachandroid.ads.rewardedvideo.VideoAdManager;
import com.alvolor.wordxbeachandroid.ads.rewardedvideo.models.VideoAd;
import com.alvolor.wordxbeachandroid.dialogs.LevelCompleteDialog;
import com.alvolor.wordxbeachandroid.dialogs.PauseMenuDialog;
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
import com.alvolor.wordxbeachandroid.fragments.HintButtonFragment;
import com.alvolor.wordxbeachandroid.fragments.PiggyBankFragment;
import com.alvolor.wordxbeachandroid.fragments.QuestButtonFragment;
import com.alvolor.wordxbeachandroid.fragments.RevealButtonFragment;
import com.alvolor.wordxbeachandroid.fragments.RevealWithLocationButtonFragment;
import com.alvolor.wordxbeachandroid.fragments.SecretWordsFragment;
import com.alvolor.wordxbeachandroid.helpers.KABoolean;
import com.alvolor.wordxbeachandroid.helpers.ScreenCenterGetter;
import com.alvolor.wordxbeachandroid.interfaces.MoneyWordInputListener;
import com.alvolor.wordxbeachandroid.managers.BeachPassManager;
import com.alvolor.wordxbeachandroid.managers.ChallengePuzzleManager;
import com.alvolor.wordxbeachandroid.managers.CoinAnimationManager;
import com.alvolor.wordxbeachandroid.managers.DailyPuzzleManager;
import com.alvolor.wordxbeachandroid.managers.DolphinAnimationManager;
import com.alvolor.wordxbeachandroid.managers.DolphinWordManager;
import com.alvolor.wordxbeachandroid.managers.PiggyBankManager;
import com.alvolor.wordxbeachandroid.managers.RateMeManager;
import com.alvolor.wordxbeachandroid.managers.TiarasGiftManager;
import com.alvolor.wordxbeachandroid.managers.UserManager;
import com.alvolor.wordxbeachandroid.managers.localnotification.LocalNotificationsMangerDatasourceInterface;
import com.alvolor.wordxbeachandroid.managers.tutorials.TutorialManager;
import com.alvolor.wordxbeachandroid.models.events.PuzzleCompleteEvent;
import com.alvolor.wordxbeachandroid.models.puzzle.Puzzle;
import com.alvolor.wordxbeachandroid.models.puzzle.PuzzleProgressTracker;
import com.alvolor.wordxbeachandroid.models.secretwords.SecretWordsProgressTracker;
import com.alvolor.wordxbeachandroid.systems.quest.QuestManager;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Game screen for the daily puzzle. It receives callbacks from the dialogs, fragments and managers
 * it implements. Completion work in onPuzzleComplete runs once per instance, and many taps are
 * ignored after completion or while a dialog is showing.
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
        TournamentRewardDialog.TournamentRewardListener {

    private Handler mVideoAdResumeHandler;
    private Runnable mVideoAdResumeRunnable;
    private Handler mInterstitialResumeHandler;
    private Runnable mInterstitialResumeRunnable;
    private Handler mSuccessfullyPlayedAdHandler;
    private Runnable mSuccessfullyPlayedAdRunnable;
    private Handler mPuzzleCompleteHandler;
    private Runnable mPuzzleCompleteRunnable;
    /**
     * Guards onPuzzleComplete so its body runs once per activity instance, even if the completion
     * callback fires again.
     */
    private AtomicBoolean hasCompletedPuzzle = new AtomicBoolean(false);
    protected Puzzle mPuzzle;
    protected PuzzleProgressTracker mPuzzleProgressTracker;
    protected SecretWordsProgressTracker mSecretWordsProgressTracker;
    protected String mPuzzleIdentifier;
    private boolean mIsPuzzleAlreadyCompleted;
    protected SecretWordsFragment mSecretWordsFragment;
    protected TutorialManager mTutorialManager;

    private PiggyBankFragment mPiggyBankFragment;
    protected PiggyBankManager mPiggyBankManager;
    private KABoolean piggyBankDialogShown;
    protected RateMeManager mRateMeManager;
    protected boolean mIsCurrentPuzzleCompleted;
    private boolean hasStartedPopupChecks = false;
    private boolean mCurrentPuzzlePreviousCompletionStatus = false;
    private ShareOptionsEnum mShareOption;

    private RevealButtonFragment mRevealButtonFragment;
    private HintButtonFragment mHintButtonFragment;
    private RevealWithLocationButtonFragment mRevealWithLocationButtonFragment;
    private TiarasGiftManager mTiarasGiftManager;
    private int addedFlyerPoints = 0;

    @Override
    public void onPressDoubleButton(SecretWordsDialog dialog) {
        // Collection is ignored once the puzzle is complete, so no reward is added after
        // completion.
        if (mIsCurrentPuzzleCompleted) {
            return;
        }
        // The reward goes in as pending coins. It is only credited and animated when onTapNext
        // consumes pending coins.
        reward = mSecretWordsProgressTracker.collectReward();
        UserManager.sharedInstance().addPendingCoins(reward);
        VideoAdManager videoAdManager = VideoAdManager.sharedInstance();
        if (videoAdManager.isVideoAdAvailable()) {
            videoAdManager.setCoinAnimationPlayedBeforeTransition(true);
            videoAdManager.hasWatchedVideoAd = true;
            videoAdManager.showVideoAdOnMainThread(this, VideoAd.VIDEOAD_SOURCE_SECRET_WORD_POPUP, reward, getScreenName());
        } else {
            // With no ad available, the base reward collected above still stands and only the
            // no-fill is logged.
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
        // Same guard as the double button: no collection after completion.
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
        // Refreshes the coin display straight away, since this path shows no ad.
        onUserCoinsUpdated();
    }

    @Override
    public void onPurchaseSuccessful() {
        super.onPurchaseSuccessful();
        // Each hint button is rebuilt only if its fragment exists, so a layout without one is
        // skipped.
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
        DolphinAnimationManager.reset();
        if (!hasCompletedPuzzle.get()) {
            hasCompletedPuzzle.set(true);
            disableAllButtons();
            EagerEventDispatcher.dispatch(new PuzzleCompleteEvent());
            mIsCurrentPuzzleCompleted = true;

            InterstitialManager.sharedInstance().incrementPuzzleScreenInterstitialCounter();
            int incorrectCount = mPuzzleProgressTracker.getPuzzleProgress(mPuzzle.identifier).incorrectCount;
            // The incorrect count is read before the progress is cleared, because clearing drops
            // it and analytics would then see the reset value.
            mPuzzleProgressTracker.clearPuzzleProgress(mPuzzle, false);
            mPuzzleProgressTracker.save();

            // Keeps the completion status from before completeLevel marks this puzzle done, so
            // later steps can tell a replay from a first completion.
            mCurrentPuzzlePreviousCompletionStatus = mIsPuzzleAlreadyCompleted;

            addedFlyerPoints = DailyPuzzleManager.sharedInstance().getDailyPuzzleFlyerPoints();
            GameHandler.sharedInstance().getFlyerProgressionManager().addFlyerProgressionPoints(DailyPuzzleManager.sharedInstance().getDailyPuzzleFlyerPoints());
            DailyPuzzleManager.sharedInstance().completeLevel(mPuzzle.identifier);

            if (ChallengePuzzleManager.getInstance().hasPickedChallengePuzzle()) {
                ChallengePuzzleManager.getInstance().hasCompletedPuzzle(mPuzzle.identifier);
            }

            if(mPiggyBankFragment.isShown()){
                mPiggyBankManager.incrementPiggyBankLevelCounter();
                mPiggyBankManager.logPiggyBankCoinIncreased(mPuzzleIdentifier);
                mPiggyBankFragment.refreshPiggyBankFragment();
            }

            // The count is captured before the manager is told the daily puzzle is done, so the
            // logged number is the one at completion time.
            int dolphinWordsAnswered = DolphinWordManager.sharedInstance().getDolphinWordsAnswered();
            DolphinWordManager.sharedInstance().hasCompletedDailyPuzzle();

            // One result feeds both the beach pass check below and the completion analytics.
            boolean hasIncreasedTier = mTiarasGiftManager.updateProgress();

            checkForPopupToShow(addedFlyerPoints, mIsPuzzleAlreadyCompleted);

            // Flag the beach pass popup for the title screen when the reached tier is listed in the config
            UserManager userManager = UserManager.sharedInstance();
            if(!userManager.getHasShownBeachPassPopup()){
                BeachPassManager beachPassManager = GameHandler.sharedInstance().getBeachpassManager();
                if( beachPassManager.isEnabled() && hasIncreasedTier){
                    try {
                        // Tier value is offset by one to match the config list. For example, tier
                        // value 1 with config "2,5" gives tierLevel 2, which matches and sets the
                        // flag.
                        int tierLevel = mTiarasGiftManager.getGiftTier().getValue() + 1;
                        // Entries are parsed as they stand, so an entry with a space makes
                        // parseInt throw. Any exception, including a missing key, is swallowed and
                        // leaves the flag unset.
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
            // Saved on every completion, whether or not the beach pass flag changed.
            userManager.saveUser();

            GameHandler.sharedInstance().getAnalyticsManager().logDailyPuzzleComplete(mPuzzle.identifier,
                    DailyPuzzleManager.sharedInstance().getDailyPuzzleCoinReward(),
                    incorrectCount,
                    hasIncreasedTier,
                    dolphinWordsAnswered);

            // Nothing is posted or navigated once the activity is finishing or destroyed.
            if (!isFinishing() && !mActivityHasBeenDestroyed) {
                if (!mPopupQueuer.isPopupQueueEmpty()) {
                    mPuzzleCompleteRunnable = new DailyPuzzleActionTask(this, 8);
                    stopAllPulseAnimations();
                    // The delay grows with the word length: 6 characters give 900 + 600 = 1500 ms
                    // before queued popups start.
                    int delayTime = 900 + (characters.length() * 100);
                    mPuzzleCompleteHandler.postDelayed(mPuzzleCompleteRunnable, delayTime);
                } else {
                    // With nothing queued, the next level starts at once, with no delay.
                    handleNextLevel();
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only results for request code 112 are handled. An empty grantResults (an interrupted
        // request) or a denial does nothing.
        if (requestCode == 112) {
            if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Replays the share action the user picked before the permission prompt.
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
        cancelKillAppTimerTask();
        sIsCreatedOrResumed = true;
        super.onResume();
        // The interstitial follow-up wins over the video ad one. Each flag is cleared before
        // posting, so the follow-up runs once per ad, 500 ms after resume.
        if (InterstitialManager.sharedInstance().hasShownInterstitialAdLevelComplete && !InterstitialManager.sharedInstance().didFailToPresentAd) {
            InterstitialManager.sharedInstance().hasShownInterstitialAdLevelComplete = false;
            mInterstitialResumeRunnable = new DailyPuzzleActionTask(this, 1);
            mInterstitialResumeHandler.postDelayed(mInterstitialResumeRunnable, 500);
        } else if (VideoAdManager.sharedInstance().hasShownVideoAdLevelComplete && !VideoAdManager.sharedInstance().didFailToPresentAd) {
            VideoAdManager.sharedInstance().hasShownVideoAdLevelComplete = false;
            mVideoAdResumeRunnable = new DailyPuzzleActionTask(this, 2);
            mVideoAdResumeHandler.postDelayed(mVideoAdResumeRunnable, 500);
        }

        // A dialog restored with the activity can still point at an old listener. Reattaching
        // sends its callbacks to this instance.
        LevelCompleteDialog levelCompleteDialog = (LevelCompleteDialog) getActiveDialog("DIALOG_LEVEL_COMPLETE");
        if (levelCompleteDialog != null) {
            levelCompleteDialog.listener = this;
        }

        // The stored quest flag is copied only while the static flag is false. Once true, it is
        // not read again.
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
        // Only rewards from the level complete popup are handled here. Other sources, such as the
        // secret word popup, skip super as well.
        if (!isFinishing() && !mActivityHasBeenDestroyed && videoAd.videoAdSource.equals(VideoAd.VIDEOAD_SOURCE_LEVEL_COMPLETE_POPUP)) {
            super.onRewardUserForVideoAd(videoAd);
            if (VideoAdManager.sharedInstance().hasWatchedVideoAd) {
                // Cleared before posting so the follow-up task is scheduled only once per watched
                // ad.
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
        // These keys are what the restore path must read back to keep popup checks and the puzzle
        // id across recreation.
        savedInstanceState.putBoolean("hasCheckedForPopups", hasStartedPopupChecks);
        savedInstanceState.putString("puzzleIdentifierForCurrentPuzzle", mPuzzleIdentifier);
    }
    /*    END    */
    /* Save instance state */


    public void onSecretWordFound() {
        mSecretWordsProgressTracker.foundNewSecretWord();
        mSecretWordsFragment.updateSecretWordProgressText();
        // The first secret word reveals the fragment and starts its tutorial. The animation is
        // deferred while that tutorial is active.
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
        // Posted for every secret word, not just the first.
        QuestManager.postNotificationForQuestWithNotificationString("findSecretWords");
    }

    @Override
    public void onTapNext() {
        // Pending coins are committed and saved before the animation starts, so the coins are kept
        // even if the animation never finishes.
        UserManager.sharedInstance().consumePendingCoins();
        UserManager.sharedInstance().saveUser();
        CoinAnimationFinishListener listener = new CoinAnimationFinishListener(this, 0);
        CoinAnimationManager.setCoinAnimationLstener(listener);
        int[] coinLayoutDimens = getCoinIconDimensionsFromCoinToolBar();
        // The animated amount is the daily coin reward, flying from screen centre to the toolbar
        // coin icon.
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
            // 2r − r equals r. For example, a 50-coin reward passes 50: the ad grants the extra
            // half of a doubled total.
            int reward = 2 * DailyPuzzleManager.sharedInstance().getDailyPuzzleCoinReward() - DailyPuzzleManager.sharedInstance().getDailyPuzzleCoinReward();
            videoAdManager.setCoinAnimationPlayedBeforeTransition(true);
            videoAdManager.hasWatchedVideoAd = true;
            // Makes onResume post the level-complete follow-up after the ad closes.
            videoAdManager.hasShownVideoAdLevelComplete = true;
            videoAdManager.showVideoAdOnMainThread(this, VideoAd.VIDEOAD_SOURCE_LEVEL_COMPLETE_POPUP, reward, getScreenName());

        } else {
            videoAdManager.logNoFill(VideoAd.VIDEOAD_SOURCE_LEVEL_COMPLETE_POPUP);
            // With no ad, the user is told and play moves on to the next level.
            showNoRvAlertAndHandleNextLevel();
        }
    }

    @Override
    public void onTiaraDialogDismissed(){

        handleNextLevel();
    }

    @Override
    public void onTiarasGiftRewardCompleteClick(){
        // The gift is applied once. The loop reveals getHintAmount hints of one type, so an amount
        // of 0 reveals none.
        if(mTiarasGiftManager.isAlreadyUsed() == false){
            mTiarasGiftManager.setAlreadyUsed(true);
            for(int i = 0; i < mTiarasGiftManager.getHintAmount(); i++){
                revealHintUsingType(mTiarasGiftManager.getRevealtype());
            }
        }
    }

    public void pause() {
        // Ignored after completion or while any dialog is up, so pause menus never stack on other
        // popups.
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
        if (!mIsCurrentPuzzleCompleted && !isAnyDialogShowing()) {
            // Any state other than the two unlocked ones is logged as locked.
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
            // Set before queueing and cleared only in piggyBankDialogDismissed.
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

}
