/*
 * Shows a vertical list of islands, each holding its own horizontal list of packs, and scrolls it
 * to the island that contains the current pack. When the launching intent carries a nonzero coin
 * reward, it plays a one-time completion sequence. The completed pack's icon is cross-faded, coins
 * fly to the toolbar, the next pack is revealed and a beach unlock dialog is queued; a static
 * variant does the same when transitions are unavailable. An optional level-complete tutorial
 * points at the next pack to play. Three AtomicBoolean guards are set together before any
 * navigation, so back, pack taps and the unlock/tutorial path cannot start a second activity. A
 * non-null mTransitionManager means exits first run an animated transition and only then start the
 * next activity.
 */
package com.alvolor.wordxbeachandroid.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.adapters.IslandSelectAdapter;
import com.alvolor.wordxbeachandroid.customviews.BottomSpaceDecoration;
import com.alvolor.wordxbeachandroid.customviews.KATextView;
import com.alvolor.wordxbeachandroid.customviews.SpaceItemDecoration;
import com.alvolor.wordxbeachandroid.dialogs.BeachUnlockDialog;
import com.alvolor.wordxbeachandroid.dialogs.PauseMenuDialog;
import com.alvolor.wordxbeachandroid.dialogs.WordBeachPopup;
import com.alvolor.wordxbeachandroid.enums.IslandSelectTransitionOutType;
import com.alvolor.wordxbeachandroid.enums.LevelListTransitionEnums;
import com.alvolor.wordxbeachandroid.enums.PuzzleTransitionInType;
import com.alvolor.wordxbeachandroid.helpers.ButtonHitBoxSizeManager;
import com.alvolor.wordxbeachandroid.helpers.PopupLogger;
import com.alvolor.wordxbeachandroid.helpers.UIScaler;
import com.alvolor.wordxbeachandroid.interfaces.CoinRollAnimationCompleteListener;
import com.alvolor.wordxbeachandroid.managers.CoinAnimationManager;
import com.alvolor.wordxbeachandroid.managers.IslandSelectTransitionManager;
import com.alvolor.wordxbeachandroid.managers.PendingCoinsRewardManager;
import com.alvolor.wordxbeachandroid.managers.ScrollableLinearLayoutManager;
import com.alvolor.wordxbeachandroid.managers.UserManager;
import com.alvolor.wordxbeachandroid.managers.ViewAnimationManager;
import com.alvolor.wordxbeachandroid.managers.tutorials.LevelCompleteTutorialManager;
import com.alvolor.wordxbeachandroid.managers.tutorials.TutorialInfoManager;
import com.alvolor.wordxbeachandroid.models.island.IslandInfo;
import com.alvolor.wordxbeachandroid.models.island.IslandInfoArray;
import com.alvolor.wordxbeachandroid.models.levels.LevelProgressTracker;
import com.alvolor.wordxbeachandroid.models.packs.PackInfo;
import com.alvolor.wordxbeachandroid.models.packs.PacksProgressTracker;
import com.alvolor.wordxbeachandroid.models.tutorial.TutorialInfo;
import com.alvolor.wordxbeachandroid.ui.SoundPlayingButton;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Acts as the listener for pack taps from the island adapter, for buttons and dismissal of the
 * beach unlock dialog, and for the tutorial's go button.
 */
public class IslandSelectActivity extends WordBeachActivity implements IslandSelectAdapter.IslandSelectAdapterListener, BeachUnlockDialog.BeachUnlockDialogListener, LevelCompleteTutorialManager.LevelCompleteTutorialListener {

    /**
     * Both spacing values pass through UIScaler.getScaledSize before they become item decoration
     * sizes.
     */
    private static final int ISLANDS_SPACING = 3;
    private static final int ISLAND_BOTTOM_SPACING = 40;
    /**
     * These three Bundle keys are written in onSaveInstanceState and read in onCreate, so a
     * recreated activity scrolls to the same island and does not replay the completion sequence.
     */
    private static final String PREVIOUS_PACK_INFO_IDENTIFIER_KEY = "previousPackInfoIdentifier";
    private static final String HAS_STARTED_PACK_ANIMATION_KEY = "hasStartedPackAnimation";
    private static final String IS_PACK_COMPLETED_KEY = "isPackCompleted";

    /**
     * Returned by screenName(), which pressedTurnOffAds passes to PopupLogger.
     */
    private static final String SCREEN_NAME = "islandSelectScreen";

    /**
     * Scaled with UIScaler before it is set as the list's fading edge length.
     */
    private static final int POPUP_FADE_EDGE_SIZE = 30;
    /**
     * Both text sizes are applied with COMPLEX_UNIT_PX, so they are used as raw pixel values
     * without scaling.
     */
    private static final int LEVEL_COMPLETE_TUTORIAL_DIALOGUE_BUTTON_TEXT_SIZE = 24;

    private static final int ISLAND_SELECT_TITLE_TEXT_SIZE = 50;

    private Button backButton;
    private Button menuButton;
    private RecyclerView islandSelectListView;
    private ScrollableLinearLayoutManager mVerticalLayoutManager;
    /**
     * disableAllButtonsLinkingToActivities sets all three together and nothing here clears them.
     * Once one navigation path has started, the others return early.
     */
    private final AtomicBoolean hasPressedBack = new AtomicBoolean(false);
    private final AtomicBoolean hasPressedPackButton = new AtomicBoolean(false);
    private final AtomicBoolean hasPressedUnlockButton = new AtomicBoolean(false);
    /**
     * Set to true when either completion method starts and carried across recreation, so the
     * reward sequence runs at most once per launch.
     */
    private boolean hasStartedPackAnimation = false;
    /**
     * Holds the identifier of the pack that was current on first creation. The completion sequence
     * moves the tracker's current pack forward, so a restore must use this value to find the same
     * island again.
     */
    private String previousPackInfoIdentifier;
    /**
     * Null unless setupLevelCompleteTutorial's conditions all passed; the rest of the activity
     * reads null as "no tutorial" and navigates directly.
     */
    private LevelCompleteTutorialManager levelCompleteTutorialManager;
    /**
     * Derived from the intent extras by checkIfPackHasBeenCompleted on first creation and restored
     * afterwards.
     */
    private boolean isPackCompleted = false;

    /**
     * Created only when the transition feature is enabled and device animations are on; its
     * presence decides whether exits are animated.
     */
    @Nullable private IslandSelectTransitionManager mTransitionManager;
    /**
     * Set by runGoToTitleActivity and goToPuzzleActivity just before leaving. The same-island
     * completion listener checks it, so it does not queue a dialog while the activity is going
     * away.
     */
    private boolean mIsTransitioning = false;

    /**
     * Overlays the highlighted current-pack image at 1.2x scale on the completed pack's slot and
     * hides its button. Both are then cross-faded, image out and button in, and the caller's
     * listener runs when the pair finishes. previousPackOrder is a zero-based index among the pack
     * list's attached children.
     */
    private void animatePreviousPackButton(RecyclerView currentPackRecyclerView, Button packButton, int previousPackOrder, AnimatorListenerAdapter coinAnimatorListener) {
        View previousPackHolderView = currentPackRecyclerView.getChildAt(previousPackOrder);
        ImageView previousPackImageView = previousPackHolderView.findViewById(R.id.packButtonImageView);
        previousPackImageView.setBackgroundResource(R.drawable.selector_current_pack_button);
        previousPackImageView.setScaleX(1.2f);
        previousPackImageView.setScaleY(1.2f);
        previousPackImageView.setVisibility(View.VISIBLE);

        // The button starts fully transparent so the fade-in below reveals it from nothing.
        packButton.setAlpha(0.0f);

        List<Animator> animatorList = new ArrayList<>();

        Animator previousImageFadeOut = ViewAnimationManager.getAnimateFadeOutToViewAnimator(previousPackImageView, 300, 1000, null);
        animatorList.add(previousImageFadeOut);

        Animator packIconFadeIn = ViewAnimationManager.getAnimateFadeInToViewAnimator(packButton, 300, 1000,null);
        animatorList.add(packIconFadeIn);

        // playTogether runs the fade-out and fade-in at once, and the listener fires after both
        // have ended, which lets callers chain the coin animation.
        AnimatorSet previousPackPopupAnimations = new AnimatorSet();
        previousPackPopupAnimations.playTogether(animatorList);
        previousPackPopupAnimations.addListener(coinAnimatorListener);
        previousPackPopupAnimations.start();

    }

    /**
     * Takes the reward amount from the extras, the button's on-screen position as the source, and
     * the toolbar coin icon's size and center as the destination. The listener may be null when
     * nothing follows the coin roll.
     */
    private void animateCoinsFromButton(Bundle extras, Button button, CoinRollAnimationCompleteListener coinRollAnimationCompleteListener) {
        int shouldRewardCoins = extras.getInt("shouldRewardCoins");
        int[] coinToolbarIconGeometry = getCoinIconDimensionsFromCoinToolBar();
        int[] coordinates = new int[2];
        button.getLocationOnScreen(coordinates);
        Point coinLocation = new Point(coordinates[0], coordinates[1]);
        CoinAnimationManager.animateCoinsToLayoutWithContextWithRewardWithSourceWithDestination
                (coinToolbarIconGeometry[0] , coinToolbarIconGeometry[1], this ,getConstraintLayout(), shouldRewardCoins, coinLocation ,mCoinToolbarFragment.getCoinViewCenter(), coinRollAnimationCompleteListener);
        // The pending reward is cleared as soon as the animation is started, not when it
        // completes.
        PendingCoinsRewardManager.setPendingCoinsToZero();
    }

    @Override
    public void onBackPressed() {
        // The hardware back key follows the same path as the on-screen back button.
        backPressed();
    }

    /**
     * Checks in priority order: an unfinished tutorial is completed instead of leaving, then a
     * visible dim background is hidden, and only otherwise does the activity exit to the title
     * screen.
     */
    private void backPressed() {
        if(hasPressedBack.get()) {
            return;
        }
        if (levelCompleteTutorialManager != null && !levelCompleteTutorialManager.isTutorialCompleted()) {
            levelCompleteTutorialManager.completeTutorial();
        }else{
            if(isDimBackgroundShowing()) {
                hideDimBackground(true);
            } else {
                // Navigation and scrolling are locked before the exit starts, so taps during the
                // transition-out animation cannot launch a second activity.
                disableAllButtonsLinkingToActivities();
                mVerticalLayoutManager.setScrollEnabled(false);
                if(mTransitionManager != null) {
                    mTransitionManager.animateTransitionOut(getApplicationContext(), this::runGoToTitleActivity, IslandSelectTransitionOutType.ISLAND_SELECT_TO_TITLE_TRANSITION_OUT);
                } else {
                    // Without a transition manager the title screen opens immediately with a fade,
                    // and this activity finishes so it leaves the back stack.
                    Intent menuIntent = new Intent(this, TitleActivity.class);
                    startActivity(menuIntent);
                    overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
                    finish();
                }
            }
        }
    }

    private void disableAllButtonsLinkingToActivities() {
        // After this call, backPressed, pressedPack and showCurrentPuzzleActivity all return
        // early.
        hasPressedBack.set(true);
        hasPressedPackButton.set(true);
        hasPressedUnlockButton.set(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_island_select;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the base class already finished the activity during super.onCreate, the view setup
        // below is skipped.
        if (isFinishing()) {
            return;
        }
        // Refreshes the coin toolbar from the current user state before any reward animation
        // changes it.
        onUserCoinsUpdated();
        KATextView titleText = findViewById(R.id.islandSelectTitleText);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ISLAND_SELECT_TITLE_TEXT_SIZE);
        titleText.setLocalizedText(R.string.menu_title_island_select_vacation);
        // The same island array drives the adapter and every pack or island lookup below.
        IslandInfoArray islands = GameHandler.sharedInstance().getPuzzleManager().getIslands();

        islandSelectListView = findViewById(R.id.islandSelectListView);
        islandSelectListView.setFadingEdgeLength(UIScaler.getScaledSize(POPUP_FADE_EDGE_SIZE));
        setupIslandSelectListView(islandSelectListView, islands);

        backButton = findViewById(R.id.backButton);
        backButton.setOnClickListener(this::runBackPressed);
        menuButton = findViewById(R.id.menuButton);
        menuButton.setOnClickListener(this::runShowPauseMenuDialog);

        PackInfo packInfo;
        // On restore, the pack comes from the saved identifier rather than the tracker, because an
        // earlier completion sequence may already have advanced the tracker's current pack.
        if (savedInstanceState != null) {
            hasStartedPackAnimation = savedInstanceState.getBoolean(HAS_STARTED_PACK_ANIMATION_KEY);
            previousPackInfoIdentifier = savedInstanceState.getString(PREVIOUS_PACK_INFO_IDENTIFIER_KEY);
            isPackCompleted = savedInstanceState.getBoolean(IS_PACK_COMPLETED_KEY);
            packInfo = islands.getPackInfo(previousPackInfoIdentifier);
        } else {
            // On first creation, the tracker's current pack is the one just played, and the
            // completion state comes from the intent extras.
            packInfo = PacksProgressTracker.sharedInstance().getCurrentPack();
            previousPackInfoIdentifier = packInfo.identifier;
            isPackCompleted = checkIfPackHasBeenCompleted();
        }

        IslandInfo islandInfo = islands.getIslandInfoContainingPack(packInfo);
        int islandInfoOrder = islands.getOrderOfIslandInfoContainingPackInfo(packInfo);
        // Jumps to the island that contains the pack. Scrolling stays disabled until the delayed
        // block below decides whether a completion sequence has to hold the list still.
        islandSelectListView.scrollToPosition(islandInfoOrder);
        mVerticalLayoutManager.setScrollEnabled(false);
        // An effectively final copy is needed because packInfo is assigned in two branches and the
        // lambdas below capture it.
        PackInfo finalPackInfo = packInfo;
        // A beach unlock dialog that is still active suppresses the tutorial here;
        // didDismissBeachUnlockPopup starts it once the dialog closes.
        BeachUnlockDialog beachUnlockDialog = (BeachUnlockDialog) getActiveDialog("DIALOG_BEACH_UNLOCK");
        if(IslandSelectTransitionManager.isIslandSelectTransitionManagerEnabled() && !isAnimationDisabledForDevice) {
            mTransitionManager = new IslandSelectTransitionManager();
            setupTransitionManager(backButton, titleText, islandSelectListView);
            // The title and list stay invisible until the delayed block runs, so the transition-in
            // animation reveals them.
            titleText.setAlpha(0.0f);
            islandSelectListView.setAlpha(0.0f);
            // The completion and tutorial code read the list's children by index, and children
            // exist only after layout. The 100 ms delay runs them after the first layout pass.
            islandSelectListView.postDelayed(() -> {
                // The tutorial is set up before the completion sequence, so doneOnPackAnimation
                // already sees a non-null manager and skips the pulse.
                if(isPackCompleted) {
                    setupLevelCompleteTutorial(finalPackInfo, islands, islandInfo, islandSelectListView, islandInfoOrder);
                }
                // Only a first, unplayed completion animates. Otherwise the tutorial may start and
                // scrolling is re-enabled; in the completion case scrolling stays off until the
                // sequence or the dialog re-enables it.
                if(isPackCompleted && !hasStartedPackAnimation) {
                    startPackCompletedAnimation(islandSelectListView, islands, finalPackInfo, islandInfo, islandInfoOrder);
                } else {
                    if(levelCompleteTutorialManager != null && beachUnlockDialog == null) {
                        levelCompleteTutorialManager.tryToStartTutorial();
                    }
                    mVerticalLayoutManager.setScrollEnabled(true);
                }
                titleText.setAlpha(1.0f);
                islandSelectListView.setAlpha(1.0f);
                // Pulse animations are set up with true only after the transition-in finishes.
                mTransitionManager.animateTransitionIn(getApplicationContext(), this::runSetupPulseAnimations);
            }, 100);
        } else {
            // The non-animated branch makes the same decisions, applies the completion end state
            // directly and sets up the pulses with false.
            islandSelectListView.postDelayed(() -> {
                if(isPackCompleted) {
                    setupLevelCompleteTutorial(finalPackInfo, islands, islandInfo, islandSelectListView, islandInfoOrder);
                }
                if(isPackCompleted && !hasStartedPackAnimation) {
                    startPackCompletedWithoutAnimation(islandSelectListView, islands, finalPackInfo, islandInfo, islandInfoOrder);
                }else {
                    if(levelCompleteTutorialManager != null  && beachUnlockDialog == null) {
                        levelCompleteTutorialManager.tryToStartTutorial();
                    }
                    mVerticalLayoutManager.setScrollEnabled(true);
                }
                setupPulseAnimations(false);
            }, 100);
        }
    }

    /**
     * Creates the tutorial only when each condition holds. The user has not finished it, a
     * tutorial manager exists, tutorial "10" is present and enabled, enough packs are completed,
     * and not all packs are done. It then hands the manager weak references to its dialogue views
     * and to the next pack's holder as the target.
     */
    private void setupLevelCompleteTutorial(PackInfo packInfo, IslandInfoArray islands, IslandInfo islandInfo,
                                            RecyclerView islandSelectListView, int islandInfoOrder) {
        // Reset first, so any failed condition below leaves the field null and callers fall back
        // to direct navigation.
        levelCompleteTutorialManager = null;
        if(!UserManager.sharedInstance().getHasFinishedLevelCompleteTutorial()) {
            TutorialInfoManager tutorialInfoManager = GameHandler.sharedInstance().getTutorialInfoManager();
            if(tutorialInfoManager != null) {
                TutorialInfo tutorialInfo = tutorialInfoManager.getTutorialInfo("10");
                if(tutorialInfo != null && tutorialInfo.isEnabled()) {
                    int userUnlockedPackCount = PacksProgressTracker.sharedInstance().getCompletedPackCount();
                    // For example, with levelTrigger 3, three completed packs create the tutorial
                    // and two do not.
                    if(tutorialInfo.levelTrigger <= userUnlockedPackCount && !GameHandler.sharedInstance().getPacksProgressTracker().isAllPacksCompleted()) {
                        levelCompleteTutorialManager = new LevelCompleteTutorialManager();
                        levelCompleteTutorialManager.setupAnimationToggleForDevice();
                        levelCompleteTutorialManager.setTutorialCompleteDialogListener(this);

                        View miniDialogue = findViewById(R.id.miniDialogue);

                        KATextView miniDialogueTextView = findViewById(R.id.miniDialogueTextView);

                        Button miniDialogueCloseButton = findViewById(R.id.miniDialogueCloseButton);

                        KATextView miniDialogueCloseButtonText = findViewById(R.id.miniDialogueButtonText);
                        miniDialogueCloseButtonText.setTextSize(TypedValue.COMPLEX_UNIT_PX, LEVEL_COMPLETE_TUTORIAL_DIALOGUE_BUTTON_TEXT_SIZE);


                        Group miniDialogueCloseButtonGroup = findViewById(R.id.miniDialogueCloseButtonGroup);

                        ConstraintLayout grayOverlayViewOnPuzzleScreen = findViewById(R.id.grayOverlayViewOnPuzzleScreen);

                        // Weak references let the manager reach these views without keeping them
                        // or the activity alive after it is destroyed.
                        levelCompleteTutorialManager.setTutorialsDialogueBGWeakReference(new WeakReference<>(miniDialogue));
                        levelCompleteTutorialManager.setTutorialsDialogueTextViewWeakReference(new WeakReference<>(miniDialogueTextView));
                        levelCompleteTutorialManager.setTutorialGoButton(new WeakReference<>(miniDialogueCloseButton));
                        levelCompleteTutorialManager.setTutorialGoButtonText(new WeakReference<>(miniDialogueCloseButtonText));
                        levelCompleteTutorialManager.setTutorialsDialogueCloseButtonGroupWeakReference(new WeakReference<>(miniDialogueCloseButtonGroup));
                        levelCompleteTutorialManager.setDimBackgroundValue(0.6f);
                        levelCompleteTutorialManager.setActivityWeakReference(new WeakReference<>(this));
                        levelCompleteTutorialManager.setGrayOverlayViewWeakReference(new WeakReference<>(grayOverlayViewOnPuzzleScreen));

                        // The root layout's window Y position is passed along as the target
                        // holder's original vertical offset.
                        int[] id = new int[2];
                        getConstraintLayout().getLocationInWindow(id);
                        int originalYOffset = id[1];
                        levelCompleteTutorialManager.setTargetButtonHolderOriginalYOffeset(originalYOffset);

                        ConstraintLayout targetButtonHolder = null;

                        // Pack and island orders are 1-based, so this branch means the completed
                        // pack was the last one on its island. The target is then the first pack
                        // of the next island, but only if another island follows.
                        if(packInfo.order == islandInfo.getPackCount()) {
                            if(islandInfo.order < islands.arrangedIslandInfoArray.size()) {
                                View nextIslandHolderLayout = getPacksRecyclerViewFromIslandSelectRecyclerView(islandSelectListView, islandInfoOrder + 1);
                                RecyclerView nextIslandPacksRecyclerView = nextIslandHolderLayout.findViewById(R.id.packsRecyclerView);
                                View firstPackContainerView = nextIslandPacksRecyclerView.getChildAt(0);
                                targetButtonHolder = firstPackContainerView.findViewById(R.id.packItemHolderLayout);

                            }
                        } else {
                            // Otherwise the next pack is on the same island. A zero-based child
                            // index equal to packInfo.order is the pack after it; for example, for
                            // pack 2 of 4, child 2 is the third pack.
                            View currentIslandHolderLayout = getPacksRecyclerViewFromIslandSelectRecyclerView(islandSelectListView, islandInfoOrder);
                            RecyclerView currentIslandPacksRecyclerView = currentIslandHolderLayout.findViewById(R.id.packsRecyclerView);
                            View nextPackContainerView = currentIslandPacksRecyclerView.getChildAt(packInfo.order);
                            targetButtonHolder = nextPackContainerView.findViewById(R.id.packItemHolderLayout);
                        }
                        // The holder stays null after the last pack of the last island, and then
                        // no target is set.
                        if(targetButtonHolder != null) {
                            levelCompleteTutorialManager.setTargetButtonHolderWeakReference(new WeakReference<>(targetButtonHolder));
                        }
                    }
                }
            }
        }
    }

    @Override
    public void setListenerForWordBeachDialogFragment (@NonNull WordBeachPopup popup) {
        // Popups named DIALOG_BEACH_UNLOCK report back to this activity; every popup also goes
        // through the base implementation after the switch.
        switch (popup.getPopupName()) {
            case "DIALOG_BEACH_UNLOCK":
                ((BeachUnlockDialog)popup).setListener(this);
                break;
            default:
                super.setListenerForWordBeachDialogFragment(popup);
                break;
        }
        super.setListenerForWordBeachDialogFragment(popup);
    }

    /**
     * Called from onCreate and again on each configuration change for the same RecyclerView. It
     * builds a fresh adapter and a fresh layout manager, so later setScrollEnabled calls act on
     * the new manager.
     */
    private void setupIslandSelectListView(RecyclerView islandSelectListView, IslandInfoArray islands) {
        //Remove previous decorations
        while(islandSelectListView.getItemDecorationCount()>0) {
            // Existing decorations are removed first; without this each rebuild would add another
            // set of spacing.
            islandSelectListView.removeItemDecorationAt(0);
        }
        // Adds scaled spacing below each island plus extra space after the list.
        islandSelectListView.addItemDecoration(new SpaceItemDecoration(UIScaler.getScaledSize(ISLANDS_SPACING), SpaceItemDecoration.DECORATION_SIDE.DECORATION_SIDE_BOTTOM));
        islandSelectListView.addItemDecoration(new BottomSpaceDecoration(UIScaler.getScaledSize(ISLAND_BOTTOM_SPACING)));
        IslandSelectAdapter islandSelectAdapter = new IslandSelectAdapter(this, islands);
        islandSelectAdapter.setIslandSelectAdapterListener(this);
        mVerticalLayoutManager = new ScrollableLinearLayoutManager(this, RecyclerView.VERTICAL, false);
        islandSelectListView.setLayoutManager(mVerticalLayoutManager);
        islandSelectListView.setAdapter(islandSelectAdapter);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The list is null when onCreate returned early for a finishing activity.
        if(islandSelectListView != null) {
            IslandInfoArray islands = GameHandler.sharedInstance().getPuzzleManager().getIslands();
            // Detaching the old adapter before setupIslandSelectListView attaches a new one makes
            // the list rebuild every island view for the new configuration.
            islandSelectListView.setAdapter(null);
            setupIslandSelectListView(islandSelectListView, islands);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        increaseButtonHitBoxes();
    }

    private void increaseButtonHitBoxes() {
        // Posted to the root layout so the expansion runs after layout, when the buttons have
        // their final sizes.
        getConstraintLayout().post(this::runIncreaseButtonHitBoxes);
    }

    /**
     * The first pack tap wins: it locks navigation and scrolling and finishes any running tutorial
     * before opening the level list.
     */
    @Override
    public void pressedPack(PackInfo packInfo) {
        if(hasPressedPackButton.get()) {
            return;
        }
        disableAllButtonsLinkingToActivities();
        mVerticalLayoutManager.setScrollEnabled(false);
        // The tapped pack becomes the tracker's current pack before the activity leaves.
        PacksProgressTracker.sharedInstance().setCurrentPack(packInfo);
        if(levelCompleteTutorialManager != null && !levelCompleteTutorialManager.isTutorialCompleted()) {
            levelCompleteTutorialManager.completeTutorial();
        }
        showLevelListActivity();

    }

    @Override
    public void didPressTutorialButton() {
        // The tutorial's go button takes the user straight to the current puzzle.
        showCurrentPuzzleActivity();
    }

    /**
     * Guarded by hasPressedUnlockButton, which disableAllButtonsLinkingToActivities also sets, so
     * a back or pack navigation already in progress blocks this one.
     */
    private void showCurrentPuzzleActivity() {
        if(hasPressedUnlockButton.get()) {
            return;
        }
        disableAllButtonsLinkingToActivities();
        LevelProgressTracker levelProgressTracker = GameHandler.sharedInstance().getLevelProgressTracker();
        if(mTransitionManager != null) {
            // The level identifier is read when the transition-out finishes, not when it starts.
            mTransitionManager.animateTransitionOut(getApplicationContext(), () -> runShowCurrentPuzzleActivity(levelProgressTracker));
        } else {
            goToPuzzleActivity(levelProgressTracker.getCurrentLevelIdentifier());
        }
    }

    /**
     * Runs when the unlock dialog closes. It starts the tutorial held back while the dialog was up
     * and re-enables the scrolling that the completion sequence left disabled.
     */
    @Override
    public void didDismissBeachUnlockPopup() {
        if(levelCompleteTutorialManager != null) {
            levelCompleteTutorialManager.tryToStartTutorial();
        }
        mVerticalLayoutManager.setScrollEnabled(true);
    }

    @Override
    public void pressedTurnOffAds() {
        super.pressedTurnOffAds();
        // Logs where the ad-removal popup came from, together with this screen's name.
        PopupLogger.logPacksMenuScreenPopup("banner_image", screenName());
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving these lets onCreate tell a restore from a fresh arrival and skip the completed
        // reward sequence.
        outState.putBoolean(HAS_STARTED_PACK_ANIMATION_KEY, hasStartedPackAnimation);
        outState.putString(PREVIOUS_PACK_INFO_IDENTIFIER_KEY, previousPackInfoIdentifier);
        outState.putBoolean(IS_PACK_COMPLETED_KEY, isPackCompleted);
    }

    /**
     * With a tutorial present, the unlock button starts it instead of leaving; without one, it
     * goes straight to the current puzzle. Scrolling is re-enabled in both cases.
     */
    @Override
    public void didPressUnlockButton() {
        if (levelCompleteTutorialManager != null) {
            levelCompleteTutorialManager.tryToStartTutorial();
        } else {
            showCurrentPuzzleActivity();
        }
        mVerticalLayoutManager.setScrollEnabled(true);
    }

    /**
     * Scans only the attached children and matches each holder's islandTag against viewOrder. It
     * returns that island's pack list, or null when no attached child carries the tag.
     */
    private RecyclerView getPacksRecyclerViewFromIslandSelectRecyclerView(RecyclerView islandSelectRecyclerView, int viewOrder) {
        for (int i = 0; i < islandSelectRecyclerView.getChildCount(); i++)
        {
            IslandSelectAdapter.IslandSelectViewHolder childViewHolder = (IslandSelectAdapter.IslandSelectViewHolder)(islandSelectRecyclerView.getChildViewHolder(islandSelectRecyclerView.getChildAt(i)));
            int packOrder = childViewHolder.islandTag;
            if(packOrder == viewOrder)
            {
                return childViewHolder.packsRecyclerView;
            }
        }
        return null;
    }

    /**
     * Same scan as above, but it returns the matching island's gray overlay image.
     */
    private ImageView getIslandGrayOverlayFromIslandSelectRecyclerView(RecyclerView islandSelectRecyclerView, int viewOrder) {
        for (int i = 0; i < islandSelectRecyclerView.getChildCount(); i++)
        {
            IslandSelectAdapter.IslandSelectViewHolder childViewHolder = (IslandSelectAdapter.IslandSelectViewHolder)(islandSelectRecyclerView.getChildViewHolder(islandSelectRecyclerView.getChildAt(i)));
            int packOrder = childViewHolder.islandTag;
            if(packOrder == viewOrder)
            {
                return childViewHolder.islandGrayOverlay;
            }
        }
        return null;
    }

    private void goToLevelListActivity() {
        // The extra tells the level list that it is being entered from island select. finish()
        // removes this screen from the back stack.
        startActivity(new Intent(this, LevelListActivity.class)
                        .putExtra("intentLevelListTransitionInState",
                                LevelListTransitionEnums.LevelListTransitionInState.LEVEL_LIST_TRANSITION_IN_STATE_FROM_ISLAND_SELECT));
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
        finish();
    }

    /**
     * With a transition manager the level list opens after the transition-out; without one it
     * opens immediately.
     */
    private void showLevelListActivity() {
        if(mTransitionManager != null) {
            mTransitionManager.animateTransitionOut(getApplicationContext(), this::runShowLevelListActivity);
        } else {
            goToLevelListActivity();
        }
    }

    /**
     * Runs only when the extras carry the toolbar coin string and a nonzero reward, and only once.
     * It handles three cases: the last pack of the last island, the last pack of an island, and a
     * pack with a successor on the same island. Each case chains cross-fade, coin roll, reveal and
     * dialog through animation-end listeners.
     */
    private void startPackCompletedAnimation(RecyclerView islandSelectRecyclerView, IslandInfoArray islands, PackInfo packInfo, IslandInfo islandInfo, int islandInfoOrder) {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String coinUpdateString = extras.getString("shouldAnimateCoinToolBar");
            if (coinUpdateString != null) {
                // The toolbar is set from the extras string before the reward check, even when no
                // animation follows.
                mCoinToolbarFragment.setCoins(coinUpdateString);
                int shouldRewardCoins = extras.getInt("shouldRewardCoins");
                if (shouldRewardCoins != 0 && !hasStartedPackAnimation) {
                    // Flagged before any animation starts, so a save during the sequence records
                    // it as started and a restore will not replay it.
                    hasStartedPackAnimation = true;
                    //All packs were completed and is current pack location.
                    if(islandInfo.order == islands.arrangedIslandInfoArray.size() && packInfo.order == islandInfo.getPackCount()) {

                        View currentIslandHolderLayout = getPacksRecyclerViewFromIslandSelectRecyclerView(islandSelectRecyclerView, islandInfoOrder);
                        RecyclerView currentIslandPacksRecyclerView = currentIslandHolderLayout.findViewById(R.id.packsRecyclerView);
                        // Subtracting one turns the 1-based pack order into the completed pack's
                        // child index.
                        Button previousPackButton = currentIslandPacksRecyclerView.getChildAt(packInfo.order - 1).findViewById(R.id.packButton);
                        animatePreviousPackButton(currentIslandPacksRecyclerView, previousPackButton, packInfo.order - 1, new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                animateCoinsFromButton(extras, previousPackButton, null);
                            }
                        });
                        // No next pack exists and no dialog is queued, so scrolling is re-enabled
                        // right away.
                        mVerticalLayoutManager.setScrollEnabled(true);
                    } else {
                        //There is a next pack to animate into
                        if(packInfo.order == islandInfo.getPackCount()) {
                            //the next pack would be in the next island
                            PackInfo nextPackInfo = islands.getIslandInfo(islandInfo.order + 1).getPackInfo(1);
                            PacksProgressTracker.sharedInstance().setCurrentPack(nextPackInfo);
                            int previousPackOrder = packInfo.order - 1;

                            View currentIslandHolderLayout = getPacksRecyclerViewFromIslandSelectRecyclerView(islandSelectRecyclerView, islandInfoOrder);
                            RecyclerView currentIslandPacksRecyclerView = currentIslandHolderLayout.findViewById(R.id.packsRecyclerView);
                            Button previousPackButton = currentIslandPacksRecyclerView.getChildAt(packInfo.order - 1).findViewById(R.id.packButton);

                            View nextIslandHolderLayout = getPacksRecyclerViewFromIslandSelectRecyclerView(islandSelectRecyclerView, islandInfoOrder + 1);
                            RecyclerView nextIslandPacksRecyclerView = nextIslandHolderLayout.findViewById(R.id.packsRecyclerView);
                            ConstraintLayout packContainerView = nextIslandPacksRecyclerView.getChildAt(0).findViewById(R.id.packItemHolderLayout);
                            SoundPlayingButton nextPackButton = packContainerView.findViewById(R.id.packButton);
                            // The next pack's pulse is stopped while it is hidden behind the
                            // locked image.
                            nextPackButton.stopPulseAnimation();
                            ImageView nextPackImageView = nextIslandPacksRecyclerView.getChildAt(0).findViewById(R.id.packButtonImageView);
                            // The next island is preset to its locked look: gray overlay shown,
                            // locked image over the pack and pack button transparent.
                            ImageView grayOverlay = getIslandGrayOverlayFromIslandSelectRecyclerView(islandSelectRecyclerView, islandInfoOrder + 1);
                            grayOverlay.setVisibility(View.VISIBLE);

                            nextPackImageView.setBackgroundResource(R.drawable.locked_level);
                            nextPackImageView.setVisibility(View.VISIBLE);
                            nextPackButton.setAlpha(0.0f);

                            animatePreviousPackButton(currentIslandPacksRecyclerView, previousPackButton, previousPackOrder, new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    animateCoinsFromButton(extras, previousPackButton, new CoinRollAnimationCompleteListener() {
                                        @Override
                                        public void onCoinRollAnimationComplete() {
                                            //Flashes the island gray overlay
                                            ViewAnimationManager.getAnimateFadeInToViewAnimator(grayOverlay, 300, 200, 0.5f, 0.0f,new AnimatorListenerAdapter() {
                                                @Override
                                                public void onAnimationEnd(Animator animation) {
                                                    super.onAnimationEnd(animation);
                                                    // After the flash, the overlay's alpha is set back
                                                    // to 0.5 and the view is hidden, which clears the
                                                    // lock from the next island.
                                                    grayOverlay.setAlpha(0.5f);
                                                    grayOverlay.setVisibility(View.GONE);
                                                    List<Animator> animatorList = new ArrayList<>();

                                                    // The locked image fades out while the next pack
                                                    // button fades in, and both run together.
                                                    Animator nextPackImageFadeOut = ViewAnimationManager.getAnimateFadeOutToViewAnimator(nextPackImageView, 300, 100, null);
                                                    animatorList.add(nextPackImageFadeOut);

                                                    Animator nextPackIconFadeIn = ViewAnimationManager.getAnimateFadeInToViewAnimator(nextPackButton, 300, 100, null);
                                                    animatorList.add(nextPackIconFadeIn);

                                                    AnimatorSet nextPackPopupAnimations = new AnimatorSet();
                                                    nextPackPopupAnimations.playTogether(animatorList);
                                                    nextPackPopupAnimations.addListener(new AnimatorListenerAdapter() {
                                                        @Override
                                                        public void onAnimationEnd(Animator animation) {
                                                            super.onAnimationEnd(animation);
                                                            doneOnPackAnimation(nextPackButton);
                                                        }
                                                    });
                                                    nextPackPopupAnimations.start();
                                                }
                                            }).start();
                                        }
                                    });
                                }
                            });
                            // Returns with scrolling still disabled; didDismissBeachUnlockPopup
                            // re-enables it once the queued dialog closes.
                            return;
                        } else {
                            //the next pack would be in the same island
                            int previousPackOrder = packInfo.order - 1;
                            int nextPackOrder = packInfo.order;
                            PackInfo nextPackInfo = islandInfo.getPackInfo(packInfo.order + 1);
                            PacksProgressTracker.sharedInstance().setCurrentPack(nextPackInfo);

                            View currentIslandHolderLayout = getPacksRecyclerViewFromIslandSelectRecyclerView(islandSelectRecyclerView, islandInfoOrder);
                            RecyclerView currentIslandPacksRecyclerView = currentIslandHolderLayout.findViewById(R.id.packsRecyclerView);
                            Button previousPackButton = currentIslandPacksRecyclerView.getChildAt(packInfo.order - 1).findViewById(R.id.packButton);
                            ConstraintLayout packContainerView = currentIslandPacksRecyclerView.getChildAt(nextPackOrder).findViewById(R.id.packItemHolderLayout);
                            SoundPlayingButton nextPackButton = packContainerView.findViewById(R.id.packButton);
                            nextPackButton.stopPulseAnimation();
                            ImageView nextPackImageView = currentIslandPacksRecyclerView.getChildAt(nextPackOrder).findViewById(R.id.packButtonImageView);

                            nextPackImageView.setBackgroundResource(R.drawable.locked_level);
                            nextPackImageView.setVisibility(View.VISIBLE);
                            nextPackButton.setAlpha(0.0f);

                            animatePreviousPackButton(currentIslandPacksRecyclerView, previousPackButton, previousPackOrder, new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    animateCoinsFromButton(extras, previousPackButton, new CoinRollAnimationCompleteListener() {
                                        @Override
                                        public void onCoinRollAnimationComplete() {
                                            List<Animator> animatorList = new ArrayList<>();

                                            Animator nextPackImageFadeOut = ViewAnimationManager.getAnimateFadeOutToViewAnimator(nextPackImageView, 300, 100, null);
                                            animatorList.add(nextPackImageFadeOut);

                                            Animator nextPackIconFadeIn = ViewAnimationManager.getAnimateFadeInToViewAnimator(nextPackButton, 300, 100, null);
                                            animatorList.add(nextPackIconFadeIn);

                                            AnimatorSet nextPackPopupAnimations = new AnimatorSet();
                                            nextPackPopupAnimations.playTogether(animatorList);
                                            nextPackPopupAnimations.addListener(new AnimatorListenerAdapter() {
                                                @Override
                                                public void onAnimationEnd(Animator animation) {
                                                    super.onAnimationEnd(animation);
                                                    // If a transition to the title or puzzle screen
                                                    // began during the animation, the unlock dialog is
                                                    // not queued.
                                                    if(!mIsTransitioning) {
                                                        doneOnPackAnimation(nextPackButton);
                                                    }
                                                }
                                            });
                                            nextPackPopupAnimations.start();
                                        }
                                    });
                                }
                            });
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * Queues the beach unlock dialog through the popup queuer and starts the queue. When a
     * tutorial exists, the next pack's pulse stays stopped; otherwise the pulse restarts.
     */
    private void doneOnPackAnimation(Button nextPackButton) {
        BeachUnlockDialog beachUnlockDialog = new BeachUnlockDialog();
        mPopupQueuer.addPopupToQueue(beachUnlockDialog);
        mPopupQueuer.startQueuedPopup();
        beachUnlockDialog.setListener(IslandSelectActivity.this);
        if(levelCompleteTutorialManager == null) {
            ((SoundPlayingButton) nextPackButton).playPulseAnimation();
        }
    }

    /**
     * Returns true only when extras exist, the toolbar coin string is present and the reward is
     * nonzero. Bundle.getInt returns 0 for a missing key, so a missing reward counts as not
     * completed.
     */
    private boolean checkIfPackHasBeenCompleted() {
        Bundle extras = getIntent().getExtras();
        if(extras == null) {
            return false;
        }
        String coinUpdateString = extras.getString("shouldAnimateCoinToolBar");
        if(coinUpdateString == null) {
            return false;
        }
        int shouldRewardCoins = extras.getInt("shouldRewardCoins");
        if (shouldRewardCoins != 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Mirrors startPackCompletedAnimation's three cases without cross-fades or chaining. It shows
     * the completed pack's button directly, still rolls coins from it, and queues the unlock
     * dialog at once where a next pack exists.
     */
    private void startPackCompletedWithoutAnimation(RecyclerView islandSelectRecyclerView, IslandInfoArray islands, PackInfo packInfo, IslandInfo islandInfo, int islandInfoOrder) {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String coinUpdateString = extras.getString("shouldAnimateCoinToolBar");
            if (coinUpdateString != null) {
                mCoinToolbarFragment.setCoins(coinUpdateString);
                int shouldRewardCoins = extras.getInt("shouldRewardCoins");
                if (shouldRewardCoins != 0 && !hasStartedPackAnimation) {
                    hasStartedPackAnimation = true;
                    //All packs were completed and is current pack location.
                    if (islandInfo.order == islands.arrangedIslandInfoArray.size() && packInfo.order == islandInfo.getPackCount()) {

                        View currentIslandHolderLayout = getPacksRecyclerViewFromIslandSelectRecyclerView(islandSelectRecyclerView, islandInfoOrder);
                        if (currentIslandHolderLayout != null) {
                            RecyclerView currentIslandPacksRecyclerView = currentIslandHolderLayout.findViewById(R.id.packsRecyclerView);
                            Button previousPackButton = currentIslandPacksRecyclerView.getChildAt(packInfo.order - 1).findViewById(R.id.packButton);
                            // The button is made visible directly in place of the fade-in used by
                            // the animated path.
                            previousPackButton.setVisibility(View.VISIBLE);
                            animateCoinsFromButton(extras, previousPackButton, null);
                            mVerticalLayoutManager.setScrollEnabled(true);
                        }

                    } else {
                        //There is a next pack to animate into
                        if(packInfo.order == islandInfo.getPackCount()) {
                            //the next pack would be in the next island
                            PackInfo nextPackInfo = islands.getIslandInfo(islandInfo.order + 1).getPackInfo(1);
                            PacksProgressTracker.sharedInstance().setCurrentPack(nextPackInfo);

                            View currentIslandHolderLayout = getPacksRecyclerViewFromIslandSelectRecyclerView(islandSelectRecyclerView, islandInfoOrder);
                            RecyclerView currentIslandPacksRecyclerView = currentIslandHolderLayout.findViewById(R.id.packsRecyclerView);
                            Button previousPackButton = currentIslandPacksRecyclerView.getChildAt(packInfo.order - 1).findViewById(R.id.packButton);
                            previousPackButton.setVisibility(View.VISIBLE);

                            View nextIslandHolderLayout = getPacksRecyclerViewFromIslandSelectRecyclerView(islandSelectRecyclerView, islandInfoOrder + 1);
                            RecyclerView nextIslandPacksRecyclerView = nextIslandHolderLayout.findViewById(R.id.packsRecyclerView);
                            ConstraintLayout packContainerView = nextIslandPacksRecyclerView.getChildAt(0).findViewById(R.id.packItemHolderLayout);
                            SoundPlayingButton nextPackButton = packContainerView.findViewById(R.id.packButton);
                            nextPackButton.stopPulseAnimation();
                            ImageView nextPackImageView = nextIslandPacksRecyclerView.getChildAt(0).findViewById(R.id.packButtonImageView);
                            ImageView grayOverlay = getIslandGrayOverlayFromIslandSelectRecyclerView(islandSelectRecyclerView, islandInfoOrder + 1);

                            nextPackImageView.setBackgroundResource(R.drawable.locked_level);
                            nextPackImageView.setVisibility(View.VISIBLE);
                            // The overlay is hidden immediately; the animated path flashes it
                            // first.
                            if(grayOverlay != null) {
                                grayOverlay.setVisibility(View.GONE);
                            }

                            // The coin roll and the dialog start together here because no listener
                            // chains them.
                            animateCoinsFromButton(extras, previousPackButton, null);
                            doneOnPackAnimation(nextPackButton);
                            return;
                        } else {
                            //the next pack would be in the same island
                            int nextPackOrder = packInfo.order;
                            PackInfo nextPackInfo = islandInfo.getPackInfo(packInfo.order + 1);
                            PacksProgressTracker.sharedInstance().setCurrentPack(nextPackInfo);

                            View currentIslandHolderLayout = getPacksRecyclerViewFromIslandSelectRecyclerView(islandSelectRecyclerView, islandInfoOrder);
                            RecyclerView currentIslandPacksRecyclerView = currentIslandHolderLayout.findViewById(R.id.packsRecyclerView);
                            Button previousPackButton = currentIslandPacksRecyclerView.getChildAt(packInfo.order - 1).findViewById(R.id.packButton);
                            previousPackButton.setVisibility(View.VISIBLE);
                            ConstraintLayout packContainerView = currentIslandPacksRecyclerView.getChildAt(nextPackOrder).findViewById(R.id.packItemHolderLayout);
                            SoundPlayingButton nextPackButton = packContainerView.findViewById(R.id.packButton);
                            nextPackButton.stopPulseAnimation();
                            ImageView nextPackImageView = currentIslandPacksRecyclerView.getChildAt(nextPackOrder).findViewById(R.id.packButtonImageView);

                            nextPackImageView.setBackgroundResource(R.drawable.locked_level);
                            nextPackImageView.setVisibility(View.VISIBLE);

                            animateCoinsFromButton(extras, previousPackButton, null);
                            doneOnPackAnimation(nextPackButton);
                            return;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void setupPulseAnimations (boolean isFirstTimePulsingButton) {
        // This is reached both after the transition-in and from the non-animated branch; the base
        // flag prevents the two buttons from being added to mPulsingButtons twice.
        if(mIsPulsingButtonsAlreadySetup) {
            return;
        }
        mPulsingButtons.add((SoundPlayingButton) backButton);
        mPulsingButtons.add((SoundPlayingButton) menuButton);
        super.setupPulseAnimations(isFirstTimePulsingButton);
    }

    private void runIncreaseButtonHitBoxes() {
        //Increase menu and back button hit boxes
        ButtonHitBoxSizeManager buttonHitBoxSizeManager = new ButtonHitBoxSizeManager();
        buttonHitBoxSizeManager.expandTouchAreaForSides(menuButton, 0f, 0.2f, 0.1f, 0f);
        buttonHitBoxSizeManager.expandTouchAreaForSides(backButton, 0.2f, 0f, 0.1f, 0f);
        buttonHitBoxSizeManager.apply();
    }

    private void runGoToTitleActivity() {
        // Set before starting the title screen, so a completion animation still running in the
        // same-island path will not queue its dialog.
        mIsTransitioning = true;
        Intent menuIntent = new Intent(this, TitleActivity.class);
        startActivity(menuIntent);
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
        finish();
    }

    /**
     * Adapts the click listener's View argument to backPressed so it can be used as a method
     * reference.
     */
    private void runBackPressed(@SuppressWarnings("unused") View view) {
        backPressed();
    }

    /**
     * Adapts the click listener's View argument to showPauseMenuDialog so it can be used as a
     * method reference.
     */
    private void runShowPauseMenuDialog(@SuppressWarnings("unused") View view) {
        showPauseMenuDialog();
    }

    private void runSetupPulseAnimations() {
        setupPulseAnimations(true);
    }

    /**
     * Called when the transition-out ends, so the current level identifier is read at that moment.
     */
    private void runShowCurrentPuzzleActivity(LevelProgressTracker levelProgressTracker) {
        goToPuzzleActivity(levelProgressTracker.getCurrentLevelIdentifier());
    }

    private void runShowLevelListActivity() {
        goToLevelListActivity();
    }

    private void goToPuzzleActivity(String currentLevelIdentifier) {
        mIsTransitioning = true;
        Intent puzzleIntent = new Intent(this, PuzzleActivity.class);
        // The transition type is stored under a key taken from a string resource; the level
        // identifier uses a literal key.
        puzzleIntent.putExtra(getString(R.string.puzzle_transition_in_type), PuzzleTransitionInType.DEFAULT_TRANSITION_IN);
        puzzleIntent.putExtra("intentPuzzleIdentifier", currentLevelIdentifier);
        startActivity(puzzleIntent);
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
        finish();
    }

    @Override
    public void showPauseMenuDialog() {
        // The pause menu does not open while any dialog is showing.
        if (isAnyDialogShowing()) {
            return;
        }
        // The flag is set before the dialog is queued; this activity is registered as both its
        // listener and its notification update listener.
        pauseDialogShown.set(true);
        PauseMenuDialog pauseDialogFragment = new PauseMenuDialog();
        pauseDialogFragment.setListener(this);
        pauseDialogFragment.setNotificationUpdateListener(this);
        mPopupQueuer.addPopupToQueue(pauseDialogFragment);
        mPopupQueuer.startQueuedPopup();
    }

    @Override
    public ConstraintLayout getConstraintLayout() {
        // The root layout is looked up once and cached. Hit box expansion, the coin animation
        // layer and the tutorial offset all use it.
        if(layout == null) {
            layout = findViewById(R.id.islandSelectLayout);
        }
        return layout;
    }

    @Override
    public String screenName() {
        return SCREEN_NAME;
    }

    /**
     * Gives the transition manager weak references to the views it animates; it returns without
     * doing anything when no manager was created.
     */
    private void setupTransitionManager(View backButton, View titleText, RecyclerView islandSelectListView) {
        if(mTransitionManager == null) {
            return;
        }
        mTransitionManager.setIslandSelectBackViewWeakReference(new WeakReference<>(backButton));
        mTransitionManager.setIslandSelectTitleViewWeakReference(new WeakReference<>(titleText));
        mTransitionManager.setIslandSelectListViewWeakReference(new WeakReference<>(islandSelectListView));
    }
}
