/*
 * Turns a string HTTP response into a parsed JSONObject, a KaServerError, or both, and hands them
 * to one request listener. A failed request or null body becomes a "no internet" error carrying
 * the status code. A body with an "error" member yields a server error built from that member, and
 * the parsed object is still passed along beside it.
 */
package com.alvolor.sharedlibs.cloudtest.kaAuthentication;

import com.alvolor.sharedlibs.cloudtest.KaServerError;
import com.alvolor.sharedlibs.cloudtest.Request.KaRequest;
import com.alvolor.sharedlibs.oldNetworking.KaHttpRequestLoopJ;
import com.alvolor.sharedlibs.utils.Log;

import org.json.JSONException;
import org.json.JSONObject;

public final class HttpResponseHandler2 implements KaHttpRequestLoopJ.KaHttpRequestStringResponseHandler {
    public final KaRequest.RequestListener requestListener;

    public HttpResponseHandler2(String url, KaRequest.RequestListener listener) {
        this.requestListener = listener;
    }

    @Override
    public final void onHttpRequestComplete(boolean success, int statusCode, String responseString, Object currentObject) {
        KaServerError errorObject = null;
        JSONObject responseObject = null;

        try {
            if (!success || responseString == null) {
                errorObject = new KaServerError(statusCode, "no internet");
            } else {
                responseObject = new JSONObject(responseString);
                if (responseObject.has("error")) {
                    JSONObject errorObj = responseObject.getJSONObject("error");
                    errorObject = new KaServerError(errorObj);
                }
            }

            // On this path the response may be null (transport failure) and the error is null only
            // for a successful, error-free body.
            requestListener.onRequestComplete(responseObject, errorObject);

        } catch (JSONException e) {
            // Malformed JSON reaches the listener with a null response and error code 2. The
            // listener is called first, and the exception is logged after it.
            errorObject = new KaServerError(2, e.getMessage());
            requestListener.onRequestComplete(null, errorObject);
            Log.e("KaAuthenticator", "JsonException : " + e.getMessage());
        }
    }
}
