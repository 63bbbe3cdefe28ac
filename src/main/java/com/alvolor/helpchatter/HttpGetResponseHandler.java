package com.alvolor.helpchatter;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * The Volley success and error listener of a plain GET: the body, or the error's text, goes to the callback.
 */
public final class HttpGetResponseHandler implements Response.Listener, Response.ErrorListener {
    public final ServerApiHelper.ResponseCallback callback;

    public HttpGetResponseHandler(ServerApiHelper.ResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        callback.onResult(false, error.toString());
    }

    @Override
    public void onResponse(Object response) {
        callback.onResult(true, (String) response);
    }
}
