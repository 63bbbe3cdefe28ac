/*
 * Forwards the LoopJ success and failure callbacks of a POST to dispatchResponse with the status
 * code and raw body, using the userData and handler stored on the PostRequestRunnable; the
 * callback LoopJ picks sets the success flag, and headers and the Throwable are dropped.
 */
package com.alvolor.sharedlibs.oldNetworking;

import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

public final class PostResponseHandler extends AsyncHttpResponseHandler {
    public final PostRequestRunnable task;

    public PostResponseHandler(PostRequestRunnable task) {
        this.task = task;
    }

    @Override
    public final void onFailure(int statusCode, Header[] header, byte[] responseBody, Throwable throwable) {
        KaHttpRequestLoopJ.dispatchResponse(false, statusCode, responseBody, this.task.userData, this.task.handler);
    }

    @Override
    public final void onSuccess(int statusCode, Header[] header, byte[] responseBody) {
        KaHttpRequestLoopJ.dispatchResponse(true, statusCode, responseBody, this.task.userData, this.task.handler);
    }

}
