/*
 * Runnable that passes an initialization listener and a Throwable to one of two static UnityAds
 * methods, chosen by mode: 0 selects one and any other value the other.
 */
package com.alvolor.helpchatter;

import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.UnityAds;

public final class UnityInitFailureTask implements Runnable {
    public final IUnityAdsInitializationListener listener;
    public final Throwable error;
    public final int mode;

    public UnityInitFailureTask(IUnityAdsInitializationListener iUnityAdsInitializationListener, Throwable th, int i) {
        this.mode = i;
        this.listener = iUnityAdsInitializationListener;
        this.error = th;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                UnityAds.e(this.listener, this.error);
                return;
            default:
                UnityAds.d(this.listener, this.error);
                return;
        }
    }
}
