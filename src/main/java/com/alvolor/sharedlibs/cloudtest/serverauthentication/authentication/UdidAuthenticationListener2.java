/*
 * Wraps an authentication listener around a UDID login and recovers from two error codes before
 * passing anything on. Code 500024 creates the UDID account through CreateUdidListener, which then
 * logs in. Code 500022 logs an error entry and logs in again. Every other result, including
 * success, goes to the wrapped listener unchanged.
 */
package com.alvolor.sharedlibs.cloudtest.serverauthentication.authentication;

import com.alvolor.sharedlibs.cloudtest.KaServerError;
import com.alvolor.sharedlibs.cloudtest.kaPlatformUser.KaPlatformUser;
import com.alvolor.sharedlibs.kaErrorLog.KaErrorLog;

import org.json.JSONObject;

public final class UdidAuthenticationListener2 implements Authentication.AuthenticationListener
{
    public final AuthenticationUDID udid;
    public final Authentication.AuthenticationListener listener;

    public UdidAuthenticationListener2(AuthenticationUDID u, Authentication.AuthenticationListener l) {
        udid = u;
        listener = l;
    }

    @Override
    public void didFinishAuthentication(JSONObject data, KaPlatformUser user, KaServerError error)
    {
        if(error != null)
        {
            // The create result comes back to CreateUdidListener, which holds this wrapper and
            // reaches udid and listener through it.
            if(error.getErrorCode() == 500024)
            {
                udid.create(new CreateUdidListener(this));
                return;
            }

            if(error.getErrorCode() == 500022)
            {
                KaErrorLog.getSharedInstance().logError("Authentication error warning: Let JD know!", "udid="+udid.udid);
                // The retry passes the outer listener rather than this, so a second 500022 isn't
                // handled again and at most one extra login happens.
                udid.login(listener);
                return;
            }
        }

        listener.didFinishAuthentication(data, user, error);
    }
}
