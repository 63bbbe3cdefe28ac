/*
 * Handles a failed consent form load by stopping any pending consent timeout and reporting consent
 * gathering as complete, passing the form error to the manager's listener.
 */
package com.alvolor.androidsharedlibs.kaconsent;

import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

class ConsentFormFailureListener implements UserMessagingPlatform.OnConsentFormLoadFailureListener {
    public final KaConsentManager manager;

    public ConsentFormFailureListener(KaConsentManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onConsentFormLoadFailure(FormError formError) {
        // Removes the pending timeout callback first, so it cannot report a timeout after
        // gathering has completed.
        manager.cancelTimeout();
        manager.listener.consentGatheringComplete(formError);
    }
}
