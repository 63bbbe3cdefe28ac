/*
 * Forwards a UDID link reply to the authentication callback. It reports the local player as it
 * stands when the reply arrives.
 */
package com.alvolor.sharedlibs.cloudtest.kaAuthentication;

import com.alvolor.sharedlibs.cloudtest.KaServerError;
import com.alvolor.sharedlibs.cloudtest.Request.KaRequest;
import com.alvolor.sharedlibs.cloudtest.kaPlatformUser.KaPlatformUser;

import org.json.JSONObject;

public final class LinkUdidListener implements KaRequest.RequestListener {
    public final KaAuthenticator.kaAuthenticatorListener listener;

    public LinkUdidListener(KaAuthenticator.kaAuthenticatorListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onRequestComplete(JSONObject responseJSONObject, KaServerError errorObject) {
        // No response field is copied onto the player here, unlike the login and create listeners.
        listener.onAuthenticationComplete(responseJSONObject, KaPlatformUser.getLocalPlayer(), errorObject);
    }
}
