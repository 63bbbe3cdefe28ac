/*
 * Interprets the server's answer to a link-to-Google request. Two error codes reroute, to full
 * Google authentication or to the blank-account resolution, and any other error goes to the
 * wrapped handler. On success it checks that the linked and local players share a kaUserId,
 * uploads the save only if several delegate gates pass, and reports Google authentication success
 * under the account's name.
 */
package com.alvolor.sharedlibs.cloudtest;

import com.alvolor.sharedlibs.cloudtest.google.models.GoogleAccountData;
import com.alvolor.sharedlibs.cloudtest.serverauthentication.ServerAuthenticationManager;

import java.util.Date;

public final class GoogleLinkCompletionHandler implements ServerAuthenticationManager.CompletionHandler {

    public final RemoteDataManager remoteDataManager;
    public final GoogleAccountData accountData;
    /**
     * Receives every error code not matched below; GoogleAuthErrorHandler and
     * GoogleLinkFailureHandler are the handlers passed in for it.
     */
    public final ServerAuthenticationManager.CompletionHandler completionHandler;

    public GoogleLinkCompletionHandler(RemoteDataManager remoteDataManager,
                                GoogleAccountData accountData,
                                ServerAuthenticationManager.CompletionHandler completionHandler) {
        this.remoteDataManager = remoteDataManager;
        this.accountData = accountData;
        this.completionHandler = completionHandler;
    }

    @Override
    public void onCompletion(KaServerError error) {
        if (error != null) {
            switch (error.getErrorCode()) {
                case 500034:
                    // Error code 500034 restarts full Google authentication instead of failing.
                    remoteDataManager.serverAuthenticationManager.authenticateGoogle();
                    break;

                case 500043:
                    // Error code 500043 passes the account name to resolveBlankAccount for the
                    // GOOGLE type.
                    remoteDataManager.resolveBlankAccount(ServerAuthenticationManager.AuthenticationType.GOOGLE, accountData.name);
                    break;

                default:
                    completionHandler.onCompletion(error);
                    break;
            }
        } else {
            // Each player and id is null-checked before equals, so a missing one takes the else
            // branch and restarts authentication instead of throwing.
            if (remoteDataManager.getLinkedPlayer() != null
                    && remoteDataManager.localPlayer != null
                    && remoteDataManager.getLinkedPlayer().kaUserId != null
                    && remoteDataManager.localPlayer.kaUserId != null
                    && remoteDataManager.getLinkedPlayer().kaUserId.equals(remoteDataManager.localPlayer.kaUserId)) {

                // Starts false, and each gate can only keep or clear it: initialized, game handler
                // finished initializing, uploads allowed by the delegate, then valid save data.
                boolean canUpload = false;

                if (remoteDataManager.initialized) {
                    canUpload = remoteDataManager.remoteDataManagerDelegate.isGameHandlerFinishedInitializing() && remoteDataManager.remoteDataManagerDelegate.canUploadCloudSaveData();
                }

                if (canUpload) {
                    // isSaveDataValid is asked only when the earlier gates passed.
                    canUpload = remoteDataManager.remoteDataManagerDelegate.isSaveDataValid();
                }

                if (canUpload && remoteDataManager.initialized) {
                    Date uploadedAt = remoteDataManager.cloudSaveManager.uploadSaveData(new CloudSaveUpdateErrorListener(remoteDataManager), false);
                    // The date returned by uploadSaveData is handed to updateAuthenticationData.
                    remoteDataManager.serverAuthenticationManager.updateAuthenticationData(uploadedAt);
                }

                // Success is reported whether or not the upload ran.
                remoteDataManager.authenticationDidSucceed(ServerAuthenticationManager.AuthenticationType.GOOGLE, accountData.name);
            } else {
                remoteDataManager.serverAuthenticationManager.authenticateGoogle();
            }
        }
    }
}
