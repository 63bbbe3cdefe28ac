/*
 * Ends a retried Google link. Any error that reaches it fails GOOGLE authentication;
 * RemoteDataManager is reached through the resolver, the error handler and the attempt handler. A
 * null error does nothing.
 */
package com.alvolor.sharedlibs.cloudtest;

import com.alvolor.sharedlibs.cloudtest.serverauthentication.ServerAuthenticationManager;

public final class GoogleLinkFailureHandler implements ServerAuthenticationManager.CompletionHandler {

    public final GoogleLinkErrorResolveHandler parent;

    public GoogleLinkFailureHandler(GoogleLinkErrorResolveHandler parent) {
        this.parent = parent;
    }

    @Override
    public void onCompletion(KaServerError error) {
        if (error != null) {
            parent.parent.parent.remoteDataManager.authenticationDidFail(ServerAuthenticationManager.AuthenticationType.GOOGLE, error);
        }
    }
}
