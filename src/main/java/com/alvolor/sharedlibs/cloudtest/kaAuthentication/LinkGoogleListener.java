/*
 * Forwards a Google link reply to the authentication callback. It uses the user fixed when the
 * request was issued, not the local player looked up later.
 */
package com.alvolor.sharedlibs.cloudtest.kaAuthentication;

import com.alvolor.sharedlibs.cloudtest.KaServerError;
import com.alvolor.sharedlibs.cloudtest.Request.KaRequest;
import com.alvolor.sharedlibs.cloudtest.kaPlatformUser.KaPlatformUser;

import org.json.JSONObject;

public final class LinkGoogleListener implements KaRequest.RequestListener {

    public final KaAuthenticator.kaAuthenticatorListener listener;
    /**
     * This user is returned to the callback unchanged; nothing from the response is written onto
     * it.
     */
    public final KaPlatformUser user;

    public LinkGoogleListener(KaAuthenticator.kaAuthenticatorListener listener, KaPlatformUser user) {
        this.listener = listener;
        this.user = user;
    }

    @Override
    public final void onRequestComplete(JSONObject responseJSONObject, KaServerError errorObject) {
        listener.onAuthenticationComplete(responseJSONObject, user, errorObject);
    }
}
