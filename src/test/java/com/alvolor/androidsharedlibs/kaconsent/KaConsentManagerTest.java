/*
 * Runs KaConsentManager's consent gathering under Robolectric, with the SIM country set for each
 * test. Every listener callback is recorded in events. gatherIn sets the country, builds the
 * manager, calls gatherConsent and drains the main looper, so the info update and any consent form
 * have already run when it returns. answer clicks a button on the newest dialog and drains the
 * looper again. The saved choice and the follow-up callbacks are therefore in place before the
 * assertions. Strategy supplies fixed settings and reads consent from the saved purpose string.
 */
package com.alvolor.androidsharedlibs.kaconsent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

import com.google.android.ump.FormError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class KaConsentManagerTest {
    /**
     * Holds the callbacks in arrival order. Tests compare a prefix of this list, so the order
     * matters.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * JUnit creates a new test instance for each test, so every test gets a fresh activity and an
     * empty events list.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** Gathers consent on a device whose SIM is from the given country, as the app does at launch. */
    private KaConsentManager gatherIn(String country) {
        // The SIM country ISO is the only input that differs between the tests, and it decides
        // whether a consent form appears.
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso(country);
        KaConsentManager manager = new KaConsentManager(activity, new Listener(), new Strategy());
        manager.gatherConsent(activity, "launch", 10);
        // Drains the main looper, so the consent info update and any form loading finish before
        // gatherIn returns.
        shadowOf(Looper.getMainLooper()).idle();
        return manager;
    }

    /**
     * button is a DialogInterface button constant. The click goes to the most recently shown
     * dialog, which is the consent form.
     */
    private void answer(int button) {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void consentIsNotAskedOutsideTheConsentRegions() {
        // For "us" no dialog is shown, gathering completes right after the info update, ads may be
        // requested and no privacy options are required.
        KaConsentManager manager = gatherIn("us");
        assertNull(ShadowAlertDialog.getLatestDialog());
        assertEquals(List.of("infoUpdated", "complete"), events);
        assertTrue(manager.canRequestAds());
        assertFalse(manager.isPrivacyOptionsRequired());
    }

    @Test
    public void adsAreNotAllowedInAConsentRegionBeforeTheUserAnswers() {
        // In "de" the form is shown but left unanswered, and until an answer comes ads are not
        // allowed.
        KaConsentManager manager = gatherIn("de");
        assertFalse(manager.canRequestAds());
    }

    @Test
    public void consentGivenInTheFormIsSavedAndAdsAreRequested() {
        KaConsentManager manager = gatherIn("de");
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(manager.hasConsent());
        assertEquals(MetricsConstants.CMP_GDPR_CHOICE_VALUE_CONSENT, manager.getSavedConsentChoice());
        // After the form completes, the ad managers are updated with consent true, ads are
        // requested, consent is logged with an all-ones string, and analytics is updated.
        // subList(0, 7) leaves any later events unchecked.
        assertEquals(List.of("infoUpdated", "formLoaded", "complete", "updateAds true", "requestAds",
                "log consent 11111111111", "analytics"), events.subList(0, 7));
        // After an answer in a consent region, privacy options are required, unlike the "us" case.
        assertTrue(manager.isPrivacyOptionsRequired());
    }

    @Test
    public void consentRefusedInTheFormIsSavedAndAdsAreStillRequested() {
        KaConsentManager manager = gatherIn("fr");
        // A refusal still leads to requestAds, but the ad managers get false and the logged
        // consent string is all zeros.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(manager.hasConsent());
        assertEquals(MetricsConstants.CMP_GDPR_CHOICE_VALUE_DENY, manager.getSavedConsentChoice());
        assertEquals(List.of("infoUpdated", "formLoaded", "complete", "updateAds false", "requestAds",
                "log deny 00000000000", "analytics"), events.subList(0, 7));
    }

    private class Listener implements KaConsentManager.KaConsentManagerListener {
        /**
         * A null FormError counts as success and is recorded as "complete"; any error is recorded
         * as "error".
         */
        @Override public void consentGatheringComplete(FormError consentError) { events.add(consentError == null ? "complete" : "error"); }
        @Override public void onConsentFormLoadSuccess(String source) { events.add("formLoaded"); }
        @Override public void onConsentInfoUpdateSuccess(String source) { events.add("infoUpdated"); }
        @Override public void onConsentRequestTimeout() { events.add("timeout"); }
        @Override public void requestAds() { events.add("requestAds"); }
        @Override public void updateAdsManagers(boolean isConsent) { events.add("updateAds " + isConsent); }
        @Override public void updateAnalytics() { events.add("analytics"); }
        @Override public void reinitializeGaldelia() { events.add("galdelia"); }
        /**
         * Only the indicator and the consent string are recorded; reason is ignored.
         */
        @Override public void logToNetworks(String indicator, String consentString, String reason) { events.add("log " + indicator + " " + consentString); }
    }

    /** The app's settings: consent is read from the purposes the user accepted. */
    private class Strategy implements ConsentManagerStrategy {
        @Override public String getAppName() { return "Word Beach"; }
        @Override public boolean isDebug() { return false; }
        @Override public boolean isCmpOptIn() { return true; }
        @Override public boolean isCmpOptOut() { return false; }
        @Override public boolean isCmpOptOutRequestAd() { return true; }
        @Override public boolean isCmpEnabled() { return true; }
        @Override public boolean getDefaultConsent() { return true; }
        @Override public boolean isDefaultDoNotSell() { return false; }
        @Override public String getUdid() { return "device"; }
        /**
         * Consent is true only when the saved purpose string contains no '0'. A missing value
         * defaults to "0" and so reads as refused. For example, "11111111111" gives true and
         * "00000000000" gives false.
         */
        @Override public boolean getConsent() {
            return !PreferenceManager.getDefaultSharedPreferences(activity).getString("IABTCF_PurposeConsents", "0").contains("0");
        }
        /**
         * This returns true for every country, yet "us" shows no form. So the region decision in
         * these tests does not come from this method.
         */
        @Override public boolean isCountryInUMPConsentGEOList() { return true; }
        /**
         * 8760 hours is 365 × 24 after a yes, and 720 hours is 30 × 24 after a no.
         */
        @Override public int getCmpConsentYesReshowHrs() { return 8760; }
        @Override public int getCmpConsentNoReshowHrs() { return 720; }
        @Override public boolean canShowUMPOnAppLaunch() { return true; }
    }
}
