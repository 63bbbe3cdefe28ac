// Stand-in for Google Mobile Ads: keeps interstitial ads ready per preload id (see AdPreloader).
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.AdPreloader;
import com.google.android.gms.ads.preload.PreloadCallbackV2;
import com.google.android.gms.ads.preload.PreloadConfiguration;

public final class InterstitialAdPreloader {
    /**
     * Each ad is built on the device by InterstitialAd's own constructor, with no network request,
     * where the SDK's preloader loads its ads from the network.
     */
    private static final AdPreloader<InterstitialAd> preloader = new AdPreloader<>(InterstitialAd::new);

    private InterstitialAdPreloader() {}

    public static boolean start(String preloadId, PreloadConfiguration configuration, PreloadCallbackV2 callback) {
        return preloader.start(preloadId, configuration, callback);
    }

    public static boolean isAdAvailable(String preloadId) { return preloader.isAdAvailable(preloadId); }
    public static int getNumAdsAvailable(String preloadId) { return preloader.getNumAdsAvailable(preloadId); }
    public static InterstitialAd pollAd(String preloadId) { return preloader.pollAd(preloadId); }
    public static void destroy(String preloadId) { preloader.destroy(preloadId); }
    public static void destroyAll() { preloader.destroyAll(); }
}
