// Part of the UMP stand-in. Consent is required only where the device is taken to be in a region with such a law
// (the EEA, the UK and Switzerland, by the locale's country, or as a debug geography says); elsewhere it is not
// required. The status and the user's answer are kept in SharedPreferences, so they survive a restart.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

class LocalConsentInformation implements ConsentInformation {
    static final Set<String> CONSENT_REGIONS = new HashSet<>(Arrays.asList(
            "AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT", "LV", "LT", "LU",
            "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE", "IS", "LI", "NO", "GB", "CH"));
    private static final String ALL_PURPOSES = "11111111111";
    private static final String NO_PURPOSE = "00000000000";

    private final SharedPreferences state;
    private final SharedPreferences tcf;

    LocalConsentInformation(Context context) {
        state = context.getSharedPreferences("ump_stand_in", Context.MODE_PRIVATE);
        tcf = PreferenceManager.getDefaultSharedPreferences(context);
    }

    @Override
    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                         OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure) {
        ConsentDebugSettings debug = params == null ? null : params.getConsentDebugSettings();
        int geography = debug == null ? ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_DISABLED : debug.getDebugGeography();
        boolean required = geography == ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA
                || (geography == ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_DISABLED
                && CONSENT_REGIONS.contains(Locale.getDefault().getCountry().toUpperCase(Locale.ROOT)));
        int status = !required ? ConsentStatus.NOT_REQUIRED : state.contains("choice") ? ConsentStatus.OBTAINED : ConsentStatus.REQUIRED;
        state.edit().putInt("status", status).putBoolean("applies", required).apply();
        tcf.edit().putInt("IABTCF_gdprApplies", required ? 1 : 0).apply();
        new Handler(Looper.getMainLooper()).post(onSuccess::onConsentInfoUpdateSuccess);
    }

    void saveChoice(boolean consent) {
        state.edit().putBoolean("choice", consent).putInt("status", ConsentStatus.OBTAINED).apply();
        tcf.edit().putString("IABTCF_PurposeConsents", consent ? ALL_PURPOSES : NO_PURPOSE).apply();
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
        tcf.edit().remove("IABTCF_PurposeConsents").remove("IABTCF_gdprApplies").apply();
    }
}
