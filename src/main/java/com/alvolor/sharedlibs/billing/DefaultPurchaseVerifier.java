/*
 * Checks each purchase's data against its signature with the app's public key and hands the
 * purchases that pass to the listener as a success. Failed checks are logged rather than reported
 * as an error, with empty signatures told apart from mismatched ones.
 */
package com.alvolor.sharedlibs.billing;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alvolor.sharedlibs.core.DebugLog;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.solovyev.android.checkout.BasePurchaseVerifier;
import org.solovyev.android.checkout.Purchase;
import org.solovyev.android.checkout.RequestListener;

import unnamed.PurchaseSignatureVerifier;

public class DefaultPurchaseVerifier extends BasePurchaseVerifier {

	@NonNull
	public final String publicKey;

	public DefaultPurchaseVerifier(@Nonnull String publicKey) {
		this.publicKey = publicKey;
	}

	@Override
	public void doVerify(@Nonnull List<Purchase> purchases, @Nonnull RequestListener<List<Purchase>> listener) {
		final List<Purchase> verifiedPurchases = new ArrayList<Purchase>();

		for (Purchase purchase : purchases) {
			// A purchase counts only when its signature verifies against purchase.data with this
			// key.
			if (PurchaseSignatureVerifier.verify(this.publicKey, purchase.data, purchase.signature)) {
				verifiedPurchases.add(purchase);
				continue;
			}
			else {
				if (this.isSignatureEmpty(purchase.signature)) {
					DebugLog.error(this, "Cannot verify purchase: " + purchase + ". Signature is empty.");
				}
				else {
					DebugLog.error(this, "Cannot verify purchase: " + purchase + ". Wrong signature");
				}
				break;
			}
		}

		listener.onSuccess(verifiedPurchases);
	}

	/**
	 * True for null as well as an empty string, per TextUtils.isEmpty.
	 */
	public boolean isSignatureEmpty(@Nullable String signature) {
		return TextUtils.isEmpty(signature);
	}

}
