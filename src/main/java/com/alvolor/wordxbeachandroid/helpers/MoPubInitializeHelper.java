/*
 * Initializes the MoPub SDK once and forwards the user's consent choice to MoPub's
 * PersonalInfoManager. When initialization finishes, the consent stored in KaUserConsentManager is
 * applied. Later setConsent calls go to grantConsent or revokeConsent. Those two keep
 * consentGranted and consentRevoked opposite once either has run, so repeating a choice calls the
 * SDK once, while switching calls it again. Consent changes made before initialization completes
 * are ignored.
 */
package com.alvolor.wordxbeachandroid.helpers;

import android.content.Context;

import com.alvolor.sharedlibs.userConsent.KaUserConsentManager;
import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.mopub.common.privacy.PersonalInfoManager;

public class MoPubInitializeHelper {

    private static MoPubInitializeHelper instance;
    private boolean initializing;
    private boolean consentGranted;
    private boolean consentRevoked;
    private boolean initialized;

    public static MoPubInitializeHelper sharedInstance() {
        if (instance == null) {
            instance = new MoPubInitializeHelper();
        }
        return instance;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void initializeMoPub(Context context, String adUnitId) {
        // MoPub.isSdkInitialized also blocks init when the SDK was started elsewhere; in that case
        // initialized stays false here and consent calls are ignored.
        if (!initializing && !MoPub.isSdkInitialized()) {
            final SdkConfiguration.Builder configBuilder = new SdkConfiguration.Builder(adUnitId);
            final SdkConfiguration sdkConfiguration = configBuilder.build();

            initializing = true;
            MoPub.initializeSdk(context, sdkConfiguration, new SdkInitializationListener() {
                @Override
                public void onInitializationFinished() {
                    initializing = false;
                    initialized = true;

                    KaUserConsentManager userConsentManager = KaUserConsentManager.getSharedInstance();
                    // The value read is the user's consent, passed straight to setConsent.
                    boolean gdprApplies = userConsentManager.getUserConsent();
                    setConsent(gdprApplies);
                }
            });
        }
    }

    public void setConsent(boolean consent) {
        if (consent) {
            grantConsent();
        } else {
            revokeConsent();
        }
    }

    private void grantConsent() {
        if (!initialized) {
            return;
        }

        // Example: setConsent(true) twice calls the SDK's grantConsent once; a following
        // setConsent(false) revokes and clears consentGranted, so a later true grants again.
        if (!consentGranted) {
            PersonalInfoManager personalInfoManager = MoPub.getPersonalInformationManager();
            // With no manager returned, neither flag changes, so the next call tries again.
            if (personalInfoManager != null) {
                personalInfoManager.grantConsent();
                consentGranted = true;
                consentRevoked = false;
            }
        }
    }

    private void revokeConsent() {
        if (!initialized) {
            return;
        }

        if (!consentRevoked) {
            PersonalInfoManager personalInfoManager = MoPub.getPersonalInformationManager();
            if (personalInfoManager != null) {
                personalInfoManager.revokeConsent();
                consentGranted = false;
                consentRevoked = true;
            }
        }
    }
}
