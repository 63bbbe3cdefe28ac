package com.alvolor.androidsharedlibs.kaconsent;

/**
 * Labels returned by classifyConsent and sent to logToNetworks as-is.
 * isPrivacyOptionsAvailableInSettings and onConsentFormDismiss compare them with equals.
 */
public class MetricsConstants {

    public static final String CMP_GDPR_POPUP = "cmp_gdpr";
    public static final String CMP_GDPR_CHOICE = "cmp_gdpr_choice";
    //If "not_required" then either:
    // 1. CMP is disabled
    // 2. No choice is saved and the country is not in the UMP consent GEO list.
    public static final String CMP_GDPR_CHOICE_VALUE_NOT_REQUIRED = "not_required";
    //If "consent" then the user selected all the purpose consent options
    public static final String CMP_GDPR_CHOICE_VALUE_CONSENT = "consent";
    //If "deny" then the user selected 0 options for any of the consent options
    public static final String CMP_GDPR_CHOICE_VALUE_DENY = "deny";
    //If "unknown" then no choice is saved yet and the country is in the UMP consent GEO list.
    public static final String CMP_GDPR_CHOICE_VALUE_UNKNOWN = "unknown";
    //If "specific_consent_obtained" then the user selected a specific (but not all) consent purpose options
    public static final String CMP_GDPR_CHOICE_VALUE_SPECIFIC_CONSENT_OBTAINED = "specific_consent_obtained";
}
