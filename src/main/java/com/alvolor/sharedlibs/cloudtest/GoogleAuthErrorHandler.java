/*
 * Fallback for link errors that GoogleLinkCompletionHandler does not handle itself. It passes the
 * error to AuthenticationErrorHandler with a GoogleLinkErrorResolveHandler, which reaches the
 * manager and account data through this handler's parent.
 */
package com.alvolor.sharedlibs.cloudtest;

import com.alvolor.sharedlibs.cloudtest.serverauthentication.AuthenticationErrorHandler;
import com.alvolor.sharedlibs.cloudtest.serverauthentication.ServerAuthenticationManager;

public final class GoogleAuthErrorHandler implements ServerAuthenticationManager.CompletionHandler {

    public final GoogleLinkAttemptHandler parent;

    public GoogleAuthErrorHandler(GoogleLinkAttemptHandler parent) {
        this.parent = parent;
    }

    @Override
    public void onCompletion(KaServerError error) {
        if (error != null) {
            AuthenticationErrorHandler.getInstance().handleError(error, new GoogleLinkErrorResolveHandler(this, error));
        }
    }
}
