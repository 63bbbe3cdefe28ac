/*
 * Wraps one AppLovin ad view and a kind code as a Runnable. Running it calls one of five static
 * methods on a_2, each given the same stored view.
 */
package com.alvolor.helpchatter;

public final class AdViewTask implements Runnable {
    public final com.applovin.impl.adview.a_2 adView;
    public final int kind;

    public AdViewTask(com.applovin.impl.adview.a_2 adView, int kind) {
        this.kind = kind;
        this.adView = adView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        com.applovin.impl.adview.a_2 adView = this.adView;
        // Kinds 0 to 3 map to p, t, k and l in that order. Any other kind, including negatives,
        // goes to m, so an out-of-range code never throws here.
        switch (this.kind) {
            case 0:
                com.applovin.impl.adview.a_2.p(adView);
                return;
            case 1:
                com.applovin.impl.adview.a_2.t(adView);
                return;
            case 2:
                com.applovin.impl.adview.a_2.k(adView);
                return;
            case 3:
                com.applovin.impl.adview.a_2.l(adView);
                return;
            default:
                com.applovin.impl.adview.a_2.m(adView);
                return;
        }
    }
}
