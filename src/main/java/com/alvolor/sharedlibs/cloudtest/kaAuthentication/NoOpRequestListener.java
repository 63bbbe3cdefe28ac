/*
 * Request listener that ignores every response and error, for requests whose reply is not used.
 */
package com.alvolor.sharedlibs.cloudtest.kaAuthentication;

import com.alvolor.sharedlibs.cloudtest.KaServerError;
import com.alvolor.sharedlibs.cloudtest.Request.KaRequest;

import org.json.JSONObject;

public final class NoOpRequestListener implements KaRequest.RequestListener {
    @Override
    public final void onRequestComplete(JSONObject responseJSONObject, KaServerError errorObject) {}
}
