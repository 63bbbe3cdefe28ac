/*
 * Drives banner ads through a KaAdsManager held in one shared instance. It picks the banner
 * provider, hands it the weakly held container and activity, and presents the ad once the provider
 * reports a loaded banner. initializeManager must run first, since most methods return early while
 * adsManager is null; setConfig supplies the level threshold and timings, and the
 * BannerAdManagerListener decides whether requests and shows are allowed. A load runs loadBanner,
 * then the provider's callbacks in bannerListener, then showBannerAd, which restarts refreshing; a
 * failed load either reloads at once or posts a BannerRetryTask. Background and foreground events
 * toggle refreshActive and banner preloading.
 */
package com.alvolor.wordxbeachandroid.ads.banner;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alvolor.androidsharedlibs.solrino.core.KooAdType;
import com.alvolor.androidsharedlibs.solrino.core.SolriNoListeners;
import com.alvolor.androidsharedlibs.solrino.core.SolriNoProvider;
import com.alvolor.androidsharedlibs.solrino.kaadmanager.KaAdsManager;
import com.alvolor.androidsharedlibs.solrino.providers.SolriNoBannerProvider;
import com.alvolor.androidsharedlibs.kore.helper.JSONGetterHelper;
import com.alvolor.helpchatter.IndexedTaskRunnable;
import com.alvolor.sharedlibs.android.lib.appinfo.AppInfo;
import com.alvolor.sharedlibs.event.EagerEventDispatcher;
import com.alvolor.sharedlibs.event.Event;
import com.alvolor.sharedlibs.event.EventListener;
import com.alvolor.sharedlibs.utils.Log;
import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.ads.banner.models.BannerAd;
import com.alvolor.wordxbeachandroid.helpers.DeviceSegmentationHelper;
import com.alvolor.wordxbeachandroid.managers.FeatureManager;
import com.alvolor.wordxbeachandroid.models.levels.LevelProgressTracker;
import com.alvolor.wordxbeachandroid.systems.config.Config;
import com.alvolor.wordxbeachandroid.systems.uservaluetracking.UserValueTracker;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.json.JSONObject;

public class BannerAdManager implements EventListener {

    public boolean enabled;
    public int minLevelsCompleted;
    /**
     * True once loadBanner has found a banner provider and set false whenever loadBanner bails
     * out; showBannerAd(Activity, ViewGroup) calls loadBanner only while it is false.
     */
    public boolean providerReady;
    public KaAdsManager adsManager;
    /**
     * Gates loadBanner, which refuses to load while this is false. Set true by initializeManager,
     * showBannerAd, startBannerRefresh and foreground events when enabled; cleared by
     * stopBannerRefresh and by background events unless forced background requests are configured.
     */
    public boolean refreshActive;
    public int refreshIntervalSeconds;
    public boolean manualRefreshEnabled;
    public int noProviderTimeoutSeconds;

    /**
     * Both handlers post to the main looper, so the refresh task and retry tasks run on the UI
     * thread; the task pending on refreshHandler is what stopBannerRefresh removes.
     */
    public final Handler refreshHandler = new Handler(Looper.getMainLooper());
    public final Handler retryHandler = new Handler(Looper.getMainLooper());

    public IndexedTaskRunnable refreshTask;

    public BannerAdManagerListener managerListener;
    public SolriNoBannerProvider bannerProvider;
    /**
     * Provider a load is waiting on; failure callbacks from any other provider are treated as late
     * and ignored, and a delivered or presentable result clears it.
     */
    public SolriNoBannerProvider pendingProvider;

    public boolean logNoFillEnabled;

    /**
     * Weak references keep the static singleton from holding on to an activity or container view;
     * get() may then return null, and that null is handed to the provider and ads manager as it
     * is.
     */
    public WeakReference<Activity> activityRef = new WeakReference<>(null);
    public WeakReference<ViewGroup> containerRef = new WeakReference<>(null);

    public interface BannerAdManagerListener {
        void didFailToPresentBannerAd(@NonNull BannerAd bannerAd);
        void didPresentBannerAd(@NonNull BannerAd bannerAd);

        /**
         * Consulted before restarting refresh and before reloading after a failure, while
         * isBannerShowAvailable gates the presentation itself in showBannerAd.
         */
        boolean isBannerRequestAvailable();

        boolean isBannerShowAvailable();
    }

    /**
     * Holder class: the instance is created when the nested class is first initialized, which the
     * JVM does once and thread-safely, typically on the first getInstance call.
     */
    public static abstract class BannerAdManagerSingleton {
        public static final BannerAdManager instance = new BannerAdManager();
    }
    public static BannerAdManager getInstance() {
        return BannerAdManagerSingleton.instance;
    }

    //---------------------------------------------------
    // MEMBER FUNCTIONS - public (EventListener)
    //---------------------------------------------------

    @Override
    public void onEvent(@NonNull Event event) {
        if (event.getId() == R.string.event_app_entered_background) {
            Config config = GameHandler.sharedInstance().getConfig();

            // A "forced" banner request on the background will request the banner instead of looking
            // at the value of refreshActive.
            boolean enableForcedBannerRequest = false;
            if (config != null) {
                // A missing key (default 0) or any value other than 1 leaves forced requests off.
                // Example: with the flag at 1, refreshActive keeps its value on entering
                // background, yet preloading is still stopped below.
                if (JSONGetterHelper.getInt(config.adSettings, "bannerBackgroundRequestEnabled", 0) == 1) {
                    enableForcedBannerRequest = true;
                }
            }

            // Without a config, refreshActive is left unchanged as well.
            if (config != null && !enableForcedBannerRequest) {
                refreshActive = false;
            }

            if (adsManager != null) {
                adsManager.stopPreloadingAdsOfType(KooAdType.KooAdTypeBanner);
            }
        }
        else if (event.getId() == R.string.event_app_entered_foreground) {
            // refreshActive is restored from the plain enabled flag, whereas preloading resumes
            // only if the full isBannerAdEnabled check passes.
            if (enabled) {
                refreshActive = true;
            }

            if (isBannerAdEnabled() && adsManager != null) {
                adsManager.startPreloadingAdsOfType(KooAdType.KooAdTypeBanner);
            }
        }

    }

    //---------------------------------------------------
    // MEMBER FUNCTIONS - public
    //---------------------------------------------------

    public void initializeManager(@NonNull KaAdsManager initializedAdsManager) {
        adsManager = initializedAdsManager;
        // Registers bannerListener so the provider's load results flow back into this manager.
        adsManager.setBannerListener(bannerListener);

        enabled = true;
        refreshActive = true;
    }

    /**
     * Combines the manager flag, device segmentation, the behavior manager and level progress; the
     * first failing check returns false and the later ones are not evaluated.
     */
    public boolean isBannerAdEnabled() {
        if (!enabled) {
            return false;
        }

        if (DeviceSegmentationHelper.isAdsDisabledForDevice(KooAdType.KooAdTypeBanner)) {
            return false;
        }

        if (!GameHandler.sharedInstance().getAdBehaviorManager().isBannerAdEnabled()) {
            return false;
        }

        LevelProgressTracker levelProgressTracker = GameHandler.sharedInstance().getLevelProgressTracker();
        int levelCount = 0;

        // With no tracker the count stays 0, so any threshold above 0 blocks banners. Example:
        // threshold 3 with 2 levels completed gives false; 3 completed gives true.
        if (levelProgressTracker != null) {
            levelCount = levelProgressTracker.getNumberOfLevelsCompleted();
        }

        return levelCount >= minLevelsCompleted;
    }

    /*
     * Sets the container in which the banner ad is shown
     */
    public void setBannerAdContainer(@NonNull ViewGroup bannerAdContainer) {
        // Replaces the reference only for a different container, so repeated calls with the same
        // view keep the existing reference.
        if (containerRef.get() != bannerAdContainer) {
            containerRef = new WeakReference<>(bannerAdContainer);
        }
    }

    public @Nullable BannerAdManagerListener getBannerAdManagerListener() {
        return managerListener;
    }

    public void setBannerAdManagerListener(@NonNull BannerAdManagerListener bannerAdManagerListener) {
        managerListener = bannerAdManagerListener;
    }

    public void setConfig(@NonNull Config config) {
        JSONObject adSettings = config.adSettings;

        // Defaults when keys are missing: level threshold 0, refresh every 15 seconds, retry after
        // 30 seconds with no provider, manual refresh off.
        minLevelsCompleted = JSONGetterHelper.getInt(adSettings, "bannerAdsLevelCompletedCount", 0);
        refreshIntervalSeconds = JSONGetterHelper.getInt(adSettings, "bannerAdsRefreshInterval", 15);
        noProviderTimeoutSeconds = JSONGetterHelper.getInt(adSettings, "bannerAdsNoProviderTimeout", 30);
        logNoFillEnabled = FeatureManager.sharedInstance().isFeatureEnabled("logNoWaterfallFillBanner");

        manualRefreshEnabled = (JSONGetterHelper.getInt(adSettings, "bannerAdsManualRefreshEnabled", 0) == 1);

        Log.v("Banner", "setConfig");
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setupMultitaskListeners() {
        // The flag makes repeated calls no-ops, so this instance is not registered twice for the
        // same event.
        if (!multitaskListenersAdded) {

            EagerEventDispatcher.addListener(R.string.event_app_entered_foreground, this);
            EagerEventDispatcher.addListener(R.string.event_app_entered_background, this);
            multitaskListenersAdded = true;
        }
    }

    /**
     * Restarts the banner refresh if banners are enabled and a request is available
     */
    public void resumeBannerRefresh() {
        if (!isBannerAdEnabled()) {
            return;
        }

        if ((managerListener != null) && managerListener.isBannerRequestAvailable()) {
            startBannerRefresh();
        }
    }

    /**
     * Checks only enabled, adsManager and the behavior manager, not device segmentation or level
     * count as isBannerAdEnabled does.
     */
    public void showBannerAd(@NonNull Activity activity, @NonNull ViewGroup bannerAdContainer) {
        if (!enabled) return;
        if (adsManager == null) return;

        if (GameHandler.sharedInstance().getAdBehaviorManager().isBannerAdEnabled()) {
            setBannerAdContainer(bannerAdContainer);
            refreshActive = true;
            adsManager.setBannerContainer(bannerAdContainer);

            // With no ready provider the activity is stored and a load starts; since the activity
            // then matches, the block below is skipped on that call.
            if (!providerReady) {
                activityRef = new WeakReference<>(activity);
                loadBanner();
            }

            // A different activity gets the existing provider re-attached and presented without
            // starting a new load.
            if (activityRef.get() != activity) {
                activityRef = new WeakReference<>(activity);

                if (bannerProvider != null) {
                    bannerProvider.setBannerContainer(containerRef.get());
                    bannerProvider.presentAd(activityRef.get());
                    bannerProvider.showBanner();
                }
            }
        }
    }

    public void showPendingBannerAd()
    {
        if (!isBannerAdEnabled()) {
            return;
        }

        // Calls the no-argument overload, which uses the stored activity and container.
        showBannerAd();
    }

    /**
     * Starts preloading and refreshing banners; with manual refresh on, also schedules the refresh task
     */
    public final void startBannerRefresh() {
        // Without an ads manager nothing happens, and refreshActive keeps its value.
        if (adsManager == null) return;

        refreshActive = true;

        adsManager.startPreloadingAdsOfType(KooAdType.KooAdTypeBanner);
        adsManager.startRefreshBannerAds();

        if (manualRefreshEnabled) {
            // Any earlier pending task is removed first, so only one refresh chain runs and
            // stopBannerRefresh can remove it.
            if (refreshTask != null) refreshHandler.removeCallbacks(refreshTask);
            refreshTask = new IndexedTaskRunnable(this, 8);
            // The 1000L multiplier keeps the millisecond product in long arithmetic; with the
            // default 15 seconds the task fires after 15000 ms.
            refreshHandler.postDelayed(refreshTask, refreshIntervalSeconds * 1000L);
        }
    }

    public void stopBannerRefresh() {
        refreshActive = false;

        // With manual refresh off, or before any task was posted, only refreshActive is cleared
        // and preloading keeps running.
        if (manualRefreshEnabled && refreshTask != null) {
            refreshHandler.removeCallbacks(refreshTask);

            if (adsManager != null) {
                adsManager.stopPreloadingAdsOfType(KooAdType.KooAdTypeBanner);
            }
        }
    }

    public void refreshActiveProviders() {
        if (adsManager != null) {
            SolriNoProvider adsProvider = adsManager.getProviderOfType(KooAdType.KooAdTypeBanner);
            // A null or non-banner result leaves the previous bannerProvider in place.
            if (adsProvider instanceof SolriNoBannerProvider) {
                bannerProvider = (SolriNoBannerProvider) adsProvider;
            }
        }
    }

    /**
     * Looks up the banner provider and either reports an already loaded ad through bannerListener
     * at once, or asks the provider to refresh so that its callback arrives later.
     */
    public final void loadBanner() {

        if (!enabled ||
                !refreshActive ||
                adsManager == null) {

            providerReady = false;
            return;
        }

        SolriNoProvider adsProvider = adsManager.getProviderOfType(KooAdType.KooAdTypeBanner);

        if (adsProvider instanceof SolriNoBannerProvider) {
            bannerProvider = (SolriNoBannerProvider) adsProvider;
        }

        // Null here means no lookup has succeeded yet; leaving providerReady false lets the next
        // showBannerAd(Activity, ViewGroup) try again.
        if (bannerProvider == null) {
            providerReady = false;

            return;
        }

        providerReady = true;

        // Recorded before the request so that didFailToReceiveBannerAdWithError can tell this
        // provider's callbacks from late ones.
        pendingProvider = bannerProvider;

        adsManager.setBannerContainer(containerRef.get());

        if (bannerProvider.isReadyToPresentAd()) {
            // Synchronous path through the same callback the provider would send, which clears
            // pendingProvider and shows the banner.
            bannerListener.didReceiveBannerAdWithInformation(bannerProvider, bannerProvider.getCustomData());
        }
        else {
            if (logNoFillEnabled) {
                GameHandler.sharedInstance().getAnalyticsManager().logWaterfallBannerNoFill();
            }

            bannerProvider.refreshBanner();
        }
    }

    /**
     * Presents with whatever activity and container are currently held, then restarts refreshing
     * if requests are allowed.
     */
    public void showBannerAd() {
        if ((managerListener == null) || (adsManager == null)){
            return;
        }

        if (!managerListener.isBannerShowAvailable()) {
            return;
        }

        SolriNoProvider adsProvider = adsManager.getProviderOfType(KooAdType.KooAdTypeBanner);

        if (adsProvider instanceof SolriNoBannerProvider) {
            bannerProvider = (SolriNoBannerProvider) adsProvider;
        }

        if (bannerProvider == null) {
            return;
        }

        bannerProvider.setBannerContainer(containerRef.get());
        bannerProvider.presentAd(activityRef.get());
        bannerProvider.showBanner();

        if (managerListener.isBannerRequestAvailable()) {
            startBannerRefresh();
        }
    }

    //---------------------------------------------------
    // INNER CLASSES
    //---------------------------------------------------

    public boolean multitaskListenersAdded = false;

    public final SolriNoListeners.SolriNoBannerListener bannerListener = new SolriNoListeners.SolriNoBannerListener() {
        @Override
        public void didAttemptToPresentBannerAdWithInformation(SolriNoProvider provider, HashMap customData) {
            Log.i("BannerAdManager-", "Banner Attempt to Display - " + provider.getNetworkName());
        }

        @Override
        public void didDismissBannerAdWithInformation(SolriNoProvider provider, HashMap customData) {
            Log.i("BannerAdManager-", "Banner Dismissed - " + provider.getNetworkName());
        }

        @Override
        public void didFailToReceiveBannerAdWithError(SolriNoProvider provider, String error) {
            UserValueTracker.sharedInstance().addBannerLoadFailsForSession();

            // A mismatch means the load has moved on to another provider; while pendingProvider is
            // null, every failure is processed.
            if ((pendingProvider != null) && !pendingProvider.identifier().equals(provider.identifier())) {
                // Callback was received after the callback timeout
                Log.i("BannerAdManager-","Banner Failed to Receive - Callback was received after the callback timeout");
                return;
            }

            SolriNoBannerProvider valueToUse = (SolriNoBannerProvider) provider;

            // A provider that reports a failure but still holds a presentable ad has the failure
            // passed to the listener and a new load started at once, provided requests are
            // allowed; otherwise nothing more happens in this branch.
            if ((valueToUse != null) && valueToUse.isReadyToPresentAd()) {
                pendingProvider = null;

                if ((managerListener != null) && managerListener.isBannerRequestAvailable()) {
                    BannerAd bannerAd = BannerAd.bannerAd(valueToUse, false, valueToUse.getCustomData());
                    managerListener.didFailToPresentBannerAd(bannerAd);
                    loadBanner();
                    Log.e("BannerAdManager-","Banner Failed to Receive - " + error);
                }
            }
            else {
                // Refresh the active provider
                refreshActiveProviders();

                // and re-attempt to load the banner after a delay:
                BannerRetryTask retryTask = new BannerRetryTask(BannerAdManager.this);
                // With the default 30 seconds, the retry calls loadBanner after 30000 ms on the
                // main thread.
                retryHandler.postDelayed(retryTask, noProviderTimeoutSeconds * 1000L);

                Log.i("BannerAdManager-","Banner Failed to Receive - No Active Providers, will retry after delay");
            }
        }

        @Override
        public void didReceiveBannerAdWithInformation(SolriNoProvider provider, HashMap customData) {
            // Clearing the pending provider first means a later failure callback is no longer
            // filtered out as late.
            pendingProvider = null;
            showBannerAd();

            if (AppInfo.debuggable()) {
                Log.i("BannerAdManager-","Banner Refreshed - " + provider.getNetworkName());
            }
        }
    };

}
