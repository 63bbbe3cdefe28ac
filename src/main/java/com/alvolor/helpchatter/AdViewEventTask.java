/*
 * Holds an ad-view event listener, an ad, the ad view and a kind code, so that one AppLovin
 * ad-view callback can be queued as a Runnable and fired later. run reads the three stored
 * references and passes them unchanged to one static helper on v2, chosen by kind.
 */
package com.alvolor.helpchatter;

import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinAdViewEventListener;
import com.applovin.sdk.AppLovinAd;

public final class AdViewEventTask implements Runnable {
    public final AppLovinAd ad;
    public final int kind;
    public final AppLovinAdViewEventListener listener;
    public final AppLovinAdView view;

    /**
     * The constructor takes the kind last, but run only uses it to pick a helper. The listener, ad
     * and view are passed on in that order whatever the kind.
     */
    public AdViewEventTask(AppLovinAdViewEventListener appLovinAdViewEventListener, AppLovinAd appLovinAd, AppLovinAdView appLovinAdView, int kind) {
        this.kind = kind;
        this.listener = appLovinAdViewEventListener;
        this.ad = appLovinAd;
        this.view = appLovinAdView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        AppLovinAdViewEventListener appLovinAdViewEventListener = this.listener;
        AppLovinAd appLovinAd = this.ad;
        AppLovinAdView appLovinAdView = this.view;
        // Kind 0 goes to E and kind 1 goes to H. Every other value, negatives included, falls
        // through to A.
        switch (this.kind) {
            case 0:
                com.applovin.impl.v2.E(appLovinAdViewEventListener, appLovinAd, appLovinAdView);
                return;
            case 1:
                com.applovin.impl.v2.H(appLovinAdViewEventListener, appLovinAd, appLovinAdView);
                return;
            default:
                com.applovin.impl.v2.A(appLovinAdViewEventListener, appLovinAd, appLovinAdView);
                return;
        }
    }
}
