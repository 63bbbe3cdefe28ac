/*
 * Offers static GET and POST entry points that queue requests onto one background worker, which
 * runs them through a shared async HTTP client and hands results to a caller-supplied callback.
 * The worker, client and URL cache are static state, created lazily on the first request.
 * applyTimeout and applyRetries read client directly, so they require that setup to have run
 * first.
 */
package com.alvolor.helpchatter;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import j$.util.concurrent.ConcurrentHashMap;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

public class HttpHelper {
    /**
     * Maps each input string to its decrypted form so repeat lookups skip decryption; only
     * successful results are stored.
     */
    public static ConcurrentHashMap<String, String> cache = new ConcurrentHashMap<>();
    public static AsyncHttpClient client = null;
    public static BackgroundHandlerThread worker = null;

    public static String decrypt(String value) {
        String result = cache.get(value);
        if (result != null) {
            return result;
        }
        try {
            result = AesCipherUtil.decrypt("AES_KEY_PLACEHOLDER", value);
            cache.put(value, result);
            return result;
        } catch (Exception e) {
            HelpchatterLogger.logException("Helpchatter", "AES ERROR: KaHttpRequestLoopJ", e);
            return result;
        }
    }

    public static void ensureClient() {
        if (worker == null) {
            // The instance is discarded; the constructor is called only to fill the static worker
            // and client.
            new HttpHelper();
        }
    }

    public static void get(String url, boolean encrypted, HashMap params, Object tag, ResponseCallback callback) {
        ensureClient();
        worker.post(new GetRequestTask(encrypted, url, new RequestParams(params), tag, callback));
    }

    /**
     * setMaxRetriesAndTimeout receives the raw value, so applyRetries(3, 5) sets 20000 ms for the
     * three timeouts but passes 5 unchanged here.
     */
    public static void applyRetries(int retries, int timeout) {
        applyTimeout(timeout);
        client.setMaxRetriesAndTimeout(retries, timeout);
    }

    /**
     * Values of 20 and above pass through unchanged; negative values, like 1 to 19, are raised to
     * 20, so applyTimeout(-5) and applyTimeout(7) both give 20000 ms.
     */
    public static void applyTimeout(int timeout) {
        // 0 selects the default of 60
        if (timeout == 0) {
            timeout = 60;
        } else if (timeout < 20) {
            timeout = 20; // enforce a minimum of 20
        }

        timeout = timeout * 1000; // the client expects milliseconds
        client.setTimeout(timeout);
        client.setConnectTimeout(timeout);
        client.setResponseTimeout(timeout);
    }

    /**
     * Routes by callback type: a StringResponseCallback gets the body decoded as UTF-8 (a null
     * body stays null) plus the error, a ByteResponseCallback gets the raw bytes without the
     * error, and any other callback, or null, is skipped.
     */
    public static void dispatchResponse(boolean success, int statusCode, byte[] body, Object tag, ResponseCallback callback, Throwable error) {
        try {
            if (callback instanceof StringResponseCallback) {
                ((StringResponseCallback) callback).onHttpRequestComplete(success, statusCode, body != null ? new String(body, "UTF-8") : null, tag, error);
            } else if (callback instanceof ByteResponseCallback) {
                ((ByteResponseCallback) callback).onBytesResponse(success, statusCode, body, tag);
            }
        } catch (UnsupportedEncodingException e) {
            // Reached only if UTF-8 decoding is unsupported; the callback then gets success false
            // and a null body.
            if (callback instanceof StringResponseCallback) {
                ((StringResponseCallback) callback).onHttpRequestComplete(false, statusCode, null, tag, error);
            } else if (callback instanceof ByteResponseCallback) {
                ((ByteResponseCallback) callback).onBytesResponse(false, statusCode, null, tag);
            }
            e.printStackTrace();
        }
    }

    public static void post(String url, boolean encrypted, HashMap params, Object tag, ResponseCallback callback) {
        ensureClient();
        worker.post(new PostRequestTask(encrypted, url, new RequestParams(params), tag, callback));
    }

    /**
     * Setup runs only while worker is null, so later instances change nothing; the client starts
     * with a 60-second timeout.
     */
    public HttpHelper() {
        if (worker == null) {
            worker = new BackgroundHandlerThread("KaHttpRequestThread");
            client = new AsyncHttpClient();
            applyTimeout(60);
        }
    }

    /**
     * Marker type with no methods; dispatchResponse acts only on its two subinterfaces.
     */
    public interface ResponseCallback {
    }

    public interface StringResponseCallback extends ResponseCallback {
        void onHttpRequestComplete(boolean success, int statusCode, String body, Object tag, Throwable error);
    }

    public interface ByteResponseCallback extends ResponseCallback {
        void onBytesResponse(boolean success, int statusCode, byte[] body, Object tag);
    }
}
