/*
 * Relays an authentication result to a CompletionHandler by reducing the three callback arguments
 * to the error alone. The handler therefore sees null on success and the server error otherwise.
 */
package com.alvolor.sharedlibs.cloudtest.serverauthentication;

import com.alvolor.sharedlibs.cloudtest.KaServerError;
import com.alvolor.sharedlibs.cloudtest.kaPlatformUser.KaPlatformUser;
import com.alvolor.sharedlibs.cloudtest.serverauthentication.authentication.Authentication;

import org.json.JSONObject;

public final class CompletionRelayListener implements Authentication.AuthenticationListener {
    public final ServerAuthenticationManager.CompletionHandler completionHandler;
    public CompletionRelayListener(ServerAuthenticationManager.CompletionHandler completionHandler) {
        this.completionHandler = completionHandler;
    }
    @Override
    public final void didFinishAuthentication(JSONObject data, KaPlatformUser serverPlayer, KaServerError error) {
        // Data and player are not stored, so a handler that needs them has to get them another
        // way.
        completionHandler.onCompletion(error);
    }
}
