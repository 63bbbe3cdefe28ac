// Stand-in for Google Mobile Ads: keeps rewarded ads ready per preload id (see AdPreloader).
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.AdPreloader;
import com.google.android.gms.ads.preload.PreloadCallbackV2;
import com.google.android.gms.ads.preload.PreloadConfiguration;

public final class RewardedAdPreloader {
    private static final AdPreloader<RewardedAd> preloader = new AdPreloader<>(RewardedAd::new);

    private RewardedAdPreloader() {}

    public static boolean start(String preloadId, PreloadConfiguration configuration, PreloadCallbackV2 callback) {
        return preloader.start(preloadId, configuration, callback);
    }

    public static boolean isAdAvailable(String preloadId) { return preloader.isAdAvailable(preloadId); }
    public static int getNumAdsAvailable(String preloadId) { return preloader.getNumAdsAvailable(preloadId); }
    public static RewardedAd pollAd(String preloadId) { return preloader.pollAd(preloadId); }
    public static void destroy(String preloadId) { preloader.destroy(preloadId); }
    public static void destroyAll() { preloader.destroyAll(); }
}
