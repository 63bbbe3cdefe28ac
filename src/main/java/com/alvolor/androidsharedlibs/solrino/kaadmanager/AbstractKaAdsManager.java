/*
 * Coordinates up to four ad providers (banner, interstitial, video and app open) for one activity,
 * asking the strategy object given at construction whether each ad type may load or show. Host
 * lifecycle calls store the activity weakly and pass resume, pause, foreground and background on
 * to each existing provider. Subclasses implement the configure hooks and supply logging, reward
 * and revenue handling. Providers report back through providerListener, which updates the per-type
 * AdReadyStatus, schedules no-fill retries through reloadAd on a two-thread scheduler, and
 * forwards each event to the matching type listener and then to the external listener. Banner
 * preloading is guarded by hasBannerStarted, so it starts once per session until cancelBannerAds
 * clears it, and the refresh and banner-show paths do nothing until isInitialized is true.
 */
package com.alvolor.androidsharedlibs.solrino.kaadmanager;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alvolor.androidsharedlibs.solrino.DebugLogType;
import com.alvolor.androidsharedlibs.solrino.RevenueData;
import com.alvolor.androidsharedlibs.solrino.core.KooAdType;
import com.alvolor.androidsharedlibs.solrino.core.SolriNoListeners;
import com.alvolor.androidsharedlibs.solrino.core.SolriNoProvider;
import com.alvolor.androidsharedlibs.solrino.providers.SolriNoAppOpenProvider;
import com.alvolor.androidsharedlibs.solrino.providers.SolriNoBannerProvider;
import com.alvolor.androidsharedlibs.solrino.providers.SolriNoBaseProvider;
import com.alvolor.androidsharedlibs.solrino.providers.SolriNoInterstitialProvider;
import com.alvolor.androidsharedlibs.solrino.providers.SolriNoVideoProvider;
import com.alvolor.helpchatter.AdsProviderCallbacks;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Base ads manager that holds the banner, interstitial, video and app open providers.
 * Subclasses should implement abstract methods
 * For estimated ad revenue, the following methods should take in to account:
 * - onAdRevenuePaid
 */
public abstract class AbstractKaAdsManager<X extends KaAdManagerStrategy> implements KaAdsManager {
    /**
     * Two-thread pool that runs the delayed retry requests scheduled by reloadAd, off the caller's
     * thread; each pending future is kept in one of the four retry task fields so it can be
     * cancelled later.
     */
    protected final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(2);
    /**
     * Banner size fields are static, so every manager instance shares and reads the same values;
     * -1 means not set, and the getters below return them unchanged.
     */
    protected static int bannerHeightPx = -1;
    protected static int bannerHeightDp = -1;
    protected static int bannerWidthPx = -1;
    protected static int bannerWidthDp = -1;

    //utils
    protected String bannerAdsCurrentSource = "";
    /**
     * Set true by startRefreshBannerAds and cleared by cancelBannerAds; while true,
     * startRefreshBannerAds returns at once, so the banner provider's preloading is started only
     * once per banner session.
     */
    protected boolean hasBannerStarted = false;
    /**
     * Set true in providerListener when a banner reports a present event; nothing in this class
     * sets it back to false.
     */
    protected boolean hasBannerLoaded = false;
    /**
     * Recomputed in reloadAd from the strategy's refresh interval: true when the interval is above
     * zero, in which case banner no-fill retries are not scheduled.
     */
    protected boolean bannerShouldAutoRefresh;
    /**
     * Target view for banners; showBannerAds and hideBannerAds post their work to it, so both
     * return early with an error log while it is null.
     */
    protected ViewGroup bannerContainer = null;

    // Properties
    protected boolean isInitialized = false;
    /**
     * Held weakly so the manager does not keep a finished activity alive; hasActivity checks it
     * before use, and setActivity replaces the reference on create and resume.
     */
    protected WeakReference<Activity> weakActivity;
    /**
     * Provider fields start null; most methods here check a provider for null before calling into
     * it and skip that provider otherwise.
     */
    protected SolriNoVideoProvider videoProvider;
    protected SolriNoInterstitialProvider interstitialProvider;
    protected SolriNoAppOpenProvider appOpenProvider;
    protected SolriNoBannerProvider bannerProvider;
    /**
     * Per-type listeners receive the type-specific callback from providerListener; each is
     * optional, and a null listener is simply skipped.
     */
    protected SolriNoListeners.SolriNoVideoAdListener videoAdListener;
    protected SolriNoListeners.SolriNoInterstitialListener interstitialAdListener;
    protected SolriNoListeners.SolriNoAppOpenListener appOpenAdListener;
    protected SolriNoListeners.SolriNoBannerListener bannerListener;
    /**
     * Receives most provider events after the per-type listener, through the matching method of
     * the same listener interface.
     */
    protected SolriNoProvider.SolriNoProviderListenerOptional externalListener;
    /**
     * Decides whether each ad type is enabled, which banner screens are allowed, the banner
     * refresh interval, network availability and whether failed loads are retried by hand; it is
     * fixed at construction.
     */
    protected final X kaAdManagerStrategy;
    /**
     * Pending retry future per ad type from reloadAd, null when none is pending;
     * cancelExistingTimerFor, cancelAllScheduledTimers and startRefreshBannerAds cancel it and set
     * it back to null.
     */
    @Nullable
    protected ScheduledFuture<?> bannerRetryTask;
    @Nullable
    protected ScheduledFuture<?> interstitialRetryTask;
    @Nullable
    protected ScheduledFuture<?> appOpenRetryTask;
    @Nullable
    protected ScheduledFuture<?> videoRetryTask;
    /**
     * Last known readiness and no-fill cause per full-screen ad type, updated in providerListener
     * on preload, preload failure, present failure and present; banners have no status object.
     */
    @NonNull
    protected AdReadyStatus currentINTAdReadyStatus = new AdReadyStatus();
    @NonNull
    protected AdReadyStatus currentRVAdReadyStatus = new AdReadyStatus();
    @NonNull
    protected AdReadyStatus currentAOAdReadyStatus = new AdReadyStatus();

    /**
     * Only stores the strategy; the activity and the providers are filled in later.
     */
    public AbstractKaAdsManager(X kaAdManagerStrategy) {
        this.kaAdManagerStrategy = kaAdManagerStrategy;
    }

    /**
     * Default implementation of initializing the SolriNoManager the first time in
     * onActivtyCreated. We treat the flow of creating the SolriNoManager differently
     * from the flow of SolriNoManager getting updated.
     * @param activity
     */
    @Override
    public void onActivityCreated(final Activity activity) {
        // The activity is stored first, so the weak reference already points at it when initialize
        // runs.
        debugLog(DebugLogType.INFO, "onActivityCreated");
        setActivity(activity);
        initialize(activity);
    }

    /**
     * Stores the activity and resumes every existing provider with it.
     */
    @Override
    public void onActivityResumed(final Activity activity) {
        debugLog(DebugLogType.INFO, "onActivityResumed");

        // Storing the activity first keeps hasActivity and onAppForeground pointing at the resumed
        // activity even when no provider exists yet.
        setActivity(activity);

        // Each provider is resumed on its own and a missing one is skipped; the order is app open,
        // interstitial, video, banner.
        if (appOpenProvider != null)
            appOpenProvider.onResume(activity);
        if (interstitialProvider != null)
            interstitialProvider.onResume(activity);
        if (videoProvider != null)
            videoProvider.onResume(activity);
        if (bannerProvider != null)
            bannerProvider.onResume(activity);
    }

    /**
     * Pauses every existing provider, cancels all retry timers and stops the banner.
     * @param activity
     */
    @Override
    public void onActivityPaused(final Activity activity) {
        debugLog(DebugLogType.INFO, "onActivityPaused");

        if (appOpenProvider != null)
            appOpenProvider.onPause(activity);
        if (interstitialProvider != null)
            interstitialProvider.onPause(activity);
        if (videoProvider != null)
            videoProvider.onPause(activity);
        if (bannerProvider != null)
            bannerProvider.onPause(activity);

        // Cancelling the retries here keeps scheduled requests from running while the activity is
        // paused; cancelBannerAds also clears hasBannerStarted, so a later startRefreshBannerAds
        // will start preloading again.
        cancelAllScheduledTimers();
        cancelBannerAds();
    }

    @Override
    public void onAppForeground() {
        debugLog(DebugLogType.INFO, "onAppForeground");

        // Without a live activity nothing is handed to providers and no ads are requested.
        if (!hasActivity()) {
            debugLog(DebugLogType.ERROR, "onAppForeground - null activity!");
            return;
        }

        Activity currentActivity = this.weakActivity.get();

        // Every existing provider gets the current activity before any request below, so requests
        // made on return to the foreground use it.
        if (appOpenProvider != null)
            appOpenProvider.setActivity(currentActivity);

        if (interstitialProvider != null)
            interstitialProvider.setActivity(currentActivity);

        if (videoProvider != null)
            videoProvider.setActivity(currentActivity);

        if (bannerProvider != null)
            bannerProvider.setActivity(currentActivity);

        // An initialized manager refills full-screen ads and restarts the banner when the
        // remembered source is allowed; otherwise this first foreground acts as initialization.
        if (isInitialized()) {
            requestAds();
            // bannerAdsCurrentSource is the last source accepted by showBannerAds.
            if (shouldShowBanner(bannerAdsCurrentSource)) {
                startRefreshBannerAds();
                //immediately request ad for visible banners
                if (bannerProvider != null) {
                    // Called even when startRefreshBannerAds returned early because the banner had
                    // already started.
                    bannerProvider.requestAd();
                }
            } else {
                // Stops preloading and hides the banner when the remembered source is not allowed.
                cancelBannerAds();
            }

        } else {
            // initialize is given the activity that hasActivity has just checked.
            initialize(currentActivity);
        }
    }

    /**
     * Stop timers for Banners, Interstitials, AppOpen ads and Rewarded Videos
     */
    public void cancelAllScheduledTimers() {
        debugLog(DebugLogType.INFO, "cancelAllScheduledTimers()");

        // cancel(false) stops a retry that is still waiting but lets one that is already running
        // finish; each field is then nulled so later checks treat it as absent.
        if (bannerRetryTask != null) {
            bannerRetryTask.cancel(false);
            bannerRetryTask = null;
        }
        if (interstitialRetryTask != null) {
            interstitialRetryTask.cancel(false);
            interstitialRetryTask = null;
        }
        if (appOpenRetryTask != null) {
            appOpenRetryTask.cancel(false);
            appOpenRetryTask = null;
        }
        if (videoRetryTask != null) {
            videoRetryTask.cancel(false);
            videoRetryTask = null;
        }
    }

    /**
     * Do not include ability to start in here since we should only call
     * startRefreshBannerAds after a show session is triggered
     */
    public void cancelBannerAds() {
        debugLog(DebugLogType.INFO, "cancelBannerAds");

        // With no banner provider, hasBannerStarted is left unchanged.
        if (bannerProvider == null) {
            return;
        }

        // Clearing the flag first lets the next startRefreshBannerAds start preloading again.
        hasBannerStarted = false;
        bannerProvider.stopPreloadingAds();
        bannerProvider.hideBanner();
    }

    /**
     * Cancels the pending retry task of the given ad type
     * @param adType ad type whose retry task is cancelled
     */
    public void cancelExistingTimerFor(KooAdType adType) {
        // Any ad type outside these four branches leaves all retry tasks alone.
        if (adType == KooAdType.KooAdTypeBanner) {
            // Here cancel(true) may interrupt a retry that is already running, unlike
            // cancelAllScheduledTimers; the field is nulled either way, also when the task had
            // already finished.
            if (bannerRetryTask != null && !bannerRetryTask.isDone()) {
                bannerRetryTask.cancel(true);
            }
            bannerRetryTask = null;
        } else if (adType == KooAdType.KooAdTypeInterstitial) {
            if (interstitialRetryTask != null && !interstitialRetryTask.isDone()) {
                interstitialRetryTask.cancel(true);
            }
            interstitialRetryTask = null;
        } else if (adType == KooAdType.KooAdTypeAppOpen) {
            if (appOpenRetryTask != null && !appOpenRetryTask.isDone()) {
                appOpenRetryTask.cancel(true);
            }
            appOpenRetryTask = null;
        } else if (adType == KooAdType.KooAdTypeVideo) {
            if (videoRetryTask != null && !videoRetryTask.isDone()) {
                videoRetryTask.cancel(true);
            }
            videoRetryTask = null;
        }
    }

    /**
     * Configures the provider of the given ad type
     */
    public void configureProvider(KooAdType kooAdType) {
        // A null kooAdType makes this switch throw NullPointerException; any type without a case
        // falls to default and does nothing.
        switch (kooAdType) {
            case KooAdTypeBanner:
                configureBannerProvider();
                break;
            case KooAdTypeInterstitial:
                configureInterstitialProvider();
                break;
            case KooAdTypeVideo:
                configureVideoProvider();
                break;
            case KooAdTypeAppOpen:
                configureAppOpenProvider();
                break;
            default:
                break;
        }
    }

    /**
     * Configures banner, interstitial, video and app open in that order; refreshProviderConfig
     * calls it before any ads are requested.
     */
    public void configureProviders() {
        configureProvider(KooAdType.KooAdTypeBanner);
        configureProvider(KooAdType.KooAdTypeInterstitial);
        configureProvider(KooAdType.KooAdTypeVideo);
        configureProvider(KooAdType.KooAdTypeAppOpen);
    }

    /**
     * Returns the shared static value, which stays -1 until something assigns it.
     */
    @Override
    public int getBannerHeightDp() {
        return bannerHeightDp;
    }

    @Override
    public int getBannerHeightPx() {
        return bannerHeightPx;
    }

    @Override
    public int getBannerWidthDp() {
        return bannerWidthDp;
    }

    @Override
    public int getBannerWidthPx() {
        return bannerWidthPx;
    }

    @Nullable
    @Override
    public AdReadyStatus getCurrentAdReadyStatusForAdType(KooAdType adType) {
        // Only the three full-screen types have a status object; a banner or any other type logs
        // an error and yields null, so callers must check for null.
        switch (adType) {
            case KooAdTypeVideo:
                return currentRVAdReadyStatus;
            case KooAdTypeInterstitial:
                return currentINTAdReadyStatus;
            case KooAdTypeAppOpen:
                return currentAOAdReadyStatus;
            default:
                debugLog(DebugLogType.ERROR, "AdReadyStatus for adType[" + adType + "] not yet implemented");
        }
        return null;
    }

    @Override
    public boolean getHasBannerLoaded() {return hasBannerLoaded;}

    @Override
    public boolean getHasBannerStarted() {
        return hasBannerStarted;
    }

    @Nullable
    @Override
    public SolriNoProvider getProviderOfType(KooAdType adType) {
        // Maps an ad type to its provider field, which may still be null; a type without a case
        // returns null.
        switch (adType) {
            case KooAdTypeVideo:
                return videoProvider;
            case KooAdTypeInterstitial:
                return interstitialProvider;
            case KooAdTypeAppOpen:
                return appOpenProvider;
            case KooAdTypeBanner:
                return bannerProvider;
        }
        return null;
    }

    /**
     * @return true if: activity is not null, not finishing and not destroyed. false otherwise.
     */
    public boolean hasActivity() {
        // Checks run in a fixed order and the first failing one logs its reason and returns false,
        // so a finishing activity is reported before a destroyed one.
        if (weakActivity == null) {
            debugLog(DebugLogType.ERROR, "[WeakReference is null]");
            return false;
        }

        Activity activity = weakActivity.get();

        if (activity == null) {
            debugLog(DebugLogType.ERROR, "[Activity has not been set]");
            return false;
        }

        if (activity.isFinishing()) {
            debugLog(DebugLogType.ERROR, "[Activity is finishing]");
            return false;
        }

        if (activity.isDestroyed()) {
            debugLog(DebugLogType.ERROR, "[Activity is destroyed]");
            return false;
        }

        return true;
    }

    @Override
    public void hideBannerAds() {
        // bannerContainer is checked at call time, while bannerProvider is checked inside the
        // posted runnable, which runs later on the thread that owns the view.
        if (bannerContainer == null) {
            debugLog(DebugLogType.ERROR, "hideBannerAds - no bannerContainer");
            return;
        }

        bannerContainer.post(new Runnable() {
            @Override
            public void run() {
                if (bannerProvider != null) {
                    bannerProvider.hideBanner();
                }
            }
        });
    }

    @Override
    public boolean isInitialized() {
        return isInitialized;
    }

    @Override
    public boolean isReadyToPresentAdForFormat(KooAdType adType) {
        // A missing provider counts as not ready rather than as an error.
        SolriNoProvider provider = getProviderOfType(adType);

        if (provider != null) {
            return provider.isReadyToPresentAd();
        }

        return false;
    }

    @Override
    public void onAppBackground() {
        debugLog(DebugLogType.INFO, "onAppBackground");

        // Destroys the loaded ad of each existing provider; retry timers and the banner flags are
        // left as they are.
        if (appOpenProvider != null) {
            appOpenProvider.destroyAd();
        }

        if (interstitialProvider != null) {
            interstitialProvider.destroyAd();
        }

        if (videoProvider != null) {
            videoProvider.destroyAd();
        }

        if (bannerProvider != null) {
            bannerProvider.destroyAd();
        }
    }

    /**
     * Presents an ad of the given type through its provider, if one exists.
     * @param kooAdType
     */
    @Override
    public void presentAd(Activity activity, KooAdType kooAdType) {
        // Every provider returned here must extend SolriNoBaseProvider, or the cast throws.
        SolriNoBaseProvider provider = (SolriNoBaseProvider) getProviderOfType(kooAdType);
        // A type without a provider is ignored, with no log or listener call.
        if (provider != null) {
            provider.presentAd(activity);
        }
    }

    @Override
    public void refreshProviderConfig() {
        // Before initialization, refreshes are ignored rather than queued.
        if (!isInitialized) {
            return;
        }

        // Providers are reconfigured before any request, so requestAds works against the new
        // configuration.
        configureProviders();
        requestAds();

        // The banner restarts only if the strategy enables it both as a type and for the current
        // ad behavior; the screen list is not consulted here, unlike in shouldShowBanner.
        if (kaAdManagerStrategy.isAdTypeEnabled(KooAdType.KooAdTypeBanner)
                && kaAdManagerStrategy.isAdsEnabledForCurrentAdBehavior(KooAdType.KooAdTypeBanner)) {
            startRefreshBannerAds();
            // The banner provider is asked directly because requestAd(KooAdType) has no banner
            // case.
            if (bannerProvider != null) {
                bannerProvider.requestAd();
            }
        }
    }

    @Override
    public void refreshProviderOfType(KooAdType kooAdType) {
        if (!isInitialized) {
            return;
        }

        // The banner path checks only isAdTypeEnabled and calls startRefreshBannerAds, which does
        // nothing if the banner has already started; other types are reconfigured and then
        // requested through requestAd.
        if (kooAdType == KooAdType.KooAdTypeBanner) {
            if (kaAdManagerStrategy.isAdTypeEnabled(KooAdType.KooAdTypeBanner)) {
                startRefreshBannerAds();
            }
        } else {
            configureProvider(kooAdType);
            requestAd(kooAdType);
        }
    }

    /**
     * Schedules a new request for the given provider after its no-fill retry delay.
     * Banners are skipped when they auto refresh or should not be shown.
     * @param adsProvider
     */
    public void reloadAd(@NonNull SolriNoProvider adsProvider) {
        debugLog(DebugLogType.INFO, "reloadAd : " + adsProvider.name());
        // The same cast applies: the provider must extend SolriNoBaseProvider.
        SolriNoBaseProvider provider = (SolriNoBaseProvider) adsProvider;

        // The delay comes from the provider itself and is passed to the scheduler below in
        // milliseconds.
        long retryIntervalMillis = (long) provider.getNoFillRetryDelay();

        // Banner retries are skipped, and any pending banner retry cancelled, when the banner
        // refreshes on its own or its source is not allowed. Example: a refresh interval of 30
        // gives true and the retry is skipped; an interval of 0 gives false, so the retry is
        // scheduled if the current source passes shouldShowBanner.
        if (adsProvider == bannerProvider) {
            bannerShouldAutoRefresh = kaAdManagerStrategy.getBannerAdsRefreshIntervalSec() <= 0 ? false : true;

            if (bannerShouldAutoRefresh || !shouldShowBanner(bannerAdsCurrentSource)) {
                debugLog(DebugLogType.DEBUG, "Banner reload skipped");
                cancelExistingTimerFor(KooAdType.KooAdTypeBanner);
                return;
            }
        }

        KooAdType adType = adsProvider.kooAdType();
        // Cancelling first keeps at most one pending retry per ad type; a second failure replaces
        // the earlier retry instead of adding another.
        cancelExistingTimerFor(adType);

        // The runnable gets the manager and the provider in both of its declared types; the
        // scheduler runs it on one of its two threads once the delay has passed.
        ScheduledFuture<?> future = scheduler.schedule(new AdRequestRunnable(this, adsProvider, provider), retryIntervalMillis, TimeUnit.MILLISECONDS);

        // The future is matched to a field by identity; a provider that is none of the four fields
        // gets a retry that is not stored in any field.
        if (adsProvider == bannerProvider) {
            bannerRetryTask = future;
            debugLog(DebugLogType.VERBOSE, "Banner retry scheduled after " + retryIntervalMillis + "ms");
        } else if (adsProvider == interstitialProvider) {
            interstitialRetryTask = future;
            debugLog(DebugLogType.VERBOSE, "Interstitial retry scheduled after " + retryIntervalMillis + "ms");
        } else if (adsProvider == appOpenProvider) {
            appOpenRetryTask = future;
            debugLog(DebugLogType.VERBOSE, "AppOpen retry scheduled after " + retryIntervalMillis + "ms");
        } else if (adsProvider == videoProvider) {
            videoRetryTask = future;
            debugLog(DebugLogType.VERBOSE, "Video retry scheduled after " + retryIntervalMillis + "ms");
        }
    }

    /**
     * Will only request if ads are enabled for the current ad behavior and the
     * provider is not ready yet; the DevSeg profile must also allow the ad type
     */
    @Override
    public void requestAd(KooAdType adType) {
        // The behavior check comes first, so a disabled type returns without logging.
        if (!kaAdManagerStrategy.isAdsEnabledForCurrentAdBehavior(adType)) {
            return;
        }

        // Banner has no case, so a banner request leaves provider null and does nothing; banners
        // are requested through the banner provider directly.
        SolriNoBaseProvider provider = null;
        switch (adType) {
            case KooAdTypeVideo:
                provider = videoProvider;
                break;
            case KooAdTypeInterstitial:
                provider = interstitialProvider;
                break;
            case KooAdTypeAppOpen:
                provider = appOpenProvider;
                break;
        }

        // A provider that already holds a ready ad is not asked again, so repeated calls while an
        // ad is ready do nothing.
        if (provider != null && !provider.isReadyToPresentAd()) {
            // DevSeg gating is checked only after readiness, so its error is logged only for
            // providers that would otherwise have loaded.
            if (kaAdManagerStrategy.isAdsEnabledForDevSegProfile(adType)) {
                debugLog(DebugLogType.DEBUG, "requestAd [" + provider.kooAdType() + "]");
                provider.requestAd();
            } else {
                debugLog(DebugLogType.ERROR, "requestAd [" + provider.kooAdType() + "] - Failed, disabled by DevSeg");
            }
        }
    }

    @Override
    public void requestAds() {
        // Requests app open, then video, then interstitial; each one passes through requestAd's
        // checks on its own.
        requestAd(KooAdType.KooAdTypeAppOpen);
        requestAd(KooAdType.KooAdTypeVideo);
        requestAd(KooAdType.KooAdTypeInterstitial);
    }

    public void setActivity(Activity activity) {
        // A new weak reference is made on every call and the previous one is dropped.
        weakActivity = new WeakReference<>(activity);
    }

    @Override
    public void setAppOpenAdListener(SolriNoListeners.SolriNoAppOpenListener listener) {
        this.appOpenAdListener = listener;
    }

    @Override
    public void setBannerContainer(ViewGroup container) {
        this.bannerContainer = container;
    }

    @Override
    public void setBannerListener(SolriNoListeners.SolriNoBannerListener listener) {
        this.bannerListener = listener;
    }

    @Override
    public void setInterstitialListener(SolriNoListeners.SolriNoInterstitialListener listener) {
        this.interstitialAdListener = listener;
    }

    @Override
    public void setListener(SolriNoProvider.SolriNoProviderListenerOptional listener) {
        this.externalListener = listener;
    }

    @Override
    public void setVideoAdListener(SolriNoListeners.SolriNoVideoAdListener listener) {
        this.videoAdListener = listener;
    }

    /**
     * Checks run in order: the provider exists, the banner type is enabled, it is enabled for the
     * current ad behavior, and then the screen list. An empty list allows every source; otherwise
     * the source must be in it. Example: with a list holding only "home", source "home" returns
     * true and "settings" returns false.
     */
    public boolean shouldShowBanner(final String source) {
        if (bannerProvider == null) {
            return false;
        }

        if (!kaAdManagerStrategy.isAdTypeEnabled(KooAdType.KooAdTypeBanner)) {
            return false;
        }

        if (!kaAdManagerStrategy.isAdsEnabledForCurrentAdBehavior(KooAdType.KooAdTypeBanner)) {
            return false;
        }

        if (kaAdManagerStrategy.getBannerAdsEnabledScreens().isEmpty()) {
            return true;
        }

        return kaAdManagerStrategy.getBannerAdsEnabledScreens().contains(source);
    }

    @Override
    public void showBannerAds() {
        // Reuses the last accepted source, so the same screen's banner can be shown again without
        // naming it.
        showBannerAds(bannerAdsCurrentSource);
    }

    @Override
    public void startPreloadingAdsOfType(KooAdType adType) {
        SolriNoProvider provider = getProviderOfType(adType);
        // Disabled providers are skipped here, whereas stopPreloadingAdsOfType stops any existing
        // provider, enabled or not.
        if (provider == null || !provider.isEnabled()) {
            return;
        }
        provider.startPreloadingAds();
    }

    /**
     * The way to start banners for the first time this session
     * <p>
     * Ensures that bannerProvider startPreloadingAds is only called once until
     * the banner is cancelled
     */
    @Override
    public void startRefreshBannerAds() {
        if (bannerProvider == null) {
            debugLog(DebugLogType.DEBUG, "startRefreshBannerAds() bannerProvider is null");
            return;
        }

        if (hasBannerStarted) {
            return;
        }

        // A pending banner retry is dropped in favor of an immediate refreshBanner, so the banner
        // does not wait out the no-fill delay once a session starts.
        if (bannerRetryTask != null) {
            bannerRetryTask.cancel(false);
            bannerRetryTask = null;
            bannerProvider.refreshBanner();
            debugLog(DebugLogType.DEBUG, "startRefreshBannerAds() bannerRetryTimer was cancelled");
        }

        // The flag is set after preloading starts and stays true until cancelBannerAds clears it.
        bannerProvider.startPreloadingAds();
        debugLog(DebugLogType.DEBUG, "startRefreshBannerAds() has started preloading banners");
        hasBannerStarted = true;
    }

    @Override
    public void stopPreloadingAdsOfType(KooAdType adType) {
        SolriNoProvider provider = getProviderOfType(adType);
        if (provider == null) {
            return;
        }
        provider.stopPreloadingAds();
    }

    @Override
    public void triggerBannerAdsManualRefresh() {
        debugLog(DebugLogType.DEBUG, "triggerBannerAdsManualRefresh");
        if (bannerProvider == null) {
            return;
        }

        // Refreshes without checking hasBannerStarted or shouldShowBanner; only a missing provider
        // stops it.
        bannerProvider.refreshBanner();
    }

    @Override
    public void showBannerAds(final String source) {
        // The provider and container checks run at call time; the screen check runs later on the
        // view's thread, when the posted runnable executes.
        if (bannerProvider == null) {
            debugLog(DebugLogType.ERROR, "showBannerAds - no bannerProvider for " + source);
            return;
        }

        if (bannerContainer == null) {
            debugLog(DebugLogType.ERROR, "showBannerAds - no bannerContainer for " + source);
            return;
        }

        bannerContainer.post(new Runnable() {
            @Override
            public void run() {
                // A source that is not allowed hides the banner and leaves bannerAdsCurrentSource
                // unchanged.
                if (!shouldShowBanner(source)) {
                    debugLog(DebugLogType.ERROR, "showBannerAds - " + source + " is disabled");
                    hideBannerAds();
                    return;
                }

                // The source is remembered even before initialization, so onAppForeground and
                // showBannerAds() can use it once the manager is initialized.
                bannerAdsCurrentSource = source;
                if (!isInitialized) {
                    return;
                }

                // Preloading is started, at most once per session, before the banner is shown.
                startRefreshBannerAds();
                bannerProvider.showBanner();
            }
        });
    }

    /**
     * Called through configureProvider for its ad type, from configureProviders or
     * refreshProviderOfType.
     */
    public abstract void configureAppOpenProvider();

    public abstract void configureBannerProvider();

    public abstract void configureInterstitialProvider();

    public abstract void configureVideoProvider();

    /**
     * Logs a message with the given log type
     * @param debugLogType
     * @param logMessage
     */
    public abstract void debugLog(DebugLogType debugLogType, String logMessage);

    /**
     * Handle Reward Logic
     * @param adProvider
     * @param map Extra information from AD provider
     * @param rewardAmount
     */
    public abstract void didGiveReward(SolriNoProvider adProvider, HashMap<String, Object> map, double rewardAmount);

    /**
     * Handle Revenue Logistics for Telemetry
     */
    public abstract void onAdRevenuePaid(SolriNoProvider adsProvider, String adUnit, RevenueData revenueData);

    /**
     * Listener given to the providers; updates the ad ready status and forwards
     * the callbacks to the type listeners and the external listener
     */
    protected final SolriNoProvider.SolriNoProviderListenerOptional providerListener = new SolriNoProvider.SolriNoProviderListenerOptional() {
        // Turns a readiness state and a raw cause into the lower-case cause stored in an
        // AdReadyStatus. Only NO_FILL keeps a cause: with no network it becomes NO_INTERNET's
        // string whatever cause was given, otherwise the given cause, or UNKNOWN_ERROR's string
        // when that is null. Any other state yields NONE's string. Example: NO_FILL with the
        // network up and cause "Timeout" gives "timeout".
        protected String resolveNoFillCause(KaMetricConstants.AdReady adReady, String adNoFillCause) {
            if (adReady == KaMetricConstants.AdReady.NO_FILL) {
                if (!kaAdManagerStrategy.isNetworkAvailable()) {
                    return KaMetricConstants.AdNoFillCause.NO_INTERNET.toString()
                            .toLowerCase(Locale.ROOT);
                } else {
                    return (adNoFillCause == null ? KaMetricConstants.AdNoFillCause.UNKNOWN_ERROR.toString() : adNoFillCause)
                            .toLowerCase(Locale.ROOT);
                }
            } else {
                return KaMetricConstants.AdNoFillCause.NONE.toString()
                        .toLowerCase(Locale.ROOT);
            }
        }

        @Override
        public void debugLog(DebugLogType debugLogType, String message) {
            // Routes provider log messages to the manager's own debugLog, so providers and manager
            // log through one place.
            AbstractKaAdsManager.this.debugLog(debugLogType, message);
        }

        @Override
        public void didAttemptToPresentAdWithInformation(SolriNoProvider provider, HashMap<String, Object> information) {
            debugLog(DebugLogType.INFO, "didAttemptToPresentAdWithInformation - " + provider.name());

            // The per-type listener is called first, then the external listener; a type with no
            // case still reaches the external listener.
            KooAdType adType = provider.kooAdType();
            switch (adType) {
                case KooAdTypeInterstitial:
                    if (interstitialAdListener != null) {
                        interstitialAdListener.didAttemptToPresentInsterstitialAdWithInformation(provider, information);
                    }
                    break;
                case KooAdTypeAppOpen:
                    if (appOpenAdListener != null) {
                        appOpenAdListener.didAttemptToPresentAppOpenAdWithInformation(provider, information);
                    }
                    break;
                case KooAdTypeVideo:
                    if (videoAdListener != null) {
                        videoAdListener.didAttemptToPresentVideoAdWithInformation(provider, information);
                    }
                    break;
                case KooAdTypeBanner:
                    if (bannerListener != null) {
                        bannerListener.didAttemptToPresentBannerAdWithInformation(provider, information);
                    }
                    break;
            }

            if (externalListener != null) {
                externalListener.didAttemptToPresentAdWithInformation(provider, information);
            }
        }

        @Override
        public void didClickAdWithInformation(SolriNoProvider provider) {
            debugLog(DebugLogType.INFO, "didClickAdWithInformation - " + provider.name());
            // Clicks go only to the external listener; no per-type listener is called.
            if (externalListener != null) {
                externalListener.didClickAdWithInformation(provider);
            }
        }

        @Override
        public void didDismissAdWithInformation(SolriNoProvider provider, HashMap<String, Object> information) {
            debugLog(DebugLogType.INFO, "didDismissAdWithInformation - " + provider.name());
            KooAdType adType = provider.kooAdType();
            // After a full-screen ad is dismissed, the next one is requested at once through
            // requestAd, before any listener is told, so its behavior, readiness and DevSeg checks
            // still apply; banner providers are left out.
            if (!(provider instanceof SolriNoBannerProvider)) {
                requestAd(provider.kooAdType());
            }
            switch (adType) {
                case KooAdTypeInterstitial:
                    if (interstitialAdListener != null) {
                        interstitialAdListener.didDismissInterstitialAdWithInformation(provider, information);
                    }
                    break;
                case KooAdTypeAppOpen:
                    if (appOpenAdListener != null) {
                        appOpenAdListener.didDismissAppOpenAdWithInformation(provider, information);
                    }
                    break;
                case KooAdTypeVideo:
                    if (videoAdListener != null) {
                        videoAdListener.didDismissVideoAdWithInformation(provider, information);
                    }
                    break;
                case KooAdTypeBanner:
                    if (bannerListener != null) {
                        bannerListener.didDismissBannerAdWithInformation(provider, information);
                    }
                    break;
            }

            if (externalListener != null) {
                externalListener.didDismissAdWithInformation(provider, information);
            }
        }

        @Override
        public void didFailToPreloadAdWithInformation(final SolriNoProvider provider, @Nullable String message) {
            debugLog(DebugLogType.ERROR, "didFailToPreloadAdWithInformation - " + provider + ", " + message);

            // Replacing null with "NA" means resolveNoFillCause never gets a null cause from this
            // path; with the network up, the stored cause is "na".
            if (message == null) {
                message = "NA";
            }

            KooAdType adType = provider.kooAdType();

            // The retry is scheduled before the status is updated; reloadAd may still skip banners
            // that refresh on their own or whose source is not allowed.
            if (kaAdManagerStrategy.shouldReloadAdsManuallyAfterFail(adType)) {
                reloadAd(provider);
            }

            // Banner preload failures update no status object, and no banner listener is called
            // here.
            switch (adType) {
                case KooAdTypeInterstitial:
                    currentINTAdReadyStatus.setAdReady(KaMetricConstants.AdReady.NO_FILL);
                    currentINTAdReadyStatus.setAdNoFillCause(resolveNoFillCause(KaMetricConstants.AdReady.NO_FILL, message));
                    break;
                case KooAdTypeAppOpen:
                    currentAOAdReadyStatus.setAdReady(KaMetricConstants.AdReady.NO_FILL);
                    currentAOAdReadyStatus.setAdNoFillCause(resolveNoFillCause(KaMetricConstants.AdReady.NO_FILL, message));
                    break;
                case KooAdTypeVideo:
                    currentRVAdReadyStatus.setAdReady(KaMetricConstants.AdReady.NO_FILL);
                    currentRVAdReadyStatus.setAdNoFillCause(resolveNoFillCause(KaMetricConstants.AdReady.NO_FILL, message));
                    break;
            }

            if (externalListener != null) {
                externalListener.didFailToPreloadAdWithInformation(provider, message);
            }
        }


        @Override
        public void didFailToPresentAdWithInformation(SolriNoProvider provider, HashMap<String, Object> information, String code) {
            debugLog(DebugLogType.INFO, "didFailToPresentAdWithInformation - " + provider.name());

            KooAdType adType = provider.kooAdType();

            // A failure to present follows the same manual retry rule as a failed preload.
            if (kaAdManagerStrategy.shouldReloadAdsManuallyAfterFail(adType)) {
                reloadAd(provider);
            }

            // The readiness state is left as it is and only the cause is updated;
            // resolveNoFillCause returns NONE's string unless the status is currently NO_FILL.
            // Example: a READY interstitial failing with code "expired" stays READY and records
            // NONE's string in lower case.
            switch (adType) {
                case KooAdTypeInterstitial:
                    currentINTAdReadyStatus
                            .setAdNoFillCause(resolveNoFillCause(currentINTAdReadyStatus.getAdReady(), code));
                    if (interstitialAdListener != null) {
                        interstitialAdListener.didFailToPresentInterstitialAdWithInformation(provider, information, code);
                    }
                    break;
                case KooAdTypeAppOpen:
                    currentAOAdReadyStatus
                            .setAdNoFillCause(resolveNoFillCause(currentAOAdReadyStatus.getAdReady(), code));
                    if (appOpenAdListener != null) {
                        appOpenAdListener.didFailToPresentAppOpendWithInformation(provider, information, code);
                    }
                    break;
                case KooAdTypeVideo:
                    currentRVAdReadyStatus
                            .setAdNoFillCause(resolveNoFillCause(currentRVAdReadyStatus.getAdReady(), code));
                    if (videoAdListener != null) {
                        videoAdListener.didFailToPresentVideoAdWithInformation(provider, information, code);
                    }
                    break;
                // A banner present failure is reported as a failure to receive, passing only the
                // code.
                case KooAdTypeBanner:
                    if (bannerListener != null) {
                        bannerListener.didFailToReceiveBannerAdWithError(provider, code);
                    }
                    break;
            }

            if (externalListener != null) {
                externalListener.didFailToPresentAdWithInformation(provider, information, code);
            }
        }

        @Override
        public void didGiveRewardWithInformation(SolriNoProvider provider, HashMap<String, Object> information, double amount) {
            debugLog(DebugLogType.INFO, "didGiveRewardWithInformation - " + provider.name());

            // The subclass handles the reward before the external listener is told.
            didGiveReward(provider, information, amount);

            if (externalListener != null) {
                externalListener.didGiveRewardWithInformation(provider, information, amount);
            }
        }

        @Override
        public void didPreloadAdWithInformation(SolriNoProvider provider, HashMap<String, Object> information) {
            debugLog(DebugLogType.VERBOSE, "didPreloadAdWithInformation - " + provider);

            // Banner preloads update no status and call no banner listener; only the external
            // listener hears of them.
            KooAdType adType = provider.kooAdType();
            switch (adType) {
                case KooAdTypeInterstitial:
                    // A successful preload marks the type READY and sets the cause to NONE's
                    // toString value, without lowercasing it.
                    currentINTAdReadyStatus.setAdReady(KaMetricConstants.AdReady.READY);
                    currentINTAdReadyStatus.setAdNoFillCause(KaMetricConstants.AdNoFillCause.NONE.toString());
                    if (interstitialAdListener != null) {
                        interstitialAdListener.didPreloadInterstitialAdWithInformation(provider, information);
                    }
                    break;
                case KooAdTypeAppOpen:
                    currentAOAdReadyStatus.setAdReady(KaMetricConstants.AdReady.READY);
                    currentAOAdReadyStatus.setAdNoFillCause(KaMetricConstants.AdNoFillCause.NONE.toString());
                    if (appOpenAdListener != null) {
                        appOpenAdListener.didPreloadAppOpenAdWithInformation(provider, information);
                    }
                    break;
                case KooAdTypeVideo:
                    currentRVAdReadyStatus.setAdReady(KaMetricConstants.AdReady.READY);
                    currentRVAdReadyStatus.setAdNoFillCause(KaMetricConstants.AdNoFillCause.NONE.toString());
                    if (videoAdListener != null) {
                        videoAdListener.didPreloadVideoAdWithInformation(provider, information);
                    }
                    break;
            }

            if (externalListener != null) {
                externalListener.didPreloadAdWithInformation(provider, information);
            }
        }

        @Override
        public void didPresentAdWithInformation(SolriNoProvider provider, HashMap<String, Object> information) {
            debugLog(DebugLogType.INFO, "didPresentAdWithInformation - " + provider.name());


            // After a present the status is NOT_MET until a later preload sets READY or a preload
            // failure sets NO_FILL.
            switch (provider.kooAdType()) {
                case KooAdTypeInterstitial:
                    currentINTAdReadyStatus.setAdReady(KaMetricConstants.AdReady.NOT_MET);
                    currentINTAdReadyStatus.setAdNoFillCause(KaMetricConstants.AdNoFillCause.NONE.toString());
                    if (interstitialAdListener != null) {
                        interstitialAdListener.didPresentInterstitialAdWithInformation(provider, information);
                    }
                    break;
                case KooAdTypeAppOpen:
                    currentAOAdReadyStatus.setAdReady(KaMetricConstants.AdReady.NOT_MET);
                    currentAOAdReadyStatus.setAdNoFillCause(KaMetricConstants.AdNoFillCause.NONE.toString());
                    if (appOpenAdListener != null) {
                        appOpenAdListener.didPresentAppOpenAdWithInformation(provider, information);
                    }
                    break;
                case KooAdTypeVideo:
                    currentRVAdReadyStatus.setAdReady(KaMetricConstants.AdReady.NOT_MET);
                    currentRVAdReadyStatus.setAdNoFillCause(KaMetricConstants.AdNoFillCause.NONE.toString());
                    if (videoAdListener != null) {
                        videoAdListener.didPresentVideoAdWithInformation(provider, information);
                    }
                    break;
                case KooAdTypeBanner:
                    // For banners this callback marks a received banner: hasBannerLoaded becomes
                    // true and the banner listener gets its receive callback.
                    hasBannerLoaded = true;
                    if (bannerListener != null) {
                        bannerListener.didReceiveBannerAdWithInformation(provider, information);
                    }
                    break;
                default:
                    break;
            }

            if (externalListener != null) {
                externalListener.didPresentAdWithInformation(provider, information);
            }
        }

        @Override
        public void showNextAdExcluding(SolriNoProvider provider, String providerNameToExclude) {
            // Hands this listener, the provider and the excluded name to
            // AdsProviderCallbacks.logProviderEvent; no other step runs here.
            AdsProviderCallbacks.logProviderEvent(this, provider, providerNameToExclude);
        }

        @Override
        public void onAdRevenue(SolriNoProvider adsProvider, String adUnit, RevenueData revenueData) {
            debugLog(DebugLogType.INFO, "onAdRevenuePaid - " + adsProvider.name());
            // The subclass records the revenue first, then the external listener receives the same
            // values.
            onAdRevenuePaid(adsProvider, adUnit, revenueData);
            if (externalListener != null) {
                externalListener.onAdRevenue(adsProvider, adUnit, revenueData);
            }
        }
    };
}
