// Stand-in for Amazon APS (not served here): the settings its AdMob adapter starts with. The stand-in bids for nothing.
package com.amazon.aps.ads.model;

public class ApsInitConfig {
    public boolean isTestingMode;
}
