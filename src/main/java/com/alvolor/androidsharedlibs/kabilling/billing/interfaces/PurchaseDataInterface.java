package com.alvolor.androidsharedlibs.kabilling.billing.interfaces;

import org.json.JSONObject;

/**
 * Read-only view of one purchase, as passed to verifiers. DeviceVerifier checks getSignature
 * against getOriginalJson, so both must be the exact strings from the store.
 */
public interface PurchaseDataInterface {
	/**
	 * purchase token
	 */
	String getPurchaseToken();

	/**
	 * original JSON of the purchase
	 */

	String getOriginalJson();

	/**
	 * The order id or transaction id associated with the purchase.
	 */
	String getOrderId();

	/**
	 * The time the product was purchased.
	 */

	double getPurchaseTime();

	/**
	 * Quantity purchased.
	 */
	int getQuantity();

	/**
	 * @return json of above value.
	 */
	JSONObject getJson();

	/**
	 * purchase signature
	 */
	String getSignature();

	/**
	 * purchase product Id
	 */
	String getPurchaseProductId();
}
