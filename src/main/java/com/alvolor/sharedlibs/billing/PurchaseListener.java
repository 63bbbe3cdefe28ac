/*
 * Converts a finished purchase into a PurchaseResult and dispatches it as PurchaseCompleteEvent,
 * or dispatches PurchaseFailedEvent with the error. Fields are copied one by one, with the state
 * mapped through PurchaseState ids.
 */
package com.alvolor.sharedlibs.billing;

import com.alvolor.sharedlibs.event.EagerEventDispatcher;

import javax.annotation.Nonnull;

import org.json.JSONException;
import org.json.JSONObject;
import org.solovyev.android.checkout.EmptyRequestListener;
import org.solovyev.android.checkout.Purchase;

public class PurchaseListener extends EmptyRequestListener<Purchase> {
	
	@Override
	public void onError(int response, @Nonnull Exception e) {
		super.onError(response, e);
		
		EagerEventDispatcher.dispatch(new PurchaseFailedEvent(this, e));
	}

	@Override
	public void onSuccess(@Nonnull Purchase purchase) {
		super.onSuccess(purchase);
		
		PurchaseResult result = new PurchaseResult(purchase.toJson());
		result.orderId = purchase.orderId;
		result.packageName = purchase.packageName;
		result.state = PurchaseState.fromId(purchase.state.id);
		result.token = purchase.token;
		result.sku = purchase.sku;
		result.data = purchase.data;
		
		try {
			// Re-serializes the purchase including its signature, renames token to purchaseToken,
			// and moves the signature into result.signature. It then stores the remaining JSON
			// with each double quote preceded by a backslash.
			JSONObject jsObj = new JSONObject(purchase.toJson(true));
			
			jsObj.put("purchaseToken", jsObj.get("token"));
			jsObj.remove("token");
			
			result.signature = jsObj.getString("signature");
			jsObj.remove("signature");
			
			result.purchaseToken = jsObj.toString().replace("\"", "\\\"");
		}
		catch (JSONException jse) {
		}
		
		EagerEventDispatcher.dispatch(new PurchaseCompleteEvent(this, result));
	}

}
