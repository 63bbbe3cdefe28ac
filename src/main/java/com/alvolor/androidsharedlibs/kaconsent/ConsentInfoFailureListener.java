/*
 * Handles a failed consent information update by cancelling the pending timeout, marking no
 * consent popup as active and reporting gathering complete with the error.
 */
package com.alvolor.androidsharedlibs.kaconsent;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

class ConsentInfoFailureListener implements ConsentInformation.OnConsentInfoUpdateFailureListener {
    public final KaConsentManager manager;

    public ConsentInfoFailureListener(KaConsentManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onConsentInfoUpdateFailure(FormError formError) {
        manager.cancelTimeout();
        // Clearing this flag lets a later successful form load show the consent form again.
        manager.consentPopupActive = false;
        manager.listener.consentGatheringComplete(formError);
    }
}
