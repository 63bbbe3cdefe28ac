/*
 * Supplies a device identifier, caching the platform ANDROID_ID in UserDefaults on first use and
 * reading the cached copy afterwards.
 */
package com.alvolor.sharedlibs.core;

import android.content.Context;
import android.provider.Settings;

import com.alvolor.sharedlibs.utils.Log;

/**
 * Persists device identifier.
 */
public final class Udid {

    /**
     * Created once by init; getAndroidId reads its context and throws NullPointerException if init
     * never ran and no id is cached.
     */
    public static Udid instance;
    public Context context = null;

    /**
     * Later calls keep the same instance but replace its context.
     */
    public static void init(Context context) {
        if(instance == null) {
            instance = new Udid();
        }
        instance.context = context;
    }

    public static String getAndroidId() {
        // The empty default marks "no cached id", so a stored empty string also leads to a fresh
        // platform read.
        String ret = UserDefaults.getString(UserDefaults.USER_UDID, "");
        if(ret.isEmpty()) {
            if(instance.context != null) {
                ret = Settings.Secure.getString(instance.context.getContentResolver(), Settings.Secure.ANDROID_ID);
                // Stored and applied at once, so later calls skip the platform lookup.
                UserDefaults.putString(UserDefaults.USER_UDID, ret);
                UserDefaults.synchronize();
            }
            else {
                Log.e("Udid", "error failed to get id context is missing");
            }
        }
        // Without a context the result is the empty string and nothing is cached.
        return ret;
    }
}
