// Stand-in for a mediation network's SDK (not served here): AdMobConsentHelper hands it the user's privacy choice,
// which it keeps for the network's ads, and the app's id and key it starts with. The stand-in serves no ads of its own.
package com.mbridge.msdk;

import android.content.Context;

import com.mbridge.msdk.out.SDKInitStatusListener;

import java.util.HashMap;
import java.util.Map;

public class MBridgeSDK {
    private int consentStatus = -1;
    private boolean doNotTrack;
    private Map<String, String> configuration;

    public void setConsentStatus(Context context, int status) { consentStatus = status; }
    public void setDoNotTrackStatus(Context context, boolean value) { doNotTrack = value; }

    public Map<String, String> getMBConfigurationMap(String appId, String appKey) {
        Map<String, String> map = new HashMap<>();
        map.put("appId", appId);
        map.put("appKey", appKey);
        return map;
    }

    /** Starts at once, keeping the app's id and key. */
    public void init(Map<String, String> map, Context context, SDKInitStatusListener listener) {
        configuration = map;
        listener.onInitSuccess();
    }
}
