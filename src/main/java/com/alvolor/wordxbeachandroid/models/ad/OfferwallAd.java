/*
 * Plain record of one earned offerwall reward. OfferwallManager queues these and persists them
 * under the same key texts, each suffixed with an index.
 */
package com.alvolor.wordxbeachandroid.models.ad;

public class OfferwallAd {
    public static final String KEY_PROVIDER_NAME = "ProviderName";
    public static final String KEY_REWARD = "Reward";
    public static final String KEY_EVENT_VALUE = "EventValue";

    public String providerName;
    public int reward;
    public double eventValue;

    public OfferwallAd(){
        providerName = "";
        reward = 0;
        eventValue = 0;
    }

}
