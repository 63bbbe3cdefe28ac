package com.alvolor.kaadmob.admobmediation.providers;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.preload.PreloadCallbackV2;
import com.alvolor.androidsharedlibs.solrino.DebugLogType;

class AdMobAppOpenProvider$3 extends PreloadCallbackV2 {

    public final AdMobAppOpenProvider provider;

    public AdMobAppOpenProvider$3(AdMobAppOpenProvider adMobAppOpenProvider) {
        super();
        this.provider = adMobAppOpenProvider;
    }

    @Override
    public final void onAdPreloaded(String str, ResponseInfo responseInfo) {
        // Passing null sends handleAdLoaded down its preload branch. The ad stays in the preloader
        // until presentAd polls it.
        this.provider.handleAdLoaded(null);
    }

    @Override
    public final void onAdFailedToPreload(String str, AdError adError) {
        AdMobAppOpenProvider.handleAdFailedToLoad(this.provider, adError);
    }

    @Override
    public final void onAdsExhausted(String str) {
        // Only logs; no new preload is started from here.
        this.provider.logMessage(DebugLogType.INFO, "AppOpenAd-onAdsExhausted - preloadId: " + str);
    }
}
