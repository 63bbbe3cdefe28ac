/*
 * Adapts the async HTTP library's GET callbacks to the package's own HttpResponseHandler. Each
 * success or failure wraps the status code and body bytes in an HttpResponse and forwards it, and
 * the response headers are dropped.
 */
package com.alvolor.sharedlibs.networking;

import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

public final class GetResponseHandler extends AsyncHttpResponseHandler {

    public final HttpResponseHandler handler;

    public GetResponseHandler(HttpResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] responseData, Throwable error) {
        // A null body still produces a response object, whose responseString is then null.
        HttpResponse response = new HttpResponse(statusCode, responseData);
        handler.onFailure(response, error);
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] responseData) {
        HttpResponse response = new HttpResponse(statusCode, responseData);
        handler.onSuccess(response);
    }
}
