/*
 * Completes the login that follows account creation after error code 500029. Failure reports
 * GOOGLE authentication failure; success enables uploads, links the local player, clears local
 * data and calls completeAuthentication.
 */
package com.alvolor.sharedlibs.cloudtest;

import com.alvolor.sharedlibs.cloudtest.serverauthentication.ServerAuthenticationManager;

public final class GoogleLoginRetryHandler implements ServerAuthenticationManager.CompletionHandler {

    public final GoogleCreateAccountHandler parent;

    public GoogleLoginRetryHandler(GoogleCreateAccountHandler parent) {
        this.parent = parent;
    }

    @Override
    public void onCompletion(KaServerError error) {
        if (error != null) {
            parent.remoteDataManager.authenticationDidFail(ServerAuthenticationManager.AuthenticationType.GOOGLE, error);
        } else {
            parent.remoteDataManager.cloudSaveManager.setIsUploadingEnabled(true);
            parent.remoteDataManager.cloudSaveManager.linkPlayer(parent.remoteDataManager.localPlayer);
            // Runs after linkPlayer, with uploading already enabled.
            parent.remoteDataManager.cloudSaveManager.clearLocalData();
            parent.remoteDataManager.completeAuthentication();
        }
    }
}
