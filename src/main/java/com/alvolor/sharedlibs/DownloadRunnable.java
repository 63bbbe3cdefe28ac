/*
 * Runnable that starts an HTTP GET for the request's url and hands the response to a
 * DownloadResponseHandler bound to this runnable.
 */
package com.alvolor.sharedlibs;

import com.alvolor.sharedlibs.networking.HttpRequest;

public final class DownloadRunnable implements Runnable {
    public final KaDownloadRequest request;

    public DownloadRunnable(KaDownloadRequest request) {
        this.request = request;
    }

    @Override
    public final void run() {
        HttpRequest.get(request.url, new DownloadResponseHandler(this));
    }
}
