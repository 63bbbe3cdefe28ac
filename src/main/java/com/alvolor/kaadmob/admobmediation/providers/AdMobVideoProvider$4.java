package com.alvolor.kaadmob.admobmediation.providers;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.preload.PreloadCallbackV2;
import com.alvolor.androidsharedlibs.solrino.DebugLogType;

/**
 * Preloader callback. A preloaded ad is not handed over here, so handleAdLoaded receives null.
 */
class AdMobVideoProvider$4 extends PreloadCallbackV2 {
    public final AdMobVideoProvider provider;

    public AdMobVideoProvider$4(AdMobVideoProvider adMobVideoProvider) {
        this.provider = adMobVideoProvider;
    }

    @Override
    public final void onAdPreloaded(String str, ResponseInfo responseInfo) {
        this.provider.handleAdLoaded(null);
    }

    @Override
    public final void onAdFailedToPreload(String str, AdError adError) {
        AdMobVideoProvider.handleLoadError(this.provider, adError);
    }

    @Override
    public final void onAdsExhausted(String str) {
        // Exhaustion is only logged. Nothing here triggers a new preload.
        this.provider.debugLog2(DebugLogType.INFO, "RewardedAd-onAdsExhausted - preloadId: " + str);
    }
}
