package com.alvolor.sharedlibs.kaAnalytics;

/**
 * Event subclass that adds ad-impression fields and in-app purchase or virtual-currency fields;
 * most ad strings start empty, while the placement id and product strings start as null.
 */
public class KaEventWithLTV extends KaEvent {
	//adProviderName
	public String adProviderName = "";
	//adProviderVersion
	public String adProviderVersion = "";
	//adStatus
	public String adStatus = "";
	//adPlacementId
	public String adPlacementId;
	//wasAdClicked
	public boolean wasAdClicked;
	//adCPM
    public int adCPM;
    //adType
    public String adType = "";
    //adPointShown
    public String adPointShown = "";
    //adNetworkName
    public String adNetworkName = "";
    
	//productId
	public String productId;
	//productPrice
	public double productPrice;
	//productDisplayName
	public String productDisplayName;
	//virtualCurrencyName
	public String virtualCurrencyName;
	//virtualCurrencyAmount
	public int virtualCurrencyAmount;

    /**
     * Names three kinds of event: regular, transaction and ad.
     */
    public enum EventType
    {
        EVENT_TYPE_REGULAR,
        EVENT_TYPE_TRANSACTION,
        EVENT_TYPE_ADS
    }
    
}
