/*
 * Adapts a raw request result into an authentication callback. It pairs the response and any
 * server error with the user returned by KaPlatformUser.getLocalPlayer().
 */
package com.alvolor.sharedlibs.cloudtest.kaAuthentication;

import com.alvolor.sharedlibs.cloudtest.KaServerError;
import com.alvolor.sharedlibs.cloudtest.Request.KaRequest;
import com.alvolor.sharedlibs.cloudtest.kaPlatformUser.KaPlatformUser;

import org.json.JSONObject;

public final class GoogleAccessTokenListener implements KaRequest.RequestListener {

    public final KaAuthenticator.kaAuthenticatorListener listener;

    public GoogleAccessTokenListener(KaAuthenticator.kaAuthenticatorListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onRequestComplete(JSONObject responseJSONObject, KaServerError errorObject) {
        // The local player is looked up when the reply arrives, not when the request is made. The
        // response is passed on without being inspected.
        listener.onAuthenticationComplete(responseJSONObject, KaPlatformUser.getLocalPlayer(), errorObject);
    }
}
