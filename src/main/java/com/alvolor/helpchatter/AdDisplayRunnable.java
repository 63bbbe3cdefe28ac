/*
 * Runnable that holds an AppLovin display listener and ad and, when run, passes both to v2.i for
 * mode 0 or to v2.M for any other mode.
 */
package com.alvolor.helpchatter;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;

public final class AdDisplayRunnable implements Runnable {
    public final AppLovinAdDisplayListener listener;
    public final AppLovinAd ad;
    public final int mode;

    public AdDisplayRunnable(AppLovinAdDisplayListener appLovinAdDisplayListener, AppLovinAd appLovinAd, int mode) {
        this.mode = mode;
        this.listener = appLovinAdDisplayListener;
        this.ad = appLovinAd;
    }

    @Override
    public final void run() {
        // Mode is fixed at construction, so one instance takes the same branch every time it runs.
        switch (this.mode) {
            case 0:
                com.applovin.impl.v2.i(this.listener, this.ad);
                return;
            default:
                com.applovin.impl.v2.M(this.listener, this.ad);
                return;
        }
    }
}
