/*
 * Reacts to the existing-account popup by logging each choice under ReplaceWithExistingAccount and
 * writing shared flags on RemoteDataManager. Cancel and later end the pass through
 * finishAuthentication. Switch links the local player, overwrites local data in both managers and
 * calls completeAuthentication before the delegate's handleSwitch.
 */
package com.alvolor.sharedlibs.cloudtest;

import com.alvolor.sharedlibs.cloudtest.Interface.RemoteDataManagerPopupInterface;

/**
 * Handles the choices of the popup that offers to restore the data of an existing account.
 * Choosing to switch overwrites the local data; cancel and later mark the popup as shown.
 */
public final class ExistingAccountPopupListener implements RemoteDataManagerPopupInterface.RemoteDataManagerPopupListener {

    public final RemoteDataManager remoteDataManager;

    public ExistingAccountPopupListener(RemoteDataManager remoteDataManager) {
        this.remoteDataManager = remoteDataManager;
    }

    @Override
    public void onChooseYes() {

    }

    @Override
    public void onChooseCancel() {
        remoteDataManager.remoteDataManagerLoggingInterface.logPopupEvent("ReplaceWithExistingAccount", "Later");
        // popupShown and authenticating are set before finishAuthentication so that call sees the
        // updated flags.
        remoteDataManager.popupShown = true;
        remoteDataManager.authenticating = false;
        remoteDataManager.finishAuthentication();
    }

    @Override
    public void onChooseLater() {
        remoteDataManager.remoteDataManagerLoggingInterface.logPopupEvent("ReplaceWithExistingAccount", "Later");
        remoteDataManager.popupShown = true;
        remoteDataManager.authenticating = false;
        remoteDataManager.finishAuthentication();
    }

    @Override
    public void onChooseSwitch() {
        remoteDataManager.remoteDataManagerLoggingInterface.logPopupEvent("ReplaceWithExistingAccount", "Restore");
        // Uploading is enabled and the local player linked before overwriteLocalData, so the cloud
        // save manager acts for that player.
        remoteDataManager.cloudSaveManager.setIsUploadingEnabled(true);
        remoteDataManager.cloudSaveManager.linkPlayer(remoteDataManager.localPlayer);
        remoteDataManager.cloudSaveManager.overwriteLocalData();
        // Both managers overwrite their local data, the cloud save manager first.
        remoteDataManager.serverAuthenticationManager.overwriteLocalData();
        remoteDataManager.completeAuthentication();
        // handleSwitch is called only after both overwrites and completeAuthentication have been
        // issued.
        remoteDataManager.remoteDataManagerDelegate.handleSwitch();
    }
}
