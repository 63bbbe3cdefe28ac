/*
 * Builds banner ad records from an ads-provider callback. The static bannerAd factory copies the
 * provider, the fetch flag and the raw data map, and lifts two optional map entries into the
 * mediation fields. The getters report a mediation value when one was found and otherwise fall
 * back to provider, which must then be non-null.
 */
package com.alvolor.wordxbeachandroid.models.ad;

import androidx.annotation.Nullable;

import com.solrino.core.SolriNoProvider;

import java.util.HashMap;

public class BannerAd {

    public String bannerAdSource;
    public SolriNoProvider provider;
    public boolean isRecentlyFetched;
    public HashMap<String, Object> data;

    @Nullable
    public String mediationName;

    @Nullable
    public Double mediationEventValue;

    public static BannerAd bannerAd(SolriNoProvider provider, boolean isRecentlyFetched, HashMap<String, Object> bannerData){

        BannerAd bannerAd = new BannerAd();

        bannerAd.provider = provider;
        bannerAd.isRecentlyFetched = isRecentlyFetched;
        bannerAd.data = bannerData;

        // A null map, or one without AD_UNIT, leaves mediationName null, so getProviderName uses
        // the provider's name.
        if(bannerData != null && bannerData.containsKey("AD_UNIT"))
        {
            String mediationName = (String)bannerData.get("AD_UNIT");
            bannerAd.setMediationName(mediationName);
        }

        if (bannerData != null && bannerData.containsKey("EVENT_VALUE"))
        {
            Object eventValueObject = bannerData.get("EVENT_VALUE");
            if (eventValueObject != null) {
                // Only a Double counts here. An Integer such as 2 under EVENT_VALUE is ignored,
                // and getEventValue then falls back to the provider.
                if (eventValueObject instanceof Double) {
                    bannerAd.setMediationEventValue((double)eventValueObject);
                }
            }
        }

        return bannerAd;

    }

    public BannerAd(){

    }

    public void setMediationEventValue(Double mediationEventValue) {
        this.mediationEventValue = mediationEventValue;
    }

    public void setMediationName(String mediationName) {
        this.mediationName = mediationName;
    }

    public Double getEventValue() {

        if (mediationEventValue != null) {
            return mediationEventValue;
        }

        return provider.eventValue();
    }

    public String getProviderName() {
        if (mediationName != null) {
            return mediationName;
        }
        return provider.name();
    }
}
