// Part of the UMP stand-in. Consent is required only where the device is taken to be in a region with such a law
// (the EEA, the UK and Switzerland, by the SIM's country, else the locale's, or as a debug geography says); elsewhere
// it is not required. The status and the user's answer are kept in SharedPreferences, so they survive a restart. The
// answer covers every purpose and every vendor of the stand-in's vendor list (VENDORS ids) alike.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

class LocalConsentInformation implements ConsentInformation {
    static final Set<String> CONSENT_REGIONS = new HashSet<>(Arrays.asList(
            "AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT", "LV", "LT", "LU",
            "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE", "IS", "LI", "NO", "GB", "CH"));
    private static final int PURPOSES = 11;
    private static final int VENDORS = 1024;

    private final SharedPreferences state;
    private final SharedPreferences tcf;

    LocalConsentInformation(Context context) {
        state = context.getSharedPreferences("ump_stand_in", Context.MODE_PRIVATE);
        tcf = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Unlike UMP, which asks Google's servers, the stub decides from the debug geography or the
     * device's country, treats any other debug geography as not required, and never calls
     * onFailure.
     */
    @Override
    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                         OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure) {
        ConsentDebugSettings debug = params == null ? null : params.getConsentDebugSettings();
        int geography = debug == null ? ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_DISABLED : debug.getDebugGeography();
        boolean required = geography == ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA
                || (geography == ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_DISABLED
                && CONSENT_REGIONS.contains(country(activity)));
        int status = !required ? ConsentStatus.NOT_REQUIRED : state.contains("choice") ? ConsentStatus.OBTAINED : ConsentStatus.REQUIRED;
        state.edit().putInt("status", status).putBoolean("applies", required).apply();
        tcf.edit().putInt("IABTCF_gdprApplies", required ? 1 : 0).apply();
        new Handler(Looper.getMainLooper()).post(onSuccess::onConsentInfoUpdateSuccess);
    }

    private static String country(Context context) {
        TelephonyManager telephony = context == null ? null : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String sim = telephony == null ? null : telephony.getSimCountryIso();
        String country = sim != null && !sim.isEmpty() ? sim : Locale.getDefault().getCountry();
        return country.toUpperCase(Locale.ROOT);
    }

    void saveChoice(boolean consent) {
        state.edit().putBoolean("choice", consent).putInt("status", ConsentStatus.OBTAINED).apply();
        String answer = consent ? "1" : "0";
        // Only these two strings and IABTCF_gdprApplies are written; no IABTCF_TCString is built,
        // though a TCF consent form stores one.
        tcf.edit().putString("IABTCF_PurposeConsents", answer.repeat(PURPOSES))
                .putString("IABTCF_VendorConsents", answer.repeat(VENDORS)).apply();
    }

    @Override
    public boolean canRequestAds() {
        int status = getConsentStatus();
        return status == ConsentStatus.NOT_REQUIRED || status == ConsentStatus.OBTAINED;
    }

    @Override
    public int getConsentStatus() {
        return state.getInt("status", ConsentStatus.UNKNOWN);
    }

    @Override
    public boolean isConsentFormAvailable() {
        // Stands in for UMP's form check: true exactly when consent applied at the last update.
        return state.getBoolean("applies", false);
    }

    @Override
    public PrivacyOptionsRequirementStatus getPrivacyOptionsRequirementStatus() {
        if (!state.contains("applies")) return PrivacyOptionsRequirementStatus.UNKNOWN;
        return isConsentFormAvailable() ? PrivacyOptionsRequirementStatus.REQUIRED : PrivacyOptionsRequirementStatus.NOT_REQUIRED;
    }

    @Override
    public void reset() {
        state.edit().clear().apply();
        tcf.edit().remove("IABTCF_PurposeConsents").remove("IABTCF_VendorConsents").remove("IABTCF_gdprApplies").apply();
    }
}
