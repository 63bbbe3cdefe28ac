package com.alvolor.kaadmob.admobmediation.providers;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.alvolor.androidsharedlibs.solrino.DebugLogType;
import com.alvolor.kaadmob.admobmediation.AdMobJsonHelper;

import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Full-screen callbacks bound to one shown ad and the JSON built for it when the callback was
 * attached.
 */
class AdMobVideoProvider$1 extends FullScreenContentCallback {
    public final JSONObject adJson;
    public final RewardedAd rewardedAd;
    public final AdMobVideoProvider provider;

    public AdMobVideoProvider$1(AdMobVideoProvider adMobVideoProvider, JSONObject jSONObject, RewardedAd rewardedAd) {
        this.provider = adMobVideoProvider;
        this.adJson = jSONObject;
        this.rewardedAd = rewardedAd;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();
        this.provider.debugLog2(DebugLogType.INFO, "RewardedAd-onAdDismissedFullScreenContent");
        // Dismissal re-enables requests. In single-ad mode presentAd has already done this.
        this.provider.setCanRequestAds(true);
        long j = this.provider.lastShowTime;
        // Time on screen is measured from lastShowTime, set in onAdShowedFullScreenContent, and
        // truncated to whole seconds. For example, shown at 10,000 ms and dismissed at 25,400 ms
        // gives 15.
        long currentTimeMillis = System.currentTimeMillis() - j;
        TimeUnit timeUnit = TimeUnit.MILLISECONDS;
        int seconds = (int) timeUnit.toSeconds(currentTimeMillis);
        HashMap<String, Object> hashMap = new HashMap<>();
        // The network comes from this ad's own response info, with the provider's network name as
        // the fallback.
        hashMap.put("ad_mediation_network", AdMobJsonHelper.getNetworkFromResponseInfo(this.rewardedAd.getResponseInfo(), this.provider.getNetworkName()));
        hashMap.put("ad_show_time", Integer.valueOf(seconds));
        hashMap.put("ad_mob_json_data", this.adJson);
        if (AdMobVideoProvider.getDismissListener(this.provider) != null) {
            AdMobVideoProvider.getDismissCallback(this.provider).didDismissAdWithInformation(this.provider, hashMap);
        }
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        super.onAdFailedToShowFullScreenContent(adError);
        String format = String.format(Locale.US, "Error - [Domain: %s, Code: %d, Message: %s]", new Object[]{adError.getDomain(), Integer.valueOf(adError.getCode()), adError.getMessage()});
        AdMobVideoProvider adMobVideoProvider = this.provider;
        DebugLogType debugLogType = DebugLogType.ERROR;
        adMobVideoProvider.debugLog2(debugLogType, "RewardedAd-onAdFailedToShowFullScreenContent - " + format);
        // A show failure also lengthens the retry delay from getNoFillRetryDelay. canRequestAds is
        // not changed here.
        this.provider.failedLoadCount++;
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("ad_mob_error", Integer.valueOf(adError.getCode()));
        hashMap.put("ad_mob_json_data", this.adJson);
        if (AdMobVideoProvider.getFailedPresentListener(this.provider) != null) {
            AdMobVideoProvider.getShowFailListener(this.provider).didFailToPresentAdWithInformation(this.provider, hashMap, adError.getMessage());
        }
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent();
        this.provider.debugLog2(DebugLogType.INFO, "RewardedAd-onAdShowedFullScreenContent");
        // Stored on the provider rather than per ad, so it is the start time for the next
        // dismissal.
        this.provider.lastShowTime = System.currentTimeMillis();
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("ad_mediation_network", AdMobJsonHelper.getNetworkFromResponseInfo(this.rewardedAd.getResponseInfo(), this.provider.getNetworkName()));
        hashMap.put("ad_mob_json_data", this.adJson);
        if (AdMobVideoProvider.getShownListener(this.provider) != null) {
            AdMobVideoProvider.getShownCallback(this.provider).didPresentAdWithInformation(this.provider, hashMap);
        }
    }

    @Override
    public final void onAdImpression() {
        super.onAdImpression();
        this.provider.debugLog2(DebugLogType.INFO, "RewardedAd-onAdImpression");
    }

    @Override
    public final void onAdClicked() {
        super.onAdClicked();
        this.provider.debugLog2(DebugLogType.INFO, "RewardedAd-onAdClicked");
    }
}
