/*
 * Applies a successful authentication result to ServerAuthenticationManager by updating its player
 * data from the returned server player. It then reports completion through a CompletionHandler
 * with the error.
 */
package com.alvolor.sharedlibs.cloudtest.serverauthentication;

import com.alvolor.sharedlibs.cloudtest.KaServerError;
import com.alvolor.sharedlibs.cloudtest.kaPlatformUser.KaPlatformUser;
import com.alvolor.sharedlibs.cloudtest.serverauthentication.authentication.Authentication;

import org.json.JSONObject;

public final class UpdatePlayerDataListener implements Authentication.AuthenticationListener {
    public final ServerAuthenticationManager manager;
    public final ServerAuthenticationManager.CompletionHandler completionHandler;
    public UpdatePlayerDataListener(ServerAuthenticationManager manager, ServerAuthenticationManager.CompletionHandler completionHandler) {
        this.manager = manager;
        this.completionHandler = completionHandler;
    }
    @Override
    public final void didFinishAuthentication(JSONObject data, KaPlatformUser serverPlayer, KaServerError error) {
        if (error == null){
            this.manager.updatePlayerData(serverPlayer);
        }
        // Called on both paths and after any update, so on success the handler sees the manager's
        // player data already refreshed.
        completionHandler.onCompletion(error);
    }
}
