/*
 * Adapts app-open ads from the Mobile Ads SDK to the SolriNo provider base class, in one of two
 * modes chosen by preloadingEnabled. In single-load mode, requestAd moves to the UI thread,
 * startLoadWithCallback calls AppOpenAd.load and holds canRequestAds false, and
 * SingleAdLoadCallback stores the result in appOpenAd through handleAdLoaded. In preload mode,
 * AppOpenAdPreloader keeps a buffer of ads for configurationValue1 and presentAd polls one per
 * show. Load results, show lifecycle events and paid events all go back to
 * solriNoProviderListener, and failureCount drives the exponential retry delay. The mode and
 * buffer size are read when each call runs, so changing them affects only later loads and checks.
 */
package com.alvolor.kaadmob.admobmediation.providers;

import android.app.Activity;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.appopen.AppOpenAdPreloader;
import com.google.android.gms.ads.preload.PreloadCallbackV2;
import com.google.android.gms.ads.preload.PreloadConfiguration;
import com.alvolor.androidsharedlibs.solrino.DebugLogType;
import com.alvolor.androidsharedlibs.solrino.core.SolriNoProvider;
import com.alvolor.androidsharedlibs.solrino.providers.SolriNoAppOpenProvider;
import com.alvolor.helpchatter.StringHelpers;
import com.alvolor.kaadmob.admobmediation.AdMobJsonHelper;
import com.alvolor.kaadmob.admobmediation.AdMobRevenueData;

import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class AdMobAppOpenProvider extends SolriNoAppOpenProvider {

    /**
     * Holds the ad only in single-load mode: handleAdLoaded sets it, and presentAd or destroyAd
     * clears it. While it is non-null, single-mode loads are refused and isReadyToPresentAd can
     * return true. Preload mode never writes it.
     */
    public AppOpenAd appOpenAd;

    /**
     * Stamped in onAdShowedFullScreenContent and subtracted on dismiss to give ad_show_time in
     * whole seconds.
     */
    public long lastShowTimeMillis;
    /**
     * Counts failed loads and failed shows since the last successful load. handleAdLoaded resets
     * it to 0, and getNoFillRetryDelay turns it into a delay.
     */
    public int failureCount;
    /**
     * When true, ads come from AppOpenAdPreloader keyed by configurationValue1 instead of the
     * appOpenAd field. Load, readiness and present each read it when they run.
     */
    public boolean preloadingEnabled;
    /**
     * Passed to PreloadConfiguration when preloading starts, and unused in single-load mode.
     */
    public int bufferSize = 1;

    @Override
    public String name() {
        return "AdMobAppOpen";
    }

    @Override
    public void initializeAdProvider(Activity activity) {
        super.initializeAdProvider(activity);
        setActivity(getActivity());
        // Allows the first single-mode load, which startLoadWithCallback refuses while
        // canRequestAds is false.
        setCanRequestAds(true);
    }

    @Nullable
    @Override
    public Activity getActivity() {
        // Returns the base class field, which may be null; callers check for null before loading
        // or showing.
        return mActivity;
    }

    @Override
    public void requestAd() {
        super.requestAd();

        // Readiness covers both modes, so a buffered preloaded ad or a held single ad both stop a
        // new request.
        if (isReadyToPresentAd()) {
            logMessage(DebugLogType.ERROR, "AppOpenAd-requestAd - Attempt Failed - There is already a ready-to-present Ad");
            return;
        }

        final Activity activity = getActivity();
        if (activity == null) {
            logMessage(DebugLogType.ERROR, "AppOpenAd-requestAd - Attempt Failed - Null Activity");
            return;
        }

        logMessage(DebugLogType.VERBOSE, "AppOpenAd-requestAd");

        // Loading starts on the UI thread; if requestAd is already on it, runOnUiThread runs the
        // Runnable at once.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                startLoadWithCallback(activity);
            }
        });
    }

    public final void startLoadWithCallback(final Activity activity) {

        // configurationValue1 is the ad unit id for both modes, so a null or empty value stops
        // either kind of load.
        if (configurationValue1 == null || configurationValue1.isEmpty()) {
            logMessage(DebugLogType.ERROR, "AppOpenAd-startLoadWithCallback(" + preloadingEnabled + ") - Attempt Failed - Invalid Ad Unit Id ");
            return;
        }

        // Guards against a duplicate in whichever store the current mode uses: the preloader's
        // count for this ad unit, or the held single ad.
        if (preloadingEnabled) {
            int availableAds = AppOpenAdPreloader.getNumAdsAvailable(configurationValue1);
            if (availableAds > 0) {
                logMessage(DebugLogType.ERROR, "AppOpenAd-preloadAd - Attempt Failed - There's already a preloaded Ad");
                return;
            }
        } else {
            if (this.appOpenAd != null) {
                logMessage(DebugLogType.ERROR, "AppOpenAd-loadAd - Attempt Failed [There's already a loaded Ad: " + this.appOpenAd + "]");
                return;
            }
        }

        if (preloadingEnabled) {

            final String adUnitId = configurationValue1;
            PreloadConfiguration preloadConfiguration = new PreloadConfiguration.Builder(adUnitId)
                    .setBufferSize(this.bufferSize)
                    .build();

            logMessage(DebugLogType.VERBOSE, "AppOpenAd-preloadAd - Attempt - " + adUnitId + ", " + "BufferSize: " + preloadConfiguration.getBufferSize());

            // The callback reports each buffered ad through handleAdLoaded(null) and each failure
            // through handleAdFailedToLoad.
            AppOpenAdPreloader.start(adUnitId, preloadConfiguration, new AppOpenAdPreloadCallback(this));

        } else {

            // canRequestAds gates only the single-load path; starting the preloader ignores it.
            if (!canRequestAds) {
                logMessage(DebugLogType.ERROR, "AppOpenAd-startLoadWithCallback - Attempt Failed [canRequestAds: " + canRequestAds + "]");
                return;
            }

            String adUnitId = this.configurationValue1;
            logMessage(DebugLogType.ERROR, "AppOpenAd-loadAd - Attempt - " + adUnitId);

            AdRequest adRequest = new AdRequest.Builder().build();

            // The result comes back through SingleAdLoadCallback, which calls handleAdLoaded or
            // handleAdFailedToLoad.
            AppOpenAd.load(activity, adUnitId, adRequest, new SingleAdLoadCallback(this));

            // Blocks further load requests until this one is loaded or has failed
            setCanRequestAds(false);
        }

    }

    /**
     * Shared success path for both modes. The preload callback passes null, and that always routes
     * to the logging-only branch.
     */
    public final void handleAdLoaded(AppOpenAd appOpenAd) {

        // Single mode keeps the ad and attaches a paid listener and a content callback. The
        // callback's JSON is built with a null AdValue, because no revenue is known yet.
        if (!this.preloadingEnabled && appOpenAd != null) {

            this.appOpenAd = appOpenAd;
            this.appOpenAd.setOnPaidEventListener(new AppOpenAdPaidListener(this, appOpenAd));

            JSONObject adJson = AdMobJsonHelper.getAdJson("appopen", appOpenAd.getAdUnitId(), null, appOpenAd.getResponseInfo());

            appOpenAd.setFullScreenContentCallback(new AppOpenAdContentCallback(this, adJson, appOpenAd));
            logMessage(DebugLogType.INFO, "AppOpenAd-onAdLoaded - " + appOpenAd);
        } else {
            // Preloaded ads stay inside the preloader until presentAd polls them, so only the
            // buffer count is logged.
            logMessage(DebugLogType.INFO, "AppOpenAd-onAdPreloaded - Available Ads: " + AppOpenAdPreloader.getNumAdsAvailable(this.configurationValue1));
        }

        // A success resets the backoff so the next retry delay returns to 1 second, and allows
        // loads again.
        failureCount = 0;
        setCanRequestAds(true);
        didFailToFetchAd = false;
        if (solriNoProviderListener != null) {
            // The listener is told in both modes, with an empty information map.
            solriNoProviderListener.didPreloadAdWithInformation(AdMobAppOpenProvider.this, new HashMap<String, Object>());
        }
    }

    @Override
    public boolean isReadyToPresentAd() {
        // Checks run in order: base class state, then ad unit id, then availability in the store
        // for the current mode.
        if (!super.isReadyToPresentAd()) {
            logMessage(DebugLogType.ERROR, "AppOpenAd-super.isReadyToPresentAd() = false");
            return false;
        }
        else if (configurationValue1 == null || configurationValue1.isEmpty()) {
            logMessage(DebugLogType.ERROR, "AppOpenAd-isReadyToPresentAd - Invalid Ad Unit Id [" + configurationValue1 + "]");
            return false;
        }
        else if (preloadingEnabled) {
            boolean isAdAvailable = AppOpenAdPreloader.isAdAvailable(configurationValue1);
            if (!isAdAvailable) {
                logMessage(DebugLogType.ERROR, "AppOpenAd-isReadyToPresentAd[0] - No Ad available");
                return false;
            }
        } else {
            if (appOpenAd == null) {
                logMessage(DebugLogType.ERROR, "AppOpenAd-isReadyToPresentAd[1] - No Ad available");
                return false;
            }
        }

        return true;
    }

    @Override
    public void destroyAd() {
        // Listeners are detached so late callbacks from the dropped ad do not reach this provider.
        // Only the preloader for this provider's configurationValue1 is stopped.
        super.destroyAd();
        // Detaching and dropping the held ad also lets isReadyToPresentAd return false and lets
        // the next single load go ahead.
        if (appOpenAd != null) {
            appOpenAd.setOnPaidEventListener(null);
            appOpenAd.setFullScreenContentCallback(null);
            appOpenAd = null;
        }

        if (configurationValue1 != null && !configurationValue1.isEmpty())
            AppOpenAdPreloader.destroy(configurationValue1);
    }

    @Override
    public double getNoFillRetryDelay() {

        // The exponent is capped at 6, so delays run 1, 2, 4 and so on up to 64 seconds. For
        // example, failureCount 3 gives 2^3 = 8 s, returned as 8000.0 ms, and failureCount 10
        // gives min(6, 10) = 6, so 64 s.
        long delaySec = (long) Math.pow(2, Math.min(6, failureCount));
        if (delaySec > 64) {
            delaySec = 64;
        }

        logMessage(DebugLogType.ERROR, "AppOpenAd-NoFillDelaySec: " + delaySec);
        // The base class receives the delay in milliseconds, as a double.
        return (double) TimeUnit.SECONDS.toMillis(delaySec);
    }

    @Override
    public void presentAd(@Nullable final Activity activity) {

        // Callers must be on the main thread, so the runOnUiThread call below runs its Runnable at
        // once rather than later.
        if (!Looper.getMainLooper().isCurrentThread()) {
            throw new IllegalStateException("presentAd() must be called on the main (UI) thread.");
        }

        // With no activity, the listener gets an attempt followed by a failure, the same order
        // reportAdNotReady uses.
        if (activity == null) {
            if (solriNoProviderListener != null) {
                solriNoProviderListener.didAttemptToPresentAdWithInformation(this, new HashMap<String, Object>());
                solriNoProviderListener.didFailToPresentAdWithInformation(this, new HashMap<String, Object>(), "Failed to present ad: Activity is null");
            }
            return;
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The base class presentAd runs before any SDK show call.
                AdMobAppOpenProvider.super.presentAd(activity);
                logMessage(DebugLogType.VERBOSE, "RewardedAd-presentAd");

                try {
                    if (preloadingEnabled) {

                        // pollAd takes one ad out of the buffer for this ad unit, and returns null
                        // when the buffer is empty.
                        final AppOpenAd appOpenAd = AppOpenAdPreloader.pollAd(configurationValue1);
                        if (appOpenAd == null) {
                            reportAdNotReady(AdMobAppOpenProvider.this);
                            return;
                        }

                        // The attempt is reported with the mediation network from the response
                        // info before the SDK show begins.
                        AdMobAppOpenProvider.reportPresentAttempt(AdMobAppOpenProvider.this, appOpenAd.getResponseInfo());

                        // Polled ads never passed through handleAdLoaded, so their paid listener
                        // and content callback are attached here, once per ad.
                        appOpenAd.setOnPaidEventListener(new AppOpenAdPaidListener(AdMobAppOpenProvider.this, appOpenAd));

                        JSONObject adJson = AdMobJsonHelper.getAdJson("appopen", appOpenAd.getAdUnitId(), null, appOpenAd.getResponseInfo());

                        appOpenAd.setFullScreenContentCallback(new AppOpenAdContentCallback(AdMobAppOpenProvider.this, adJson, appOpenAd));

                        appOpenAd.show(activity);

                    } else {

                        if (appOpenAd == null) {
                            reportAdNotReady(AdMobAppOpenProvider.this);
                        } else {
                            // The content callback attached at load keeps its own reference to the
                            // ad, so clearing the field after show still lets dismiss and paid
                            // events report. Re-enabling requests allows the next single load.
                            reportPresentAttempt(AdMobAppOpenProvider.this, appOpenAd.getResponseInfo());
                            appOpenAd.show(activity);
                            appOpenAd = null;

                            setCanRequestAds(true);
                        }

                    }
                } catch (Exception e) {
                    // The message is chosen by whether the provider's appOpenAd field is null.
                    // Otherwise the exception text is appended by StringHelpers.
                    String errorMessage;
                    if (appOpenAd == null) {
                        errorMessage = "Failed to present ad: " + "Admob RewardedAd is null, not ready to present";
                    } else {
                        StringBuilder builder = new StringBuilder();
                        builder.append("Failed to present ad: ");
                        errorMessage = StringHelpers.appendExceptionMessage(e, builder);
                    }

                    logMessage(DebugLogType.ERROR, "RewardedAd-presentAd - [1] " + errorMessage);

                    if (solriNoProviderListener != null) {
                        solriNoProviderListener.didFailToPresentAdWithInformation(AdMobAppOpenProvider.this, new HashMap<String, Object>(), errorMessage);
                    }
                }
            }
        });

    }

    /**
     * Sends an attempt and then a failure to the listener. Nothing is reported, not even the log,
     * when no listener is set.
     */
    public static void reportAdNotReady(AdMobAppOpenProvider provider) {
        if (provider.solriNoProviderListener != null) {
            provider.solriNoProviderListener.didAttemptToPresentAdWithInformation(provider, new HashMap<String, Object>());
            provider.logMessage(DebugLogType.ERROR, "RewardedAd-presentAd - [0] Failed to present ad: RewardedAd is null, not ready to present");
            provider.solriNoProviderListener.didFailToPresentAdWithInformation(provider, new HashMap<String, Object>(), "Failed to present ad: " + "RewardedAd is null, not ready to present");
        }
    }

    /**
     * Read by the next load, readiness check or present call.
     */
    public void setPreloadingEnabled(boolean enabled) {
        this.preloadingEnabled = enabled;
    }

    /**
     * Used only when the next preload configuration is built in startLoadWithCallback.
     */
    public void setBufferSize(int bufferSize) {
        this.bufferSize = bufferSize;
    }

    /**
     * Shared by both load callbacks; a LoadAdError from the single-load path is passed as its
     * AdError superclass.
     */
    public static void handleAdFailedToLoad(AdMobAppOpenProvider provider, AdError adError) {
        provider.logMessage(DebugLogType.ERROR,
                String.format(Locale.US, "AppOpenAd-on%s - adUnitId: %s, Error - [Code: %d, Message: %s]",
                        (provider.preloadingEnabled ? "AdFailedToPreload" : "AdFailedToLoad"), provider.configurationValue1, adError.getCode(), adError.getMessage()));

        // Each failure lengthens the next retry delay and lets a retry start. It also sets the
        // base class fetch-failure flag.
        provider.failureCount++;
        provider.setCanRequestAds(true);
        provider.didFailToFetchAd = true;

        if (provider.solriNoProviderListener != null) {
            // Only the error message is passed on, not the error code.
            provider.solriNoProviderListener.didFailToPreloadAdWithInformation(provider, adError.getMessage());
        }
    }

    public static void reportPresentAttempt(AdMobAppOpenProvider provider, ResponseInfo responseInfo) {

        if (provider.solriNoProviderListener == null) {
            return;
        }

        HashMap<String, Object> adInformation = new HashMap<>();
        // May be null when no adapter loaded; the map then goes out without an
        // ad_mediation_network key.
        AdapterResponseInfo loadedAdapterResponseInfo = responseInfo.getLoadedAdapterResponseInfo();
        if (loadedAdapterResponseInfo != null) {
            adInformation.put("ad_mediation_network", AdMobJsonHelper.getNetworkFromAdapter(loadedAdapterResponseInfo.getAdapterClassName()));
        }

        provider.solriNoProviderListener.didAttemptToPresentAdWithInformation(provider, adInformation);
    }

    public final void logMessage(DebugLogType type, String message) {
        if (solriNoProviderListener == null) {
            return;
        }

        // Each log entry has the provider tag on its own line, followed by the message. Without a
        // listener, messages are dropped.
        StringBuilder builder = new StringBuilder();
        builder.append("AdMobProvider-AppOpen");
        builder.append("\n");
        builder.append(message);

        solriNoProviderListener.debugLog(type, builder.toString());
    }

    // Accessors used by the callback classes of this provider
    public static void updateEventValue(AdMobAppOpenProvider provider, double eventValue) {
        // Stores the latest paid amount in currency units, as converted by AppOpenAdPaidListener.
        provider.eventValue = eventValue;
    }

    /**
     * Each check accessor and its paired accessor return the same field.
     */
    public static SolriNoProvider.SolriNoProviderListenerOptional getRevenueCheckListener(AdMobAppOpenProvider provider) {
        return provider.solriNoProviderListener;
    }

    public static SolriNoProvider.SolriNoProviderListenerOptional getRevenueListener(AdMobAppOpenProvider provider) {
        return provider.solriNoProviderListener;
    }

    public static SolriNoProvider.SolriNoProviderListenerOptional getShowFailureCheckListener(AdMobAppOpenProvider provider) {
        return provider.solriNoProviderListener;
    }

    public static SolriNoProvider.SolriNoProviderListenerOptional getShowFailureListener(AdMobAppOpenProvider provider) {
        return provider.solriNoProviderListener;
    }

    public static SolriNoProvider.SolriNoProviderListenerOptional getPresentCheckListener(AdMobAppOpenProvider provider) {
        return provider.solriNoProviderListener;
    }

    public static SolriNoProvider.SolriNoProviderListenerOptional getPresentListener(AdMobAppOpenProvider provider) {
        return provider.solriNoProviderListener;
    }

    public static SolriNoProvider.SolriNoProviderListenerOptional getDismissCheckListener(AdMobAppOpenProvider provider) {
        return provider.solriNoProviderListener;
    }

    public static SolriNoProvider.SolriNoProviderListenerOptional getDismissListener(AdMobAppOpenProvider provider) {
        return provider.solriNoProviderListener;
    }

    /**
     * One instance is attached per ad and carries the JSON built when the ad was loaded or polled,
     * so every event reports that ad's data.
     */
    static class AppOpenAdContentCallback extends FullScreenContentCallback {
        public final AdMobAppOpenProvider provider;
        public final JSONObject adJson;
        public final AppOpenAd appOpenAd;

        public AppOpenAdContentCallback(AdMobAppOpenProvider provider, JSONObject adJson, AppOpenAd ad) {
            super();
            this.provider = provider;
            this.adJson = adJson;
            this.appOpenAd = ad;
        }

        @Override
        public final void onAdClicked() {
            super.onAdClicked();
            this.provider.logMessage(DebugLogType.DEBUG, "AppOpenAd-onAdClicked");
        }

        @Override
        public final void onAdDismissedFullScreenContent() {
            super.onAdDismissedFullScreenContent();
            this.provider.logMessage(DebugLogType.DEBUG, "AppOpenAd-onAdDismissedFullScreenContent");

            // A dismissed ad allows requests again, which the single-load path needs before its
            // next load.
            this.provider.setCanRequestAds(true);

            // For example, shown at 1000 ms and dismissed at 8500 ms gives 7500 ms, which
            // toSeconds truncates to 7.
            long showAdMillis = System.currentTimeMillis() - this.provider.lastShowTimeMillis;
            int showAdSeconds = (int) TimeUnit.MILLISECONDS.toSeconds(showAdMillis);

            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("ad_mediation_network", AdMobJsonHelper.getNetworkFromResponseInfo(appOpenAd.getResponseInfo(), provider.getNetworkName()));
            hashMap.put("ad_show_time", showAdSeconds);
            hashMap.put("ad_mob_json_data", adJson);
            // The accessor is read twice, and the listener is called only when non-null.
            if (AdMobAppOpenProvider.getDismissListener(provider) != null) {
                AdMobAppOpenProvider.getDismissListener(provider).didDismissAdWithInformation(this.provider, hashMap);
            }
        }

        @Override
        public final void onAdFailedToShowFullScreenContent(AdError adError) {
            super.onAdFailedToShowFullScreenContent(adError);
            String errorText = "Error - " +
                    String.format(Locale.US,  "[Domain: %s, Code: %d, Message: %s]", adError.getDomain(), adError.getCode(), adError.getMessage());
            provider.logMessage(DebugLogType.ERROR, "AppOpenAd-onAdFailedToShowFullScreenContent - " + errorText);

            // A show failure adds to the same counter as load failures, so it also lengthens the
            // next retry delay.
            this.provider.failureCount++;
            HashMap<String, Object> hashMap = new HashMap<>();
            // The SDK error code and the ad JSON go in the map, and the message goes as a separate
            // argument.
            hashMap.put("ad_mob_error", adError.getCode());
            hashMap.put("ad_mob_json_data", adJson);
            if (AdMobAppOpenProvider.getShowFailureListener(provider) != null) {
                AdMobAppOpenProvider.getShowFailureListener(provider).didFailToPresentAdWithInformation(this.provider, hashMap, adError.getMessage());
            }
        }

        @Override
        public final void onAdImpression() {
            super.onAdImpression();
            this.provider.logMessage(DebugLogType.DEBUG, "AppOpenAd-onAdImpression");
        }

        @Override
        public final void onAdShowedFullScreenContent() {
            super.onAdShowedFullScreenContent();
            this.provider.logMessage(DebugLogType.DEBUG, "AppOpenAd-onAdShowedFullScreenContent");

            // Sets the start time that onAdDismissedFullScreenContent uses to compute
            // ad_show_time.
            this.provider.lastShowTimeMillis = System.currentTimeMillis();

            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("ad_mediation_network", AdMobJsonHelper.getNetworkFromResponseInfo(appOpenAd.getResponseInfo(), provider.getNetworkName()));
            hashMap.put("ad_mob_json_data", adJson);
            if (AdMobAppOpenProvider.getPresentListener(provider) != null) {
                AdMobAppOpenProvider.getPresentListener(provider).didPresentAdWithInformation(this.provider, hashMap);
            }
        }
    }

    /**
     * Bound to one ad, so each paid event builds JSON and revenue data from that ad's unit id and
     * response info.
     */
    static class AppOpenAdPaidListener implements OnPaidEventListener {
        public final AdMobAppOpenProvider provider;
        public final AppOpenAd appOpenAd;

        public AppOpenAdPaidListener(final AdMobAppOpenProvider provider, final AppOpenAd ad) {
            super();
            this.provider = provider;
            this.appOpenAd = ad;
        }

        @Override
        public final void onPaidEvent(AdValue adValue) {
            JSONObject adJson = AdMobJsonHelper.getAdJson("appopen", appOpenAd.getAdUnitId(), adValue, appOpenAd.getResponseInfo());
            AdMobRevenueData revenueData = new AdMobRevenueData(this.appOpenAd, adValue, adJson, appOpenAd.getResponseInfo());
            // Micros are converted to currency units: for example, 1,250,000 micros gives 1.25.
            AdMobAppOpenProvider.updateEventValue(this.provider, ((double) revenueData.getAdValue().getValueMicros()) / 1000000.0);

            if (AdMobAppOpenProvider.getRevenueListener(this.provider) != null) {
                AdMobAppOpenProvider.getRevenueListener(this.provider).onAdRevenue(this.provider, "appopen", revenueData);
            }
        }
    }

    /**
     * Forwards preloader outcomes for this provider's ad unit into the shared success and failure
     * handlers.
     */
    static class AppOpenAdPreloadCallback extends PreloadCallbackV2 {

        public final AdMobAppOpenProvider provider;

        public AppOpenAdPreloadCallback(AdMobAppOpenProvider adMobAppOpenProvider) {
            super();
            this.provider = adMobAppOpenProvider;
        }

        @Override
        public final void onAdPreloaded(String preloadId, ResponseInfo responseInfo) {
            // Passes null because the ad stays in the preloader, so handleAdLoaded takes its
            // preload branch.
            this.provider.handleAdLoaded(null);
        }

        @Override
        public final void onAdFailedToPreload(String preloadId, AdError adError) {
            AdMobAppOpenProvider.handleAdFailedToLoad(this.provider, adError);
        }

        @Override
        public final void onAdsExhausted(String preloadId) {
            // Running out of buffered ads is only logged; nothing here starts a new load.
            this.provider.logMessage(DebugLogType.INFO, "AppOpenAd-onAdsExhausted - preloadId: " + preloadId);
        }
    }

    /**
     * Receives the result of one AppOpenAd.load call and sends it to the same handlers the preload
     * callback uses.
     */
    static class SingleAdLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {

        public final AdMobAppOpenProvider provider;

        public SingleAdLoadCallback(AdMobAppOpenProvider adMobAppOpenProvider) {
            super();
            this.provider = adMobAppOpenProvider;
        }

        @Override
        public final void onAdLoaded(AppOpenAd appOpenAd) {
            super.onAdLoaded(appOpenAd);
            // The loaded ad becomes the held ad, because the single-load path runs only when
            // preloadingEnabled is false.
            this.provider.handleAdLoaded(appOpenAd);
        }

        @Override
        public final void onAdFailedToLoad(LoadAdError loadAdError) {
            super.onAdFailedToLoad(loadAdError);
            AdMobAppOpenProvider.handleAdFailedToLoad(this.provider, loadAdError);
        }
    }
}
