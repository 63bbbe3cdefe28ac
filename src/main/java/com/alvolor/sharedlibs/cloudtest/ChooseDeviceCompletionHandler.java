/*
 * Completes the choice to keep the device data once the server call reports back. On success it
 * binds one player to both the cloud save manager and the server authentication manager, pushes
 * local data over the remote copy and tells the delegate. Every path ends by clearing
 * authenticating and calling finishAuthentication.
 */
package com.alvolor.sharedlibs.cloudtest;

import com.alvolor.sharedlibs.cloudtest.kaPlatformUser.KaPlatformUser;
import com.alvolor.sharedlibs.cloudtest.serverauthentication.ServerAuthenticationManager;

public final class ChooseDeviceCompletionHandler implements ServerAuthenticationManager.CompletionHandler {

    public final RemoteDataManager remoteDataManager;

    public ChooseDeviceCompletionHandler(RemoteDataManager remoteDataManager) {
        this.remoteDataManager = remoteDataManager;
    }

    @Override
    public void onCompletion(KaServerError error) {
        // Ends authentication without changing any data when error is set. It falls back to the local
        // player when none is linked, so localPlayer must then be non-null.
        if (error != null) {
            remoteDataManager.authenticating = false;
            remoteDataManager.finishAuthentication();
            return;
        }

        KaPlatformUser linkedPlayer = remoteDataManager.getLinkedPlayer();

        if (linkedPlayer == null) {
            linkedPlayer = remoteDataManager.localPlayer;
        }

        // Uploading is enabled and the player linked before overwriteRemoteData, so the overwrite
        // runs for this player with uploads allowed.
        remoteDataManager.cloudSaveManager.setIsUploadingEnabled(true);
        remoteDataManager.cloudSaveManager.linkPlayer(linkedPlayer);
        remoteDataManager.cloudSaveManager.overwriteRemoteData();
        remoteDataManager.remoteDataManagerDelegate.willReplaceRemoteData("Choose device data");
        remoteDataManager.authenticated = true;
        // Taken from the chosen player, which is the local player when no linked player exists.
        remoteDataManager.playerName = linkedPlayer.name;
        remoteDataManager.serverAuthenticationManager.linkPlayer(linkedPlayer);
        remoteDataManager.serverAuthenticationManager.linkToUdid(linkedPlayer);
        remoteDataManager.remoteDataManagerDelegate.onAuthenticationSucceeded();
        // The flags are cleared only after onAuthenticationSucceeded, so the delegate runs while
        // authenticating is still true.
        remoteDataManager.authenticating = false;
        remoteDataManager.finishAuthentication();
    }
}
