/*
 * Runs one of two notifications for the held listener: mode 0 calls onInitializationComplete on it
 * directly, and any other mode passes it to UnityAdsImplementation.c.
 */
package com.alvolor.helpchatter;

import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.services.ads.UnityAdsImplementation;

/**
 * Runnable that reports Unity Ads initialization to a listener, selected by mode.
 */
public final class InitializationNotifier implements Runnable {
    public final int mode;
    public final IUnityAdsInitializationListener listener;

    /**
     * The listener comes first and the mode second, the reverse of the field order.
     */
    public InitializationNotifier(IUnityAdsInitializationListener iUnityAdsInitializationListener, int i) {
        this.mode = i;
        this.listener = iUnityAdsInitializationListener;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                this.listener.onInitializationComplete();
                return;
            // Any mode but 0, negatives included, comes here.
            default:
                UnityAdsImplementation.c(this.listener);
                return;
        }
    }
}
