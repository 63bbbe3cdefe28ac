package com.alvolor.wordxbeachandroid.activities;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import com.alvolor.helpchatter.DailyPuzzleActionTask;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.ads.banner.BannerAdManager;
import com.alvolor.wordxbeachandroid.ads.interstitial.InterstitialManager;
import com.alvolor.wordxbeachandroid.ads.rewardedvideo.VideoAdManager;
import com.alvolor.wordxbeachandroid.ads.rewardedvideo.models.VideoAd;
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
import com.alvolor.wordxbeachandroid.enums.BoostType;
import com.alvolor.wordxbeachandroid.enums.RefreshHintButtonsSource;
import com.alvolor.wordxbeachandroid.factory.PuzzleFactory;
import com.alvolor.wordxbeachandroid.fragments.AnswerBoxFragment;
import com.alvolor.wordxbeachandroid.fragments.CheatFragment;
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
import com.alvolor.wordxbeachandroid.managers.DolphinWordManager;
import com.alvolor.wordxbeachandroid.managers.HintsManager;
import com.alvolor.wordxbeachandroid.managers.MetricsConstants;
import com.alvolor.wordxbeachandroid.managers.PulseAnimationManager;
import com.alvolor.wordxbeachandroid.managers.PuzzleManager;
import com.alvolor.wordxbeachandroid.managers.PuzzleTransitionManager;
import com.alvolor.wordxbeachandroid.managers.RateMeManager;
import com.alvolor.wordxbeachandroid.managers.StockManager;
import com.alvolor.wordxbeachandroid.managers.TiarasGiftManager;
import com.alvolor.wordxbeachandroid.managers.UserManager;
import com.alvolor.wordxbeachandroid.managers.localnotification.LocalNotificationsMangerDatasourceInterface;
import com.alvolor.wordxbeachandroid.managers.tutorials.TutorialManager;
import com.alvolor.wordxbeachandroid.models.answers.Answer;
import com.alvolor.wordxbeachandroid.models.answers.AnswerArray;
import com.alvolor.wordxbeachandroid.models.island.IslandInfo;
import com.alvolor.wordxbeachandroid.models.island.IslandInfoArray;
import com.alvolor.wordxbeachandroid.models.levels.LevelProgressTracker;
import com.alvolor.wordxbeachandroid.models.packs.PackInfo;
import com.alvolor.wordxbeachandroid.models.packs.PacksProgressTracker;
import com.alvolor.wordxbeachandroid.models.puzzle.Puzzle;
import com.alvolor.wordxbeachandroid.models.puzzle.PuzzleAnswerChecker;
import com.alvolor.wordxbeachandroid.models.puzzle.PuzzleProgress;
import com.alvolor.wordxbeachandroid.models.puzzle.PuzzleProgressTracker;
import com.alvolor.wordxbeachandroid.systems.quest.QuestManager;

import java.lang.ref.WeakReference;

public class DailyPuzzleActivityUpdated extends WordBeachActivity implements LevelCompleteDialog.LevelCompleteDialogListener,
        SecretWordsDialog.SecretWordsDialogListener, LocalNotificationsMangerDatasourceInterface,
        InterstitialManager.InterstitialManagerListener, CheatFragment.CheatsListener, TutorialManager.TutorialManagerDataSource,
        TutorialManager.TutorialManagerListener, MoneyWordInputListener, AnswerBoxFragment.AnswerBoxFragmentListener,
        QuestButtonFragment.QuestButtonListener, QuestDialog.QuestDialogListener,
        QuestManager.QuestManagerListener, SecretWordsFragment.SecretWordsFragmentListener, PiggyBankFragment.PiggyBankFragmentListener,
        PiggyBankDialog.PiggyBankDialogListener, RateMeManager.RateMeManagerListener, RateUsDialog.RateUsDialogListener,
        TiarasGiftRewardDialog.TiarasGiftRewardDialogListener, TiarasGiftDialog.TiarasGiftDialogListener, PiggyBankInfoDialog.PiggyBankInfoDialogListener,
        TournamentRewardDialog.TournamentRewardListener
{
    protected Button shuffleButton;
    protected Button menuButton;
    protected AnswerArray mAnswers;
    private static DailyPuzzleActivityUpdated instance;
    private Button backButton;
    private KATextView miniDialogueTextView;
    private Button miniDialogueCloseButton;
    private KATextView miniDialogueButtonText;
    private View miniDialogueView;
    private Group miniDialogueButtonGroup;

    protected PuzzleManager mPuzzleManager;
    protected Puzzle mPuzzle;
    protected PuzzleProgressTracker mPuzzleProgressTracker;
    protected LevelProgressTracker mLevelProgressTracker;
    protected PacksProgressTracker mPacksProgressTracker;
    protected PuzzleAnswerChecker mPuzzleAnswerChecker;
    protected LetterDishFragment letterDishFragment;
    protected AnswerBoxFragment answerBoxFragment;
    protected TutorialManager mTutorialManager;
    private HintButtonFragment mHintButtonFragment;
    private KABoolean flyerProgressionDialogShown;
    private KABoolean secretWordsDialogShown;
    private KABoolean questDialogShown;
    private KABoolean piggyBankDialogShown;
    private KABoolean piggyBankInfoDialogShown;
    protected HintsManager mHintsManager;
    private TiarasGiftManager mTiarasGiftManager;
    private SuccessMessageFragment mSuccessMessageFragment;
    protected boolean mIsCurrentPuzzleCompleted;
    @Nullable
    private PuzzleTransitionManager mTransitionManager;
    protected CheatFragment cheatFragment;
    protected SecretWordsFragment mSecretWordsFragment;
    private View moneyWordTutorialTouchReceiver;
    private RevealWithLocationButtonFragment mRevealWithLocationButtonFragment;
    private RevealButtonFragment mRevealButtonFragment;

    @Override
    public void didSetupAnswerBox() {
        // No transition is running, so there is nothing to finish.
        if(mTransitionManager == null) return;

        mTransitionManager.finishPreparingTransitionIn();
    }

    @Override
    public void didStartTutorial() {
        if(mTutorialManager.isHardLevelTutorialActive()) setupHintButton();
    }

    @Override
    public void failedToPlayAd(@NonNull VideoAd videoAd) {
        // Nothing is done once the activity is finishing or destroyed.
        if(isFinishing() || mActivityHasBeenDestroyed) return;

        super.failedToPlayAd(videoAd);

        // Only a failed level-complete popup ad clears its shown flag and moves on to the next
        // level, so the user is not left waiting on the ad.
        if(videoAd.videoAdSource.equals( VideoAd.VIDEOAD_SOURCE_LEVEL_COMPLETE_POPUP)){
            VideoAdManager.sharedInstance().hasShownVideoAdLevelComplete = false;
            handleNextLevel();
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
    public String freeWordForUser() {
        Answer hintAnswer;
        //get the answer for the latest unsolved level.
        String levelId = mLevelProgressTracker.latestUnsolvedLevelIdentifier;
        Puzzle puzzle = PuzzleFactory.getPuzzleWithDictionary(mPuzzleManager.getPuzzleMap(levelId));

        // If the latest unsolved level is the one on screen, the live hints manager is used so the
        // current progress counts.
        if(puzzle.identifier .equals (mPuzzle.identifier)){
            mHintsManager.createAnswerDictionary();
            hintAnswer = mHintsManager.getAnswerToUnlockHint();
        }else {
            // For another level, a temporary hints manager is built from that level's saved
            // progress, or from the bare puzzle when nothing is saved.
            PuzzleProgress puzzleProgress = mPuzzleProgressTracker.getPuzzleProgress(puzzle);
            Puzzle puzzleWithProgress = puzzleProgress== null ? puzzle : PuzzleFactory.getPuzzleWithInitialPuzzle(puzzle, puzzleProgress);
            AnswerArray answerArray = puzzleWithProgress.answers;

            HintsManager hintsManager = new HintsManager();
            hintsManager.answerModels = answerArray;
            hintsManager.createAnswerDictionary();
            hintAnswer = hintsManager.getAnswerToUnlockHint();
        }

        // Returns an empty string when no answer is left to give.
        return hintAnswer == null ? "" : hintAnswer.answerString;
    }

    public MetricsConstants.CompletionType getCompletionType(Puzzle puzzle, String nextPuzzleId){
        IslandInfoArray allIslands = mPuzzleManager.getAllIslands();
        PackInfo packInfo = allIslands.getPackInfoForLevel(mPuzzleManager.getAllLevelInfosArray().getLevelInfo(puzzle.identifier).identifier);
        IslandInfo islandInfo = allIslands.getIslandInfo(packInfo.identifier);

        MetricsConstants.CompletionType completionType = MetricsConstants.CompletionType.PUZZLE_COMPLETE;
        // A null next id means there is no level left, and that outranks island and pack
        // completion.
        if(nextPuzzleId == null) completionType = MetricsConstants.CompletionType.ALL_LEVELS_COMPLETE;
        else if(!islandInfo.doesIslandContainsLevel(nextPuzzleId)) completionType = MetricsConstants.CompletionType.ISLAND_COMPLETE;
        else if(!packInfo.packContainsLevel(nextPuzzleId)) completionType = MetricsConstants.CompletionType.PACK_COMPLETE;

        return completionType;
    }

    @Override
    public ConstraintLayout getConstraintLayout(){
        // The layout is looked up once and then reused.
        if(layout == null) {
            layout = findViewById(R.id.puzzleScreenView);
        }
        return layout;
    }

    @Override
    public WeakReference<HintsManager> getHintsManagerWeakReferenceFromTutorialManager() {
        // Wraps the current manager in a new weak reference on every call, so the tutorial manager
        // never holds it strongly.
        return new WeakReference<HintsManager>(mHintsManager);
    }

    public void handleNextLevel(){
        // Runs the next-level step on the UI thread, because callers such as ad callbacks may come
        // from other threads.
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
        // Transition views are reset before the banner hides, and the pulse animators are placed
        // again after the layout has changed.
        if(mTransitionManager != null) mTransitionManager.resetTransitionViewsToOriginalState();
        super.hideBannerAdFragmentInMainThread();
        PulseAnimationManager.sharedInstance().resetPulseAnimatorPositions(getConstraintLayout(), mPulsingButtons, true);
    }

    public void hintsButtonPressed() {
        final View hintsButtonView = mHintButtonFragment==null?null:mHintButtonFragment.getView();
        // Presses are ignored when the hint view is missing or disabled, or once the puzzle is
        // completed.
        if(hintsButtonView ==null || !hintsButtonView.isEnabled() || mIsCurrentPuzzleCompleted) return;

        mAnalyticsManager.logUiButtonPressed("hint-normal-button", "daily_puzzle_game_screen",
                mPuzzle.identifier);

        if(mTutorialManager.isHardLevelTutorialActive()) {
            mTutorialManager.completeTutorial(true);
        }

        // A reveal boost is spent before coins, and the hint is then shown at price 0. Coins are
        // used only when the user has at least hintPrice; otherwise the store opens.
        if(StockManager.sharedInstance().getBoostCountOfType(BoostType.BoostTypeReveal) > 0){
            boolean isShuffleAndHintsTutorial = mTutorialManager.isShuffleAndHintsTutorialActive() && !mTutorialManager.isShuffleAndHintsTutorialCompleted();

            if(isShuffleAndHintsTutorial){
                mTutorialManager.onHintUse();
                mTutorialManager.completeTutorial();
            }

            // The first-hint flag is set and saved only once.
            if(!UserManager.sharedInstance().getHasAnsweredFirstHint()) {
                UserManager.sharedInstance().setUserHasAnsweredFirstHint(true);
                UserManager.sharedInstance().saveUser();
            }

            StockManager.sharedInstance().consumeBoostOfType(BoostType.BoostTypeReveal, 1);
            showHintsToUser(0);
            // Refreshes the button, since the boost count just went down.
            setupHintButton();

        } else if(mHintsManager.hintPrice <= UserManager.sharedInstance().getCoinCount()){
            showHintsToUser(mHintsManager.hintPrice);
        } else {
            iapStore("hint_button");
        }
    }

    @Override
    public void initializeDialogBooleans() {
        // The super call runs first, then the dialog flags of this screen are recreated as false
        // and registered with dialogBooleans.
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

    /**
     * Works on mPuzzle, which must be set before this is called; it may be replaced with a copy
     * that carries saved progress.
     */
    public void loadPuzzle(Puzzle puzzle){

        mAnswers = mPuzzle.answers;
        mPuzzleAnswerChecker = new PuzzleAnswerChecker(mAnswers);
        PuzzleProgress puzzleProgress = mPuzzleProgressTracker.getPuzzleProgress(mPuzzle);
        boolean isPuzzleComplete =  mLevelProgressTracker.isLevelCompleted(mPuzzle.identifier);
        // Level "1" that is not yet completed always starts fresh: saved progress is ignored and
        // the stored model is reset before the answer box is built.
        if (puzzleProgress == null || (mPuzzle.identifier.equals("1") && !isPuzzleComplete)) {
            mPuzzleProgressTracker.updatePuzzleModel(mPuzzle, false, 0);
            AnswerArray answersList = new AnswerArray(mPuzzle.answers.getAnswers(false));
            answerBoxFragment.setupAnswerBox(answersList, mPuzzle.hasMoneyWord, isPuzzleComplete, mPuzzle.identifier, mPacksProgressTracker.getCurrentPack().getPuzzleGridColor());
        } else {
            // Otherwise the saved progress is applied to a copy of the puzzle, and that copy
            // replaces mPuzzle.
            mPuzzle = PuzzleFactory.getPuzzleWithInitialPuzzle(mPuzzle, puzzleProgress);
            AnswerArray answersList = new AnswerArray(mPuzzle.answers.getAnswers(false));
            answerBoxFragment.setupAnswerBox(answersList, mPuzzle.hasMoneyWord, isPuzzleComplete, mPuzzle.identifier, mPacksProgressTracker.getCurrentPack().getPuzzleGridColor());
        }

        if(mAnalyticsManager.isLogDailyPuzzleStartEnabled()) {
            mAnalyticsManager.logDailyPuzzleStart(mPuzzle.identifier, DolphinWordManager.sharedInstance().getDolphinWordsAnswered());
        }

        mHintsManager.answerModels = mAnswers;
        refreshHintsButtonStatus(RefreshHintButtonsSource.LOAD_PUZZLE);

        mTutorialManager = new TutorialManager("dailyGameScreen");
        mHintsManager.createAnswerDictionary();

        if( bannerAdsContainer != null) {
            BannerAdManager bannerAdManager = BannerAdManager.getInstance();
            if (bannerAdManager.isBannerAdEnabled()) {
                // The banner is set up only when its container is GONE, so a banner that is
                // already showing is left alone on reload.
                if (bannerAdsContainer.getVisibility() == View.GONE) {
                    // Transition views go back to their original state before the banner changes
                    // the layout, then are prepared again against the new layout.
                    if(mTransitionManager != null) mTransitionManager.resetTransitionViewsToOriginalState();
                    showBannerAdFragmentInMainThread();
                    if(mTransitionManager != null) {
                        getConstraintLayout().invalidate();
                        mTransitionManager.prepareTransitionViewsInitialState();
                    }
                    // The ad itself is requested only when the banner manager has a listener;
                    // otherwise only the container is shown.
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

        // The shuffle button counts as available only when there is no answer left to unlock a
        // hint.
        boolean isShuffleButtonAvailable = mHintsManager.getAnswerToUnlockHint() == null;
        // Counts the current puzzle as well, so 4 completed levels give 5.
        int numberOfPuzzlesSolved = mLevelProgressTracker.getNumberOfLevelsCompleted() + 1;
        mTiarasGiftManager.checkIfLoggedInPreviousDay();
        mTutorialManager.updateTutorialInfoForPuzzle(numberOfPuzzlesSolved, mPuzzle, false, isShuffleButtonAvailable, false, false, mPuzzleProgressTracker.isPuzzleInProgress(mPuzzle), true);
        if (mTutorialManager.isTutorialAvailable())
        {
            ViewGroup grayOverlay = findViewById(R.id.grayOverlayViewOnPuzzleScreen);

            // Views are handed over as weak references, so the tutorial manager does not keep this
            // activity or its views alive.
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

            // The cheat view is passed only in debuggable builds.
            if(AppInfo.debuggable()){
                mTutorialManager.setCheatFragmentReference(new WeakReference<View>(cheatFragment.getView()));
            }

            // The tutorial starts right away only when no popup is waiting, so it does not overlap
            // a queued dialog.
            if(mPopupQueuer.isPopupQueueEmpty()) mTutorialManager.startTutorialOnLoadPuzzle(this, false);
        }

        // Buttons are set up after the tutorial manager is created for this puzzle.
        setupHintButton();
        setupRevealWithLocationHintButton();
        setupRevealItemHintButton();
        setupButtonListeners();
        increaseButtonHitBoxes();
    }

}
