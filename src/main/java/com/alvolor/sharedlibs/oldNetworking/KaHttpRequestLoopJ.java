/*
 * Static entry point for LoopJ requests: get and post wrap the parameters in RequestParams and
 * queue a Get- or PostRequestRunnable on one shared KaHandlerThread, which starts the call on one
 * shared AsyncHttpClient. The thread and client are created lazily by the constructor, reached
 * through initialize. The response handlers call dispatchResponse, which routes each result to the
 * callback interface the caller's handler implements.
 */
package com.alvolor.sharedlibs.oldNetworking;

import com.alvolor.sharedlibs.lib.aes.AES;
import com.alvolor.sharedlibs.utils.KaHandlerThread;
import com.alvolor.sharedlibs.utils.Log;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import j$.util.concurrent.ConcurrentHashMap;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

public class KaHttpRequestLoopJ {
    public static final ConcurrentHashMap decryptCache = new ConcurrentHashMap();

    public static AsyncHttpClient client;
    public static KaHandlerThread handlerThread;

    /**
     * Only the two sub-interfaces receive anything; a handler that implements just the base
     * interface, or is null, gets no call. Bodies go to string handlers decoded as UTF-8, with a
     * null body passed as null.
     */
    public static void dispatchResponse(boolean successful, int statusCode, byte[] responseData, Object userData, KaHttpRequestResponseHandler responseHandler) {
        try {
            if (responseHandler instanceof KaHttpRequestStringResponseHandler) {
                String responseString = null;
                if (responseData != null) {
                    responseString = new String(responseData, "UTF-8");
                }
                KaHttpRequestStringResponseHandler textResponseHandler = (KaHttpRequestStringResponseHandler) responseHandler;
                textResponseHandler.onHttpRequestComplete(successful, statusCode, responseString, userData);
            } else if (responseHandler instanceof KaHttpRequestByteResponseHandler) {
                KaHttpRequestByteResponseHandler byteResponseHandler = (KaHttpRequestByteResponseHandler) responseHandler;
                byteResponseHandler.onHttpRequestComplete(successful, statusCode, responseData, userData);
            }
        } catch (UnsupportedEncodingException e) {
            if (responseHandler instanceof KaHttpRequestStringResponseHandler) {
                KaHttpRequestStringResponseHandler textResponseHandler = (KaHttpRequestStringResponseHandler) responseHandler;
                textResponseHandler.onHttpRequestComplete(false, statusCode, null, userData);
            } else if (responseHandler instanceof KaHttpRequestByteResponseHandler) {
                KaHttpRequestByteResponseHandler byteResponseHandler = (KaHttpRequestByteResponseHandler) responseHandler;
                byteResponseHandler.onHttpRequestComplete(false, statusCode, null, userData);
            }
        }

    }

    /**
     * Encrypts a plain url with the same key the runnables decrypt with and writes the input and
     * result to the log; nothing is returned, and on failure the logged result is null.
     */
    public static void encrypt(String url) {
        String result = null;
        try {
            result = AES.encrypt("AES_KEY_PLACEHOLDER", url);
        }
        catch (Exception e) {
            Log.e("KaHttpRequestLoopJ", "encrypt error", e);
        }
        Log.e("KaHttpRequestLoopJ", "URL: " + url + "\n" + result);
    }

    public static void get(String url, boolean encrypted, HashMap params, KaHttpRequestResponseHandler responseHandler) {
        get(url, encrypted, params, null, responseHandler);
    }

    /**
     * Constructing an instance creates the static thread and client as a side effect; the instance
     * itself is discarded.
     */
    public static void initialize() {
        if (handlerThread == null) {
            new KaHttpRequestLoopJ();
        }
    }

    public static void post(String url, boolean encrypted, HashMap params, KaHttpRequestResponseHandler responseHandler) {
        post(url, encrypted, params, null, responseHandler);
    }

    public KaHttpRequestLoopJ() {
        if (handlerThread == null) {
            handlerThread = new KaHandlerThread("KaHttpRequestThread");
            client = new AsyncHttpClient();
            setTimeout(60);
        }
    }

    /**
     * Clamps a value in seconds: 0 becomes 60, and anything below 20, negatives included, becomes
     * 20. For example 5 gives 20 s, so 20000 ms goes to the overall, connect and response
     * timeouts. client must already exist, which the constructor ensures before calling this.
     */
    public static void setTimeout(int timeout) {
        if (timeout == 0) {
            timeout = 60;
        } else if (timeout < 20) {
            timeout = 20;
        }

        timeout = timeout * 1000; // the client expects milliseconds
        client.setTimeout(timeout);
        client.setConnectTimeout(timeout);
        client.setResponseTimeout(timeout);
    }

    /**
     * The first call builds the thread and client; the request runs asynchronously, so this
     * returns before any response.
     */
    public static void get(String url, boolean encrypted, HashMap params, Object userData, KaHttpRequestResponseHandler responseHandler) {
        if (handlerThread == null) {
            initialize();
        }
        RequestParams requestParams = new RequestParams(params);
        handlerThread.doRunnable(new GetRequestRunnable(encrypted, url, requestParams, userData, responseHandler));
    }

    public static void post(String url, boolean encrypted, HashMap params, Object userData, KaHttpRequestResponseHandler responseHandler) {
        if (handlerThread == null) {
            initialize();
        }
        RequestParams requestParams = new RequestParams(params);
        handlerThread.doRunnable(new PostRequestRunnable(encrypted, url, requestParams, userData, responseHandler));
    }

    public interface KaHttpRequestByteResponseHandler extends KaHttpRequestResponseHandler {
        void onHttpRequestComplete(boolean isSuccess, int statusCode, byte[] response, Object object);
    }

    public interface KaHttpRequestStringResponseHandler extends KaHttpRequestResponseHandler {

        void onHttpRequestComplete(boolean isSuccess, int statusCode, String response, Object object);

    }

    /**
     * Has no methods; dispatchResponse checks for one of its two sub-interfaces to choose string
     * or byte delivery.
     */
    public interface KaHttpRequestResponseHandler {

    }
}
