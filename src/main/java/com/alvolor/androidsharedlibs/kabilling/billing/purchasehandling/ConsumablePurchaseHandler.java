/*
 * Handles consumable purchases by verifying first and consuming only after verification succeeds.
 * handlePurchase signals onConsumeStart, wraps the purchase in PurchaseData and passes it to the
 * injected Verifier. On success it asks kaStoreManager, from PurchaseHandling, to consume the
 * purchase and forwards the outcome through ConsumeResultForwarder. A verification failure goes
 * straight to the listener, and nothing is consumed.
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

public class ConsumablePurchaseHandler extends PurchaseHandling{
	public final Verifier verifier;

	public ConsumablePurchaseHandler(Verifier verifier) {
		this.verifier = verifier;
	}

	@Override
	public void handlePurchase(final Purchase purchase, final Listener listener) {
		// Fires before verification, so the listener hears of the start even when verification
		// later fails.
		listener.onConsumeStart(purchase);
		PurchaseData purchaseData = new PurchaseData(purchase);
		verifier.verify(purchaseData, new VerifyListener() {
			@Override
			public void onVerificationSuccess(PurchaseDataInterface purchaseData, @Nullable PurchaseResult result) {
				kaStoreManager.consumePurchase(purchase,new ConsumeResultForwarder(listener));
			}

			@Override
			public void onVerificationFailed(PurchaseDataInterface purchaseData, @Nullable KaError error, @Nullable final Throwable throwable, @Nullable String serverResponse) {
				listener.onVerificationFailed(purchaseData,error, throwable,serverResponse);
			}
		});
	}
}
