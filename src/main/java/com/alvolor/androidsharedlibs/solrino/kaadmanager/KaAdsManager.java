package com.alvolor.androidsharedlibs.solrino.kaadmanager;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alvolor.androidsharedlibs.solrino.core.KooAdType;
import com.alvolor.androidsharedlibs.solrino.core.SolriNoListeners;
import com.alvolor.androidsharedlibs.solrino.core.SolriNoProvider;

/**
 * Interface that provides the basic base functions that provide
 * key stepping stones of when an ads provider / manager is expected to be initialized and setup
 * during app startup
 */
public interface KaAdsManager {
    /*
     * This method returns the unique tag that gives context about
     * the ads manager being used
     */
    @NonNull
    String getAdManagerTag();

    /*
     * This method returns a boolean flag that tells us whether the ads manager has already
     * been initialized
     */
    boolean isInitialized();

    /*
     * This method provides a boolean flag that tells us whether the ads manager has loaded a mobile banner or not
     */
    boolean getHasBannerLoaded();

    /*
     * This method provides a boolean flag that tells us whether the ads manager has initialized the mobile banner fetching flow
     */
    boolean getHasBannerStarted();

    /*
     * This method returns the width for banner ads in Px
     */
    int getBannerWidthPx();

    /*
     * This method returns the height for banner ads in Px
     */
    int getBannerHeightPx();

    /*
     * This method returns the width for banner ads in Dp
     */
    int getBannerWidthDp();

    /*
     * This method returns the height for banner ads in Dp
     */
    int getBannerHeightDp();

    /**
     * This method starts the ad providers to fetch ads for the given KooAdType
     *
     * @param type - the type of ad we want to start preparing for (ex. Banner, Interstitial, AppOpen)
     */
    void startPreloadingAdsOfType(KooAdType type);

    /**
     * This method stops the ad providers from fetching ads for the given KooAdType
     *
     * @param type - the type of ad we want to stop preparing for (ex. Banner, Interstitial, AppOpen)
     */
    void stopPreloadingAdsOfType(KooAdType type);

    /**
     * This method presents an ad of the requested type
     *
     * @param activity - The activity that is currently being used
     * @param type - the type of ad we want to present (ex. Banner, Interstitial, AppOpen)
     */
    void presentAd(Activity activity, KooAdType type);

    /**
     * This method refreshes the ad provider references within the AdsManager to ensure that it can provide a valid ad provider
     * to invoke for ad fetching needs.
     */
    void refreshProviderConfig();

    /**
     * This method refreshes the ad provider associated with the given KooAdType
     */
    void refreshProviderOfType(KooAdType type);

    /**
     * This method returns the respective SolriNoProvider associated with the given KooAdType
     *
     * @param type - the type of ad whose provider is requested (ex. Banner, Interstitial, AppOpen)
     */
    SolriNoProvider getProviderOfType(KooAdType type);

    /**
     * This method returns the ad Ready status for the given KooAdType
     *
     * Note: Returns nullable in case of AdManager unable to supply AdReadyStatus
     */
    @Nullable
    AdReadyStatus getCurrentAdReadyStatusForAdType(KooAdType type);

    /*
     * This method sets up the banner container that's being used by the host Activity,
     * which should define where the given banner ad will be placed in.
     */
    void setBannerContainer(ViewGroup viewGroup);

    /*
     * This method sets the SolriNo SDK's listener for banner ads
     */
    void setBannerListener(SolriNoListeners.SolriNoBannerListener bannerListener);

    /*
     * This method sets the SolriNo SDK's listener for interstitial ads
     */
    void setInterstitialListener(SolriNoListeners.SolriNoInterstitialListener interstitialListener);

    /*
     * This method sets the SolriNo SDK's listener for video ads
     */
    void setVideoAdListener(SolriNoListeners.SolriNoVideoAdListener videoAdListener);

    /*
     * This method sets the SolriNo SDK's listener for app open ads
     */
    void setAppOpenAdListener(SolriNoListeners.SolriNoAppOpenListener appOpenListener);

    /*
     * This method makes a call to show the banner ads
     */
    void showBannerAds();

    /*
     * This method allows showing banner ads in the screen indicated in the provided parameter
     */
    void showBannerAds(String screenName);

    /**
     * This method will give you the chance to fetch ad for specified adType
     *
     * @param adType - the ad type you want fetch
     */
    void requestAd(KooAdType adType);

    /*
     * This method hides the banner ads for the showing screen
     */
    void hideBannerAds();

    /*
     * This method sets the listener to be used when we need to provide a callback from the
     * ads manager result back to the host that's using the ads manager
     */
    void setListener(SolriNoProvider.SolriNoProviderListenerOptional listener);

    /*
     * This method sets up the initialize process for the given KaAdsManager,
     * with the parameter given being the current activity that's running.
     */
    void initialize(Activity activity);

    /*
     * This method should be invoked when the app goes into foreground
     */
    void onAppForeground();

    /*
     * This method should be invoked when the app goes into background
     */
    void onAppBackground();

    /*
     * This method should be invoked when the given activity is resumed
     */
    void onActivityResumed(Activity gameActivity);

    /*
     * This method should be invoked when the given activity is created
     */
    void onActivityCreated(Activity gameActivity);

    /*
     * This method should be invoked when the given activity is paused
     */
    void onActivityPaused(Activity pausedActivity);

    /**
     * Presents the mediation debugger; can be used for debugging.
     */
    void showMediationDebugger();

    /*
     * This method should be invoked in implementations that need to make a call to the ad provider being used
     * for requesting ads
     */
    void requestAds();

    /*
     * This method triggers a manual refresh of the banner ads
     */
    void triggerBannerAdsManualRefresh();

    /*
     * This method starts refreshing the banner ads
     */
    void startRefreshBannerAds();

    /**
     * Returns true if provider is ready to present ad. If provider is not found to present ad, returns false.
     */
    boolean isReadyToPresentAdForFormat(KooAdType type);
}
