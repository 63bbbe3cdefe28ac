/*
 * Forwards the outcome of an authentication attempt to a CompletionHandler, passing on the error
 * alone and dropping the returned data and player.
 */
package com.alvolor.sharedlibs.cloudtest.serverauthentication;

import com.alvolor.sharedlibs.cloudtest.KaServerError;
import com.alvolor.sharedlibs.cloudtest.kaPlatformUser.KaPlatformUser;
import com.alvolor.sharedlibs.cloudtest.serverauthentication.authentication.Authentication;

import org.json.JSONObject;

public final class CompletionForwardListener implements Authentication.AuthenticationListener {
    /**
     * Set once at construction; each didFinishAuthentication call reaches this same handler once.
     */
    public final ServerAuthenticationManager.CompletionHandler completionHandler;
    public CompletionForwardListener(ServerAuthenticationManager.CompletionHandler completionHandler) {
        this.completionHandler = completionHandler;
    }
    @Override
    public final void didFinishAuthentication(JSONObject data, KaPlatformUser serverPlayer, KaServerError error) {
        completionHandler.onCompletion(error);
    }
}
