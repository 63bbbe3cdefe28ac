/*
 * A Runnable that hands its stored token listener to one of two static UnityAds methods: b for
 * kind 0 and f for any other kind.
 */
package com.alvolor.helpchatter;

import com.unity3d.ads.IUnityAdsTokenListener;
import com.unity3d.ads.UnityAds;

public final class UnityAdsTokenRunnable implements Runnable {
    public final int kind;
    public final IUnityAdsTokenListener listener;

    public UnityAdsTokenRunnable(IUnityAdsTokenListener iUnityAdsTokenListener, int i) {
        this.kind = i;
        this.listener = iUnityAdsTokenListener;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                UnityAds.b(this.listener);
                return;
            // Kind 1 and every other non-zero value, negatives included, call f.
            default:
                UnityAds.f(this.listener);
                return;
        }
    }
}
