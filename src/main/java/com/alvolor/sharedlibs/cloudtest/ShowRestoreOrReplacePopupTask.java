/*
 * Captures every argument of the restore-or-replace popup at construction and, when run, forwards
 * them to remoteDataManagerPopupDelegate in one call.
 */
package com.alvolor.sharedlibs.cloudtest;

import com.alvolor.sharedlibs.cloudtest.serverauthentication.ServerAuthenticationManager;

/**
 * Shows the popup that lets the player choose between restoring the cloud data and replacing it with the device data.
 */
public final class ShowRestoreOrReplacePopupTask implements Runnable {

    public final RemoteDataManager remoteDataManager;
    public final String title;
    public final CloudSaveData data;
    /**
     * Passed to the popup unchanged, together with the account name and type.
     */
    public final long timestamp;
    public final String accountName;
    public final ServerAuthenticationManager.AuthenticationType authenticationType;
    /**
     * Receives the player's choice; its later button ends the authentication pass.
     */
    public final DataSelectionPopupListener listener;

    public ShowRestoreOrReplacePopupTask(RemoteDataManager remoteDataManager, String title, CloudSaveData data, long timestamp, String accountName, ServerAuthenticationManager.AuthenticationType authenticationType, DataSelectionPopupListener listener) {
        this.remoteDataManager = remoteDataManager;
        this.title = title;
        this.data = data;
        this.timestamp = timestamp;
        this.accountName = accountName;
        this.authenticationType = authenticationType;
        this.listener = listener;
    }

    @Override
    public void run() {
        // Only the saveData field of data is passed, so data must be non-null when the task runs.
        remoteDataManager.remoteDataManagerPopupDelegate.showRestoreOrReplacePopup(title, data.saveData, timestamp, accountName, authenticationType, listener);
    }
}
