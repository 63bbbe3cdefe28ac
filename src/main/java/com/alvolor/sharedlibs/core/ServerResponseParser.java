/*
 * Base for parsers that turn raw server response bytes, held in data, into a result.
 */
package com.alvolor.sharedlibs.core;

import androidx.annotation.NonNull;

import com.alvolor.sharedlibs.CompletionListener;

import org.json.JSONObject;

public abstract class ServerResponseParser<T> {

    @NonNull
    protected byte[] data;

    public ServerResponseParser(@NonNull byte[] data) {
        this.data = data;
    }

    /**
     * The synchronous form returns the parsed value and may throw on bad input.
     */
    @NonNull
    public abstract T getResponse() throws Throwable;

    /**
     * The listener form hands a JSONObject to the listener rather than returning T.
     */
    public abstract void getResponse(@NonNull CompletionListener<JSONObject> listener) throws Throwable;
}
