/*
 * Static adapters that forward interstitial ad events to an InterstitialSmashListener. Every
 * method ignores its extraData map and calls exactly one listener callback. The class is abstract
 * and has only static members, so it is used without an instance. A null listener throws
 * NullPointerException.
 */
package com.alvolor.helpchatter;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialSmashListener;

import java.util.Map;

public abstract class InterstitialCallbacks {
    /**
     * Click, close, open, ready, show-succeeded, visible and init-success carry no payload, so the
     * listener gets no arguments.
     */
    public static void notifyInterstitialClicked(InterstitialSmashListener listener, Map extraData) {
        listener.onInterstitialAdClicked();
    }

    public static void notifyInterstitialClosed(InterstitialSmashListener listener, Map extraData) {
        listener.onInterstitialAdClosed();
    }

    /**
     * The three failure paths, load, show and init, pass the IronSourceError through unchanged.
     */
    public static void notifyInterstitialLoadFailed(
            InterstitialSmashListener listener,
            IronSourceError error,
            Map extraData) {
        listener.onInterstitialAdLoadFailed(error);
    }

    public static void notifyInterstitialOpened(InterstitialSmashListener listener, Map extraData) {
        listener.onInterstitialAdOpened();
    }

    public static void notifyInterstitialReady(InterstitialSmashListener listener, Map extraData) {
        listener.onInterstitialAdReady();
    }

    public static void notifyInterstitialShowFailed(
            InterstitialSmashListener listener,
            IronSourceError error,
            Map extraData) {
        listener.onInterstitialAdShowFailed(error);
    }

    public static void notifyInterstitialShowSucceeded(
            InterstitialSmashListener listener,
            Map extraData) {
        listener.onInterstitialAdShowSucceeded();
    }

    public static void notifyInterstitialVisible(InterstitialSmashListener listener, Map extraData) {
        listener.onInterstitialAdVisible();
    }

    /**
     * Reports initialization failure rather than load failure, even though it takes the same
     * arguments as the load-failure method.
     */
    public static void notifyInterstitialInitFailed(
            InterstitialSmashListener listener,
            IronSourceError error,
            Map extraData) {
        listener.onInterstitialInitFailed(error);
    }

    public static void notifyInterstitialInitSuccess(
            InterstitialSmashListener listener,
            Map extraData) {
        listener.onInterstitialInitSuccess();
    }
}
