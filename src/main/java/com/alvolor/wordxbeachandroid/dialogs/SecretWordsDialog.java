/*
 * Shows a popup listing the secret words the player has unlocked in one puzzle, with a progress
 * bar toward a coin reward and buttons to close, collect, or collect through a rewarded video. The
 * caller sets the puzzle identifier and daily flag before showing it, and onCreate restores both
 * from saved state. onCreateView builds the word list and picks a layout from it, then
 * onViewCreated wires clicks and refreshes progress and buttons. Clicks reach the private handlers
 * through static perform methods, and on dismissal the listener hears both the dismissal and
 * whether collect was pressed.
 */
package com.alvolor.wordxbeachandroid.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvolor.helpchatter.SecretWordsClickListener;
import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.adapters.SecretWordsAdapter;
import com.alvolor.wordxbeachandroid.ads.AdBehaviorManager;
import com.alvolor.wordxbeachandroid.ads.enums.AdBehaviorUserType;
import com.alvolor.wordxbeachandroid.ads.rewardedvideo.VideoAdManager;
import com.alvolor.wordxbeachandroid.customviews.KATextView;
import com.alvolor.wordxbeachandroid.factory.PuzzleFactory;
import com.alvolor.wordxbeachandroid.helpers.ButtonHitBoxSizeManager;
import com.alvolor.wordxbeachandroid.helpers.PopupLogger;
import com.alvolor.wordxbeachandroid.helpers.ScreenLogger;
import com.alvolor.wordxbeachandroid.helpers.UIScaler;
import com.alvolor.wordxbeachandroid.interfaces.LocalizedTextSizeCompletionListener;
import com.alvolor.wordxbeachandroid.managers.DailyPuzzleManager;
import com.alvolor.wordxbeachandroid.managers.PulseAnimationManager;
import com.alvolor.wordxbeachandroid.managers.PuzzleManager;
import com.alvolor.wordxbeachandroid.models.answers.Answer;
import com.alvolor.wordxbeachandroid.models.puzzle.Puzzle;
import com.alvolor.wordxbeachandroid.models.secretwords.BonusWordsArrayList;
import com.alvolor.wordxbeachandroid.models.secretwords.SecretWordsProgressTracker;
import com.alvolor.wordxbeachandroid.ui.SoundPlayingButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Popup fragment whose button visibility is recomputed from the shared secret words progress
 * tracker each time progress is refreshed.
 */
public class SecretWordsDialog extends WordBeachDialogFragment {
    /*Dialog Constants*/

    private static final String SECRET_WORDS_PUZZLE_IDENTIFIER_KEY = "puzzleIdentifier";
    private static final String SECRET_WORDS_IS_IN_DAILY_PUZZLE_KEY = "isInDailyPuzzle";

    /**
     * The fade edge size passes through UIScaler and the base width through the container scaling,
     * while the text and padding sizes are applied as raw pixel values.
     */
    private static final int POPUP_FADE_EDGE_SIZE = 50;
    private static final int POPUP_PROGRESS_TEXT_SIZE = 13;
    private static final int COIN_ICON_SIZE = 30;
    private static final int BOTTOM_BUTTON_PADDING_SIZE = 7;
    private static final int POPUP_HEADER_TEXT_SIZE = 50;
    private static final int POPUP_BUTTON_TEXT_SIZE = 24;
    private static final int POPUP_COIN_TEXT_SIZE = 24;
    private static final int POPUP_BONUS_WORDS_FOR_SMALL_POPUP_TEXT_SIZE = 30;
    private static final int POPUP_BASE_WIDTH = 350;
    private static final int POPUP_NO_WORDS_FOUND_YET = 18;

    /* Variables */
    public SecretWordsDialogListener listener = null;
    SecretWordsProgressTracker secretWordsProgressTracker = null;


    SoundPlayingButton closeButton = null;
    SoundPlayingButton drinkButton = null;
    SoundPlayingButton doubleButton = null;
    TextView progressText = null;
    ProgressBar progressBar = null;
    Button xCloseButton;

    /**
     * Set only when collect is pressed with a listener present, and passed to onPressCloseButton
     * from onDismiss.
     */
    private boolean didReward = false;
    /**
     * Blocks a second double press from notifying the listener again; it is set only after the
     * listener has been called.
     */
    private boolean mDidStartToPlayAd = false;
    private String mPuzzleIdentifier;
    private boolean isInDailyPuzzle;
    /**
     * Filled by setupBonusWordsArray with unlocked answers marked secret, and its size helpers
     * decide between the full grid layout and the small layout.
     */
    private BonusWordsArrayList mBonusWordArrayList = new BonusWordsArrayList();
    /**
     * Cached by refreshProgressStates from the tracker, so canCollectReward reflects the last
     * refresh rather than the live tracker.
     */
    private int mBonusWordProgress;
    private int mBonusWordMax;


    public interface SecretWordsDialogListener {
        void onPressDrinkButton(SecretWordsDialog theDialog);
        void onPressCloseButton(SecretWordsDialog theDialog, boolean didReward);
        void onPressDoubleButton(SecretWordsDialog theDialog);
        void onDismissSecretWordsDialog();
    }

    /**
     * Progress at or above the requirement allows collecting, so 5 of 5 or 7 of 5 returns true and
     * 3 of 5 returns false.
     */
    private boolean canCollectReward() {
        return mBonusWordProgress >= mBonusWordMax;
    }

    /**
     * The listener runs first so it can change the tracker, and the refresh then re-reads it. If
     * progress is still at or above the requirement the dialog stays open with collect showing
     * again, otherwise it closes.
     */
    private void didPressDrinkButton() {
        if (listener!= null) {
            listener.onPressDrinkButton(this);
            this.didReward = true;
        }
        refreshProgressStates();

        if (!canCollectReward()) {
            dismissAllowingStateLoss();
        }
    }

    /**
     * The refresh and dismissal happen before the listener is told, so the ad flow starts with the
     * popup already closing.
     */
    private void didPressDoubleButton() {
        if (!mDidStartToPlayAd) {
            refreshProgressStates();
            dismissAllowingStateLoss();
            if (listener != null) {
                listener.onPressDoubleButton(this);
                mDidStartToPlayAd = true;
            }
        }
    }

    /**
     * Must run before layoutViews, setListeners, refreshProgressStates and setProgress, which all
     * dereference these fields.
     */
    private void fetchSubviews(View parentView) {
        closeButton = parentView.findViewById(R.id.secretWordCloseButton);
        drinkButton = parentView.findViewById(R.id.secretWordDrinkButton);
        doubleButton = parentView.findViewById(R.id.secretWordDoubleButton);
        progressBar = parentView.findViewById(R.id.secretWordsProgressBar);
        progressText = parentView.findViewById(R.id.secretWordsProgressText);
        xCloseButton = parentView.findViewById(R.id.xButton);
    }

    // Entry points used by SecretWordsClickListener
    public static void performDrinkClick(SecretWordsDialog dialog, View view) {
        dialog.handleDrinkClick(view);
    }

    public static void performCloseClick(SecretWordsDialog dialog, View view) {
        dialog.handleCloseClick(view);
    }

    public static void performXCloseClick(SecretWordsDialog dialog, View view) {
        dialog.handleXCloseClick(view);
    }

    public static void performDoubleClick(SecretWordsDialog dialog, View view) {
        dialog.handleDoubleClick(view);
    }

    /**
     * The close button and the X button log the same close_pressed event and both simply dismiss.
     */
    private void handleCloseClick(View view){
        PopupLogger.logSecretWordPopup("close_pressed", getSource());
        dismissAllowingStateLoss();
    }

    private void handleXCloseClick(View view){
        PopupLogger.logSecretWordPopup("close_pressed", getSource());
        dismissAllowingStateLoss();
    }

    /**
     * Collect and double log the same collect_pressed event, each after its action has run.
     */
    private void handleDrinkClick(View view){
        didPressDrinkButton();
        PopupLogger.logSecretWordPopup("collect_pressed", getSource());
    }
    private void handleDoubleClick(View view){
        didPressDoubleButton();
        PopupLogger.logSecretWordPopup("collect_pressed", getSource());
    }
    /**
     * Applies text, localized labels and sizes to views that fetchSubviews must already have
     * found; the coin text shows the tracker's collection reward.
     */
    private void layoutViews(View parentView) {
        View container = parentView.findViewById(getConstraintLayoutId());
        KATextView titleText = parentView.findViewById(R.id.titleText);
        KATextView coinText = parentView.findViewById(R.id.secretWordCoinText);
        coinText.setText(String.valueOf(secretWordsProgressTracker.getCollectionReward()));

        TextView progressText = parentView.findViewById(R.id.secretWordsProgressText);

        // Width comes from the base width through the inherited scaling helper, so the container
        // matches the width given to onCreateDialog.
        container.getLayoutParams().width = getAdjustedAndScaledSizeForContainer(POPUP_BASE_WIDTH);

        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_HEADER_TEXT_SIZE);
        titleText.setLocalizedText(R.string.bonus_word_popup_title);
        titleText.setShadowLayer(15f, 0f, 0f, getColorBlack());

        progressText.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_PROGRESS_TEXT_SIZE);
        coinText.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_COIN_TEXT_SIZE);

        closeButton.setLocalizedText(R.string.close_text);
        closeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_BUTTON_TEXT_SIZE);
        closeButton.setPadding(0, 0, 0, BOTTOM_BUTTON_PADDING_SIZE);

        drinkButton.setLocalizedText(R.string.collect_text,0.8f);
        drinkButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_BUTTON_TEXT_SIZE);
        drinkButton.setPadding(0, 0, 0, BOTTOM_BUTTON_PADDING_SIZE);

        doubleButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_BUTTON_TEXT_SIZE);
        // The coin icon is sized only after the localized text has been fitted: a 20 px text size
        // gives a 22 px icon, and a size that truncates to 0 skips the image.
        doubleButton.setLocalizedText(R.string.secretWordDoubleButtonText, 0.85f, new LocalizedTextSizeCompletionListener() {
            @Override
            public void onLocalizedTextSizeCompleted() {
                float size = doubleButton.getTextSize();
                int imageSize = (int)(size * 1.1f);
                if (imageSize > 0) {
                    doubleButton.setLocalizationImage(R.drawable.coin_icon_small, "[@]", imageSize, imageSize);
                }
            }
        });
        doubleButton.setPadding(0, 0, 0, BOTTOM_BUTTON_PADDING_SIZE);
    }


    /**
     * Close and collect are mutually exclusive, so close shows below the requirement and collect
     * at or above it. The double option needs both the video service check and the ad manager
     * allowing the watch popup.
     */
    private void refreshButtonStates(boolean canCollectReward) {
        closeButton.setVisibility(canCollectReward?View.GONE:View.VISIBLE);
        drinkButton.setVisibility(canCollectReward?View.VISIBLE:View.GONE);
        boolean shouldShowDoubleOption = true;
        AdBehaviorManager adBehaviorManager = GameHandler.sharedInstance().getAdBehaviorManager();
        // Users of the NO_ADS_DEDICATED type need the rewarded video economy enabled, while every
        // other user type passes this check.
        boolean canUseVideoService = adBehaviorManager.getAdBehaviorUserType() == AdBehaviorUserType.NO_ADS_DEDICATED
                ? adBehaviorManager.isRewardedVideoEconomyEnabled() : true;

        if (!canUseVideoService || !VideoAdManager.sharedInstance().canShowWatchAdPopup()) {
            shouldShowDoubleOption = false;
        }

        if (shouldShowDoubleOption) {
            doubleButton.setVisibility(canCollectReward?View.VISIBLE:View.GONE);
            // if should show double button the drink button means claim
            drinkButton.setBackgroundResource(R.drawable.selector_gray_button);
        } else {
            // With no double option, collect is the only claim path and gets the green style.
            drinkButton.setBackgroundResource(R.drawable.selector_green_button);
        }
    }
    /**
     * Without a tracker the values fall back to 0 of 5, which keeps collect hidden and close
     * visible.
     */
    private void refreshProgressStates() {
        if (secretWordsProgressTracker != null) {
            this.mBonusWordProgress = secretWordsProgressTracker.getProgress();
            this.mBonusWordMax = secretWordsProgressTracker.getCollectionRequirement();
        }
        else {
            this.mBonusWordProgress = 0;
            this.mBonusWordMax = 5;
        }

        progressBar.setMax(mBonusWordMax);
        progressBar.setProgress(mBonusWordProgress);
        setProgress(mBonusWordProgress,mBonusWordMax);
        refreshButtonStates(canCollectReward());

    }

    /**
     * The root view is cast to ConstraintLayout, so both popup layouts must have one as their root
     * for the pulse setup to work.
     */
    private void setListeners(View parentView) {
        closeButton.setOnClickListener(new SecretWordsClickListener(this, 0));
        xCloseButton.setOnClickListener(new SecretWordsClickListener(this, 1));
        drinkButton.setOnClickListener(new SecretWordsClickListener(this, 2));
        doubleButton.setOnClickListener(new SecretWordsClickListener(this, 3));


        ArrayList<SoundPlayingButton> buttonArrayList = new ArrayList<>();
        buttonArrayList.add(drinkButton);
        buttonArrayList.add(doubleButton);
        buttonArrayList.add(closeButton);

        ConstraintLayout constraintLayout = (ConstraintLayout)parentView;


        PulseAnimationManager.sharedInstance().setupPulsatingButtons(constraintLayout,
                getActivity(),
                buttonArrayList,
                R.color.colorGray,
                true);
    }

    /**
     * For daily puzzles the daily map is tried first and the regular puzzle map is the fallback. A
     * missing map leaves the list empty, and unlocked strings with no matching answer are skipped.
     * Words keep the order of the unlocked answers.
     */
    private void setupBonusWordsArray() {
        HashMap<String, Object> puzzleMap;
        if (isInDailyPuzzle) {
            puzzleMap = DailyPuzzleManager.sharedInstance().getDailyPuzzleMap(mPuzzleIdentifier);
            if (puzzleMap == null) {
                puzzleMap = PuzzleManager.sharedInstance().getPuzzleMap(mPuzzleIdentifier);
            }
        }
        else {
            puzzleMap = GameHandler.sharedInstance().getPuzzleManager().getPuzzleMap(mPuzzleIdentifier);
        }

        if (puzzleMap != null) {
            Puzzle puzzle = PuzzleFactory.getPuzzleWithDictionary(puzzleMap);

            for (String unLockedAnswer : GameHandler.sharedInstance().getPuzzleProgressTracker()
                    .getPuzzleProgress(mPuzzleIdentifier).unlockedAnswers.getPersistingAnswerArrayValue()) {
                Answer answer = puzzle.answers.getAnswerWithAnswerString(unLockedAnswer);
                if (answer != null) {
                    boolean isSecretWord = answer.isSecret;
                    if (isSecretWord) {
                        mBonusWordArrayList.add(unLockedAnswer);
                    }
                }

            }
        }


    }
    /**
     * Large lists use a grid of two columns, or one when the list says so. The small layout shows
     * either the empty-state text or the words joined by line separators with none after the last,
     * so SEA and SUN become SEA, a separator, then SUN.
     */
    private void setupSecretWordsList(View parentView) {
        if (!mBonusWordArrayList.shouldUseSmallContainer()) {
            int spanCount = 2;
            if (mBonusWordArrayList.isInSingleColumn()) {
                spanCount = 1;
            }
            RecyclerView recyclerView = parentView.findViewById(R.id.secretWordsRecyclerView);
            recyclerView.setFadingEdgeLength(UIScaler.getScaledSize(POPUP_FADE_EDGE_SIZE));
            SecretWordsAdapter secretWordsAdapter = new SecretWordsAdapter(getContext(), mBonusWordArrayList, spanCount);
            GridLayoutManager gridLayout = new GridLayoutManager(getContext(), spanCount);
            recyclerView.setLayoutManager(gridLayout);
            recyclerView.setAdapter(secretWordsAdapter);

        }
        else {
            KATextView secretWordsNoWordsFoundYet = parentView.findViewById(R.id.secretWordsNoWordsFoundYet);

            if (mBonusWordArrayList.isEmpty()) {
                secretWordsNoWordsFoundYet.setGravity(Gravity.CENTER_VERTICAL);
                secretWordsNoWordsFoundYet.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_NO_WORDS_FOUND_YET);
            }
            else {
                StringBuilder boldedWords = new StringBuilder();
                Iterator<String> iterator = mBonusWordArrayList.iterator();
                while (iterator.hasNext()) {
                    String value = iterator.next();
                    if (iterator.hasNext()){
                        value = String.format("%s%n", value);
                    }
                    boldedWords.append(value);
                }
                secretWordsNoWordsFoundYet.setText(boldedWords.toString());
                secretWordsNoWordsFoundYet.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_BONUS_WORDS_FOR_SMALL_POPUP_TEXT_SIZE);
                secretWordsNoWordsFoundYet.setGravity(Gravity.CENTER);
            }
        }
    }

    /**
     * Lets the owner check, after dismissal, whether the double press already started the ad flow.
     */
    public boolean didStartToPlayAd() {
        return mDidStartToPlayAd;
    }
    @Override
    public String getPopupName() {
        return "DIALOG_SECRET_WORDS";
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ScreenLogger.logSecretWordsScreen();
    }

    /**
     * Saved state overrides fields only on recreation, and the theme follows the inherited
     * animation flag. The tracker is fetched here because onCreateView and onViewCreated both read
     * it.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            mPuzzleIdentifier = savedInstanceState.getString(SECRET_WORDS_PUZZLE_IDENTIFIER_KEY);
            isInDailyPuzzle = savedInstanceState.getBoolean(SECRET_WORDS_IS_IN_DAILY_PUZZLE_KEY);
        }

        if (isAnimationEnabled){
            int dialogStyle = STYLE_NO_TITLE;
            int theme = R.style.PopupDialog;
            setStyle(dialogStyle, theme);
        }
        else{
            int dialogStyle = STYLE_NO_TITLE;
            int theme = R.style.NoAnimationPopupDialog;
            setStyle(dialogStyle, theme);
        }
        this.secretWordsProgressTracker = GameHandler.sharedInstance().getSecretWordsProgressTracker();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The base width must be set before the superclass builds the dialog, since that build
        // uses it.
        super.mPopupBaseWidth = POPUP_BASE_WIDTH;
        return super.onCreateDialog(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        View parentView;
        // The word list is built before inflating because the chosen layout depends on its size.
        setupBonusWordsArray();

        if (mBonusWordArrayList == null) {
            parentView = inflater.inflate(R.layout.popup_secret_words_empty, container);
        }
        else {
            if (mBonusWordArrayList.shouldUseSmallContainer()) {
                parentView = inflater.inflate(R.layout.popup_secret_words_empty, container);
            } else {
                parentView = inflater.inflate(R.layout.popup_secret_words, container);
            }
        }
        // While the game is not loaded the inflated view is returned unwired, and onViewCreated
        // makes the same check before touching subviews.
        if (!GameHandler.isLoaded()) {
            return parentView;
        }

        fetchSubviews(parentView);
        layoutViews(parentView);
        setupSecretWordsList(parentView);
        PopupLogger.logSecretWordPopup("show", getSource());

        return parentView;
    }

    /**
     * Runs on every dismissal path, including collect and double, so the listener gets both
     * callbacks each time the popup closes.
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener!= null) {
            listener.onDismissSecretWordsDialog();
            listener.onPressCloseButton(this, this.didReward);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(SECRET_WORDS_PUZZLE_IDENTIFIER_KEY, mPuzzleIdentifier);
        outState.putBoolean(SECRET_WORDS_IS_IN_DAILY_PUZZLE_KEY, isInDailyPuzzle);

    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!GameHandler.isLoaded()) {
            return;
        }

        setListeners(view);
        refreshProgressStates();
        increaseHitBoxSizeForButtons();
    }

    private void increaseHitBoxSizeForButtons() {
        // Posted so it runs after layout, when the close button has real bounds to expand by 0.1
        // on each side.
        getView().post(new Runnable() {
            @Override
            public void run() {
                ButtonHitBoxSizeManager buttonHitBoxSizeManager = new ButtonHitBoxSizeManager();
                buttonHitBoxSizeManager.expandTouchAreaForAllSides(closeButton,0.1f);
                buttonHitBoxSizeManager.apply();
            }
        });
    }

    /**
     * Both setters must be called before the dialog is shown, because onCreateView reads these
     * values to load the puzzle.
     */
    public void setIsInDailyPuzzle(boolean isInDailyPuzzle) {
        this.isInDailyPuzzle = isInDailyPuzzle;
    }

    /**
     * Requires fetched views and shows the text as progress over max, such as 3/5, then recomputes
     * the buttons from the cached values.
     */
    public void setProgress(int newProgressAmount,int max) {
        progressBar.setProgress(newProgressAmount);
        progressBar.setMax(max);
        String newProgressText  = String.format("%s/%s", newProgressAmount, max);
        progressText.setText(newProgressText);
        refreshButtonStates(canCollectReward());
    }

    public void setPuzzleIdentifier(String puzzleIdentifier) {
        this.mPuzzleIdentifier = puzzleIdentifier;
    }

    @Override
    public int getConstraintLayoutId() {
        return R.id.secretWordsPopupContainer;
    }
}
