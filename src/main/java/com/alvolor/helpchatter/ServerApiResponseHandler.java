/*
 * One object acts as both the Volley success listener and the error listener for a request,
 * forwarding each outcome with the stored callback to ServerApiHelper.
 */
package com.alvolor.helpchatter;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class ServerApiResponseHandler implements Response.Listener, Response.ErrorListener {
    public final ServerApiHelper.ResponseCallback callback;
    public final ServerApiHelper helper;

    public ServerApiResponseHandler(ServerApiHelper serverApiHelper, ServerApiHelper.ResponseCallback responseCallback) {
        this.helper = serverApiHelper;
        this.callback = responseCallback;
    }

    @Override // com.android.volley.Response.ErrorListener
    public void onErrorResponse(VolleyError volleyError) {
        this.helper.handleRequestFailure(this.callback, volleyError.toString());
    }

    @Override // com.android.volley.Response.Listener
    public void onResponse(Object obj) {
        // The response is cast to String, so it must come from a request that yields String
        // bodies.
        this.helper.handleRequestSuccess(this.callback, (String) obj);
    }
}
