// Stand-in for the Amazon APS adapter of AdMob mediation (not served here): holds the APS settings the app gives it.
package com.google.ads.mediation.amazon;

import com.amazon.aps.ads.model.ApsInitConfig;

public class AmazonBidAdapterExtras {
    public static ApsInitConfig apsInitConfig;
}
