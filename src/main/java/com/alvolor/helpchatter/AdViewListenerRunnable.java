/*
 * Holds a MaxAd, its MaxAdViewAdListener and a boolean so that a listener notification can run
 * later as a Runnable. run() hands all three, unchanged, to a static v2 method picked by kind.
 */
package com.alvolor.helpchatter;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;

public final class AdViewListenerRunnable implements Runnable {
    // Selects which listener notification run() performs.
    public final int kind;
    public final boolean flag;
    public final MaxAdViewAdListener listener;
    public final MaxAd ad;

    /**
     * The argument order puts kind last, unlike the field order. Kind 0 selects D and every other
     * value selects O.
     */
    public AdViewListenerRunnable(boolean z, MaxAdViewAdListener maxAdViewAdListener, MaxAd maxAd, int i) {
        this.kind = i;
        this.flag = z;
        this.listener = maxAdViewAdListener;
        this.ad = maxAd;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        MaxAdViewAdListener maxAdViewAdListener = this.listener;
        MaxAd maxAd = this.ad;
        switch (i) {
            case 0:
                com.applovin.impl.v2.D(this.flag, maxAdViewAdListener, maxAd);
                return;
            default:
                com.applovin.impl.v2.O(this.flag, maxAdViewAdListener, maxAd);
                return;
        }
    }
}
