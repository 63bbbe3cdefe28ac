/*
 * Static adapters that turn rewarded-video ad events into calls on an ironSource
 * RewardedVideoSmashListener; each event arrives with a Map of extra data. Every method discards
 * the Map and forwards only what the listener method accepts: nothing, an IronSourceError for the
 * three failure events, or a boolean for availability.
 */
package com.alvolor.helpchatter;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.RewardedVideoSmashListener;

import java.util.Map;

public abstract class RewardedVideoCallbacks {
    /**
     * Any data in the map is dropped here, so a listener that needs it cannot get it through these
     * methods.
     */
    public static void onAdClicked(RewardedVideoSmashListener listener, Map map) {
        listener.onRewardedVideoAdClicked();
    }

    public static void onAdClosed(RewardedVideoSmashListener listener, Map map) {
        listener.onRewardedVideoAdClosed();
    }

    public static void onAdEnded(RewardedVideoSmashListener listener, Map map) {
        listener.onRewardedVideoAdEnded();
    }

    public static void onAdOpened(RewardedVideoSmashListener listener, Map map) {
        listener.onRewardedVideoAdOpened();
    }

    public static void onAdRewarded(RewardedVideoSmashListener listener, Map map) {
        listener.onRewardedVideoAdRewarded();
    }

    /**
     * The error object is passed on as is, so the listener sees the same instance the caller
     * reported.
     */
    public static void onAdShowFailed(RewardedVideoSmashListener listener, IronSourceError error, Map map) {
        listener.onRewardedVideoAdShowFailed(error);
    }

    public static void onAdStarted(RewardedVideoSmashListener listener, Map map) {
        listener.onRewardedVideoAdStarted();
    }

    public static void onAdVisible(RewardedVideoSmashListener listener, Map map) {
        listener.onRewardedVideoAdVisible();
    }

    /**
     * The availability flag is forwarded directly, whether true or false.
     */
    public static void onAvailabilityChanged(RewardedVideoSmashListener listener, boolean available, Map map) {
        listener.onRewardedVideoAvailabilityChanged(available);
    }

    public static void onInitFailed(RewardedVideoSmashListener listener, IronSourceError error, Map map) {
        listener.onRewardedVideoInitFailed(error);
    }

    public static void onInitSuccess(RewardedVideoSmashListener listener, Map map) {
        listener.onRewardedVideoInitSuccess();
    }

    public static void onLoadFailed(RewardedVideoSmashListener listener, IronSourceError error, Map map) {
        listener.onRewardedVideoLoadFailed(error);
    }

    public static void onLoadSuccess(RewardedVideoSmashListener listener, Map map) {
        listener.onRewardedVideoLoadSuccess();
    }
}
