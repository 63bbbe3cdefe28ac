/*
 * Collects AdColony zone IDs in a lazily created singleton, then configures the AdColony SDK once
 * with those zones and the user's GDPR consent state. Callers must add every zone with
 * addAdColonyZoneID before initializeAdColony, because the zone list is copied into an array at
 * configure time and later additions are not sent. setConsent pushes a new options object carrying
 * a new consent flag, but only after configuration has happened.
 */
package com.alvolor.wordxbeachandroid.helpers;

import android.app.Activity;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAppOptions;
import com.alvolor.sharedlibs.core.Udid;
import com.alvolor.sharedlibs.userConsent.KaUserConsentManager;

import java.util.ArrayList;

public class AdColonyInitializeHelper {

    private static AdColonyInitializeHelper instance;
    private ArrayList<String> zoneIds = new ArrayList<String>();
    /**
     * Set before AdColony.configure runs, so a second initializeAdColony call returns early and
     * setConsent knows that options may be replaced.
     */
    private boolean configured;

    private static AdColonyInitializeHelper getInstance()
    {
        if (AdColonyInitializeHelper.instance == null) {
            AdColonyInitializeHelper.instance = new AdColonyInitializeHelper();
        }
        return AdColonyInitializeHelper.instance;
    }

    public static void addAdColonyZoneID(String zoneID) {
        AdColonyInitializeHelper.getInstance().zoneIds.add(zoneID);
    }

    public static void initializeAdColony(Activity activity, String appId) {
        AdColonyInitializeHelper adColonyHelper = AdColonyInitializeHelper.getInstance();

        if (adColonyHelper.configured) {
            return;
        }

        // The flag is raised before configuring, so even if configure throws, later calls still
        // skip a second attempt.
        adColonyHelper.configured = true;

        KaUserConsentManager userConsentManager = KaUserConsentManager.getSharedInstance();
        boolean userConsent = userConsentManager.getUserConsent();

        // Consent true becomes the string "1" and false becomes "0"; setConsent builds the same
        // options apart from where the consent value comes from.
        AdColonyAppOptions adColonyAppOptions = new AdColonyAppOptions()
                .setUserID(Udid.getAndroidId())
                .setKeepScreenOn(true)
                .setGDPRConsentString(userConsent ? "1" : "0")
                .setGDPRRequired(KaUserConsentManager.isUserAffectedByGDPR());

        AdColony.configure(activity, adColonyAppOptions, appId, adColonyHelper.zoneIds.toArray(new String[0]));
    }

    //Send user consent to AdColony
    public static void setConsent(boolean consent)
    {
        // Before configuration there are no app options to replace, so the consent value is
        // dropped; initializeAdColony reads consent itself from KaUserConsentManager.
        if(!AdColonyInitializeHelper.getInstance().configured)
        {
            return;
        }

        AdColonyAppOptions adColonyAppOptions = new AdColonyAppOptions()
                .setUserID(Udid.getAndroidId())
                .setKeepScreenOn(true)
                .setGDPRConsentString(consent ? "1" : "0")
                .setGDPRRequired(KaUserConsentManager.isUserAffectedByGDPR());

        AdColony.setAppOptions(adColonyAppOptions);
    }

}
