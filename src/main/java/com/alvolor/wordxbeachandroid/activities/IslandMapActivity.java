/*
 * Runs the island map screen: it places packs on the map, shows a jigsaw dialog for the current or
 * chosen pack, opens quest and push dialogs, and launches puzzles. onCreate wires the island map,
 * coin toolbar and quest button fragments to this activity as their listener and subscribes to
 * EventTracker quest changes. Once the map view is laid out, it fills in the islands and may show
 * the jigsaw dialog. islandMapFragment.waitForLayout runs once, either right away or when that
 * dialog is dismissed. Boolean flags stop the same dialog from being added twice. After
 * recreation, restoreDialogs gives restored dialogs this activity as their listener again.
 */
package com.alvolor.wordxbeachandroid.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.alvolor.wordxbeachandroid.AppContext;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.data.packs.PackInfo;
import com.alvolor.wordxbeachandroid.data.packs.PackManager;
import com.alvolor.wordxbeachandroid.data.puzzles.PuzzleData;
import com.alvolor.wordxbeachandroid.data.quests.QuestData;
import com.alvolor.wordxbeachandroid.data.transitions.TransitionType;
import com.alvolor.wordxbeachandroid.dialogs.PackJigsawDialog;
import com.alvolor.wordxbeachandroid.dialogs.PushNotificationDialog;
import com.alvolor.wordxbeachandroid.dialogs.QuestDialog;
import com.alvolor.wordxbeachandroid.fragments.CoinToolbarFragment;
import com.alvolor.wordxbeachandroid.fragments.IslandMapFragment;
import com.alvolor.wordxbeachandroid.fragments.QuestButtonFragment;
import com.alvolor.wordxbeachandroid.managers.CoinAnimator;
import com.alvolor.wordxbeachandroid.managers.FeatureFlags;
import com.alvolor.wordxbeachandroid.managers.ShareHistoryManager;
import com.alvolor.wordxbeachandroid.managers.StateManager;
import com.alvolor.wordxbeachandroid.systems.events.EventTracker;
import com.alvolor.wordxbeachandroid.systems.sound.UiSoundPlayer;
import com.alvolor.wordxbeachandroid.utils.Analytics;
import com.alvolor.wordxbeachandroid.utils.DisplayUtils;

import java.util.concurrent.atomic.AtomicBoolean;

public class IslandMapActivity extends BaseActivity implements
        PackJigsawDialog.OnPackJigsawListener,
        QuestDialog.OnQuestDialogListener,
        CoinToolbarFragment.OnCoinToolbarListener,
        IslandMapFragment.OnPackSelectedListener,
        QuestButtonFragment.OnQuestButtonListener,
        EventTracker.Listener

{

    Button backButton;
    Button coinToolbarButton;
    private IslandMapFragment islandMapFragment;
    private QuestButtonFragment questButtonFragment;
    /**
     * Set to true before a jigsaw dialog is added or when a restored one is found, and cleared
     * only in onJigsawDialogDismissed. showJigsawPackDialog and onPackSelected both check it, so
     * at most one jigsaw dialog is added at a time.
     */
    private boolean jigsawDialogShowing = false;
    /**
     * Makes islandMapFragment.waitForLayout run once: from the post runnable when no jigsaw dialog
     * appeared, otherwise on the first jigsaw dismissal.
     */
    private boolean questDialogShown = false;
    /**
     * Set to true when the quest dialog is shown or a restored one is found, and cleared in
     * onQuestRewardClaimed. While it is true, quest button taps are ignored.
     */
    private boolean questDialogOpen = false;

    /**
     * Once set, later puzzle taps are ignored. It is never cleared here because the activity
     * finishes right after starting the puzzle.
     */
    private AtomicBoolean puzzleLaunching = new AtomicBoolean(false);

    @Override
    protected String getScreenName() {
        return "islandMapScreen";
    }

    @Override
    public ConstraintLayout getIslandMapLayout() {
        // Looks the layout up on first use and caches it in the inherited field, so later calls
        // skip findViewById.
        if (this.islandMapLayout == null) {
            this.islandMapLayout = findViewById(R.id.islandMapLayout);
        }
        return this.islandMapLayout;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Nothing to set up if the activity is already finishing.
        if(this.isFinishing()){
            return;
        }

        UiSoundPlayer.initialize();

        hasLoaded = true;

        backButton = findViewById(R.id.backButton);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnToTitle();
            }
        });

        islandMapFragment = (IslandMapFragment) getSupportFragmentManager().findFragmentById(R.id.islandMapFragment);
        islandMapFragment.setPackSelectedListener(this);

        coinToolbarFragment = (CoinToolbarFragment) getSupportFragmentManager().findFragmentById(R.id.coinToolbarFragment);
        // Assigning the field directly routes the toolbar's IAP taps and coin animation requests
        // to this activity.
        coinToolbarFragment.listener = this;

        refreshCoinToolbar();
        coinToolbarButton = coinToolbarFragment.coinButton;

        questButtonFragment = (QuestButtonFragment) getSupportFragmentManager()
                .findFragmentById(R.id.questButtonFragment);
        questButtonFragment.setListener(this);

        // Subscribe to this event tracker to refresh the UI.
        EventTracker.addListener((EventTracker.Listener) this);

        // The quest button appears only when there is an active quest and both the "quests" and
        // "questButtonInIsland" flags are on. In every other case it is hidden.
        if (EventTracker.hasActiveQuest() && FeatureFlags.getInstance().isEnabled("quests")
                && FeatureFlags.getInstance().isEnabled("questButtonInIsland")) {
            refreshQuestButton();
        } else {
            questButtonFragment.hide();
        }

        // Only on recreation, where the fragment manager may already hold restored dialogs that
        // need their listener again.
        if (savedInstanceState != null) {
            restoreDialogs();
        }

        // Wait for the view to be laid out before populating the islands.
        islandMapFragment.getView().post(new Runnable() {
            @Override
            public void run() {
                // Runs inside post so the fragment's view has been laid out before the islands are
                // placed.
                islandMapFragment.populateIslands();

                // During recreation, restoreDialogs has already run resumeJigsawDialog, which sets
                // jigsawDialogShowing. This second call then returns early instead of adding a
                // duplicate dialog.
                showJigsawPackDialog();

                // If the jigsaw dialog is showing, its dismissal takes care of waiting for the layout.
                if (jigsawDialogShowing) return;

                questDialogShown = true;
                islandMapFragment.waitForLayout();
            }
        });

        // Forward touches on the big tap box to the coin toolbar.
        findViewById(R.id.coinToolbarBigTapbox).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                coinToolbarFragment.getView().dispatchTouchEvent(event);
                // Returning false leaves the event unconsumed, so the tap box's own touch handling
                // still runs after the copy is sent to the toolbar.
                return false;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Register the activity with the screen manager.
        AppContext.getInstance().getScreenManager().register(this);

        // Both the app-wide flag and StateManager must report a pending transition, and the
        // player's level must have risen above lastPlayerLevel. For example, level 5 against a
        // last level of 4 clears the flag and queues an ISLAND_MAP transition.
        boolean isTransitionPending = AppContext.getInstance().transitionPending && StateManager.isTransitionPending();
        if(isTransitionPending && AppContext.getInstance().getPlayer().getLevel() > lastPlayerLevel){
            AppContext.getInstance().transitionPending = false;
            StateManager.setTransition(TransitionType.ISLAND_MAP);
        }
    }

    @Override
    protected void restoreDialogs() {
        super.restoreDialogs();

        // Order matters: resumeJigsawDialog marks a restored jigsaw dialog as showing before
        // showJigsawPackDialog checks that flag.
        resumeJigsawDialog();

        showJigsawPackDialog();

        resumeQuestDialog();
    }

    protected void resumeQuestDialog() {
        QuestDialog questDialog = (QuestDialog) super.findDialog("DIALOG_QUEST");
        // A restored dialog without a listener is attached here and counted as open, so the quest
        // button will not add a second one.
        if (questDialog != null && !questDialog.hasListener()) {
            questDialog.setListener(this);
            questDialogOpen = true;
        }
    }

    private void showJigsawPackDialog() {
        // The numeric current pack id is turned into a string key by appending "". A null result
        // means no pack matches, and no dialog is shown.
        PackInfo packInfo = PackManager.getInstance().getPackList()
                .getPack(ShareHistoryManager.getInstance().getCurrentPackId() + "");
        if (packInfo == null) return;

        int jigsawProgress = ShareHistoryManager.getInstance().getJigsawProgress();
        // The dialog is skipped once the puzzle is complete. With 9 pieces, a progress of 9
        // returns here, while a progress of 4 goes on to show it.
        if (jigsawProgress >= packInfo.jigsaw.getPieceCount()) return;
        if (jigsawDialogShowing) return;

        jigsawDialogShowing = true;

        PackJigsawDialog dialog = createJigsawDialog(packInfo);
        // Coins from the launching intent are attached to the dialog only when the amount is
        // positive.
        int rewardCoins = consumeRewardCoins();
        if (rewardCoins > 0) dialog.setRewardCoins(rewardCoins);

        showDialog(dialog, "DIALOG_PACK_JIGSAW");
    }

    private void resumeJigsawDialog() {
        PackJigsawDialog dialog = (PackJigsawDialog) super.findDialog("DIALOG_PACK_JIGSAW");
        if (dialog == null) return;
        jigsawDialogShowing = true;
        if (dialog.hasListener()) return;
        dialog.setListener(this);
    }

    private int consumeRewardCoins() {
        // Before the app is ready, the toolbar is still refreshed but no coins are reported.
        if (!AppContext.getInstance().isReady()) {
            refreshCoinToolbar();
            return 0;
        }

        Bundle extras = getIntent().getExtras();
        if (extras == null) return 0;

        String toolBarAnimTag = extras.getString("shouldAnimateCoinToolBar");
        if (toolBarAnimTag == null) return 0;
        // Bundle.getInt returns 0 for a missing key, so an absent reward and a zero reward both
        // end here.
        if (extras.getInt("shouldRewardCoins") == 0) return 0;

        // The tag from the extras goes to the toolbar, so its animation matches the coins
        // returned. For example, shouldRewardCoins 50 with a tag returns 50.
        coinToolbarFragment.setAnimationTag(toolBarAnimTag);
        int rewardCoins = extras.getInt("shouldRewardCoins");
        refreshCoinToolbar();

        return rewardCoins;
    }

    void returnToTitle() {
        Intent intent = new Intent(IslandMapActivity.this, TitleActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
        // Finishing keeps this screen out of the back stack once the title screen is open.
        finish();
    }

    private PackJigsawDialog createJigsawDialog(PackInfo packInfo) {
        PackJigsawDialog dialog = new PackJigsawDialog();
        dialog.setPackInfo(packInfo);
        dialog.setListener(this);
        return dialog;
    }

    @Override
    protected void showDialog(DialogFragment dialog, String tag) {
        // Do not try to re-add the dialog in the event that it is somehow already added.
        if(dialog.isAdded()){
            return;
        }

        // If we are in the process of closing then do not show.
        if(this.isFinishing()){
            return;
        }

        try {
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = manager.beginTransaction();
            fragmentTransaction.add(dialog, tag);
            // commitAllowingStateLoss lets the add happen even after state has been saved, though
            // such a dialog may not come back on recreation. Any IllegalStateException that is
            // still thrown is printed instead of crashing the app.
            fragmentTransaction.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onBackPressed() {
        // Handle back button press the same as when pressing the button.
        returnToTitle();
    }

    @Override
    public void onIapButtonClicked() {
        Analytics.trackButtonTap("iap_button");
        openStore("iap_button");
    }

    @Override
    public void onPackSelected(PackInfo packInfo) {

        if (jigsawDialogShowing) return;
        jigsawDialogShowing = true;

        // The pack is selected before its dialog is built, so the pack manager already reflects
        // the player's choice.
        PackManager.getInstance().selectPack(packInfo);
        PackJigsawDialog dialog = new PackJigsawDialog();
        dialog.setPackInfo(packInfo);
        dialog.setListener(this);

        showDialog(dialog, "DIALOG_PACK_JIGSAW");
    }

    @Override
    public void onPuzzleSelected(PackInfo packInfo, int puzzleNumber) {
        if(this.puzzleLaunching.get()){
            return;
        }
        this.puzzleLaunching.set(true);

        Intent intent = new Intent(IslandMapActivity.this, PuzzleActivity.class);

        // puzzleNumber is used as an index into the pack's jigsaw puzzle list. Only the puzzle's
        // identifier goes to PuzzleActivity, under "intentPuzzleIdentifier".
        PuzzleData puzzleData = (PuzzleData) packInfo.jigsaw.getPuzzles().get(puzzleNumber);
        intent.putExtra("intentPuzzleIdentifier", puzzleData.identifier);

        startActivity(intent);
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
        finish();
    }

    @Override
    public void onCoinAnimationRequested(ConstraintLayout parent, int coins, boolean useIslandMapLayout) {

        // Do not show coin animation if no coins were given.
        if (coins == 0) return;

        // Draw the coins in the island map layout when asked to.
        if (useIslandMapLayout) parent = getIslandMapLayout();

        // Index 0 holds the target x and index 1 the target y.
        int[] targetLocationAndData = getCoinTargetLocation();
        int destinationX = targetLocationAndData[0];
        int destinationY = targetLocationAndData[1];

        CoinAnimator.animate(destinationX, destinationY, this, parent, coins, DisplayUtils.getDisplayInfo(this), coinToolbarFragment.getTargetView());
    }

    @Override
    public void onJigsawDialogDismissed(boolean rewardCollected) {

        jigsawDialogShowing = false;

        // Dismissing without collecting the reward marks the jigsaw as skipped and refreshes the
        // coin toolbar.
        if (!rewardCollected) {
            jigsawSkipped = true;
            refreshCoinToolbar();
        }

        if (questDialogShown) return;
        questDialogShown = true;
        islandMapFragment.waitForLayout();
    }

    @Override
    public void onTransitionComplete() {
        super.onTransitionComplete();
        // Unlike onPuzzleSelected, this starts PuzzleActivity with no puzzle identifier extra.
        launchPuzzleActivity();
    }

    /**
     * Simple helper method to make calls to launch to Puzzle Activity.
     */
    private void launchPuzzleActivity(){
        Intent intent = new Intent(this, PuzzleActivity.class);
        startActivity(intent);
        finish();
        this.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }

    /**
     * Updates the quest button with the active quest.
     */
    void refreshQuestButton(){
        // With no active quest this does nothing, so the button keeps whatever it showed last.
        if (!EventTracker.hasActiveQuest()) return;
        questButtonFragment.setQuest(EventTracker.getActiveQuest());
    }

    @Override
    public void onQuestButtonClicked() {

        if(questDialogOpen) return;

        // Show the appropriate quest dialog.
        questDialogOpen = true;

        QuestDialog dialog = new QuestDialog();
        dialog.setListener(this);

        showDialog(dialog, "DIALOG_QUEST");
    }

    @Override
    public void onTutorialRequested() {
        AppContext.getInstance().getTutorialManager().start(this);
    }

    @Override
    public void onPushNotificationRequested() {
        // The push prompt is shown only while push notifications are turned off.
        if (!AppContext.getInstance().getPushNotificationManager().isEnabled()) {
            PushNotificationDialog dialog = new PushNotificationDialog();
            dialog.setListener(this);
            showDialog((DialogFragment) dialog, "DIALOG_PUSH_NOTIFICATION");
        }
    }

    @Override
    public void onQuestRewardClaimed(int coinsEarned) {
        // Clearing the flag lets the quest button open a new dialog.
        questDialogOpen = false;

        refreshQuestButton();

        // Pending rewards are reset and then saved, so the reset persists.
        ShareHistoryManager.getInstance().resetPendingRewards();
        ShareHistoryManager.getInstance().save();

        // Negative amounts skip the animation. Otherwise the coins fly from the island map layout
        // to the toolbar's target view.
        if (coinsEarned >= 0) {
            int[] targetLocationAndData = getCoinTargetLocation();
            int destinationX = targetLocationAndData[0];
            int destinationY = targetLocationAndData[1];
            CoinAnimator.animate(
                    destinationX,
                    destinationY,
                    this,
                    getIslandMapLayout(),
                    coinsEarned,
                    DisplayUtils.getDisplayInfo(this),
                    coinToolbarFragment.getTargetView()
            );
        }
    }

    @Override
    public void onQuestCompleted(QuestData completedQuest) {
        // The quest is completed for the current player's id, with false as the second argument,
        // and then the button shows the new active quest.
        AppContext.getInstance().getQuestManager().completeQuest(
                completedQuest,
                false,
                AppContext.getInstance().getPlayer().playerId
        );
        refreshQuestButton();
    }

    @Override
    public void onQuestStateChanged(boolean isDirty) {
        // Every quest state change refreshes the button, whatever isDirty holds.
        refreshQuestButton();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_island_map;
    }

    @Override
    protected boolean isBackgroundAnimated() {
        return false;
    }

    @Override
    public boolean isTitleBarVisible() {
        return false;
    }
}
