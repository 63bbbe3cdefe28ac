/*
 * Runnable that calls one of two static MaxFullscreenAdImpl methods on the held ad: kind 0 takes
 * the first branch and every other value takes the second.
 */
package com.alvolor.helpchatter;

import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl;

public final class FullscreenAdTask2 implements Runnable {
    public final int kind;

    public final MaxFullscreenAdImpl ad;

    public FullscreenAdTask2(MaxFullscreenAdImpl ad, int kind) {
        this.kind = kind;
        this.ad = ad;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                MaxFullscreenAdImpl.n(ad);
                break;
            default:
                MaxFullscreenAdImpl.l(ad);
                break;
        }
    }
}
