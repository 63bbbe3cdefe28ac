/*
 * Turns the async client's success and failure callbacks for a GET into
 * HttpHelper.dispatchResponse calls, taking the tag and callback from the task that created it;
 * the response headers are not used.
 */
package com.alvolor.helpchatter;

import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

public class GetResponseHandler extends AsyncHttpResponseHandler {
    public final GetRequestTask requestTask;

    public GetResponseHandler(GetRequestTask requestTask) {
        this.requestTask = requestTask;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] rawBody, Throwable error) {
        HttpHelper.dispatchResponse(false, statusCode, rawBody, requestTask.tag, requestTask.callback, error);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] rawBody) {
        // Success passes a null error, so callbacks can expect error to be set only on failure.
        HttpHelper.dispatchResponse(true, statusCode, rawBody, requestTask.tag, requestTask.callback, null);
    }
}
