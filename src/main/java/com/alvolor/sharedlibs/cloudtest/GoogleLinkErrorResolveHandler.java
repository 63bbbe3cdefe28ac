/*
 * Continues a failed Google link after AuthenticationErrorHandler tries to resolve the error. A
 * resolved error retries the link, and an unresolved one fails GOOGLE authentication with the
 * stored original error. The retry wraps GoogleLinkFailureHandler rather than another
 * GoogleAuthErrorHandler, so an unhandled error on the retry fails instead of going through
 * resolution again.
 */
package com.alvolor.sharedlibs.cloudtest;

import com.alvolor.sharedlibs.cloudtest.Interface.ErrorHandler;
import com.alvolor.sharedlibs.cloudtest.serverauthentication.ServerAuthenticationManager;

public final class GoogleLinkErrorResolveHandler implements ErrorHandler {

    public final GoogleAuthErrorHandler parent;
    public final KaServerError error;

    public GoogleLinkErrorResolveHandler(GoogleAuthErrorHandler parent, KaServerError error) {
        this.parent = parent;
        this.error = error;
    }

    @Override
    public void onResolveError(boolean wasResolved) {
        if (wasResolved) {
            GoogleLinkFailureHandler handler = new GoogleLinkFailureHandler(this);
            // parent.parent is the GoogleLinkAttemptHandler that holds the manager and the account
            // data.
            parent.parent.remoteDataManager.serverAuthenticationManager.linkToGoogle(parent.parent.remoteDataManager.getLinkedPlayer(), false,
                    new GoogleLinkCompletionHandler(parent.parent.remoteDataManager, parent.parent.accountData, handler));
        } else {
            parent.parent.remoteDataManager.authenticationDidFail(ServerAuthenticationManager.AuthenticationType.GOOGLE, error);
        }
    }
}
