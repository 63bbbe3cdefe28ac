/*
 * Turns an authentication result into a completion callback. The JSON data and server player are
 * discarded, and only the error reaches the handler supplied at construction; the error is null on
 * success.
 */
package com.alvolor.sharedlibs.cloudtest.serverauthentication;

import com.alvolor.sharedlibs.cloudtest.KaServerError;
import com.alvolor.sharedlibs.cloudtest.kaPlatformUser.KaPlatformUser;
import com.alvolor.sharedlibs.cloudtest.serverauthentication.authentication.Authentication;

import org.json.JSONObject;

public final class CompletionAdapterListener implements Authentication.AuthenticationListener {
    public final ServerAuthenticationManager.CompletionHandler completionHandler;
    public CompletionAdapterListener(ServerAuthenticationManager.CompletionHandler completionHandler) {
        this.completionHandler = completionHandler;
    }
    @Override
    public final void didFinishAuthentication(JSONObject data, KaPlatformUser serverPlayer, KaServerError error) {
        // The handler is dereferenced without a check, so it must be non-null.
        completionHandler.onCompletion(error);
    }
}
