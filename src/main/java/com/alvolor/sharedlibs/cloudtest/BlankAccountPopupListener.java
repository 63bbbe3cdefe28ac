/*
 * Reacts to the four buttons of the blank-account popup by writing shared flags on the
 * RemoteDataManager it was built with. Cancel and later run the same three steps after logging and
 * close the pass through finishAuthentication. Switch only logs and, for the GOOGLE type, starts
 * account creation, whose result lands in GoogleCreateAccountHandler.
 */
package com.alvolor.sharedlibs.cloudtest;

import com.alvolor.sharedlibs.cloudtest.Interface.RemoteDataManagerPopupInterface;
import com.alvolor.sharedlibs.cloudtest.serverauthentication.ServerAuthenticationManager;

/**
 * Handles the choices of the popup that offers to replace the account with a blank one.
 * Choosing to switch creates a new Google account; cancel and later mark the popup as shown.
 */
public final class BlankAccountPopupListener implements RemoteDataManagerPopupInterface.RemoteDataManagerPopupListener {

    public final RemoteDataManager remoteDataManager;
    /**
     * Fixed at construction; onChooseSwitch compares it with GOOGLE, so for any other type switch
     * does nothing after logging.
     */
    public final ServerAuthenticationManager.AuthenticationType authenticationType;

    public BlankAccountPopupListener(RemoteDataManager remoteDataManager, ServerAuthenticationManager.AuthenticationType authenticationType) {
        this.remoteDataManager = remoteDataManager;
        this.authenticationType = authenticationType;
    }

    @Override
    public void onChooseYes() {

    }

    @Override
    public void onChooseCancel() {
        remoteDataManager.remoteDataManagerLoggingInterface.logPopupEvent("ReplaceWithBlankAccount", "Later");

        // Both flags are written before finishAuthentication is called, so that call sees
        // popupShown set and authenticating cleared.
        remoteDataManager.popupShown = true;
        remoteDataManager.authenticating = false;
        remoteDataManager.finishAuthentication();
    }

    @Override
    public void onChooseLater() {
        remoteDataManager.remoteDataManagerLoggingInterface.logPopupEvent("ReplaceWithBlankAccount", "Later");

        remoteDataManager.popupShown = true;
        remoteDataManager.authenticating = false;
        remoteDataManager.finishAuthentication();
    }

    @Override
    public void onChooseSwitch() {
        remoteDataManager.remoteDataManagerLoggingInterface.logPopupEvent("ReplaceWithBlankAccount", "Yes");

        if (authenticationType == ServerAuthenticationManager.AuthenticationType.GOOGLE) {
            // The handler keeps this same RemoteDataManager, so its later callback works on the
            // shared state this listener touched.
            remoteDataManager.serverAuthenticationManager.createGoogle(new GoogleCreateAccountHandler(remoteDataManager));
        }
    }
}
