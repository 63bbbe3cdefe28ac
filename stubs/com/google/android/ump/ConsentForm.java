// Stand-in for Google's UMP: the consent form, a plain dialog that asks for consent to all purposes or to none and
// saves the answer where the IAB TCF keeps it (IABTCF_PurposeConsents in the default SharedPreferences).
package com.google.android.ump;

import android.app.Activity;
import android.app.AlertDialog;

public class ConsentForm {
    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }

    private final LocalConsentInformation consentInformation;

    ConsentForm(LocalConsentInformation consentInformation) {
        this.consentInformation = consentInformation;
    }

    public void show(Activity activity, OnConsentFormDismissedListener listener) {
        if (activity == null || activity.isFinishing()) {
            listener.onConsentFormDismissed(new FormError(1, "No activity to show the form in."));
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("Privacy")
                .setMessage("This app and its ad partners ask to store and read data on your device and to show personalised ads.")
                .setCancelable(false)
                .setPositiveButton("Consent", (dialog, which) -> {
                    consentInformation.saveChoice(true);
                    listener.onConsentFormDismissed(null);
                })
                .setNegativeButton("Do not consent", (dialog, which) -> {
                    consentInformation.saveChoice(false);
                    listener.onConsentFormDismissed(null);
                })
                .show();
    }
}
