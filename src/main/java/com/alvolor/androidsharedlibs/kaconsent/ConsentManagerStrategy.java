package com.alvolor.androidsharedlibs.kaconsent;

/**
 * Encapsulates settings injected by the host app that drive consent behavior in {@link KaConsentManager}.
 *
 * <p><b>Strategy Pattern:</b> {@link KaConsentManager} delegates policy-related
 * queries to this interface instead of holding its own copies of these values.
 */
public interface ConsentManagerStrategy {
    /** Application name used in {@link KaConsentManager#toString()}. */
    String getAppName();

    /** Whether to request consent with debug settings for a test device. */
    boolean isDebug();

    /** Consent value passed to the ads managers when consent is granted. */
    boolean isCmpOptIn();

    /** Consent value passed to the ads managers when consent is denied. */
    boolean isCmpOptOut();

    /**
     * Whether to immediately request ads when the user opts out.
     */
    boolean isCmpOptOutRequestAd();

    /** Whether UMP consent gathering is enabled. */
    boolean isCmpEnabled();

    /** Default consent value. */
    boolean getDefaultConsent();

    /** Default "do not sell" value. */
    boolean isDefaultDoNotSell();

    /** Device id that is hashed and registered as a UMP test device in debug mode. */
    String getUdid();

    /** Whether the user consents. */
    boolean getConsent();

    /**
     * Whether the country is in the UMP consent GEO list.
     */
    boolean isCountryInUMPConsentGEOList();

    /**
     * When the user previously consented, reshow the UMP consent form
     * after this many hours.
     */
    int getCmpConsentYesReshowHrs();

    /**
     * When the user previously did not consent, reshow the UMP consent form
     * after this many hours.
     */
    int getCmpConsentNoReshowHrs();

    /**
     * Whether the UMP consent form can be shown on app launch.
     */
    boolean canShowUMPOnAppLaunch();
}
