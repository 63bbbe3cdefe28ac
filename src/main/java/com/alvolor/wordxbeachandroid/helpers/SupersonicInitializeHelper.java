/*
 * Initializes the IronSource mediation SDK in two independent modes, each at most once. The
 * regular mode uses the app key from the game config. The demand-only mode uses a key from the
 * caller. The two flags are separate, so calling both methods runs both kinds of init.
 */
package com.alvolor.wordxbeachandroid.helpers;

import android.app.Activity;

import com.ironsource.mediationsdk.IronSource;
import com.alvolor.sharedlibs.kaErrorLog.KaErrorLog;
import com.alvolor.wordxbeachandroid.GameHandler;

import org.json.JSONException;

public class SupersonicInitializeHelper {

    private static SupersonicInitializeHelper _instance;
    private boolean initialized;
    private boolean demandOnlyInitialized;

    public static SupersonicInitializeHelper sharedInstance()
    {
        if (_instance == null) {
            _instance = new SupersonicInitializeHelper();
        }
        return _instance;
    }

    public void initializeSupersonic(Activity activity)
    {
        if(!initialized) {
            //Init supersonic
            String supersonicAppKey = "";
            // If the config lookup throws, the error is logged and init still runs with the empty
            // key.
            try {
                supersonicAppKey = GameHandler.sharedInstance().getConfig().gameConfig.getString("supersonicAppKey");
            } catch (JSONException e) {
                KaErrorLog.getSharedInstance().logExceptionStack("Supersonic Initialize Error", "Error getting App Key", e);
            }
            // One init call per ad unit: rewarded video, interstitial, then offerwall.
            IronSource.init(activity, supersonicAppKey, IronSource.AD_UNIT.REWARDED_VIDEO);
            IronSource.init(activity, supersonicAppKey, IronSource.AD_UNIT.INTERSTITIAL);
            IronSource.init(activity, supersonicAppKey, IronSource.AD_UNIT.OFFERWALL);
            initialized = true;
        }
    }

    public void initializeDemandOnly(Activity activity, String appKey){
        if (!demandOnlyInitialized) {
            // Only rewarded video and interstitial are requested in this mode.
            IronSource.initISDemandOnly(activity, appKey, IronSource.AD_UNIT.REWARDED_VIDEO, IronSource.AD_UNIT.INTERSTITIAL);
            demandOnlyInitialized = true;
        }
    }


}
