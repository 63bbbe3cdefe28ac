package com.alvolor.kaadmob.admobmediation;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.ResponseInfo;
import com.alvolor.androidsharedlibs.solrino.RevenueData;
import com.alvolor.androidsharedlibs.kore.helper.JSONGetterHelper;

import org.json.JSONObject;

/**
 Implementation for the revenue interface
 */
public class AdMobRevenueData implements RevenueData
{
	/**
	 * Fields are stored exactly as passed. The constructor checks none of them for null.
	 */
	public final AdValue adValue;
	public final JSONObject adJson;
	public final ResponseInfo adResponse;
	public final Object adObject;
	
	/**
	 Revenue container based off of object values
	
	 @param rawAdObject Unit data to be attatched to KooData object
	 @param revenueAdValue The object containing currency and revenue info for the ad
	 @param adInfoJson The object containing metadata for the mediation ad plaform
	 @param revenueResponse Information about the ad response from the mediation platform if there is one
	 */
	public AdMobRevenueData(Object rawAdObject, AdValue revenueAdValue, JSONObject adInfoJson, ResponseInfo revenueResponse) {
		adValue = revenueAdValue;
		adJson = adInfoJson;
		adResponse = revenueResponse;
		adObject = rawAdObject;
	}
	
	public JSONObject getAdJson() {
		return adJson;
	}
	
	public Object getAdObject() {
		return adObject;
	}
	
	/*
	Getter for the revenue data response info
	 */
	public ResponseInfo getAdResponse() {
		return adResponse;
	}
	
	public AdValue getAdValue() {
		return adValue;
	}

	@Override
	public String toString() {
		// These literal keys must match AdMobKeys.AD_FORMAT and AD_UNIT_ID. A missing key prints
		// as an empty string.
		String adFormat = JSONGetterHelper.getString(this.adJson, "ad_format", "");
        String adUnitId = JSONGetterHelper.getString(this.adJson, "ad_unit_id", "");
        AdValue value = this.adValue;
        String precisionType;
        // With no AdValue, precision, micros and currency all print "null".
        if(value != null) {
            precisionType = Integer.toString(value.getPrecisionType());
        }
		else {
        	precisionType = "null";
		}

        String valueMicros;
        if(value != null) {
            valueMicros = Long.toString(value.getValueMicros());
        }
		else {
        	valueMicros = "null";
		}

        String currencyCode;
        if(value != null) {
        	currencyCode = value.getCurrencyCode();
		}
		else {
        	currencyCode = "null";
		}

        ResponseInfo response = this.adResponse;
        String network = null;
        if(response != null) {
            // A response without an adapter class name maps to "" and prints empty. With no
            // response at all, "null" is printed.
            network = AdMobJsonHelper.getNetworkFromAdapter(response.getMediationAdapterClassName());
        }

        String responseInfo = "null";
        if(network != null) {
            responseInfo = network;
        }

		return "AdMobRevenueData {\n  Ad Unit Format : " +
				adFormat +
				"\n  Ad Unit ID     : " +
				adUnitId +
				"\n  Precision Type : " +
				precisionType +
				"\n  Value (micros) : " +
				valueMicros +
				"\n  Currency Code  : " +
				currencyCode +
				"\n  Response Info  : " +
				responseInfo +
				"\n}";
	}
}
