package com.alvolor.androidsharedlibs.kabilling.billing.verifier;

import com.alvolor.androidsharedlibs.kabilling.billing.interfaces.PurchaseDataInterface;

/**
 * DeviceVerifier answers before returning; KaIapVerifier answers later, after the server replies.
 */
public interface Verifier {
	/**
	 * verify the purchase data then complete callback when verified
	 * @param purchaseData purchase data
	 * @param listener listener notified of the verification result
	 */
	void verify(PurchaseDataInterface purchaseData, VerifyListener listener);
}
