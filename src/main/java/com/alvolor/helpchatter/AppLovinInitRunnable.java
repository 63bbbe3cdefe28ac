/*
 * Defers one of two static calls on the SDK implementation class until run, carrying the SDK
 * object and initialization listener captured at construction; the int mode fixed in the
 * constructor selects which call runs.
 */
package com.alvolor.helpchatter;

import com.applovin.sdk.AppLovinSdk;

public final class AppLovinInitRunnable implements Runnable {
    public final AppLovinSdk.SdkInitializationListener listener;
    public final int mode;
    public final com.applovin.impl.sdk.l sdk;

    public AppLovinInitRunnable(com.applovin.impl.sdk.l sdkImpl, AppLovinSdk.SdkInitializationListener sdkInitializationListener, int i) {
        this.mode = i;
        this.sdk = sdkImpl;
        this.listener = sdkInitializationListener;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Mode 0 calls b; any other value, including negatives, falls through to a.
        switch (this.mode) {
            case 0:
                com.applovin.impl.sdk.l.b(this.sdk, this.listener);
                return;
            default:
                com.applovin.impl.sdk.l.a(this.sdk, this.listener);
                return;
        }
    }
}
