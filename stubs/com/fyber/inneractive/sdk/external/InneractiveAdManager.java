// Stand-in for a mediation network's SDK (not served here): AdMobConsentHelper hands it the user's privacy choice,
// which it keeps for the network's ads. The stand-in serves no ads of its own.
package com.fyber.inneractive.sdk.external;

public class InneractiveAdManager {
    private static String usPrivacyString;

    public static void setUSPrivacyString(String value) { usPrivacyString = value; }
}
