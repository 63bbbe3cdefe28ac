/*
 * Adapts Google Mobile Ads rewarded ads to the SolriNo video provider contract, using
 * configurationValue1 as the ad unit id. It runs in one of two modes chosen by preloadingEnabled:
 * single-ad mode, where one RewardedAd.load result is kept in rewardedAd and canRequestAds marks a
 * load in flight, or preloading mode, where RewardedAdPreloader buffers ads for that id. requestAd
 * moves to the UI thread and calls loadRewardedAd, and the nested load callbacks funnel into
 * handleAdLoaded or handleLoadError. Those update failedLoadCount, canRequestAds and
 * didFailToFetchAd and then notify the listener. presentAd attaches per-ad callbacks and shows the
 * ad, and the nested callbacks report show, dismiss, reward and revenue events through
 * solriNoProviderListener.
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
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.preload.PreloadCallbackV2;
import com.google.android.gms.ads.preload.PreloadConfiguration;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardedAdPreloader;
import com.alvolor.androidsharedlibs.solrino.DebugLogType;
import com.alvolor.androidsharedlibs.solrino.core.SolriNoProvider;
import com.alvolor.androidsharedlibs.solrino.providers.SolriNoVideoProvider;
import com.alvolor.kaadmob.admobmediation.AdMobJsonHelper;
import com.alvolor.kaadmob.admobmediation.AdMobRevenueData;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Reads and writes inherited state: configurationValue1, canRequestAds, didFailToFetchAd,
 * eventValue and solriNoProviderListener; each nested callback keeps a final reference back to
 * this provider.
 */
public class AdMobVideoProvider extends SolriNoVideoProvider {

    /**
     * Filled only in single-ad mode by handleAdLoaded; cleared after show, on load error and in
     * destroyAd, and never filled by the preloader.
     */
    public RewardedAd rewardedAd;
    /**
     * Wall-clock millis stamped when any ad's full-screen content appears; the dismiss callback
     * subtracts it to get the show duration.
     */
    public long lastShowTime;
    /**
     * Failure counter feeding getNoFillRetryDelay; raised on load, preload and show failures and
     * reset to zero only in handleAdLoaded.
     */
    public int failedLoadCount;
    /**
     * Every readiness, load, present and error path branches on this flag, so flipping it while an
     * ad is held changes which ad is considered.
     */
    public boolean preloadingEnabled;
    /**
     * Read only when a preload starts, so a later setBufferSize affects only the next
     * RewardedAdPreloader.start.
     */
    public int bufferSize = 1;

    @Override
    public String name() {
        return "AdMobVideo";
    }

    @Override
    public void initializeAdProvider(Activity activity) {
        super.initializeAdProvider(activity);
        // Passes the activity held in mActivity back through setActivity after base
        // initialization.
        setActivity(getActivity());
        // Opens the gate for the first single-ad load; loadRewardedAd refuses while canRequestAds
        // is false.
        setCanRequestAds(true);
    }

    /**
     * Destroy the ad and cleans up all the loaded resources.
     */
    @Override
    public void destroyAd() {
        super.destroyAd();

        if (rewardedAd != null) {
            // Set onPaidEventListener to null to cancel the callback when destroying the ad
            rewardedAd.setOnPaidEventListener(null);
            // Clearing the content callback as well detaches the destroyed ad from this provider's
            // show and dismiss reporting.
            rewardedAd.setFullScreenContentCallback(null);
            rewardedAd = null;
        }

        // This runs in both modes and only stops the preloader for this provider's
        // configurationValue1.
        if (configurationValue1 != null && !configurationValue1.isEmpty())
            RewardedAdPreloader.destroy(configurationValue1);
        debugLog(DebugLogType.ERROR, "[" + name() + "] === destroyAd() ===");
    }

    @Override
    public boolean isReadyToPresentAd() {
        // The base check and ad unit id come first because the preloader lookup below is keyed on
        // configurationValue1.
        if(!super.isReadyToPresentAd()) {
            debugLog(DebugLogType.ERROR, "RewardedAd-super.isReadyToPresentAd() = false");
            return false;
        }
        
        if (configurationValue1 == null || configurationValue1.isEmpty()) {
            debugLog(DebugLogType.ERROR,"RewardedAd-isReadyToPresentAd - Invalid Ad Unit Id ["
                    + configurationValue1 +"]");
            return false;
        }

        if (preloadingEnabled)
        {
            // In preloading mode only the preloader buffer counts; a leftover rewardedAd is
            // ignored.
            if (!RewardedAdPreloader.isAdAvailable(configurationValue1))
            {
                debugLog(DebugLogType.ERROR,"RewardedAd-isReadyToPresentAd[0] - No Ad available");
                return false;
            }
        }
        else
        {
            if (rewardedAd == null)
            {
                debugLog(DebugLogType.ERROR,"RewardedAd-isReadyToPresentAd[1] - No Ad available");
                return false;
            }
        }
        return true;
    }

    /**
     * Loads or preloads an ad on the activity's UI thread.
     */
    @Override
    public void requestAd() {
        super.requestAd();

        // Returning here keeps repeated calls from stacking loads; a false result can also mean a
        // failing base check or a missing id, which loadRewardedAd then logs itself.
        if (isReadyToPresentAd()) {
            debugLog(DebugLogType.ERROR, "RewardedAd-requestAd - Attempt Failed - There is already a ready-to-present Ad");
            return;
        }

        Activity activity = getActivity();

        if (activity == null) {
            debugLog(DebugLogType.ERROR, "RewardedAd-requestAd - Attempt Failed - Null Activity");
            return;
        }

        debugLog(DebugLogType.VERBOSE, "RewardedAd-requestAd");

        // The Runnable captures the activity read here, not whatever mActivity holds when it runs.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadRewardedAd(activity);
            }
        });
    }

    /**
     * Loads or preloads a rewarded ad for the configured ad unit id,
     * unless an ad is already loaded or preloaded.
     */
    public final void loadRewardedAd(Activity activity) {
        // Checked again because this public method can be called directly, not only through
        // requestAd.
        if(configurationValue1 == null || configurationValue1.isEmpty()) {
            debugLog(DebugLogType.ERROR,"RewardedAd-startLoadWithCallback("
                    + this.preloadingEnabled +") - Attempt Failed - Invalid Ad Unit Id ");
            return;
        }

        String adUnitId = this.configurationValue1;
        // Duplicate guard: any buffered ad blocks a preload restart, and a held rewardedAd blocks
        // a single load.
        if(preloadingEnabled) {
            if(RewardedAdPreloader.getNumAdsAvailable(adUnitId) > 0)
            {
                debugLog(DebugLogType.ERROR,"RewardedAd-preloadAd - Attempt Failed - There's already a preloaded Ad");
                return;
            }
        } else {
            if (rewardedAd != null){
                debugLog(DebugLogType.ERROR,"RewardedAd-loadAd - Attempt Failed [There's already a loaded Ad: " + rewardedAd+ "]");
                return;
            }
        }

        if(preloadingEnabled) {
            PreloadConfiguration preloadConfiguration = new PreloadConfiguration.Builder(adUnitId).setBufferSize(this.bufferSize).build();

            debugLog(DebugLogType.VERBOSE, "RewardedAd-preloadAd"
                    + " - Attempt - " + adUnitId
                    + ", BufferSize: " + preloadConfiguration.getBufferSize());

            // Preloading does not use canRequestAds. The preloader refills on its own and reports
            // through RewardedAdPreloadCallback.
            RewardedAdPreloader.start(adUnitId, preloadConfiguration, new RewardedAdPreloadCallback(this));
        } else {
            // Acts as an in-flight flag, cleared right after RewardedAd.load and set back by
            // handleAdLoaded or handleLoadError, so a second call before the callback arrives is
            // refused.
            if(!canRequestAds) {
                debugLog(DebugLogType.ERROR, "RewardedAd-startLoadWithCallback - Attempt Failed [canRequestAds: false]");
                return;
            }

            debugLog(DebugLogType.ERROR, "RewardedAd-loadAd - Attempt - " + adUnitId);
            // Make a request for a rewarded ad.
            RewardedAd.load(activity, adUnitId, new AdRequest.Builder().build(),
                    new SingleAdLoadCallback(this));
            setCanRequestAds(false);
        }
    }

    @Nullable
    @Override
    public Activity getActivity() {
        return mActivity;
    }

    /**
     * Provides calculated retry delay based on the failed load count.
     */
    @Override
    public double getNoFillRetryDelay() {
        // Exponential backoff with the exponent capped at 6: 0 failures give 1 s (1000 ms), 3 give
        // 8 s (8000 ms), and 10 give 2^6 = 64 s (64000 ms).
        long delaySec = (long) Math.pow(2, Math.min(6, failedLoadCount));
        delaySec = delaySec > 64 ? 64 : delaySec;
        debugLog(DebugLogType.ERROR, "RewardedAd-NoFillDelaySec: " + delaySec);
        return TimeUnit.SECONDS.toMillis(delaySec);
    }

    /**
     * Drops messages silently when no listener is attached; each message gets a fixed tag line in
     * front.
     */
    public final void debugLog(DebugLogType debugLogType, String message) {
        SolriNoProvider.SolriNoProviderListenerOptional listener = this.solriNoProviderListener;
        if(listener == null)
            return;
        listener.debugLog(debugLogType, "AdMobProvider-RewardedVideo\n" +message);
    }

    /**
     * Handle rewarded ad load.
     * Clear failedLoadCount value.
     * Listener Callback of ad preloaded.
     */
    public final void handleAdLoaded(RewardedAd loadedAd) {
        // A null ad is how RewardedAdPreloadCallback signals preload success, so only the buffer
        // count is logged; in single-ad mode the callbacks are attached before the ad is stored.
        if(preloadingEnabled || loadedAd == null)
        {
            debugLog(DebugLogType.INFO, "RewardedAd-onAdPreloaded - Available Ads: " + RewardedAdPreloader.getNumAdsAvailable(configurationValue1));
        } else {
            // The revenue and content callbacks are bound to this exact ad, so later events carry
            // its own response info.
            loadedAd.setOnPaidEventListener(new RewardedAdPaidListener(this, loadedAd));

            JSONObject adJson = AdMobJsonHelper.getAdJson("rewarded", loadedAd.getAdUnitId(), null, loadedAd.getResponseInfo());
            loadedAd.setFullScreenContentCallback(new RewardedAdContentCallback(this, adJson, loadedAd));

            // Maintain a reference to the retrieved loaded ad object.
            rewardedAd = loadedAd;
            debugLog(DebugLogType.INFO, "RewardedAd-onAdLoaded - " + rewardedAd);
        }

        // Success resets the backoff, reopens single loads and clears the fetch-failure flag
        // before the listener is told, with an empty information map.
        failedLoadCount = 0;
        setCanRequestAds(true);
        didFailToFetchAd = false;
        if (solriNoProviderListener != null)
            solriNoProviderListener.didPreloadAdWithInformation(AdMobVideoProvider.this, new HashMap<>());
    }

    /**
     * Shared failure path for both load callbacks. In single-ad mode it drops any held ad. In both
     * modes it raises failedLoadCount, reopens loading and sets didFailToFetchAd before passing
     * only the error message to the listener.
     */
    public static void handleLoadError(AdMobVideoProvider adMobVideoProvider, AdError adError) {
        // Locale.US keeps the integer code in ASCII digits whatever the device locale.
        String errorMessage = String.format(Locale.US, "Error - [Code: %d, Message: %s]", adError.getCode(), adError.getMessage());
        if (!adMobVideoProvider.preloadingEnabled) {
            adMobVideoProvider.debugLog(DebugLogType.ERROR, "RewardedAd-onAdFailedToLoad - adUnitId: " + adMobVideoProvider.configurationValue1 + ", " + errorMessage);
            adMobVideoProvider.rewardedAd = null;
        } else {
            adMobVideoProvider.debugLog(DebugLogType.ERROR, "RewardedAd-onAdFailedToPreload - adUnitId: " + adMobVideoProvider.configurationValue1 + ", " + errorMessage);
        }

        // Each failure lengthens the next retry delay: a third straight failure moves it from 4 s
        // to 8 s.
        adMobVideoProvider.failedLoadCount++;
        adMobVideoProvider.setCanRequestAds(true);
        adMobVideoProvider.didFailToFetchAd = true;

        if (adMobVideoProvider.solriNoProviderListener != null)
            adMobVideoProvider.solriNoProviderListener.didFailToPreloadAdWithInformation(adMobVideoProvider, adError.getMessage());
    }
    /**
     * Must be called on the main thread with a non-null activity.
     * Presents the preloaded or loaded ad on the activity's UI thread.
     * Clears the loaded ad and allows new requests once it is shown.
     */
    @Override
    public void presentAd(Activity activity) {
        // Throws instead of posting, so callers must already be on the main thread even though the
        // work below still goes through runOnUiThread.
        if (!Looper.getMainLooper().isCurrentThread()) {
            throw new IllegalStateException("presentAd() must be called on the main (UI) thread.");
        }

        // Without an activity the listener still gets an attempt event followed by a failure,
        // keeping attempt and fail events paired.
        if (activity == null) {
            if (solriNoProviderListener != null) {
                solriNoProviderListener.didAttemptToPresentAdWithInformation(AdMobVideoProvider.this, new HashMap<>());
                solriNoProviderListener.didFailToPresentAdWithInformation(AdMobVideoProvider.this, new HashMap<>(), "Failed to present ad: Activity is null");
            }
            return;
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The base presentAd runs first on the UI thread, before any ad is fetched or
                // shown.
                presentAdOnBase(activity);

                debugLog(DebugLogType.VERBOSE, "RewardedAd-presentAd");

                try {
                    if (preloadingEnabled) {
                        String adUnitId = getAdUnitId(AdMobVideoProvider.this);
                        // pollAd takes the next ad out of the preloader buffer; null means none
                        // was buffered and is reported as an attempt plus a failure.
                        RewardedAd loadedRewardedAd = RewardedAdPreloader.pollAd(adUnitId);
                        if (loadedRewardedAd == null) {
                            notifyPresentNullAd(AdMobVideoProvider.this);
                            return;
                        }

                        // Sends the attempt event, with the mediation network when known, before
                        // show, so listeners see the attempt before the present.
                        reportAdapterInfo(AdMobVideoProvider.this, loadedRewardedAd.getResponseInfo());

                        // Preloaded ads come with no callbacks attached, since
                        // handleAdLoaded(null) attaches none, so they are wired here just before
                        // show.
                        loadedRewardedAd.setOnPaidEventListener(new RewardedAdPaidListener(AdMobVideoProvider.this, loadedRewardedAd));

                        JSONObject preloadedAdJson = AdMobJsonHelper.getAdJson("rewarded", loadedRewardedAd.getAdUnitId(), null, loadedRewardedAd.getResponseInfo());
                        loadedRewardedAd.setFullScreenContentCallback(new RewardedAdContentCallback(AdMobVideoProvider.this, preloadedAdJson, loadedRewardedAd));

                        // In this mode rewardedAd and canRequestAds are left untouched; the
                        // preloader owns the buffer.
                        loadedRewardedAd.show(activity, new RewardEarnedListener(AdMobVideoProvider.this));
                    } else {
                        // Single-ad mode shows the stored ad whose callbacks were attached in
                        // handleAdLoaded.
                        if (rewardedAd == null) {
                            notifyPresentNullAd(AdMobVideoProvider.this);
                            return;
                        }
                        reportAdapterInfo(AdMobVideoProvider.this, rewardedAd.getResponseInfo());
                        rewardedAd.show(activity, new RewardEarnedListener(AdMobVideoProvider.this));

                        // Invariant: Ensure that we don't reuse the loaded ad.
                        rewardedAd = null;
                        // Reopens single loads right after show, so a new request can start while
                        // this ad is still on screen.
                        setCanRequestAds(true);
                        return;
                    }
                } catch (Exception e) {
                    // Default text for a null rewardedAd in single-ad mode; since rewardedAd is
                    // cleared only after show returns, an exception from show leaves it non-null
                    // and yields the exception message.
                    String errorDescription = "Failed to present ad: Admob RewardedAd is null, not ready to present";

                    // In single-ad mode the message depends on rewardedAd; preloading mode always
                    // reports the exception message.
                    if (preloadingEnabled || rewardedAd != null)
                        errorDescription = "Failed to present ad: " + e.getMessage();
                    debugLog(DebugLogType.ERROR, "RewardedAd-presentAd - [1] " + errorDescription);

                    // Only a fail event is sent here; an attempt event exists only if
                    // reportAdapterInfo ran before the exception.
                    if (getPresentFailListener(AdMobVideoProvider.this) != null)
                        getPresentFailListener(AdMobVideoProvider.this).didFailToPresentAdWithInformation(AdMobVideoProvider.this, new HashMap<>(), errorDescription);
                }
            }
        });
    }

    /**
     * Sends attempt and fail events with empty maps; with no listener nothing is emitted, not even
     * the log line.
     */
    public static void notifyPresentNullAd(AdMobVideoProvider adMobVideoProvider) {
        if (adMobVideoProvider.solriNoProviderListener != null) {
            adMobVideoProvider.solriNoProviderListener.didAttemptToPresentAdWithInformation(adMobVideoProvider, new HashMap<>());
            adMobVideoProvider.debugLog(DebugLogType.ERROR, "RewardedAd-presentAd - [0] Failed to present ad: RewardedAd is null, not ready to present");
            adMobVideoProvider.solriNoProviderListener.didFailToPresentAdWithInformation(adMobVideoProvider, new HashMap<>(), "Failed to present ad: RewardedAd is null, not ready to present");
        }
    }

    /**
     * Precondition: responseInfo must be non-null. ad_mediation_network goes into the payload only
     * when the response names a loaded adapter.
     */
    public static void reportAdapterInfo(AdMobVideoProvider adMobVideoProvider, ResponseInfo responseInfo) {
        if (adMobVideoProvider.solriNoProviderListener != null) {
            HashMap<String, Object> adData = new HashMap<>();
            AdapterResponseInfo adapterResponseInfo = responseInfo.getLoadedAdapterResponseInfo();
            if (adapterResponseInfo != null)
                adData.put("ad_mediation_network", AdMobJsonHelper.getNetworkFromAdapter(adapterResponseInfo.getAdapterClassName()));
            adMobVideoProvider.solriNoProviderListener.didAttemptToPresentAdWithInformation(adMobVideoProvider, adData);
        }
    }

    /**
     * Lets the Runnable in presentAd invoke the base-class presentAd.
     */
    private void presentAdOnBase(Activity activity) {
        super.presentAd(activity);
    }

    /**
     * Revenue is stored in currency units after conversion from micros in RewardedAdPaidListener.
     */
    public static void setRevenueValue(AdMobVideoProvider adMobVideoProvider, double revenueValue) {
        // Overwritten on every paid event, so eventValue holds the latest ad's revenue, not a
        // running sum.
        adMobVideoProvider.eventValue = revenueValue;
    }

    /**
     * This accessor and the ones below all return the same solriNoProviderListener field.
     */
    public static SolriNoProvider.SolriNoProviderListenerOptional getShownListener(AdMobVideoProvider adMobVideoProvider) {
        return adMobVideoProvider.solriNoProviderListener;
    }

    public static SolriNoProvider.SolriNoProviderListenerOptional getShownCallback(AdMobVideoProvider adMobVideoProvider) {
        return adMobVideoProvider.solriNoProviderListener;
    }

    public static SolriNoProvider.SolriNoProviderListenerOptional getRevenueListener(AdMobVideoProvider adMobVideoProvider) {
        return adMobVideoProvider.solriNoProviderListener;
    }

    public static SolriNoProvider.SolriNoProviderListenerOptional getRevenueCallback(AdMobVideoProvider adMobVideoProvider) {
        return adMobVideoProvider.solriNoProviderListener;
    }

    public static String getAdUnitId(AdMobVideoProvider adMobVideoProvider) {
        return adMobVideoProvider.configurationValue1;
    }

    public static SolriNoProvider.SolriNoProviderListenerOptional getFailedPresentListener(AdMobVideoProvider adMobVideoProvider) {
        return adMobVideoProvider.solriNoProviderListener;
    }

    public static SolriNoProvider.SolriNoProviderListenerOptional getPresentFailListener(AdMobVideoProvider adMobVideoProvider) {
        return adMobVideoProvider.solriNoProviderListener;
    }

    public static SolriNoProvider.SolriNoProviderListenerOptional getPresentFailCallback(AdMobVideoProvider adMobVideoProvider) {
        return adMobVideoProvider.solriNoProviderListener;
    }

    public static SolriNoProvider.SolriNoProviderListenerOptional getShowFailListener(AdMobVideoProvider adMobVideoProvider) {
        return adMobVideoProvider.solriNoProviderListener;
    }

    public static SolriNoProvider.SolriNoProviderListenerOptional getListener(AdMobVideoProvider adMobVideoProvider) {
        return adMobVideoProvider.solriNoProviderListener;
    }

    public static SolriNoProvider.SolriNoProviderListenerOptional getDismissListener(AdMobVideoProvider adMobVideoProvider) {
        return adMobVideoProvider.solriNoProviderListener;
    }

    public static SolriNoProvider.SolriNoProviderListenerOptional getDismissCallback(AdMobVideoProvider adMobVideoProvider) {
        return adMobVideoProvider.solriNoProviderListener;
    }

    public static SolriNoProvider.SolriNoProviderListenerOptional getRewardListener(AdMobVideoProvider adMobVideoProvider) {
        return adMobVideoProvider.solriNoProviderListener;
    }

    public void setBufferSize(int bufferSize) {
        this.bufferSize = bufferSize;
    }

    /**
     * Nothing is loaded or torn down here; later calls simply follow the new mode.
     */
    public void setPreloadingEnabled(boolean preloadingEnabled) {
        this.preloadingEnabled = preloadingEnabled;
    }

    /**
     * Reports the full-screen lifecycle of one ad, attaching the adJson built at wiring time,
     * without an AdValue, to shown, dismissed and failed events.
     */
    static class RewardedAdContentCallback extends FullScreenContentCallback {
        public final JSONObject adJson;
        public final RewardedAd rewardedAd;
        public final AdMobVideoProvider provider;

        public RewardedAdContentCallback(AdMobVideoProvider adMobVideoProvider, JSONObject adJson, RewardedAd rewardedAd) {
            this.provider = adMobVideoProvider;
            this.adJson = adJson;
            this.rewardedAd = rewardedAd;
        }

        @Override
        public final void onAdDismissedFullScreenContent() {
            super.onAdDismissedFullScreenContent();
            this.provider.debugLog(DebugLogType.INFO, "RewardedAd-onAdDismissedFullScreenContent");
            // Reopens loading once the ad closes, whichever mode produced it.
            this.provider.setCanRequestAds(true);
            long lastShowTime = this.provider.lastShowTime;
            long showMillis = System.currentTimeMillis() - lastShowTime;
            // Whole seconds since onAdShowedFullScreenContent stamped the provider-wide
            // lastShowTime; toSeconds truncates, so 30999 ms gives 30.
            int seconds = (int) TimeUnit.MILLISECONDS.toSeconds(showMillis);
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("ad_mediation_network", AdMobJsonHelper.getNetworkFromResponseInfo(this.rewardedAd.getResponseInfo(), this.provider.getNetworkName()));
            hashMap.put("ad_show_time", seconds);
            hashMap.put("ad_mob_json_data", this.adJson);
            if (AdMobVideoProvider.getDismissListener(this.provider) != null) {
                AdMobVideoProvider.getDismissListener(this.provider).didDismissAdWithInformation(this.provider, hashMap);
            }
        }

        @Override
        public final void onAdFailedToShowFullScreenContent(AdError adError) {
            super.onAdFailedToShowFullScreenContent(adError);
            String errorText = String.format(Locale.US, "Error - [Domain: %s, Code: %d, Message: %s]", adError.getDomain(), adError.getCode(), adError.getMessage());
            this.provider.debugLog(DebugLogType.ERROR, "RewardedAd-onAdFailedToShowFullScreenContent - " + errorText);
            // A show failure also counts toward failedLoadCount and lengthens the next retry
            // delay, but leaves canRequestAds unchanged.
            this.provider.failedLoadCount++;
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("ad_mob_error", adError.getCode());
            hashMap.put("ad_mob_json_data", this.adJson);
            if (AdMobVideoProvider.getFailedPresentListener(this.provider) != null) {
                AdMobVideoProvider.getFailedPresentListener(this.provider).didFailToPresentAdWithInformation(this.provider, hashMap, adError.getMessage());
            }
        }

        @Override
        public final void onAdShowedFullScreenContent() {
            super.onAdShowedFullScreenContent();
            this.provider.debugLog(DebugLogType.INFO, "RewardedAd-onAdShowedFullScreenContent");
            // Stamped before notifying, so the later dismiss duration is measured from this point.
            this.provider.lastShowTime = System.currentTimeMillis();
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("ad_mediation_network", AdMobJsonHelper.getNetworkFromResponseInfo(this.rewardedAd.getResponseInfo(), this.provider.getNetworkName()));
            hashMap.put("ad_mob_json_data", this.adJson);
            if (AdMobVideoProvider.getShownListener(this.provider) != null) {
                AdMobVideoProvider.getShownListener(this.provider).didPresentAdWithInformation(this.provider, hashMap);
            }
        }

        @Override
        public final void onAdImpression() {
            // Impression and click are only logged; no listener event is sent.
            super.onAdImpression();
            this.provider.debugLog(DebugLogType.INFO, "RewardedAd-onAdImpression");
        }

        @Override
        public final void onAdClicked() {
            super.onAdClicked();
            this.provider.debugLog(DebugLogType.INFO, "RewardedAd-onAdClicked");
        }
    }

    /**
     * Passes the reward item under reward_item; the numeric amount argument is always 0.0 and the
     * item is not read here.
     */
    static class RewardEarnedListener implements OnUserEarnedRewardListener {
        public final AdMobVideoProvider provider;

        public RewardEarnedListener(AdMobVideoProvider adMobVideoProvider) {
            this.provider = adMobVideoProvider;
        }

        @Override
        public final void onUserEarnedReward(RewardItem rewardItem) {
            this.provider.debugLog(DebugLogType.INFO, "RewardedAd-onUserEarnedReward - " + rewardItem);
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("reward_item", rewardItem);
            if (AdMobVideoProvider.getRewardListener(this.provider) != null) {
                AdMobVideoProvider.getRewardListener(this.provider).didGiveRewardWithInformation(this.provider, hashMap, 0.0d);
            }
        }
    }

    static class RewardedAdPaidListener implements OnPaidEventListener {
        public final AdMobVideoProvider provider;
        public final RewardedAd rewardedAd;

        public RewardedAdPaidListener(AdMobVideoProvider adMobVideoProvider, RewardedAd rewardedAd) {
            this.provider = adMobVideoProvider;
            this.rewardedAd = rewardedAd;
        }

        @Override
        public final void onPaidEvent(AdValue adValue) {
            // Built again with the AdValue, unlike the attach-time adJson, which was built with
            // null.
            JSONObject adJson = AdMobJsonHelper.getAdJson("rewarded", this.rewardedAd.getAdUnitId(), adValue, this.rewardedAd.getResponseInfo());
            AdMobRevenueData data = new AdMobRevenueData(this.rewardedAd, adValue, adJson, this.rewardedAd.getResponseInfo());
            // Converts micros to currency units, so 1,250,000 micros becomes 1.25; it is stored
            // before the listener runs, so a listener reading eventValue sees the new amount.
            AdMobVideoProvider.setRevenueValue(this.provider, ((double)data.getAdValue().getValueMicros()) / 1000000d);
            if (AdMobVideoProvider.getRevenueListener(this.provider) != null) {
                AdMobVideoProvider.getRevenueListener(this.provider).onAdRevenue(this.provider, "rewarded", data);
            }
        }
    }

    /**
     * Maps preload outcomes onto the single-load handlers; preloadId and responseInfo are not
     * used, and handleAdLoaded(null) takes the preloader branch.
     */
    static class RewardedAdPreloadCallback extends PreloadCallbackV2 {
        public final AdMobVideoProvider provider;

        public RewardedAdPreloadCallback(AdMobVideoProvider adMobVideoProvider) {
            this.provider = adMobVideoProvider;
        }

        @Override
        public final void onAdPreloaded(String preloadId, ResponseInfo responseInfo) {
            this.provider.handleAdLoaded(null);
        }

        @Override
        public final void onAdFailedToPreload(String preloadId, AdError adError) {
            AdMobVideoProvider.handleLoadError(this.provider, adError);
        }

        @Override
        public final void onAdsExhausted(String preloadId) {
            // Exhaustion is only logged; it changes no counters or flags and notifies no listener.
            this.provider.debugLog(DebugLogType.INFO, "RewardedAd-onAdsExhausted - preloadId: " + preloadId);
        }
    }

    /**
     * Callback for one RewardedAd.load; each outcome goes to the shared success or failure
     * handler, and both restore canRequestAds.
     */
    static class SingleAdLoadCallback extends RewardedAdLoadCallback {
        public final AdMobVideoProvider provider;

        public SingleAdLoadCallback(AdMobVideoProvider adMobVideoProvider) {
            this.provider = adMobVideoProvider;
        }

        @Override
        public final void onAdLoaded(RewardedAd rewardedAd) {
            super.onAdLoaded(rewardedAd);
            this.provider.handleAdLoaded(rewardedAd);
        }

        @Override
        public final void onAdFailedToLoad(LoadAdError loadAdError) {
            super.onAdFailedToLoad(loadAdError);
            AdMobVideoProvider.handleLoadError(this.provider, loadAdError);
        }
    }
}
