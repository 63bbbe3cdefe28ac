/*
 * Base for transports that send a built KaRequest; KaRequest.Builder falls back to a static
 * default instance of it.
 */
package com.alvolor.androidsharedlibs.karequest;

public abstract class HttpRequester {
    public abstract void send(final KaRequest request);
}
