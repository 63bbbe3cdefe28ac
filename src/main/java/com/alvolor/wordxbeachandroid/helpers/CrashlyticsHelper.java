/*
 * Thin static wrapper over FirebaseCrashlytics that sends breadcrumb logs, non-fatal exceptions
 * and typed custom keys. Every method catches Exception, so Crashlytics failures never reach the
 * caller, though Errors still propagate. log also copies the message into the LAST_LOG key, so the
 * newest breadcrumb shows among the keys. updateKeys gathers device id, advertising id, flight
 * number from the GameHandler config and the debuggable flag, then sets them in that order.
 */
package com.alvolor.wordxbeachandroid.helpers;

import androidx.annotation.NonNull;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.alvolor.sharedlibs.android.lib.appinfo.AppInfo;
import com.alvolor.sharedlibs.core.EagerPlayerSettings;
import com.alvolor.sharedlibs.utils.Log;
import com.alvolor.wordxbeachandroid.GameHandler;

public class CrashlyticsHelper {
    /**
     * Log a message to Crashlytics and keep it as the LAST_LOG custom key.
     */
    public static void log(@NonNull String msg) {
        try {
            FirebaseCrashlytics.getInstance().log(msg);
            // Reached only if the log call above did not throw; setString catches its own
            // exceptions.
            setString("LAST_LOG", msg);
        } catch (Exception e){}
    }

    /**
     * Log a non-fatal exception to Crashlytics
     */
    public static void logException(Throwable throwable) {
        try {
            FirebaseCrashlytics.getInstance().recordException(throwable);
        } catch (Exception e){}
    }

    public static void setBool(@NonNull String key, boolean value) {
        try {
            FirebaseCrashlytics.getInstance().setCustomKey(key, value);
        } catch (Exception e){}
    }

    public static void setDouble(@NonNull String key, double value) {
        try {
            FirebaseCrashlytics.getInstance().setCustomKey(key, value);
        } catch (Exception e){}
    }

    public static void setFloat(@NonNull String key, float value) {
        try {
            FirebaseCrashlytics.getInstance().setCustomKey(key, value);
        } catch (Exception e){}
    }

    public static void setInt(@NonNull String key, int value) {
        try {
            FirebaseCrashlytics.getInstance().setCustomKey(key, value);
        } catch (Exception e){}
    }

    public static void setLong(@NonNull String key, long value) {
        try {
            FirebaseCrashlytics.getInstance().setCustomKey(key, value);
        } catch (Exception e){}
    }

    public static void setString(@NonNull String key, @NonNull String value) {
        try {
            FirebaseCrashlytics.getInstance().setCustomKey(key, value);
        } catch (Exception e){}
    }

    public static void updateKeys() {
        try {
            String udid = EagerPlayerSettings.getUniqueDeviceIdentifier();
            setString("UDID", udid);

            String adId = AdvertisingIdHelper.getAdvertisingId();
            // The AD_ID key is set only when an advertising id is available, so a null id leaves
            // that key unset.
            if (adId != null) {
                setString("AD_ID", adId);
            }

            // If the config lookup throws, the catch below ends the method, leaving Flight and
            // Debug unset while UDID and AD_ID remain set.
            String flightNum = GameHandler.sharedInstance().getConfig().getSyncedFlightNumber();
            setString("Flight", flightNum);

            boolean isDebug = AppInfo.debuggable();
            setBool("Debug", isDebug);

            // A null adId prints as the word null through string concatenation.
            Log.i("CrashlyticsHelper", "UDID: " + udid + " | AD_ID: " + adId + " | Flight: " + flightNum + " | Debug: " + isDebug);
        } catch (Exception e){}
    }
}
