/*
 * Wraps Google Mobile Ads interstitials as a SolriNo interstitial provider, running in one of two
 * modes chosen by preloadingEnabled: a direct single-ad load held in loadedAd, or the SDK's
 * InterstitialAdPreloader keyed by the ad unit id in configurationValue1. requestAd skips work
 * when an ad is already ready and otherwise posts startLoad to the UI thread, which either starts
 * the preloader or calls InterstitialAd.load. Results flow into handleAdLoaded or onLoadFailed,
 * which reset or raise failedLoadCount (the input to the retry backoff), reopen canRequestAds and
 * notify the listener. presentAd, called on the main thread, takes the ad for the current mode,
 * attaches callbacks to preloaded ads, and shows it; the full-screen callbacks report
 * presentation, dismissal with show time, and show failures. The mode is read fresh on every call,
 * so it should stay fixed between a load and the matching present.
 */
package com.alvolor.kaadmob.admobmediation.providers;

import static com.alvolor.androidsharedlibs.solrino.DebugLogType.DEBUG;
import static com.alvolor.androidsharedlibs.solrino.DebugLogType.ERROR;
import static com.alvolor.androidsharedlibs.solrino.DebugLogType.INFO;
import static com.alvolor.androidsharedlibs.solrino.DebugLogType.VERBOSE;

import android.app.Activity;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.interstitial.InterstitialAdPreloader;
import com.google.android.gms.ads.preload.PreloadCallbackV2;
import com.google.android.gms.ads.preload.PreloadConfiguration;
import com.alvolor.androidsharedlibs.solrino.DebugLogType;
import com.alvolor.androidsharedlibs.solrino.providers.SolriNoInterstitialProvider;
import com.alvolor.helpchatter.StringHelpers;
import com.alvolor.kaadmob.admobmediation.AdMobJsonHelper;
import com.alvolor.kaadmob.admobmediation.AdMobRevenueData;

import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class AdMobInterstitialProvider extends SolriNoInterstitialProvider {

    /**
     * Wall-clock time set when an ad goes full screen; the dismiss callbacks subtract it from the
     * current time to report ad_show_time.
     */
    public long presentedAtMillis;
    /**
     * Consecutive failure counter shared by load, preload and show failures; it is reset to 0 only
     * in handleAdLoaded and drives getNoFillRetryDelay.
     */
    public int failedLoadCount;

    /**
     * True selects the SDK preloader path, false the single-ad path through loadedAd; checked in
     * readiness, loading and presenting.
     */
    public boolean preloadingEnabled;

    /**
     * Number of ads the preloader keeps buffered; read only when startLoad builds the
     * PreloadConfiguration, so it has no effect in direct mode.
     */
    public int bufferSize = 1;

    /**
     * The direct-mode ad waiting to be shown; null means none is ready. It is cleared on show,
     * dismiss, show failure, load failure and destroy.
     */
    public InterstitialAd loadedAd;

    @Override
    public void initializeAdProvider(Activity activity) {
        super.initializeAdProvider(activity);
        // Writes the current mActivity back through setActivity after the base setup, then opens
        // the load gate so the first direct-mode startLoad is not refused.
        setActivity(getActivity());
        setCanRequestAds(true);
    }

    @Override
    public void destroyAd() {
        // Listeners are removed before the reference is dropped, so the discarded ad can no longer
        // call back into this provider.
        super.destroyAd();
        if (loadedAd != null) {
            loadedAd.setOnPaidEventListener(null);
            loadedAd.setFullScreenContentCallback(null);
            loadedAd = null;
        }
        // This only stops the preloader for this provider's configurationValue1.
        if (configurationValue1 != null && !configurationValue1.isEmpty())
            InterstitialAdPreloader.destroy(configurationValue1);

        log(ERROR, "[" + name() + "] === destroyAd() ===");
    }

    @Override
    public double getNoFillRetryDelay() {
        // Exponential backoff, capped at 64 seconds
        long power = (long) Math.pow(2, Math.min(6, failedLoadCount));
        if (power > 64) {
            power = 64;
        }
        log(ERROR, "InterstitialAd-NoFillDelaySec: " + power);
        return TimeUnit.SECONDS.toMillis(power);
    }

    @Override
    public boolean isReadyToPresentAd() {
        // Checks run in order: base-class readiness, then a non-empty ad unit id, then the
        // mode-specific ad. In preload mode the preloader buffer is asked; in direct mode only
        // loadedAd counts.
        if (!super.isReadyToPresentAd()) {
            log(ERROR, "InterstitialAd-super.isReadyToPresentAd() = false");
            return false;
        }
        if (configurationValue1 == null || configurationValue1.isEmpty()) {
            log(ERROR, "InterstitialAd-isReadyToPresentAd - Invalid Ad Unit Id [" + configurationValue1 + "]");
            return false;
        }

        if (preloadingEnabled) {
            if (!InterstitialAdPreloader.isAdAvailable(configurationValue1)) {
                log(ERROR, "InterstitialAd-isReadyToPresentAd[0] - No Ad available");
                return false;
            }
        } else if (loadedAd == null) {
            log(ERROR, "InterstitialAd-isReadyToPresentAd[1] - No Ad available");
            return false;
        }

        return true;
    }

    @Override
    public void requestAd() {
        // The base class runs first; the readiness check then stops a second load from replacing
        // an ad that can already be shown.
        super.requestAd();

        if (isReadyToPresentAd()) {
            log(ERROR, "InterstitialAd-requestAd - Attempt Failed - There is already a ready-to-present Ad");
            return;
        }
        final Activity activity = getActivity();
        if (activity == null) {
            log(ERROR, "InterstitialAd-requestAd - Attempt Failed - Null Activity");
            return;
        }

        log(VERBOSE, "InterstitialAd-requestAd");
        // The load is posted to the activity's UI thread, so startLoad always runs there when
        // reached through requestAd.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                startLoad(activity);
            }
        });
    }

    @Override
    public void presentAd(final Activity activity) {
        if (!Looper.getMainLooper().isCurrentThread()) {
            // The check runs before anything else, so calling from another thread throws instead
            // of reporting a listener failure.
            throw new IllegalStateException("presentAd() must be called on the main (UI) thread.");
        }
        if (activity == null) {
            // A null activity still reports an attempt followed by a failure, so listeners always
            // see the two events as a pair.
            if (solriNoProviderListener != null) {
                solriNoProviderListener.didAttemptToPresentAdWithInformation(AdMobInterstitialProvider.this, new HashMap<String, Object>());
                solriNoProviderListener.didFailToPresentAdWithInformation(AdMobInterstitialProvider.this, new HashMap<String, Object>(), "Failed to present ad: Activity is null");
            }
            return;
        }

        // The caller is already on the main thread, and runOnUiThread runs the block at once when
        // called from the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdMobInterstitialProvider.super.presentAd(activity);
                log(VERBOSE, "InterstitialAd-presentAd");
                try {
                    if (preloadingEnabled) {
                        // Preloaded ads are taken from the preloader at show time
                        final InterstitialAd ad = InterstitialAdPreloader.pollAd(configurationValue1);
                        // pollAd removes the ad from the preloader buffer, so each preloaded ad is
                        // shown at most once; it returns null when the buffer is empty.
                        if (ad == null) {
                            AdMobInterstitialProvider.notifyPresentNullAd(AdMobInterstitialProvider.this);
                        } else {
                            AdMobInterstitialProvider.notifyPresentAttempt(AdMobInterstitialProvider.this, ad.getResponseInfo());

                            ad.setOnPaidEventListener(new OnPaidEventListener() {
                                @Override
                                public void onPaidEvent(AdValue adValue) {
                                    JSONObject information = AdMobJsonHelper.getAdJson("interstitial", ad.getAdUnitId(), adValue, ad.getResponseInfo());
                                    AdMobRevenueData revenueData = new AdMobRevenueData(ad, adValue, information, ad.getResponseInfo());
                                    // The SDK reports revenue in micros; for example 1,500,000
                                    // micros becomes 1.5 and is stored in eventValue before the
                                    // listener is told.
                                    double value = revenueData.getAdValue().getValueMicros() / 1000000d;
                                    AdMobInterstitialProvider.this.eventValue = value;
                                    if (solriNoProviderListener != null) {
                                        solriNoProviderListener.onAdRevenue(AdMobInterstitialProvider.this, "interstitial", revenueData);
                                    }
                                }
                            });

                            // Built once without an AdValue and shared by every callback below, so
                            // all events for this showing carry the same ad JSON.
                            final JSONObject adJson = AdMobJsonHelper.getAdJson("interstitial", ad.getAdUnitId(), null, ad.getResponseInfo());
                            // Preloaded ads get their callbacks here at show time, because
                            // handleAdLoaded attaches nothing in preload mode.
                            ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdClicked() {
                                    super.onAdClicked();
                                    log(DEBUG, "InterstitialAd-onAdClicked");
                                }

                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    super.onAdDismissedFullScreenContent();
                                    log(DEBUG, "InterstitialAd-onAdDismissedFullScreenContent");
                                    loadedAd = null;
                                    setCanRequestAds(true);

                                    // Show time is truncated to whole seconds: shown at 10,000 ms
                                    // and dismissed at 17,900 ms gives 7,900 ms and reports 7.
                                    long timeSet = System.currentTimeMillis();
                                    long timeInterval = timeSet - presentedAtMillis;
                                    int durationSeconds = (int) TimeUnit.MILLISECONDS.toSeconds(timeInterval);
                                    HashMap<String, Object> paramMap = new HashMap<String, Object>();
                                    paramMap.put("ad_mediation_network", AdMobJsonHelper.getNetworkFromResponseInfo(ad.getResponseInfo(), getNetworkName()));
                                    paramMap.put("ad_show_time", durationSeconds);
                                    paramMap.put("ad_mob_json_data", adJson);
                                    if (solriNoProviderListener != null) {
                                        solriNoProviderListener.didDismissAdWithInformation(AdMobInterstitialProvider.this, paramMap);
                                    }
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    super.onAdFailedToShowFullScreenContent(adError);
                                    String error = String.format(
                                            Locale.US,
                                            "Error - [Domain: %s, Code: %s, Message: %s]",
                                            adError.getDomain(),
                                            adError.getCode(),
                                            adError.getMessage()
                                    );
                                    log(ERROR, "InterstitialAd-onAdFailedToShowFullScreenContent - " + error);
                                    loadedAd = null;
                                    // A show failure also counts toward the backoff, so the next
                                    // retry waits longer even though the load itself succeeded.
                                    failedLoadCount++;
                                    HashMap<String, Object> paramMap = new HashMap<String, Object>();
                                    paramMap.put("ad_mob_error", adError.getCode());
                                    paramMap.put("ad_mob_json_data", adJson);
                                    if (solriNoProviderListener != null) {
                                        solriNoProviderListener.didFailToPresentAdWithInformation(AdMobInterstitialProvider.this, paramMap, adError.getMessage());
                                    }
                                }

                                @Override
                                public void onAdImpression() {
                                    super.onAdImpression();
                                    log(DEBUG, "InterstitialAd-onAdImpression");
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    super.onAdShowedFullScreenContent();
                                    log(DEBUG, "InterstitialAd-onAdShowedFullScreenContent");
                                    presentedAtMillis = System.currentTimeMillis();
                                    HashMap<String, Object> paramMap = new HashMap<String, Object>();
                                    paramMap.put("ad_mediation_network", AdMobJsonHelper.getNetworkFromResponseInfo(ad.getResponseInfo(), getNetworkName()));
                                    paramMap.put("ad_mob_json_data", adJson);
                                    if (solriNoProviderListener != null) {
                                        solriNoProviderListener.didPresentAdWithInformation(AdMobInterstitialProvider.this, paramMap);
                                    }
                                }
                            });
                            // show is called only after both listeners are attached, so no early
                            // paid or full-screen event is missed.
                            ad.show(activity);
                        }
                    } else {
                        // Direct-mode ads already carry their listeners from handleAdLoaded, so
                        // this branch only shows the ad.
                        if (loadedAd == null) {
                            AdMobInterstitialProvider.notifyPresentNullAd(AdMobInterstitialProvider.this);
                        } else {
                            AdMobInterstitialProvider.notifyPresentAttempt(AdMobInterstitialProvider.this, loadedAd.getResponseInfo());
                            loadedAd.show(activity);
                            // The ad is released and the gate reopened right after show, so a new
                            // load can start while this ad is still on screen.
                            loadedAd = null;
                            setCanRequestAds(true);
                        }
                    }
                } catch (Exception exception) {
                    String errorMessage;
                    // The message depends on loadedAd at the time of the exception: a null field
                    // gives the fixed not-ready text, otherwise the exception's own message is
                    // appended.
                    if (loadedAd == null) {
                        errorMessage = "Failed to present ad: Admob InterstitialAd is null, not ready to present";
                    } else {
                        errorMessage = StringHelpers.appendExceptionMessage(exception, new StringBuilder("Failed to present ad: "));

                    }
                    log(ERROR, "InterstitialAd-presentAd - [1] " + errorMessage);
                    if (solriNoProviderListener != null) {
                        solriNoProviderListener.didFailToPresentAdWithInformation(AdMobInterstitialProvider.this, new HashMap<String, Object>(), errorMessage);
                    }
                }
            }
        });
    }

    @Nullable
    @Override
    public Activity getActivity() {
        // Returns the stored activity as is; callers must handle null, as requestAd and presentAd
        // do.
        return mActivity;
    }

    @Override
    public String name() {
        return "AdMobInterstitial";
    }

    /**
     * Expects the UI thread. It refuses an empty ad unit id and refuses when the current mode
     * already holds an ad. Otherwise it either starts the preloader with bufferSize or issues one
     * direct load guarded by canRequestAds.
     */
    public final void startLoad(Activity activity) {
        if (configurationValue1 == null || configurationValue1.isEmpty()) {
            log(ERROR, "InterstitialAd-startLoadWithCallback(" + preloadingEnabled + ") - Attempt Failed - Invalid Ad Unit Id ");
            return;
        }
        // Captured once so every check and call below uses the same id.
        final String adUnitId = configurationValue1;

        if (preloadingEnabled) {
            // Any buffered ad makes a new start redundant; startLoad does not check for an empty
            // buffer itself.
            if (InterstitialAdPreloader.getNumAdsAvailable(adUnitId) > 0) {
                log(ERROR, "InterstitialAd-preloadAd - Attempt Failed - There's already a preloaded Ad");
                return;
            }
        } else if (loadedAd != null) {
            log(ERROR, "InterstitialAd-loadAd - Attempt Failed [There's already a loaded Ad: " + loadedAd + "]");
            return;
        }
        if (preloadingEnabled) {
            PreloadConfiguration preloadConfiguration =
                    new PreloadConfiguration.Builder(adUnitId)
                            .setBufferSize(bufferSize)
                            .build();
            log(VERBOSE, "InterstitialAd-preloadAd - Attempt - " + adUnitId + ", BufferSize: " + preloadConfiguration.getBufferSize());
            InterstitialAdPreloader.start(
                    adUnitId,
                    preloadConfiguration,
                    new PreloadCallbackV2() {
                        @Override
                        public void onAdPreloaded(String preloadId, ResponseInfo responseInfo) {
                            // Null tells handleAdLoaded that this is the preload path: it only
                            // logs the buffer count and resets the failure state, because
                            // callbacks are attached at show time.
                            handleAdLoaded(null);
                        }

                        @Override
                        public void onAdFailedToPreload(String preloadId, AdError adError) {
                            onLoadFailed(AdMobInterstitialProvider.this, adError);
                        }

                        @Override
                        public void onAdsExhausted(String preloadId) {
                            // Exhaustion is only logged; no listener event is sent and no reload
                            // is started here.
                            log(INFO, "InterstitialAd-onAdsExhausted - preloadId: " + preloadId);
                        }
                    }
            );
        } else {
            if (canRequestAds) {
                log(ERROR, "InterstitialAd-loadAd - Attempt - " + adUnitId);
                AdRequest adRequest = new AdRequest.Builder().build();
                InterstitialAd.load(activity, adUnitId, adRequest,
                        new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdLoaded(@NonNull InterstitialAd ad) {
                                super.onAdLoaded(ad);
                                handleAdLoaded(ad);
                            }

                            @Override
                            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                super.onAdFailedToLoad(loadAdError);
                                onLoadFailed(AdMobInterstitialProvider.this, loadAdError);
                            }
                        });

                // The gate closes after the load is issued, so another startLoad before the result
                // arrives is refused; both load callbacks reopen it through handleAdLoaded or
                // onLoadFailed.
                setCanRequestAds(false);
            } else {
                log(ERROR, "InterstitialAd-startLoadWithCallback - Attempt Failed [canRequestAds: false]");
            }
        }
    }

    /**
     * In direct mode it stores the ad and attaches the revenue and full-screen callbacks; in
     * preload mode, or when given null, it only logs. Both paths then clear the failure state and
     * send didPreloadAdWithInformation.
     */
    public final void handleAdLoaded(@Nullable final InterstitialAd ad) {
        if (preloadingEnabled || ad == null) {
            log(INFO, "InterstitialAd-onAdPreloaded - Available Ads: " + InterstitialAdPreloader.getNumAdsAvailable(configurationValue1));
        } else {
            loadedAd = ad;

            loadedAd.setOnPaidEventListener(new OnPaidEventListener() {
                @Override
                public void onPaidEvent(AdValue adValue) {
                    JSONObject information = AdMobJsonHelper.getAdJson("interstitial", ad.getAdUnitId(), adValue, ad.getResponseInfo());
                    AdMobRevenueData revenueData = new AdMobRevenueData(ad, adValue, information, ad.getResponseInfo());
                    // Same micros conversion as the preload path: 250,000 micros is stored as
                    // 0.25.
                    double value = revenueData.getAdValue().getValueMicros() / 1000000d;
                    AdMobInterstitialProvider.this.eventValue = value;
                    if (solriNoProviderListener != null) {
                        solriNoProviderListener.onAdRevenue(AdMobInterstitialProvider.this, "interstitial", revenueData);
                    }
                }
            });

            // Built once per loaded ad and reused by every full-screen callback below.
            final JSONObject adJson = AdMobJsonHelper.getAdJson("interstitial", ad.getAdUnitId(), null, ad.getResponseInfo());


            ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    log(DEBUG, "InterstitialAd-onAdClicked");
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent();
                    log(DEBUG, "InterstitialAd-onAdDismissedFullScreenContent");
                    // The identity check keeps a newer ad: presentAd has already cleared loadedAd
                    // after show, and a load started while this ad was on screen may have filled
                    // it again.
                    if (loadedAd == ad) {
                        loadedAd = null;
                    }
                    // Reopening here lets a direct load start again after the user closes the ad.
                    setCanRequestAds(true);

                    long timeSet = System.currentTimeMillis();
                    long timeInterval = timeSet - presentedAtMillis;
                    int durationSeconds = (int) TimeUnit.MILLISECONDS.toSeconds(timeInterval);
                    HashMap<String, Object> paramMap = new HashMap<String, Object>();
                    paramMap.put("ad_mediation_network", AdMobJsonHelper.getNetworkFromResponseInfo(ad.getResponseInfo(), getNetworkName()));
                    paramMap.put("ad_show_time", durationSeconds);
                    paramMap.put("ad_mob_json_data", adJson);
                    if (solriNoProviderListener != null) {
                        solriNoProviderListener.didDismissAdWithInformation(AdMobInterstitialProvider.this, paramMap);
                    }
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    super.onAdFailedToShowFullScreenContent(adError);
                    String error = String.format(
                            Locale.US,
                            "Error - [Domain: %s, Code: %s, Message: %s]",
                            adError.getDomain(),
                            adError.getCode(),
                            adError.getMessage()
                    );
                    log(ERROR, "InterstitialAd-onAdFailedToShowFullScreenContent - " + error);
                    // Unlike the dismiss path, this clears loadedAd without comparing it to the
                    // failed ad.
                    loadedAd = null;
                    failedLoadCount++;
                    HashMap<String, Object> paramMap = new HashMap<String, Object>();
                    paramMap.put("ad_mob_error", adError.getCode());
                    paramMap.put("ad_mob_json_data", adJson);
                    if (solriNoProviderListener != null) {
                        solriNoProviderListener.didFailToPresentAdWithInformation(AdMobInterstitialProvider.this, paramMap, adError.getMessage());
                    }
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                    log(DEBUG, "InterstitialAd-onAdImpression");
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    super.onAdShowedFullScreenContent();
                    log(DEBUG, "InterstitialAd-onAdShowedFullScreenContent");
                    presentedAtMillis = System.currentTimeMillis();
                    HashMap<String, Object> paramMap = new HashMap<String, Object>();
                    paramMap.put("ad_mediation_network", AdMobJsonHelper.getNetworkFromResponseInfo(ad.getResponseInfo(), getNetworkName()));
                    paramMap.put("ad_mob_json_data", adJson);
                    if (solriNoProviderListener != null) {
                        solriNoProviderListener.didPresentAdWithInformation(AdMobInterstitialProvider.this, paramMap);
                    }
                }
            });

            log(INFO, "InterstitialAd-onAdLoaded - " + loadedAd);
        }

        // A success resets the backoff, so the next getNoFillRetryDelay returns 1 second again.
        failedLoadCount = 0;
        setCanRequestAds(true);
        // Cleared here and set in onLoadFailed, so the flag always reflects the latest load
        // outcome.
        didFailToFetchAd = false;
        if (solriNoProviderListener != null) {
            solriNoProviderListener.didPreloadAdWithInformation(AdMobInterstitialProvider.this, new HashMap<String, Object>());
        }
    }

    /**
     * Shared by both modes for load and preload failures. It raises the backoff, for example
     * moving the count from 2 to 3 so the next retry waits 8 seconds. It reopens the gate and
     * reports didFailToPreloadAdWithInformation with the SDK message.
     */
    public static void onLoadFailed(final AdMobInterstitialProvider provider, final AdError error) {
        final String errorStr = String.format(
                Locale.US,
                "Error - [Code: %s, Message: %s]",
                error.getCode(),
                error.getMessage()
        );
        if (provider.preloadingEnabled) {
            provider.log(ERROR, "InterstitialAd-onAdFailedToPreload - adUnitId: " + provider.configurationValue1 + ", " + errorStr);
        } else {
            provider.log(ERROR, "InterstitialAd-onAdFailedToLoad - adUnitId: " + provider.configurationValue1 + ", " + errorStr);

            // Only direct mode keeps an ad in the field, so only that branch clears it.
            provider.loadedAd = null;
        }
        provider.failedLoadCount++;
        // Reopened so the caller's retry, after the backoff delay, can issue a new direct load.
        provider.setCanRequestAds(true);
        provider.didFailToFetchAd = true;
        if (provider.solriNoProviderListener != null) {
            provider.solriNoProviderListener.didFailToPreloadAdWithInformation(provider, error.getMessage());
        }
    }

    /**
     * The map names the mediation network only when the SDK reports a loaded adapter; otherwise
     * the attempt is sent with an empty map. responseInfo is dereferenced, so it must not be null.
     */
    public static void notifyPresentAttempt(AdMobInterstitialProvider provider, ResponseInfo responseInfo) {
        if (provider.solriNoProviderListener != null) {
            HashMap<String, Object> paramMap = new HashMap<>();
            AdapterResponseInfo loadedAdapterResponseInfo = responseInfo.getLoadedAdapterResponseInfo();
            if (loadedAdapterResponseInfo != null) {
                paramMap.put("ad_mediation_network", AdMobJsonHelper.getNetworkFromAdapter(loadedAdapterResponseInfo.getAdapterClassName()));
            }
            provider.solriNoProviderListener.didAttemptToPresentAdWithInformation(provider, paramMap);
        }
    }

    /**
     * Sends an attempt and then a failure for a missing ad, matching the null-activity case in
     * presentAd; nothing is sent when there is no listener.
     */
    public static void notifyPresentNullAd(AdMobInterstitialProvider provider) {
        if (provider.solriNoProviderListener != null) {
            provider.solriNoProviderListener.didAttemptToPresentAdWithInformation(provider, new HashMap<String, Object>());
            provider.log(ERROR, "InterstitialAd-presentAd - [0] Failed to present ad: InterstitialAd is null, not ready to present");
            provider.solriNoProviderListener.didFailToPresentAdWithInformation(provider, new HashMap<String, Object>(), "Failed to present ad: InterstitialAd is null, not ready to present");
        }
    }

    /**
     * Every message is prefixed with a fixed tag on its own line. Messages are dropped, not
     * buffered, while no listener is set.
     */
    public final void log(DebugLogType type, String log) {
        if (solriNoProviderListener == null) {
            return;
        }
        solriNoProviderListener.debugLog(type, "AdMobProvider-Interstitial\n" +
                log);
    }

    public void setPreloadingEnabled(boolean preloadingEnabled) {
        // Takes effect on the next readiness check, load or present, and does not move an ad
        // already held by the other mode.
        this.preloadingEnabled = preloadingEnabled;
    }

    public void setBufferSize(int bufferSize) {
        // Used only when startLoad next builds a PreloadConfiguration; it does not change a
        // preloader that is already running.
        this.bufferSize = bufferSize;
    }
}
