/*
 * Builds banner ad records that pair a SolriNoProvider with a fetched flag, a mediation network
 * name and a revenue figure. Two static factories fill them: one reads a HashMap that may nest a
 * JSONObject, and one reads a flat JSONObject. Each factory sets provider and flag first, then
 * stores the mediation values through the two setters. getEventValue and getProviderName ask the
 * provider, while the mediation getters return the stored fields.
 */
package com.alvolor.wordxbeachandroid.ads.banner.models;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alvolor.androidsharedlibs.solrino.core.SolriNoProvider;
import com.alvolor.androidsharedlibs.kore.helper.JSONGetterHelper;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * The fields are public, so code can set them directly and skip the factories and setters.
 */
public class BannerAd {
    public SolriNoProvider provider;
    public boolean isRecentlyFetched;
    public String mediationNetworkName;
    /**
     * Stays 0.0 when no mediation data reaches a factory or its revenue entry is absent, because
     * getDouble is given 0 as the default.
     */
    public double revenue;
    public String bannerAdSource;

    @NonNull
    public static BannerAd bannerAd(SolriNoProvider provider, boolean isRecentlyFetched, @Nullable HashMap<String, Object> mediationData) {
        BannerAd bannerAd = new BannerAd();
        bannerAd.provider = provider;
        bannerAd.isRecentlyFetched = isRecentlyFetched;
        if (mediationData != null) {

            if (mediationData.containsKey("ad_mediation_network")) {
                bannerAd.setMediationName((String) mediationData.get("ad_mediation_network"));
            }

            if (mediationData.containsKey("ad_mob_json_data")) {
                JSONObject adMobData = (JSONObject) mediationData.get("ad_mob_json_data");
                double value = JSONGetterHelper.getDouble(adMobData, "revenue", 0);
                bannerAd.setMediationEventValue(value);
            }
        }
        return bannerAd;
    }

    /**
     * Throws NullPointerException when provider is null. This is the provider's value, unlike
     * getRevenue, which returns the mediation revenue.
     */
    public double getEventValue() {
        return provider.eventValue();
    }

    @Nullable
    public String getMediationNetworkName() {
        return mediationNetworkName;
    }

    public String getProviderName() {
        return provider.name();
    }

    public double getRevenue() {
        return revenue;
    }

    /**
     * Despite its name, this stores into revenue, the field getRevenue returns.
     */
    public void setMediationEventValue(double eventValue) {
        this.revenue = eventValue;
    }

    public void setMediationName(@Nullable String mediationName) {
        this.mediationNetworkName = mediationName;
    }

    @NonNull
    public static BannerAd bannerAd(SolriNoProvider provider, boolean isRecentlyFetched, @NonNull JSONObject mediationData) {
        BannerAd bannerAd = new BannerAd();
        bannerAd.provider = provider;
        bannerAd.isRecentlyFetched = isRecentlyFetched;
        if (mediationData != null) {
            JSONObject adMobData = mediationData;
            String mediationName = JSONGetterHelper.getString(adMobData, "ad_mediation_network", null);
            bannerAd.setMediationName(mediationName);
            double value = JSONGetterHelper.getDouble(adMobData, "revenue", 0);
            bannerAd.setMediationEventValue(value);
        }
        return bannerAd;
    }
}
