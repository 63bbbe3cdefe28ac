/*
 * Holds a request payload string and a batch flag, both fixed at construction, plus a response
 * listener that can be set or replaced afterwards.
 */
package com.miterix;

import com.miterix.interfaces.ResponseListener;

public class RequestHandler {

    public ResponseListener listener;

    public final String data;

    public final boolean batch;

    public RequestHandler(String data, boolean batch) {
        this.data = data;
        this.batch = batch;
    }

    public void setListener(ResponseListener ball) {
        this.listener = ball;
    }

    public String getData() {
        return this.data;
    }

    public ResponseListener getListener() {
        return this.listener;
    }

    public boolean isBatch() {
        return this.batch;
    }
}
