// Stand-in for a mediation network's SDK (not served here): AdMobConsentHelper hands it the user's privacy choice,
// which it keeps for the network's ads. The stand-in serves no ads of its own.
package com.unity3d.mediation;

import java.util.HashMap;
import java.util.Map;

public class LevelPlay {
    private static final Map<String, String> metaData = new HashMap<>();

    public static void setMetaData(String key, String value) { metaData.put(key, value); }
}
