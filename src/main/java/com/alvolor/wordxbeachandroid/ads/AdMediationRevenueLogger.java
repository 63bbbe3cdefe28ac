package com.alvolor.wordxbeachandroid.ads;

import androidx.annotation.NonNull;

import com.alvolor.androidsharedlibs.solrino.RevenueData;
import com.alvolor.sharedlibs.kaAnalytics.KaAnalytics;
import com.alvolor.sharedlibs.kaAnalytics.analyticsNetwork.KaGaldeliaAnalyticsNetwork;

import java.util.HashMap;

/*
    AdMediationRevenueLogger:
    - a base class for mediation specific logging of ad revenue to Firebase and Galdelia
 */
public abstract class AdMediationRevenueLogger {
    // flags
    protected boolean isFirebaseAdRevLoggingEnabled = false;
    /**
     * All flags start false; subclasses decide when to set them.
     */
    protected boolean isGaldeliaAdRevLoggingEnabled = false;
    /**
     * All logging methods are declared to throw Exception, so callers must catch it.
     */
    protected boolean galdeliaImpressionShouldUseJson = false;

    /*
        logAdRevenueToFirebase
        - Log the ad revenue of the given ad network to Firebase
     */
    public abstract void logAdRevenueToFirebase(@NonNull String adNetworkName,
                                         @NonNull RevenueData revenueData,
                                         @NonNull HashMap<String, String> rawDataMap,
                                         @NonNull KaAnalytics kaAnalytics) throws Exception;
    /*
        logAdRevenueToGaldelia
        - Log the ad revenue to Galdelia
     */
    public abstract void logAdRevenueToGaldelia(@NonNull RevenueData revenueData, @NonNull KaGaldeliaAnalyticsNetwork kaGaldeliaAnalyticsNetwork) throws Exception;


    /**
     * Static, so one string is shared by every subclass and instance. It starts empty.
     */
    public static String logHistoryStr = "";
}
