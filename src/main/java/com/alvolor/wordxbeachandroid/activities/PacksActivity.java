/*
 * Lists the packs from the island map data and scrolls to the current one. Picking a pack stores
 * it in PackManager and opens LevelActivity; back goes to TitleActivity. Setup mirrors
 * LevelActivity: the same layout, coin toolbar, quest button, quest dialog guard and one-time coin
 * reward animation on focus change. This screen adds two things. A large tap area forwards touches
 * to the toolbar. ProgressManager is marked once the reward animation has played.
 */
package com.alvolor.wordxbeachandroid.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.alvolor.wordxbeachandroid.AppContext;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.adapters.PackAdapter;
import com.alvolor.wordxbeachandroid.adapters.PackSelection;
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
import com.alvolor.wordxbeachandroid.models.ads.DataEvent;
import com.alvolor.wordxbeachandroid.models.islands.IslandMapData;
import com.alvolor.wordxbeachandroid.models.packs.PackInfo;
import com.alvolor.wordxbeachandroid.models.packs.PackManager;
import com.alvolor.wordxbeachandroid.models.rewards.Reward;
import com.alvolor.wordxbeachandroid.managers.ShareHistoryManager;
import com.alvolor.wordxbeachandroid.managers.RewardAnimator;
import com.alvolor.wordxbeachandroid.managers.FeatureFlags;
import com.alvolor.wordxbeachandroid.managers.PromoManager;
import com.alvolor.wordxbeachandroid.managers.ProgressManager;
import com.alvolor.wordxbeachandroid.systems.events.EventTracker;
import com.alvolor.wordxbeachandroid.systems.sound.UiSoundPlayer;

public class PacksActivity extends BaseActivity implements PackSelection.Listener, QuestDialog.Listener,
        CoinToolbarFragment.Listener, QuestButtonFragment.Listener, PromoManager.Listener, EventTracker.Listener {
    ListView listView;
    Button backButton;
    Button coinButton;
    protected KATextView levelsTextView;

    private QuestButtonFragment questButtonFragment;

    /**
     * Set while a quest dialog is open or reattached, and cleared on dismissal, so showQuestDialog
     * never stacks a second one.
     */
    private boolean questDialogShown = false;
    private PackAdapter packAdapter;

    /**
     * Keeps the focus-driven coin reward to one run per activity instance.
     */
    protected boolean rewardHandled = false;

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        UiSoundPlayer.play();
        final IslandMapData mapData = AppContext.getInstance().getIslandManager().getMapData();

        listView = (ListView) findViewById(R.id.listView);
        packAdapter = new PackAdapter(this, mapData, this);

        listView.setAdapter(packAdapter);
        // Delayed by 100 ms so the list has items to scroll through; the target index comes from
        // the current pack's position in the map data.
        listView.postDelayed(new Runnable() {
            @Override public void run() {
                int index = mapData.indexOf(PackManager.getInstance().getCurrentPack());
                listView.smoothScrollToPosition(index);
            }
        }, 100);

        backButton = (Button) findViewById(R.id.backButton);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToTitle();
            }
        });

        packsLayout = (ConstraintLayout) findViewById(R.id.packsLayout);

        coinToolbarFragment = (CoinToolbarFragment) getSupportFragmentManager().findFragmentById(R.id.coinToolbarFragment);
        coinToolbarFragment.listener = this;
        coinButton = coinToolbarFragment.coinButton;

        View coinToolbarView = findViewById(R.id.coinToolbarBigTapbox);
        // Returning false leaves the event unconsumed by the tap area after it is copied to the
        // toolbar fragment's root view. This relies on that view existing.
        coinToolbarView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                coinToolbarFragment.getView().dispatchTouchEvent(event);
                return false;
            }
        });

        // The toolbar is refreshed immediately here, before any focus-driven reward can run.
        refreshCoinToolbar();
        animateEntrance();

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // This must run before the scale calls below. Example: 1080 px wide at density 3.0 passes
        // 360.
        DisplayScaler.computeScale((int) (metrics.widthPixels / metrics.density), 360);
        listView.setPadding(0, DisplayScaler.scale(40), 0, 0);

        levelsTextView = (KATextView) findViewById(R.id.levelsTextView);
        // The layout is shared with LevelActivity, so the title views keep their levels ids but
        // show the packs string.
        levelsTextView.setText(R.string.packs);
        KATextView levelsTextViewShadow = (KATextView)findViewById(R.id.levelsTextViewShadow);
        levelsTextViewShadow.setText(R.string.packs);

        // The title and its second copy get the same font and pixel size.
        levelsTextView.setTypeface(FontLoader.load(getApplicationContext(), "fonts/BRLNSDB.TTF"));
        levelsTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayScaler.scale(30));

        levelsTextViewShadow.setTypeface(FontLoader.load(getApplicationContext(), "fonts/BRLNSDB.TTF"));
        levelsTextViewShadow.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayScaler.scale(30));

        setupToolbar();

        questButtonFragment = (QuestButtonFragment)getSupportFragmentManager().findFragmentById(R.id.questButtonFragment);
        questButtonFragment.setListener(this);
        EventTracker.register((EventTracker.Listener) this);
        // All three checks must pass before a quest id is set; otherwise the fragment only
        // refreshes itself.
        if (EventTracker.isQuestEnabled() && FeatureFlags.getInstance().isEnabled("quests") && FeatureFlags.getInstance().isEnabled("questButtonInIsland")) {
            refreshQuestButton();
        }
        else {
            questButtonFragment.refresh();
        }
    }

    private void refreshAdapter() {
        // Only notifies the list; the adapter keeps the map data it was built with.
        packAdapter.notifyDataSetChanged();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (rewardHandled) {
            return;
        }

        // rewardHandled stays false on this path, so a later focus change can still play the
        // reward.
        if (!AppContext.getInstance().isReady()) {
            refreshCoinToolbar();
            return;
        }

        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            return;
        }

        String shouldAnimate = extras.getString("shouldAnimateCoinToolBar");
        if(shouldAnimate == null) {
            return;
        }

        coinToolbarFragment.animate(shouldAnimate);

        // Example: "shouldRewardCoins" = 30 plays a 30-coin flight. An absent or 0 value returns
        // here, after only the toolbar animation, without setting rewardHandled.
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

        rewardHandled = true;
        // Marks progress as shown only after a coin reward has actually started.
        ProgressManager.markShown();

        refreshCoinToolbar();
    }

    private void animateEntrance() {
        final View layout = findViewById(R.id.packsLayout);

        layout.post(new Runnable() {
            // Posted so the highlight is applied after onCreate, once the views are attached.
            @Override
            public void run() {
                TutorialHighlighter highlighter = new TutorialHighlighter(layout);
                highlighter.add(backButton, 23);
                highlighter.add(coinToolbarFragment.getView(), 23);
                highlighter.apply();
            }
        });
    }

    @Override public void onDataUpdated(DataEvent event) {
        super.onDataUpdated(event);

        // The adapter backs the ListView, so its refresh is posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override public void run() {
                packAdapter.refresh();
            }
        });
    }

    @Override public void onDataReloaded(DataEvent event) {
        super.onDataReloaded(event);

        runOnUiThread(new Runnable() {
            @Override public void run() {
               packAdapter.refresh();
            }
        });
    }

    @Override protected void onDestroy() {
        super.onDestroy();

        // Called after super.onDestroy; the adapter must not be used afterwards.
        packAdapter.release();
    }

    void goToTitle() {
        // Starts the title screen and finishes this one, with a slide-right transition.
        startActivity(new Intent(this, TitleActivity.class));
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
        finish();
    }

    /** The user touched the iap button.
     * In this case, we want to log that event. */
    @Override public void onIapButtonClicked() {
        ClickTracker.trackPacksScreenClick("iap_button");
        logButtonTap("iap_button");
    }

    /** Load the level activity for the given pack. */
    @Override public void onPackSelected(PackInfo pack) {
        // LevelActivity's onCreate reads the pack from PackManager, not from the "pack" extra, so
        // this must be set before the activity starts.
        PackManager.getInstance().setCurrentPack(pack);

        Intent intent = new Intent(this, LevelActivity.class);
        intent.putExtra("pack", pack.id);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
        finish();
    }

    @Override public void logBannerImpression() {
        super.logBannerImpression();

        ClickTracker.trackPacksScreenClick("banner_image");
    }

    @Override
    public void onBackPressed() {
        goToTitle();
    }

    @Override public ConstraintLayout getPacksLayout() {
        // The layout is looked up lazily for callers that run before onCreate assigns it.
        if(packsLayout == null) {
            packsLayout = (ConstraintLayout) findViewById(R.id.packsLayout);
        }
        return packsLayout;
    }

    @Override public void onContentRefresh() {
        super.onContentRefresh();

        refreshAdapter();
    }

    @Override protected void reattachDialogs() {
        super.reattachDialogs();

        showQuestDialogIfNeeded();
    }

    protected void showQuestDialogIfNeeded() {
        // Rebinds a restored quest dialog to this activity and marks it shown, so no duplicate
        // opens.
        QuestDialog dialog = (QuestDialog)findDialog("DIALOG_QUEST");
        if (dialog != null) {
            dialog.setListener(this);
            questDialogShown = true;
        }
    }

    /** Refresh the state of the quest button. */
    void refreshQuestButton() {
        // Only quest enablement is rechecked; the feature flags from onCreate are not.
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

    @Override public void registerForUpdates() {
        AppContext.getInstance().getAdsManager().register(this);
    }

    @Override public void showPushNotificationDialog() {
        // The push dialog is offered only while push notifications are disabled.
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

        // A reward of 0 still animates; negative values skip the coin flight.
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
        // Grants the reward to the current player, then updates the quest button.
        AppContext.getInstance().getRewardManager().grant(reward, false, AppContext.getInstance().getPlayerState().id);
        refreshQuestButton();
    }

    @Override
    public void onCoinStateChanged(boolean shouldBeEnabled) {
        refreshQuestButton();
    }

    @Override
    protected String getScreenName() {
        return "packsScreen";
    }

    @Override
    protected int getLayoutId() {
        // The same layout as LevelActivity; only the title text and adapter differ.
        return R.layout.activity_packs_layout;
    }
}
