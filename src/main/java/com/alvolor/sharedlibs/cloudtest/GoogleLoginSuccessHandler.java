/*
 * Completes the login that follows a successful account creation, with the same steps as
 * GoogleLoginRetryHandler. Failure reports GOOGLE authentication failure; success enables uploads,
 * links the local player, clears local data and calls completeAuthentication.
 */
package com.alvolor.sharedlibs.cloudtest;

import com.alvolor.sharedlibs.cloudtest.serverauthentication.ServerAuthenticationManager;

public final class GoogleLoginSuccessHandler implements ServerAuthenticationManager.CompletionHandler {

    public final GoogleCreateAccountHandler parent;

    public GoogleLoginSuccessHandler(GoogleCreateAccountHandler parent) {
        this.parent = parent;
    }

    @Override
    public void onCompletion(KaServerError error) {
        if (error != null) {
            parent.remoteDataManager.authenticationDidFail(ServerAuthenticationManager.AuthenticationType.GOOGLE, error);
        } else {
            parent.remoteDataManager.cloudSaveManager.setIsUploadingEnabled(true);
            parent.remoteDataManager.cloudSaveManager.linkPlayer(parent.remoteDataManager.localPlayer);
            parent.remoteDataManager.cloudSaveManager.clearLocalData();
            // Called last, once the cloud save manager holds the local player.
            parent.remoteDataManager.completeAuthentication();
        }
    }
}
