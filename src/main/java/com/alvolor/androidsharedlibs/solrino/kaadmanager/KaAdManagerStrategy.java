package com.alvolor.androidsharedlibs.solrino.kaadmanager;

import android.view.ViewGroup;

import com.alvolor.androidsharedlibs.solrino.core.KooAdType;

import java.util.List;

/**
 * Interface that includes all methods which need to be implemented depending on the implementation aspects of the game
 * Note: Used for obtaining important sub-checks of ad requesting parameters that need to be overridden for game-specific logic implemented
 */
public interface KaAdManagerStrategy {

    /*
     * This provides the amount of time that needs to elapse before banner ad refreshes
     */
    int getBannerAdsRefreshIntervalSec();

    /**
     * This provides the layout params that need to be used for the current chosen banner ad that is being loaded
     */
    ViewGroup.LayoutParams generateBannerViewLayoutParams();

    /**
     * This function provides a list of strings corresponding to the screen names the game needs banner ads on
     */
    List<String> getBannerAdsEnabledScreens();

    /**
     * This method returns the string ad unit that correlates with the given KooAdType
     */
    String getAdUnit(KooAdType type);

    /**
     * This method returns TRUE if development player segmentation check out is passed for the given ad type, FALSE otherwise
     */
    boolean isAdsEnabledForDevSegProfile(KooAdType type);

    /**
     * This method returns TRUE if server provided ad flags are enabled for given KooAdType, FALSE otherwise
     */
    boolean isAdTypeEnabled(KooAdType type);

    /**
     * Returns true if ads of the given type should be reloaded manually after a failed load
     */
    boolean shouldReloadAdsManuallyAfterFail(KooAdType type);

    /**
     * Reports whether a connected network is available right now. A missing network matches the
     * NO_INTERNET no-fill cause in KaMetricConstants, which tells it apart from a plain NO_FILL.
     */
    boolean isNetworkAvailable();

    /**
     * This method returns TRUE if ad requests are enabled for the given KooAdType, FALSE otherwise
     */
    boolean isAdsEnabledForCurrentAdBehavior(KooAdType type);
}
