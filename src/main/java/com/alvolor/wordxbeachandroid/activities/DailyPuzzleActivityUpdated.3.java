package com.alvolor.wordxbeachandroid.activities;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Handler;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import com.alvolor.helpchatter.DeferredCall;
import com.alvolor.helpchatter.DailyPuzzleActionTask;
import com.alvolor.sharedlibs.event.EagerEventDispatcher;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.ads.interstitial.InterstitialManager;
import com.alvolor.wordxbeachandroid.ads.rewardedvideo.VideoAdManager;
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
import com.alvolor.wordxbeachandroid.enums.BoostType;
import com.alvolor.wordxbeachandroid.enums.RefreshHintButtonsSource;
import com.alvolor.wordxbeachandroid.enums.TiarasGiftRevealType;
import com.alvolor.wordxbeachandroid.fragments.AnswerBoxFragment;
import com.alvolor.wordxbeachandroid.fragments.CheatFragment;
import com.alvolor.wordxbeachandroid.fragments.CurrentLetterInputFragment;
import com.alvolor.wordxbeachandroid.fragments.LetterDishFragment;
import com.alvolor.wordxbeachandroid.fragments.PiggyBankFragment;
import com.alvolor.wordxbeachandroid.fragments.QuestButtonFragment;
import com.alvolor.wordxbeachandroid.fragments.RevealButtonFragment;
import com.alvolor.wordxbeachandroid.fragments.SecretWordsFragment;
import com.alvolor.wordxbeachandroid.fragments.SuccessMessageFragment;
import com.alvolor.wordxbeachandroid.helpers.ButtonHitBoxSizeManager;
import com.alvolor.wordxbeachandroid.interfaces.MoneyWordInputListener;
import com.alvolor.wordxbeachandroid.managers.HintsManager;
import com.alvolor.wordxbeachandroid.managers.PulseAnimationManager;
import com.alvolor.wordxbeachandroid.managers.PuzzleTransitionManager;
import com.alvolor.wordxbeachandroid.managers.RateMeManager;
import com.alvolor.wordxbeachandroid.managers.StockManager;
import com.alvolor.wordxbeachandroid.managers.UserManager;
import com.alvolor.wordxbeachandroid.managers.localnotification.LocalNotificationsMangerDatasourceInterface;
import com.alvolor.wordxbeachandroid.managers.tutorials.TutorialManager;
import com.alvolor.wordxbeachandroid.models.answers.Answer;
import com.alvolor.wordxbeachandroid.models.answers.AnswerArray;
import com.alvolor.wordxbeachandroid.models.events.AnswerInputEvent;
import com.alvolor.wordxbeachandroid.models.events.DimBackgroundEvent;
import com.alvolor.wordxbeachandroid.models.events.PuzzleTransitionInCompleteEvent;
import com.alvolor.wordxbeachandroid.models.events.PuzzleTransitionInStartEvent;
import com.alvolor.wordxbeachandroid.models.puzzle.Puzzle;
import com.alvolor.wordxbeachandroid.systems.quest.QuestManager;
import com.alvolor.wordxbeachandroid.systems.sound.SoundManager;
import com.alvolor.wordxbeachandroid.ui.SoundPlayingButton;
import com.alvolor.wordxbeachandroid.ui.alertview.WordBeachAlertView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class DailyPuzzleActivityUpdated extends WordBeachActivity implements LevelCompleteDialog.LevelCompleteDialogListener, SecretWordsDialog.SecretWordsDialogListener, LocalNotificationsMangerDatasourceInterface, InterstitialManager.InterstitialManagerListener, CheatFragment.CheatsListener, TutorialManager.TutorialManagerDataSource, TutorialManager.TutorialManagerListener, MoneyWordInputListener, AnswerBoxFragment.AnswerBoxFragmentListener, QuestButtonFragment.QuestButtonListener, QuestDialog.QuestDialogListener, QuestManager.QuestManagerListener, SecretWordsFragment.SecretWordsFragmentListener, PiggyBankFragment.PiggyBankFragmentListener, PiggyBankDialog.PiggyBankDialogListener, RateMeManager.RateMeManagerListener, RateUsDialog.RateUsDialogListener, TiarasGiftRewardDialog.TiarasGiftRewardDialogListener, TiarasGiftDialog.TiarasGiftDialogListener, PiggyBankInfoDialog.PiggyBankInfoDialogListener, TournamentRewardDialog.TournamentRewardListener {

    protected TutorialManager mTutorialManager;
    protected HintsManager mHintsManager;
    protected boolean mIsCurrentPuzzleCompleted;
    protected LetterDishFragment letterDishFragment;
    protected AnswerBoxFragment answerBoxFragment;
    protected Puzzle mPuzzle;
    protected Button menuButton;
    private Button backButton;
    private boolean isRevealWithLocationActive;
    private Group miniDialogueButtonGroup;
    private KATextView miniDialogueButtonText;
    private Button miniDialogueCloseButton;
    private KATextView miniDialogueTextView;
    private View miniDialogueView;
    protected AnswerArray mAnswers;
    private SoundPlayingButton revealButton;
    private boolean hasFinishedSetupAnswerBox = false;
    private boolean hasFinishedPuzzleTransitionIn = false;
    private RevealButtonFragment mRevealButtonFragment;
    private SuccessMessageFragment mSuccessMessageFragment;
    private CurrentLetterInputFragment mCurrentLetterInputFragment;
    private Runnable mNextLevelRunnable;
    private Handler mNextLevelHandler;
    private AtomicBoolean hasCompletedPuzzle = new AtomicBoolean(false);
    protected boolean mIsHandlingNextLevelTransition;
    @Nullable private PuzzleTransitionManager mTransitionManager;
    private boolean mHasTriedFormingUnlockedSecretWord = false;
    private boolean hasStartedPopupChecks = false;
    private boolean mIsPuzzleSetupFinished = false;

    private ArrayList<View> revealWithLocationHintLetterBoxes = new ArrayList<>();

    /**
     * Resets the coin-animation flag so that a later check of
     * isCoinAnimationPlayedBeforeTransition takes the direct path instead of deferring again.
     */
    private void scheduleRunnableAfterTransitionOut(VideoAdManager videoAdManager, Runnable runnable) {
        long transitionOutClearSafeguardDelay = 0;
        videoAdManager.setCoinAnimationPlayedBeforeTransition(false);
        // With a transition manager, the runnable waits for the longest possible transition-out so
        // that it runs only after the animation has cleared. Without one, the delay stays 0, but
        // the runnable is still posted rather than run inline.
        if (mTransitionManager != null) {
            mTransitionManager.animateTransitionOut();
            transitionOutClearSafeguardDelay = PuzzleTransitionManager.TRANSITION_OUT_MAX_DURATION;
        }
        mNextLevelHandler.postDelayed(runnable, transitionOutClearSafeguardDelay);
    }

    private void runNextLevelTransition() {
        // The dim background is cleared on every call, even when a transition is already being
        // handled.
        clearDimBackground();
        // This guard makes repeated triggers schedule the next level only once. resetBooleans
        // clears it for the next puzzle.
        if (!mIsHandlingNextLevelTransition) {
            mIsHandlingNextLevelTransition = true;
            mTutorialManager.cancelIntroTutorialIfActive();
            DailyPuzzleActionTask nextLevelTask = new DailyPuzzleActionTask(this, 5);
            VideoAdManager videoAdManager = VideoAdManager.sharedInstance();
            // If the coin animation played first, the next-level task is wrapped and delayed by a
            // fixed 1500 ms instead of starting the transition-out now.
            if (videoAdManager.isCoinAnimationPlayedBeforeTransition()) {
                mNextLevelRunnable = new DeferredCall(this, videoAdManager, 11, nextLevelTask);
                mNextLevelHandler.postDelayed(mNextLevelRunnable, 1500);
                return;
            }
            // This matches scheduleRunnableAfterTransitionOut, except that the coin-animation flag
            // is left untouched on this path.
            long transitionOutClearSafeguardDelay = 0;
            if (mTransitionManager != null) {
                mTransitionManager.animateTransitionOut();
                transitionOutClearSafeguardDelay = PuzzleTransitionManager.TRANSITION_OUT_MAX_DURATION;
            }
            mNextLevelHandler.postDelayed(nextLevelTask, transitionOutClearSafeguardDelay);
        }
    }

    private void expandButtonHitBoxes() {
        ButtonHitBoxSizeManager hitBoxSizeManager = new ButtonHitBoxSizeManager();
        hitBoxSizeManager.expandTouchAreaForSides(menuButton, 0.0f, 0.2f, 0.1f, 0.0f);
        hitBoxSizeManager.expandTouchAreaForSides(backButton, 0.2f, 0.0f, 0.1f, 0.0f);
        // apply() must run after both expansions have been registered.
        hitBoxSizeManager.apply();
    }

    private void onAnswerInputEvent(AnswerInputEvent answerInputEvent) {
        didFinishFormingWord(answerInputEvent.getUserInfo(), false);
    }

    private void onPuzzleTransitionInComplete(PuzzleTransitionInCompleteEvent puzzleTransitionInCompleteEvent) {
        // Buttons are re-enabled here only when the transition manager is enabled, mirroring
        // onPuzzleTransitionInStart. The completion flag is set either way.
        if (PuzzleTransitionManager.isPuzzleTransitionManagerEnabled()) {
            setupPulseAnimations(true);
            PulseAnimationManager.sharedInstance().resetPulseAnimatorPositions(getConstraintLayout(), mPulsingButtons, true);
            enableAllButtonsClickability(true);
        }
        hasFinishedPuzzleTransitionIn = true;
    }

    private void onPuzzleTransitionInStart(PuzzleTransitionInStartEvent startEvent) {
        // Buttons stay unclickable for the whole transition-in and are re-enabled in
        // onPuzzleTransitionInComplete.
        if (PuzzleTransitionManager.isPuzzleTransitionManagerEnabled()) {
            enableAllButtonsClickability(false);
        }
    }

    private void refreshAnswerBoxAndInput() {
        answerBoxFragment.refreshAnswerBox();
        mCurrentLetterInputFragment.refreshCurrentLetterInputFragment();
    }

    private void onBackButtonClicked(View view) {
        didClickBackButton();
    }

    private void showCompletedPuzzleScreenshot() {
        // The success message is hidden while the screenshot is shown, so it does not appear in
        // the captured image.
        if (mSuccessMessageFragment.getView() != null) {
            mSuccessMessageFragment.getView().setVisibility(View.GONE);
        }
        showPuzzleScreenshot();
        ((ImageView) findViewById(R.id.puzzleScreenShotView)).bringToFront();
        // The coin toolbar and its tap box are raised above the screenshot so they stay visible
        // and tappable.
        mCoinToolbarFragment.getView().bringToFront();
        mCoinToolbarBigTapBox.bringToFront();
        // Queued popups start before the success message is made visible again.
        mPopupQueuer.startQueuedPopup();
        if (mSuccessMessageFragment.getView() != null) {
            mSuccessMessageFragment.getView().setVisibility(View.VISIBLE);
        }
    }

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

    private void openRevealWithLocationSelectionPopup() {
        SoundManager.playClickSFX();
        // All buttons stay disabled until closeRevealWithLocationSelectionPopup runs.
        enableAllButtonsClickability(false);
        isRevealWithLocationActive = true;

        ConstraintLayout.LayoutParams constraintLayoutParams = (ConstraintLayout.LayoutParams) miniDialogueView.getLayoutParams();
        // This moves the mini dialogue lower on screen than its default position.
        constraintLayoutParams.verticalBias = 0.68f;

        EagerEventDispatcher.dispatch(new DimBackgroundEvent(this, 0.6f, this));

        miniDialogueView.setVisibility(View.VISIBLE);
        miniDialogueView.bringToFront();
        miniDialogueCloseButton.setOnClickListener(buttonView -> closeRevealWithLocationSelectionPopup());

        // The size is given in raw pixels, so it does not scale with screen density.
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

        // Each overlay button's Y is converted from window coordinates to layout coordinates. For
        // example, a box at window Y 900 with the layout at window Y 100 gets Y 800. X is taken
        // from window coordinates unchanged.
        int[] mainLetterLocation = new int[2];
        int[] topBarLocation = new int[2];

        ConstraintLayout activityMainLayout = getConstraintLayout();
        getConstraintLayout().getLocationInWindow(topBarLocation);

        for (LetterBoxView letterBoxView : answerBoxFragment.getUnrevealLetterBoxes()) {
            int id = letterBoxView.getId();

            // Overlay buttons are tagged with their letter box id, so reopening the popup reuses
            // and reshows them instead of adding duplicates.
            View foundView = activityMainLayout.findViewWithTag(id);
            if (foundView == null) {
                SoundPlayingButton soundPlayingButton = new SoundPlayingButton(this, null);
                soundPlayingButton.setTag(id);

                soundPlayingButton.setBackgroundResource(R.drawable.selector_letter_box_button);
                letterBoxView.getLocationInWindow(mainLetterLocation);

                soundPlayingButton.setX(mainLetterLocation[0]);
                soundPlayingButton.setY(mainLetterLocation[1] - topBarLocation[1]);
                soundPlayingButton.setCanExpand(false);
                soundPlayingButton.soundId = 0;

                soundPlayingButton.bringToFront();

                ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
                // Measured sizes are only valid after the letter box has been laid out. The button
                // is 95% as wide and 97% as tall as the box, so a 100 x 100 box gives 95 x 97.
                layoutParams.width = (int) (letterBoxView.getMeasuredWidth() * 0.95f);
                layoutParams.height = (int) (letterBoxView.getMeasuredHeight() * 0.97f);

                // Index -1 appends the button as the last child, drawing it above the existing
                // views.
                getConstraintLayout().addView(soundPlayingButton, -1, layoutParams);
                // The list keeps the added buttons so they can be found again after this method
                // returns.
                revealWithLocationHintLetterBoxes.add(soundPlayingButton);

                // On press the button scales to 1.1 over 100 ms. If the touch is released outside,
                // it scales back to 1.0.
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

                final Rect[] originalRect = new Rect[1];

                // The reveal is applied only when the touch is released inside the button's original bounds
                soundPlayingButton.setOnTouchListener((v, event) -> {
                    switch(event.getActionMasked()) {
                        case MotionEvent.ACTION_DOWN:
                            // Bounds are captured on ACTION_DOWN so the release point is tested
                            // against where the button was when the touch began.
                            originalRect[0] = new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
                            animatorSetUp.start();
                            break;
                        case MotionEvent.ACTION_CANCEL:
                        // ACTION_CANCEL is treated like ACTION_UP, so a cancelled touch that ends
                        // inside the bounds still applies the reveal.
                        case MotionEvent.ACTION_UP:
                            if (originalRect[0].contains(v.getLeft() + (int) event.getX(), v.getTop() + (int) event.getY())) {
                                closeRevealWithLocationSelectionPopup();

                                final HashMap<Answer, Integer> answerMap = letterBoxView.getIndexMap();
                                // Only the first entry is used. HashMap does not fix iteration
                                // order, so when several answers share this box, any of them may
                                // be the one chosen.
                                for (Answer answer : answerMap.keySet()) {
                                    useRevealWithLocationItem(answer, answerMap.get(answer));
                                    break;
                                }
                            } else {
                                animatorSetDown.start();
                            }
                            break;
                    }

                    // Returning true consumes every touch event on the button.
                    return true;
                });

                soundPlayingButton.setOnClickListener(view -> {
                    closeRevealWithLocationSelectionPopup();
                });
            } else {
                foundView.setVisibility(View.VISIBLE);
                foundView.bringToFront();
            }
        }
    }

    private void refreshHintsButtonStatus() {
        refreshHintsButtonStatus(RefreshHintButtonsSource.DEFAULT);
    }

    private void refreshMegahintButtonStatus(RefreshHintButtonsSource refreshHintButtonsSource) {
        int numberOfLockedCharacters = mAnswers.getNumberOfLockedLetters();
        int numberToSubtract = getNumberOfIntersectionsLocked();
        // The reveal button is enabled only when at least 3 locked letters remain after
        // discounting locked intersections. For example, 5 locked with 2 intersections gives 3 and
        // enables it, while 4 locked with 2 gives 2 and disables it. Both branches act only while
        // isRevealItemButtonEnabled() holds.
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
                // The pulse is stopped only when a transition manager exists.
                revealButton.stopPulseAnimation();
            }
        }
    }

    /**
     * This clears all per-puzzle state so the next puzzle starts with input enabled and no
     * completion or transition in progress.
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
        // The reveal does nothing once the puzzle is completed or while the reveal view is missing
        // or disabled.
        if (mRevealButtonFragment != null && mRevealButtonFragment.getView() != null && mRevealButtonFragment.getView().isEnabled() && !mIsCurrentPuzzleCompleted) {
            mAnalyticsManager.logUiButtonPressed("hint-mega-button", "daily_puzzle_game_screen", mPuzzle.identifier);

            // The first-use flag is saved immediately. The reveal tutorial advances only on that
            // first use, and only if it has not been finished yet.
            if (!UserManager.sharedInstance().getHasAnsweredFirstMultiHint()) {
                UserManager.sharedInstance().setUserHasAnsweredFirstMultiHint(true);
                UserManager.sharedInstance().saveUser();

                if (!UserManager.sharedInstance().getHasFinishedRevealItemTutorial() && !mTutorialManager.isRevealItemTutorialCompleted()) {
                    mTutorialManager.onRevealItemUse();
                }
            }

            // Boosts are spent before coins. A boost makes the reveal free (price 0), and
            // afterwards the button is set up again to reflect the new boost count.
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

    private void revealHintUsingType(TiarasGiftRevealType tiarasGiftRevealType) {
        switch (tiarasGiftRevealType) {
            case TIARAS_GIFT_REVEAL_TYPE_INTERSECTION:
                // Both gift reveals are free. They differ only in the last argument, which is true
                // for the intersection type.
                useRevealItem(0, 1, false, true);
                break;
            case TIARAS_GIFT_REVEAL_TYPE_RANDOM:
                useRevealItem(0, 1, false, false);
                break;
            default:
                // Any other reveal type falls back to showing hints at no cost.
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
     * The showing flag is cleared before the alert is dismissed.
     */
    private void dismissStorageAlert(WordBeachAlertView wordBeachAlertView, DialogInterface dialogInterface, int i) {
        mIsDialogShowing = false;
        wordBeachAlertView.dismiss();
    }

    private void continueNextLevelAfterAd() {
        handleNextLevel();
    }
}
