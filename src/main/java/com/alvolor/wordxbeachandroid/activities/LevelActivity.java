/*
 * Shows the levels of the pack currently held by PackManager in a list, opens PuzzleActivity for
 * the chosen level, and goes back to PacksActivity on the back button or the system back key.
 * onCreate stores the pack id, builds the LevelAdapter, connects the coin toolbar and quest button
 * fragments, and may create a LevelTutorial. The first focus change after the app context is ready
 * plays a one-time coin reward animation, driven by intent extras. Data events and content
 * refreshes rebuild the list. questDialogShown stays set while a quest dialog is open or
 * reattached, so a second one is not stacked on top.
 */
package com.alvolor.wordxbeachandroid.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.solrino.ads.AdEvent;
import com.alvolor.sharedlibs.ErrorLogger;
import com.alvolor.wordxbeachandroid.AppContext;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.adapters.LevelAdapter;
import com.alvolor.wordxbeachandroid.adapters.LevelSelection;
import com.alvolor.wordxbeachandroid.dialogs.PushNotificationDialog;
import com.alvolor.wordxbeachandroid.dialogs.QuestDialog;
import com.alvolor.wordxbeachandroid.customviews.KATextView;
import com.alvolor.wordxbeachandroid.utils.ClickTracker;
import com.alvolor.wordxbeachandroid.utils.DisplayScaler;
import com.alvolor.wordxbeachandroid.utils.FontLoader;
import com.alvolor.wordxbeachandroid.utils.TutorialHighlighter;
import com.alvolor.wordxbeachandroid.utils.ViewLocator;
import com.alvolor.wordxbeachandroid.fragments.CoinToolbarFragment;
import com.alvolor.wordxbeachandroid.fragments.QuestButtonFragment;
import com.alvolor.wordxbeachandroid.models.ads.AdTrigger;
import com.alvolor.wordxbeachandroid.models.ads.DataEvent;
import com.alvolor.wordxbeachandroid.models.packs.PackInfo;
import com.alvolor.wordxbeachandroid.models.packs.PackManager;
import com.alvolor.wordxbeachandroid.models.puzzles.Puzzle;
import com.alvolor.wordxbeachandroid.models.rewards.Reward;
import com.alvolor.wordxbeachandroid.managers.ShareHistoryManager;
import com.alvolor.wordxbeachandroid.managers.RewardAnimator;
import com.alvolor.wordxbeachandroid.managers.PromoManager;
import com.alvolor.wordxbeachandroid.managers.GameDataManager;
import com.alvolor.wordxbeachandroid.managers.FeatureFlags;
import com.alvolor.wordxbeachandroid.managers.tutorials.LevelTutorial;
import com.alvolor.wordxbeachandroid.systems.events.EventTracker;
import com.alvolor.wordxbeachandroid.systems.sound.UiSoundPlayer;

import java.util.concurrent.atomic.AtomicBoolean;

/** The LevelActivity is used to show the levels within the currently active pack.
 * Players select which level they would like to play. */
public class LevelActivity extends BaseActivity implements LevelSelection.Listener, QuestDialog.Listener,
        CoinToolbarFragment.Listener, QuestButtonFragment.Listener, PromoManager.Listener, EventTracker.Listener {

    /** The ListView to contain the LevelAdapter. */
    ListView listView;
    /** The back button. */
    Button backButton;
    /** The coin button. */
    Button coinButton;
    /** The levels text view */
    protected KATextView levelsTextView;

    /** The Level Tutorial to be shown. */
    LevelTutorial levelTutorial;

    /**
     * Looked up in onCreate; refreshQuestButton uses it, so quest refreshes depend on onCreate
     * having run first.
     */
    private QuestButtonFragment questButtonFragment;
    /** Our private level adapter. */
    private LevelAdapter levelAdapter;
    /** The current pack identifier held in memory. */
    private String packId;
    /** A boolean to indicate whether the quest dialog was shown or not. */
    private boolean questDialogShown = false;
    /** Whether the coin reward has already been handled. */
    protected boolean rewardHandled = false;

    /**
     * Once true it stays true, so only the first level tap launches a puzzle; the activity
     * finishes right after that launch.
     */
    private final AtomicBoolean puzzleLaunched = new AtomicBoolean(false);

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UiSoundPlayer.play();
        // The pack is read once here, and only its id is kept, so that refreshAdapter can fetch a
        // fresh PackInfo from GameDataManager later.
        PackInfo currentPack = PackManager.getInstance().getCurrentPack();
        packId = currentPack.id;
        listView = (ListView) findViewById(R.id.listView);
        levelAdapter = new LevelAdapter(this, currentPack, this);
        listView.setAdapter(levelAdapter);
        packsLayout = (ConstraintLayout) findViewById(R.id.packsLayout);

        backButton = (Button) findViewById(R.id.backButton);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });

        // coinToolbarFragment and packsLayout are inherited from BaseActivity; the layout must
        // contain this fragment, because findFragmentById returns null when it is missing.
        coinToolbarFragment = (CoinToolbarFragment)getSupportFragmentManager().findFragmentById(R.id.coinToolbarFragment);
        coinToolbarFragment.listener = this;
        coinButton = coinToolbarFragment.coinButton;

        // animateEntrance only posts work, so the views it highlights are assigned before that
        // work runs.
        animateEntrance();

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Passes the screen width in dp (for example, 1080 px at density 3.0 gives 360) together
        // with 360. This must run before the scale calls below.
        DisplayScaler.computeScale((int) (metrics.widthPixels / metrics.density), 360);
        listView.setPadding(0, DisplayScaler.scale(40), 0, 0);

        levelsTextView = (KATextView)findViewById(R.id.levelsTextView);
        levelsTextView.setText(R.string.levels);
        // The second text view gets the same text, font and size as the first.
        KATextView levelsTextViewShadow = (KATextView)findViewById(R.id.levelsTextViewShadow);
        levelsTextViewShadow.setText(R.string.levels);

        levelsTextView.setTypeface(FontLoader.load(getApplicationContext(), "fonts/BRLNSDB.TTF"));
        // The size unit is raw pixels, so the scaled value is applied as it is, with no further
        // density conversion.
        levelsTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayScaler.scale(30));

        levelsTextViewShadow.setTypeface(FontLoader.load(getApplicationContext(), "fonts/BRLNSDB.TTF"));
        levelsTextViewShadow.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayScaler.scale(30));

        // The tutorial is only considered while ShareHistoryManager reports nothing pending.
        if (!ShareHistoryManager.getInstance().isPending()) {
            showLevelTutorial(currentPack, levelAdapter);
        }

        setupToolbar();

        questButtonFragment = (QuestButtonFragment)getSupportFragmentManager().findFragmentById(R.id.questButtonFragment);
        questButtonFragment.setListener(this);
        EventTracker.register((EventTracker.Listener) this);
        // The quest button gets a quest id only when all three checks pass; otherwise the fragment
        // just refreshes itself.
        if (EventTracker.isQuestEnabled() && FeatureFlags.getInstance().isEnabled("quests") && FeatureFlags.getInstance().isEnabled("questButtonInIsland")) {
            refreshQuestButton();
        }
        else {
            questButtonFragment.refresh();
        }
    }

    /**
     * Fetches the pack again by packId instead of reusing the PackInfo from onCreate, so that
     * reloaded content reaches the list. onContentRefresh calls this.
     */
    private void refreshAdapter() {
        PackInfo currentPack = GameDataManager.getInstance().getPacks().getPack(packId);
        levelAdapter.setPack(currentPack);
        levelAdapter.notifyDataSetChanged();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Focus changes happen repeatedly; this flag keeps the coin reward animation to one run
        // per activity instance.
        if (rewardHandled) {
            return;
        }

        // rewardHandled stays false on this path, so a later focus change, once the context is
        // ready, can still play the reward.
        if (!AppContext.getInstance().isReady()) {
            refreshCoinToolbar();
            return;
        }

        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            return;
        }

        // Example: with "shouldAnimateCoinToolBar" set and "shouldRewardCoins" = 50, the toolbar
        // animates and then 50 coins fly to it. If the int is 0 or absent, getInt returns 0, the
        // method returns early, and rewardHandled stays false.
        String shouldAnimate = extras.getString("shouldAnimateCoinToolBar");
        if(shouldAnimate == null) {
            return;
        }

        coinToolbarFragment.animate(shouldAnimate);

        if(extras.getInt("shouldRewardCoins") == 0) {
            return;
        }

        int coinReward = extras.getInt("shouldRewardCoins");
        int [] packButtonPosition = getRewardCoinPosition();

        RewardAnimator.animate(
                packButtonPosition[0],
                packButtonPosition[1],
                this,
                getPacksLayout(),
                coinReward,
                ViewLocator.locate(this),
                coinToolbarFragment.getCoinTarget());

        // Set only once the coin animation has started, and only on the path where an animation
        // started.
        rewardHandled = true;
        refreshCoinToolbar();
    }

    /** Shows Level Tutorial for the given pack, if it has not been shown yet.
     *
     * @param pack A NEW pack to have its first level tutorial considered for display.
     * @param listener The list that will receive the tutorial clicks once it is shown.
     */
    private void showLevelTutorial(PackInfo pack, LevelAdapter listener) {
        // There are three outcomes. A qualifying pack only sets and saves the ShareHistoryManager
        // flag and creates no tutorial. A qualifying id plus a qualifying first level creates the
        // tutorial. Anything else passes silently or logs an error. parseInt throws
        // NumberFormatException when pack.id is not numeric.
        if(LevelTutorial.shouldShowForPack(pack)) {
            ShareHistoryManager.getInstance().setFlag(true);
            ShareHistoryManager.getInstance().save();
        } else if(!LevelTutorial.shouldShowForId(Integer.parseInt(pack.id))) {
            // Nothing For Now
        } else if(LevelTutorial.shouldShowForLevel(pack.levels.getLevel(1))) {
            // A non-null levelTutorial makes canLeaveLevels return false and makes onLevelSelected
            // save the share flag.
            levelTutorial = new LevelTutorial(this, (ViewGroup) findViewById(R.id.packsLayout), listener);
        } else {
            ErrorLogger.logError("Level Activity Error", "Error in Level Complete Tutorial, Level to be shown is not Unlocked");
        }
    }

    private void animateEntrance() {
        final View layout = findViewById(R.id.packsLayout);
        // Posted so that highlighting runs after onCreate returns and the views are attached.
        layout.post(new Runnable() {
            @Override
            public void run() {
                TutorialHighlighter highlighter = new TutorialHighlighter(layout);
                highlighter.add(backButton, 23);
                highlighter.add(coinToolbarFragment.getView(), 23);
                highlighter.apply();
            }
        });
    }

    /** The user touched the iap button.
     * In this case, we want to log that event. */
    @Override public void onIapButtonClicked() {
        ClickTracker.trackLevelScreenClick("iap_button");
        logButtonTap("iap_button");
    }

    /** Resumes the activity, optionally showing an interstitial. */
    @Override protected void onResume() {
        super.onResume();

        // Registers on every resume; when the matching unregister happens depends on the lifecycle
        // object.
        AppContext.getInstance().getLifecycle().register(this);

        if(AppContext.getInstance().resumePending) {
            // Only show the interstitial above the minimum level
            boolean showAd = PromoManager.canShow() && AppContext.getInstance().getPlayerState().getLevel() > minInterstitialLevel;
            if(showAd) {
                // resumePending is cleared only when an ad is actually shown, so a blocked ad can
                // still show on a later resume.
                AppContext.getInstance().resumePending = false;
                PromoManager.show(AdTrigger.RESUME);
            }
        }
    }

    /** We should release the level adapter. */
    @Override protected void onDestroy() {
        super.onDestroy();
        // Called after super.onDestroy; the adapter must not be used after this.
        levelAdapter.release();
    }

    /** Our method to handle the task of going back to the PacksActivity. */
    void goBack() {
        // Opens a new PacksActivity and finishes this one, rather than returning to an earlier
        // screen on the back stack.
        startActivity(new Intent(this, PacksActivity.class));
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
        finish();
    }

    /** Load the puzzle activity for the given puzzle. */
    @Override public void onLevelSelected(PackInfo pack, int level) {
        if (puzzleLaunched.get()) {
            return;
        }

        // Setting the flag before starting the intent makes a second tap, arriving before finish
        // takes effect, return at the check above.
        puzzleLaunched.set(true);

        if(levelTutorial != null) {
            // Only when a tutorial was created in onCreate is the share flag saved, marking that
            // tutorial's level as chosen.
            ShareHistoryManager.getInstance().setFlag(true);
            ShareHistoryManager.getInstance().save();
        }

        Intent intent = new Intent(this, PuzzleActivity.class);
        // level is used as an index into the pack's puzzle list; only that puzzle's id is passed
        // on. An index outside the list throws.
        intent.putExtra("intentPuzzleIdentifier", ((Puzzle) pack.levels.getPuzzles().get(level)).id);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
        finish();
    }

    /** When in the Tutorial state we should'nt allow the player to leave on the back button. */
    @Override protected boolean canLeaveLevels() {
        // Use the tutorial to determine whether we should be on this screen.
        return levelTutorial == null;
    }

    @Override public void logBannerImpression() {
        super.logBannerImpression();

        ClickTracker.trackLevelScreenClick("banner_image");
    }

    @Override public void onDataUpdated(DataEvent event) {
        super.onDataUpdated(event);

        // The adapter feeds the ListView, so its refresh is posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override public void run() {
                levelAdapter.refresh();
            }
        });
    }

    @Override public void onDataReloaded(DataEvent event) {
        super.onDataReloaded(event);

        runOnUiThread(new Runnable() {
            @Override public void run() {
                levelAdapter.refresh();
            }
        });
    }

    /** Goes back to the PacksActivity when the Android back button is pressed. */
    @Override
    public void onBackPressed() {
        goBack();
    }

    @Override public ConstraintLayout getPacksLayout() {
        // The layout is looked up lazily, so callers that run before onCreate assigns packsLayout
        // still get the view.
        if(packsLayout == null) {
            packsLayout = (ConstraintLayout)findViewById(R.id.packsLayout);
        }
        return packsLayout;
    }

    @Override public void onContentRefresh() {
        super.onContentRefresh();

        refreshAdapter();
    }

    @Override
    protected void reattachDialogs() {
        super.reattachDialogs();

        showQuestDialogIfNeeded();
    }

    protected void showQuestDialogIfNeeded() {
        // After the activity is recreated, a quest dialog restored under this tag gets this
        // activity as its listener again. The flag is set so that showQuestDialog does not open a
        // second dialog.
        QuestDialog dialog = (QuestDialog)findDialog("DIALOG_QUEST");
        if (dialog != null) {
            dialog.setListener(this);
            questDialogShown = true;
        }
    }

    /** Refresh the state of the quest button. */
    void refreshQuestButton() {
        // Only the quest-enabled state is rechecked here; the feature flags tested in onCreate are
        // not.
        if (EventTracker.isQuestEnabled()) {
            questButtonFragment.setQuest(EventTracker.getQuestId());
        }
    }

    /** Implementation of the quest dialog listener interface. */
    @Override public void showQuestDialog() {
        if (questDialogShown) {
            return;
        }

        questDialogShown = true;
        QuestDialog dialog = new QuestDialog();
        dialog.setListener(this);
        showDialog(dialog, "DIALOG_QUEST");
    }

    @Override public void onAdEvent(AdEvent event, AdTrigger adTrigger) {
    }

    @Override public void onPurchaseEvent(AdTrigger trigger) {
    }

    @Override public void registerForUpdates() {
        AppContext.getInstance().getAdsManager().register(this);
    }

    @Override public void showPushNotificationDialog() {
        // The dialog is offered only while push notifications are off in settings.
        if (!AppContext.getInstance().getSettings().isPushEnabled()) {
            PushNotificationDialog dialog = new PushNotificationDialog();
            dialog.setListener(this);
            showDialog((DialogFragment) dialog, "DIALOG_PUSH_NOTIFICATION");
        }
    }

    /** The quest dialog was dismissed. */
    @Override public void onQuestDialogDismissed(int reward) {
        questDialogShown = false;

        refreshQuestButton();
        // Dismissing the quest dialog resets and persists the share history state.
        ShareHistoryManager.getInstance().reset();
        ShareHistoryManager.getInstance().save();

        // Zero still animates; only negative values, such as -1, skip the coin flight.
        if (reward >= 0) {
            int [] buttonPosition = getRewardCoinPosition();

            RewardAnimator.animate(
                    buttonPosition[0],
                    buttonPosition[1],
                    this,
                    getPacksLayout(),
                    reward,
                    ViewLocator.locate(this),
                    coinToolbarFragment.getCoinTarget());
        }
    }

    @Override public void onRewardCollected(Reward reward) {
        // Grants the reward for the current player's id, then updates the quest button to match.
        AppContext.getInstance().getRewardManager().grant(reward, false, AppContext.getInstance().getPlayerState().id);
        refreshQuestButton();
    }

    @Override
    public void onCoinStateChanged(boolean shouldBeEnabled) {
        refreshQuestButton();
    }

    @Override
    protected String getScreenName() {
        return "levelScreen";
    }

    @Override
    protected int getLayoutId() {
        // Uses the same layout as PacksActivity, which is why the view ids are named after packs.
        return R.layout.activity_packs_layout;
    }
}
