/*
 * Receives the result of the share-data fetch started by requestAuthenticationData. A successful
 * response goes straight to the manager's completion handling. An error is routed through the
 * shared AuthenticationErrorHandler with a ResolveRetryHandler wrapping this listener, so the
 * retry reuses the same user and authentication type.
 */
package com.alvolor.sharedlibs.cloudtest.serverauthentication;

import com.alvolor.sharedlibs.cloudtest.KaServerError;
import com.alvolor.sharedlibs.cloudtest.kaMultiplayer.KaMultiplayer;
import com.alvolor.sharedlibs.cloudtest.kaPlatformUser.KaPlatformUser;

import org.json.JSONObject;

public final class AuthenticationRequestListener implements KaMultiplayer.kaMultiplayerListener {

    public final ServerAuthenticationManager manager;
    public final KaPlatformUser user;
    public final ServerAuthenticationManager.AuthenticationType type;

    public AuthenticationRequestListener(ServerAuthenticationManager manager, KaPlatformUser user, ServerAuthenticationManager.AuthenticationType type) {
        this.manager = manager;
        this.user = user;
        this.type = type;
    }

    @Override
    public final void onFinish(JSONObject request, JSONObject data, KaServerError error) {
        if (error != null) {
            AuthenticationErrorHandler.getInstance().handleError(error, new ResolveRetryHandler(this));
        } else {
            manager.handleAuthenticationRequestCompleted(data, type, error);
        }
    }
}
