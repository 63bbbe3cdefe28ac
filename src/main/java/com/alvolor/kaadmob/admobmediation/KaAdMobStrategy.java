/*
 * Declares the settings the AdMob mediation layer reads on top of KaAdManagerStrategy: banner
 * refresh configuration, test device ids, initialization and load delays, INT-before-RV ordering,
 * staggering, and per-ad-type preload flags and buffer sizes.
 */
package com.alvolor.kaadmob.admobmediation;

import com.google.android.ads.googlebannerrefresh.BannerRefreshConfiguration;
import com.alvolor.androidsharedlibs.solrino.core.KooAdType;
import com.alvolor.androidsharedlibs.solrino.kaadmanager.KaAdManagerStrategy;

import java.util.List;

public interface KaAdMobStrategy extends KaAdManagerStrategy {

    public BannerRefreshConfiguration getBannerAdsRefreshConfig();

    public List<String> getTestDeviceIds();

    /**
     * Unit is seconds, unlike the two load delays below, which are milliseconds.
     */
    public int getDynamicInitDelaySec();

    public boolean shouldLoadINTFirst ();

    public boolean staggerInitialLoadingEnabled();

    public int getRVLoadDelayMilliSec();

    public int getINTLoadDelayMilliSec();

    /**
     * Both this and getAdBufferSize take the ad type, so each type can be tuned separately.
     */
    public boolean isPreloadEnabledForAdType(KooAdType adType);

    public int getAdBufferSize(KooAdType adType);

}
