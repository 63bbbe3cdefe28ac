/*
 * Static shortcuts that ask a RewardedVideoAdApi for its load-config and show-config builders and
 * return them without setting any options.
 */
package com.alvolor.helpchatter;

import com.facebook.ads.Ad;
import com.facebook.ads.FullScreenAd;
import com.facebook.ads.internal.api.RewardedVideoAdApi;

public abstract class RewardedAdConfigUtils {
    public static Ad.LoadConfigBuilder buildLoadConfig(RewardedVideoAdApi api) {
        return api.buildLoadAdConfig();
    }

    public static FullScreenAd.ShowConfigBuilder buildShowConfig(RewardedVideoAdApi api) {
        return api.buildShowAdConfig();
    }
}
