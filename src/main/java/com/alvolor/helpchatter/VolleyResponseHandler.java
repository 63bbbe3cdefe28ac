/*
 * Serves as both success and error listener for one Volley request, reporting to an ErrorReporter
 * with the same parameter map. On success it passes the response string, and on any error a
 * failure code of -1.
 */
package com.alvolor.helpchatter;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.HashMap;

public final class VolleyResponseHandler implements Response.Listener, Response.ErrorListener {
    public final ErrorReporter reporter;
    public final HashMap params;

    public VolleyResponseHandler(ErrorReporter errorReporter, HashMap hashMap) {
        this.reporter = errorReporter;
        this.params = hashMap;
    }

    @Override // com.android.volley.Response.ErrorListener
    public void onErrorResponse(VolleyError e) {
        this.reporter.onRequestFailed(this.params, -1);
    }

    @Override // com.android.volley.Response.Listener
    public void onResponse(Object response) {
        // The cast assumes a String response; any other response type throws ClassCastException.
        this.reporter.onSendResult(this.params, (String) response);
    }
}
