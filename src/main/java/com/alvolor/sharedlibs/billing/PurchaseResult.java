/*
 * Holds a purchase's fields alongside the JSON it was built from. state stays UNKNOWN until set,
 * and toJson and toString both return that original JSON.
 */
package com.alvolor.sharedlibs.billing;

import androidx.annotation.NonNull;

public class PurchaseResult {

	public String json;
	
	public String orderId;
	public String packageName;
	public PurchaseState state;
	public String token;
	public String sku;
	public String data;
	public String signature;
	public String purchaseToken;
	
	public PurchaseResult(@NonNull String str) {
		this.state = PurchaseState.UNKNOWN;
		this.json = str;
	}
	
	public String toJson() {
		return this.json;
	}
	
	public String toString() {
		return this.json;
	}

}
