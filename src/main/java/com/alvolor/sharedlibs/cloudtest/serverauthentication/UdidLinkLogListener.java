/*
 * Logs, at verbose level, the name and user id of the player returned when a UDID link finishes,
 * ignoring the JSON data and the error.
 */
package com.alvolor.sharedlibs.cloudtest.serverauthentication;

import com.alvolor.sharedlibs.cloudtest.KaServerError;
import com.alvolor.sharedlibs.cloudtest.kaPlatformUser.KaPlatformUser;
import com.alvolor.sharedlibs.cloudtest.serverauthentication.authentication.Authentication;
import com.alvolor.sharedlibs.utils.Log;

import org.json.JSONObject;

public final class UdidLinkLogListener implements Authentication.AuthenticationListener {
    /**
     * serverPlayer is read without a check, so the callback must supply a player even when error
     * is set.
     */
    @Override
    public final void didFinishAuthentication(JSONObject data, KaPlatformUser serverPlayer, KaServerError error) {
        // The auth token is a credential and is not written to the log
        Log.v("ServerAuthManager", "UDID LINKED - [Name: "
            + serverPlayer.name + " | KaUserId: " + serverPlayer.kaUserId
            + " | AuthToken: <redacted>]");
    }
}
