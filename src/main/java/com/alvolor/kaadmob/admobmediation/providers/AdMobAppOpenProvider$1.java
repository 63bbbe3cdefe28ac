package com.alvolor.kaadmob.admobmediation.providers;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.alvolor.androidsharedlibs.solrino.DebugLogType;
import com.alvolor.kaadmob.admobmediation.AdMobJsonHelper;

import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Bound to one ad and to the JSON built for it. Events report that ad's network and data even
 * after the provider has moved on to another ad.
 */
class AdMobAppOpenProvider$1 extends FullScreenContentCallback {
    public final AdMobAppOpenProvider provider;
    public final JSONObject adJson;
    public final AppOpenAd appOpenAd;

    public AdMobAppOpenProvider$1(AdMobAppOpenProvider provider, JSONObject jSONObject, AppOpenAd ad) {
        super();
        this.provider = provider;
        this.adJson = jSONObject;
        this.appOpenAd = ad;
    }

    @Override
    public final void onAdClicked() {
        super.onAdClicked();
        this.provider.logMessage(DebugLogType.DEBUG, "AppOpenAd-onAdClicked");
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();
        this.provider.logMessage(DebugLogType.DEBUG, "AppOpenAd-onAdDismissedFullScreenContent");
        
        // A dismissal reopens the request gate so the next single-ad load can start.
        this.provider.setCanRequestAds(true);

        // lastShowTimeMillis is shared and overwritten on each show. Example: shown at 1,000 ms
        // and dismissed at 13,700 ms gives 12,700 ms, reported as 12 because toSeconds truncates.
        long showAdMillis = System.currentTimeMillis() - this.provider.lastShowTimeMillis;
        int showAdSeconds = (int) TimeUnit.MILLISECONDS.toSeconds(showAdMillis);

        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("ad_mediation_network", AdMobJsonHelper.getNetworkFromResponseInfo(appOpenAd.getResponseInfo(), provider.getNetworkName()));
        hashMap.put("ad_show_time", showAdSeconds);
        hashMap.put("ad_mob_json_data", adJson);
        if (AdMobAppOpenProvider.getDismissCheckListener(provider) != null) {
            AdMobAppOpenProvider.getDismissListener(provider).didDismissAdWithInformation(this.provider, hashMap);
        }
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        super.onAdFailedToShowFullScreenContent(adError);
        String str = "Error - " +
                String.format(Locale.US,  "[Domain: %s, Code: %d, Message: %s]", adError.getDomain(), adError.getCode(), adError.getMessage());
        provider.logMessage(DebugLogType.ERROR, "AppOpenAd-onAdFailedToShowFullScreenContent - " + str);

        // Show failures count toward the same backoff as load failures. The request gate is not
        // touched here.
        this.provider.failureCount++;
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("ad_mob_error", adError.getCode());
        hashMap.put("ad_mob_json_data", adJson);
        if (AdMobAppOpenProvider.getShowFailureCheckListener(provider) != null) {
            AdMobAppOpenProvider.getShowFailureListener(provider).didFailToPresentAdWithInformation(this.provider, hashMap, adError.getMessage());
        }
    }

    @Override
    public final void onAdImpression() {
        super.onAdImpression();
        this.provider.logMessage(DebugLogType.DEBUG, "AppOpenAd-onAdImpression");
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent();
        this.provider.logMessage(DebugLogType.DEBUG, "AppOpenAd-onAdShowedFullScreenContent");

        // Read on dismissal for ad_show_time.
        this.provider.lastShowTimeMillis = System.currentTimeMillis();

        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("ad_mediation_network", AdMobJsonHelper.getNetworkFromResponseInfo(appOpenAd.getResponseInfo(), provider.getNetworkName()));
        hashMap.put("ad_mob_json_data", adJson);
        if (AdMobAppOpenProvider.getPresentCheckListener(provider) != null) {
            AdMobAppOpenProvider.getPresentListener(provider).didPresentAdWithInformation(this.provider, hashMap);
        }
    }
}
