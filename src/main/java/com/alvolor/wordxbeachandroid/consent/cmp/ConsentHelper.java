/*
 * Applies user-level consent choices. It changes the shared KaUserConsentManager state and pushes
 * matching values to the ad SDKs through AdMobConsentHelper. Opting out also stores the
 * DID_OPT_OUT_USER flag, which initConsentStatus reads on later launches to reapply the opt-out.
 */
package com.alvolor.wordxbeachandroid.consent.cmp;

import com.alvolor.sharedlibs.core.UserDefaults;
import com.alvolor.sharedlibs.userConsent.KaUserConsentManager;
import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.consent.admob.AdMobConsentHelper;

public class ConsentHelper {
    /**
     * Reset consent to the default value from the config
     */
    public static void optInUser() {
        KaUserConsentManager.getInstance().setToDefault();
        boolean consent = GameHandler.sharedInstance().getDefaultConsentFromConfig();
        // Privacy is the inverse of the config consent: a default consent of true gives doNotSell
        // false.
        AdMobConsentHelper.updateConsentStatus(consent);
        AdMobConsentHelper.updatePrivacy(!consent);
    }

    /**
     * Set consent to false, permanent
     */
    public static void optOutUser() {
        KaUserConsentManager.getInstance().permanentlyOptOutUser();
        AdMobConsentHelper.updateConsentStatus(false);
        AdMobConsentHelper.updatePrivacy(true);
        // Persisting the flag lets initConsentStatus restore consent false and doNotSell true on
        // later launches; optInUser does not reset this flag.
        setDidOptOut(true);
    }

    public static void setDidOptOut(boolean didOptOut) {
        UserDefaults.putBoolean("DID_OPT_OUT_USER", didOptOut);
        UserDefaults.synchronize();
    }

    public static boolean didOptOut() {
        return UserDefaults.getBoolean("DID_OPT_OUT_USER", false);
    }

    /**
     * Only records the DID_SET_DEFAULT_CONSENT marker the first time it runs; no consent values
     * are pushed here.
     */
    public static void setDefaultConsentOnce() {
        final String DID_SET_DEFAULT_CONSENT_KEY = "DID_SET_DEFAULT_CONSENT";
        boolean didSetDefaultConsent = UserDefaults.getBoolean(DID_SET_DEFAULT_CONSENT_KEY, false);
        if (!didSetDefaultConsent) {
            UserDefaults.putBoolean(DID_SET_DEFAULT_CONSENT_KEY, true);
            UserDefaults.synchronize();
        }
    }
}
