/*
 * Handles the result of creating a Google account. Success, and one specific error, are both
 * followed by a Google login.
 */
package com.alvolor.sharedlibs.cloudtest;

import com.alvolor.sharedlibs.cloudtest.serverauthentication.ServerAuthenticationManager;

public final class GoogleCreateAccountHandler implements ServerAuthenticationManager.CompletionHandler {

    public final RemoteDataManager remoteDataManager;

    public GoogleCreateAccountHandler(RemoteDataManager remoteDataManager) {
        this.remoteDataManager = remoteDataManager;
    }

    @Override
    public void onCompletion(KaServerError error) {
        if (error != null) {
            // Error code 500029 is not reported as a failure but goes on to a login handled by
            // GoogleLoginRetryHandler; any other error fails GOOGLE authentication.
            if (error.getErrorCode() == 500029)
                remoteDataManager.serverAuthenticationManager.loginGoogle(new GoogleLoginRetryHandler(GoogleCreateAccountHandler.this));
            else
                remoteDataManager.authenticationDidFail(ServerAuthenticationManager.AuthenticationType.GOOGLE, error);
        } else {
            // The success path logs in with GoogleLoginSuccessHandler, whose steps match the retry
            // handler's.
            remoteDataManager.serverAuthenticationManager.loginGoogle(new GoogleLoginSuccessHandler(GoogleCreateAccountHandler.this));
        }
    }
}
