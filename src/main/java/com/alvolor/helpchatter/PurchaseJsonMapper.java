/*
 * Copies a purchase's fields into a new JSONObject under fixed keys. Any exception from the
 * getters or from put becomes an empty object, so callers never receive a partly filled result.
 */
package com.alvolor.helpchatter;

import com.alvolor.androidsharedlibs.kabilling.billing.interfaces.PurchaseDataInterface;

import org.json.JSONObject;

// Builds the JSON representation of a purchase; returns an empty object on failure.
public abstract class PurchaseJsonMapper {
	public static JSONObject toJson(PurchaseDataInterface purchaseData) {
		try {
			JSONObject data = new JSONObject();
			data.put("originalJson", purchaseData.getOriginalJson());
			data.put("purchaseTime", purchaseData.getPurchaseTime());
			data.put("signature", purchaseData.getSignature());
			data.put("purchaseToken", purchaseData.getPurchaseToken());
			data.put("quantity", purchaseData.getQuantity());
			// orderId and purchasedProductId are optional: a null or empty value leaves the key
			// out entirely rather than writing an empty string.
			if (
				purchaseData.getOrderId() != null
				&& !purchaseData.getOrderId().isEmpty()
			) {
				data.put("orderId", purchaseData.getOrderId());
			}
			if (
				purchaseData.getPurchaseProductId() != null
				&& !purchaseData.getPurchaseProductId().isEmpty()
			) {
				data.put("purchasedProductId", purchaseData.getPurchaseProductId());
			}
			return data;
		} catch (Exception e) {
			return new JSONObject();
		}
	}
}
