/*
 * Forwards a click on a native ad view to one of two static NativeAd handlers, together with the
 * clicked view.
 */
package com.alvolor.helpchatter;

import android.view.View;

import com.vungle.ads.NativeAd;

public final class NativeAdClickListener implements View.OnClickListener {
    public final int action;
    public final NativeAd ad;

    public NativeAdClickListener(NativeAd nativeAd, int i) {
        this.action = i;
        this.ad = nativeAd;
    }

    @Override
    public final void onClick(View view) {
        // 0 calls a and any other action calls b.
        switch (this.action) {
            case 0:
                NativeAd.a(this.ad, view);
                return;
            default:
                NativeAd.b(this.ad, view);
                return;
        }
    }
}
