/*
 * Starts the Mintegral (MBridge) SDK once, reading its app key and app ID from the game config and
 * running SDK init on the UI thread. Two flags guard repeat calls. initializing covers the window
 * while init is in progress. initialized is set only when the SDK reports success, so a failed
 * init lets a later call try again.
 */
package com.alvolor.wordxbeachandroid.helpers;

import android.app.Activity;

import com.alvolor.sharedlibs.utils.Log;
import com.alvolor.wordxbeachandroid.GameHandler;
import com.mbridge.msdk.MBridgeSDK;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.mbridge.msdk.out.SDKInitStatusListener;

import java.util.Map;

import org.json.JSONException;

public class MIntegralInitializeHelper {

    private static MIntegralInitializeHelper instance;
    private boolean initialized = false;
    private boolean initializing = false;

    public static MIntegralInitializeHelper getSharedInstance()
    {
        if(instance == null)
        {
            instance = new MIntegralInitializeHelper();
        }
        return instance;
    }

    public void initializeMIntegral(final Activity activity)
    {
        if(this.initialized)
        {
            return;
        }

        if(this.initializing)
        {
            return;
        }

        String appKey;
        String appID = "YOUR_MINTEGRAL_APP_ID";
        // When either lookup throws, appKey is set to the fixed string in the catch, even if it
        // was already read, and appID keeps its initial fixed string.
        try{
            appKey = GameHandler.sharedInstance().getConfig().gameConfig.getString("mintegralAppKey");
            appID  = GameHandler.sharedInstance().getConfig().gameConfig.getString("mintegralAppID");
        }
        catch (JSONException exc)
        {
            appKey = "YOUR_MINTEGRAL_APP_KEY";
        }

        // Final copies so the anonymous Runnable and listener can capture them.
        final String key = appKey;
        final String appIdFinal = appID;

        activity.runOnUiThread(new Runnable(){
            @Override
            public void run() {
                MBridgeSDK sdk = MBridgeSDKFactory.getMBridgeSDK();
                Map<String, String> map = sdk.getMBConfigurationMap(appIdFinal, key);
                // initializing becomes true only when this runnable executes on the UI thread, not
                // when it is posted.
                initializing = true;
                sdk.init(map, activity.getApplicationContext(), new SDKInitStatusListener() {
                    @Override
                    public void onInitSuccess() {
                        initialized = true;
                        initializing = false;
                        Log.e("SDKInitStatus", "onInitSuccess");
                    }

                    @Override
                    public void onInitFail(String errorMsg) {
                        // Only initializing is cleared on failure; initialized stays false, so the
                        // next initializeMIntegral call retries.
                        initializing = false;
                        Log.e("SDKInitStatus", "onInitFail");
                    }
                });
            }
        });
    }
}
