/*
 * Shows the level-complete popup: a random praise title, the player's flyer rank with a points bar
 * that rolls or animates up to the new total, an optional piggy-bank bubble, and Next and watch-ad
 * buttons. The host sets flags and amounts through the setters before the view is built. onCreate
 * restores saved amounts and decides whether the watch-ad button and the staggered entrance
 * animation are used. onCreateView puts the rank views in their pre-level state and either starts
 * or defers the content animations, and onViewCreated wires the buttons. onStart runs the entrance
 * set, whose end plays any deferred content animations and starts the button pulses. Taps go
 * through one click-listener class that calls LevelCompleteDialogListener once and then drops it,
 * and onDismiss stops animations and releases image bitmaps.
 */
package com.alvolor.wordxbeachandroid.dialogs;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.alvolor.sharedlibs.event.EagerEventDispatcher;
import com.alvolor.sharedlibs.event.EventListener;
import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.ads.rewardedvideo.VideoAdManager;
import com.alvolor.wordxbeachandroid.ads.rewardedvideo.VideoAdRewardManager;
import com.alvolor.wordxbeachandroid.customviews.KAProgressTextView;
import com.alvolor.wordxbeachandroid.customviews.KATextView;
import com.alvolor.wordxbeachandroid.helpers.ImageViewHelper;
import com.alvolor.wordxbeachandroid.helpers.PopupLogger;
import com.alvolor.wordxbeachandroid.helpers.ScreenLogger;
import com.alvolor.wordxbeachandroid.helpers.StringResourceHelper;
import com.alvolor.wordxbeachandroid.helpers.UserFlyerProgressionPointsDisplayChecker;
import com.alvolor.wordxbeachandroid.helpers.localizationhelpers.LocalizationStringsListHelper;
import com.alvolor.wordxbeachandroid.managers.DeviceSettingsManager;
import com.alvolor.wordxbeachandroid.managers.FeatureManager;
import com.alvolor.wordxbeachandroid.managers.LevelCompleteImageManager;
import com.alvolor.wordxbeachandroid.managers.PiggyBankAnimationManager;
import com.alvolor.wordxbeachandroid.managers.PiggyBankManager;
import com.alvolor.wordxbeachandroid.managers.PulseAnimationManager;
import com.alvolor.wordxbeachandroid.managers.StoreManager;
import com.alvolor.wordxbeachandroid.managers.ValueRollManager;
import com.alvolor.wordxbeachandroid.managers.ViewAnimationManager;
import com.alvolor.wordxbeachandroid.models.events.PurchasedPiggyBankOfferEvent;
import com.alvolor.wordxbeachandroid.models.flyerprogression.FlyerProgressionManager;
import com.alvolor.wordxbeachandroid.models.flyerprogression.FlyerProgressionRank;
import com.alvolor.wordxbeachandroid.models.levels.LevelProgressTracker;
import com.alvolor.wordxbeachandroid.systems.sound.SoundManager;
import com.alvolor.wordxbeachandroid.ui.CancellableAnimatorListenerAdapter;
import com.alvolor.wordxbeachandroid.ui.SoundPlayingButton;
import com.alvolor.wordxbeachandroid.ui.layouts.PulsatorLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class LevelCompleteDialog extends WordBeachDialogFragment implements ValueRollManager.ValueRollListener,
        PiggyBankDialog.PiggyBankDialogListener {

    /**
     * Bundle key for mDailyReward, written in onSaveInstanceState and read back in onCreate.
     */
    private static final String DAILY_REWARD_KEY = "dailyReward";

    /**
     * Shown instead of the "value/max" progress text once updateValue gets a value at or above the
     * rank's range.
     */
    private static final String MAX_TEXT = "MAX";

    /**
     * Host callbacks. Next and watch-ad each reach the host at most once per dialog, because their
     * click handlers null the listener right after calling it.
     */
    public interface LevelCompleteDialogListener {
        void onTapNext();
        void onTapWatchAd();
        void onTapPiggyBank(PiggyBankDialog piggyBankDialog);
        void pressedPiggyBankInfoButton();
    }

    /**
     * Size constants. Where text sizes among them are applied, they go through
     * TypedValue.COMPLEX_UNIT_PX as raw pixels, not scaled units.
     */
    private static final int BUBBLE_TEXT_SIZE = 13;
    private static final int COIN_IMAGE_SIZE = 12;
    private static final int COIN_ICON_SIZE = 18;
    private static final int DAILY_PUZZLE_COIN_SIZE = 32;
    private static final int FLYER_ICON_SIZE = 25;

    /**
     * Base width given to the inherited mPopupBaseWidth in onCreateDialog and to
     * getAdjustedAndScaledSizeForContainer in layoutViews.
     */
    private static final int POPUP_BASE_WIDTH = 350;

    private static final int POPUP_LEVEL_COMPLETE_TITLE_TEXT_SIZE = 45;
    private static final int POPUP_PRAISE_TEXT_SIZE = 44;

    private static final int POPUP_HEADER_TEXT_SIZE = 36;
    private static final int POPUP_REWARD_TEXT_SIZE = 18;
    private static final int POPUP_BUTTON_WATCH_AD_TEXT_SIZE = 16;

    private static final int POPUP_FLYER_PROGRESSION_POINTS_TEXT_SIZE = 18;

    private static final int POPUP_BUTTON_BOTTOM_PADDING = 6;
    private static final int POPUP_BUTTON_NEXT_TEXT_SIZE = 30;

    /**
     * Prefix handed to LocalizationStringsListHelper, together with a rank's name key and id, to
     * find the rank's localized name.
     */
    private static final String FLYER_PROGRESSION_RANK_NAME_RESOURCE_PREFIX_KEY = "flyerRanks_rankName_";
    /**
     * Bundle key for flyerPointsToAdd, so the pre-level bar position can be rebuilt after
     * recreation.
     */
    private static final String FLYER_POINTS_TO_ADD_KEY = "flyerPointsToAddKey";

    /**
     * Length of each half of the rank-up bar animation: first filling the previous rank, then
     * filling the new rank from zero.
     */
    private static final long RANK_UP_ANIMATION_DURATION = 1000L;

    /**
     * Public so the host can assign it. The Next and watch-ad handlers null it after their call,
     * and piggyBankButtonClicked returns early when it is null.
     */
    public LevelCompleteDialogListener listener;
    /**
     * Created in onCreate. animateFlyerPointsProgress registers this dialog as its listener, and
     * it reports back through updateValue and checkValue.
     */
    private ValueRollManager valueRollManager;
    /**
     * Assigned only in playContentsAnimations when the piggy bank is shown. onDismiss uses it to
     * skip any running piggy-bank animations.
     */
    private PiggyBankAnimationManager mPiggyBankAnimationManager;
    /**
     * Coins offered for watching an ad. onViewCreated overwrites it from VideoAdRewardManager, and
     * with twice mDailyReward when that is positive, so earlier values from setRewardAmount are
     * replaced there.
     */
    private int mRewardAmount = 0;
    private boolean isNextButtonPressed = false;
    private boolean isWatchAdButtonPressed = false;

    private SoundPlayingButton mButtonNext;
    private SoundPlayingButton mButtonWatchAd;
    private KATextView mButtonWatchAdText;
    private KATextView mHeaderText;
    private KATextView mLevelCompletTitleText;
    private KATextView mFlyerRankNameText;
    private ImageView mFlyerRankImageView;
    /**
     * Decided once in onCreate. When false, onViewCreated hides the watch-ad button and its text,
     * and startAnimations leaves them out.
     */
    private boolean shouldShowWatchAdButton;

    /**
     * Completion flags the host sets before the view exists. onCreateView reads them to choose
     * between a plain great-job header and the flyer-rank views.
     */
    private boolean isPuzzleCompleted = false;
    private boolean isPacksCompleted = false;
    private boolean isLastLevelForPack = false;
    /**
     * Points earned by this level. Subtracting it from the stored rank points gives the pre-level
     * bar position; it is saved across recreation.
     */
    private int flyerPointsToAdd = 0;
    private FlyerProgressionManager flyerProgressionManager;
    /**
     * When true, the bar animates in two steps: first filling the previous rank, then the new rank
     * from zero.
     */
    private boolean userRankedUp = false;
    /**
     * Prevents a second piggy-bank dialog from opening while one is shown;
     * piggyBankDialogDismissed clears it.
     */
    private boolean mPiggyBankPopupIsShown = false;

    /**
     * Lets the progress sound play at most once per dialog, although updateValue runs for every
     * rolled value.
     */
    private boolean mDidPlayProgressBarSFX = false;

    /**
     * onDismiss removes every runnable listed here from this handler, then clears the handler
     * reference.
     */
    private Handler showPacksCompletionAnimationHandler = null;
    private ArrayList<Runnable> showPacksCompletionAnimationRunnables = new ArrayList<>();

    /**
     * Five praise strings loaded in onCreate; getRandomPhrase picks one for the title.
     */
    private String[] mPraises;

    /**
     * Combines a feature flag with isAnimationEnabled in onCreate. It decides whether onStart runs
     * the staggered entrance animation.
     */
    private boolean mEnableStartAnimation = false;
    /**
     * True only while the entrance AnimatorSet runs: startAnimations sets it and the set's end
     * listener clears it. The Next and watch-ad handlers ignore taps while it is true.
     */
    private boolean mDidPlayStartAnimation = false;
    /**
     * Set when onCreateView held back the piggy-bank and flyer-point animations so the entrance
     * set's end listener can play them.
     */
    private boolean mDidPausedPlayContentsAnimation = false;
    /**
     * The running entrance set. onDismiss cancels it, and it is cleared when it ends.
     */
    AnimatorSet mAnimatorSet;

    /**
     * Daily puzzle reward. When positive, the Next button shows it with a coin, and the ad reward
     * becomes twice this amount.
     */
    private int mDailyReward;

    private KAProgressTextView mFlyerPointsProgressTextView;
    private ProgressBar mFlyerPointsProgressBar;
    /**
     * Current animators for the bar, the points text and the header. They are replaced as the
     * rank-up moves from its first step to its second.
     */
    private ObjectAnimator mProgressBarAnimator;
    private ObjectAnimator mProgressTextAnimator;
    private Animator mHeaderTextAnimator;

    @Override
    public void piggyBankDialogDismissed() {
        // Lets the piggy-bank button open a new dialog again.
        mPiggyBankPopupIsShown = false;
    }

    @Override
    public void pressedPiggyBankInfoButton() {
        // Forwards the piggy-bank dialog's info-button press to the host, but only while a
        // listener is still attached.
        if (listener != null) {
            listener.pressedPiggyBankInfoButton();
        }
    }

    @Override
    public void pressedPiggyBankBuyButton() {
        // Starts the store purchase for the piggy-bank product, using the hosting activity.
        StoreManager.sharedInstance().buy("com.alvolor.wordxbeachandroid.piggybank.p4", getActivity());
    }

    /**
     * One listener class serves all three buttons, picked by the id given at construction: 0 for
     * the piggy bank, 1 for Next, 2 for watch ad; any other id does nothing. It holds the dialog
     * and calls the static helpers below.
     */
    private static class LevelCompleteClickListener implements View.OnClickListener {

        private int id;
        private LevelCompleteDialog levelCompleteDialog;

        public LevelCompleteClickListener(@NonNull LevelCompleteDialog levelCompleteDialog, int id) {
            this.levelCompleteDialog = levelCompleteDialog;
            this.id = id;
        }

        @Override
        public void onClick(View view) {
            switch (id) {
                case 0:
                    invokePiggyBankButtonClick(levelCompleteDialog, view);
                    break;
                case 1:
                    invokeNextButtonClick(levelCompleteDialog, view);
                    break;
                case 2:
                    invokeWatchAdButtonClick(levelCompleteDialog, view);
                    break;
                default:
                    break;
            }
        }
    }

    private static void invokePiggyBankButtonClick(LevelCompleteDialog dialog, View view) {
        // Forwards to the dialog, which applies its own listener and already-shown checks.
        dialog.piggyBankButtonClicked();
    }

    private static void invokeNextButtonClick(LevelCompleteDialog dialog, View view) {
        // Taps are ignored while the entrance animation runs. dismissAllowingStateLoss lets
        // dismissal go ahead even after the activity state was saved, and nulling the listener
        // stops a repeat tap from calling onTapNext twice.
        if (!dialog.mDidPlayStartAnimation) {
            dialog.isNextButtonPressed = true;
            PopupLogger.logLevelCompletePopup("next_button", dialog.getSource());

            dialog.dismissAllowingStateLoss();

            if (dialog.listener != null) {
                dialog.listener.onTapNext();
                dialog.listener = null;
            }
        }
    }

    private static void invokeWatchAdButtonClick(LevelCompleteDialog dialog, View view) {
        // Same flow as Next: ignored during the entrance animation, logged with the popup source,
        // then dismissed and reported to the host once through onTapWatchAd.
        if (!dialog.mDidPlayStartAnimation) {
            dialog.isWatchAdButtonPressed = true;
            PopupLogger.logLevelCompletePopup("watchAd_button", dialog.getSource());

            dialog.dismissAllowingStateLoss();

            if (dialog.listener != null) {
                dialog.listener.onTapWatchAd();
                dialog.listener = null;
            }
        }
    }

    @Override
    public int getConstraintLayoutId() {
        // Id of the container that layoutViews resizes to the scaled popup width and that
        // updateViews fills with images.
        return R.id.popupContainer;
    }

    @Override
    public String getPopupName() {
        return "DIALOG_LEVEL_COMPLETE";
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Picks the dialog style by isAnimationEnabled, makes the popup non-cancelable, restores
        // the two saved amounts, loads the praises, subscribes to piggy-bank purchase events until
        // onDestroy, and decides whether the watch-ad button may appear.
        super.onCreate(savedInstanceState);

        if (isAnimationEnabled) {
            setStyle(STYLE_NO_TITLE, R.style.PopupDialog);
        } else {
            setStyle(STYLE_NO_TITLE, R.style.NoAnimationPopupDialog);
        }

        // Back presses and outside taps do not close the popup, so leaving goes through the
        // buttons.
        setCancelable(false);

        flyerProgressionManager = GameHandler.sharedInstance().getFlyerProgressionManager();
        valueRollManager = new ValueRollManager();

        // Only the two values written in onSaveInstanceState are in the bundle; the completion and
        // rank-up flags are not restored here.
        if (savedInstanceState != null) {
            flyerPointsToAdd = savedInstanceState.getInt(FLYER_POINTS_TO_ADD_KEY);
            mDailyReward = savedInstanceState.getInt(DAILY_REWARD_KEY);
        }

        generatePhrases();

        // Needs both the feature flag and animations. When false, onStart skips startAnimations
        // and onCreateView plays the content animations at once.
        mEnableStartAnimation = FeatureManager.sharedInstance().isFeatureEnabled("levelCompleteStartAnimation") && isAnimationEnabled;

        EagerEventDispatcher.addListener(R.string.event_purchased_piggy_bank_offer, mPurchasedPiggyBankOfferEventListener);

        //Video Ad
        shouldShowWatchAdButton = false;
        VideoAdManager videoAdManager = VideoAdManager.sharedInstance();
        boolean canShowVideoAdOnLevelComplete;

        //Check if the player has completed enough levels to show the watch ad button
        LevelProgressTracker levelProgressTracker = GameHandler.sharedInstance().getLevelProgressTracker();
        // A missing tracker counts as enough levels. The comparison is strictly greater, so with a
        // trigger of 5 the button needs at least 6 completed levels.
        boolean hasCompletedEnoughLevelsToShowVideoTypeBtn = levelProgressTracker == null
                || levelProgressTracker.getNumberOfLevelsCompleted() > videoAdManager.getVideoAdLevelCompletedTrigger();

        canShowVideoAdOnLevelComplete = videoAdManager.canShowVideoAdOnLevelComplete();

        // Both the level count and the ad manager must allow it; otherwise the field keeps the
        // false set above.
        if (hasCompletedEnoughLevelsToShowVideoTypeBtn && canShowVideoAdOnLevelComplete) {
            shouldShowWatchAdButton = true;
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Set before super.onCreateDialog so the inherited width already holds 350 while the base
        // class builds the dialog.
        mPopupBaseWidth = POPUP_BASE_WIDTH;

        Dialog dialog = super.onCreateDialog(savedInstanceState);

        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // 1. Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.popup_level_complete, container);
        // Found by the same id as mFlyerRankNameText in layoutViews, so the header and the rank
        // name are one view.
        mHeaderText = rootView.findViewById(R.id.flyerRankNameText);
        mFlyerRankImageView = rootView.findViewById(R.id.flyerProgressRankImage);
        mFlyerPointsProgressBar = rootView.findViewById(R.id.flyerPointsAnimatedProgressBar);
        mFlyerPointsProgressTextView = rootView.findViewById(R.id.flyerPointsProgressText);
        layoutViews(rootView);

        // 2. Setup views and other drawing stuff
        if (isLastLevelForPack && isPacksCompleted) {
            setVisibilityForFlyerProgressViews(View.GONE);
            mHeaderText.setLocalizedText(R.string.great_job);
        } else if (isPuzzleCompleted || flyerProgressionManager == null) {
            setVisibilityForFlyerProgressViews(View.GONE);
            mHeaderText.setLocalizedText(R.string.great_job);
        } else {
            setVisibilityForFlyerProgressViews(View.VISIBLE);
            // Starts from the previous rank: its range becomes the max, and the position is new
            // rank points minus points added plus that range. Example: 20 rank points, 50 added
            // and an old range of 100 give 20 - 50 + 100 = 70, the old bar position before the
            // level.
            if (userRankedUp) {
                int currentRankPoints = flyerProgressionManager.getUserRating().getRankedPoints();
                int currentTotalPoints = flyerProgressionManager.getUserTotalPoints();
                int totalPointsBeforeLevelWasCompleted = currentTotalPoints - flyerPointsToAdd;
                FlyerProgressionRank additionalPointsFlyerProgressionRank = flyerProgressionManager.getRankForPoints(totalPointsBeforeLevelWasCompleted);

                int rankRange = additionalPointsFlyerProgressionRank.getRange();
                mFlyerPointsProgressBar.setMax(rankRange);

                String rankLocalizationKey = additionalPointsFlyerProgressionRank.getRankName();
                int rankId = additionalPointsFlyerProgressionRank.getRankId();
                String rankPrefix = FLYER_PROGRESSION_RANK_NAME_RESOURCE_PREFIX_KEY;
                String localizedRankName = LocalizationStringsListHelper.getStringForLocalizableStringWithId(rankLocalizationKey, rankPrefix, rankId);
                mHeaderText.setLocalizedText(localizedRankName);

                int userTotalPointsToReachBeforeUpdatingProgress = currentRankPoints - flyerPointsToAdd + rankRange;
                mFlyerPointsProgressBar.setProgress(userTotalPointsToReachBeforeUpdatingProgress);

                mFlyerPointsProgressTextView.setMax(rankRange);
                mFlyerPointsProgressTextView.setProgress(userTotalPointsToReachBeforeUpdatingProgress);
            } else {
                // Rank is unchanged: show the current rank, then place bar and text at the
                // pre-level value without sound. For example, 60 ranked points with 15 added shows
                // 45 of the rank's range.
                setFlyerRankDetails();
                int rankRange = flyerProgressionManager.getUserRating().getRank().getRange();
                mFlyerPointsProgressBar.setMax(rankRange);
                updateValue(flyerProgressionManager.getUserRating().getRankedPoints() - flyerPointsToAdd, false);
            }

            // With the entrance animation on, content animations wait for it. On first creation
            // onStart has not run yet, so the flag is set and the entrance set's end listener
            // plays them.
            if (mEnableStartAnimation) {
                if (mDidPlayStartAnimation){
                    playContentsAnimations(rootView);
                } else {
                    mDidPausedPlayContentsAnimation = true;
                }
            } else {
                playContentsAnimations(rootView);
            }
        }

        // When the piggy bank is shown, the rank-name and progress-bar guidelines are set to fixed
        // percentages. startPiggyBankAnimation applies the same values.
        PiggyBankAnimationManager pbManager = GameHandler.sharedInstance().getPiggyBankAnimationManager();
        boolean showPiggyBankAnimation = pbManager.shouldShowPiggyBankAnimation();
        if (showPiggyBankAnimation) {
            Guideline flyerRankNameTopGuideline = rootView.findViewById(R.id.flyerRankNameTopGuideline);
            flyerRankNameTopGuideline.setGuidelinePercent(0.655f);

            Guideline flyerRankNameBottomGuideline = rootView.findViewById(R.id.flyerRankNameBottomGuideline);
            flyerRankNameBottomGuideline.setGuidelinePercent(0.755f);

            Guideline flyerProgressBarTopGuideline = rootView.findViewById(R.id.flyerProgressBarTopGuideline);
            flyerProgressBarTopGuideline.setGuidelinePercent(0.745f);

            Guideline flyerProgressBarBottomGuideline = rootView.findViewById(R.id.flyerProgressBarBottomGuideline);
            flyerProgressBarBottomGuideline.setGuidelinePercent(0.795f);
        }

        // Logs that the popup was shown, tagged with its source.
        PopupLogger.logLevelCompletePopup("show", getSource());

        return rootView;
    }

    private void setFlyerRankDetails() {
        // Shows the current rank's localized name and its popup image. The image is found by
        // drawable name in this package; getIdentifier returns 0 when no such name exists.
        FlyerProgressionRank rank = flyerProgressionManager.getUserRating().getRank();
        String rankLocalizationKey = rank.getRankName();
        int rankId = rank.getRankId();
        String rankResourcePrefix = FLYER_PROGRESSION_RANK_NAME_RESOURCE_PREFIX_KEY;

        String localizedRankName = LocalizationStringsListHelper.getStringForLocalizableStringWithId(rankLocalizationKey, rankResourcePrefix, rankId);
        mHeaderText.setLocalizedText(localizedRankName);

        String rankPopupImageName = flyerProgressionManager.getUserRating().getRank().getPopupImageName();
        int rankIcon = getContext().getResources().getIdentifier(rankPopupImageName, "drawable",  getContext().getPackageName());
        mFlyerRankImageView.setBackgroundResource(rankIcon);
    }

    private void setVisibilityForFlyerProgressViews(int visibility) {
        // Shows or hides the rank image, the points text and the bar together.
        mFlyerRankImageView.setVisibility(visibility);
        mFlyerPointsProgressTextView.setVisibility(visibility);
        mFlyerPointsProgressBar.setVisibility(visibility);
    }

    private void updateFlyerPointsProgress() {
        // Runs once the pre-level state is on screen. A rank-up either uses the two-step animation
        // or, with animations off, jumps to the final state; otherwise the points roll up to the
        // current ranked points.
        if (userRankedUp) {
            if (isAnimationEnabled) {
                updateFlyerPointsForRankUpWithAnimation();
            } else {
                updateFlyerPointsForRankUpWithoutAnimation();
            }
        } else {
            int updatedUserPoints = flyerProgressionManager.getUserRating().getRankedPoints();
            animateFlyerPointsProgress(updatedUserPoints);
        }
    }

    private void updateFlyerPointsForRankUpWithoutAnimation() {
        // Jumps straight to the new rank: its name and image, with bar and text both at the
        // current ranked points out of the new range.
        int rankedPoints = flyerProgressionManager.getUserRating().getRankedPoints();

        FlyerProgressionRank rank = flyerProgressionManager.getUserRating().getRank();
        String rankLocalizationKey = rank.getRankName();
        int rankId = rank.getRankId();
        String rankResourcePrefix = FLYER_PROGRESSION_RANK_NAME_RESOURCE_PREFIX_KEY;
        String localizedRankName = LocalizationStringsListHelper.getStringForLocalizableStringWithId(rankLocalizationKey, rankResourcePrefix, rankId);
        mHeaderText.setLocalizedText(localizedRankName);

        String rankPopupImageName = flyerProgressionManager.getUserRating().getRank().getPopupImageName();
        int rankIcon = getContext().getResources().getIdentifier(rankPopupImageName, "drawable", getContext().getPackageName());
        mFlyerRankImageView.setImageResource(rankIcon);

        int range = flyerProgressionManager.getUserRating().getRank().getRange();
        mFlyerPointsProgressBar.setMax(range);
        mFlyerPointsProgressBar.setProgress(rankedPoints);

        mFlyerPointsProgressTextView.setMax(range);
        mFlyerPointsProgressTextView.setProgress(rankedPoints);
    }

    private void updateFlyerPointsForRankUpWithAnimation() {
        // First step of the rank-up: start at the previous rank's pre-level position, fill bar and
        // text to that rank's full range over one second while the header fades, then hand over to
        // the second step when the bar ends.
        int rankedPoints = flyerProgressionManager.getUserRating().getRankedPoints();

        int currentTotalPoints = flyerProgressionManager.getUserTotalPoints();
        int totalPointsBeforeLevelWasCompleted = currentTotalPoints - flyerPointsToAdd;
        FlyerProgressionRank additionalPointsFlyerProgressionRank = flyerProgressionManager.getRankForPoints(totalPointsBeforeLevelWasCompleted);

        String rankLocalizationKey = additionalPointsFlyerProgressionRank.getRankName();
        int rankId = additionalPointsFlyerProgressionRank.getRankId();
        String rankResourcePrefix = FLYER_PROGRESSION_RANK_NAME_RESOURCE_PREFIX_KEY;
        String localizedRankName = LocalizationStringsListHelper.getStringForLocalizableStringWithId(rankLocalizationKey, rankResourcePrefix, rankId);

        final int rankRange = additionalPointsFlyerProgressionRank.getRange();
        final int newProgressBarMax = rankRange;
        // Same pre-level position as in onCreateView; for example, 20 - 50 + 100 = 70 of 100,
        // animating up to 100.
        final int rankedPointsWithAdditionRange = rankedPoints - flyerPointsToAdd + rankRange;
        final int newProgressBarValue = rankedPointsWithAdditionRange;

        mFlyerPointsProgressBar.setMax(newProgressBarMax);
        mHeaderText.setLocalizedText(localizedRankName);
        mFlyerPointsProgressBar.setProgress(newProgressBarValue);

        mFlyerPointsProgressTextView.setMax(newProgressBarMax);
        mFlyerPointsProgressTextView.setProgress(newProgressBarValue);

        // Animates the bar's progress property up to the old rank's full range. Its end listener
        // starts the second step with the final ranked points.
        mProgressBarAnimator = ObjectAnimator.ofInt(mFlyerPointsProgressBar,"progress", newProgressBarMax);
        mProgressBarAnimator.setDuration(RANK_UP_ANIMATION_DURATION);
        mProgressBarAnimator.setInterpolator(new LinearInterpolator());

        String imageNameOne = additionalPointsFlyerProgressionRank.getPopupImageName();
        int rankImageOne = getContext().getResources().getIdentifier(imageNameOne, "drawable", getContext().getPackageName());

        String imageNameTwo = flyerProgressionManager.getUserRating().getRank().getPopupImageName();
        int rankImageTwo = getContext().getResources().getIdentifier(imageNameTwo, "drawable", getContext().getPackageName());

        // Two layers, old rank first and new rank second, which the second step cross-fades. Both
        // image names must resolve to drawables, because getDrawable throws
        // Resources.NotFoundException for an id of 0.
        Drawable[] layers = new Drawable[2];
        layers[0] = getResources().getDrawable(rankImageOne);
        layers[1] = getResources().getDrawable(rankImageTwo);
        final TransitionDrawable transitionDrawable = new TransitionDrawable(layers);
        mFlyerRankImageView.setImageDrawable(transitionDrawable);
        mProgressBarAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                startSecondStepAnimationForRankUp(rankedPoints, transitionDrawable);
            }
        });
        mProgressBarAnimator.start();

        mProgressTextAnimator = ObjectAnimator.ofInt(mFlyerPointsProgressTextView,"progress", newProgressBarMax);
        mProgressTextAnimator.setDuration(RANK_UP_ANIMATION_DURATION);
        mProgressTextAnimator.setInterpolator(new LinearInterpolator());
        mProgressTextAnimator.start();

        // A 750 ms delay plus a 250 ms fade ends at 1000 ms, when the bar reaches the end of the
        // old rank.
        int headerTextAnimationDelayMS = 750;
        int headerTextAnimationDurationMS = 250;
        mHeaderTextAnimator = ViewAnimationManager
                .getFadeOutToViewWithDelayAnimator(mHeaderText,
                headerTextAnimationDelayMS,
                headerTextAnimationDurationMS, null);
        mHeaderTextAnimator.start();
    }

    private void startSecondStepAnimationForRankUp(int rankedPoints, TransitionDrawable transitionDrawable) {
        // Second step: the header shows the new rank's name, pops to 1.1 over 250 ms and settles
        // to 1 over 100 ms. The image cross-fades over 500 ms, and bar and text restart at 0 with
        // the new range and climb to rankedPoints over one second.
        int headerScaleUpAnimationDurationMS = 250;
        mHeaderText.setScaleX(0);
        mHeaderText.setScaleY(0);

        // The fade is cancelled and alpha reset to 1; otherwise a faded-out header would scale up
        // invisibly.
        if (mHeaderTextAnimator != null) {
            mHeaderTextAnimator.cancel();
            mHeaderTextAnimator = null;
        }

        mHeaderText.setAlpha(1);

        Animator scaleUpToViewWithDelayAnimator = ViewAnimationManager
                .getScaleUpToViewWithDelayAnimator(mHeaderText,0,
                        headerScaleUpAnimationDurationMS,
                        1.1f, new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        mHeaderTextAnimator = ViewAnimationManager.
                                getScaleUpToViewWithDelayAnimator(mHeaderText, 0, 100, 1f, null);
                        mHeaderTextAnimator.start();
                    }
                });
        // Kept in the field so the settle animator, started from this one's end listener, can
        // replace it.
        mHeaderTextAnimator = scaleUpToViewWithDelayAnimator;
        mHeaderTextAnimator.start();

        FlyerProgressionRank rank = flyerProgressionManager.getUserRating().getRank();
        String rankLocalizationKey = rank.getRankName();
        int rankId = rank.getRankId();
        String rankResourcePrefix = FLYER_PROGRESSION_RANK_NAME_RESOURCE_PREFIX_KEY;
        String localizedRankName = LocalizationStringsListHelper.getStringForLocalizableStringWithId(rankLocalizationKey, rankResourcePrefix, rankId);
        mHeaderText.setLocalizedText(localizedRankName);

        transitionDrawable.startTransition(500);

        final int rankRange = flyerProgressionManager.getUserRating().getRank().getRange();
        mFlyerPointsProgressBar.setMax(rankRange);
        mFlyerPointsProgressBar.setProgress(0);

        mFlyerPointsProgressTextView.setMax(rankRange);
        mFlyerPointsProgressTextView.setProgress(0);

        mProgressBarAnimator = ObjectAnimator.ofInt(mFlyerPointsProgressBar,"progress", rankedPoints);
        mProgressBarAnimator.setDuration(RANK_UP_ANIMATION_DURATION);
        mProgressBarAnimator.setInterpolator(new LinearInterpolator());
        mProgressBarAnimator.start();

        mProgressTextAnimator = ObjectAnimator.ofInt(mFlyerPointsProgressTextView,"progress", rankedPoints);
        mProgressTextAnimator.setDuration(RANK_UP_ANIMATION_DURATION);
        mProgressTextAnimator.setInterpolator(new LinearInterpolator());
        mProgressTextAnimator.start();
    }

    @Override
    public void onDestroy() {
        // Removes the purchase listener added in onCreate.
        EagerEventDispatcher.removeListener(R.string.event_purchased_piggy_bank_offer, mPurchasedPiggyBankOfferEventListener);
        super.onDestroy();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Stops what may still be running: the piggy-bank animations, the entrance set and any
        // queued runnables. It then frees the image bitmaps if the view still exists.
        super.onDismiss(dialog);

        if (mPiggyBankAnimationManager != null) {
            mPiggyBankAnimationManager.skipAnimations();
        }

        if (mAnimatorSet != null) {
            mAnimatorSet.cancel();
        }

        if (showPacksCompletionAnimationHandler != null) {
            for (Runnable showPacksCompletionAnimationRunnable : showPacksCompletionAnimationRunnables) {
                showPacksCompletionAnimationHandler.removeCallbacks(showPacksCompletionAnimationRunnable);
            }
        }

        showPacksCompletionAnimationHandler = null;

        releaseImageBitmaps();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Logs the level-complete screen once the activity is created.
        super.onActivityCreated(savedInstanceState);

        ScreenLogger.logLevelCompleteScreen();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Wires Next and watch-ad to the shared click listener, sets the reward texts and hides
        // the watch-ad controls when they are not allowed.
        super.onViewCreated(view, savedInstanceState);

        mButtonNext =  getView().findViewById(R.id.levelCompleteNextButton);
        mButtonNext.setLocalizedText(R.string.next, 0.8f);
        mButtonNext.setOnClickListener(new LevelCompleteClickListener(this, 1));

        mButtonWatchAdText = (KATextView) getView().findViewById(R.id.levelCompleteWatchAdButtonText);
        mButtonWatchAd = (SoundPlayingButton) getView().findViewById(R.id.levelCompleteWatchAdButton);
        mButtonWatchAd.setOnClickListener(new LevelCompleteClickListener(this, 2));

        mRewardAmount = VideoAdRewardManager.sharedInstance().rewardForLevelComplete();

        // Daily puzzle case: a reward of 25 puts 25 with a coin icon on Next and offers 50 coins
        // for the ad.
        if (mDailyReward > 0) {
            mButtonNext.setLocalizedTextWithFormat(R.string.daily_reward_text, mDailyReward);
            final int DAILY_REWARD_COIN_ID = R.drawable.coin_icon_button;
            mButtonNext.setImage(DAILY_REWARD_COIN_ID, "[@]", DAILY_PUZZLE_COIN_SIZE, DAILY_PUZZLE_COIN_SIZE);
            
            mRewardAmount = mDailyReward * 2;            
        }

        // The watch_ad string is used as a format string, with the reward amount as its argument.
        String buttonWatchAdText = StringResourceHelper.getString(R.string.watch_ad);
        buttonWatchAdText = String.format(buttonWatchAdText, mRewardAmount);

        mButtonWatchAdText.setUpdatedLocalizedTextSize(false);
        mButtonWatchAdText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                POPUP_BUTTON_WATCH_AD_TEXT_SIZE);
        mButtonWatchAdText.setAsAutoResizingTextView();
        mButtonWatchAdText.setText(buttonWatchAdText);

        // Sizes the coin icon to the text's pixel size once auto-resizing is set; a size of zero
        // leaves the icon out.
        int adButtonSize = (int) mButtonWatchAdText.getTextSize();
        if (adButtonSize > 0) {
            mButtonWatchAdText.setLocalizedImage(R.drawable.coin_icon_small, "[@]", adButtonSize, adButtonSize);
        }

        if (!shouldShowWatchAdButton) {
            mButtonWatchAd.setVisibility(View.GONE);
            mButtonWatchAdText.setVisibility(View.GONE);
        }

        // Only while the entrance animation is already running; otherwise the entrance set's end
        // listener sets up the pulses.
        if (mDidPlayStartAnimation) {
            setupPulseAnimations(view);
        }
    }

    private void setupPulseAnimations(View mainView){
        // Makes the Next and watch-ad buttons pulse in gray. mainView is cast to ConstraintLayout,
        // so it must be the popup's root layout.
        ArrayList<SoundPlayingButton> buttons = new ArrayList<>();
        buttons.add(mButtonNext);
        buttons.add(mButtonWatchAd);

        PulseAnimationManager.sharedInstance().setupPulsatingButtons((ConstraintLayout) mainView, getContext(), buttons, R.color.colorGray, true);
    }

    @Override
    public void onStart() {
        // Runs on every start while the feature is on, so the entrance animation replays whenever
        // the fragment starts again.
        super.onStart();
        if (mEnableStartAnimation) {
            startAnimations();
        }
    }

    private void startAnimations() {
        // Scales each element up from zero with a bounce, staggered 180 ms apart from 750 ms. The
        // watch-ad button and its text are made visible and share the last slot at 1650 ms. The
        // end listener sets up pulses, plays deferred content animations and clears the running
        // flag so taps work again.
        mDidPlayStartAnimation = true;

        ArrayList<Animator> animators = new ArrayList<>();
        addBounceDownAnimation(animators, mLevelCompletTitleText, 300, 750);
        addBounceDownAnimation(animators, mFlyerRankNameText, 300, 930);
        addBounceDownAnimation(animators, mFlyerPointsProgressTextView, 300, 1110);
        addBounceDownAnimation(animators, mFlyerPointsProgressBar, 300, 1290);
        addBounceDownAnimation(animators, mButtonNext, 300, 1470);
        if (shouldShowWatchAdButton) {
            mButtonWatchAd.setVisibility(View.VISIBLE);
            addBounceDownAnimation(animators, mButtonWatchAd, 300, 1650);
            mButtonWatchAdText.setVisibility(View.VISIBLE);
            addBounceDownAnimation(animators, mButtonWatchAdText, 300, 1650);
        }

        mAnimatorSet = new AnimatorSet();
        mAnimatorSet.playTogether(animators);
        mAnimatorSet.addListener(new CancellableAnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                View mainView = getView();
                setupPulseAnimations(mainView);
                if (mDidPausedPlayContentsAnimation){
                    mDidPausedPlayContentsAnimation = false;
                    playContentsAnimations(mainView);
                }
                mAnimatorSet = null;
                mDidPlayStartAnimation = false;
            }
        });
        mAnimatorSet.start();
    }

    private void addBounceDownAnimation(List<Animator> animatorSet, View view, int durationMS, int delayMS){
        // Sets scale to zero at once so the view stays hidden during its delay. It then adds two
        // steps: 80% of the duration up to 1.1, the rest down to 1. For 300 ms at 750 ms: 240 ms
        // from 750 ms, then 60 ms from 990 ms.
        view.setScaleX(0);
        view.setScaleY(0);

        int durationMS1 = (int) (0.8f * durationMS);
        int delayMS1 = delayMS;
        animatorSet.add(playScaleAnimation(view, 1.1f, durationMS1, delayMS1));

        int durationMS2 = durationMS - durationMS1;
        int delayMS2 = delayMS + durationMS1;
        animatorSet.add(playScaleAnimation(view, 1f, durationMS2, delayMS2));
    }

    private void playContentsAnimations(View mainView) {
        // Shows and animates the piggy bank when its manager asks for it, then starts the
        // flyer-point update. Called from onCreateView or from the entrance set's end.
        boolean showPiggyBankAnimation = GameHandler.sharedInstance().getPiggyBankAnimationManager().shouldShowPiggyBankAnimation();
        if (showPiggyBankAnimation){
            mPiggyBankAnimationManager = GameHandler.sharedInstance().getPiggyBankAnimationManager();
            setupPiggyBankButton(mainView);
            startPiggyBankAnimation(mainView);
        }

        updateFlyerPointsProgress();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Saves the two amounts that onCreate restores.
        super.onSaveInstanceState(outState);

        outState.putInt(FLYER_POINTS_TO_ADD_KEY, flyerPointsToAdd);
        outState.putInt(DAILY_REWARD_KEY, mDailyReward);
    }

    private void generatePhrases() {
        // Fills a fixed array of five; getRandomPhrase's index range depends on this length.
        mPraises = new String[5];

        mPraises[0] = StringResourceHelper.getString(R.string.praise_1);
        mPraises[1] = StringResourceHelper.getString(R.string.praise_2);
        mPraises[2] = StringResourceHelper.getString(R.string.praise_3);
        mPraises[3] = StringResourceHelper.getString(R.string.praise_4);
        mPraises[4] = StringResourceHelper.getString(R.string.praise_5);
    }

    private String getRandomPhrase() {
        // Uses a new Random on each call to pick an index from 0 to 4.
        Random random = new Random();
        int phraseIndex = random.nextInt(mPraises.length);

        return mPraises[phraseIndex];
    }

    private void layoutViews(View rootView) {

        View containerLayout = rootView.findViewById(getConstraintLayoutId());

        mLevelCompletTitleText = rootView.findViewById(R.id.levelCompleteTitleText);
        mLevelCompletTitleText.setShadowLayer(15f, 0, 0, getColorBlack());

        mFlyerRankNameText = rootView.findViewById(R.id.flyerRankNameText);

        SoundPlayingButton buttonNext =  rootView.findViewById(R.id.levelCompleteNextButton);

        // 1. Title text
        mLevelCompletTitleText.setLocalizedText(getRandomPhrase());
        mLevelCompletTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                POPUP_LEVEL_COMPLETE_TITLE_TEXT_SIZE);

        // 2. Header text
        mHeaderText.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_HEADER_TEXT_SIZE);

        // 3. Popup width
        int popupWidth = getAdjustedAndScaledSizeForContainer(POPUP_BASE_WIDTH);
        // Writes the width into the existing layout params, and the next layout pass applies it.
        containerLayout.getLayoutParams().width = popupWidth;

        // 4. flyer rank name text
        mFlyerRankNameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_HEADER_TEXT_SIZE);

        // 5. Next button
        buttonNext.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_BUTTON_NEXT_TEXT_SIZE);
        buttonNext.setPadding(0, 0, 0, POPUP_BUTTON_BOTTOM_PADDING);
        buttonNext.setLocalizedText(R.string.next);

        // Visibility here still comes from the layout file, because onCreateView changes it only
        // after this method returns.
        if (mFlyerPointsProgressTextView.getVisibility() == View.VISIBLE) {
            mFlyerPointsProgressTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_FLYER_PROGRESSION_POINTS_TEXT_SIZE);
        }

        // 6. Set image views
        ViewTreeObserver vto = containerLayout.getViewTreeObserver();
        // Removes itself on the first callback, so the images load once, after the container has
        // real dimensions.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewTreeObserver obs = containerLayout.getViewTreeObserver();
                obs.removeOnGlobalLayoutListener(this);
                updateViews(containerLayout);
            }
        });
    }

    private void updateViews(View containerLayout) {
        // Loads the popup background, a random beach background chosen by
        // LevelCompleteImageManager, and the piggy-bank glow when it is not GONE.
        ImageViewHelper.setImageToView(getResources(), containerLayout.findViewById(R.id.popupContainerBackground), R.drawable.new_popup_background);

        ImageView beachBackground = containerLayout.findViewById(R.id.levelCompleteBeachBackground);
        int imageResId = LevelCompleteImageManager.sharedInstance().getRandomLevelCompleteBackgroundImageDrawableId();
        ImageViewHelper.setImageToView(getResources(), beachBackground, imageResId);

        // we don't need to set glow if it will not be displayed
        ImageView glowImage = containerLayout.findViewById(R.id.piggyBankGlowImage);
        int glowVisibility = glowImage.getVisibility();

        if (glowVisibility != View.GONE) {
            ImageViewHelper.setImageToView(getResources(), glowImage, R.drawable.piggybankglow);
        }
    }

    private void releaseImageBitmaps() {
        // Frees the bitmaps of the three images that updateViews loads. It does nothing when the
        // view is already gone.
        View containerLayout = getView();

        if (containerLayout == null) {
            return;
        }

        ImageView popupBackground = containerLayout.findViewById(R.id.popupContainerBackground);
        ImageView beachBackground = getView().findViewById(R.id.levelCompleteBeachBackground);
        ImageView glowImage = getView().findViewById(R.id.piggyBankGlowImage);

        // release old bitmaps (if any exist)
        ImageViewHelper.releaseImageViewBitmap(popupBackground);
        ImageViewHelper.releaseImageViewBitmap(beachBackground);
        ImageViewHelper.releaseImageViewBitmap(glowImage);
    }

    public void setIsPuzzleCompleted(boolean isPuzzleCompleted) {
        // Must be set before onCreateView, which reads it to choose the header and rank views.
        this.isPuzzleCompleted = isPuzzleCompleted;
    }

    public void setIsPacksCompleted(boolean isPacksCompleted) {
        // Read in onCreateView together with isLastLevelForPack. Only when both are true does the
        // pack-completion header replace the rank views.
        this.isPacksCompleted = isPacksCompleted;
    }

    public void setIsLastLevelForPacks(boolean isLastLevelForPack) {
        this.isLastLevelForPack = isLastLevelForPack;
    }

    public void setFlyerPointsToAdd(int flyerPointsToAdd) {
        // Set before the view is built. onCreateView, updateValue and the rank-up animations
        // subtract it from the stored points.
        this.flyerPointsToAdd = flyerPointsToAdd;
    }

    public void setUserRankedUp(boolean userRankedUp) {
        // Set before onCreateView. It selects the rank-up path in onCreateView, updateValue and
        // updateFlyerPointsProgress.
        this.userRankedUp = userRankedUp;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Treats any cancel as a Next tap, with the same entrance-animation guard.
        super.onCancel(dialog);
        mButtonNext.performClick();
    }

    @Override
    public void checkValue() {
        // Called by the value roll and directly when rolling is off. It writes the final ranked
        // points with sound only when the display checker reports the shown points match the
        // stored data.
        int rankedPoints = flyerProgressionManager.getUserRating().getRankedPoints();
        if (UserFlyerProgressionPointsDisplayChecker.isUserFlyerProgressionPointsDisplayedEqualToData(rankedPoints)) {
            updateValue(rankedPoints, true);
        }
    }

    private void animateFlyerPointsProgress(int userFlyerPoints) {
        // Rolls toward userFlyerPoints only when both the device setting and animations allow it,
        // passing the points added as the update amount. Otherwise it goes straight to checkValue.
        DeviceSettingsManager deviceSettingsManager = DeviceSettingsManager.sharedInstance();
        final boolean flyerLevelCompleteAnimationEnabled = deviceSettingsManager.isLevelCompleteFlyerProgressEnabled();
        if (flyerLevelCompleteAnimationEnabled && isAnimationEnabled) {
            valueRollManager.setValueRollListener(this);
            valueRollManager.startValueUpdateAnimationWithUpdateAmountWithValuePerUpdate(userFlyerPoints, flyerPointsToAdd);
        } else {
            checkValue();
        }
    }

    @Override
    public void updateValue(int value, boolean shouldPlaySfx) {
        String progressText;

        int maxValue;

        if (userRankedUp) {
            int currentRankPoints = flyerProgressionManager.getUserRating().getRankedPoints();
            int totalPointsAfterLevelWasCompleted = currentRankPoints;
            int totalPointsBeforeLevelWasCompleted = totalPointsAfterLevelWasCompleted - flyerPointsToAdd;
            FlyerProgressionRank additionalPointsFlyerProgressionRank = flyerProgressionManager.getRankForPoints(totalPointsBeforeLevelWasCompleted);
            maxValue = additionalPointsFlyerProgressionRank.getRange();
        } else {
            maxValue = flyerProgressionManager.getUserRating().getRank().getRange();
        }

        if (value >= maxValue) {
            progressText = MAX_TEXT;
        } else {
            progressText = value + "/" + maxValue;

            if (shouldPlaySfx && !mDidPlayProgressBarSFX) {
                mDidPlayProgressBarSFX = true;
                SoundManager.playProgressBarSFX();
            }
        }

        mFlyerPointsProgressTextView.setText(progressText);
        mFlyerPointsProgressBar.setProgress(value);
    }

    private void piggyBankButtonClicked() {
        // Needs a listener and no piggy-bank dialog already shown. The host displays the new
        // dialog, and this class receives its callbacks.
        if (listener == null || mPiggyBankPopupIsShown) {
            return;
        }
        mPiggyBankPopupIsShown = true;

        PiggyBankDialog piggyDialog = new PiggyBankDialog();
        piggyDialog.setPiggyBankDialogListener(this);
        listener.onTapPiggyBank(piggyDialog);
    }

    private void setupPiggyBankButton(View containerLayout) {
        // Ties the piggy-bank button to its pulsator layout and routes its taps through click id
        // 0.
        PulsatorLayout pulsator = containerLayout.findViewById(R.id.packPulsatorLayout);
        SoundPlayingButton piggyBankButton = containerLayout.findViewById(R.id.piggyBankImage);
        piggyBankButton.setPulsatorLayout(pulsator);

        piggyBankButton.setOnClickListener(new LevelCompleteClickListener(this, 0));
    }

    private void startPiggyBankAnimation(View containerLayout) {
        // Shows the bubble, button and glow, and applies the same guideline percentages as
        // onCreateView. The manager's animations play only when animations are enabled.
        ConstraintLayout piggyBankLayout = containerLayout.findViewById(R.id.piggyBankCoinBubbleLayout);
        setupPiggyBankBubbleText(containerLayout);

        SoundPlayingButton piggyBankButton = containerLayout.findViewById(R.id.piggyBankImage);
        ImageView glowImage = containerLayout.findViewById(R.id.piggyBankGlowImage);
        ImageView piggyBankCoinImage = containerLayout.findViewById(R.id.piggyBankCoin);

        piggyBankLayout.setVisibility(View.VISIBLE);
        piggyBankButton.setVisibility(View.VISIBLE);
        glowImage.setVisibility(View.VISIBLE);

        Guideline flyerRankNameTopGuideline = containerLayout.findViewById(R.id.flyerRankNameTopGuideline);
        Guideline flyerRankNameBottomGuideline = containerLayout.findViewById(R.id.flyerRankNameBottomGuideline);

        flyerRankNameTopGuideline.setGuidelinePercent(0.655f);
        flyerRankNameBottomGuideline.setGuidelinePercent(0.755f);

        Guideline flyerProgressBarTopGuideline = containerLayout.findViewById(R.id.flyerProgressBarTopGuideline);
        Guideline flyerProgressBarBottomGuideline = containerLayout.findViewById(R.id.flyerProgressBarBottomGuideline);

        flyerProgressBarTopGuideline.setGuidelinePercent(0.745f);
        flyerProgressBarBottomGuideline.setGuidelinePercent(0.795f);

        if (isAnimationEnabled) {
            mPiggyBankAnimationManager.playPiggyBankAnimations(piggyBankButton, glowImage, piggyBankCoinImage, piggyBankLayout);
        }
    }

    private void setupPiggyBankBubbleText(View containerLayout) {
        // Fills the bubble with the current piggy-bank coin count and state. It also runs again
        // after a piggy-bank offer is bought.
        KATextView bubbleText = containerLayout.findViewById(R.id.piggyBankCoinBubbleTextView);
        bubbleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, BUBBLE_TEXT_SIZE);
        int coinsInPiggyBank = GameHandler.sharedInstance().getPiggyBankManager().getComputedUserPiggyBankCoins();
        PiggyBankManager.PiggyBankState piggyBankState = GameHandler.sharedInstance().getPiggyBankManager().getStateForPiggyBank();
        setCoinBubbleText(bubbleText, coinsInPiggyBank, piggyBankState);
    }

    private ObjectAnimator playScaleAnimation(final View targetView, final float toValue,
                                      int durationMS, int delayMS) {
        // Builds one animator that scales both axes to toValue after the delay. It is not started
        // here; callers add it to the entrance set.
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(
                targetView,
                PropertyValuesHolder.ofFloat(View.SCALE_X, toValue),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, toValue)
        );
        animator.setDuration(durationMS);
        animator.setStartDelay(delayMS);
        return animator;
    }

    /**
     * Refreshes the bubble after a piggy-bank purchase, but only while the dialog has a view.
     */
    private final EventListener<PurchasedPiggyBankOfferEvent> mPurchasedPiggyBankOfferEventListener = new EventListener<PurchasedPiggyBankOfferEvent>() {
        @Override
        public void onEvent(PurchasedPiggyBankOfferEvent event) {
            if (getView() != null) {
                setupPiggyBankBubbleText(getView());
            }
        }
    };

    public void setCoinBubbleText(KATextView piggyBankCoinBubbleTextView, int coinsInPiggyBank, PiggyBankManager.PiggyBankState piggyBankState) {
        // A fully unlocked bank shows the full text, and any other state shows the coin count. The
        // coin icon is then attached through the same "[@]" token the buttons use, at 12 px.
        if (piggyBankState == PiggyBankManager.PiggyBankState.PIGGY_BANK_STATE_MAXIMUM_UNLOCKED) {
            piggyBankCoinBubbleTextView.setLocalizedText(R.string.piggy_coin_bubble_full);
        } else {
            piggyBankCoinBubbleTextView.setLocalizedTextWithFormat(R.string.piggy_coin_bubble_text, coinsInPiggyBank);
        }

        piggyBankCoinBubbleTextView.setImage(R.drawable.coin_icon_small, "[@]", COIN_IMAGE_SIZE, COIN_IMAGE_SIZE);
    }

    public void setRewardAmount(int rewardAmount) {
        // onViewCreated overwrites this from VideoAdRewardManager, so only a call made after that
        // keeps its value.
        this.mRewardAmount = rewardAmount;
    }

    public void setDailyReward(int dailyReward) {
        // Must be set before onViewCreated for the Next button and the ad reward to use it; it is
        // saved across recreation.
        this.mDailyReward = dailyReward;
    }
}
