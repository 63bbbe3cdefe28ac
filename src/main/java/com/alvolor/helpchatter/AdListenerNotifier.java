/*
 * Holds static ad-listener notification hooks whose bodies are all empty, so each call returns
 * without touching the listener or ad.
 */
package com.alvolor.helpchatter;

import com.amazon.aps.ads.ApsAd;
import com.amazon.aps.ads.listeners.ApsAdListener;

public abstract class AdListenerNotifier {

    public static void notifyAdLoaded(ApsAdListener listener, ApsAd ad) {}

    public static void notifyAdFailed(ApsAdListener listener, ApsAd ad) {}

    public static void notifyAdClicked(ApsAdListener listener, ApsAd ad) {}

    public static void notifyAdClosed(ApsAdListener listener, ApsAd ad) {

    }

}
