// Part of the Google Mobile Ads stand-in (play-services-ads is not served here). Every ad is made on this device at
// once, with no network: this class posts the SDK's callbacks on the main looper, as the SDK does.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public final class LocalAds {
    public static final String DOMAIN = "com.google.android.gms.ads";
    private LocalAds() {}

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }

    /** The error a load reports when no ad unit id is given. */
    public static LoadAdError invalidAdUnit(String adUnitId) {
        return new LoadAdError(1, "Invalid request: ad unit id '" + adUnitId + "'", DOMAIN);
    }

    public static boolean isValidAdUnit(String adUnitId) {
        return adUnitId != null && !adUnitId.trim().isEmpty();
    }
}
