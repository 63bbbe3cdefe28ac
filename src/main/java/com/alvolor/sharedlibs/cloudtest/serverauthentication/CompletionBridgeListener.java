/*
 * Bridges the authentication listener interface to a CompletionHandler by forwarding only the
 * error argument. The JSON payload and the server player are ignored, so callers learn only
 * whether authentication failed.
 */
package com.alvolor.sharedlibs.cloudtest.serverauthentication;

import com.alvolor.sharedlibs.cloudtest.KaServerError;
import com.alvolor.sharedlibs.cloudtest.kaPlatformUser.KaPlatformUser;
import com.alvolor.sharedlibs.cloudtest.serverauthentication.authentication.Authentication;

import org.json.JSONObject;

public final class CompletionBridgeListener implements  Authentication.AuthenticationListener{
    public final ServerAuthenticationManager.CompletionHandler completionHandler;
    public CompletionBridgeListener(ServerAuthenticationManager.CompletionHandler completionHandler) {
        this.completionHandler = completionHandler;
    }
    @Override
    public final void didFinishAuthentication(JSONObject data, KaPlatformUser serverPlayer, KaServerError error) {
        // A null error here means success, and the handler itself must not be null.
        completionHandler.onCompletion(error);
    }
}
