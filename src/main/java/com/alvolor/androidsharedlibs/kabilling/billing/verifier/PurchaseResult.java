package com.alvolor.androidsharedlibs.kabilling.billing.verifier;

import org.json.JSONObject;

/**
 * Result of a server verification, available at VerifyListener onVerificationSuccess; it can be null.
 * Missing fields fall back to default values.
 */

public class PurchaseResult {
	public final String kind;

	public final boolean purchaseState;

	public final int consumptionState;

	public final String developerPayload;

	/**
	 * null when the response has no usable purchaseType.
	 */
	public Integer purchaseType;

	public final long purchaseTimestamp;

	public boolean ignoreItemNotOwned;

	/**
	 * Only purchaseType tolerates a bad value. Other fields that are present but cannot be
	 * converted throw, which fails verification.
	 */
	public PurchaseResult(JSONObject response) throws Exception {
		try {
			// Any lookup or conversion failure leaves purchaseType null rather than rejecting the
			// whole result.
			purchaseType = response.getInt("purchaseType");
		} catch (Exception ignore) {
			purchaseType = null;
		}

		if(response.has("consumptionState")){
			consumptionState = response.getInt("consumptionState");
		}else{
			consumptionState = 0;
		}

		if(response.has("developerPayload")){
			developerPayload = response.getString("developerPayload");
		}else{
			developerPayload = "";
		}

		if(response.has("kind")){
			kind = response.getString("kind");
		}else{
			kind = "";
		}

		if(response.has("purchaseState")){
			purchaseState = response.getBoolean("purchaseState");
		}else {
			purchaseState = false;
		}
		if(response.has("purchaseTimestamp")){
			purchaseTimestamp = response.getLong("purchaseTimestamp");
		}else {
			purchaseTimestamp = 0;
		}
	}
}
