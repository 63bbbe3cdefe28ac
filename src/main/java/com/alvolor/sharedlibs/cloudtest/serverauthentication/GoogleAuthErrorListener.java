/*
 * Routes the result of a Google authentication to the shared ServerAuthenticationManager. Success
 * starts an authentication data request for the local player. One specific error code is treated
 * as a completed request with no data, and any other error is reported to the manager's listener
 * as a Google failure.
 */
package com.alvolor.sharedlibs.cloudtest.serverauthentication;

import com.alvolor.sharedlibs.cloudtest.KaServerError;
import com.alvolor.sharedlibs.cloudtest.kaPlatformUser.KaPlatformUser;
import com.alvolor.sharedlibs.cloudtest.serverauthentication.authentication.Authentication;

import org.json.JSONObject;

public final class GoogleAuthErrorListener implements Authentication.AuthenticationListener {
    public final ServerAuthenticationManager manager;
    public GoogleAuthErrorListener(ServerAuthenticationManager serverAuthenticationManager) {
        this.manager = serverAuthenticationManager;
    }
    @Override
    public final void didFinishAuthentication(JSONObject data, KaPlatformUser serverPlayer, KaServerError error) {
        if (error != null){
            // Code 500030 goes to handleAuthenticationRequestCompleted with null data and player,
            // not down the failure path.
            if (error.getErrorCode() == 500030) {
                this.manager.handleAuthenticationRequestCompleted(null, ServerAuthenticationManager.AuthenticationType.GOOGLE, null);
            }else{
                this.manager.serverAuthenticationManagerListener.authenticationDidFail(ServerAuthenticationManager.AuthenticationType.GOOGLE, error);
            }
        }else{
            // Uses KaPlatformUser.getLocalPlayer() rather than the serverPlayer argument, which is
            // ignored on this path.
            this.manager.requestAuthenticationData(KaPlatformUser.getLocalPlayer(), ServerAuthenticationManager.AuthenticationType.GOOGLE);
        }
    }
}
