package com.alvolor.wordxbeachandroid.ads.rewardedvideo.models;

import androidx.annotation.Nullable;

import com.alvolor.androidsharedlibs.solrino.core.SolriNoProvider;

public class VideoAd {

    /**
     * The string values differ from the constant names: level complete is "win" and the watch-ad
     * popup is "store".
     */
    public static String VIDEOAD_SOURCE_LEVEL_COMPLETE_POPUP = "win";
    public static String VIDEOAD_SOURCE_WATCH_AD_POPUP = "store";
    public static String VIDEOAD_SOURCE_SECRET_WORD_POPUP = "secret_words";

    /** Reward amount for watching this video */
    public int reward;

    /** Reason why the user watched the video. ie level complete */
    public String videoAdSource;

    public String videoAdActivitySource;

    public boolean wasAdClicked;

    public SolriNoProvider solriNoProvider;

    // Mediation Event Value
    public double revenue;

    // Mediation Name
    public String mediationName;

    /**
     * @return Mediation Network Name. Can be null for other video ad providers.
     */
    @Nullable
    public String getMediationNetworkName() {
        return mediationName;
    }

    /**
     * @return The revenue amount generated from the mediation network. Can be zero for other video ad providers.
     */
    public double getRevenue() {
        // Stays 0.0 unless setMediationEventValue has been called. That setter and this getter
        // share the same field.
        return revenue;
    }

    /**
     * @return The enum that represents what type of video ad was used.
     */
    public SolriNoProvider getSolriNoProvider() {
        return solriNoProvider;
    }

    /**
     * @return The provider watched or name of the provider watched.
     */
    public String getProviderName() {
        // Requires solriNoProvider to be set first. A null provider throws NullPointerException
        // here and in getEventValue.
        return solriNoProvider.name();
    }

    /**
     * @return The event value the particular video ad provider
     */
    public double getEventValue() {
        // Comes from the provider constant, so it is the same for every ad from one provider,
        // unlike getRevenue.
        return solriNoProvider.eventValue();
    }

    public void setSolriNoProvider(SolriNoProvider solriNoProvider) {
        this.solriNoProvider = solriNoProvider;
    }

    public void setMediationEventValue(double revenue) {
        this.revenue = revenue;
    }

    public void setMediationName(@Nullable String mediationName) {
        this.mediationName = mediationName;
    }
}
