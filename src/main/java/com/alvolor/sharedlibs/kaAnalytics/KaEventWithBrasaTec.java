/*
 * Extends KaEvent with an event-type tag plus public purchase, virtual-currency and ad fields that
 * callers assign directly.
 */
package com.alvolor.sharedlibs.kaAnalytics;

import com.alvolor.sharedlibs.billing.PurchaseResult;

public class KaEventWithBrasaTec extends KaEvent {
    public enum BrasaTecEventType {
        DELTA_DNA_EVENT_TYPE_REGULAR,
        DELTA_DNA_EVENT_TYPE_TRANSACTION,
        DELTA_DNA_EVENT_TYPE_ADS,
        DELTA_DNA_EVENT_TYPE_PROGRESSIVE
    }

    /**
     * Null until setBrasaTecEventType is called; there is no default type.
     */
    private BrasaTecEventType eventType;

    /**
     * Purchase fields have no defaults: the strings and purchaseResult start null, and price and
     * amount start at zero.
     */
    public String productId;
    public String productDisplayName;
    public double productPrice;
    public PurchaseResult purchaseResult;
    public int virtualCurrencyAmount;
    public String virtualCurrencyName;

    /**
     * The ad string fields start as empty strings, except adPlacementId, which starts null.
     */
    public String adProviderName = "";
    public String adProviderVersion = "";
    public boolean wasAdClicked;
    public String adStatus = "";
    public String adType = "";
    public String adPointShown = "";
    public int adCPM;
    public String adNetworkName = "";
    public String adPlacementId;

    public void setBrasaTecEventType(BrasaTecEventType eventType) {
        this.eventType = eventType;
    }

    public BrasaTecEventType getBrasaTecEventType() {
        return this.eventType;
    }
}
