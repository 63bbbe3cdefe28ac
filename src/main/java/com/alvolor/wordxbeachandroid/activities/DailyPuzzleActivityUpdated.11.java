package com.alvolor.wordxbeachandroid.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Handler;
import android.view.View;
import androidx.annotation.Nullable;
import com.alvolor.helpchatter.DailyPuzzleActionTask;
import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.ads.interstitial.InterstitialManager;
import com.alvolor.wordxbeachandroid.ads.rewardedvideo.VideoAdManager;
import com.alvolor.wordxbeachandroid.ads.rewardedvideo.models.VideoAd;
import com.alvolor.wordxbeachandroid.customviews.KATextView;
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
import com.alvolor.wordxbeachandroid.enums.RefreshHintButtonsSource;
import com.alvolor.wordxbeachandroid.enums.SlidingNotificationType;
import com.alvolor.wordxbeachandroid.fragments.AnswerBoxFragment;
import com.alvolor.wordxbeachandroid.fragments.CheatFragment;
import com.alvolor.wordxbeachandroid.fragments.HintButtonFragment;
import com.alvolor.wordxbeachandroid.fragments.LetterDishFragment;
import com.alvolor.wordxbeachandroid.fragments.PiggyBankFragment;
import com.alvolor.wordxbeachandroid.fragments.QuestButtonFragment;
import com.alvolor.wordxbeachandroid.fragments.RevealWithLocationButtonFragment;
import com.alvolor.wordxbeachandroid.fragments.SecretWordsFragment;
import com.alvolor.wordxbeachandroid.helpers.StringResourceHelper;
import com.alvolor.wordxbeachandroid.interfaces.MoneyWordInputListener;
import com.alvolor.wordxbeachandroid.managers.DailyPuzzleManager;
import com.alvolor.wordxbeachandroid.managers.HintsManager;
import com.alvolor.wordxbeachandroid.managers.PuzzleTransitionManager;
import com.alvolor.wordxbeachandroid.managers.RateMeManager;
import com.alvolor.wordxbeachandroid.managers.localnotification.LocalNotificationsMangerDatasourceInterface;
import com.alvolor.wordxbeachandroid.managers.tutorials.TutorialManager;
import com.alvolor.wordxbeachandroid.models.HintUsageTracker;
import com.alvolor.wordxbeachandroid.models.answers.Answer;
import com.alvolor.wordxbeachandroid.models.answers.AnswerState;
import com.alvolor.wordxbeachandroid.models.levels.LevelProgressTracker;
import com.alvolor.wordxbeachandroid.models.puzzle.Puzzle;
import com.alvolor.wordxbeachandroid.models.puzzle.PuzzleProgressTracker;
import com.alvolor.wordxbeachandroid.systems.quest.QuestManager;
import com.alvolor.wordxbeachandroid.ui.SoundPlayingButton;
import java.util.Map;

public class DailyPuzzleActivityUpdated extends WordBeachActivity implements LevelCompleteDialog.LevelCompleteDialogListener,
        SecretWordsDialog.SecretWordsDialogListener, LocalNotificationsMangerDatasourceInterface,
        InterstitialManager.InterstitialManagerListener, CheatFragment.CheatsListener, TutorialManager.TutorialManagerDataSource,
        TutorialManager.TutorialManagerListener, MoneyWordInputListener, AnswerBoxFragment.AnswerBoxFragmentListener, 
        QuestButtonFragment.QuestButtonListener, QuestDialog.QuestDialogListener, QuestManager.QuestManagerListener, 
        SecretWordsFragment.SecretWordsFragmentListener, PiggyBankFragment.PiggyBankFragmentListener,
        PiggyBankDialog.PiggyBankDialogListener, RateMeManager.RateMeManagerListener, RateUsDialog.RateUsDialogListener, TiarasGiftRewardDialog.TiarasGiftRewardDialogListener, TiarasGiftDialog.TiarasGiftDialogListener, PiggyBankInfoDialog.PiggyBankInfoDialogListener, TournamentRewardDialog.TournamentRewardListener {

    private HintButtonFragment mHintButtonFragment;

    /**
     * Can be null; every use below checks for null first.
     */
    @Nullable
    private PuzzleTransitionManager mTransitionManager;

    private QuestButtonFragment mQuestButtonFragment;

    // Reveal with Location
    private RevealWithLocationButtonFragment mRevealWithLocationButtonFragment;
    private SoundPlayingButton revealWithLocationButton;

    private KATextView mSlidingNotificationTextView;
    /**
     * True while the animated slide runs; showSlidingNotification returns early while it is set.
     */
    private boolean mIsSlidingNotificationTextViewAnimating = false;
    private ObjectAnimator mSlidingNotificationTextViewDownAnimator;
    private ObjectAnimator mSlidingNotificationTextViewUpAnimator;

    private Handler mSuccessfullyPlayedAdHandler;
    private Runnable mSuccessfullyPlayedAdRunnable;

    protected LetterDishFragment letterDishFragment;
    protected AnswerBoxFragment answerBoxFragment;

    protected HintsManager mHintsManager;
    protected boolean mIsCurrentPuzzleCompleted;
    protected boolean mDidFinishLastLevelInPack;
    protected Puzzle mPuzzle;
    protected LevelProgressTracker mLevelProgressTracker;
    protected PuzzleProgressTracker mPuzzleProgressTracker;
    protected TutorialManager mTutorialManager;
    private boolean mCurrentPuzzlePreviousCompletionStatus = false;
    private boolean userRankedUp = false;
    private boolean packHasPreviouslyBeenFinished = false;

    // Hint Tracking
    protected HintUsageTracker mHintUsageTracker;

    // Hints
    private SoundPlayingButton hintsButton;

    @Override
    public int getLayoutId() {
        return R.layout.activity_dailypuzzle_updated;
    }

    /**
     * Shows one notification at a time: a call made while one is still sliding, or with a null
     * type, is dropped rather than queued.
     */
    public void showSlidingNotification(SlidingNotificationType slidingNotificationType, int numberOfFlares)
    {
        if (mIsSlidingNotificationTextViewAnimating || slidingNotificationType == null) {
            return;
        }

        String notificationString;
        // Flare attempts prefix the count to the localized text, e.g. 3 flares gives "3 " followed
        // by the string.
        if (slidingNotificationType == SlidingNotificationType.FLARE_ATTEMPTS){
            notificationString = String.valueOf(numberOfFlares) + " " +
                     StringResourceHelper.getString(slidingNotificationType.getTextID());
            mSlidingNotificationTextView.setText(notificationString);
        } else {
            mSlidingNotificationTextView.setLocalizedText(slidingNotificationType.getTextID());
        }

        if (slidingNotificationType == SlidingNotificationType.NO_TWO_LETTER || slidingNotificationType == SlidingNotificationType.THREE_LETTER) {
            // The "[@]" marker in the text is replaced with the no-sign drawable at 20 by 20.
            mSlidingNotificationTextView.setImage(R.drawable.no_sign, "[@]", 20, 20);
        }

        mSlidingNotificationTextView.setVisibility(View.VISIBLE);
        mSlidingNotificationTextView.bringToFront();
        // The slide distance is the view's own height, e.g. top 40 and bottom 120 give 80, so it
        // moves by exactly its height.
        final float slideDistance = mSlidingNotificationTextView.getBottom() - mSlidingNotificationTextView.getTop();

        // Without animation the view jumps down, then after 1.5 s clears the flag and moves to the
        // negative offset in one step.
        if (isAnimationDisabledForDevice) {
            mSlidingNotificationTextView.setTranslationY(slideDistance);
            mSlidingNotificationTextView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    DailyPuzzleActivityUpdated.clearSlidingNotificationAnimating(DailyPuzzleActivityUpdated.this);
                    DailyPuzzleActivityUpdated.getSlidingNotificationTextView(DailyPuzzleActivityUpdated.this).setTranslationY(-slideDistance);
                }
            }, 1500);
        } else {
            // Both animators run together in one set. The up move waits 1100 ms, so the 400 ms
            // down move ends first, and the whole set ends at 1100 + 1500 = 2600 ms.
            mSlidingNotificationTextViewDownAnimator = ObjectAnimator.ofFloat(mSlidingNotificationTextView, "translationY", slideDistance);
            mSlidingNotificationTextViewDownAnimator.setDuration(400);
            mSlidingNotificationTextViewUpAnimator = ObjectAnimator.ofFloat(mSlidingNotificationTextView, "translationY", -slideDistance);
            mSlidingNotificationTextViewUpAnimator.setStartDelay(1100);
            mSlidingNotificationTextViewUpAnimator.setDuration(1500);

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(mSlidingNotificationTextViewDownAnimator, mSlidingNotificationTextViewUpAnimator);
            // The flag is set before start and cleared only in onAnimationEnd, so it blocks new
            // notifications for the full 2.6 s.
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
        LevelCompleteDialog levelCompleteDialog = new LevelCompleteDialog();
        levelCompleteDialog.listener = this;
        // The dialog goes through the popup queue so it does not overlap other queued popups.
        mPopupQueuer.addPopupToQueue(levelCompleteDialog);
        mPopupQueuer.startQueuedPopup();
    }

    public void shuffleButtonPressed() {
        // Shuffling is ignored once the current puzzle is completed.
        if (!(mIsCurrentPuzzleCompleted)) {
            mAnalyticsManager.logUiButtonPressed("shuffle-button", "daily_puzzle_game_screen", mPuzzle.identifier);

            letterDishFragment.letterDishManager.shuffleLetterViews(isAnimationDisabledForDevice ? false : true);

            // While the shuffle and hints tutorial is active, a shuffle completes the tutorial,
            // and the regular shuffle analytics event is not logged.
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
        super.successfullyPlayedAd(videoAd);

        // Skips the follow-up when the activity is finishing or destroyed, so the delayed task
        // never targets a dead screen.
        if (videoAd != null && !isFinishing() && !mActivityHasBeenDestroyed) {
            if (videoAd.videoAdSource.equals(VideoAd.VIDEOAD_SOURCE_LEVEL_COMPLETE_POPUP)) {
                VideoAdManager videoAdManager = VideoAdManager.sharedInstance();

                // The shared flag is reset before posting, so each watched ad schedules the
                // follow-up only once.
                if (videoAdManager.hasWatchedVideoAd) {
                    videoAdManager.hasWatchedVideoAd = false;

                    mSuccessfullyPlayedAdRunnable = new DailyPuzzleActionTask(DailyPuzzleActivityUpdated.this, 4);
                    // The task runs 500 ms later through the handler instead of running inline.
                    mSuccessfullyPlayedAdHandler.postDelayed(mSuccessfullyPlayedAdRunnable, 500L);
                }
            }
        }
    }

    public void updatePuzzleProgress(Answer answer, AnswerState answerState) {

        // Only correct answers change anything; wrong input is ignored here.
        if (answerState.isCorrect) {
            // Already unlocked answers are not unlocked again and only get a shake when animations
            // are allowed.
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

                // The answer is unlocked in the model before the box reveals it.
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
        // The quest button is not touched until the quest level is reached.
        if (QuestManager.isLevelToShowQuestAttained()){
            mQuestButtonFragment.updateQuestButton(QuestManager.hasCompletedQuestAndRewardNotYetClaimed());
        }
    }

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

    private void refreshHintsButtonStatus(RefreshHintButtonsSource source) {

        // Rebuilds the answer dictionary first, so the null check below uses current answers.
        mHintsManager.createAnswerDictionary();
        // Null means no answer can take a hint, so the button is dimmed to 0.5 and disabled.
        if (mHintsManager.getAnswerToUnlockHint() == null) {
            mHintButtonFragment.getView().setAlpha(0.5f);
            mHintButtonFragment.getView().setEnabled(false);
            hintsButton.setEnabled(false);
            // With no transition manager the button state still changes, but no transition runs
            // and the pulse is not stopped.
            if (mTransitionManager != null) {
                mTransitionManager.startDisableTransitionOutToView(R.string.hint_transition_view, source);
                hintsButton.stopPulseAnimation();
            }

            // The reveal-with-location button follows the hint button's state, but only when that
            // feature is enabled.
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

        // Mega hint state and hint availability are refreshed in both branches.
        refreshMegahintButtonStatus(source);
        updateHintsAvailability();
    }

    /**
     * Applies one hint letter to an answer and updates progress for every answer that shares that
     * letter box.
     */
    private void unlockHintForAnswer(Answer answerToUnlock, int hintIndex, boolean didMegaHint, boolean shouldSetupDolphin) {
        // Only a mega hint reveals the letter in the box view here.
        if (didMegaHint) {
            answerBoxFragment.revealHintForAnswer(answerToUnlock, hintIndex);
        }

        mHintUsageTracker.trackHintUsage(mPuzzle.identifier);

        // The letter is unlocked in the model before its box is looked up.
        answerToUnlock.unlockLetterByHintAtIndex(hintIndex);

        LetterBoxView unlockedLetter = answerBoxFragment.getLetterBoxView(answerToUnlock, hintIndex);

        if (unlockedLetter != null) {
            // A letter box can belong to more than one answer, so progress is updated for each
            // answer in its index map.
            Map<Answer, Integer> indexMap = unlockedLetter.getIndexMap();
            for (Map.Entry<Answer, Integer> entry : indexMap.entrySet()) {
                Answer hintAnswer = entry.getKey();
                mPuzzleProgressTracker.updatePuzzleProgress(mPuzzle, hintAnswer);
            }
        }
        // Runs after all progress updates, so words completed by this letter are detected.
        checkWordsCompletedWithHints();
        
        // The dolphin word is set up only on request, and after the hint is fully applied.
        if (shouldSetupDolphin) {
            setupDolphinWord(false, null);
        }
    }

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
