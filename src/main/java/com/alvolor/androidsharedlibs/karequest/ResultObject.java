/*
 * Holds one transport outcome: HTTP status, raw body bytes and an optional error; of these, only
 * the error field stays mutable.
 */
package com.alvolor.androidsharedlibs.karequest;

import androidx.annotation.Nullable;

public class ResultObject {

    public final int statusCode;
    public final byte[] responseBody;
    @Nullable public Throwable error;

    public ResultObject(int statusCode, byte[] responseBody, @Nullable  Throwable error){
        this.statusCode = statusCode;
        this.responseBody = responseBody;
        this.error = error;
    }
}
