/*
 * Mutable record of one rewarded video showing, filled in field by field after the ad runs.
 * Callers set the provider through setSolriNoProvider, the two source labels, the reward amount
 * and the click flag, and set optional mediation data through the setters.
 */
package com.alvolor.wordxbeachandroid.models.ad;

import androidx.annotation.Nullable;

import com.solrino.core.SolriNoProvider;

/**
 * Rewarded video record. A non-null mediation name or event value overrides solriNoProvider's own.
 */
public class VideoAd {

    /**
     * Source constants label the popup that offered the video, each as a short string; for
     * example, the watch-ad popup is reported as store.
     */
    public static String VIDEOAD_SOURCE_WATCH_AD_POPUP = "store";
    public static String VIDEOAD_SOURCE_LEVEL_COMPLETE_POPUP = "win";
    public static String VIDEOAD_SOURCE_SECRET_WORD_POPUP = "secret_words";

    public SolriNoProvider solriNoProvider;
    public String videoAdActivitySource;
    public String videoAdSource;
    public int reward;
    public boolean wasAdClicked;

    @Nullable
    public String mediationName;

    /**
     * A boxed Double, so that null can mean no mediation value and getEventValue falls back to the
     * provider.
     */
    @Nullable
    public Double mediationEventValue;

    public VideoAd(){

    }

    public SolriNoProvider getSolriNoProvider() {
        return solriNoProvider;
    }

    public void setSolriNoProvider(SolriNoProvider adsProvider) {
        solriNoProvider = adsProvider;
    }

    public void setMediationEventValue(Double mediationEventValue) {
        this.mediationEventValue = mediationEventValue;
    }

    public void setMediationName(String mediationName) {
        this.mediationName = mediationName;
    }

    /**
     * solriNoProvider must be non-null whenever mediationEventValue is null.
     */
    public Double getEventValue() {

        if (mediationEventValue != null) {
            return mediationEventValue;
        }

        return solriNoProvider.eventValue();
    }

    /**
     * solriNoProvider must be non-null whenever mediationName is null.
     */
    public String getProviderName() {
        if (mediationName != null) {
            return mediationName;
        }
        return solriNoProvider.name();
    }

}
