/*
 * Wraps a single AdMob banner view as a mediation banner provider. Initialization first checks the
 * activity, ad unit id, container, size and, when preloading, the refresh config. It then posts to
 * the container's UI queue, where it either reuses the current view if the area is unchanged or
 * builds a refresh or standard view, wires load, failure and paid listeners, attaches the view and
 * requests a load. requestAd sets adRequested and routes through refreshBanner, which loads on the
 * UI thread unless a load is running. Show and hide toggle the banner view's visibility through
 * posted runnables, and destroyAd drops the view so the next initialization builds a fresh one.
 */
package com.alvolor.kaadmob.admobmediation.providers;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.ads.googlebannerrefresh.BannerRefreshConfiguration;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;
import com.alvolor.androidsharedlibs.solrino.DebugLogType;
import com.alvolor.androidsharedlibs.solrino.core.SolriNoProvider;
import com.alvolor.androidsharedlibs.solrino.providers.SolriNoBannerProvider;
import com.alvolor.androidsharedlibs.kore.helper.JSONGetterHelper;
import com.alvolor.kaadmob.admobmediation.AdMobJsonHelper;
import com.alvolor.kaadmob.admobmediation.AdMobRevenueData;
import com.alvolor.kaadmob.admobmediation.AdMobUtils;
import com.alvolor.kaadmob.admobmediation.bannerviews.AdMobBannerRefreshView;
import com.alvolor.kaadmob.admobmediation.bannerviews.AdMobBannerStandardView;
import com.alvolor.kaadmob.admobmediation.bannerviews.AdMobBannerView;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Banner provider that builds one AdMob banner view, keeps it attached to bannerContainer, and
 * forwards load, failure and revenue events to solriNoProviderListener. View changes are posted to
 * the UI thread.
 */
public class AdMobBannerProvider extends SolriNoBannerProvider  {

    /**
     * Size the next view should use; it is compared against loadedAdSize when initialization runs
     * again.
     */
    public AdSize adSize;
    /**
     * Set only when a new view is built, so it describes the size of the current adView and is
     * read only while adView is non-null.
     */
    public AdSize loadedAdSize;
    public AdMobBannerView adView = null;
    public ViewGroup bannerContainer;
    public ViewGroup.LayoutParams bannerLayoutParams;
    /**
     * Set by requestAd and never cleared in this class; startPreloadingAds reads it to avoid
     * issuing a second request.
     */
    public boolean adRequested = false;
    /**
     * Chooses the refresh view over the standard view and makes adConfig mandatory during
     * initialization.
     */
    public boolean preloadingEnabled;
    public BannerRefreshConfiguration adConfig;
    /**
     * -1 means no paid event has been recorded yet; otherwise it holds the wall-clock time in
     * milliseconds of the last paid event, used to compute ad_show_time.
     */
    public long lastShowTime = -1;

    @Override
    public String name() {
        return "AdMobBanner";
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    @Override
    public void setBannerContainer(ViewGroup bannerContainer) {
        super.setBannerContainer(bannerContainer);
        logDebug(DebugLogType.DEBUG, "setBannerContainer: " + AdMobUtils.getLogStringForView(bannerContainer));
        // The stored reference is what showBanner and hideBanner compare against to detect that
        // the container was swapped before their posted work ran.
        this.bannerContainer = bannerContainer;
    }

    public void setPreloadingEnabled(boolean preloadingEnabled) {
        this.preloadingEnabled = preloadingEnabled;
    }

    public void setAdConfig(BannerRefreshConfiguration adConfig) {
        this.adConfig = adConfig;
    }

    @Override
    public void initializeAdProvider(final Activity activity) {
        super.initializeAdProvider(activity);

        // The checks run in this order and stop at the first failure, so a provider missing
        // several inputs reports only the first and creates no view.
        if (activity == null) {
            //no activity, we fail
            if (solriNoProviderListener != null)
                solriNoProviderListener.didFailToPreloadAdWithInformation(this, "Null Activity");
            return;
        }

        if (configurationValue1 == null) {
            // no ad unit id, we fail
            if (solriNoProviderListener != null)
                solriNoProviderListener.didFailToPreloadAdWithInformation(this, "No Ad Unit Id");
            return;
        }

        if (bannerContainer == null)  {
            // no banner ads container
            if (solriNoProviderListener != null)
                solriNoProviderListener.didFailToPreloadAdWithInformation(this, "No banner ads container");
            return;
        }

        if (adSize == null) {
            // adsize not initialized, we fail
            if (solriNoProviderListener != null)
                solriNoProviderListener.didFailToPreloadAdWithInformation(this, "AdSize not initialized");
            return;
        }

        // A standard view is still handed adConfig through setConfiguration later, even when it is
        // null.
        if (preloadingEnabled && adConfig == null) {
            // not ready for preloading
            if (solriNoProviderListener != null)
                solriNoProviderListener.didFailToPreloadAdWithInformation(this, "AdConfig not initialized");
            return;
        }

        try {

            // The post only queues the work, so the method returns and logs initialization before
            // any view exists; the surrounding try covers the post call, not exceptions raised
            // inside run.
            bannerContainer.post(new Runnable() {
                @Override
                public void run() {
                    if (adView != null) {
                        // check adSize, if different from update size -> destroy ad and re-init
                        if  (loadedAdSize.getHeight() * loadedAdSize.getWidth() != adSize.getHeight() * adSize.getWidth()) {
                            // destroyAd nulls adView, so execution falls through to building a new
                            // view below.
                            destroyAd();
                        } else {
                            logDebug(DebugLogType.INFO, "updateBannerAd()");
                            addToParent();
                            requestAd();
                            return;
                        }
                    }

                    logDebug(DebugLogType.INFO, "createBannerAd()");

                    /* No Ad in container to update, initializing a new one. */
                    if (preloadingEnabled) {
                        adView = new AdMobBannerRefreshView(activity);
                    } else {
                        adView = new AdMobBannerStandardView(activity);
                    }
                    adView.setAdUnitId(configurationValue1);
                    adView.setAdSize(adSize);

                    // listeners keep the view they were created for
                    final AdMobBannerView listenedAdView = adView;
                    adView.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            // The loaded callback tags the data as "banner", while the paid
                            // callback uses "BANNER" and lowercases it only for the JSON.
                            String adType = "banner";

                            String adUnitID = listenedAdView.getAdUnitId();
                            HashMap<String, Object> information = new HashMap<>();
                            String mediationNetwork = "";
                            JSONObject data = AdMobJsonHelper.getAdJson(adType, adUnitID, null, listenedAdView.getResponseInfo());
                            information.put("ad_mob_json_data", data);
                            // Falls back to an empty string when the JSON has no mediation network
                            // entry, so the map always carries this key.
                            mediationNetwork = JSONGetterHelper.getString(data, "ad_mediation_network", "");
                            information.put("ad_mediation_network", mediationNetwork);

                            logDebug(DebugLogType.INFO, "BannerAd-onAdLoaded - " + mediationNetwork
                                    + "\nadView: " + listenedAdView.hashCode()
                                    + "\n" + data);

                            if (solriNoProviderListener != null) {
                                solriNoProviderListener.didPresentAdWithInformation(AdMobBannerProvider.this, information);
                            }
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);
                            logDebug(DebugLogType.ERROR, "BannerAd-onAdLoaded - " + loadAdError.getMessage());
                            if (solriNoProviderListener != null)
                                solriNoProviderListener.didFailToPreloadAdWithInformation(AdMobBannerProvider.this, loadAdError.getMessage());
                        }
                    });

                    adView.setOnPaidEventListener(new OnPaidEventListener() {
                        @Override
                        public void onPaidEvent(AdValue adValue) {

                            String adUnitID = listenedAdView.getAdUnitId();
                            // The uppercase form is what onAdRevenue receives; only the JSON
                            // payload gets the lowercase value.
                            String adType = "BANNER";
                            ResponseInfo info = listenedAdView.getResponseInfo();
                            JSONObject data = AdMobJsonHelper.getAdJson(adType.toLowerCase(), adUnitID, adValue, info);
                            try {
                                // ad_show_time is whole seconds since the previous paid event,
                                // truncated: 12,999 ms gives 12, and the very first event reports
                                // -1.
                                if (lastShowTime != -1) {
                                    long diff = System.currentTimeMillis() - lastShowTime;
                                    data.put("ad_show_time", (int) TimeUnit.MILLISECONDS.toSeconds(diff));
                                } else {
                                    data.put("ad_show_time", -1);
                                }

                                // update this banner view's latest display time
                                lastShowTime = System.currentTimeMillis();
                            } catch (Exception ignored) { }
                            // If writing ad_show_time threw, the exception is swallowed and
                            // lastShowTime keeps its old value, but revenue is still reported with
                            // the data built so far.
                            AdMobRevenueData revenueData = new AdMobRevenueData(listenedAdView, adValue, data, info);

                            // Converts micros to currency units, e.g. 2,500 micros becomes 0.0025.
                            eventValue = ((double)(adValue.getValueMicros()))  / 1_000_000d;

                            logDebug(DebugLogType.INFO, "BannerAd-onPaidEvent - " + data);
                            if (solriNoProviderListener != null)
                                solriNoProviderListener.onAdRevenue(AdMobBannerProvider.this, adType, revenueData);
                        }
                    });
                    // Configuration, size bookkeeping, attachment and the load request happen in
                    // this order, and all of them are complete before the first load is requested.
                    adView.setConfiguration(adConfig);
                    loadedAdSize = adSize;
                    addToParent();
                    requestAd();
                }
            });
        } catch (Exception ex) {
            if (solriNoProviderListener != null)
                solriNoProviderListener.didFailToPreloadAdWithInformation(this, ex.getMessage());
        }
        logDebug(DebugLogType.DEBUG,"Provider initialized");
    }

    /**
     * Posts the attach step so that layout changes happen on the container's UI thread; calling it
     * again while the view is already in the container changes nothing.
     */
    public void addToParent () {
        if (this.bannerContainer == null) {
            logDebug(DebugLogType.ERROR,"addToParent() - bannerAdsHolder is null");
            return;
        }

        // Making sure we are setting the layout only from the main thread.
        this.bannerContainer.post(new Runnable() {
            @Override
            public void run() {
                // Add the ad to linear layout.
                ViewGroup.LayoutParams layoutParams = bannerLayoutParams;
                // Falls back to full width and wrapped height when no layout params were set
                // through setBannerAdViewLayoutParams.
                if (layoutParams == null) {
                    layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }

                // adView is read when the runnable runs, not when it was posted, so the view
                // current at that moment is the one attached.
                if (adView == null || adView.getParent() == bannerContainer) {
                    return;
                }
                if (adView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) adView.getParent()).removeView(adView.getBannerView());
                }
                // Clearing the container leaves the banner as its only child.
                bannerContainer.removeAllViews();
                bannerContainer.addView(adView.getBannerView(), layoutParams);
                bannerContainer.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void refreshBanner() {
        // Without an activity the load is skipped silently, with no listener callback.
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // check to reload ad here in main thread because it can only load
                // from the main thread
                if (adView == null || adView.isLoading()) return;

                logDebug(DebugLogType.INFO, "refreshBanner()");
                adView.load();
            }
        });
    }

    @Override
    public void presentAd(Activity activity) {
        super.presentAd(activity);
        // check if we are calling from main thread.
        if (Looper.getMainLooper().isCurrentThread()) {
            // Code is running on main thread.
            if (adView != null) {
                // Nothing is shown here; an existing view only triggers a presentation-attempt
                // callback with an empty map.
                if (solriNoProviderListener != null) {
                    solriNoProviderListener.didAttemptToPresentAdWithInformation(this, new HashMap<>());
                }
            }
        } else {
            throw new IllegalStateException("presentAd() must be called on the main (UI) thread.");
        }
    }

    @Override
    public void requestAd() {
        super.requestAd();
        // The flag is set before the load is scheduled, even when refreshBanner later skips the
        // load.
        adRequested = true;
        refreshBanner();
    }

    @Override
    public void startPreloadingAds() {
        super.startPreloadingAds();
        // Requests only if no request was ever made and a view exists, then always tries to show
        // the banner.
        if (!adRequested && adView != null)  {
            requestAd();
        }
        showBanner();
    }

    @Override
    public void stopPreloadingAds() {
        super.stopPreloadingAds();
    }

    @Override
    public void showBanner() {
        logDebug(DebugLogType.INFO, "showBanner()");
        final Activity activity = getActivity();
        if (activity == null) return;
        // This visibility check reads the view on the calling thread; the posted runnable repeats
        // the null check because destroyAd may clear adView before it runs.
        if (adView == null  || this.adView.getBannerView().getVisibility() == View.VISIBLE) {
            return;
        }

        final ViewGroup bannerAdsHolderRef = bannerContainer;
        this.adView.getBannerView().post(new Runnable() {
            @Override
            public void run() {
                if (adView == null || adView.getBannerView() == null) return;
                // If setBannerContainer replaced the container between the call and the run, the
                // change is skipped so a stale request does not show the banner.
                if (bannerAdsHolderRef == bannerContainer) {
                    adView.getBannerView().setVisibility(View.VISIBLE);
                    adView.onShow();
                }
            }
        });
    }

    @Override
    public void hideBanner() {
        logDebug(DebugLogType.INFO, "hideBanner()");
        final Activity activity = getActivity();
        if (activity == null) return;
        // A banner already gone is left alone, so onHide is not called twice for one hide.
        if (adView == null || this.adView.getBannerView().getVisibility() == View.GONE) {
            return;
        }

        final ViewGroup bannerAdsHolderRef = bannerContainer;
        this.adView.getBannerView().post(new Runnable() {
            @Override
            public void run() {
                // Changing visibility must be done using UI (main) thread.
                if (adView == null || adView.getBannerView() == null) return;
                // Same stale-container guard as in showBanner, so only a hide requested for the
                // current container takes effect.
                if (bannerAdsHolderRef == bannerContainer) {
                    adView.getBannerView().setVisibility(View.GONE);
                    adView.onHide();
                }
            }
        });
    }

    @Override
    public void destroyAd() {
        super.destroyAd();

        if (adView != null) {
            // Detaches the view before destroying it so that the container no longer holds a
            // destroyed view.
            if (adView.getParent() instanceof ViewGroup) {
                ((ViewGroup) adView.getParent()).removeView(adView.getBannerView());
            }
            adView.destroyView();
            // Clearing the field makes later show, hide and refresh calls no-ops until
            // initialization builds a new view.
            adView = null;
        }
        logDebug(DebugLogType.ERROR, "[" + name() + "] === destroyAd() ===");
    }

    public void setBannerAdViewLayoutParams(ViewGroup.LayoutParams layoutParams) {
        bannerLayoutParams = layoutParams;
    }

    /**
     * Messages are dropped when no listener is set; otherwise each one is prefixed with the
     * provider tag and a line break.
     */
    public final void logDebug(DebugLogType debugLogType, String message) {
        if (solriNoProviderListener == null) return;
        solriNoProviderListener.debugLog(debugLogType, "AdMobProvider-Banner\n" + message);
    }


}
