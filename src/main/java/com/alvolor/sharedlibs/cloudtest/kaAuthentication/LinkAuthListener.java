/*
 * Forwards a link-auth reply to the authentication callback. It reports the user given at
 * construction rather than the current local player.
 */
package com.alvolor.sharedlibs.cloudtest.kaAuthentication;

import com.alvolor.sharedlibs.cloudtest.KaServerError;
import com.alvolor.sharedlibs.cloudtest.Request.KaRequest;
import com.alvolor.sharedlibs.cloudtest.kaPlatformUser.KaPlatformUser;

import org.json.JSONObject;

public final class LinkAuthListener implements KaRequest.RequestListener {

    public final KaAuthenticator.kaAuthenticatorListener listener;
    public final KaPlatformUser user;

    public LinkAuthListener(KaAuthenticator.kaAuthenticatorListener listener, KaPlatformUser user) {
        this.listener = listener;
        this.user = user;
    }

    @Override
    public final void onRequestComplete(JSONObject responseJSONObject, KaServerError errorObject) {
        // The response passes through untouched; any server error travels alongside it, so the
        // callback must check the error first.
        listener.onAuthenticationComplete(responseJSONObject, user, errorObject);
    }
}
