package com.alvolor.kaadmob.admobmediation.providers;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * Success and failure go through the same provider handlers as preloading, so the counters and the
 * request gate are updated in one place.
 */
class AdMobAppOpenProvider$4 extends AppOpenAd.AppOpenAdLoadCallback {

    public final AdMobAppOpenProvider provider;

    public AdMobAppOpenProvider$4(AdMobAppOpenProvider adMobAppOpenProvider) {
        super();
        this.provider = adMobAppOpenProvider;
    }

    @Override
    public final void onAdLoaded(AppOpenAd appOpenAd) {
        super.onAdLoaded(appOpenAd);
        this.provider.handleAdLoaded(appOpenAd);
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        AdMobAppOpenProvider.handleAdFailedToLoad(this.provider, loadAdError);
    }
}
