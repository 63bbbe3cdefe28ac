/*
 * Mutable record of one interstitial showing. Callers set the provider, source label, value and
 * click flag, and the getters report mediation data first, falling back to the provider's own name
 * or event value, which needs provider to be non-null in that case.
 */
package com.alvolor.wordxbeachandroid.models.ad;

import androidx.annotation.Nullable;

import com.solrino.core.SolriNoProvider;

public class InterstitialAd {
    /**
     * Source labels naming the screen or app transition that triggered the interstitial.
     */
    public static String INTERSTITIALAD_SOURCE_WIN = "winscreen";
    public static String INTERSTITIALAD_SOURCE_EXITFROMGAMESCREEN = "exitgamescreen";
    public static String INTERSTITIALAD_SOURCE_MULTITASKIN = "multitaskin";

    public SolriNoProvider provider;
    public String interstitialAdSource;
    public double value;
    public boolean adWasClicked;

    @Nullable
    public String mediationName;

    @Nullable
    public Double mediationEventValue;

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
