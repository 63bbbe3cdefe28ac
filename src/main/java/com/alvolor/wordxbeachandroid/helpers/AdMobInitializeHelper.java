/*
 * Wraps one-time Google Mobile Ads setup and a one-time write of the gad_rdp value, both held in a
 * lazily created singleton. initializeAdMob reads the app ID from the game config and picks the
 * SDK initialize overload based on whether an ID was found. setRDP stores the value in the default
 * shared preferences. Each method is guarded by its own boolean, so each takes effect at most once
 * per process.
 */
package com.alvolor.wordxbeachandroid.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.android.gms.ads.MobileAds;
import com.alvolor.sharedlibs.kaErrorLog.KaErrorLog;
import com.alvolor.wordxbeachandroid.GameHandler;

import org.json.JSONException;

public class AdMobInitializeHelper {

    private static AdMobInitializeHelper instance;
    private boolean rdpSet=false;
    private boolean initialized;

    public static AdMobInitializeHelper sharedInstance()
    {
        if(AdMobInitializeHelper.instance == null)
        {
            AdMobInitializeHelper.instance = new AdMobInitializeHelper();
        }
        return AdMobInitializeHelper.instance;
    }

    public void initializeAdMob(Context context)
    {
        if(initialized == false)
        {
            //Init Google mobile ads
            String googleMobileAppID = "";
            // If the lookup throws, the ID stays empty and control goes to the initialize call
            // that takes no ID.
            try {
                googleMobileAppID = GameHandler.sharedInstance().getConfig().gameConfig.getString("adMobAppID");
            } catch (JSONException e) {
                KaErrorLog.getSharedInstance().logExceptionStack("AdmobInitialize Error","Error getting App ID",e);
            }

            if(googleMobileAppID.length()>0)
            {
                MobileAds.initialize(context, googleMobileAppID);
            }
            else
            {
                MobileAds.initialize(context);
            }
            initialized = true;
        }
    }

    public void setRDP(Activity activity, int value)
    {
        // Only the first value passed is stored; later calls with a different value are ignored
        // for the rest of the process.
        if(rdpSet)
        {
            return;
        }
        rdpSet = true;
        // Stored under "gad_rdp" in the app's default shared preferences. apply writes
        // asynchronously.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.putInt("gad_rdp",value);
        editor.apply();
    }
}
