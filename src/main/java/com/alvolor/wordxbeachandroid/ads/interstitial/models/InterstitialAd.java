/*
 * Holds data about one shown interstitial ad: the provider that served it, where it was triggered
 * from, whether it was clicked, and the mediation network name and revenue reported for it.
 */
package com.alvolor.wordxbeachandroid.ads.interstitial.models;

import androidx.annotation.Nullable;

import com.alvolor.androidsharedlibs.solrino.core.SolriNoProvider;

public class InterstitialAd {

    public static String INTERSTITIAL_AD_SOURCE_WIN = "winscreen";
    public static String INTERSTITIAL_AD_SOURCE_MULTITASK_IN = "multitaskin";

    public double value;
    public double revenue;
    public SolriNoProvider provider;
    public boolean adWasClicked;
    public String interstitialAdSource;
    public String mediationName;

    /**
     * Reads from the provider, so provider must be set first or this throws a
     * NullPointerException.
     */
    public double getEventValue() {
        return provider.eventValue();
    }

    @Nullable
    public String getMediationNetworkName() { return mediationName; }

    public String getProviderName() {
        return provider.name();
    }

    public double getRevenue() {
        return revenue;
    }

    /**
     * Stores into revenue, which getRevenue returns; the value field is left unchanged.
     */
    public void setMediationEventValue(double value) {
        this.revenue = value;
    }

    public void setMediationName(@Nullable String mediationName) {
        this.mediationName = mediationName;
    }
}
