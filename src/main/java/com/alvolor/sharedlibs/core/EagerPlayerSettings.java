/*
 * Holds one PlayerSettings with the app name, version name and device identifier, built by init
 * and read through static getters.
 */
package com.alvolor.sharedlibs.core;

import android.content.Context;

import androidx.annotation.NonNull;

import com.cynovik.core.SystemInfo;

public class EagerPlayerSettings  {

    @NonNull
    public static String getAppName() {
        return settings.appName;
    }

    @NonNull
    public static String getUniqueDeviceIdentifier() {
        return settings.uniqueDeviceIdentifier;
    }

    @NonNull
    public static String getVersionName() {
        return settings.versionName;
    }

    /**
     * It stays null until init runs, so calling any getter before then throws
     * NullPointerException.
     */
    public static PlayerSettings settings;

    /**
     * Reads Udid.getAndroidId, so UserDefaults.init and Udid.init must already have run, as in
     * SmurfApplication.onCreate.
     */
    public static void init(@NonNull Context context) {
        init(SystemInfo.getPackageName(context), SystemInfo.getVersionName(context), Udid.getAndroidId());
    }

    /**
     * Every call replaces the whole settings object.
     */
    public static void init(@NonNull String appName, @NonNull String versionName, @NonNull String uniqueDeviceIdentifier) {
        settings = new PlayerSettings(appName, versionName, uniqueDeviceIdentifier);
    }
}
