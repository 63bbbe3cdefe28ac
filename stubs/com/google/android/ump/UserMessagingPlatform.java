// Stand-in for Google's UMP: the entry points. The form can be loaded only where consent applies (see
// LocalConsentInformation); the privacy options form is the same consent form, shown again.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;

import android.os.Handler;
import android.os.Looper;

public final class UserMessagingPlatform {
    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentForm consentForm);
    }

    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(FormError formError);
    }

    private UserMessagingPlatform() {}

    /** The state lives in SharedPreferences, so each call may hand out a new view of it. */
    public static ConsentInformation getConsentInformation(Context context) {
        return new LocalConsentInformation(context.getApplicationContext());
    }

    public static void loadConsentForm(Context context, OnConsentFormLoadSuccessListener onSuccess, OnConsentFormLoadFailureListener onFailure) {
        LocalConsentInformation information = (LocalConsentInformation) getConsentInformation(context);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (information.isConsentFormAvailable()) {
                onSuccess.onConsentFormLoadSuccess(new ConsentForm(information));
            } else {
                onFailure.onConsentFormLoadFailure(new FormError(3, "No available form can be built."));
            }
        });
    }

    public static void showPrivacyOptionsForm(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        LocalConsentInformation information = (LocalConsentInformation) getConsentInformation(activity);
        if (information.getPrivacyOptionsRequirementStatus() != ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onConsentFormDismissed(new FormError(3, "Privacy options form is not required.")));
            return;
        }
        new ConsentForm(information).show(activity, listener);
    }
}
