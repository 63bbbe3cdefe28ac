/*
 * Routes the data-selection popup's buttons. Device and cloud hand off to RemoteDataManager. Later
 * closes the pass itself by setting popupShown, clearing authenticating and calling
 * finishAuthentication.
 */
package com.alvolor.sharedlibs.cloudtest;

import com.alvolor.sharedlibs.cloudtest.Interface.RemoteDataManagerPopupInterface;
import com.alvolor.sharedlibs.cloudtest.serverauthentication.ServerAuthenticationManager;

/**
 * Handles the choice between the device data and the cloud data.
 */
public final class DataSelectionPopupListener implements RemoteDataManagerPopupInterface.RemoteDataManagerPopupDataSelectionListener {

    public final RemoteDataManager remoteDataManager;

    public DataSelectionPopupListener(RemoteDataManager remoteDataManager) {
        this.remoteDataManager = remoteDataManager;
    }

    @Override
    public void onChooseDevice(ServerAuthenticationManager.AuthenticationType type) {
        // Forwards the popup's type unchanged.
        remoteDataManager.onChooseDevice(type);
    }

    @Override
    public void onChooseLater() {
        remoteDataManager.popupShown = true;
        remoteDataManager.authenticating = false;
        remoteDataManager.finishAuthentication();
    }

    @Override
    public void onChooseCloud(ServerAuthenticationManager.AuthenticationType type) {
        // onChooseCloud takes no argument, so the type is not passed on.
        remoteDataManager.onChooseCloud();
    }
}
