/*
 * Provides the abstract base screen for the game's activities. It wires up the shared coin
 * toolbar, the banner ad holder, the menu button and a gray dim overlay. App-wide events, ad
 * callbacks and dialog listeners all feed one popup queue taken from GameHandler. onCreate sends
 * the user to SplashActivity when GameHandler is not loaded; otherwise it registers the event
 * listeners, takes the shared PopupQueuer, inflates the subclass layout and sets up ads once
 * KaAdsManagerInstance reports that ads are ready. onResume re-attaches ads, checks pending
 * notification rewards and pending coins, then starts queued popups, and onDestroy removes the
 * same listeners. Coin rewards are stored as pending in UserManager, consumed, animated toward the
 * toolbar by CoinAnimationManager, and finally shown through onUserCoinsUpdated.
 */
package com.alvolor.wordxbeachandroid.activities;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.AdInspectorError;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnAdInspectorClosedListener;
import com.alvolor.androidsharedlibs.solrino.core.KooAdType;
import com.alvolor.androidsharedlibs.solrino.core.SolriNoProvider;
import com.alvolor.androidsharedlibs.solrino.kaadmanager.KaAdsManager;
import com.alvolor.helpchatter.Helpchatter;
import com.alvolor.kaadmob.admobmediation.KaAdMobManager;
import com.alvolor.sharedlibs.KaErrorLogHelper;
import com.alvolor.sharedlibs.cloudtest.LoadingSyncHelper;
import com.alvolor.sharedlibs.cloudtest.google.GoogleManagerV2;
import com.alvolor.sharedlibs.core.EagerServerTimeHandler;
import com.alvolor.sharedlibs.core.UserDefaults;
import com.alvolor.sharedlibs.event.EagerEventDispatcher;
import com.alvolor.sharedlibs.event.EventListener;
import com.alvolor.sharedlibs.kaAppUpdate.KaAppUpdates;
import com.alvolor.sharedlibs.sound.SoundPlayer;
import com.alvolor.sharedlibs.utils.Log;
import com.alvolor.sharedlibs.utils.PlayStoreUtil;
import com.alvolor.sharedlibs.utils.StringUtil;
import com.alvolor.sharedlibs.utils.TimerTask;
import com.alvolor.sharedlibs.utils.networkutil.EventNetworkStateChanged;
import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.ads.AdBehaviorManager;
import com.alvolor.wordxbeachandroid.ads.KaAdsManagerInstance;
import com.alvolor.wordxbeachandroid.ads.banner.BannerAdManager;
import com.alvolor.wordxbeachandroid.ads.banner.BannerHeightHelper;
import com.alvolor.wordxbeachandroid.ads.banner.models.BannerAd;
import com.alvolor.wordxbeachandroid.ads.events.AdsInitializationCompletedEvent;
import com.alvolor.wordxbeachandroid.ads.interstitial.InterstitialManager;
import com.alvolor.wordxbeachandroid.ads.interstitial.models.InterstitialAd;
import com.alvolor.wordxbeachandroid.ads.offerwall.OfferwallManager;
import com.alvolor.wordxbeachandroid.ads.offerwall.models.OfferwallAd;
import com.alvolor.wordxbeachandroid.ads.rewardedvideo.VideoAdManager;
import com.alvolor.wordxbeachandroid.ads.rewardedvideo.models.VideoAd;
import com.alvolor.wordxbeachandroid.analytics.AnalyticsManager;
import com.alvolor.wordxbeachandroid.consent.ui.PrivacyCenterDialog;
import com.alvolor.wordxbeachandroid.core.Application;
import com.alvolor.wordxbeachandroid.dialogs.AboutUsDialog;
import com.alvolor.wordxbeachandroid.dialogs.AccountDialog;
import com.alvolor.wordxbeachandroid.dialogs.BeachPassDialog;
import com.alvolor.wordxbeachandroid.dialogs.BeachPassPurchaseSuccessDialog;
import com.alvolor.wordxbeachandroid.dialogs.Celebration2MDownloadsDialog;
import com.alvolor.wordxbeachandroid.dialogs.DailyBonusDialog;
import com.alvolor.wordxbeachandroid.dialogs.DialogRestoreDataSelection;
import com.alvolor.wordxbeachandroid.dialogs.GooglePlayExclusiveDialog;
import com.alvolor.wordxbeachandroid.dialogs.IAPStoreDialog;
import com.alvolor.wordxbeachandroid.dialogs.IAPStoreListener;
import com.alvolor.wordxbeachandroid.dialogs.NewUpdateDialog;
import com.alvolor.wordxbeachandroid.dialogs.PauseMenuDialog;
import com.alvolor.wordxbeachandroid.dialogs.PiggyBankBreakAnimationDialog;
import com.alvolor.wordxbeachandroid.dialogs.PostStoreDialog;
import com.alvolor.wordxbeachandroid.dialogs.PushNotificationDialog;
import com.alvolor.wordxbeachandroid.dialogs.TimeLimitedIAPPopup;
import com.alvolor.wordxbeachandroid.dialogs.WordBeachDialogFragment;
import com.alvolor.wordxbeachandroid.dialogs.WordBeachPopup;
import com.alvolor.wordxbeachandroid.factory.NoReflectionLayoutInflaterFactory;
import com.alvolor.wordxbeachandroid.fragments.BannerAdsHolderFragment;
import com.alvolor.wordxbeachandroid.fragments.CoinToolbarFragment;
import com.alvolor.wordxbeachandroid.helpers.AdvertisingIdHelper;
import com.alvolor.sharedlibs.android.lib.appinfo.AppInfo;
import com.alvolor.wordxbeachandroid.helpers.ChromebookHelper;
import com.alvolor.wordxbeachandroid.helpers.DeviceSegmentationHelper;
import com.alvolor.wordxbeachandroid.helpers.HelpchatterHelper;
import com.alvolor.wordxbeachandroid.helpers.KABoolean;
import com.alvolor.wordxbeachandroid.helpers.KATouchDelegate;
import com.alvolor.wordxbeachandroid.helpers.NotificationPermissionHelper;
import com.alvolor.wordxbeachandroid.helpers.NotificationSettingsHelper;
import com.alvolor.wordxbeachandroid.helpers.ScreenCenterGetter;
import com.alvolor.wordxbeachandroid.helpers.StringResourceHelper;
import com.alvolor.wordxbeachandroid.helpers.TouchDelegateComposite;
import com.alvolor.wordxbeachandroid.helpers.UIScaler;
import com.alvolor.wordxbeachandroid.helpers.UserCoinsDisplayChecker;
import com.alvolor.wordxbeachandroid.helpers.WindowAttributeHelper;
import com.alvolor.wordxbeachandroid.interfaces.NotificationUpdateListener;
import com.alvolor.wordxbeachandroid.managers.BeachPassManager;
import com.alvolor.wordxbeachandroid.managers.CelebrationPopupManager;
import com.alvolor.wordxbeachandroid.managers.CheatManager;
import com.alvolor.wordxbeachandroid.managers.CoinAnimationManager;
import com.alvolor.wordxbeachandroid.managers.DailyPuzzleManager;
import com.alvolor.wordxbeachandroid.managers.FeatureManager;
import com.alvolor.wordxbeachandroid.managers.MetadataManager;
import com.alvolor.wordxbeachandroid.managers.MetricsConstants;
import com.alvolor.wordxbeachandroid.managers.NotificationRewardManager;
import com.alvolor.wordxbeachandroid.managers.PendingCoinsRewardManager;
import com.alvolor.wordxbeachandroid.managers.PopupQueuer;
import com.alvolor.wordxbeachandroid.managers.PostStoreManager;
import com.alvolor.wordxbeachandroid.managers.PulseAnimationManager;
import com.alvolor.wordxbeachandroid.managers.RedeemCreditsManager;
import com.alvolor.wordxbeachandroid.managers.StoreManager;
import com.alvolor.wordxbeachandroid.managers.TimeLimitedIAPPopupManager;
import com.alvolor.wordxbeachandroid.managers.UserManager;
import com.alvolor.wordxbeachandroid.managers.localnotification.LocalNotificationHandler;
import com.alvolor.wordxbeachandroid.managers.remotedata.WordBeachRemoteDataManager;
import com.alvolor.wordxbeachandroid.managers.timelimitediap.TimeLimitedNotificationReward;
import com.alvolor.wordxbeachandroid.models.NotificationReward;
import com.alvolor.wordxbeachandroid.models.events.AppEnteredForegroundEvent;
import com.alvolor.wordxbeachandroid.models.events.CloudDataLoaded;
import com.alvolor.wordxbeachandroid.models.events.CloudDataResetEvent;
import com.alvolor.wordxbeachandroid.models.events.DimBackgroundEvent;
import com.alvolor.wordxbeachandroid.models.events.PurchasedBeachPassEvent;
import com.alvolor.wordxbeachandroid.models.events.PurchasedGooglePlayPromoEvent;
import com.alvolor.wordxbeachandroid.models.events.PurchasedNoAdsEvent;
import com.alvolor.wordxbeachandroid.models.events.PurchasedPiggyBankOfferEvent;
import com.alvolor.wordxbeachandroid.models.events.PushNotificationReceivedEvent;
import com.alvolor.wordxbeachandroid.models.events.RedeemCreditsLevelReceived;
import com.alvolor.wordxbeachandroid.models.events.RedeemSuccessEvent;
import com.alvolor.wordxbeachandroid.models.events.RestorePurchaseEvent;
import com.alvolor.wordxbeachandroid.models.events.RestoredNoAdsEvent;
import com.alvolor.wordxbeachandroid.models.events.RewardedVideoToggleEvent;
import com.alvolor.wordxbeachandroid.models.events.UpdateCoinsAndBoostEvent;
import com.alvolor.wordxbeachandroid.models.events.UpdateUserCoinsEvent;
import com.alvolor.wordxbeachandroid.models.iap.IAPProduct;
import com.alvolor.wordxbeachandroid.models.iap.TimeLimitedIAPProduct;
import com.alvolor.wordxbeachandroid.models.poststore.PostStoreProduct;
import com.alvolor.wordxbeachandroid.systems.dailyreward.DailyRewardManager;
import com.alvolor.wordxbeachandroid.systems.quest.QuestManager;
import com.alvolor.wordxbeachandroid.systems.uservaluetracking.UserValueTracker;
import com.alvolor.wordxbeachandroid.ui.SoundPlayingButton;
import com.alvolor.wordxbeachandroid.ui.alertview.WordBeachAlertView;
import com.alvolor.wordxbeachandroid.utils.ImpressionLimitTracker;

import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

/**
 * Subclasses supply the layout id, the root ConstraintLayout and the screen name. The layout must
 * contain the views and fragments that onCreate and prepareBannerViews look up by id: the gray
 * overlay, the coin toolbar fragment, the coin tap box, the menu button and the banner holder
 * fragment. onCreate dereferences most of these without a null check.
 */
public abstract class WordBeachActivity extends FragmentActivity implements NewUpdateDialog.NewUpdateDialogListener, DailyBonusDialog.DailyBonusDialogListener, BannerAdManager.BannerAdManagerListener, IAPStoreListener, VideoAdManager.VideoAdManagerListener, InterstitialManager.InterstitialManagerListener, PopupQueuer.PopupQueuerListener, CoinAnimationManager.CoinCheckListener, PostStoreManager.PostStoreManagerListener, OfferwallManager.OfferwallManagerDatasource, OfferwallManager.OfferwallManagerListener, GooglePlayExclusiveDialog.GooglePlayExclusiveDialogListener, PauseMenuDialog.PauseMenuListener, TimeLimitedIAPPopup.TimeLimitedIAPPopupListener, Celebration2MDownloadsDialog.Celebration2MDownloadsDialogListener, BeachPassPurchaseSuccessDialog.BeachPassPurchaseSuccessDialogListener, NotificationUpdateListener {

	/**
	 * Fallback delay for the kill-app timer, used when the "killAppOnBackgroundIfUserQuitDelay"
	 * entry cannot be read from gameConfig.
	 */
	private static final int KILL_APP_ON_BACKGROUND_IF_USER_QUIT_DEFAULT_DELAY = 3000;
    /**
     * Base width handed to UIScaler both at creation and on each configuration change, so scaling
     * stays relative to the same reference width.
     */
    private static final int BASE_SCREEN_WIDTH = 360;

	/**
	 * Static, so it outlives any single activity instance: checkInAppLaunch sets it on its first
	 * run, and the launch-time checks then run only once while the process lives.
	 */
	protected static boolean appLaunchCheck = false;
	/**
	 * startKillAppTimerTask clears this flag, and its timer exits the process only if the flag is
	 * still false when the timer fires.
	 */
	protected static boolean sIsCreatedOrResumed = true;

	/**
	 * Bundle keys written in onSaveInstanceState and read back in onRestoreInstanceState, so that
	 * four flags survive activity recreation.
	 */
	private static final String SHOULD_SHOW_OFFEWALL_THANK_YOU_DIALOG_KEY = "shouldShowOffewallThankYouDialogKey";
	private static final String SHOULD_REFRESH_COIN_VIEW_KEY = "shouldRefreshCoinView";
	private static final String SHOULD_ANIMATE_COINS_FROM_RATING = "shouldAnimateCoinsFromRating";
	private static final String IS_IAP_STORE_SHOWN = "isIapStoreShown";
	private static final String TAG = "WordBeachActivity";

	/**
	 * Set when a push reward grants free coins, so the next checkPendingCoins shows the
	 * pending-coin popup instead of animating the coins straight into the toolbar.
	 */
	protected boolean shouldShowNotificationCoinPopup = false;
	protected WordBeachAlertView mWordBeachAlertView;
	/**
	 * Blocks a second time-limited offer popup: showedTimeLimitedIAPPopup sets it,
	 * closedTimeLimitedIAPPopup clears it, and handleTimeLimitedNotificationReward returns early
	 * while it is true.
	 */
	private boolean timeLimitedIAPPopupShown = false;

	protected Button removeBannerAdButton;
	/**
	 * Found by id in prepareBannerViews; its holder layout becomes bannerAdsContainer.
	 */
	protected BannerAdsHolderFragment bannerAdsHolderFragment;	
	protected CoinToolbarFragment mCoinToolbarFragment;
	protected AnalyticsManager mAnalyticsManager;
	/**
	 * The layout that banner ads are placed into. It is handed to BannerAdManager and the ads
	 * manager on create, resume and activity result, and it opens the no-ads purchase when
	 * clicked.
	 */
	protected ViewGroup bannerAdsContainer;
	/**
	 * The GameHandler-wide queue, shared across activities, which is why finish, onCloudLoad and
	 * resetGame dismiss or clear it explicitly.
	 */
	protected PopupQueuer mPopupQueuer;
	/**
	 * The latest pending-coin alert. showPendingCoinPopup swaps an older one out of the queue for
	 * the new one, checkPendingCoins takes the popup path while it is non-null, and onDestroy
	 * dismisses it.
	 */
	protected WordBeachAlertView mPendingCoinsAlertView;
	/**
	 * True between onResume and onPause; canShowOfferwallRewardPopup refuses while it is false.
	 */
	protected boolean isActivityActive = false;
	protected Button menuButton;
	/**
	 * Last coin amount recorded from a store item selection or from the pending-coin dialog;
	 * doneShowingPendingCoinDialog also uses it as the amount to animate.
	 */
	protected int reward = 0;
	/**
	 * False until the first onUserCoinsUpdated call, which then refreshes the toolbar once
	 * regardless of the other flags.
	 */
	protected boolean createdActivity = false;
	/**
	 * When true, the next onUserCoinsUpdated refreshes the coin view and clears the flag.
	 */
	protected boolean didSuccessfullyUsedHints = false;
	/**
	 * Tracks alert views shown outside dialogBooleans, such as the offerwall, thank-you and
	 * pending-coin alerts. It blocks the offerwall reward popup and a second thank-you alert.
	 */
	protected boolean mIsDialogShowing = false;
	/**
	 * Dismissed and cleared in onStop and after the offerwall completion alert.
	 */
	protected AlertDialog mCurrentAlertDialog = null;
	/**
	 * Buttons handed to PulseAnimationManager. The list is created in onCreate and filled by
	 * setupPulseAnimations, and it is passed again whenever the banner is shown or hidden so their
	 * pulse positions are reset.
	 */
	protected ArrayList<SoundPlayingButton> mPulsingButtons;
	/**
	 * Kept so the countdown listener registered by showDailyPuzzleUnavailableAlert can be removed
	 * when the alert closes or the activity is destroyed.
	 */
	private DailyPuzzleManager.DailyPuzzleManagerRemainingTimeListener mDailyPuzzleRemainingTimeListenerForAlertView;


	/**
	 * Flags checked by isAnyDialogShowing. Because KABoolean is a mutable holder, setting
	 * iapStoreShown or pauseDialogShown changes what this list reports.
	 */
	protected ArrayList<KABoolean> dialogBooleans;
	protected boolean shouldForceAdDestroy = false;
	/**
	 * Set when the offerwall opens. The next onResume shows a thank-you alert, and
	 * doneShowingOffewallThankYouDialog clears the flag; it is also saved across recreation.
	 */
	protected boolean shouldShowOffewallThankYouDialog = false;
	/**
	 * One-shot request consumed by onUserCoinsUpdated, which refreshes the toolbar and resets the
	 * flag.
	 */
	protected boolean shouldRefreshCoinView = false;
	/**
	 * The pending kill-app timer, kept so cancelKillAppTimerTask can stop it.
	 */
	private TimerTask mKillAppTimerTask;

	/**
	 * Set by the foreground event when an interstitial should follow multitasking.
	 * setupAdsOnResume shows the ad and clears the flag, unless the interstitial show config
	 * routes it to the queued popups instead.
	 */
	protected boolean shouldShowInterstitialOnResume = false;
	/**
	 * While true, checkPendingCoins does nothing; the flag is saved across recreation.
	 */
	protected boolean shouldAnimateCoinsFromRating = false;
	/**
	 * Set at the start of onDestroy, so a store dismissed afterwards does not open the post-store
	 * popup.
	 */
	protected boolean mActivityHasBeenDestroyed = false;
	/**
	 * Set once setupPulseAnimations has registered the buttons.
	 */
	protected boolean mIsPulsingButtonsAlreadySetup = false;


	/**
	 * True between onResume and onPause. It answers both banner availability callbacks and decides
	 * whether a video reward is animated at once or stored as pending.
	 */
	protected boolean hasResumedActivity;
	protected String interstitialAdSource;
	/**
	 * The four device flags below are read once in onCreate from DeviceSegmentationHelper.
	 * setupAdsOnCreate skips listener wiring for each ad type that is disabled, and the animation
	 * flag zeroes screen transitions.
	 */
	protected boolean isBannerAdsDisabledForDevice;
	protected boolean isInterstitialAdsDisabledForDevice;
	protected boolean isRvAdsDisabledForDevice;
	protected boolean isAnimationDisabledForDevice;
	/**
	 * Re-read in onResume, in the permission result callback and in requestNotificationPermission,
	 * instead of being kept in sync by events.
	 */
	protected boolean isNotificationEnabled;

	/**
	 * The store dialog most recently built by iapStore.
	 */
	IAPStoreDialog iapStoreDialog;
	/**
	 * Set true by iapStore and false by didDismissIAPStore, and restored from the bundle. While
	 * true, iapStore and the exclusive buy button do nothing.
	 */
	protected KABoolean iapStoreShown;
	/**
	 * Set by showPauseMenuDialog and cleared by didDismissPauseMenu.
	 */
	protected KABoolean pauseDialogShown;
	protected ConstraintLayout layout;

	/**
	 * Stack of objects that asked for the dim overlay, with the newest last. The overlay stays up
	 * while the stack is non-empty, and its alpha follows the top entry.
	 */
	private final ArrayList<Object> callersOfDimBackground = new ArrayList<>();

	protected ViewGroup grayOverlayView;
	/**
	 * Non-null while a fade is running. Every new show or hide ends it first, and
	 * isDimBackgroundShowing reports false while it is set.
	 */
	private AnimatorSet dimBackgroundAnimatorSet = null;
	/**
	 * Used as the fade length in milliseconds and as the delay before overlay taps are accepted
	 * again, so taps resume exactly when the fade-in ends.
	 */
	private static final int DIM_BACKGROUND_ANIMATION_DURATION = 300;

	/**
	 * False during a fade-in; the overlay touch listener swallows ACTION_UP while it is false.
	 */
	private boolean isDimBackgroundClickable = true;
	/**
	 * Created with the no-argument constructor during field initialisation, so it posts to the
	 * thread that built the activity.
	 */
	private final Handler dimBackgroundNotClickableHandler = new Handler();
	/**
	 * Keeps prepareBannerViews from adding its size-measuring layout listener again once the
	 * banner size is known.
	 */
	private boolean hasInitializedBannerSize = false;

	/**
	 * Empty view inserted at child index 0 and pinned to the layout's top edge by setTopView.
	 */
	protected View mTopView;
	/**
	 * Larger tap area that opens the store and forwards its touches to the coin toolbar view.
	 */
	protected View mCoinToolbarBigTapBox;

	/**
	 * onUserCoinsUpdated runs on the dispatching thread. The consume-success alert and the ad
	 * refresh are posted to the UI thread because they touch views.
	 */
	protected EventListener<UpdateCoinsAndBoostEvent> mUpdateCoinsAndBoostEventListener = event -> {
		onUserCoinsUpdated();
		runOnUiThread(() -> {
			StoreManager.sharedInstance().showConsumeSuccessAlert(this, event.getCoins(), event.getRevealBoost(), event.getRevealLocationBoost(), event.getMegaRevealBoost(), event.getFlareBoost());
			onPurchaseSuccessful();
		});
	};

	/**
	 * Refreshes the coins first, then shows the redeem dialog on the UI thread with the event's
	 * payload.
	 */
	protected EventListener<RedeemSuccessEvent> mRedeemSuccessEventListener = event -> {
		onUserCoinsUpdated();
		runOnUiThread(() -> RedeemCreditsManager.sharedInstance().showRedeemSuccessDialog(event.getUserInfo(), this));
	};
	/**
	 * The reward check must run before checkPendingCoins: a free-coin push sets
	 * shouldShowNotificationCoinPopup and adds pending coins, which the second call then shows in
	 * a popup.
	 */
	protected EventListener<PushNotificationReceivedEvent> mPushNotificationReceivedEventListener = event -> {
		checkPendingNotificationReward();
		checkPendingCoins();
	};
	/**
	 * The event payload is a boolean that picks the success or failure title and message for a
	 * one-button alert.
	 */
	protected EventListener<RestorePurchaseEvent> mRestorePurchaseEventListener = event -> {
		boolean isSuccessful = event.getUserInfo();
		WordBeachAlertView view = new WordBeachAlertView(this);
		view.setTitle(isSuccessful ? R.string.restore_purchase_successful_title : R.string.restore_purchase_failed_title);
		view.setMessage(isSuccessful ? R.string.restore_purchase_successful_message : R.string.restore_purchase_failed_message);
		view.setAcceptButtonTitle(R.string.ok_text, (dialog, which) -> view.dismiss());
		view.show();
	};
	/**
	 * Forwards to handleReceivedRedeemCreditsLevels, which is empty here and overridden by screens
	 * that use the levels.
	 */
	private final EventListener<RedeemCreditsLevelReceived> mRedeemLevelEventListener = event -> handleReceivedRedeemCreditsLevels();
	/**
	 * Runs when the app returns to the foreground. It resumes the ads manager, flags an
	 * interstitial for the next resume, queues an update popup, rechecks redeem credits and
	 * updates the quest count of days played in a row.
	 */
	protected EventListener<AppEnteredForegroundEvent> mAppEnteredForegroundEventListener = event -> {
		if (GameHandler.sharedInstance().canSetupAdsBasedOnRewardedToggle()) {
			KaAdsManager adsManager = GameHandler.sharedInstance().getAdsManager();
			if (adsManager != null) {
				adsManager.onAppForeground();
			}
		}
		boolean shouldShowInterstitialAdAfterMultitasking = InterstitialManager.sharedInstance().shouldShowInterstitialAdAfterMultitasking();
		// Example: with 5 required levels and 5 completed, the check passes; it also needs the
		// after-multitasking setting and no video ad playing.
		boolean hasCompletedRequiredLevels = GameHandler.sharedInstance().getLevelProgressTracker().getNumberOfLevelsCompleted() >= InterstitialManager.sharedInstance().getRequiredLevelsCompleted();
		if (shouldShowInterstitialAdAfterMultitasking && hasCompletedRequiredLevels && !VideoAdManager.sharedInstance().isVideoAdPlaying) {
			shouldShowInterstitialOnResume = true;
		}

		// Snapshot taken before adding, so the queue is started only when nothing was queued; a
		// queue that is already showing a popup is left to advance on its own.
		boolean wasPopupQueueEmpty = mPopupQueuer.isPopupQueueEmpty();
		addNewUpdatePopupToQueue();
		if (wasPopupQueueEmpty) {
			mPopupQueuer.startQueuedPopup();
		}

		checkRedeemCredits();
		QuestManager.handleQuestPlayDaysInARow();
	};
	@NonNull
	private final EventListener<RewardedVideoToggleEvent> rewardedVideoToggleEventEventListener = new EventListener<RewardedVideoToggleEvent>() {
		@Override
		public void onEvent(final RewardedVideoToggleEvent rewardedVideoToggleEvent) {
			refreshAdsInMainThread();
		}
	};
	/**
	 * A no-ads purchase re-reads the provider config and shows or hides the banner on the main
	 * thread.
	 */
	protected EventListener<PurchasedNoAdsEvent> mPurchasedNoAdsEventListener = event -> refreshAdsAfterSuccessfulPurchaseInMainThread();
	/**
	 * Refreshes ad behaviour, then on the UI thread clears the whole popup queue so the purchase
	 * success dialog is shown alone.
	 */
	protected EventListener<PurchasedBeachPassEvent> mPurchasedBeachPassEventListener = event -> {
		AdBehaviorManager adBehaviorManager = GameHandler.sharedInstance().getAdBehaviorManager();
		if (adBehaviorManager != null) {
			adBehaviorManager.setAndRefreshAdBehavior();
		}
		runOnUiThread(() -> {
			BeachPassPurchaseSuccessDialog dialog = new BeachPassPurchaseSuccessDialog();
			dialog.setListener(this);
			// Clearing first makes the success dialog the only entry, so startQueuedPopup shows it
			// right away.
			GameHandler.sharedInstance().getPopupQueuer().clearPopupList();
			GameHandler.sharedInstance().getPopupQueuer().addPopupToQueue(dialog);
			GameHandler.sharedInstance().getPopupQueuer().startQueuedPopup();
			onPurchaseBeachPassSuccessful();
		});
	};
	/**
	 * The consume alert is shown from the dispatching thread; only the button setup hook is posted
	 * to the UI thread.
	 */
	protected EventListener<PurchasedGooglePlayPromoEvent> mPurchasedGooglePlayPromoEventListener = event -> {
		refreshAdsAfterSuccessfulPurchaseInMainThread();
		StoreManager.sharedInstance().showConsumeSuccessAlertForGooglePlayPromo(this, event.getUserInfo());
		runOnUiThread(() -> setupButtonsForPurchasingGooglePromoExclusive());
	};
	/**
	 * The whole handler runs on the UI thread: it refreshes ads, then shows a restore-success
	 * alert.
	 */
	protected EventListener<RestoredNoAdsEvent> mRestoredNoAdsEventListener = event -> runOnUiThread(() -> {
		refreshAdsAfterSuccessfulPurchaseInMainThread();
		WordBeachAlertView view = new WordBeachAlertView(this);
		view.setTitle(R.string.restore_purchase_successful_title);
		view.setMessage(R.string.restore_purchase_successful_message);
		view.setAcceptButtonTitle(R.string.ok_text, (dialog, which) -> view.dismiss());
		view.show();
	});
	/**
	 * Logs the opening, builds the break animation dialog for the purchased coin amount, and
	 * either starts it on an empty queue or puts it in front of the current popup.
	 */
	protected EventListener<PurchasedPiggyBankOfferEvent> mPurchasedPiggyBankOfferListener = new EventListener<PurchasedPiggyBankOfferEvent>() {
		@Override
		public void onEvent(final PurchasedPiggyBankOfferEvent purchasedPiggyBankOfferEvent) {
			GameHandler.sharedInstance().getPiggyBankManager().logPiggyBankOpened(purchasedPiggyBankOfferEvent.getUserInfo());
			int coinsToAward = purchasedPiggyBankOfferEvent.getUserInfo();
			PiggyBankBreakAnimationDialog dialog = getPiggyBankBreakAnimationDialog(coinsToAward);
			if (mPopupQueuer.isPopupQueueEmpty()) {
				mPopupQueuer.addPopupToQueue(dialog);
				mPopupQueuer.startQueuedPopup();
			} else {
				// Drops the queued piggy bank offer dialog so it does not reappear after the break
				// animation.
				if (mPopupQueuer.containsPopupWithName("DIALOG_PIGGY_BANK")) {
					mPopupQueuer.removePopupWithName("DIALOG_PIGGY_BANK");
				}
				mPopupQueuer.switchDialogFragmentWithFirstOnQueue(dialog);
			}
			refreshAdsAfterSuccessfulPurchaseInMainThread();
		}
	};

	/**
	 * Marks the toolbar for a refresh before calling onUserCoinsUpdated, which consumes that flag.
	 */
	protected EventListener<UpdateUserCoinsEvent> mUpdateUserCoinsEventListener = event -> {
		shouldRefreshCoinView = true;
		onUserCoinsUpdated();
	};
	/**
	 * Forwards whether the cloud load found data; onCloudLoad either restarts the screen or resets
	 * the game.
	 */
	protected EventListener<CloudDataLoaded> mCloudDataLoadedEventListener = event -> onCloudLoad(event.hasData());
	@NonNull
	protected final EventListener<CloudDataResetEvent> cloudDataResetEventEventListener = new EventListener<CloudDataResetEvent>() {
		@Override
		public void onEvent(final CloudDataResetEvent cloudDataResetEvent) {
			resetGame();
		}
	};
	@NonNull
	protected final EventListener<AdsInitializationCompletedEvent> adsInitializationCompletedEventEventListener = new EventListener<AdsInitializationCompletedEvent>() {
		@Override
		public void onEvent(final AdsInitializationCompletedEvent adsInitializationCompletedEvent) {
			if (!isFinishing() && !isDestroyed()) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (GameHandler.sharedInstance().canSetupAdsBasedOnRewardedToggle()) {
							setupAdsOnCreate();
							setupAdsOnResume();
						} else {
							hideBannerAdFragment();
						}
					}
				});
			}
		}
	};
	@NonNull
	protected final EventListener<EventNetworkStateChanged> networkStateChangedEventListener = new EventListener<EventNetworkStateChanged>() {
		@Override
		public void onEvent(@NonNull final EventNetworkStateChanged networkStateChangedEvent) {
			if (networkStateChangedEvent.isInternetAvailable()) {
				refreshAdsInMainThread();
			}
		}
	};

	/**
	 * Routes every dim-background event to handleDimBackgroundEvent, which ignores events meant
	 * for another activity.
	 */
	protected EventListener<DimBackgroundEvent> mDimBackgroundEventListener = this::handleDimBackgroundEvent;

	/**
	 * Registered as a field initialiser, so the launcher exists before the activity starts, as the
	 * activity result API requires. The callback ignores the Boolean result and re-reads the
	 * system notification setting instead.
	 */
	private final ActivityResultLauncher<String> notificationPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(),
		new ActivityResultCallback<Boolean>() {
			@Override
			public void onActivityResult(Boolean result) {
				WordBeachActivity.this.isNotificationEnabled = NotificationSettingsHelper.isNotificationEnabled(WordBeachActivity.this);

				if (isNotificationEnabled) {
					onNotificationPermissionGranted();
				} else {
					// Records the first denial only and persists it right away through
					// synchronize.
					if (!UserDefaults.getBoolean("notifications_denied_by_user")) {
						UserDefaults.putBoolean("notifications_denied_by_user", true);
						UserDefaults.synchronize();
					}
					onNotificationPermissionDenied();
				}
			}
		});

	/**
	 * A day value of -1 means no reminder is due. After queuing the renew dialog it marks that day
	 * as handled, so the same reminder is not queued again. The queue is not started here.
	 */
	public void addBeachPassRenewPopupToQueue() {
		BeachPassManager beachpassManager = GameHandler.sharedInstance().getBeachpassManager();
		if (beachpassManager.isBeachPassActive()) {
			int dayToRemindRenew = beachpassManager.getDayToRemindRenew();
			if (dayToRemindRenew != -1) {
				setupBeachPassPopup(true);
				beachpassManager.doneWithTheDayToRemindRenew(dayToRemindRenew);
			}
		}
	}

	/**
	 * Queues the exclusive offer dialog only when its manager allows it, without starting the
	 * queue.
	 */
	public void addGooglePlayExclusivePopupToQueue() {
		if (GameHandler.sharedInstance().getGooglePlayExclusivePopupManager().shouldShowPopup()) {
			mPopupQueuer.addPopupToQueue(getGooglePlayExclusivePopup());
		}
	}

	/**
	 * Builds the dialog with this activity as its buy-button listener.
	 */
	private GooglePlayExclusiveDialog getGooglePlayExclusivePopup() {
		GooglePlayExclusiveDialog googlePlayExclusiveDialog = new GooglePlayExclusiveDialog();
		googlePlayExclusiveDialog.setGooglePlayExclusiveDialogListener(this);
		return googlePlayExclusiveDialog;
	}

	/**
	 * Registers every event listener field with EagerEventDispatcher; removeListeners must remove
	 * the same set. It also makes this activity the static listener and data source of the
	 * offerwall and coin animation managers, replacing whichever activity held them before.
	 */
	public void addListeners() {
		EagerEventDispatcher.addListener(R.string.event_update_coins_and_boost, mUpdateCoinsAndBoostEventListener);
		EagerEventDispatcher.addListener(R.string.event_redeem_credits_success, mRedeemSuccessEventListener);
		EagerEventDispatcher.addListener(R.string.event_push_notification_received, mPushNotificationReceivedEventListener);
		EagerEventDispatcher.addListener(R.string.event_purchased_no_ads, mPurchasedNoAdsEventListener);
		EagerEventDispatcher.addListener(R.string.event_purchased_google_play_promo, mPurchasedGooglePlayPromoEventListener);
		EagerEventDispatcher.addListener(R.string.event_restored_no_ads, mRestoredNoAdsEventListener);
		EagerEventDispatcher.addListener(R.string.event_app_entered_foreground, mAppEnteredForegroundEventListener);
		EagerEventDispatcher.addListener(R.string.event_redeem_credits_levels_received, mRedeemLevelEventListener);
		EagerEventDispatcher.addListener(R.string.event_update_user_coins, mUpdateUserCoinsEventListener);
		EagerEventDispatcher.addListener(R.string.event_cloud_data_loaded, mCloudDataLoadedEventListener);
		EagerEventDispatcher.addListener(R.string.event_purchased_piggy_bank_offer, mPurchasedPiggyBankOfferListener);
		EagerEventDispatcher.addListener(R.string.event_restore_purchase, mRestorePurchaseEventListener);
		EagerEventDispatcher.addListener(R.string.event_dim_background, mDimBackgroundEventListener);
		EagerEventDispatcher.addListener(R.string.event_purchased_beach_pass, mPurchasedBeachPassEventListener);
		EagerEventDispatcher.addListener(R.string.event_rewarded_video_toggle, rewardedVideoToggleEventEventListener);
		EagerEventDispatcher.addListener(R.string.event_ads_initialization_completed_event, adsInitializationCompletedEventEventListener);
		EagerEventDispatcher.addListener(R.string.event_network_state_changed, networkStateChangedEventListener);
		EagerEventDispatcher.addListener(R.string.event_cloud_data_reset, cloudDataResetEventEventListener);
		OfferwallManager.setOfferwallManagerListener(this);
		OfferwallManager.setOfferwallManagerDatasource(this);
		CoinAnimationManager.setListener(this);
		CoinAnimationManager.getCoinRollManager().setCoinRollListener(this);
	}

	/**
	 * Skips when an update dialog is already queued or a level-complete dialog is queued, so the
	 * update prompt never appears twice or on top of that screen. The queue is not started here.
	 */
	public void addNewUpdatePopupToQueue() {
		if (!mPopupQueuer.containsPopupWithName("DIALOG_NEW_UPDATE") && !mPopupQueuer.containsPopupWithName("DIALOG_LEVEL_COMPLETE")) {
			if (canShowNewUpdate()) {
				mPopupQueuer.addPopupToQueue(newUpdateDialog());
			}
		}
	}

	/**
	 * Returns at once for zero or negative rewards. The work is posted to the root content view so
	 * it runs later on the UI thread. It consumes pending coins and pending word search reward,
	 * animates the given amount from the screen center to the toolbar coin, then refreshes the
	 * coin display.
	 */
	public void animateCoinsWithReward(int reward) {
		if(reward <= 0) {
			return;
		}

		final View rootView = findViewById(android.R.id.content);
		rootView.post(() -> {
			UserManager.sharedInstance().consumePendingCoins();
			UserManager.sharedInstance().consumePendingWordSearchReward();

			int[] coinIconDimensions = getCoinIconDimensionsFromCoinToolBar();
			CoinAnimationManager.animateCoinsToLayoutWithContextWithRewardWithSourceWithDestination(coinIconDimensions[0], coinIconDimensions[1],
				this, getConstraintLayout(), reward, ScreenCenterGetter.getScreenCenter(this), mCoinToolbarFragment.getCoinViewCenter(), null);

			onUserCoinsUpdated();
		});
	}

	/**
	 * Animates exactly the pending coin amount; animateCoinsWithReward also consumes the pending
	 * word search reward.
	 */
	public void animatePendingCoins() {
		int coins = UserManager.sharedInstance().getPendingCoinsAmount();
		animateCoinsWithReward(coins);
	}

	/**
	 * Loads cloud save data and checks save conversion only after the intro tutorial is finished.
	 * Remote data authentication runs in every case.
	 */
	public void authenticate() {
		if (UserManager.sharedInstance().getUser().didFinishIntroTutorial) {
			Log.e("CloudSaveManager", "Load data");
			GameHandler.sharedInstance().getGoogleCloudSaveManager().loadData();
			GameHandler.sharedInstance().getCloudSaveSettingsHelper().checkForSaveConversion();
		}

		GameHandler.sharedInstance().getRemoteDataManager().authenticate();
	}

	/**
	 * Runs the banner reordering directly on the main thread, or posts it there from any other
	 * thread; the other InMainThread helpers follow the same pattern.
	 */
	public void bringBannerAdFragmentToFrontInMainThread() {
		if (Looper.getMainLooper().isCurrentThread()) {
			bringBannerAdFragmentToFront();
		} else {
			runOnUiThread(() -> bringBannerAdFragmentToFront());
		}
	}

	/**
	 * Raises the holder view, then the remove-ads button, then the container, so the container
	 * ends up in front. It is called after each overlay change so banners stay above the dim
	 * layer.
	 */
	private void bringBannerAdFragmentToFront() {
		if (bannerAdsHolderFragment != null && bannerAdsHolderFragment.getView() != null) {
			bannerAdsHolderFragment.getView().bringToFront();
		}
		if (removeBannerAdButton != null) {
			removeBannerAdButton.bringToFront();
		}
		if (bannerAdsContainer != null) {
			bannerAdsContainer.bringToFront();
		}
	}

    /**
     * Requires the required tutorials to be finished and exactly seven reward entries; any other
     * count is logged as an error and blocks the dialog. Only then does collectability decide.
     */
    public boolean canShowDailyReward() {
		if(!UserManager.sharedInstance().hasFinishedRequiredTutorialsForDailyReward()) {
			return false;
		}

		DailyRewardManager dailyRewardManager = GameHandler.sharedInstance().getDailyRewardManager();
		final int rewardSize = dailyRewardManager.getRewards().size();

		if (rewardSize != 7) {
			KaErrorLogHelper.logError("Daily Bonus Dialog Error", "Daily rewards array is not the same size with daily bonus view holders, size = " + rewardSize);
			return false;
		}

		return dailyRewardManager.canCollectReward();
	}

	/**
	 * Never offers an update while a video or interstitial ad is showing.
	 */
	public boolean canShowNewUpdate() {
		if (VideoAdManager.sharedInstance().isVideoAdPlaying || InterstitialManager.sharedInstance().isInterstitialAdActive()) {
			return false;
		}
		return GameHandler.sharedInstance().getKaAppUpdates().shouldShowAppUpdate();
	}

	@Override
	public boolean canShowOfferwallRewardPopup() {
		boolean canShowPopup = true;

		if (!isActivityActive) {
			canShowPopup = false;
		} else if (isAnyDialogShowing()) {
			canShowPopup = false;
		} else if (VideoAdManager.sharedInstance().isVideoAdPlaying) {
			canShowPopup = false;
		} else if (InterstitialManager.sharedInstance().isInterstitialAdActive()) {
			canShowPopup = false;
		} else if (mIsDialogShowing) {
			canShowPopup = false;
		} else if (!mPopupQueuer.isPopupQueueEmpty()) {
			canShowPopup = false;
		}

		return canShowPopup;
	}

	/**
	 * Cancels and forgets the timer, so a later startKillAppTimerTask begins a fresh one.
	 */
	public void cancelKillAppTimerTask() {
		if (mKillAppTimerTask != null) {
			mKillAppTimerTask.cancel();
			mKillAppTimerTask = null;
		}
	}

	/**
	 * Queues the celebration dialog with its coin reward; dismissing it calls
	 * didDismissCelebration2MDownloadsDialog, which animates pending coins.
	 */
	public void checkForCelebrationPopupToShow() {
		if (CelebrationPopupManager.sharedInstance().shouldShowCelebrationPopup()) {
			Celebration2MDownloadsDialog celebration2MDownloadsDialog = new Celebration2MDownloadsDialog();
			celebration2MDownloadsDialog.setCoinsReward(CelebrationPopupManager.sharedInstance().getReward());
			celebration2MDownloadsDialog.setCelebration2MDialogListener(this);
			mPopupQueuer.addPopupToQueue(celebration2MDownloadsDialog);
		}
	}

	/**
	 * Asks VideoAdManager to recover a reward left by an ad session that crashed; it reports back
	 * through didAddPendingCoinsFromCrashVideoAd.
	 */
	public void checkForPendingCoinsFromCrashedAds() {
		VideoAdManager.sharedInstance().checkForPendingVideoAdRewardOnCrash();
	}

	/**
	 * Same as the crash check, for ad sessions that were force quit.
	 */
	public void checkForPendingCoinsFromForceQuitedAds() {
		VideoAdManager.sharedInstance().checkForPendingVideoAdRewardOnForceQuit();
	}

	/**
	 * Queue order sets display order: update prompt, daily bonus, beach pass renewal, then the
	 * exclusive offer. Nothing is started here; checkQueuedPopupsOnResume starts the queue later.
	 */
	public void checkForPopupsToShowForAppLaunch() {
		addNewUpdatePopupToQueue();

		if (canShowDailyReward()) {
			mPopupQueuer.addPopupToQueue(dailyRewardDialog());
		}

		addBeachPassRenewPopupToQueue();
		addGooglePlayExclusivePopupToQueue();
	}

	/**
	 * Runs at most once per process because appLaunchCheck is static. It queues the launch popups
	 * and then settles coins left by crashed or force-quit ads, the pending reward manager and the
	 * daily reward.
	 */
	public void checkInAppLaunch() {
		if(appLaunchCheck) {
			return;
		}

		appLaunchCheck = true;

		checkForPopupsToShowForAppLaunch();
		checkForPendingCoinsFromCrashedAds();
		checkForPendingCoinsFromForceQuitedAds();
		checkPendingCoinsRewardManager();
		checkForPendingDailyRewardCoins();
		checkForCelebrationPopupToShow();
	}

	/**
	 * Does nothing while any popup is queued or coins from rating are pending. A free-coin push or
	 * an existing pending-coin alert leads to a popup for the pending coins. Otherwise pending
	 * coins plus word search reward are animated; for example 50 and 20 animate 70.
	 */
	public void checkPendingCoins() {
		if (!mPopupQueuer.isPopupQueueEmpty() || shouldAnimateCoinsFromRating) {
			return;
		}

		if (shouldShowNotificationCoinPopup || mPendingCoinsAlertView != null) {
			shouldShowNotificationCoinPopup = false;
			showPendingCoinPopup(UserManager.sharedInstance().getPendingCoinsAmount());
		} else {
			int pendingCoins = UserManager.sharedInstance().getPendingCoinsAmount() + UserManager.sharedInstance().getPendingWordSearchReward();
			animateCoinsWithReward(pendingCoins);
		}
	}

	/**
	 * Moves coins held by PendingCoinsRewardManager into the user's balance, saves, zeroes the
	 * holder, then forces a toolbar refresh.
	 */
	public void checkPendingCoinsRewardManager() {
		int pendingCoins = PendingCoinsRewardManager.getPendingCoinsToReward();
		if (pendingCoins > 0) {
			UserManager.sharedInstance().addUserCoins(pendingCoins);
			UserManager.sharedInstance().saveUser();

			PendingCoinsRewardManager.setPendingCoinsToZero();

			shouldRefreshCoinView = true;
			onUserCoinsUpdated();
		}
	}

	/**
	 * Handles at most one available push reward per call: it records the open, acts on the reward
	 * by type, logs the conversion and removes the reward. Branches are checked in order, so a
	 * reward with a free hint never reaches the coin branch.
	 */
	public void checkPendingNotificationReward() {
		NotificationReward notificationReward = NotificationRewardManager.getAvailableNotificationReward();
		if (notificationReward != null) {
			NotificationRewardManager.openPushNotification(notificationReward);

			if (notificationReward.hasFreeHint() || notificationReward.getOpenDestination() == PuzzleActivity.class) {
				// the level screen hands a free word or hint to LocalNotificationHandler's listener once its level is loaded;
				// a pushed free hint has no local action
				LocalNotificationHandler.addLocalNotificationAction(notificationReward.hasFreeHint() ? NotificationReward.ACTION_FREE_HINT : notificationReward.getLocalNotifAction());
				// The activity switch is posted to the UI thread because this method can run from
				// the push event listener.
				runOnUiThread(() -> {
					startActivity(new Intent(this, PuzzleActivity.class));
					finish();
				});
			} else if (notificationReward.getFreeCoin() > 0) {
				shouldShowNotificationCoinPopup = true;
				UserManager.sharedInstance().addPendingCoins(notificationReward.getFreeCoin());
				UserManager.sharedInstance().saveUser();
			} else if (notificationReward.shouldShowCelebrationPopup() && !UserManager.sharedInstance().hasCollectedCelebrationReward()) {
				Celebration2MDownloadsDialog celebration2MDownloadsDialog = new Celebration2MDownloadsDialog();
				celebration2MDownloadsDialog.setCoinsReward(CelebrationPopupManager.sharedInstance().getReward());
				celebration2MDownloadsDialog.setCelebration2MDialogListener(new Celebration2MDownloadsDialog.Celebration2MDownloadsDialogListener() {
					@Override
					public void didDismissCelebration2MDownloadsDialog() {
						animatePendingCoins();
					}
				});
				mPopupQueuer.addPopupToQueue(celebration2MDownloadsDialog);
			} else if (notificationReward.getOpenDestination() == DailyPuzzleActivityUpdated.class) {
				// Removed here as well as at the end, because the early return below skips the
				// common removal.
				NotificationRewardManager.removeNotificationReward(notificationReward);

				// Returns when the player has not reached the level that unlocks the daily puzzle,
				// so the conversion is not logged.
				if (!isNumberOfLevelsCompletedUnlockDailyPuzzle()) {
					return;
				}

				if (DailyPuzzleManager.sharedInstance().canPlayDailyPuzzle()) {
					// Switches screens only when this is not already the daily puzzle screen, so
					// that screen is not restarted on top of itself.
					if (this.getClass() != DailyPuzzleActivityUpdated.class) {
						DailyPuzzleManager.sharedInstance().setPuzzleFromPushNotification(true);
						runOnUiThread(() -> {
							startActivity(new Intent(this, DailyPuzzleActivityUpdated.class));
							finish();
						});
					}
				} else {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							showDailyPuzzleUnavailableAlert();
						}
					});
				}
			} else if (notificationReward instanceof TimeLimitedNotificationReward) {
				// Time-limited offer rewards go through handleTimeLimitedNotificationReward, which
				// checks that the product is still available.
				handleTimeLimitedNotificationReward((TimeLimitedNotificationReward) notificationReward);
			}

			// Logged and removed for every branch except the daily puzzle one with too few levels,
			// which returns earlier.
			NotificationRewardManager.logConvertPushNotification(notificationReward);
			NotificationRewardManager.removeNotificationReward(notificationReward);
		}
	}

	/**
	 * When the app was opened from a Helpchatter notification and the SDK is initialised, the
	 * launch flag is reset and the chat opens. Queued popups are held back only if the chat
	 * actually opened.
	 */
	public void checkQueuedPopupsOnResume() {
		GameHandler gameHandler = GameHandler.sharedInstance();
		boolean showQueuedPopups = true;
		Application application = gameHandler.getApplication();
		if (application.isLaunchedFromHelpchatterNotification() && Helpchatter.getInstance().isInit()) {
			application.resetIsLaunchedFromHelpchatterNotification();
			if (gameHandler.openHelpchatter(this, true)) {
				showQueuedPopups = false;
			}
		}

		if (showQueuedPopups && !mPopupQueuer.isPopupQueueEmpty()) {
			mPopupQueuer.startQueuedPopup();
		}
	}

	/**
	 * Sets the context before checking, because the shared manager shows its dialogs on the
	 * current activity.
	 */
	public void checkRedeemCredits() {
		RedeemCreditsManager.sharedInstance().setContext(this);
		RedeemCreditsManager.sharedInstance().checkRedeemCredits();
	}

	/**
	 * Hides without animation.
	 */
	public void clearDimBackground() {
		clearDimBackground(false);
	}

	/**
	 * Clears all dim requests at once, so later events start from an empty stack, and re-enables
	 * overlay taps.
	 */
	public void clearDimBackground(boolean shouldAnimate) {
		hideDimBackground(shouldAnimate);
		callersOfDimBackground.clear();
		isDimBackgroundClickable = true;
	}

	@Override
	public void closedTimeLimitedIAPPopup() {
		// Lets the next time-limited popup be shown and counted.
		timeLimitedIAPPopupShown = false;
	}

	/**
	 * Builds the daily bonus dialog with this activity as its collect listener.
	 */
	public DailyBonusDialog dailyRewardDialog() {
		DailyBonusDialog dailyBonusDialog = new DailyBonusDialog();
		dailyBonusDialog.setDailyBonusDialogListener(this);
		return dailyBonusDialog;
	}

	@Override
	public void didAddPendingCoinsFromCrashVideoAd() {
		VideoAdManager.sharedInstance().resetPendingAdRewardForCrashAndForceQuitCases();
	}

	@Override
	public void didAddPendingCoinsFromForceQuitedVideoAd() {
		VideoAdManager.sharedInstance().resetPendingAdRewardForCrashAndForceQuitCases();
	}

	@Override
	public void didChooseUpdateLater() {

	}

	@Override
	public void didChooseUpdateNow() {
		String url = "https://play.google.com/store/apps/details?id=com.alvolor.wordxbeachandroid"; // default
		try {
			String path = GameHandler.sharedInstance().getConfig().gameConfig.getString("rateMeURL");
			url = URLDecoder.decode(path, "UTF-8");
		} catch (Exception e) {
		}
		PlayStoreUtil.launchPlayStore(this, "market://" + StringUtil.getLastPathComponent(url),
			"https://play.google.com/store/apps/details?id=com.alvolor.wordxbeachandroid");
	}

	@Override
	public void didClickAboutUsButton(AboutUsDialog aboutUsDialog) {
		mPopupQueuer.switchDialogFragmentWithFirstOnQueue(aboutUsDialog);
	}

	@Override
	public void didClickAccountsButton(AccountDialog accountsDialog) {
		mPopupQueuer.switchDialogFragmentWithFirstOnQueue(accountsDialog);
	}

	@Override
	public void didClickPrivacyCenterButton(PrivacyCenterDialog privacyCenterDialog) {
		mPopupQueuer.switchDialogFragmentWithFirstOnQueue(privacyCenterDialog);
	}

	@Override
	public void didClickRateUsButton() {
		String url = "https://play.google.com/store/apps/details?id=com.alvolor.wordxbeachandroid"; // default
		try {
			String path = GameHandler.sharedInstance().getConfig().gameConfig.getString("rateMeURL");
			url = URLDecoder.decode(path, "UTF-8");
		} catch (Exception e) {
		}
		PlayStoreUtil.launchPlayStore(this, "market://" + StringUtil.getLastPathComponent(url),
			"https://play.google.com/store/apps/details?id=com.alvolor.wordxbeachandroid");
	}

	@Override
	public void didConsumePendingOfferwallReward(OfferwallAd offerwallAd) {
		WordBeachAlertView view = new WordBeachAlertView(this);
		view.setTitle(R.string.offerwall_alert_complete_title);
		view.setMessage(String.format(StringResourceHelper.getString(R.string.offerwall_alert_complete_message), offerwallAd.providerName, offerwallAd.reward));
		view.setOnCancelListener(dialog -> {
			doneShowingOffewallCompleteDialog(offerwallAd.reward);
			mIsDialogShowing = false;
		});
		view.setAcceptButtonTitle(R.string.ok_text, (dialog, which) -> {
			doneShowingOffewallCompleteDialog(offerwallAd.reward);
			view.dismiss();
			mIsDialogShowing = false;
		});
		view.show();

		mIsDialogShowing = true;
		shouldRefreshCoinView = true;
	}

	@Override
	public void didDismissAllPopups() {

	}

	@Override
	public void didDismissCelebration2MDownloadsDialog() {
		animatePendingCoins();
	}

	@Override
	public void didDismissIAPStore(boolean successfulPurchase) {
		PostStoreManager postStoreManager = PostStoreManager.sharedInstance();

		postStoreManager.updatePostProducts();
		if (postStoreManager.shouldShowPostStorePopup() && !mActivityHasBeenDestroyed) {
			showPostStorePopup();
			postStoreManager.resetPostStoreInterval();
		}
		iapStoreShown.set(false);
		StoreManager.sharedInstance().setIsAlreadyPurchasing(false);

		BannerAdManager bannerAdManager = BannerAdManager.getInstance();
		bannerAdManager.resumeBannerRefresh();
		bannerAdManager.showPendingBannerAd();
		if (bannerAdManager.isBannerAdEnabled()) {
			bannerAdsHolderFragment.showBannerAdHolderInMainThread(true);
		}
	}

	@Override
	public void didDismissInterstitialAdFromProvider(SolriNoProvider provider, InterstitialAd interstitialAd) {

	}

	@Override
	public void didDismissPauseMenu() {
		pauseDialogShown.set(false);
	}

	@Override
	public void didDismissPopupName(String popupName) {
		if ("DIALOG_IAP_STORE".equals(popupName) ||
			"DIALOG_DAILY_PUZZLE_LEADERBOARD".equals(popupName) ||
			"DIALOG_TOURNAMENT_LEADERBOARD".equals(popupName)) {
			BannerAdManager bannerAdManager = BannerAdManager.getInstance();
			if (bannerAdManager.isBannerAdEnabled()) {
				bannerAdManager.showBannerAd(this, bannerAdsContainer);
			} else {
				hideBannerAdFragmentInMainThread();
			}

			bannerAdManager.resumeBannerRefresh();
			bannerAdManager.showPendingBannerAd();
		}
	}

	@Override
	public void didFailToPresentBannerAd(@NonNull BannerAd bannerAd) {
		bannerAd.bannerAdSource = screenName();
		GameHandler.sharedInstance().getAnalyticsManager().logBannerAd(bannerAd, MetricsConstants.Status.FAILED);
	}

	@Override
	public void didFailToPresentInterstitialAd(InterstitialAd interstitialAd) {

	}

	@Override
	public void didOpenOfferwall() {
		shouldShowOffewallThankYouDialog = true;
	}

	@Override
	public void didPresentBannerAd(@NonNull BannerAd bannerAd) {
		if (bannerAd.isRecentlyFetched) {
			bannerAd.bannerAdSource = screenName();
			UserValueTracker.sharedInstance().addBannerSuccessForSession();
			UserValueTracker.sharedInstance().logBannerAdSuccess(bannerAd.provider.eventValue());
			GameHandler.sharedInstance().getAnalyticsManager().logBannerAd(bannerAd, MetricsConstants.Status.SUCCESS);
		}
	}

	@Override
	public void didPressResetGame() {
		resetGame();
	}

	@Override
	public void didSelectPostStoreProductInPostStoreManager(PostStoreProduct postStoreProduct) {
		VideoAdManager vam = VideoAdManager.sharedInstance();
		switch (postStoreProduct.identifier) {
			case POST_STORE_PRODUCT_ID_WATCH_AD_FIRST_TIME:
			case POST_STORE_PRODUCT_ID_WATCH_AD:
				if (vam.isVideoAdAvailable()) {
					// The impression is counted only when an ad is actually shown; otherwise a
					// no-fill is logged.
					ImpressionLimitTracker.getInstance().incrementVideoAdImpressions();
					vam.showVideoAdOnMainThread(this, VideoAd.VIDEOAD_SOURCE_WATCH_AD_POPUP, postStoreProduct.reward, getScreenName());
				} else {
					vam.logNoFill(VideoAd.VIDEOAD_SOURCE_WATCH_AD_POPUP);
				}
				PostStoreManager.sharedInstance().postStoreDialogHasJustBeenOpened = false;
				PostStoreManager.sharedInstance().postStoreDialogPendingReward = 0;
				break;
			case POST_STORE_PRODUCT_ID_NOTIFICATION:
				// The reward is held until didTurnOnPushNotificationInPushNotificationDialog
				// grants it.
				PostStoreManager.sharedInstance().postStoreDialogPendingReward = postStoreProduct.reward;
				showPushNotificationDialog();
				break;
			case POST_STORE_PRODUCT_ID_OFFER:
				// Opens the offerwall when it is available; otherwise shows an unavailable alert
				// and marks a dialog as showing.
				if (OfferwallManager.offerwallAvailable()) {
					OfferwallManager.checkOfferwall();
					OfferwallManager.showOfferwall();
				} else {
					WordBeachAlertView view = new WordBeachAlertView(this);
					view.setTitle(R.string.offerwall_alert_unavailable_title);
					view.setMessage(R.string.offerwall_alert_unavailable_message);
					view.setAcceptButtonTitle(R.string.ok_text, (dialog, which) -> view.dismiss());
					view.show();
					mIsDialogShowing = true;
				}
				break;
		}
	}

	@Override
	public void didSelectStoreItem(IAPProduct iapProduct) {
		reward = iapProduct.coinReward;
	}

	@Override
	public void didTurnOnPushNotificationInPushNotificationDialog() {
		if (!PostStoreManager.sharedInstance().postStoreDialogHasJustBeenOpened) {
			return;
		}

		UserManager.sharedInstance().setUserHasReceivedNotificationReward(true);
		UserManager.sharedInstance().addUserCoins(PostStoreManager.sharedInstance().postStoreDialogPendingReward);
		UserManager.sharedInstance().saveUser();

		animateCoinsWithReward(PostStoreManager.sharedInstance().postStoreDialogPendingReward);
		PostStoreManager.sharedInstance().postStoreDialogHasJustBeenOpened = false;
		PostStoreManager.sharedInstance().postStoreDialogPendingReward = 0;
	}

	@Override
	public void failedToPlayAd(@NonNull VideoAd videoAd) {
		int pendingCoins = UserManager.sharedInstance().getPendingCoinsAmount();
		animateCoinsWithReward(pendingCoins);
	}

	@Override
	public void finish() {
		super.finish();
		if (mPopupQueuer != null && !mPopupQueuer.isPopupQueueEmpty()) {
			mPopupQueuer.dismissAllPopups();
		}
	}

	/**
	 * Looks up a fragment by the tag it was added under; showDialog uses the popup name as that
	 * tag.
	 */
	public Fragment getActiveDialog(String popupName) {
		return getSupportFragmentManager().findFragmentByTag(popupName);
	}

	/**
	 * Returns the two values passed as the first two arguments of every coin animation.
	 */
	public int[]  getCoinIconDimensionsFromCoinToolBar() {
		return mCoinToolbarFragment.getCoinIconDimensions();
	}

	/**
	 * Root layout of the subclass. It is used for the top view, coin animations, pulse animations
	 * and the hitbox debug pass.
	 */
	public abstract ConstraintLayout getConstraintLayout();

	/**
	 * Center point of the toolbar coin view, used as the coin animation target.
	 */
	public Point getCoinToolBarLocation() {
		return mCoinToolbarFragment.getCoinViewCenter();
	}

	/**
	 * Builds the break animation dialog for the given coin amount.
	 */
	public PiggyBankBreakAnimationDialog getPiggyBankBreakAnimationDialog(int coins) {
		PiggyBankBreakAnimationDialog dialog = new PiggyBankBreakAnimationDialog();
		dialog.setPiggyBankCoinsReward(coins);

		return dialog;
	}

	/**
	 * onCreate passes this value straight to setContentView, so each subclass is expected to
	 * return its own layout.
	 */
	public int getLayoutId() {
		return 0;
	}

	@Override
	public String getScreenName(){
		return screenName();
	}

	/**
	 * Empty hook called by the redeem-levels event.
	 */
	public void handleReceivedRedeemCreditsLevels(){}

	/**
	 * Returns while another time-limited popup is marked as shown. If the product is no longer
	 * available at the player's completed level count, shows an expired alert. Otherwise it queues
	 * the popup, starting the queue only if it was empty.
	 */
	public void handleTimeLimitedNotificationReward(TimeLimitedNotificationReward notificationReward) {
		if (timeLimitedIAPPopupShown) {
			return;
		}

		String iapProductId = notificationReward.getIapProductIdentifier();
		if (!GameHandler.sharedInstance().getTimeLimitedIAPManager().isTimeLimitedIAPProductAvailable(iapProductId, GameHandler.sharedInstance().getLevelProgressTracker().getNumberOfLevelsCompleted())) {
			WordBeachAlertView view = new WordBeachAlertView(this);
			view.setTitle(R.string.offerwall_alert_expired_title);
			view.setMessage(R.string.offerwall_alert_expired_message);
			view.setAcceptButtonTitle(R.string.ok_text, (dialog, which) -> view.dismiss());
			view.show();
			return;
		}

		TimeLimitedIAPPopup timeLimitedIAPPopup = GameHandler.sharedInstance().getTimeLimitedIAPPopupManager().getTimeLimitedIAPPopup(notificationReward.getIapProductIdentifier());
		if (timeLimitedIAPPopup != null) {
			timeLimitedIAPPopup.setListenerForTimeLimitedIAPPopup(this);

			boolean wasPopupQueueEmpty = mPopupQueuer.isPopupQueueEmpty();
			mPopupQueuer.addPopupToQueue((WordBeachPopup) timeLimitedIAPPopup);
			if (wasPopupQueueEmpty) {
				mPopupQueuer.startQueuedPopup();
			}
		}
	}

	/**
	 * Thread-safe entry point to hideBannerAdFragment.
	 */
	public void hideBannerAdFragmentInMainThread() {
		if (Looper.getMainLooper().isCurrentThread()) {
			hideBannerAdFragment();
		} else {
			runOnUiThread(() -> hideBannerAdFragment());
		}
	}

	/**
	 * Hides the holder and its spacer view and the remove-ads button. It stops banner preloading,
	 * hides banners in the ads manager, and resets pulse positions because the layout height
	 * changed.
	 */
	private void hideBannerAdFragment() {
		if (bannerAdsHolderFragment != null) {
			bannerAdsHolderFragment.hideBannerAdsFragment();
			bannerInvisibleView.setVisibility(View.GONE);
		}
		if (removeBannerAdButton != null) {
			removeBannerAdButton.setVisibility(View.GONE);
		}
		KaAdsManager adsManager = GameHandler.sharedInstance().getAdsManager();
		if (adsManager != null) {
			adsManager.stopPreloadingAdsOfType(KooAdType.KooAdTypeBanner);
			adsManager.hideBannerAds();
		}

		PulseAnimationManager.sharedInstance().resetPulseAnimatorPositions(getConstraintLayout(), mPulsingButtons, true);
	}

	/**
	 * Posted to the UI thread because dim events can come from any thread.
	 */
	public void hideDimBackground(final boolean shouldAnimate) {
		runOnUiThread(() -> hideDimBackgroundAction(shouldAnimate));
	}

	/**
	 * Does nothing when the layout has no overlay view. A running fade is ended first; for a
	 * fade-out, ending it hides the overlay through its end listener.
	 */
	private void hideDimBackgroundAction(boolean shouldAnimate) {
		final View overlay = findViewById(R.id.grayOverlayViewOnPuzzleScreen);
		if (overlay == null) {
			return;
		}

		if (dimBackgroundAnimatorSet != null) {
			dimBackgroundAnimatorSet.end();
		}

		// Fades from the current alpha to zero and hides the overlay when the fade ends. Without
		// animation the overlay is cleared and hidden at once.
		if (shouldAnimate) {
			dimBackgroundAnimatorSet = new AnimatorSet();
			dimBackgroundAnimatorSet.addListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(@NonNull Animator animation) {
				}

				@Override
				public void onAnimationEnd(@NonNull Animator animation) {
					overlay.setVisibility(View.GONE);
					dimBackgroundAnimatorSet = null;
				}

				@Override
				public void onAnimationCancel(Animator animation) {
				}

				@Override
				public void onAnimationRepeat(Animator animation) {
				}
			});

			ObjectAnimator alphaAnimator = ObjectAnimator.ofPropertyValuesHolder(overlay, PropertyValuesHolder.ofFloat(View.ALPHA, overlay.getAlpha(), 0));
			dimBackgroundAnimatorSet.play(alphaAnimator);
			alphaAnimator.setDuration(DIM_BACKGROUND_ANIMATION_DURATION);
			dimBackgroundAnimatorSet.start();
		} else {
			overlay.setAlpha(0);
			overlay.setVisibility(View.GONE);
		}

		// Keeps the banner views above the overlay after it changes.
		bringBannerAdFragmentToFrontInMainThread();
	}

	/**
	 * Event alpha decides the action: non-zero pushes the source onto the stack, zero removes it.
	 * Example: A asks 0.6 on an empty stack and fades in; B asks 0.8 and the alpha is set
	 * directly; when B clears, A's dim value is restored; when A clears, the overlay fades out.
	 */
	private void handleDimBackgroundEvent(DimBackgroundEvent event) {
		// Dim events are broadcast, so each activity acts only on events that name it.
		if (!equals(event.getActivity())) {
			return;
		}

		Object source = event.getSource();
		float alpha = event.getAlpha();
		if (alpha != 0) {
			// ignore taps on the overlay while it is fading in
			isDimBackgroundClickable = false;
			dimBackgroundNotClickableHandler.removeCallbacksAndMessages(null);
			dimBackgroundNotClickableHandler.postDelayed(() -> isDimBackgroundClickable = true, DIM_BACKGROUND_ANIMATION_DURATION);

			// Only the first request fades in; later ones change the alpha directly, so the
			// overlay does not flicker.
			if (callersOfDimBackground.isEmpty()) {
				showDimBackground(alpha, true);
			} else {
				View overlay = findViewById(R.id.grayOverlayViewOnPuzzleScreen);
				if (overlay.getAlpha() != alpha) {
					overlay.setAlpha(alpha);
				}
				// Removes an earlier entry whose popup name matches, so a dialog shown again
				// replaces its stale entry instead of stacking twice.
				if (source instanceof WordBeachDialogFragment) {
					WordBeachDialogFragment sourceFragment = (WordBeachDialogFragment) source;
					for (int i = 0; i < callersOfDimBackground.size(); i++) {
						Object caller = callersOfDimBackground.get(i);
						if (caller instanceof WordBeachDialogFragment
								&& ((WordBeachDialogFragment) caller).getPopupName().equals(sourceFragment.getPopupName())) {
							callersOfDimBackground.remove(i);
							break;
						}
					}
				}
			}

			// The contains check keeps a source from being stacked twice.
			if (!callersOfDimBackground.contains(source)) {
				callersOfDimBackground.add(source);
			}
			bringBannerAdFragmentToFrontInMainThread();
			return;
		}

		// A clear event with nothing stacked hides the overlay at once.
		if (callersOfDimBackground.isEmpty()) {
			hideDimBackground(false);
			return;
		}

		// Removing a caller other than the top leaves the others in place. When the new top is a
		// popup, its dim value is applied, with 0.6 used for popups that are not dialog fragments.
		if (callersOfDimBackground.contains(source)) {
			callersOfDimBackground.remove(source);
			if (!callersOfDimBackground.isEmpty()) {
				Object topCaller = callersOfDimBackground.get(callersOfDimBackground.size() - 1);
				if (topCaller instanceof WordBeachPopup) {
					WordBeachPopup popup = (WordBeachPopup) topCaller;
					float dimValue = popup instanceof WordBeachDialogFragment
							? ((WordBeachDialogFragment) popup).getDimBackgroundValue() : 0.6F;
					View overlay = findViewById(R.id.grayOverlayViewOnPuzzleScreen);
					if (overlay.getAlpha() != alpha) {
						overlay.setAlpha(dimValue);
					}
				}
			}
		}

		// Fades out only when the last caller is gone.
		if (callersOfDimBackground.isEmpty()) {
			hideDimBackground(true);
		}
	}

	/**
	 * Opens the store with the no-ads item visible.
	 */
	public void iapStore(String source) {
		iapStore(source,false);
	}

	/**
	 * Returns if the store is already marked shown. Otherwise it records the analytics source,
	 * then starts the store on an empty queue or puts it in front of the current popup. It also
	 * advances the post-store offer interval.
	 */
	public void iapStore(String source, boolean hideNoAds) {
		if (iapStoreShown.get()) {
			return;
		}

		iapStoreShown.set(true);

		iapStoreDialog = new IAPStoreDialog();
		iapStoreDialog.shouldHideNoAds(hideNoAds);
		GameHandler.sharedInstance().getAnalyticsManager().setIapSource(source);
		iapStoreDialog.setListener(this);

		if(mPopupQueuer.isPopupQueueEmpty()) {
			mPopupQueuer.addPopupToQueue(iapStoreDialog);
			mPopupQueuer.startQueuedPopup();
		} else {
			mPopupQueuer.switchDialogFragmentWithFirstOnQueue(iapStoreDialog);
		}

		bringBannerAdFragmentToFrontInMainThread();
		PostStoreManager.sharedInstance().incrementShowOfferListPopupInterval();
	}


	/**
	 * Must run before iapStore, showPauseMenuDialog, isAnyDialogShowing and
	 * onRestoreInstanceState, all of which use these holders; onCreate calls it right after the
	 * layout is set.
	 */
	public void initializeDialogBooleans() {
		dialogBooleans = new ArrayList<>();
		iapStoreShown = new KABoolean(false);
		pauseDialogShown = new KABoolean(false);

		dialogBooleans.add(iapStoreShown);
		dialogBooleans.add(pauseDialogShown);
	}

	/**
	 * True if any registered flag is set; an empty list gives false.
	 */
	public boolean isAnyDialogShowing() {
		for (int i = 0; i < dialogBooleans.size(); i++) {
			if (dialogBooleans.get(i).get()) {
				return true;
			}
		}

		return false;
	}

	@Override
	public boolean isBannerRequestAvailable() {
		return hasResumedActivity;
	}

	@Override
	public boolean isBannerShowAvailable() {
		return hasResumedActivity;
	}

	/**
	 * An overlay still fading counts as not showing, because the animator set is non-null until
	 * the fade ends.
	 */
	public boolean isDimBackgroundShowing() {
		View overlay = findViewById(R.id.grayOverlayViewOnPuzzleScreen);
		return overlay != null && overlay.getVisibility() == View.VISIBLE && dimBackgroundAnimatorSet == null;
	}

	/**
	 * Controlled by the "killAppOnBackgroundIfUserQuit" feature flag.
	 */
	public boolean isKillingAppOnBackgroundIfUserQuitEnabled() {
		FeatureManager featureManager = FeatureManager.sharedInstance();
		return featureManager.isFeatureEnabled("killAppOnBackgroundIfUserQuit");
	}

	/**
	 * The +1 counts the level about to be played. Example: with 10 required and 9 completed, 9 + 1
	 * >= 10 unlocks the puzzle.
	 */
	public boolean isNumberOfLevelsCompletedUnlockDailyPuzzle() {
		int numberOfLevelsCompleted = GameHandler.sharedInstance().getLevelProgressTracker().getNumberOfLevelsCompleted();
		DailyPuzzleManager dailyPuzzleManager = DailyPuzzleManager.sharedInstance();
		int requiredLevel = dailyPuzzleManager.getDailyPuzzleLevelRequired();
		return numberOfLevelsCompleted + 1 >= requiredLevel;
	}

	@Override
	public boolean isUnavailable() {
		return isFinishing();
	}

	/**
	 * Marks the dialog optional only for the optional update type, so any other type gives a
	 * non-optional dialog.
	 */
	public NewUpdateDialog newUpdateDialog() {
		NewUpdateDialog newUpdateDialog = new NewUpdateDialog();
		newUpdateDialog.setIsOptional(GameHandler.sharedInstance().getKaAppUpdates().updateType() == KaAppUpdates.KaAppUpdateType.Optional);
		newUpdateDialog.setListener(this);
		return newUpdateDialog;
	}

	/**
	 * Called by subclasses when their screen is built; it tells LoadingSyncHelper, then starts
	 * cloud and remote authentication.
	 */
	public void onActivityInitializationFinished() {
		LoadingSyncHelper.setGameScreenIsFinishedInitializing(true);
		authenticate();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		BannerAdManager.getInstance().setBannerAdContainer(bannerAdsContainer);

		GameHandler.sharedInstance().getAnalyticsManager().logIAPTransaction(requestCode, resultCode, data);
	}

	@Override
	public void onBeachPassPurchaseSuccessOkButtonPressed() {

	}

	/**
	 * Dismisses every queued popup. With data, the same activity class is restarted so the screen
	 * rebuilds from the loaded save; without data, the game is reset.
	 */
	public void onCloudLoad(boolean loaded) {
		if (mPopupQueuer != null) {
			mPopupQueuer.dismissAllPopups();
		}

		AnalyticsManager.sharedInstance().logRestorePuzzleComplete();

		if (loaded) {
			startActivity(new Intent(this, this.getClass()));
			finish();
		} else {
			resetGame();
		}
	}

	@Override
	public void onConfigurationChanged(@NonNull Configuration newConfig) {
		if (bannerAdsHolderFragment != null && bannerAdsHolderFragment.getView() != null) {
			bannerAdsHolderFragment.getView().getLayoutParams().height = (int) getResources().getDimension(R.dimen.bannerHeight);
		}
		if (bannerInvisibleView != null) {
			bannerInvisibleView.getLayoutParams().height = (int) getResources().getDimension(R.dimen.bannerHeight);
		}

		super.onConfigurationChanged(newConfig);

		float density = getResources().getDisplayMetrics().density;
		int width = (int) (newConfig.screenWidthDp * density);
		int height = (int) (newConfig.screenHeightDp * density);
		// Skips rescaling when the reported size is not yet known, which would otherwise scale to
		// zero.
		if (width > 0 && height > 0) {
			UIScaler.forceSetup(this.getResources(), width, height, BASE_SCREEN_WIDTH);
		}

		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Application application = (Application) getApplication();
		UIScaler.setup(this.getResources(), BASE_SCREEN_WIDTH);
		ChromebookHelper.setupChromebookHelper(this);
        if(AppInfo.debuggable()) {
            EagerServerTimeHandler.forceToUseDeviceTime(CheatManager.sharedInstance().isServeUseDeviceTime());
        }

		// Without loaded game data the activity cannot build, so it restarts SplashActivity,
		// clearing the activities above it, and stops here.
		if (!GameHandler.isLoaded()) {
			Intent intent = new Intent(getApplicationContext(), SplashActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			return;
		}
		GoogleManagerV2.setActivity(this);

		// Read once per creation; later changes to device segmentation take effect on the next
		// screen.
		isBannerAdsDisabledForDevice = DeviceSegmentationHelper.isAdsDisabledForDevice(KooAdType.KooAdTypeBanner);
		isInterstitialAdsDisabledForDevice = DeviceSegmentationHelper.isAdsDisabledForDevice(KooAdType.KooAdTypeInterstitial);
		isRvAdsDisabledForDevice = DeviceSegmentationHelper.isAdsDisabledForDevice(KooAdType.KooAdTypeVideo);
		isAnimationDisabledForDevice = DeviceSegmentationHelper.isAnimationDisabledForDevice();

		WindowAttributeHelper.setupWindowAttributes(getWindow());

		application.setup();
		StoreManager.sharedInstance().loadInventory();

		// Listeners are added before mPopupQueuer is assigned below, and several of them use the
		// queue.
		addListeners();
		checkRedeemCredits();

		mAnalyticsManager = GameHandler.sharedInstance().getAnalyticsManager();
		mAnalyticsManager.onCreate(this);

		mPopupQueuer = GameHandler.sharedInstance().getPopupQueuer();
		mPopupQueuer.setPopupManagerListener(this);

		final AdBehaviorManager adBehaviorManager = GameHandler.sharedInstance().getAdBehaviorManager();
		if (adBehaviorManager != null) {
			adBehaviorManager.setAndRefreshAdBehavior();
		}

		// Installed before setContentView so the layout is inflated through this factory.
		getLayoutInflater().setFactory2(new NoReflectionLayoutInflaterFactory());
		setContentView(getLayoutId());
		// Needs the inflated layout from getConstraintLayout.
		setTopView(getConstraintLayout());
		// do not allow landscape
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		initializeDialogBooleans();

		grayOverlayView = findViewById(R.id.grayOverlayViewOnPuzzleScreen);
		// On ACTION_UP it ignores taps during a fade-in, then asks the top dialog to cancel. The
		// dialog is unstacked only if cancel returns true, and the next dialog's dim value is
		// applied. With nothing stacked, the overlay is simply hidden. Every event is consumed, so
		// touches never reach the views below.
		grayOverlayView.setOnTouchListener((view, event) -> {
			if (event.getActionMasked() == MotionEvent.ACTION_UP) {
				if (!isDimBackgroundClickable) {
					return true;
				}
				if (!callersOfDimBackground.isEmpty()) {
					Object topCaller = callersOfDimBackground.get(callersOfDimBackground.size() - 1);
					if (topCaller instanceof WordBeachDialogFragment) {
						if (((WordBeachDialogFragment) topCaller).cancel()) {
							callersOfDimBackground.remove(topCaller);
						}
						if (!callersOfDimBackground.isEmpty()) {
							Object nextCaller = callersOfDimBackground.get(callersOfDimBackground.size() - 1);
							if (nextCaller instanceof WordBeachDialogFragment) {
								float dimBackgroundValue = ((WordBeachDialogFragment) nextCaller).getDimBackgroundValue();
								if (dimBackgroundValue != grayOverlayView.getAlpha()) {
									grayOverlayView.setAlpha(dimBackgroundValue);
								}
							}
						}
					}
				} else {
					hideDimBackground(false);
				}
			} else if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
				// performClick on press keeps accessibility click handling working, since the
				// listener consumes the event.
				grayOverlayView.performClick();
			}
			return true;
		});

		mPulsingButtons = new ArrayList<>();

		prepareBannerViews();

		// The layout must contain this fragment, because its button is used at once.
		mCoinToolbarFragment = (CoinToolbarFragment) getSupportFragmentManager().findFragmentById(R.id.coinToolbarFragment);
		mCoinToolbarFragment.getCoinToolbarButton().setOnClickListener(view -> shouldOpenIAPStore());

		mCoinToolbarBigTapBox = findViewById(R.id.coinToolbarBigTapbox);
		mCoinToolbarBigTapBox.setOnClickListener(view -> shouldOpenIAPStore());
		// Forwards the touch to the toolbar view for its press feedback and returns false, so the
		// tap box's own click listener still opens the store.
		mCoinToolbarBigTapBox.setOnTouchListener((view, event) -> {
			View coinToolbarView = mCoinToolbarFragment.getView();
			if (coinToolbarView != null) {
				coinToolbarView.dispatchTouchEvent(event);
			}
			return false;
		});

		menuButton = findViewById(R.id.menuButton);
		menuButton.setOnClickListener(view -> showPauseMenuDialog());

		PostStoreManager.setPostStoreManagerListener(this);

		// If ads are not ready yet, AdsInitializationCompletedEvent runs the same setup later.
		if (KaAdsManagerInstance.getInstance().hasSetupAds()) {
			setupAdsOnCreate();
		}

		MetadataManager.sharedInstance().updateMetadata();

		// A recorded purchase stops interstitial preloading and marks the user as a paying user,
		// saving only when that value changes.
		if (UserValueTracker.sharedInstance().hasInAppPurchaseRecord()) {
			InterstitialManager.sharedInstance().stopPreloadingAds();

			if (!UserManager.sharedInstance().isIapUser()) {
				UserManager.sharedInstance().setIsIapUser(true);
				UserManager.sharedInstance().saveUser();
			}
		}
		// Keeps the screen on while this activity is visible.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		if (FeatureManager.sharedInstance().isFeatureEnabled("helpchatter")) {
			// init helpchatter
			if (!Helpchatter.getInstance().isInit()) {
				// Initialised once per process, with the advertising id as custom metadata and the
				// push token forwarded to the chat SDK.
				Helpchatter.init(this, getApplicationContext().getPackageName(), "Word Beach Android User");
				Helpchatter.enableFAQ(false);
				Helpchatter.enableSendingImage(true);
				Helpchatter.enableSendingVideo(true);
				HashMap<String, String> customMetaData = new HashMap<>();
				customMetaData.put("advertisingId", AdvertisingIdHelper.getAdvertisingId());
				Helpchatter.setCustomMetaData(customMetaData);
				HelpchatterHelper.updateVipStatus();

				String firebaseToken = GameHandler.sharedInstance().getPushNotificationManager().getToken();
				Log.d("WordBeachFMSListener", "Helpchatter-init-setFirebaseToken: " + firebaseToken);
				Helpchatter.setFirebaseToken(firebaseToken);
			}
		}

		// Both calls run last because the hitbox button and cloud save need the finished layout
		// and activity.
		setupShowHitboxDebugButton();
		GameHandler.sharedInstance().getGoogleCloudSaveManager().setup(this);
	}

	@Override
	public void onDailyBonusDialogCollectButtonPressed(DailyBonusDialog dailyBonusDialog, int[] buttonCenterLocation) {
		DailyRewardManager dailyRewardManager = GameHandler.sharedInstance().getDailyRewardManager();
		final int rewardAmount = dailyRewardManager.getRewardAmount();
		final int rewardIndex = dailyRewardManager.getCurrentIndex();

		AnalyticsManager.sharedInstance().logDailyReward(
				rewardIndex,
				rewardAmount
		);

		UserManager.sharedInstance().consumePendingDailyRewardCoins();
		onUserCoinsUpdated();

		CoinAnimationManager.setCoinAnimationLstener(() -> {
			mPopupQueuer.startQueuedPopup();
			CoinAnimationManager.removeCoinAnimationListener();
		});

		Point coinAnimationCenter = new Point(buttonCenterLocation[0], buttonCenterLocation[1]);
		int[] coinIconDimensions = getCoinIconDimensionsFromCoinToolBar();
		CoinAnimationManager.animateCoinsToLayoutWithContextWithRewardWithSourceWithDestination(coinIconDimensions[0],coinIconDimensions[1],
				this, getConstraintLayout(), rewardAmount, coinAnimationCenter, mCoinToolbarFragment.getCoinViewCenter(), null);
	}

	@Override
	public void onDestroy() {

		mActivityHasBeenDestroyed = true;

		removeListeners();

		if (mPendingCoinsAlertView != null) {
			mPendingCoinsAlertView.dismiss();
		}

		if(mDailyPuzzleRemainingTimeListenerForAlertView != null){
			DailyPuzzleManager dailyPuzzleManager = DailyPuzzleManager.sharedInstance();
			dailyPuzzleManager.removeRemainingTimeListener(mDailyPuzzleRemainingTimeListenerForAlertView);
			mDailyPuzzleRemainingTimeListenerForAlertView = null;
		}

		super.onDestroy();
	}

	/**
	 * Stores the time of the ask and its outcome and persists them immediately.
	 */
	private void onNotificationPermissionAsked(boolean isEnabled) {
		UserDefaults.putLong("notifications_last_ask_date_for_prompt", System.currentTimeMillis());
		UserDefaults.putBoolean("notifications_enabled", isEnabled);
		UserDefaults.synchronize();
	}

	/**
	 * A denial also drops any held post-store notification reward.
	 */
	private void onNotificationPermissionDenied() {
		PostStoreManager.sharedInstance().postStoreDialogHasJustBeenOpened = false;
		PostStoreManager.sharedInstance().postStoreDialogPendingReward = 0;
		onNotificationPermissionAsked(false);
	}

	/**
	 * Updates the quest, grants any held post-store reward, then records the ask.
	 */
	private void onNotificationPermissionGranted() {
		QuestManager.getSharedInstance().updatePushNotificationRegistered(true);
		didTurnOnPushNotificationInPushNotificationDialog();
		onNotificationPermissionAsked(true);
	}

	@Override
	public void onPause() {
		super.onPause();

		final KaAdsManager adsManager = GameHandler.sharedInstance().getAdsManager();
		if (adsManager != null) {
			adsManager.onActivityPaused(this);
		}
		BannerAdManager.getInstance().stopBannerRefresh();

		isActivityActive = false;

		GameHandler.sharedInstance().getAnalyticsManager().onPause(this);
		hasResumedActivity = false;
	}

	/**
	 * Empty hook.
	 */
	public void onPiggyBankDialogClosed() {

	}

	@Override
	public void onPressWatchVideoAdPopup(int reward) {
		VideoAdManager videoAdManager = VideoAdManager.sharedInstance();
		if(videoAdManager.isVideoAdAvailable()){
			videoAdManager.showVideoAdOnMainThread(this, VideoAd.VIDEOAD_SOURCE_WATCH_AD_POPUP, reward, getScreenName());
		}
	}

	/**
	 * Hook that subclasses may extend; by default it refreshes ads for the new entitlement.
	 */
	public void onPurchaseBeachPassSuccessful() {
		refreshAdsAfterSuccessfulPurchaseInMainThread();
	}

	/**
	 * Same ad refresh after any consumable purchase.
	 */
	public void onPurchaseSuccessful() {
		refreshAdsAfterSuccessfulPurchaseInMainThread();
	}

	@Override
	public void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		if (savedInstanceState != null) {
			shouldShowOffewallThankYouDialog = savedInstanceState.getBoolean(SHOULD_SHOW_OFFEWALL_THANK_YOU_DIALOG_KEY, false);
			shouldRefreshCoinView = savedInstanceState.getBoolean(SHOULD_REFRESH_COIN_VIEW_KEY, false);
			shouldAnimateCoinsFromRating = savedInstanceState.getBoolean(SHOULD_ANIMATE_COINS_FROM_RATING);
			iapStoreShown.set(savedInstanceState.getBoolean(IS_IAP_STORE_SHOWN));

			List<Fragment> dialogFragments = getSupportFragmentManager().getFragments();
			for (int i = dialogFragments.size() - 1; i >= 0; i--) {
				if (dialogFragments.get(i) instanceof WordBeachPopup) {
					mPopupQueuer.addPopupToQueue((WordBeachPopup) dialogFragments.get(i));
				}
			}

			ArrayList<WordBeachPopup> popupCopyList = mPopupQueuer.getPopupListCopy();
			for (int i = 0; i < popupCopyList.size(); i++) {
				WordBeachPopup dialogFragment = popupCopyList.get(i);
				if (dialogFragment != null) {
					setListenerForWordBeachDialogFragment(dialogFragment);
				}
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();

        if(AppInfo.debuggable()) {
            EagerServerTimeHandler.forceToUseDeviceTime(CheatManager.sharedInstance().isServeUseDeviceTime());
        }

		hasResumedActivity = true;

		isActivityActive = true;
		GoogleManagerV2.setActivity(this);

		if (!VideoAdManager.sharedInstance().isVideoAdPlaying) {
			SoundPlayer.resume();
		}

		// The container is set again on every resume because the manager is shared with other
		// screens.
		BannerAdManager.getInstance().setBannerAdContainer(bannerAdsContainer);

		isNotificationEnabled = NotificationSettingsHelper.isNotificationEnabled(getApplicationContext());
		if (isNotificationEnabled) {
			// The channel is created only once notifications are enabled.
			NotificationPermissionHelper.createNotificationChannel(this);
		}

		GameHandler.sharedInstance().getAnalyticsManager().onResume(this);

		if (KaAdsManagerInstance.getInstance().hasSetupAds()) {
			setupAdsOnResume();
		}

		// Must run before checkPendingCoins so a free-coin push is shown as a popup.
		checkPendingNotificationReward();
		checkPendingCoins();

		// Skipped while another alert is open; the flag stays set and is retried on a later
		// resume.
		if (shouldShowOffewallThankYouDialog && !mIsDialogShowing) {
			mWordBeachAlertView = new WordBeachAlertView(this);

			mWordBeachAlertView.setTitle("");
			mWordBeachAlertView.setMessage(R.string.offerwall_alert_thank_you_dialog);
			mWordBeachAlertView.setOnCancelListener(dialog -> {
				doneShowingOffewallThankYouDialog();
				mIsDialogShowing = false;
			});
			mWordBeachAlertView.setAcceptButtonTitle(R.string.ok_text, (dialog, which) -> {
				doneShowingOffewallThankYouDialog();
				mWordBeachAlertView.dismiss();
				mIsDialogShowing = false;
			});
			mWordBeachAlertView.show();

			mIsDialogShowing = true;
		}

		{
			WordBeachRemoteDataManager.setActivity(this);
			GameHandler.sharedInstance().getTournamentEventManager().checkForUncollectedReward();
			GameHandler.sharedInstance().getTournamentEventManager().checkClaimReward();

			GameHandler.sharedInstance().getWordSearchManager().checkIfShouldEnableWordSearch();
		}
	}

	@Override
	public void onRewardUserForVideoAd(@NonNull VideoAd videoAd) {
		UserManager.sharedInstance().addPendingCoins(videoAd.reward);

		if (hasResumedActivity) {
			UserManager.sharedInstance().consumePendingCoins();

			animateCoinsWithReward(videoAd.reward);
			onUserCoinsUpdated();
		} else {
			VideoAdManager videoAdManager = VideoAdManager.sharedInstance();
			videoAdManager.setPendingCoinsFromVideoAd(videoAd.reward);
			videoAdManager.setPendingCoinsFromVideoAdAvailable(true);
		}

	}
	@Override
	public void onSaveInstanceState(@NonNull Bundle outState) {
		super.onSaveInstanceState(outState);
		// Save the user's current game state
		outState.putBoolean(SHOULD_SHOW_OFFEWALL_THANK_YOU_DIALOG_KEY, shouldShowOffewallThankYouDialog);
		outState.putBoolean(SHOULD_REFRESH_COIN_VIEW_KEY, shouldRefreshCoinView);
		outState.putBoolean(SHOULD_ANIMATE_COINS_FROM_RATING, shouldAnimateCoinsFromRating);
		outState.putBoolean(IS_IAP_STORE_SHOWN, iapStoreShown.get());
	}

	@Override
	public void onStop() {
		super.onStop();

		if (mCurrentAlertDialog != null && mCurrentAlertDialog.isShowing()) {
			mCurrentAlertDialog.dismiss();
			mCurrentAlertDialog = null;
		}
	}

	/**
	 * Updates analytics metadata, then refreshes the toolbar for each condition that holds, so one
	 * call may refresh it more than once. When rewards are not animated, the toolbar is always
	 * refreshed.
	 */
	public void onUserCoinsUpdated() {
		GameHandler.sharedInstance().getAnalyticsManager().updateAnalyticsMetadata();

		if (didSuccessfullyUsedHints) {
			refreshCoinView();
			didSuccessfullyUsedHints = false;
		}

		if (!createdActivity) {
			refreshCoinView();
			createdActivity = true;
		}

		if (shouldRefreshCoinView) {
			refreshCoinView();
			shouldRefreshCoinView = false;
		}

		if (!GameHandler.sharedInstance().shouldAnimateRewards()) {
			refreshCoinView();
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			WindowAttributeHelper.setupWindowAttributes(getWindow());
		}
	}

	/**
	 * Thread-safe entry point to the ad inspector.
	 */
	public void openMediationDebuggerInMainThread() {
		if (Looper.getMainLooper().isCurrentThread()) {
			openMediationDebugger();
		} else {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					openMediationDebugger();
				}
			});
		}
	}

	/**
	 * Opens the mobile ads inspector; if it closes with an error, the error is logged and its
	 * message shown in a toast.
	 */
	private void openMediationDebugger(){
		MobileAds.openAdInspector(this, new OnAdInspectorClosedListener() {
			@Override
			public void onAdInspectorClosed(AdInspectorError error) {
				// Error will be non-null if ad inspector closed due to an error.
				if(error != null) {
					String domain = error.getDomain();
					int code = error.getCode();
					String message = error.getMessage();
					Log.w(TAG, "openMediationDebugger-onAdInspectorClosed - ".concat(
							new StringBuilder("Error: [Domain: ").append(domain).append(", Code: ").append(code)
								.append(", Message: ").append(message).append("]").toString()
					));
					String toastMessage = error.getMessage();
					Toast.makeText(WordBeachActivity.this, toastMessage, Toast.LENGTH_SHORT).show();
				} else {
					Log.v(TAG, "openMediationDebugger-onAdInspectorClosed - Error: NA");
				}
			}
		});
	}

	@Override
	public void openNotificationSettings() {
		try {
			NotificationSettingsHelper.openNotificationSetting(this);
		} catch (ActivityNotFoundException e) {
			NotificationSettingsHelper.openSetting(this);
		}
	}

	@Override
	public void overridePendingTransition(int enterAnim, int exitAnim) {
		if(isAnimationDisabledForDevice) {
			super.overridePendingTransition(0, 0);
		} else {
			super.overridePendingTransition(enterAnim, exitAnim);
		}
	}

	/**
	 * Spacer view shown and hidden together with the banner holder.
	 */
	protected View bannerInvisibleView;

	/**
	 * Finds the banner holder and the remove-ads button, makes both open the no-ads purchase, and
	 * measures the container once. The layout listener waits for a non-zero size and converts it
	 * to dp. Example: 1080 by 150 pixels at density 3 gives 360 by 50, and the height is never
	 * below the standard banner height.
	 */
	public void prepareBannerViews() {
		bannerAdsHolderFragment = (BannerAdsHolderFragment) getSupportFragmentManager().findFragmentById(R.id.adsBannerViewFragment);
		removeBannerAdButton = findViewById(R.id.remove_banner_ads_button);
		if (bannerAdsHolderFragment != null) {
			bannerAdsContainer = bannerAdsHolderFragment.getBannerAdHolderLayout();
			if (bannerAdsContainer != null) {
				bannerAdsContainer.setOnClickListener(view -> pressedTurnOffAds());
				if (removeBannerAdButton != null) {
					removeBannerAdButton.setOnClickListener(view -> bannerAdsContainer.performClick());
				}

				if (!hasInitializedBannerSize) {
					bannerAdsContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
						@Override
						public void onGlobalLayout() {
							final AdBehaviorManager adBehaviorManager = GameHandler.sharedInstance().getAdBehaviorManager();
							if (adBehaviorManager == null || adBehaviorManager.isBannerAdEnabled()) {

								int initialWidth = bannerAdsContainer.getWidth();
								int initialHeight = bannerAdsContainer.getHeight();

								if (initialWidth > 0 && initialHeight > 0) {
									bannerAdsContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
									float density = bannerAdsContainer.getResources().getDisplayMetrics().density;
									final int screenWidthDp = Math.round(initialWidth / density);
									final int screenHeightDp = Math.round(initialHeight / density);
									KaAdMobManager.initBannerSizePortrait(WordBeachActivity.this, screenWidthDp, Math.max(AdSize.BANNER.getHeight(), screenHeightDp));
									BannerHeightHelper.updateBannerHeight(bannerAdsContainer);
									hasInitializedBannerSize = true;
								}
							} else {
								bannerAdsContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
								hasInitializedBannerSize = true;
								hideBannerAdFragmentInMainThread();
							}
						}
					});
				}
				BannerAdManager.getInstance().setBannerAdContainer(bannerAdsContainer);
			}
		}
		bannerInvisibleView = findViewById(R.id.bannerInvisibleView);
	}

	@Override
	public void pressedBuyButtonFromTimeLimitedIAPPopup(String itemIdentifier) {
		StoreManager.sharedInstance().buy(itemIdentifier, this);
	}

	@Override
	public void pressedGooglePlayExclusiveBuyButton() {
		if (StoreManager.sharedInstance().successfullyPurchasedNoAds || iapStoreShown.get()){
			return;
		}

		iapStore("google_play_promo_popup");
		StoreManager.sharedInstance().buy("com.alvolor.wordxbeachandroid.googlepromo.p3", this);
	}

	/**
	 * Runs on the UI thread. Unless no-ads is owned, it opens the store without the no-ads item
	 * and buys that product without an alert.
	 */
	public void pressedTurnOffAds() {
		runOnUiThread(() -> {
			if (StoreManager.sharedInstance().successfullyPurchasedNoAds) {
				return;
			}
			iapStore("banner_image", true);
			StoreManager.sharedInstance().buyWithNoAlert("com.alvolor.wordxbeachandroid.p3", this);
		});
	}

	/**
	 * Re-reads the provider config so the purchase takes effect, then shows or hides the banner.
	 */
	public void refreshAdsAfterSuccessfulPurchase() {
		KaAdsManager adsManager = GameHandler.sharedInstance().getAdsManager();
		if(adsManager != null){
			adsManager.refreshProviderConfig();
		}

		if (BannerAdManager.getInstance().isBannerAdEnabled()) {
			showBannerAdFragmentInMainThread();
		} else {
			hideBannerAdFragmentInMainThread();
		}
	}

	/**
	 * Thread-safe entry point to refreshAdsAfterSuccessfulPurchase.
	 */
	public void refreshAdsAfterSuccessfulPurchaseInMainThread() {
		if (Looper.getMainLooper().isCurrentThread()) {
			refreshAdsAfterSuccessfulPurchase();
		} else {
			runOnUiThread(() -> refreshAdsAfterSuccessfulPurchase());
		}
	}

	/**
	 * Rebuilds the ads managers and re-runs activity setup only when the ads manager exists but is
	 * not initialised.
	 */
	private void refreshAds() {
		GameHandler.sharedInstance().setupAdsManagers();
		final KaAdsManager adsManager = GameHandler.sharedInstance().getAdsManager();
		if(adsManager != null && !adsManager.isInitialized()) {
			setupAdsOnCreate();
			setupAdsOnResume();
		}
	}

	/**
	 * Thread-safe entry point to refreshAds.
	 */
	private void refreshAdsInMainThread() {
		if (Looper.getMainLooper().isCurrentThread()) {
			refreshAds();
		} else {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					refreshAds();
				}
			});
		}
	}

	/**
	 * Reads the current count on the UI thread and writes it to the toolbar.
	 */
	public void refreshCoinView() {
		if (mCoinToolbarFragment != null) {
			runOnUiThread(() -> mCoinToolbarFragment.setCoins("" + UserManager.sharedInstance().getCoinCount()));
		}
	}

	/**
	 * Consumes store purchases and clears every purchase-related user flag. It restores the
	 * rewarded-offer default from gameConfig, keeping it on when the config cannot be read, resets
	 * value tracking and ad behaviour, saves, then clears the queue and refreshes ads.
	 */
	public void removeAllIapRecords() {
		StoreManager.sharedInstance().consumePurchases();

		boolean rewardedOffersOn = true;

		try {
			int rewardedDefault = GameHandler.sharedInstance().getConfig().gameConfig.getInt("rewardedOffersDefaultValue");
			rewardedOffersOn = rewardedDefault == 1; // 1 rewarded offers enabled, 0 disabled
		} catch (Exception e) {

		}

		UserManager.sharedInstance().setRewardedOffersState(rewardedOffersOn);

		UserManager.sharedInstance().setHasChangedRewardedOfferState(false);
		UserManager.sharedInstance().setHasPurchasedBeachPass(false);
		UserManager.sharedInstance().setHasPurchasedGooglePlayExclusive(false);
		UserManager.sharedInstance().setUserHasPurchasedNoAds(false);
		UserManager.sharedInstance().setIsIapUser(false);

		UserValueTracker.sharedInstance().reset(true);
		GameHandler.sharedInstance().getAdBehaviorManager().setAndRefreshAdBehavior();

		UserManager.sharedInstance().saveUser();

		mPopupQueuer.clearPopupList();
		refreshAdsAfterSuccessfulPurchaseInMainThread();
		Toast.makeText(this, "Restart after this message disappears", Toast.LENGTH_LONG).show();
	}

	/**
	 * Mirrors addListeners. Skipped when GameHandler is not loaded, which is the case when
	 * onCreate sent the user to the splash screen before adding any listener.
	 */
	public void removeListeners() {
		if (GameHandler.isLoaded()) {
			EagerEventDispatcher.removeListener(R.string.event_update_coins_and_boost, mUpdateCoinsAndBoostEventListener);
			EagerEventDispatcher.removeListener(R.string.event_redeem_credits_success, mRedeemSuccessEventListener);
			EagerEventDispatcher.removeListener(R.string.event_push_notification_received, mPushNotificationReceivedEventListener);
			EagerEventDispatcher.removeListener(R.string.event_purchased_no_ads, mPurchasedNoAdsEventListener);
			EagerEventDispatcher.removeListener(R.string.event_purchased_google_play_promo, mPurchasedGooglePlayPromoEventListener);
			EagerEventDispatcher.removeListener(R.string.event_restored_no_ads, mRestoredNoAdsEventListener);
			EagerEventDispatcher.removeListener(R.string.event_app_entered_foreground, mAppEnteredForegroundEventListener);
			EagerEventDispatcher.removeListener(R.string.event_redeem_credits_levels_received, mRedeemLevelEventListener);
			EagerEventDispatcher.removeListener(R.string.event_update_user_coins, mUpdateUserCoinsEventListener);
			EagerEventDispatcher.removeListener(R.string.event_cloud_data_loaded, mCloudDataLoadedEventListener);
			EagerEventDispatcher.removeListener(R.string.event_purchased_piggy_bank_offer, mPurchasedPiggyBankOfferListener);
			EagerEventDispatcher.removeListener(R.string.event_restore_purchase, mRestorePurchaseEventListener);
			EagerEventDispatcher.removeListener(R.string.event_dim_background, mDimBackgroundEventListener);
			EagerEventDispatcher.removeListener(R.string.event_purchased_beach_pass, mPurchasedBeachPassEventListener);
			EagerEventDispatcher.removeListener(R.string.event_rewarded_video_toggle, rewardedVideoToggleEventEventListener);
			EagerEventDispatcher.removeListener(R.string.event_ads_initialization_completed_event, adsInitializationCompletedEventEventListener);
			EagerEventDispatcher.removeListener(R.string.event_network_state_changed, networkStateChangedEventListener);
			EagerEventDispatcher.removeListener(R.string.event_cloud_data_reset, cloudDataResetEventEventListener);

			OfferwallManager.removeOfferwallManagerListener(this);
			OfferwallManager.removeOfferwallManagerDatasource(this);
			CoinAnimationManager.removeCoinAnimationListener();
			CoinAnimationManager.getCoinRollManager().removeCoinRollListener(this);
		}
	}

	@RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
	@Override
	public void requestNotificationPermission() {
		isNotificationEnabled = NotificationSettingsHelper.isNotificationEnabled(this);
		if (isNotificationEnabled) {
			onNotificationPermissionGranted();
			return;
		}

		NotificationPermissionHelper.checkPermission(this, new NotificationPermissionHelper.PermissionAskListener() {
			@Override
			public void onPermissionAlreadyGranted() {
				onNotificationPermissionGranted();
			}

			@Override
			public void onPermissionAsk() {
				notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
			}

			@Override
			public void onPermissionDenied() {
				onNotificationPermissionDenied();
			}
		});
	}

	/**
	 * Resets game data, clears the queue, and starts SplashActivity with no transition. It then
	 * clears the dim overlay and removes listeners before finishing, so events do not reach this
	 * ending screen.
	 */
	public void resetGame() {
		GameHandler.sharedInstance().resetGame(true);
		mPopupQueuer.clearPopupList();
		Intent intent = new Intent(this, SplashActivity.class);
		WordBeachActivity.this.overridePendingTransition(0, 0);
		startActivity(intent);
		clearDimBackground();
		removeListeners();
		finish();
	}

	/**
	 * Re-wires listeners on a popup restored by the fragment manager, matched by popup name; names
	 * not listed get no listener.
	 */
	public void setListenerForWordBeachDialogFragment(@NonNull WordBeachPopup dialogFragment) {
		switch (dialogFragment.getPopupName()) {
			case "DIALOG_DAILY_BONUS":
				((DailyBonusDialog) dialogFragment).setDailyBonusDialogListener(this);
				break;
			case "DIALOG_NEW_UPDATE":
				((NewUpdateDialog) dialogFragment).setListener(this);
				break;
			case "DIALOG_IAP_STORE":
				((IAPStoreDialog) dialogFragment).setListener(this);
				break;
			case "DIALOG_PAUSE_MENU":
				((PauseMenuDialog) dialogFragment).setListener(this);
				((PauseMenuDialog) dialogFragment).setNotificationUpdateListener(this);
				break;
			case "DIALOG_TIME_LIMITED_IAP":
				if (dialogFragment instanceof TimeLimitedIAPPopupManager.TimeLimitedIAPPopupManagerListener) {
					TimeLimitedIAPPopupManager.TimeLimitedIAPPopupManagerListener listener = (TimeLimitedIAPPopupManager.TimeLimitedIAPPopupManagerListener) dialogFragment;
					GameHandler.sharedInstance().getTimeLimitedIAPPopupManager().setTimeLimitedIAPPopupManagerListener(listener);
				}
				((TimeLimitedIAPPopup) dialogFragment).setListenerForTimeLimitedIAPPopup(this);
				((TimeLimitedIAPPopup) dialogFragment).setDataSourceForTimeLimitedIAPPopup(GameHandler.sharedInstance().getTimeLimitedIAPPopupManager());
				((TimeLimitedIAPPopup) dialogFragment).updateTimeLimitText();
				break;
			case "DIALOG_GOOGLE_PLAY_EXCLUSIVE":
				((GooglePlayExclusiveDialog) dialogFragment).setGooglePlayExclusiveDialogListener(this);
				break;
			case "DIALOG_POST_STORE":
				PostStoreDialog postStoreDialog = (PostStoreDialog) dialogFragment;
				PostStoreManager.setPostStoreManagerListener(this);
				PostStoreManager.sharedInstance().checkForListener(postStoreDialog);
				break;
			case "DIALOG_PUSH_NOTIFICATION":
				((PushNotificationDialog) dialogFragment).setNotificationUpdateListener(this);
				break;
			case "DIALOG_RESTORE_DATA_SELECTION":
				DialogRestoreDataSelection restoreDataSelection = (DialogRestoreDataSelection) dialogFragment;
				GameHandler.sharedInstance().getRemoteDataManager().getWBRemoteDataPopupManager().setDialogListener(restoreDataSelection);
				break;
		}
	}

	/**
	 * Adds an empty view at child index 0 and pins its top to the layout's top, rebuilding the
	 * constraints from the current layout.
	 */
	public void setTopView(ConstraintLayout layout) {
		ConstraintSet constraints = new ConstraintSet();

		mTopView = new View(this);
		mTopView.setId(View.generateViewId());
		layout.addView(mTopView,0);
		constraints.clone(layout);
		constraints.connect(mTopView.getId(),ConstraintSet.TOP,layout.getId(),ConstraintSet.TOP,0);
		constraints.applyTo(layout);
	}

	/**
	 * When the rewarded toggle allows ads, it notifies the ads manager, starts preloading, shows
	 * the banner if enabled and registers this activity for each ad type not disabled for the
	 * device. Otherwise it only hides the banner.
	 */
	public void setupAdsOnCreate() {
		boolean resumeActivity = GameHandler.sharedInstance().canSetupAdsBasedOnRewardedToggle();
		if (resumeActivity) {
			KaAdsManager adsManager = GameHandler.sharedInstance().getAdsManager();
			if (adsManager != null) {
				adsManager.onActivityCreated(this);
			}

			startPreloadingAds();
		}

		BannerAdManager bam = BannerAdManager.getInstance();
		if (bam.isBannerAdEnabled() && resumeActivity) {
			showBannerAdFragmentInMainThread();
		} else {
			hideBannerAdFragmentInMainThread();
		}

		if (!resumeActivity) {
			return;
		}

		if (!isRvAdsDisabledForDevice) {
			VideoAdManager vam = VideoAdManager.sharedInstance();
			vam.setVideoAdManagerListener(this);
			vam.setupMultitaskListeners();
		}

		if (!isInterstitialAdsDisabledForDevice) {
			InterstitialManager im = InterstitialManager.sharedInstance();
			im.setInterstitialManagerListener(this);
			im.setupMultitaskListeners();
		}

		if (!isBannerAdsDisabledForDevice) {
			bam.setBannerAdManagerListener(this);
			bam.setupMultitaskListeners();
		}

		OfferwallManager.sharedInstance().setupMultitaskListeners();
	}

	/**
	 * When allowed, it resumes the ads manager with the banner container, preloads, shows the
	 * banner and resumes its refresh. It then either shows an interstitial flagged for after
	 * multitasking or starts the queued popups.
	 */
	public void setupAdsOnResume() {
		boolean resumeActivity = GameHandler.sharedInstance().canSetupAdsBasedOnRewardedToggle();
		if (resumeActivity) {
			KaAdsManager adsManager = GameHandler.sharedInstance().getAdsManager();
			if (adsManager != null) {
				adsManager.onActivityResumed(this);
				adsManager.setBannerContainer(bannerAdsContainer);
				adsManager.refreshProviderConfig();
				adsManager.onAppForeground();
			}
			startPreloadingAds();
		}

		BannerAdManager bam = BannerAdManager.getInstance();
		if (bam.isBannerAdEnabled() && resumeActivity) {
			bam.showBannerAd(this, bannerAdsContainer);
		} else {
			hideBannerAdFragmentInMainThread();
		}

		if (!resumeActivity) {
			return;
		}

		bam.resumeBannerRefresh();
		bam.showPendingBannerAd();

		InterstitialManager interstitialManager = InterstitialManager.sharedInstance();

		// With the interstitial show config enabled, the after-multitasking flag is left untouched
		// and only queued popups are started.
		if (interstitialManager.isInterstitialShowConfigEnabled()) {
			checkQueuedPopupsOnResume();
		} else if (shouldShowInterstitialOnResume && !isInterstitialAdsDisabledForDevice) {
			showInterstitialAd(InterstitialAd.INTERSTITIAL_AD_SOURCE_MULTITASK_IN);
			shouldShowInterstitialOnResume = false;
		} else {
			checkQueuedPopupsOnResume();
		}
	}

	/**
	 * Queues the beach pass dialog, whose listener buys a fixed beach pass product.
	 */
	public void setupBeachPassPopup(boolean shouldShowRenewDisplay) {
		BeachPassDialog beachPassDialog = new BeachPassDialog();
		beachPassDialog.shouldShowRenewDisplay(shouldShowRenewDisplay);
		beachPassDialog.setListener(() -> StoreManager.sharedInstance().buy("com.alvolor.wordxbeachandroid.beachpass.p7", this));
		mPopupQueuer.addPopupToQueue(beachPassDialog);
	}

	/**
	 * Resets pulse positions when the root view's bounds change; unchanged bounds are ignored.
	 */
	private void setupButtonsForLayoutChange() {
		View rootView = findViewById(android.R.id.content);
		if (rootView != null) {
			rootView.addOnLayoutChangeListener((view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
				if (left == oldLeft && right == oldRight && top == oldTop && bottom == oldBottom) {
					return;
				}
				PulseAnimationManager.sharedInstance().resetPulseAnimatorPositions(getConstraintLayout(), mPulsingButtons, true);
			});
		}
	}

	/**
	 * Empty hook called after the promo purchase.
	 */
	public void setupButtonsForPurchasingGooglePromoExclusive() {

	}

	/**
	 * Adds the menu and coin toolbar buttons to the pulse list. On Chromebooks it also tracks
	 * layout changes, because the window can be resized there.
	 */
	public void setupPulseAnimations(boolean shouldAnimate) {
		mPulsingButtons.add((SoundPlayingButton) menuButton);
		mPulsingButtons.add(mCoinToolbarFragment.getCoinToolbarButton());

		if (ChromebookHelper.isDeviceChromebook()) {
			setupButtonsForLayoutChange();
		}

		PulseAnimationManager.sharedInstance().setupPulsatingButtons(getConstraintLayout(), this, mPulsingButtons, R.color.colorGray, true, shouldAnimate);

		mIsPulsingButtonsAlreadySetup = true;
	}

	/**
	 * In debuggable builds only, shows the hitbox button when the "isHitBoxButtonOn" preference is
	 * set.
	 */
	public void setupShowHitboxDebugButton() {
		if (AppInfo.debuggable()) {
			Button hitboxButton = (Button) findViewById(R.id.showHitBox);
			if (hitboxButton != null) {
				boolean isHitBoxButtonOn = UserDefaults.getBoolean("isHitBoxButtonOn");
				if (isHitBoxButtonOn) {
					hitboxButton.setVisibility(View.VISIBLE);
					hitboxButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							showHitBoxForAllClickableViews();
						}
					});
				} else {
					hitboxButton.setVisibility(View.GONE);
				}
			}

		}
	}

	@Override
	public void shouldCheckCoinView(boolean isCoinsAnimatedFromPendingCoins) {
		checkIfUserCoinsDisplayedIsCorrect(isCoinsAnimatedFromPendingCoins);
	}

	/**
	 * The store does not open while the pause menu or store is marked shown.
	 */
	public void shouldOpenIAPStore() {
		if (isAnyDialogShowing()) {
			return;
		}

		String source = "iap_button";
		iapStore(source);
	}

	@Override
	public boolean shouldShowPopupWithPopupName(String popupName) {
		return true;
	}

	@Override
	public void showAlertDialog(WordBeachPopup wordBeachAlertView) {
		((WordBeachAlertView)wordBeachAlertView).show();
	}

	/**
	 * Thread-safe entry point to showBannerAdFragment.
	 */
	public void showBannerAdFragmentInMainThread() {
		if (Looper.getMainLooper().isCurrentThread()) {
			showBannerAdFragment();
		} else {
			runOnUiThread(() -> showBannerAdFragment());
		}
	}

	/**
	 * Shows the holder, the spacer and the remove-ads button, then resets pulse positions for the
	 * new layout.
	 */
	private void showBannerAdFragment() {
		if (bannerAdsHolderFragment != null) {
			bannerAdsHolderFragment.showBannerAdsFragment();
			bannerInvisibleView.setVisibility(View.VISIBLE);
		}
		if (removeBannerAdButton != null) {
			removeBannerAdButton.setVisibility(View.VISIBLE);
		}
		PulseAnimationManager.sharedInstance().resetPulseAnimatorPositions(getConstraintLayout(), mPulsingButtons, true);
	}

	/**
	 * Without server time, the alert shows a fixed message. Otherwise a
	 * DailyPuzzleAlertTimeListener fills in the countdown message, and it is unregistered on
	 * accept or cancel.
	 */
	public void showDailyPuzzleUnavailableAlert() {
		DailyPuzzleManager dailyPuzzleManager = DailyPuzzleManager.sharedInstance();

		WordBeachAlertView view = new WordBeachAlertView(this);
		view.setTitle(R.string.daily_puzzle_alert_unavailable_title);

		if (EagerServerTimeHandler.currentTime() <= 0) {
			view.setAcceptButtonTitle(R.string.ok_text, (dialog, which) -> dialog.dismiss());
			view.setMessage(R.string.daily_puzzle_alert_unavailable_message);
			view.show();

		} else {
			mDailyPuzzleRemainingTimeListenerForAlertView = new DailyPuzzleAlertTimeListener(view);

			dailyPuzzleManager.addRemainingTimeListener(mDailyPuzzleRemainingTimeListenerForAlertView);

			view.setOnCancelListener(dialog -> {
				dailyPuzzleManager.removeRemainingTimeListener(mDailyPuzzleRemainingTimeListenerForAlertView);
				mDailyPuzzleRemainingTimeListenerForAlertView = null;
			});

			view.setAcceptButtonTitle(R.string.ok_text, (dialog, which) -> {
				dailyPuzzleManager.removeRemainingTimeListener(mDailyPuzzleRemainingTimeListenerForAlertView);
				mDailyPuzzleRemainingTimeListenerForAlertView = null;
				dialog.dismiss();
			});
			view.setMessage("");
			view.show();

			// Triggers an immediate update so the empty message is filled in at once.
			dailyPuzzleManager.updateRemainingTime();
		}
	}

	/**
	 * A dialog that still has its Dialog is just shown again. Otherwise it is added under the
	 * popup name and committed now, allowing state loss, skipping when the activity is finishing.
	 * An IllegalStateException from the commit is swallowed.
	 */
	public void showDialog(WordBeachDialogFragment dialogFragment, String popupName) {
		runOnUiThread(() -> {
			if (dialogFragment.getDialog() != null) {
				dialogFragment.showDialog();
				return;
			}
			if (!dialogFragment.isAdded() && !isFinishing()) {
				try {
					FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
					transaction.add(dialogFragment, popupName);
					transaction.commitNowAllowingStateLoss();
				} catch (IllegalStateException e) {
				}
			}
		});
	}

	@Override
	public void showDialogFragment(WordBeachPopup wordBeachPopup,String popupName) {
		showDialog((WordBeachDialogFragment) wordBeachPopup,popupName);
	}

	/**
	 * Posted to the UI thread because dim events can come from any thread.
	 */
	public void showDimBackground(final float alpha, final boolean shouldAnimate) {
		runOnUiThread(() -> showDimBackgroundAction(shouldAnimate, alpha));
	}

	/**
	 * Ends any running fade, then makes the overlay visible and brings it to the front. It either
	 * fades from 0 to the target alpha or sets the alpha directly, and finally raises the banners
	 * above it.
	 */
	private void showDimBackgroundAction(boolean shouldAnimate, float alpha) {
		if (grayOverlayView == null) {
			return;
		}

		if (dimBackgroundAnimatorSet != null) {
			dimBackgroundAnimatorSet.end();
		}

		grayOverlayView.setVisibility(View.VISIBLE);
		grayOverlayView.bringToFront();

		if (shouldAnimate) {
			grayOverlayView.setAlpha(0);
			dimBackgroundAnimatorSet = new AnimatorSet();
			dimBackgroundAnimatorSet.addListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(@NonNull Animator animation) {
				}

				@Override
				public void onAnimationEnd(@NonNull Animator animation) {
					dimBackgroundAnimatorSet = null;
				}

				@Override
				public void onAnimationCancel(Animator animation) {
				}

				@Override
				public void onAnimationRepeat(Animator animation) {
				}
			});

			ObjectAnimator alphaAnimator = ObjectAnimator.ofPropertyValuesHolder(grayOverlayView, PropertyValuesHolder.ofFloat(View.ALPHA, 0, alpha));
			dimBackgroundAnimatorSet.play(alphaAnimator);
			alphaAnimator.setDuration(DIM_BACKGROUND_ANIMATION_DURATION);
			dimBackgroundAnimatorSet.start();
		} else {
			grayOverlayView.setAlpha(alpha);
		}

		bringBannerAdFragmentToFrontInMainThread();
	}

	/**
	 * Debug helper: marks clickable areas on the main layout, then asks each visible dialog
	 * fragment to mark its own.
	 */
	public void showHitBoxForAllClickableViews() {
		View rootView = getConstraintLayout();

		showHitBoxOfView(rootView);

		List<Fragment> dialogFragments = getSupportFragmentManager().getFragments();
		for (int i = dialogFragments.size() - 1; i >= 0; i--) {
			if (dialogFragments.get(i) instanceof WordBeachDialogFragment) {
				((WordBeachDialogFragment) dialogFragments.get(i)).showHitBoxOfClickableViews();
			}
		}
	}

	/**
	 * Skips hidden or detached views. It uses the delegate bounds when the view has a touch
	 * delegate, otherwise its hit rectangle, and draws only non-empty rectangles into the parent.
	 */
	private void setBackgroundOfViewsParentToShowHitBox(@NonNull View clickableView) {
		if (clickableView.getVisibility() == View.GONE || clickableView.getVisibility() == View.INVISIBLE || clickableView.getParent() == null) {
			return;
		}

		Rect rect = new Rect();
		if (clickableView.getTouchDelegate() == null){
			clickableView.getHitRect(rect);
		} else {
			rect = ((KATouchDelegate) clickableView.getTouchDelegate()).getDelegateBounds();
		}

		if (rect.width() > 0 && rect.height() > 0) {
			setBackgroundOfParentToShowHitBoxWithRect((ViewGroup) clickableView.getParent(), rect);
		}
	}

	/**
	 * Copies the parent's background bitmap scaled to the parent's size, or starts from a blank
	 * bitmap. It draws the rectangle in semi-transparent red (alpha 122 of 255) and sets the
	 * result as the new background, so repeated calls add up. Any exception is shown in a toast.
	 */
	private void setBackgroundOfParentToShowHitBoxWithRect(@NonNull ViewGroup parent, Rect rect) {
		try {
			Drawable backgroundDrawable =  parent.getBackground();
			Bitmap originalBitmap;
			if (backgroundDrawable != null) {
				if (backgroundDrawable instanceof BitmapDrawable) {
					originalBitmap = ((BitmapDrawable) backgroundDrawable).getBitmap().copy(Bitmap.Config.ARGB_8888, true);
					originalBitmap = Bitmap.createScaledBitmap(originalBitmap, parent.getWidth(), parent.getHeight(), false);
				} else {
					originalBitmap = Bitmap.createBitmap(parent.getWidth(), parent.getHeight(), Bitmap.Config.ARGB_8888);
				}
			} else {
				originalBitmap = Bitmap.createBitmap(parent.getWidth(), parent.getHeight(), Bitmap.Config.ARGB_8888);
			}

			Canvas canvas = new Canvas(originalBitmap);

			Paint myPaint = new Paint();
			myPaint.setStyle(Paint.Style.FILL);

			{
				int alpha = 122;
				int red= 255;
				int green = 0;
				int blue =0;
				int color = Color.argb(alpha, red, green, blue);
				myPaint.setColor(color);
			}

			canvas.drawRect(rect, myPaint);

			parent.setBackground(new BitmapDrawable(originalBitmap));
		} catch (Exception e) {
			Toast.makeText(this, "ERROR SHOWING HITBOX: " + e, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Visits children first, then marks each touch delegate's bounds on this view. It reads the
	 * view's listener holder through reflection and marks the view itself when a listener is found
	 * and it has no touch delegate.
	 */
	private void showHitBoxOfView(@NonNull View view) {
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				showHitBoxOfView(((ViewGroup)view).getChildAt(i));
			}
		}

		TouchDelegate touchDelegate = view.getTouchDelegate();
		if (touchDelegate != null){
			if (touchDelegate instanceof TouchDelegateComposite) {
				TouchDelegateComposite touchDelegateComposite = (TouchDelegateComposite) touchDelegate;
				for (int i = 0; i < touchDelegateComposite.getTouchDelegateCount(); i++) {
					Rect rect = touchDelegateComposite.getTouchDelegateAt(i).getDelegateBounds();
					setBackgroundOfParentToShowHitBoxWithRect((ViewGroup) view, rect);
				}
			} else {
				KATouchDelegate katouchDelegate = (KATouchDelegate) touchDelegate;
				Rect rect = katouchDelegate.getDelegateBounds();
				setBackgroundOfParentToShowHitBoxWithRect((ViewGroup) view, rect);
			}

		}

		Field mListenerInfo = null;
		try {
			mListenerInfo = Class.forName("android.view.View").getDeclaredField("mListenerInfo");
		} catch (Exception e) {
		}
		if (mListenerInfo != null) {
			mListenerInfo.setAccessible(true);
		}


		Object listenerInfo = null;
		try {
			if (mListenerInfo != null) {
				listenerInfo = mListenerInfo.get(view);
			}
		} catch (IllegalAccessException e) {
		}

		Field onClickListenerField = null;
		try {
			onClickListenerField = Class.forName("android.view.View$ListenerInfo").getDeclaredField("mOnClickListener");
		} catch (Exception e) {
		}
		// The touch listener field is looked up only when the click listener field cannot be
		// found.
		if (onClickListenerField == null) {
			try {
				onClickListenerField = Class.forName("android.view.View$ListenerInfo").getDeclaredField("mOnTouchListener");
			} catch (Exception e) {
			}
		}


		if (onClickListenerField != null && listenerInfo != null) {
			Object onClickListener = null;
			try {
				onClickListener = onClickListenerField.get(listenerInfo);
			} catch (IllegalAccessException e) {
			}
			if (onClickListener != null && view.getTouchDelegate() == null) {
				setBackgroundOfViewsParentToShowHitBox(view);
			}
		}
	}

	/**
	 * Shows an interstitial for the given source on the main thread.
	 */
	public void showInterstitialAd(String source) {
		InterstitialManager.sharedInstance().showInterstitialAdOnMainThread(this, source);
	}

	/**
	 * Opens the pause menu unless the store or pause menu is marked shown, and starts the queue.
	 */
	public void showPauseMenuDialog() {
		if (isAnyDialogShowing()) {
			return;
		}

		pauseDialogShown.set(true);
		PauseMenuDialog pauseMenuDialog = new PauseMenuDialog();
		pauseMenuDialog.setListener(this);
		pauseMenuDialog.setNotificationUpdateListener(this);
		mPopupQueuer.addPopupToQueue(pauseMenuDialog);
		mPopupQueuer.startQueuedPopup();
	}

	/**
	 * Ignores zero or negative amounts. On the UI thread it builds a pending-coin alert, queues
	 * it, and replaces the previous such alert so only the newest remains. It starts the queue
	 * only if it was empty.
	 */
	public void showPendingCoinPopup(int pendingCoins) {
		if(pendingCoins <= 0) {
			return;
		}

		runOnUiThread(() -> {
			WordBeachAlertView view = new WordBeachAlertView(this, "PENDING_COINS_ALERT_DIALOG");
			view.setTitle(R.string.pending_coin_alert_title);
			view.setMessage(String.format(StringResourceHelper.getString(R.string.pending_coin_alert_message), pendingCoins));
			view.setOnCancelListener(dialog -> {
				doneShowingPendingCoinDialog();
				mIsDialogShowing = false;
			});
			view.setAcceptButtonTitle(R.string.ok_text, (dialog, which) -> {
				doneShowingPendingCoinDialog();
				view.dismiss();
				mIsDialogShowing = false;
			});

			boolean wasPopupQueueEmpty = mPopupQueuer.isPopupQueueEmpty();
			mPopupQueuer.addPopupToQueue(view);
			if (mPendingCoinsAlertView != null) {
				mPopupQueuer.replacePopup(mPendingCoinsAlertView, view);
			}
			mPendingCoinsAlertView = view;

			if (wasPopupQueueEmpty) {
				mPopupQueuer.startQueuedPopup();
				mIsDialogShowing = true;
			}
		});
	}

	/**
	 * The manager builds the dialog and calls back showPostStoreDialogInPostStoreManager.
	 */
	private void showPostStorePopup() {
		PostStoreManager.sharedInstance().showPostStoreDialog();
	}

	@Override
	public void showPostStoreDialogInPostStoreManager(PostStoreDialog postStoreDialog){
		PostStoreManager.sharedInstance().postStoreDialogHasJustBeenOpened = true;
		mPopupQueuer.switchDialogFragmentWithFirstOnQueue(postStoreDialog);
	}

	/**
	 * Queues and starts the push permission dialog with this activity as its listener.
	 */
	private void showPushNotificationDialog(){
		PushNotificationDialog pushNotificationDialog = new PushNotificationDialog();
		pushNotificationDialog.setNotificationUpdateListener(this);
		mPopupQueuer.addPopupToQueue(pushNotificationDialog);
		mPopupQueuer.startQueuedPopup();
	}

	@Override
	public void showedTimeLimitedIAPPopup(TimeLimitedIAPProduct timeLimitedIAPProduct) {
		if (timeLimitedIAPPopupShown) {
			return;
		}

		timeLimitedIAPPopupShown = true;
		GameHandler.sharedInstance().getTimeLimitedIAPManager().setCurrentTimeForTimeLimitedIAP(timeLimitedIAPProduct);
		GameHandler.sharedInstance().getTimeLimitedIAPPopupManager().setHasShownTimeLimitedIAPPopup(timeLimitedIAPProduct.productID);
	}

	/**
	 * Does nothing unless the feature is on. It clears sIsCreatedOrResumed and reads the delay
	 * from gameConfig, keeping the default when the entry is missing. The timer exits the process
	 * after logging an analytics destroy.
	 */
	public void startKillAppTimerTask() {
		if (!isKillingAppOnBackgroundIfUserQuitEnabled()) {
			return;
		}

		sIsCreatedOrResumed = false;
		int delay = KILL_APP_ON_BACKGROUND_IF_USER_QUIT_DEFAULT_DELAY;
		try {
			delay = GameHandler.sharedInstance().getConfig().gameConfig.getInt("killAppOnBackgroundIfUserQuitDelay");
		} catch (JSONException e) {

		}

		mKillAppTimerTask = new TimerTask();
		mKillAppTimerTask.start(delay, () -> {
			// If the app came back before the timer fired, the timer is forgotten and the process
			// stays.
			if (sIsCreatedOrResumed) {
				mKillAppTimerTask = null;
				return;
			}
			GameHandler.sharedInstance().getAnalyticsManager().onDestroy(this);
			System.exit(0);
		});
	}

	/**
	 * Each manager decides whether preloading may start.
	 */
	public void startPreloadingAds() {
		if (VideoAdManager.sharedInstance().canStartPreloadingAds()) {
			VideoAdManager.sharedInstance().startPreloadingAds();
		}
		if (InterstitialManager.sharedInstance().canStartPreloadingAds()) {
			InterstitialManager.sharedInstance().startPreloadingAds();
		}
	}

	/**
	 * Stops pulsing on every registered button.
	 */
	public void stopAllPulseAnimations() {
		PulseAnimationManager.sharedInstance().stopAllPulseAnimations(mPulsingButtons);
	}

	@Override
	public void successfullyPlayedAd(VideoAd videoAd) {

	}

	/**
	 * Name logged with banner events and passed as the video ad screen.
	 */
	public abstract String screenName();

	/**
	 * Writes the given count directly, without reading UserManager.
	 */
	public void updateCoinToolBarTextView(int coins) {
		mCoinToolbarFragment.setCoins(coins + "");
	}

	/**
	 * After an animation from pending coins, it consumes any remaining pending coins. It then
	 * compares the displayed number with stored data and refreshes the toolbar when they differ.
	 */
	private void checkIfUserCoinsDisplayedIsCorrect(boolean isCoinsAnimated) {
		if (isCoinsAnimated) {
			if (UserManager.sharedInstance().getPendingCoinsAmount() > 0) {
				UserManager.sharedInstance().consumePendingCoins();
			}
		}

		if (!UserCoinsDisplayChecker.isUserCoinsDisplayedEqualToData(Integer.parseInt(mCoinToolbarFragment.getCoinString()))) {
			shouldRefreshCoinView = true;
			onUserCoinsUpdated();
		}
	}

	/**
	 * Consumes pending daily reward coins left from an earlier run and refreshes the toolbar.
	 */
	private void checkForPendingDailyRewardCoins() {
		if (UserManager.sharedInstance().getPendingDailyRewardCoins() > 0) {
			UserManager.sharedInstance().consumePendingDailyRewardCoins();
			shouldRefreshCoinView = true;
			onUserCoinsUpdated();
		}
	}

	/**
	 * Takes the pending amount into reward, consumes it and animates it from the screen center.
	 */
	private void doneShowingPendingCoinDialog() {
		reward = UserManager.sharedInstance().getPendingCoinsAmount();
		UserManager.sharedInstance().consumePendingCoins();

		Point screenCenter = ScreenCenterGetter.getScreenCenter(this);
		int[] coinIconDimensions = getCoinIconDimensionsFromCoinToolBar();
		CoinAnimationManager.animateCoinsToLayoutWithContextWithRewardWithSourceWithDestination(coinIconDimensions[0],coinIconDimensions[1],
			this, getConstraintLayout(), reward, screenCenter, mCoinToolbarFragment.getCoinViewCenter(), null);

		mIsDialogShowing = false;
	}

	/**
	 * Consumes pending coins, animates the offerwall reward and updates the coins. The refresh
	 * flag is cleared first so the toolbar follows the animation.
	 */
	private void doneShowingOffewallCompleteDialog(int reward) {
		shouldRefreshCoinView = false;
		UserManager.sharedInstance().consumePendingCoins();

		animateCoinsWithReward(reward);
		onUserCoinsUpdated();

		if (mCurrentAlertDialog != null) {
			mCurrentAlertDialog.dismiss();
			mCurrentAlertDialog = null;
		}

		mIsDialogShowing = false;
	}

	/**
	 * Collects offerwall rewards, closes and rechecks the offerwall, then clears the thank-you and
	 * dialog flags.
	 */
	private void doneShowingOffewallThankYouDialog() {
		OfferwallManager.checkPendingRewards();
		OfferwallManager.closeOfferwall();
		OfferwallManager.checkOfferwall();

		shouldShowOffewallThankYouDialog = false;
		mIsDialogShowing = false;
	}
}
