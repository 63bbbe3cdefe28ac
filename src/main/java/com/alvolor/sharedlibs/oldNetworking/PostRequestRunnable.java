/*
 * Runs one POST on the KaHandlerThread that KaHttpRequestLoopJ.post hands it to. At background
 * priority it resolves the target address, decrypting encrypted input through the shared
 * decryptCache, and then sends the RequestParams through the shared client. The
 * PostResponseHandler created here keeps a reference to this runnable so the later callback can
 * reach its userData and handler.
 */
package com.alvolor.sharedlibs.oldNetworking;

import android.os.Process;

import com.alvolor.sharedlibs.KaErrorLogHelper;
import com.alvolor.sharedlibs.lib.aes.AES;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

public final class PostRequestRunnable implements Runnable {
    public final boolean encrypted;
    public final String url;
    public final RequestParams params;
    public final Object userData;
    public final KaHttpRequestLoopJ.KaHttpRequestResponseHandler handler;

    public PostRequestRunnable(boolean encrypted, String url, RequestParams params, Object userData, KaHttpRequestLoopJ.KaHttpRequestResponseHandler handler) {
        this.encrypted = encrypted;
        this.url = url;
        this.params = params;
        this.userData = userData;
        this.handler = handler;
    }

    @Override
    public final void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

        String s = this.url;

        // A decryption failure leaves s null and caches nothing, so the next request with that
        // input decrypts again; the request then fails as one with no connection.
        if (encrypted) {
            // A cache hit skips AES entirely; the same cache serves GetRequestRunnable, so an
            // address decrypted for a GET is reused here.
            String result = (String) KaHttpRequestLoopJ.decryptCache.get(url);
            if (result == null) {
                try {
                    result = AES.decrypt("AES_KEY_PLACEHOLDER", url);
                    KaHttpRequestLoopJ.decryptCache.put(url, result);
                }
                catch (Exception e) {
                    KaErrorLogHelper.logExceptionStack("AES ERROR", "KaHttpRequestLoopJ", e);
                }
            }
            s = result;
            if (s == null) {
                KaHttpRequestLoopJ.dispatchResponse(false, 0, null, userData, handler);
                return;
            }
        }

        // The client is normally already made, with setTimeout's clamped values; one made here has
        // the library defaults instead.
        if (KaHttpRequestLoopJ.client == null) {
            KaHttpRequestLoopJ.client = new AsyncHttpClient();
        }
        KaHttpRequestLoopJ.client.post(s, params, new PostResponseHandler(this));
    }
}
