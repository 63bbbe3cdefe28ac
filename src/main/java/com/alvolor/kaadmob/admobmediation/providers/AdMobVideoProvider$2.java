package com.alvolor.kaadmob.admobmediation.providers;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.alvolor.androidsharedlibs.solrino.DebugLogType;

import java.util.HashMap;

/**
 * Reward callback passed to show. The reward item goes in the map and the value argument is always
 * 0.0.
 */
class AdMobVideoProvider$2 implements OnUserEarnedRewardListener {
    public final AdMobVideoProvider provider;

    public AdMobVideoProvider$2(AdMobVideoProvider adMobVideoProvider) {
        this.provider = adMobVideoProvider;
    }

    @Override
    public final void onUserEarnedReward(RewardItem rewardItem) {
        this.provider.debugLog2(DebugLogType.INFO, "RewardedAd-onUserEarnedReward - " + rewardItem);
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("reward_item", rewardItem);
        if (AdMobVideoProvider.getRewardListener(this.provider) != null) {
            AdMobVideoProvider.getListener(this.provider).didGiveRewardWithInformation(this.provider, hashMap, 0.0d);
        }
    }
}
