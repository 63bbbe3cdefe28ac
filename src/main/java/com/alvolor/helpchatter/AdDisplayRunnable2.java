/*
 * Packages a handler, an ad and a Context so that one of two static handler methods can run later
 * as a Runnable. The type code picks the method.
 */
package com.alvolor.helpchatter;

import android.content.Context;

public final class AdDisplayRunnable2 implements Runnable {

    // Selects which static handler is invoked
    public final int type;
    public final com.applovin.impl.sdk.n handler;
    public final com.applovin.impl.sdk.ad.b_2 ad;
    public final Context context;

    public AdDisplayRunnable2(com.applovin.impl.sdk.n handler, com.applovin.impl.sdk.ad.b_2 ad, Context context, int type) {
        this.type = type;
        this.handler = handler;
        this.ad = ad;
        this.context = context;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                com.applovin.impl.sdk.n.a(this.handler, this.ad, this.context);
                return;
            // Every type other than 0 uses b, so type 1 and type 7 reach the same call with the
            // same three arguments.
            default:
                com.applovin.impl.sdk.n.b(this.handler, this.ad, this.context);
                return;
        }
    }
}
