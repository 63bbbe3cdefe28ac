package com.alvolor.kaadmob.admobmediation.providers;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.alvolor.kaadmob.admobmediation.AdMobJsonHelper;
import com.alvolor.kaadmob.admobmediation.AdMobRevenueData;

import org.json.JSONObject;

/**
 * Revenue listener for one ad. It fires on each paid event that the ad reports.
 */
class AdMobAppOpenProvider$2 implements OnPaidEventListener {
    public final AdMobAppOpenProvider provider;
    public final AppOpenAd appOpenAd;

    public AdMobAppOpenProvider$2(final AdMobAppOpenProvider provider, final AppOpenAd ad) {
        super();
        this.provider = provider;
        this.appOpenAd = ad;
    }

    @Override
    public final void onPaidEvent(AdValue adValue) {
        JSONObject adJson = AdMobJsonHelper.getAdJson("appopen", appOpenAd.getAdUnitId(), adValue, appOpenAd.getResponseInfo());
        AdMobRevenueData admBRevenueData = new AdMobRevenueData(this.appOpenAd, adValue, adJson, appOpenAd.getResponseInfo());
        // Converts micros to currency units, so 1,250,000 micros becomes 1.25. eventValue is
        // stored before the listener is told.
        AdMobAppOpenProvider.updateEventValue(this.provider, ((double) admBRevenueData.getAdValue().getValueMicros()) / 1000000.0);

        if (AdMobAppOpenProvider.getRevenueCheckListener(this.provider) != null) {
            AdMobAppOpenProvider.getRevenueListener(this.provider).onAdRevenue(this.provider, "appopen", admBRevenueData);
        }
    }
}
