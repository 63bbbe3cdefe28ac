/*
 * Singleton that decides whether a failed server call can be recovered: for two specific error
 * codes it runs the UDID login again through the wired ServerAuthenticationManager and passes the
 * result to a ResolveLinkedPlayerHandler, and any other code is reported unresolved at once. Both
 * managers must be set through the setters before handleError runs.
 */
package com.alvolor.sharedlibs.cloudtest.serverauthentication;

import com.alvolor.sharedlibs.cloudtest.CloudSaveManager;
import com.alvolor.sharedlibs.cloudtest.Interface.ErrorHandler;
import com.alvolor.sharedlibs.cloudtest.KaServerError;

public class AuthenticationErrorHandler {
    public static final AuthenticationErrorHandler instance = new AuthenticationErrorHandler();

    public static AuthenticationErrorHandler getInstance() {
        return instance;
    }

    /**
     * Null until setServerAuthenticationManager is called, and handleError uses it without a check
     * for the two recoverable codes.
     */
    public ServerAuthenticationManager serverAuthenticationManager;
    public CloudSaveManager cloudSaveManager;

    public void handleError(KaServerError error, ErrorHandler handler) {
        int errorCode = error.getErrorCode();
        if (errorCode == 500008 || errorCode == 500009) {
            // log in again with the UDID and try to resolve the linked player
            serverAuthenticationManager.loginUdid(new ResolveLinkedPlayerHandler(this, handler));
        } else {
            // other errors cannot be resolved
            handler.onResolveError(false);
        }
    }

    public void setCloudSaveManager(CloudSaveManager cloudSaveManager) {
        this.cloudSaveManager = cloudSaveManager;
    }
    public void setServerAuthenticationManager(ServerAuthenticationManager serverAuthenticationManager) {this.serverAuthenticationManager = serverAuthenticationManager;}
}
