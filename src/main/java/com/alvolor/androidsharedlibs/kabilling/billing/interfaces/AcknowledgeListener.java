/*
 * Reports the outcome of acknowledging a purchase: the restore flag on success, or an error code
 * and debug message on failure.
 */
package com.alvolor.androidsharedlibs.kabilling.billing.interfaces;

import com.android.billingclient.api.Purchase;

public interface AcknowledgeListener {
	/**
	 * on acknowledge pass.
	 */
	void onPurchaseAcknowledged(Purchase purchase, boolean isRestore);

	/**
	 * on acknowledge fail.
	 */
	void onPurchaseAcknowledgeFailed(int errorCode, Purchase purchase, String debugMessage);
}
