package com.alvolor.kaadmob.admobmediation.providers;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

/**
 * Callback for the single-ad mode. Both outcomes go to the shared handlers, which reset
 * canRequestAds.
 */
class AdMobVideoProvider$5 extends RewardedAdLoadCallback {
    public final AdMobVideoProvider provider;

    public AdMobVideoProvider$5(AdMobVideoProvider adMobVideoProvider) {
        this.provider = adMobVideoProvider;
    }

    @Override
    public final void onAdLoaded(RewardedAd rewardedAd) {
        super.onAdLoaded(rewardedAd);
        this.provider.handleAdLoaded(rewardedAd);
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        AdMobVideoProvider.handleLoadError(this.provider, loadAdError);
    }
}
