/*
 * Drives AdMob-based ads: it builds and configures app open, video, interstitial and banner
 * providers from a KaAdMobStrategy, starts SDK initialization, requests ads, and relays rewards,
 * revenue and logs to an AdMobManagerListener. Builder checks the three required inputs.
 * initialize(activity) then hands the application to AdMobInitializationHelper, and
 * initCompletionListener reports the outcome, running refreshProviderConfig on success and a retry
 * on failure. Banner sizes live in static fields shared by all instances, so
 * initBannerSizePortrait or initBannerSizeLandscape must run before configureBannerProvider;
 * otherwise it logs an error and stops before creating or sizing a banner. Each configure method
 * creates its provider once and re-applies the strategy values on later calls.
 */
package com.alvolor.kaadmob.admobmediation;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdInspectorError;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnAdInspectorClosedListener;
import com.alvolor.androidsharedlibs.kainterface.generic.CompletionListener;
import com.alvolor.androidsharedlibs.solrino.DebugLogType;
import com.alvolor.androidsharedlibs.solrino.RevenueData;
import com.alvolor.androidsharedlibs.solrino.core.KooAdType;
import com.alvolor.androidsharedlibs.solrino.core.SolriNoProvider;
import com.alvolor.androidsharedlibs.solrino.kaadmanager.AbstractKaAdsManager;
import com.alvolor.kaadmob.admobmediation.providers.AdMobAppOpenProvider;
import com.alvolor.kaadmob.admobmediation.providers.AdMobBannerProvider;
import com.alvolor.kaadmob.admobmediation.providers.AdMobInterstitialProvider;
import com.alvolor.kaadmob.admobmediation.providers.AdMobVideoProvider;

import java.util.HashMap;
import java.util.Locale;

public class KaAdMobManager extends AbstractKaAdsManager<KaAdMobStrategy> {
    /**
     * Static, so every manager instance shares it. getCurrentBannerAdSizeConfig reads it on each
     * configureBannerProvider call to choose between the two size configs below.
     */
    public static boolean shouldUseLandscapeBanner = false;

    /**
     * Static so that the static initBannerSize can log under the same tag that getAdManagerTag
     * gives instance logs.
     */
    public static String getStaticTag() {
        return "KaAdMobManager";
    }

    /**
     * Each stays null until the matching initBannerSize call. A later call for the same
     * orientation replaces the stored config.
     */
    public static AdMobBannerAdSizeConfig landscapeBannerSizeConfig;
    public static AdMobBannerAdSizeConfig portraitBannerSizeConfig;

    public final AdMobManagerListener managerListener;
    public final CompletionListener completionListener;
    public final AdMobInitializationHelper initializationHelper;
    /**
     * Kept from initialize as a fallback, so a failed initialization can still be retried after
     * the weakly held activity has been cleared.
     */
    private Application initApplication;

    /**
     * Handed to AdMobInitializationHelper. Both callbacks set the inherited isInitialized flag
     * from data, counting null as false, and call completionListener last.
     */
    public final CompletionListener initCompletionListener = new CompletionListener<Boolean>() {
        @Override
        public void onFail(Throwable error, Boolean data) {
            isInitialized = Boolean.TRUE.equals(data);

            // The retry receives this same listener, so its outcome comes back through these
            // callbacks. With no activity and no stored application, as before initialize has run,
            // no retry is scheduled, but the failure is still forwarded.
            Activity activity = weakActivity.get();
            Application application = activity != null ? activity.getApplication() : initApplication;
            if (application != null) {
                initializationHelper.retryAdsInitialization(application, this);
            }
            completionListener.onFail(error, data);
        }

        @Override
        public void onComplete(Boolean data) throws Throwable {
            isInitialized = Boolean.TRUE.equals(data);

            // Consent status is reported before providers are refreshed, and refreshProviderConfig
            // runs before the caller hears of completion. If refreshProviderConfig throws,
            // completionListener.onComplete is not reached and the Throwable propagates out of
            // onComplete.
            if (managerListener != null) {
                managerListener.onInitConsentStatus();
            }

            refreshProviderConfig();
            completionListener.onComplete(data);
        }
    };

    /**
     * The strategy's init delay and test device IDs are read once, here. Builder guarantees
     * non-null listeners, but a direct call may pass a null managerListener, which debugLog and
     * the reward and revenue callbacks tolerate.
     */
    public KaAdMobManager(KaAdMobStrategy kaAdManagerStrategy, AdMobManagerListener adMobManagerListener, CompletionListener<Boolean> initializationListener) {
        super(kaAdManagerStrategy);
        this.managerListener = adMobManagerListener;
        this.completionListener = initializationListener;
        this.initializationHelper = new AdMobInitializationHelper(kaAdManagerStrategy.getDynamicInitDelaySec(), kaAdManagerStrategy.getTestDeviceIds(), managerListener);
    }

    @Override
    public void onAppBackground() {
        // Always throws, so any call to this hook fails at runtime instead of being ignored.
        throw new UnsupportedOperationException(
                "onAppBackground() is deprecated in this manager. " +
                        "Switch to onActivityPaused() instead."
        );
    }

    @NonNull
    @Override
    public String getAdManagerTag() {
        return getStaticTag();
    }

    @Override
    public void debugLog(DebugLogType debugLogType, String message) {
        // Without a listener, this manager's log messages are dropped.
        if (managerListener == null) {
            return;
        }

        managerListener.debugLog(debugLogType, getAdManagerTag(), message);
    }

    @Override
    public void configureVideoProvider() {
        // With no activity no provider can be created, so the call does nothing until an activity
        // is present.
        if (!hasActivity()) {
            return;
        }

        AdMobVideoProvider videoProvider = (AdMobVideoProvider) this.videoProvider;

        if (kaAdManagerStrategy.isAdTypeEnabled(KooAdType.KooAdTypeVideo)) {
            String videoAdUnitId = kaAdManagerStrategy.getAdUnit(KooAdType.KooAdTypeVideo);

            // Created only on the first enabled call. The activity and initializeAdProvider are
            // set up before preloading and the listener.
            if (videoProvider == null) {
                videoProvider = new AdMobVideoProvider();
                videoProvider.setIdentifier("video.admob.mediation");
                videoProvider.setActivity(weakActivity.get());
                videoProvider.initializeAdProvider(weakActivity.get());
                videoProvider.setPreloadingEnabled(kaAdManagerStrategy.isPreloadEnabledForAdType(KooAdType.KooAdTypeVideo));
                videoProvider.setListener(providerListener);

                this.videoProvider = videoProvider;
                debugLog(DebugLogType.INFO, "configureRewardedVideo [RV: " + this.videoProvider + "]");
            }

            // Applied on every enabled call, to a new or an existing provider, so changes to the
            // strategy's buffer size or ad unit reach the live provider.
            videoProvider.setBufferSize(kaAdManagerStrategy.getAdBufferSize(KooAdType.KooAdTypeVideo));
            videoProvider.setConfigurationValue1(videoAdUnitId);
        } else {
            // Disabling cancels the type's timer before destroying the ad. this.videoProvider
            // keeps the reference, so a later enabled call reuses it through the update lines
            // above instead of building a new provider.
            if (videoProvider != null) {
                cancelExistingTimerFor(KooAdType.KooAdTypeVideo);
                videoProvider.destroyAd();
            }
        }
    }

    @Override
    public void configureInterstitialProvider() {
        if (!hasActivity()) {
            return;
        }

        // Same flow as configureVideoProvider, keyed to the interstitial ad type: create once,
        // update on every call, destroy on disable.
        AdMobInterstitialProvider interstitialProvider = (AdMobInterstitialProvider) this.interstitialProvider;

        if (kaAdManagerStrategy.isAdTypeEnabled(KooAdType.KooAdTypeInterstitial)) {
            String interstitialAdUnitId = kaAdManagerStrategy.getAdUnit(KooAdType.KooAdTypeInterstitial);

            if (interstitialProvider == null) {
                interstitialProvider = new AdMobInterstitialProvider();
                interstitialProvider.setIdentifier("interstitial.admob.mediation");
                interstitialProvider.setActivity(weakActivity.get());
                interstitialProvider.initializeAdProvider(weakActivity.get());
                interstitialProvider.setPreloadingEnabled(kaAdManagerStrategy.isPreloadEnabledForAdType(KooAdType.KooAdTypeInterstitial));
                interstitialProvider.setListener(providerListener);

                this.interstitialProvider = interstitialProvider;
                debugLog(DebugLogType.INFO, "configureInterstitial [INT: " + interstitialProvider + "]");
            }

            interstitialProvider.setBufferSize(kaAdManagerStrategy.getAdBufferSize(KooAdType.KooAdTypeInterstitial));
            interstitialProvider.setConfigurationValue1(interstitialAdUnitId);
        } else {
            if (interstitialProvider != null) {
                cancelExistingTimerFor(KooAdType.KooAdTypeInterstitial);
                interstitialProvider.destroyAd();
            }
        }
    }

    @Override
    public void configureBannerProvider() {
        // Losing the activity or the container tears the banner down and clears the field, so the
        // next call builds a new provider bound to the current activity.
        if (!hasActivity() || bannerContainer == null) {
            if (bannerProvider != null) {
                bannerProvider.destroyAd();
                bannerProvider = null;
            }
            return;
        }
        AdMobBannerProvider bannerProvider = (AdMobBannerProvider) this.bannerProvider;

        // A disabled banner also clears the field, unlike video, interstitial and app open, so
        // re-enabling always creates a fresh provider.
        if (!kaAdManagerStrategy.isAdTypeEnabled(KooAdType.KooAdTypeBanner)) {
            if (bannerProvider != null) {
                cancelExistingTimerFor(KooAdType.KooAdTypeBanner);
                bannerProvider.destroyAd();
            }

            bannerProvider = null;
            this.bannerProvider = bannerProvider;
            return;
        }

        String bannerAdUnitId = kaAdManagerStrategy.getAdUnit(KooAdType.KooAdTypeBanner);

        // When shouldUseLandscapeBanner is true, only landscapeBannerSizeConfig counts, so a setup
        // that initialized only portrait still hits this error in landscape.
        if (getCurrentBannerAdSizeConfig() == null) {
            debugLog(DebugLogType.ERROR, "configureBanner: initBannerSize() must be called before creating banners");
            return;
        }

        // Captured now, so the posted runnable applies this size even if the orientation flag
        // changes before it runs.
        AdSize adSize = getCurrentBannerAdSizeConfig().getBannerAdSize();

        // A new provider is not initialized here; applyBannerAdSize does that after size and
        // container are set.
        if (bannerProvider == null) {
            bannerProvider = new AdMobBannerProvider();
            bannerProvider.setIdentifier("banner.admob.mediation");
            bannerProvider.setBannerAdViewLayoutParams(kaAdManagerStrategy.generateBannerViewLayoutParams());
            bannerProvider.setPreloadingEnabled(kaAdManagerStrategy.isPreloadEnabledForAdType(KooAdType.KooAdTypeBanner));
            bannerProvider.setActivity(weakActivity.get());
            bannerProvider.setConfigurationValue1(bannerAdUnitId);
            bannerProvider.setAdConfig(kaAdManagerStrategy.getBannerAdsRefreshConfig());
            bannerProvider.setListener(providerListener);
            this.bannerProvider = bannerProvider;

            debugLog(DebugLogType.INFO, "configureBanner [BNR: " + bannerProvider + "]");
        }

        if (hasActivity() && bannerContainer != null) {
            // Apply the size once the container has been laid out
            bannerContainer.post(new Runnable() {
                @Override
                public void run() {
                    // Runs later from the container's message queue, on every configure call,
                    // including for an existing provider. By then the banner may have been torn
                    // down, which applyBannerAdSize checks.
                    applyBannerAdSize(KaAdMobManager.this, adSize);
                }
            });
        }
    }

    /**
     * Static, and given the manager explicitly, so the posted runnable can call it. It re-checks
     * the activity and the provider because either may be gone when it runs. Activity, size and
     * container are all set before initializeAdProvider is called.
     */
    public static void applyBannerAdSize(KaAdMobManager kaAdMobManager, AdSize adSize) {
        if (!kaAdMobManager.hasActivity()) {
            return;
        }

        AdMobBannerProvider bannerProvider = (AdMobBannerProvider) kaAdMobManager.bannerProvider;
        if (bannerProvider == null) {
            return;
        }

        bannerProvider.setActivity(kaAdMobManager.weakActivity.get());
        bannerProvider.setAdSize(adSize);
        bannerProvider.setBannerContainer(kaAdMobManager.bannerContainer);
        bannerProvider.initializeAdProvider(kaAdMobManager.weakActivity.get());
    }

    @Override
    public void requestAds() {
        // App open is always requested first, immediately.
        requestAd(KooAdType.KooAdTypeAppOpen);

        // Without staggering, video and then interstitial are requested at once.
        if (!kaAdManagerStrategy.staggerInitialLoadingEnabled()) {
            requestAd(KooAdType.KooAdTypeVideo);
            requestAd(KooAdType.KooAdTypeInterstitial);
            return;
        }

        // Staggered loading requests one type now and the other after a delay on the main thread.
        // For example, with interstitial first and getRVLoadDelayMilliSec() returning 3000,
        // interstitial is requested now and video no earlier than 3 seconds later.
        if (kaAdManagerStrategy.shouldLoadINTFirst()) {
            requestAd(KooAdType.KooAdTypeInterstitial);

            // A local effectively-final copy, so the anonymous Runnable can capture it.
            KooAdType adType = KooAdType.KooAdTypeVideo;

            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    requestAd(adType);
                }
            }, kaAdManagerStrategy.getRVLoadDelayMilliSec());
        } else {
            // Mirror case: video now, interstitial after getINTLoadDelayMilliSec().
            requestAd(KooAdType.KooAdTypeVideo);

            KooAdType adType = KooAdType.KooAdTypeInterstitial;

            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    requestAd(adType);
                }
            }, kaAdManagerStrategy.getINTLoadDelayMilliSec());
        }
    }

    @Override
    public void didGiveReward(SolriNoProvider adsProvider, HashMap<String, Object> hashMap, double amount) {
        // Rewards here and revenue events below are dropped when there is no managerListener.
        if (managerListener == null) {
            return;
        }

        managerListener.didReceiveAdRewardWithInformation(adsProvider, hashMap);
    }

    @Override
    public void onAdRevenuePaid(SolriNoProvider adsProvider, String adUnitId, RevenueData revenueData) {
        if (managerListener == null) {
            return;
        }

        managerListener.onPaidEvent(adsProvider, adUnitId, revenueData);
    }

    @Override
    public void initialize(Activity activity) {
        // Stored before the helper call so the retry fallback in initCompletionListener has an
        // application. A null activity throws NullPointerException here.
        initApplication = activity.getApplication();
        initializationHelper.initializeAdMob(initApplication, initCompletionListener);
    }

    @Override
    public void startRefreshBannerAds() {
        AdMobBannerProvider bannerProvider = (AdMobBannerProvider) this.bannerProvider;
        if (bannerProvider == null) {
            debugLog(DebugLogType.DEBUG, "startRefreshBannerAds - this.bannerProvider is null");
            return;
        }

        // hasBannerStarted is set only at the end of this method, so calls after a successful
        // start do nothing.
        if (hasBannerStarted) {
            return;
        }

        // If a banner retry task exists, its timer is cancelled and refreshBanner is called before
        // preloading starts.
        if (bannerRetryTask != null) {
            cancelExistingTimerFor(KooAdType.KooAdTypeBanner);
            bannerProvider.refreshBanner();
            debugLog(DebugLogType.DEBUG, "startRefreshBannerAds - bannerRetryTimer has restarted");
        }

        bannerProvider.startPreloadingAds();
        debugLog(DebugLogType.DEBUG, "startRefreshBannerAds - has started preloading banners");
        bannerProvider.showBanner();
        hasBannerStarted = true;
    }

    /**
     * May return null if the chosen orientation has not been initialized.
     */
    public AdMobBannerAdSizeConfig getCurrentBannerAdSizeConfig() {
        if (shouldUseLandscapeBanner) {
            return landscapeBannerSizeConfig;
        }
        return portraitBannerSizeConfig;
    }

    public static void initBannerSizeLandscape(@NonNull Activity activity, int widthDpScreen, int heightDpScreen) {
        initBannerSize(activity, widthDpScreen, heightDpScreen, true);
    }

    public static void initBannerSizePortrait(@NonNull Activity activity, int widthDpScreen, int heightDpScreen) {
        initBannerSize(activity, widthDpScreen, heightDpScreen, false);
    }

    /**
     * Logs through KaAdMobDebugger, because a static method has no managerListener. The dp
     * dimensions go straight to AdMobBannerAdSizeConfig, whose px and dp banner sizes are logged
     * below.
     */
    public static void initBannerSize(Activity activity, int widthDpScreen, int heightDpScreen, boolean landscapeMode) {
        AdMobBannerAdSizeConfig bannerAdSizeConfig = new AdMobBannerAdSizeConfig(activity, widthDpScreen, heightDpScreen);

        KaAdMobDebugger.debugLog(DebugLogType.DEBUG, getStaticTag(), "Initializing banner size for " + activity + ", widthDp: " + widthDpScreen);
        KaAdMobDebugger.debugLog(DebugLogType.DEBUG, getStaticTag(),
                "initBannerSize - Banner Size (px): " + bannerAdSizeConfig.getBannerWidthPx() + "x" + bannerAdSizeConfig.getBannerHeightPx());

        KaAdMobDebugger.debugLog(DebugLogType.DEBUG, getStaticTag(),
                "initBannerSize - Banner Size (dp): " + bannerAdSizeConfig.getBannerWidthDp() + "x" + bannerAdSizeConfig.getBannerHeightDp());

        if (landscapeMode) {
            landscapeBannerSizeConfig = bannerAdSizeConfig;
        } else {
            portraitBannerSizeConfig = bannerAdSizeConfig;
        }
    }

    /**
     * Affects all instances from their next getCurrentBannerAdSizeConfig call. A banner size that
     * has already been applied is not changed here.
     */
    public static void setShouldUseLandscapeBanner(boolean shouldUseLandscapeBanner) {
        KaAdMobManager.shouldUseLandscapeBanner = shouldUseLandscapeBanner;
    }

    @Override
    public void configureAppOpenProvider() {
        if (!hasActivity()) {
            return;
        }

        AdMobAppOpenProvider appOpenProvider = (AdMobAppOpenProvider) this.appOpenProvider;

        // When disabled, the timer is cancelled and the ad destroyed, but the field is kept, as
        // with video.
        if (!kaAdManagerStrategy.isAdTypeEnabled(KooAdType.KooAdTypeAppOpen)) {
            if (appOpenProvider != null) {
                cancelExistingTimerFor(KooAdType.KooAdTypeAppOpen);
                appOpenProvider.destroyAd();
            }
            return;
        }

        String appOpenAdUnitId = kaAdManagerStrategy.getAdUnit(KooAdType.KooAdTypeAppOpen);

        if (appOpenProvider == null) {
            appOpenProvider = new AdMobAppOpenProvider();
            appOpenProvider.setIdentifier("appopen.admob.mediation");
            appOpenProvider.setActivity(weakActivity.get());
            appOpenProvider.initializeAdProvider(weakActivity.get());
            appOpenProvider.setPreloadingEnabled(kaAdManagerStrategy.isPreloadEnabledForAdType(KooAdType.KooAdTypeAppOpen));
            appOpenProvider.setListener(providerListener);

            this.appOpenProvider = appOpenProvider;
            debugLog(DebugLogType.INFO, "configureAppOpen [AOA: " + this.appOpenProvider + "]");
        }

        appOpenProvider.setBufferSize(kaAdManagerStrategy.getAdBufferSize(KooAdType.KooAdTypeAppOpen));
        appOpenProvider.setConfigurationValue1(appOpenAdUnitId);
    }

    @Override
    public void showMediationDebugger() {
        // Checks the helper's own state, not the isInitialized field that initCompletionListener
        // sets.
        if (!initializationHelper.isInitialized()) {
            debugLog(DebugLogType.ERROR, "showMediationDebugger - MobileAds not initialized properly");
            return;
        }

        if (!hasActivity()) {
            debugLog(DebugLogType.ERROR, "showMediationDebugger - null activity");
            return;
        }
        // openAdInspector is invoked on the UI thread with the activity current at that moment.
        weakActivity.get().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MobileAds.openAdInspector(weakActivity.get(), new OnAdInspectorClosedListener() {
                    @Override
                    public void onAdInspectorClosed(AdInspectorError error) {
                        if (error != null) {
                            // Locale.ROOT keeps the output independent of the device locale. For
                            // example, domain D, code 1 and message M give "Error - [Domain: D,
                            // Code: 1, Message: M]".
                            String formattedString = String.format(
                                    Locale.ROOT,
                                    "Error - [Domain: %s, Code: %d, Message: %s]",
                                    error.getDomain(), error.getCode(), error.getMessage()
                            );
                            debugLog(DebugLogType.ERROR, "showMediationDebugger - onAdInspectorClosed - Error: " + formattedString);
                        } else {
                            debugLog(DebugLogType.VERBOSE, "showMediationDebugger - onAdInspectorClosed - Error: NA");
                        }
                    }
                });
            }
        });
    }

    /**
     * Collects the three required inputs. The fields are public, so they can also be set directly
     * before build.
     */
    public static class Builder {
        public AdMobManagerListener managerListener;
        public KaAdMobStrategy strategy;
        public CompletionListener completionListener;

        public static Builder newBuilder() {
            return new Builder();
        }

        public Builder setManagerListener(AdMobManagerListener managerListener) {
            this.managerListener = managerListener;
            return this;
        }

        public Builder setCompletionListener(CompletionListener<Boolean> completionListener) {
            this.completionListener = completionListener;
            return this;
        }

        public Builder setAdManagerStrategy(KaAdMobStrategy strategy) {
            this.strategy = strategy;
            return this;
        }

        /**
         * Checks run in this order, so with nothing set the message names managerListener. Each
         * failure is a plain Exception.
         */
        public KaAdMobManager build() throws Exception {
            if (managerListener == null) {
                throw new Exception("Must provide managerListener");
            }

            if (strategy == null) {
                throw new Exception("Must provide adManagerStrategy");
            }

            if (completionListener == null) {
                throw new Exception("Must provide completionListener");
            }

            return new KaAdMobManager(strategy, managerListener, completionListener);
        }
    }
}
