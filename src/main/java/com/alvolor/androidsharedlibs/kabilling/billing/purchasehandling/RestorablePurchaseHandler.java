/*
 * Handles purchases that are kept rather than consumed: each purchase is wrapped in PurchaseData,
 * checked by the injected Verifier, and only then acknowledged through kaStoreManager from
 * PurchaseHandling. Acknowledge results reach the caller's listener through
 * AcknowledgeResultForwarder; a verification failure is passed on directly and no acknowledge is
 * attempted. Unlike the consumable handler, no start callback is sent.
 */
package com.alvolor.androidsharedlibs.kabilling.billing.purchasehandling;

import androidx.annotation.Nullable;

import com.android.billingclient.api.Purchase;
import com.alvolor.androidsharedlibs.kabilling.billing.PurchaseData;
import com.alvolor.androidsharedlibs.kabilling.billing.PurchaseHandling;
import com.alvolor.androidsharedlibs.kabilling.billing.interfaces.PurchaseDataInterface;
import com.alvolor.androidsharedlibs.kabilling.billing.verifier.PurchaseResult;
import com.alvolor.androidsharedlibs.kabilling.billing.verifier.Verifier;
import com.alvolor.androidsharedlibs.kabilling.billing.verifier.VerifyListener;
import com.alvolor.androidsharedlibs.kaserverutils.KaError;

public class RestorablePurchaseHandler extends PurchaseHandling {
	public final Verifier verifier;

	public RestorablePurchaseHandler(Verifier verifier) {
		this.verifier = verifier;
	}

	@Override
	public void handlePurchase(final Purchase purchase, final Listener listener) {
		PurchaseData purchaseData = new PurchaseData(purchase);
		verifier.verify(purchaseData, new VerifyListener() {
			@Override
			public void onVerificationSuccess(PurchaseDataInterface purchaseData, @Nullable PurchaseResult result) {
				// The PurchaseResult, null for on-device verification, is not used here.
				kaStoreManager.acknowledgePurchase(purchase,new AcknowledgeResultForwarder(listener));
			}

			@Override
			public void onVerificationFailed(PurchaseDataInterface purchaseData, @Nullable KaError error, @Nullable final Throwable throwable, @Nullable String serverResponse) {
				listener.onVerificationFailed(purchaseData,error, throwable,serverResponse);
			}
		});
	}

}
