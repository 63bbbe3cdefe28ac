// Stand-in for a mediation network's SDK (not served here): AdMobConsentHelper hands it the user's privacy choice,
// which it keeps for the network's ads. The stand-in serves no ads of its own.
package com.chartboost.sdk;

import android.content.Context;

import com.chartboost.sdk.privacy.model.DataUseConsent;

import java.util.HashMap;
import java.util.Map;

public class Chartboost {
    private static final Map<String, DataUseConsent> consents = new HashMap<>();

    public static void addDataUseConsent(Context context, DataUseConsent consent) { consents.put(consent.getPrivacyStandard(), consent); }
}
