/*
 * Static entry points that start an asynchronous GET or POST with no request body. The Uri
 * overloads convert to a string and delegate. Each call wraps the caller's handler so that results
 * arrive as HttpResponse objects.
 */
package com.alvolor.sharedlibs.networking;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.loopj.android.http.AsyncHttpClient;

public final class HttpRequest {

    public static void get(@NonNull Uri url, @NonNull HttpResponseHandler handler) {
        get(url.toString(), handler);
    }

    public static void post(@NonNull Uri url, @NonNull HttpResponseHandler handler) {
        post(url.toString(), handler);
    }

    public static void get(@NonNull String url, @NonNull HttpResponseHandler handler) {
        // Each request builds its own client, so no client instance is shared between calls.
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(url, new GetResponseHandler(handler));
    }

    public static void post(@NonNull String url, @NonNull HttpResponseHandler handler) {
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(url, new PostResponseHandler(handler));
    }
}
