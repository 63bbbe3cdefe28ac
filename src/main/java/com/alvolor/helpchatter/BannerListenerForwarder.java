/*
 * Static helpers that each pass one banner event, or one load or init outcome, to the matching
 * BannerSmashListener callback. Any error, view or layout params are handed on unchanged.
 */
package com.alvolor.helpchatter;

import android.view.View;
import android.widget.FrameLayout;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerSmashListener;

import java.util.Map;

/**
 * The class is abstract and has only static members, so it serves as a holder and is never created
 * itself.
 */
public abstract class BannerListenerForwarder {
    public static void bannerClicked(BannerSmashListener listener, Map params) {
        listener.onBannerAdClicked();
    }

    public static void bannerLeftApplication(BannerSmashListener listener, Map params) {
        listener.onBannerAdLeftApplication();
    }

    /**
     * The IronSourceError reaches onBannerAdLoadFailed as is. A null listener throws
     * NullPointerException here, as it does in every helper.
     */
    public static void bannerLoadFailed(BannerSmashListener listener, IronSourceError error, Map params) {
        listener.onBannerAdLoadFailed(error);
    }

    /**
     * The view and its FrameLayout params are passed to onBannerAdLoaded in that order.
     */
    public static void bannerLoaded(BannerSmashListener listener, View view, FrameLayout.LayoutParams layoutParams, Map params) {
        listener.onBannerAdLoaded(view, layoutParams);
    }

    public static void bannerScreenDismissed(BannerSmashListener listener, Map params) {
        listener.onBannerAdScreenDismissed();
    }

    public static void bannerScreenPresented(BannerSmashListener listener, Map params) {
        listener.onBannerAdScreenPresented();
    }

    public static void bannerShown(BannerSmashListener listener, Map params) {
        listener.onBannerAdShown();
    }

    /**
     * Init failure and init success are separate entry points, so the caller picks one by outcome.
     */
    public static void bannerInitFailed(BannerSmashListener listener, IronSourceError error, Map params) {
        listener.onBannerInitFailed(error);
    }

    public static void bannerInitSuccess(BannerSmashListener listener, Map params) {
        listener.onBannerInitSuccess();
    }
}
