/*
 * Forwards the result of a UDID account creation: UdidAuthenticationListener2 passes this to
 * AuthenticationUDID.create, and when creation ends it either reports the error to the outer
 * listener or starts the login.
 */
package com.alvolor.sharedlibs.cloudtest.serverauthentication.authentication;

import com.alvolor.sharedlibs.cloudtest.KaServerError;
import com.alvolor.sharedlibs.cloudtest.kaPlatformUser.KaPlatformUser;

import org.json.JSONObject;

public final class CreateUdidListener implements Authentication.AuthenticationListener {

    public final UdidAuthenticationListener2 udidListener;

    public CreateUdidListener(UdidAuthenticationListener2 ref) {
        udidListener = ref;
    }

    @Override
    public void didFinishAuthentication(JSONObject data, KaPlatformUser user, KaServerError error) {
        if(error != null)
        {
            this.udidListener.listener.didFinishAuthentication(null, null, error);
            return;
        }
        // The login reports to the outer listener directly, not to the wrapper, so a failure here
        // goes straight back and doesn't start another create.
        udidListener.udid.login(udidListener.listener);
    }
}
