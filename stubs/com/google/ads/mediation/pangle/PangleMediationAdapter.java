// Stand-in for a mediation network's SDK (not served here): AdMobConsentHelper hands it the user's privacy choice,
// which it keeps for the network's ads. The stand-in serves no ads of its own.
package com.google.ads.mediation.pangle;

public class PangleMediationAdapter {
    private static int paConsent = -1;

    public static void setPAConsent(int consent) { paConsent = consent; }
}
