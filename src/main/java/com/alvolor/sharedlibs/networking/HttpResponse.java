/*
 * Holds a request's status code and raw body, plus that body decoded to text with the platform's
 * default charset.
 */
package com.alvolor.sharedlibs.networking;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class HttpResponse {
    public final int statusCode;
    @NonNull
    public final byte[] responseData;
    @Nullable
    public final String responseString;

    public HttpResponse(int statusCode, @NonNull byte[] responseData) {
        this.statusCode = statusCode;
        this.responseData = responseData;
        // A null body leaves responseString null instead of throwing.
        if (responseData != null) {
            this.responseString = new String(responseData);
        } else {
            this.responseString = null;
        }
    }
}
