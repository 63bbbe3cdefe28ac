/*
 * Pushes GDPR consent and US do-not-sell choices into each mediated ad network SDK.
 * initConsentStatus decides which values to push: config defaults when the CMP is enabled but no
 * consent has been recorded yet, otherwise the stored opt-out flag from ConsentHelper.
 * getConsentStatus is used by the strategy to check whether a given vendor has consent in the IAB
 * TCF strings stored in default shared preferences. updateConsentStatus and updatePrivacy take a
 * single flag and translate it into each SDK's own format.
 */
package com.alvolor.wordxbeachandroid.consent.admob;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.applovin.sdk.AppLovinPrivacySettings;
import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.privacy.model.CCPA;
import com.chartboost.sdk.privacy.model.GDPR;
import com.facebook.ads.AdSettings;
import com.fyber.inneractive.sdk.external.InneractiveAdManager;
import com.google.ads.mediation.pangle.PangleMediationAdapter;
import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.consent.cmp.ConsentHelper;
import com.alvolor.wordxbeachandroid.consent.cmp.ConsentManager;
import com.alvolor.wordxbeachandroid.core.Application;
import com.alvolor.wordxbeachandroid.managers.FeatureManager;
import com.mbridge.msdk.MBridgeSDK;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.unity3d.ads.metadata.MetaData;
import com.unity3d.mediation.LevelPlay;
import com.vungle.ads.VunglePrivacySettings;

import java.util.Arrays;
import java.util.List;

import sg.bigo.ads.BigoAdSdk;
import sg.bigo.ads.ConsentOptions;

/**
 * A helper class for handling ad consent and privacy.
 */
public class AdMobConsentHelper {
    // Check consentString character at the 'index' position. If it exists and is equal to "1", return true.
    public static Boolean getConsentStatus(Context context, int index) {
        // The vendor index is 1-based: index 755 checks the character at position 754 of
        // IABTCF_VendorConsents. If that check fails, the additional consent string is searched
        // instead.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String consentString = preferences.getString("IABTCF_VendorConsents", "");
        // index > 0 stops charAt(-1), and length >= index keeps the position inside the string; an
        // empty or short string falls through to the additional consent check.
        if (index > 0 &&
                consentString.length() >= index &&
                '1' == consentString.charAt(index - 1) &&
                consentString.contains("1")) {
            return true;
        }

        String addtlConsentString = preferences.getString("IABTCF_AddtlConsent", null);
        if (addtlConsentString != null && addtlConsentString.contains("~")) {
            // Example: "2~755.1301~dv." splits into parts[1] = "755.1301", whose dot-separated ids
            // include "755", so index 755 returns true.
            String[] parts = addtlConsentString.split("~");
            // A string such as "2~" splits to a single element, because trailing empty strings are
            // dropped, and so it counts as no consent.
            if (parts.length < 2) return false;

            String strConsent = String.valueOf(index);
            List<String> arraySplit = Arrays.asList(parts[1].split("\\."));
            return arraySplit.contains(strConsent);
        }

        return false;
    }

    /**
     * Does nothing until ConsentManager.initialize has run, because every decision below depends
     * on the strategy.
     */
    public static void initConsentStatus() {
        if (!ConsentManager.isInitialized()) {
            return;
        }

        setMetaDataProcessingOptions();

        long consentDate = ConsentManager.getConsentDate();
        boolean cmpConsentValidated = ConsentManager.hasConsent();
        boolean isCmpEnabled = ConsentManager.isCmpEnabled();
        boolean shouldClearConsents = ConsentManager.isCmpOptOut();
        // CMP on, no consent yet, no forced opt-out: config defaults are applied only when no
        // consent date exists (<= 0). The method returns either way, so the stored opt-out flag is
        // not used in this case.
        if (isCmpEnabled && !cmpConsentValidated && !shouldClearConsents) {
            if (consentDate <= 0) {
                // The opt-out flag is cleared first, so a later run with consent present follows
                // the opt-in branch.
                ConsentHelper.setDidOptOut(false);
                updateConsentStatus(ConsentManager.getDefaultConsent());
                updatePrivacy(ConsentManager.isDefaultDoNotSell());
            }

            return;
        }

        if (ConsentHelper.didOptOut()) {
            updateConsentStatus(false);
            updatePrivacy(true);
        } else {
            updateConsentStatus(true);
            updatePrivacy(false);
        }
    }

    public static void setMetaDataProcessingOptions() {
        // When the enableFbPdoLdu feature flag is on, an empty list of data processing options is
        // passed to the Facebook audience network SDK.
        if (FeatureManager.sharedInstance().isFeatureEnabled("enableFbPdoLdu")) {
            AdSettings.setDataProcessingOptions(new String[] {});
        }
    }

    /**
     * One GDPR flag drives AppLovin, Chartboost (behavioral or non-behavioral), Mintegral (1 or 0)
     * and Unity Ads metadata.
     */
    public static void updateConsentStatus(boolean hasConsent) {
        Application application = GameHandler.sharedInstance().getApplication();

        // Applovin
        AppLovinPrivacySettings.setHasUserConsent(hasConsent);

        // Chartboost
        Chartboost.addDataUseConsent(application, hasConsent ? new GDPR(GDPR.GDPR_CONSENT.BEHAVIORAL) : new GDPR(GDPR.GDPR_CONSENT.NON_BEHAVIORAL));

        // Mintegral
        MBridgeSDK sdk = MBridgeSDKFactory.getMBridgeSDK();

        // 1: consent, 0: no consent
        if (hasConsent) {
            sdk.setConsentStatus(application, 1);
        } else {
            sdk.setConsentStatus(application, 0);
        }

        // Unity Ads
        MetaData metaData = new MetaData(application);
        metaData.set("gdpr.consent", hasConsent);
        // The Unity metadata is sent only on commit, so a value set without commit has no effect.
        metaData.commit();
    }

    /**
     * doNotSell = true means the user opted out of sale. SDKs that take a consent value get the
     * inverse: Bigo, Vungle and Unity receive !doNotSell, and Pangle receives 0. Mintegral's
     * do-not-track and the AppLovin and IronSource flags take it directly.
     */
    public static void updatePrivacy(boolean doNotSell) {
        Application application = GameHandler.sharedInstance().getApplication();

        // Applovin
        AppLovinPrivacySettings.setDoNotSell(doNotSell);

        // Bigo
        BigoAdSdk.setUserConsent(application,ConsentOptions.CCPA,!doNotSell);

        // Chartboost
        Chartboost.addDataUseConsent(application, doNotSell ? new CCPA(CCPA.CCPA_CONSENT.OPT_OUT_SALE) : new CCPA(CCPA.CCPA_CONSENT.OPT_IN_SALE));

        // Digital Turbine
        InneractiveAdManager.setUSPrivacyString(doNotSell ? "1YYN":"1YNN");

        // IronSource
        LevelPlay.setMetaData("do_not_sell", doNotSell ? "true" : "false");

        // Vungle
        VunglePrivacySettings.setCCPAStatus(!doNotSell);

        // Mintegral
        MBridgeSDK sdk = MBridgeSDKFactory.getMBridgeSDK();
        // Mintegral's do-not-track status mirrors doNotSell without inversion.
        sdk.setDoNotTrackStatus(application, doNotSell);

        // Pangle
        PangleMediationAdapter.setPAConsent(doNotSell ? 0 : 1);

        // Unity Ads
        MetaData metaData = new MetaData(application);
        metaData.set("privacy.consent", !doNotSell);
        metaData.commit();
    }
}
