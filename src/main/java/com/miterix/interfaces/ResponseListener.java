package com.miterix.interfaces;

/**
 * Outcome of one request to the analytics backend. onQueued runs when the request is handed to the
 * client; a statusCode of -1 means no HTTP response came.
 */
public interface ResponseListener {
    void onQueued();

    void onSuccess(int statusCode, String response);

    void onFailure(int statusCode, String response, Throwable exception);
}
