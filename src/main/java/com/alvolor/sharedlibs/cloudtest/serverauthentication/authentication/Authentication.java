/*
 * Base type for the authentication back ends. It holds the app name sent with requests and an
 * authenticated flag, and defines the callback interface plus create, login and authenticate hooks
 * that the subclasses override.
 */
package com.alvolor.sharedlibs.cloudtest.serverauthentication.authentication;

import com.alvolor.sharedlibs.cloudtest.KaServerError;
import com.alvolor.sharedlibs.cloudtest.kaPlatformUser.KaPlatformUser;

import org.json.JSONObject;

public class Authentication {
    protected boolean mIsAuthenticated;
    protected String mAppName;

    public boolean isAuthenticated() {
        return mIsAuthenticated;
    }

    public void setAppName(String mAppName) {
        this.mAppName = mAppName;
    }

    public interface AuthenticationListener {
        void didFinishAuthentication(JSONObject jsonData, KaPlatformUser kaPlatformUser, KaServerError kaServerError);
    }

    /**
     * The base hooks do nothing and never call the listener.
     */
    public void create(AuthenticationListener authenticationListener) {
    }

    public void login(AuthenticationListener authenticationListener) {
    }

    public void authenticate(AuthenticationListener authenticationListener) {
    }
}
