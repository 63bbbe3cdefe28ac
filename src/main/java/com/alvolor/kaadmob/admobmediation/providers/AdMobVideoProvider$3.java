package com.alvolor.kaadmob.admobmediation.providers;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.alvolor.kaadmob.admobmediation.AdMobJsonHelper;
import com.alvolor.kaadmob.admobmediation.AdMobRevenueData;

import org.json.JSONObject;

/**
 * Revenue callback bound to one ad, attached on load or, for preloaded ads, at present time.
 */
class AdMobVideoProvider$3 implements OnPaidEventListener {
    public final AdMobVideoProvider provider;
    public final RewardedAd rewardedAd;

    public AdMobVideoProvider$3(AdMobVideoProvider adMobVideoProvider, RewardedAd rewardedAd) {
        this.provider = adMobVideoProvider;
        this.rewardedAd = rewardedAd;
    }

    @Override
    public final void onPaidEvent(AdValue adValue) {
        RewardedAd absRewardedAdValue = this.rewardedAd;
        JSONObject adJson = AdMobJsonHelper.getAdJson("rewarded", absRewardedAdValue.getAdUnitId(), adValue, absRewardedAdValue.getResponseInfo());
        AdMobRevenueData data = new AdMobRevenueData(absRewardedAdValue, adValue, adJson, absRewardedAdValue.getResponseInfo());
        // The value is converted from micros, so 1,250,000 micros becomes 1.25. It is stored even
        // when no listener is set.
        AdMobVideoProvider.setRevenueValue(this.provider, ((double)data.getAdValue().getValueMicros()) / 1000000d);
        if (AdMobVideoProvider.getRevenueListener(this.provider) != null) {
            AdMobVideoProvider.getRevenueCallback(this.provider).onAdRevenue(this.provider, "rewarded", data);
        }
    }
}
