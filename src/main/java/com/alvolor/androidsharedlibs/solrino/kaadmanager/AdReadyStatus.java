/*
 * Mutable holder pairing an ad-ready state with a no-fill cause string; a new instance starts as
 * NOT_MET with the cause "none".
 */
package com.alvolor.androidsharedlibs.solrino.kaadmanager;

public class AdReadyStatus {
    public KaMetricConstants.AdReady adReady = KaMetricConstants.AdReady.NOT_MET;
    /**
     * Stored as the enum's lowercase text, so the setter accepts any string.
     */
    public String adNoFillCause = KaMetricConstants.AdNoFillCause.NONE.toString();

    public String getAdNoFillCause() {
        return adNoFillCause;
    }

    public KaMetricConstants.AdReady getAdReady() {
        return adReady;
    }

    public void setAdNoFillCause(String adNoFillCause) {
        this.adNoFillCause = adNoFillCause;
    }

    public void setAdReady(KaMetricConstants.AdReady adReady) {
        this.adReady = adReady;
    }
}
