package com.alvolor.wordxbeachandroid.models;

import java.util.HashMap;

/**
 * Metadata model.
 */
public class Metadata {
    /**
     * String value of user installation identifier
     */
    public String udid;

    /**
     * Date user installed the game
     */
    public String installDate;

    /**
     * Check if the user is testing the game
     */
    public boolean isTestDevice;

    /**
     * The user's current balance
     */
    public int currentBalance;

    /**
     * Current number of levels completed
     */
    public int currentNumberOfLevelsCompleted;

    /**
     * Double value of the user's lifetime value based on the game
     */
    public double lifeTimeValue;

    /**
     * Double value of the user's lifetime IAP value based on the game
     */
    public double lifeTimeIapValue;

    /**
     * Double value of the user's lifetime video ads value based on the game
     */
    public double lifeTimeVideoAdsValue;


    /**
     * Double value of the user's IAP revenue in the last 90 days.
     */
    public double iapRevenueInLast90Days;

    /**
     * Double value of the user's video ads revenue in the last 90 days
     */
    public double videoAdsRevenueInLast90Days;

    /**
     * String value of the time user last did the IAP
     */
    public String timeLastIap;

    /**
     * Double value of the user's last IAP amount purchased
     */
    public double lastIapAmount;

    /**
     * String value of the time user last watched video ads
     */
    public String timeLastWatchedVideoAd;

    /**
     * @return HashMap representation of the metadata
     */
    public HashMap getMapValue() {
        // Keys are display labels, not field names, so renaming one changes what readers of the
        // map see. udid and installDate are not included.
        HashMap map = new HashMap();
        // The flag is stored as "YES" or "NO" text, while numbers stay boxed numbers.
        map.put("Test Device",this.isTestDevice ? "YES" : "NO");
        map.put("Lifetime Value",this.lifeTimeValue);
        map.put("Lifetime IAP", this.lifeTimeIapValue);
        map.put("Lifetime Ads", this.lifeTimeVideoAdsValue);
        map.put("Iap Revenue in Last 90 days", this.iapRevenueInLast90Days);
        map.put("Ads Revenue in Last 90 days", this.videoAdsRevenueInLast90Days);
        // The stored strings are passed as they are, with no elapsed time computed. Null string
        // fields become null entries.
        map.put("Time since last IAP", this.timeLastIap);
        map.put("Time since last Ads", this.timeLastWatchedVideoAd);
        map.put("Last IAP Amount", this.lastIapAmount);
        map.put("HardCurrent Balance",this.currentBalance);
        map.put("Current Levels Completed",this.currentNumberOfLevelsCompleted);
        return map;
    }
}
