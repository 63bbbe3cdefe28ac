package com.alvolor.androidsharedlibs.kabilling.billing.verifier;

import androidx.annotation.Nullable;

import com.alvolor.androidsharedlibs.kabilling.billing.interfaces.PurchaseDataInterface;
import com.alvolor.androidsharedlibs.kaserverutils.KaError;

/**
 * reports the result of a purchase verification
 */
public interface VerifyListener {
	/**
	 * on verification success
	 * @param purchaseData purchase data
	 * @param result purchase result
	 */
	void onVerificationSuccess(PurchaseDataInterface purchaseData, @Nullable PurchaseResult result);

	/**
	 * on verification fail
	 * @param purchaseData purchase data
	 * @param error error
	 * @param exception throwable
	 * @param serverMessage server response
	 */
	void onVerificationFailed(PurchaseDataInterface purchaseData, @Nullable KaError error, @Nullable Throwable exception, @Nullable String serverMessage);
}
