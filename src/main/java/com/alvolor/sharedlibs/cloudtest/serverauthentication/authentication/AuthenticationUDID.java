/*
 * Authenticates against the game server with a device udid and password, which are held in public
 * fields and sent with the app name on each request. create registers a new account, login signs
 * in, authenticate runs login through a wrapper listener, and linkPlayer attaches the udid
 * credentials to an existing user. Each method builds a KaRequest and hands it to KaAuthenticator
 * with the caller's listener wrapped.
 */
package com.alvolor.sharedlibs.cloudtest.serverauthentication.authentication;

import com.alvolor.sharedlibs.cloudtest.Request.KaRequest;
import com.alvolor.sharedlibs.cloudtest.kaAuthentication.KaAuthenticator;
import com.alvolor.sharedlibs.cloudtest.kaAuthentication.Request.KaUserGlobalData;
import com.alvolor.sharedlibs.cloudtest.kaPlatformUser.KaPlatformUser;
import com.alvolor.sharedlibs.kaErrorLog.KaErrorLog;

public class AuthenticationUDID extends Authentication {
    public String password;
    public String udid;

    @Override
    public void create(AuthenticationListener authenticationListener) {
        // New accounts always get the fixed name Player and a freshly built KaUserGlobalData
        // string.
        KaUserGlobalData kaUserGlobalData = new KaUserGlobalData();
        KaRequest kaRequest = new KaRequest();
        kaRequest.addParameters("appName", this.mAppName);
        kaRequest.addParameters("udid", this.udid);
        kaRequest.addParameters("password", this.password);
        kaRequest.addParameters("name", "Player");
        kaRequest.addParameters("userGlobalData", kaUserGlobalData.getJsonString());
        kaRequest.setKeyHash("udid");
        kaRequest.setUrl("NDY1N0YyMzEwMzEwRDgzNzc2QUFBREVGRUExMEZCQUQyRkVBNUUyMzA3QTRFQUNFMjk0NThFMEY5\n                                                                      NjI5ODM3NUFGRTY4NENCQzhEMzZCRTgwODBBQTZEMzYzNDY0MDU0NENGQUQ4MTMyRThBMTA1NjhG\n                                                                      QTNGQzdCQjNDMkY2OEY4NzhGQ0ExRTcxODUyNkNBQkZFRTYxMTk0M0EyQjQwMA==");
        // UdidAuthenticationListener wraps the caller's listener to receive the create result.
        KaAuthenticator.create(kaRequest, new UdidAuthenticationListener(authenticationListener));
    }

    @Override
    public void login(AuthenticationListener authenticationListener) {
        KaRequest kaRequest = new KaRequest();
        kaRequest.addParameters("appName", this.mAppName);
        kaRequest.addParameters("udid", this.udid);
        kaRequest.addParameters("password", this.password);
        kaRequest.setKeyHash("udid");
        kaRequest.setUrl("NDY1N0YyMzEwMzEwRDgzNzc2QUFBREVGRUExMEZCQUQyRkVBNUUyMzA3QTRFQUNFMjk0NThFMEY5\n                                                                      NjI5ODM3NUFGRTY4NENCQzhEMzZCRTgwODBBQTZEMzYzNDY0MDU0REM3ODA4RjQ4NzA0QThCRjVC\n                                                                      MEZFRjVEOUNDMDE2OUNEM0Q1NTBEQTRGNUI0ODNDQUY0RDQ1MzhCQzNBQjBERQ==");
        // Sends only the app name, udid and password; DirectAuthenticatorListener receives the
        // result on behalf of the caller's listener.
        KaAuthenticator.login(kaRequest, new DirectAuthenticatorListener(authenticationListener));
    }

    @Override
    public void authenticate(AuthenticationListener authenticationListener) {
        // UdidAuthenticationListener2 receives the login result and holds this instance besides
        // the caller's listener.
        login(new UdidAuthenticationListener2(this, authenticationListener));
    }

    /**
     * kaPlatformUser must be non-null, because its fields are read before the try block; its
     * kaUserId and authToken identify the user being linked.
     */
    public void linkPlayer(KaPlatformUser kaPlatformUser, AuthenticationListener authenticationListener) {
        KaRequest kaRequest = new KaRequest();
        kaRequest.addParameters("appName", this.mAppName);
        kaRequest.addParameters("udid", this.udid);
        kaRequest.addParameters("password", this.password);
        kaRequest.addParameters("kaUserId", kaPlatformUser.kaUserId);
        kaRequest.addParameters("authToken", kaPlatformUser.authToken);
        // force=1 is always sent here, unlike the Google link, where it depends on force.
        kaRequest.addParameters("force", "1");
        kaRequest.setKeyHash("kaUserId");

        kaRequest.setUrl("NDY1N0YyMzEwMzEwRDgzNzc2QUFBREVGRUExMEZCQUQyRkVBNUUyMzA3QTRFQUNFMjk0NThFMEY5\n                                                                      NjI5ODM3NUFGRTY4NENCQzhEMzZCRTgwODBBQTZEMzYzNDY0MDU0NjIxNjg3NEIyMDUxNzY1NUEz\n                                                                      NjBFNTJFQTg5MzlDNzY1NzYzQUJBNzJDRTQzQUE5MDg0QUYzMDY3ODA2NjBCNA==");
        // Only a NullPointerException from linkAuthWithUdid is caught. It is logged with the udid
        // and kaUserId, and the listener is not called, so the caller gets no callback on that
        // path.
        try {
            KaAuthenticator.linkAuthWithUdid(kaRequest, new PassThroughAuthenticatorListener(authenticationListener));
        } catch (NullPointerException e) {
            KaErrorLog.getSharedInstance().logExceptionStack("udid link player npe", "udid " + this.udid + "\nkaUserId " + kaPlatformUser.kaUserId, e);
        }

    }

}
