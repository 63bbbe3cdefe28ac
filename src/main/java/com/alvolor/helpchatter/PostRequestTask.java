/*
 * Runnable posted to the HttpHelper worker that issues one POST. The URL is passed through
 * HttpHelper.decrypt first when encrypt is true, then sent with the params as the request body,
 * and a PostResponseHandler returns this task's tag and callback to HttpHelper.dispatchResponse.
 */
package com.alvolor.helpchatter;

import com.loopj.android.http.RequestParams;

public class PostRequestTask implements Runnable {
    public final boolean encrypt;
    public final HttpHelper.ResponseCallback callback;
    public final RequestParams params;
    public final String url;
    public final Object tag;

    public PostRequestTask(boolean doEncrypt, String requestUrl, RequestParams requestParams, Object userTag, HttpHelper.ResponseCallback responseCallback) {
        this.encrypt = doEncrypt;
        this.url = requestUrl;
        this.params = requestParams;
        this.tag = userTag;
        this.callback = responseCallback;
    }

    @Override
    public void run() {
        String resolvedUrl = this.encrypt ? HttpHelper.decrypt(this.url) : this.url;
        HttpHelper.client.post(resolvedUrl, this.params, new PostResponseHandler(this));
    }
}
