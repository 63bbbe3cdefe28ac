/*
 * Static forwards that ask a RewardedInterstitialAdApi for its load and show config builders and
 * return them unchanged.
 */
package com.alvolor.helpchatter;

import com.facebook.ads.Ad;
import com.facebook.ads.FullScreenAd;
import com.facebook.ads.internal.api.RewardedInterstitialAdApi;

public abstract class RewardedInterstitialAdHelper {
    /**
     * Each call returns whatever builder the API hands back; nothing is kept here.
     */
    public static Ad.LoadConfigBuilder getLoadAdConfigBuilder(RewardedInterstitialAdApi rewardedInterstitialAdApi) {
        return rewardedInterstitialAdApi.buildLoadAdConfig();
    }

    public static FullScreenAd.ShowConfigBuilder getShowAdConfigBuilder(RewardedInterstitialAdApi rewardedInterstitialAdApi) {
        return rewardedInterstitialAdApi.buildShowAdConfig();
    }
}
