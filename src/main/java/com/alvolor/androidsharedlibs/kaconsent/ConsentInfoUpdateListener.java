/*
 * Continues consent gathering after consent information is updated. With no form available,
 * gathering ends without an error. If the manager says the form should be shown, the form is
 * loaded and ConsentFormLoadListener shows it on success. Otherwise an already obtained consent is
 * applied.
 */
package com.alvolor.androidsharedlibs.kaconsent;

import android.app.Activity;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

class ConsentInfoUpdateListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener {
    public final KaConsentManager manager;
    //String describing the trigger for this call.
    public final String source;
    public final Activity activity;

    public ConsentInfoUpdateListener(KaConsentManager manager, String source, Activity activity) {
        this.manager = manager;
        this.source = source;
        this.activity = activity;
    }

    @Override
    public final void onConsentInfoUpdateSuccess() {
        manager.listener.onConsentInfoUpdateSuccess(source);

        if (!manager.isConsentFormAvailable()) {
            manager.cancelTimeout();
            manager.listener.consentGatheringComplete(null);
            return;
        }

        // While the form loads, an obtained consent with no popup open shows the privacy options
        // form, which sets consentPopupActive so the load listener skips the consent form.
        if (manager.shouldLoadAndShowConsentFormIfRequired()) {
            UserMessagingPlatform.loadConsentForm(activity,
                    new ConsentFormLoadListener(manager, source, activity),
                    new ConsentFormFailureListener(manager)
            );

            if (manager.getConsentStatus() == ConsentInformation.ConsentStatus.OBTAINED && !manager.isConsentPopupActive()) {
                manager.showPrivacyOptionsForm(activity, source);
            }
        } else {
            manager.handleConsentAlreadyObtained();
            // With this flag set, the next gatherConsent returns at once unless a timeout was
            // recorded.
            manager.consentInformationUpdated = true;
        }
    }
}
