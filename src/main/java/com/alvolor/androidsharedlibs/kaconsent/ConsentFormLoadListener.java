package com.alvolor.androidsharedlibs.kaconsent;

import android.app.Activity;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.UserMessagingPlatform;

//Utility listener classes used by KaConsentManager to propagate consent-flow results.
//These are package-private implementation details and should not be used directly by consumers.

class ConsentFormLoadListener implements UserMessagingPlatform.OnConsentFormLoadSuccessListener {
    public final KaConsentManager manager;
    //String describing the trigger for this call.
    public final String source;
    public final Activity activity;

    public ConsentFormLoadListener(KaConsentManager manager, String source, Activity activity) {
        this.manager = manager;
        this.source = source;
        this.activity = activity;
    }

    @Override
    public final void onConsentFormLoadSuccess(ConsentForm consentForm) {
        // Stored before the show check so showConsentForm finds it. With the manual-show override
        // set, the host calls showConsentForm later.
        manager.consentForm = consentForm;

        manager.cancelTimeout();
        manager.listener.onConsentFormLoadSuccess(source);

        //Show the form unless it is shown manually, a popup is active or the request timed out.
        if (!manager.showConsentFormOverride && !manager.consentPopupActive && !manager.requestTimedOut) {
            // After a timeout the form is kept but not shown, and showing it is left to the host.
            manager.showConsentForm(activity, source, true);
        }
    }
}
