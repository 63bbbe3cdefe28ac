// Stand-in for a mediation network's SDK (not served here): AdMobConsentHelper hands it the user's privacy choice,
// which it keeps for the network's ads. The stand-in serves no ads of its own.
package com.chartboost.sdk.privacy.model;

public class GDPR extends DataUseConsent {
    public enum GDPR_CONSENT {
        NON_BEHAVIORAL("0"), BEHAVIORAL("1");

        private final String value;

        GDPR_CONSENT(String value) { this.value = value; }

        public String getValue() { return value; }
    }

    public GDPR(GDPR_CONSENT consent) { super("gdpr", consent.getValue()); }
}
