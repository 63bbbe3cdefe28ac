/*
 * Chooses, once a preceding server call completes, between starting full Google authentication and
 * linking the current linked player to Google. The error argument is not read: only whether
 * getLinkedPlayer returns null picks the path.
 */
package com.alvolor.sharedlibs.cloudtest;

import com.alvolor.sharedlibs.cloudtest.google.models.GoogleAccountData;
import com.alvolor.sharedlibs.cloudtest.serverauthentication.ServerAuthenticationManager;

public final class GoogleLinkAttemptHandler implements ServerAuthenticationManager.CompletionHandler {

    public final RemoteDataManager remoteDataManager;
    /**
     * Passed through to GoogleLinkCompletionHandler, which reads its name for the blank-account
     * and success paths.
     */
    public final GoogleAccountData accountData;

    public GoogleLinkAttemptHandler(RemoteDataManager remoteDataManager, GoogleAccountData accountData) {
        this.remoteDataManager = remoteDataManager;
        this.accountData = accountData;
    }

    @Override
    public void onCompletion(KaServerError error) {
        if (remoteDataManager.getLinkedPlayer() == null) {
            remoteDataManager.serverAuthenticationManager.authenticateGoogle();
        } else {
            GoogleAuthErrorHandler errorHandler = new GoogleAuthErrorHandler(GoogleLinkAttemptHandler.this);
            // Wraps a GoogleAuthErrorHandler, which GoogleLinkCompletionHandler calls for error
            // codes it does not handle itself; false is passed as the second argument.
            remoteDataManager.serverAuthenticationManager.linkToGoogle(remoteDataManager.getLinkedPlayer(), false,
                    new GoogleLinkCompletionHandler(remoteDataManager, accountData, errorHandler));
        }
    }
}
