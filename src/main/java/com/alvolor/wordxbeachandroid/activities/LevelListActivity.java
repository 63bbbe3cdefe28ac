/*
 * Shows the levels of the current pack in a four-column grid under the pack number and localized
 * title, and leaves either to the puzzle screen or back to island select. When the transition
 * manager is enabled and the device allows animations, onCreate gives it weak references to the
 * key views and plays an intro animation. The static entry points are then called when transitions
 * finish, and they launch the next activity or start the pulse animations. Without the manager,
 * each exit uses a plain slide transition and pulsing starts at once. Two atomic flags let each
 * exit route start at most once.
 */
package com.alvolor.wordxbeachandroid.activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.alvolor.helpchatter.LevelListTransitionListener;
import com.alvolor.helpchatter.MultiCallback2;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.adapters.LevelListAdapter;
import com.alvolor.wordxbeachandroid.customviews.GridSpacingItemDecoration;
import com.alvolor.wordxbeachandroid.customviews.KATextView;
import com.alvolor.wordxbeachandroid.dialogs.PauseMenuDialog;
import com.alvolor.wordxbeachandroid.enums.LevelListTransitionEnums.LevelListTransitionInState;
import com.alvolor.wordxbeachandroid.enums.LevelListTransitionEnums.LevelListTransitionOutState;
import com.alvolor.wordxbeachandroid.enums.PuzzleTransitionInType;
import com.alvolor.wordxbeachandroid.helpers.ButtonHitBoxSizeManager;
import com.alvolor.wordxbeachandroid.helpers.PopupLogger;
import com.alvolor.wordxbeachandroid.helpers.UIScaler;
import com.alvolor.wordxbeachandroid.helpers.localizationhelpers.LocalizationStringsListHelper;
import com.alvolor.wordxbeachandroid.managers.LevelListTransitionManager;
import com.alvolor.wordxbeachandroid.managers.ScrollableGridLayoutManager;
import com.alvolor.wordxbeachandroid.models.packs.PackInfo;
import com.alvolor.wordxbeachandroid.models.packs.PacksProgressTracker;
import com.alvolor.wordxbeachandroid.ui.SoundPlayingButton;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class LevelListActivity extends WordBeachActivity implements LevelListAdapter.LevelListAdapterListener {

    private static final String SCREEN_NAME = "levelListScreen";
    private static final String LEVEL_NAME_RESOURCE_PREFIX_KEY = "levelPacks_name_";

    /**
     * Column count of the grid, also used for the no-scroll threshold: 4 squared is 16 cells.
     */
    private static final int GRID_SPAN_COUNT = 4;
    /**
     * Applied in raw pixels (COMPLEX_UNIT_PX), unlike the spacing values below, which go through
     * UIScaler.
     */
    private static final int PACK_NUMBER_TEXT_SIZE = 120;
    private static final int PACK_TITLE_TEXT_SIZE = 30;

    /**
     * Fade edge and grid spacings are scaled by UIScaler.getScaledSize before use.
     */
    private static final int POPUP_FADE_EDGE_SIZE = 20;
    private static final int GRID_HORIZONTAL_SPACING = 12;
    private static final int GRID_VERTICAL_SPACING = 14;

    private RecyclerView mLevelListView;
    private Button mBackButton;
    @Nullable
    private LevelListTransitionManager mLevelListTransitionManager;

    /**
     * Shared by onBackPressed and pressedBackButton, so the system back and the on-screen back
     * button cannot both start a transition; this class never resets it.
     */
    private AtomicBoolean hasPressedBack = new AtomicBoolean(false);
    /**
     * Set on the first level tap and never cleared here, so later taps are ignored while the
     * transition runs.
     */
    private AtomicBoolean hasPressedLevelButton = new AtomicBoolean(false);

    @Override
    public int getLayoutId() {
        return R.layout.activity_level_list;
    }

    @Override
    public ConstraintLayout getConstraintLayout() {
        // Looks the layout up once and caches it in the inherited field.
        if (layout == null) {
            layout = findViewById(R.id.levelListLayout);
        }

        return layout;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the base setup has already finished the activity, no views are bound; mLevelListView
        // then stays null, which onConfigurationChanged checks.
        if (isFinishing()) {
            return;
        }

        PackInfo currentPackInfo = PacksProgressTracker.sharedInstance().getCurrentPack();
        onUserCoinsUpdated();
        TextView packNumberTextView = findViewById(R.id.packNumberTitleText);
        packNumberTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, PACK_NUMBER_TEXT_SIZE);

        KATextView packTitleTextView = findViewById(R.id.packTitleText);
        packTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, PACK_TITLE_TEXT_SIZE);
        // The pack number text is the pack's order value.
        packNumberTextView.setText(String.valueOf(currentPackInfo.order));

        String levelNameKey = currentPackInfo.name;
        String levelNameId = currentPackInfo.identifier;
        // The pack name is passed as the lookup key, along with the prefix and identifier, and the
        // result is shown in upper case.
        String levelName = LocalizationStringsListHelper.getStringForLocalizableStringWithId(levelNameKey, LEVEL_NAME_RESOURCE_PREFIX_KEY, levelNameId);
        packTitleTextView.setLocalizedText(levelName.toUpperCase());

        mLevelListView = findViewById(R.id.levelsListView);
        mLevelListView.setFadingEdgeLength(UIScaler.getScaledSize(POPUP_FADE_EDGE_SIZE));
        setupLevelListView(mLevelListView, currentPackInfo);

        mBackButton = findViewById(R.id.backButton);
        mBackButton.setOnClickListener(this::onBackButtonClick);

        // When this is false, mLevelListTransitionManager stays null, and every exit path reads
        // that null as "use the plain slide transition".
        if (LevelListTransitionManager.isLevelListTransitionManagerEnabled() && !isAnimationDisabledForDevice) {
            mLevelListTransitionManager = new LevelListTransitionManager();
            // The views are held through weak references, so the manager does not keep them
            // reachable after the activity is gone.
            mLevelListTransitionManager.setLevelListBackButtonWeakReference(new WeakReference<Button>(mBackButton));
            mLevelListTransitionManager.setLevelListPackNumberTextViewWeakReference(new WeakReference<TextView>(packNumberTextView));
            mLevelListTransitionManager.setLevelListPackTitleTextViewWeakReference(new WeakReference<>(packTitleTextView));
            mLevelListTransitionManager.setLevelListRecyclerViewTextViewWeakReference(new WeakReference<RecyclerView>(mLevelListView));

            Bundle bundle = getIntent().getExtras();
            LevelListTransitionListener levelListTransitionInActionListener = new LevelListTransitionListener(this, 2);
            if (bundle != null) {
                // Both a missing bundle and a missing extra fall back to the from-island-select
                // intro.
                LevelListTransitionInState levelListTransitionInState = (LevelListTransitionInState) bundle.get("intentLevelListTransitionInState");
                if (levelListTransitionInState != null) {
                    mLevelListTransitionManager.animateTransitionIn(this, levelListTransitionInState, levelListTransitionInActionListener);
                } else {
                    mLevelListTransitionManager.animateTransitionIn(this, LevelListTransitionInState.LEVEL_LIST_TRANSITION_IN_STATE_FROM_ISLAND_SELECT, levelListTransitionInActionListener);
                }
            } else {
                mLevelListTransitionManager.animateTransitionIn(this, LevelListTransitionInState.LEVEL_LIST_TRANSITION_IN_STATE_FROM_ISLAND_SELECT, levelListTransitionInActionListener);
            }
        } else {
            // Without an intro animation, pulsing starts immediately with isTapPlaying false; with
            // one, onTransitionInFinished starts it with true.
            setupPulseAnimations(false);
        }
    }

    /**
     * This and goToIslandSelectAfterBackButton use the same fade; they are separate only as
     * targets for different callbacks.
     */
    private void goToIslandSelectAfterBackPressed() {
        goToIslandSelectScreen(R.anim.alpha_in, R.anim.alpha_out);
    }

    private void goToIslandSelectAfterBackButton() {
        goToIslandSelectScreen(R.anim.alpha_in, R.anim.alpha_out);
    }

    private void goToLevelsScreenAfterTransition(String puzzleId) {
        goToLevelsScreen(puzzleId, R.anim.alpha_in, R.anim.alpha_out);
    }

    // Entry points used by the click and transition callbacks
    public static void onBackButtonClicked(LevelListActivity activity, View view) {
        activity.onBackButtonClick(view);
    }

    public static void applyExpandedHitBoxes(LevelListActivity activity) {
        activity.expandButtonHitBoxes();
    }

    /**
     * This entry point and openIslandSelectFromPressedBack, along with the two back transition
     * callbacks below, all end in the same fade to island select.
     */
    public static void openIslandSelectFromBack(LevelListActivity activity) {
        activity.goToIslandSelectAfterBackPressed();
    }

    public static void openIslandSelectFromPressedBack(LevelListActivity activity) {
        activity.goToIslandSelectAfterBackButton();
    }

    public static void onTransitionInFinished(LevelListActivity activity) {
        activity.startPulseAnimations();
    }

    public static void onTransitionToPuzzleFinished(LevelListActivity activity, String puzzleId) {
        activity.goToLevelsScreenAfterTransition(puzzleId);
    }

    public static void onBackButtonTransitionFinished(LevelListActivity activity) {
        activity.goToIslandSelectAfterBackButton();
    }

    public static void onBackPressedTransitionFinished(LevelListActivity activity) {
        activity.goToIslandSelectAfterBackPressed();
    }

    @Override
    public void onBackPressed() {
        if (hasPressedBack.get()) {
            return;
        }

        // When the dim background is showing, back only hides it and leaves hasPressedBack unset,
        // so a later back press can still leave the screen.
        if (isDimBackgroundShowing()) {
            hideDimBackground(true);
        } else {
            hasPressedBack.set(true);
            if (mLevelListTransitionManager != null) {
                mLevelListTransitionManager.animateTransitionOut(this, LevelListTransitionOutState.LEVEL_LIST_TRANSITION_OUT_STATE_TO_ISLAND_SELECT, new LevelListTransitionListener(this, 0));
            } else {
                goToIslandSelectScreen(R.anim.slide_right_in, R.anim.slide_right_out);
            }
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // mLevelListView is null only when onCreate returned early.
        if (mLevelListView != null) {
            PackInfo currentPackInfo = PacksProgressTracker.sharedInstance().getCurrentPack();

            // Detach the current adapter before rebuilding the grid
            mLevelListView.setAdapter(null);
            // Rebuilds the adapter and layout manager for the new configuration;
            // setupLevelListView clears old decorations first, so spacing does not stack up.
            setupLevelListView(mLevelListView, currentPackInfo);
        }
    }

    @Override
    public void pressedLevel(String puzzleId) {
        if (hasPressedLevelButton.get()) {
            return;
        }

        hasPressedLevelButton.set(true);
        if (mLevelListTransitionManager != null) {
            // The puzzle id is handed to the callback object so the finished transition can open
            // that puzzle.
            mLevelListTransitionManager.animateTransitionOut(this, LevelListTransitionOutState.LEVEL_LIST_TRANSITION_OUT_STATE_TO_PUZZLE_SCREEN, new MultiCallback2(8, this, puzzleId));
        } else {
            goToLevelsScreen(puzzleId, R.anim.slide_right_in, R.anim.slide_right_out);
        }
    }

    @Override
    public void pressedTurnOffAds() {
        super.pressedTurnOffAds();
        // Base handling runs first, then the popup is logged as "banner_image" for this screen.
        PopupLogger.logLevelMenuScreenPopup("banner_image", screenName());
    }

    private void setupLevelListView(RecyclerView levelListView, PackInfo packInfo) {
        // Each setup adds a spacing decoration, so the old ones are removed first; without this,
        // each rotation would add to the gaps.
        while (levelListView.getItemDecorationCount() > 0) {
            levelListView.removeItemDecorationAt(0);
        }

        // Adds to mLevelListView rather than the parameter; every caller here passes that same
        // view.
        mLevelListView.addItemDecoration(new GridSpacingItemDecoration(
                GRID_SPAN_COUNT,
                UIScaler.getScaledSize(GRID_HORIZONTAL_SPACING),
                UIScaler.getScaledSize(GRID_VERTICAL_SPACING),
                true));

        LevelListAdapter adapter = new LevelListAdapter(this, packInfo);
        adapter.setLevelListAdapterListener(this);
        // Cell scaling animation follows the same device animation setting as the transition
        // manager.
        adapter.setIsScalingAnimationEnabled(!isAnimationDisabledForDevice);

        ScrollableGridLayoutManager manager = new ScrollableGridLayoutManager(this, GRID_SPAN_COUNT);
        levelListView.setLayoutManager(manager);
        levelListView.setAdapter(adapter);

        // Scrolling is turned off when every level fits in a 4x4 block: 12 levels gives 12 <=
        // 16.0, so it is disabled, while 20 levels keeps it enabled.
        if (packInfo.levelInfoArray.getLevelInfoCount() <= Math.pow(GRID_SPAN_COUNT, 2)) {
            manager.setScrollEnabled(false);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Hit box expansion is posted rather than run here; see increaseButtonHitBoxes.
        increaseButtonHitBoxes();
    }

    private void pressedBackButton() {
        if (hasPressedBack.get()) {
            return;
        }

        hasPressedBack.set(true);
        if (mLevelListTransitionManager != null) {
            mLevelListTransitionManager.animateTransitionOut(this, LevelListTransitionOutState.LEVEL_LIST_TRANSITION_OUT_STATE_TO_ISLAND_SELECT, new LevelListTransitionListener(this, 1));
        } else {
            goToIslandSelectScreen(R.anim.slide_right_in, R.anim.slide_right_out);
        }
    }

    /**
     * Finishing after startActivity removes this screen from the back stack, and
     * overridePendingTransition must follow startActivity to apply the given animations.
     */
    private void goToIslandSelectScreen(int enterAnim, int exitAnim) {
        Intent myIntent = new Intent(this, IslandSelectActivity.class);
        startActivity(myIntent);
        overridePendingTransition(enterAnim, exitAnim);
        finish();
    }

    private void goToLevelsScreen(String puzzleId, int enterAnim, int exitAnim) {
        Intent intent = new Intent(this, PuzzleActivity.class);
        // The transition type extra is keyed by a string resource; the puzzle id uses the literal
        // key "intentPuzzleIdentifier", as SplashActivity does for the tutorial.
        intent.putExtra(getString(R.string.puzzle_transition_in_type), PuzzleTransitionInType.LEVEL_LIST_TO_PUZZLE_TRANSITION_IN);
        intent.putExtra("intentPuzzleIdentifier", puzzleId);
        startActivity(intent);
        overridePendingTransition(enterAnim, exitAnim);
        finish();
    }

    @Override
    public String screenName() {
        return SCREEN_NAME;
    }

    @Override
    public void showPauseMenuDialog() {
        // Does nothing while any dialog is showing, so pause menus are not queued twice.
        if (isAnyDialogShowing()) {
            return;
        }

        // The inherited flag is set before queuing, so an immediate second call is also rejected
        // by isAnyDialogShowing.
        pauseDialogShown.set(true);
        // Setup pause dialog... add to queue
        PauseMenuDialog pauseDialog = new PauseMenuDialog();
        pauseDialog.setListener(this);
        pauseDialog.setNotificationUpdateListener(this);
        mPopupQueuer.addPopupToQueue(pauseDialog);
        mPopupQueuer.startQueuedPopup();
    }

    private void expandButtonHitBoxes() {
        ButtonHitBoxSizeManager buttonHitBoxSizeManager = new ButtonHitBoxSizeManager();
        // Enlarges the touch areas of menuButton and mBackButton by different side fractions, then
        // applies both expansions together.
        buttonHitBoxSizeManager.expandTouchAreaForSides(menuButton, 0, 0.2f, 0.1f, 0);
        buttonHitBoxSizeManager.expandTouchAreaForSides(mBackButton, 0.2f, 0, 0.1f, 0);

        buttonHitBoxSizeManager.apply();
    }

    private void startPulseAnimations() {
        setupPulseAnimations(true);
    }

    private void increaseButtonHitBoxes() {
        // Posting to the layout's queue defers the expansion until after the window attach
        // callback returns.
        getConstraintLayout().post(this::expandButtonHitBoxes);
    }

    private void onBackButtonClick(View v) {
        pressedBackButton();
    }

    @Override
    public void setupPulseAnimations(boolean isTapPlaying) {
        // Once pulsing buttons are set up, this returns early, so the back button is added to
        // mPulsingButtons at most once.
        if (mIsPulsingButtonsAlreadySetup) {
            return;
        }
        // The cast requires the layout's backButton to be a SoundPlayingButton; any other Button
        // type throws ClassCastException here.
        mPulsingButtons.add((SoundPlayingButton) mBackButton);
        super.setupPulseAnimations(isTapPlaying);
    }
}
