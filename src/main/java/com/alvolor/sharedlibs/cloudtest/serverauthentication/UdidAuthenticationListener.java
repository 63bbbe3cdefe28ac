/*
 * Handles the server's answer to a UDID authentication for ServerAuthenticationManager. On success
 * it logs the data and gives the manager's local player the device id as a name if it has none. It
 * then asks the manager to request authentication data for the returned server player. On failure
 * it logs the error code and message and reports a UDID failure to the manager's listener.
 */
package com.alvolor.sharedlibs.cloudtest.serverauthentication;

import com.alvolor.sharedlibs.cloudtest.KaServerError;
import com.alvolor.sharedlibs.cloudtest.kaPlatformUser.KaPlatformUser;
import com.alvolor.sharedlibs.cloudtest.serverauthentication.authentication.Authentication;
import com.alvolor.sharedlibs.utils.Log;

import org.json.JSONObject;

public final class UdidAuthenticationListener implements Authentication.AuthenticationListener {
    public final ServerAuthenticationManager manager;
    public UdidAuthenticationListener(ServerAuthenticationManager serverAuthenticationManager) {
        this.manager = serverAuthenticationManager;
    }
    @Override
    public final void didFinishAuthentication(JSONObject data, KaPlatformUser serverPlayer, KaServerError error) {
        if(error == null) {
            Log.i("ServerAuthManager",
                    "authenticate udid : " + data,
                    new Exception("StackTrace")
            );
            KaPlatformUser player = this.manager.localPlayer;
            // The manager's localPlayer must be non-null, and a name it already has is kept.
            if (player.name == null) {
                player.name = this.manager.deviceId;
            }
            // Runs after the name default, so the local player already has a name when the data
            // request starts.
            this.manager.requestAuthenticationData(serverPlayer, ServerAuthenticationManager.AuthenticationType.UDID);
        }else{
            Log.e("ServerAuthManager",
                    "authenticate udid : " + data
                            + "\n" + "error: [" + error.getErrorCode() + "]" + error.getErrorMessage(),
                    new Exception("StackTrace")
            );

            // The failure log above concatenates data directly, so a null payload prints as the
            // text null rather than throwing.
            this.manager.serverAuthenticationManagerListener.authenticationDidFail(ServerAuthenticationManager.AuthenticationType.UDID, error);
        }
    }
}
