/*
 * Turns the server's reply to a verification request into VerifyListener callbacks. On success the
 * body is read as a string, parsed as JSON and mapped to a PurchaseResult or a KaServerError. On
 * request failure the body is still read so it can accompany the throwable.
 */
package com.alvolor.androidsharedlibs.kabilling.billing.verifier;

import com.alvolor.androidsharedlibs.kabilling.billing.interfaces.PurchaseDataInterface;
import com.alvolor.androidsharedlibs.karequest.KaRequest;
import com.alvolor.androidsharedlibs.karequest.parsers.ParseStringResult;
import com.alvolor.androidsharedlibs.kaserverutils.KaServerError;

import org.json.JSONObject;

class VerifyRequestListener implements KaRequest.Listener {
	public final VerifyListener listener;
	public final PurchaseDataInterface purchaseData;

	public VerifyRequestListener(PurchaseDataInterface purchaseData, VerifyListener listener) {
		this.listener = listener;
		this.purchaseData = purchaseData;
	}

	@Override
	public void onRequestSent(KaRequest request) {
		// nothing to do when the request is sent
	}

	@Override
	public void onRequestSuccess(KaRequest request) {
		String serverResponse = null;
		try {
			try {
				serverResponse = new ParseStringResult(request.getRequestResult()).parseResult();
			} catch (Exception e) {
				listener.onVerificationFailed(purchaseData, null, e, null);
				return;
			}
			// If the body is not valid JSON, or 'error' is not an object, the outer catch reports
			// the exception with the raw body.
			JSONObject response = new JSONObject(serverResponse);
			JSONObject error = response.has("error") ? response.getJSONObject("error") : null;

			PurchaseResult result;
			// A reply reaches the error check only if its 'result' object parses; otherwise that
			// parse exception is reported with the raw body.
			try {
				result = new PurchaseResult(response.getJSONObject("result"));
			} catch (Exception e) {
				listener.onVerificationFailed(purchaseData, null, e, serverResponse);
				return;
			}
			if (error != null) {
				listener.onVerificationFailed(purchaseData, KaServerError.getKaServerError(error), null, serverResponse);
			} else {
				listener.onVerificationSuccess(purchaseData, result);
			}
		} catch (Exception e) {
			listener.onVerificationFailed(purchaseData, null, e, serverResponse);
		}
	}

	@Override
	public void onRequestFail(KaRequest request, Throwable throwable) {
		String serverResponse;
		// If the body cannot be read, the parse exception is reported in place of the request's
		// throwable.
		try {
			serverResponse = new ParseStringResult(request.getRequestResult()).parseResult();
		} catch (Exception e) {
			listener.onVerificationFailed(purchaseData, null, e, null);
			return;
		}
		listener.onVerificationFailed(purchaseData, null, throwable, serverResponse);
	}
}
