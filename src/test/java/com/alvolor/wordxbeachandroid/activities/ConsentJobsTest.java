/*
 * Checks consent on a phone whose SIM country is Germany. Before each test, the telephony shadow
 * reports the "de" SIM and GameScreens reports the network. Each test then launches a returning
 * player's title screen and settles the looper. One test answers the consent AlertDialog and
 * checks that ads start only after the answer; the other goes from the pause menu to the privacy
 * center and opts out of personalised ads.
 */
package com.alvolor.wordxbeachandroid.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.telephony.TelephonyManager;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.consent.cmp.ConsentHelper;
import com.alvolor.wordxbeachandroid.consent.cmp.ConsentManager;
import com.alvolor.wordxbeachandroid.core.InitializationHelper;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Consent on a phone from the consent region (a German SIM): the title screen asks before ads
 * start, and the privacy center of the pause menu changes the answer. The first launch in this
 * JVM is the one that sets up ads, so the test of that runs first.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ConsentJobsTest {

    @Before
    public void anOnlinePhoneWithAGermanSim() {
        // The telephony service comes from the Robolectric application, so its shadow sets the SIM
        // country that the game's code reads from the same system service.
        TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setSimCountryIso("de");
        GameScreens.reportTheNetwork();
    }

    private static void answerTheConsentForm(int button) {
        // Takes the latest dialog Robolectric recorded, so call this only when the consent form is
        // the newest dialog; any other kind of dialog fails the cast.
        AlertDialog form = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue("the consent form shows", form != null && form.isShowing());
        form.getButton(button).performClick();
        // Settling after the click lets the answer's callbacks run before the caller asserts on
        // consent or ads.
        GameScreens.settle();
    }

    @Test
    public void a_adsStartOnTheTitleScreenOnlyOnceThePlayerHasAnsweredTheConsentForm() throws Exception {
        GameScreens.launchReturningPlayer();
        GameScreens.settle();
        // The form is still unanswered here, so neither the ads flag nor the ads manager may be
        // set yet.
        assertFalse(InitializationHelper.adsInitialized);
        assertNull(GameHandler.sharedInstance().getAdsManager());

        // The positive button is the agreeing answer, and consent and ad setup follow from it.
        answerTheConsentForm(DialogInterface.BUTTON_POSITIVE);
        assertTrue(ConsentManager.hasConsent());
        assertTrue(InitializationHelper.adsInitialized);
        assertNotNull(GameHandler.sharedInstance().getAdsManager());
        assertTrue(GameHandler.sharedInstance().getAdsManager().isInitialized());
    }

    @Test
    public void b_thePrivacyCenterOfThePauseMenuOptsThePlayerOutOfPersonalisedAds() throws Exception {
        TitleActivity title = GameScreens.launchReturningPlayer();
        GameScreens.settle();
        title.findViewById(R.id.menuButton).performClick();
        GameScreens.settle();
        // The pause menu is found by its fragment tag; if it didn't open, menu is null and the
        // next line throws.
        DialogFragment menu = (DialogFragment) title.getSupportFragmentManager().findFragmentByTag("DIALOG_PAUSE_MENU");
        menu.requireView().findViewById(R.id.settings_privacy_button).performClick();
        GameScreens.settle();
        DialogFragment privacy = (DialogFragment) title.getSupportFragmentManager().findFragmentByTag("DIALOG_PRIVACY_POLICY_AND_SETTINGS");
        assertNotNull("the privacy center opens", privacy);
        assertFalse(ConsentHelper.didOptOut());

        // A single click both records the opt-out and dismisses the privacy center, which the next
        // two asserts check.
        privacy.requireView().findViewById(R.id.opt_out_ads_button).performClick();
        GameScreens.settle();
        assertTrue(ConsentHelper.didOptOut());
        assertNull("the privacy center closes", title.getSupportFragmentManager().findFragmentByTag("DIALOG_PRIVACY_POLICY_AND_SETTINGS"));
    }
}
