/*
 * Holds one pending offerwall reward; OfferwallManager appends a list index to each key constant
 * to build its save keys, such as Reward0.
 */
package com.alvolor.wordxbeachandroid.ads.offerwall.models;

public class OfferwallAd {
    public final static String KEY_PROVIDER_NAME = "ProviderName";
    public final static String KEY_REWARD = "Reward";
    public final static String KEY_EVENT_VALUE = "EventValue";

    public String providerName = "";
    public int reward = 0;
    public double eventValue = 0;
}
