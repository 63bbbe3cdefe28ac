/*
 * Holds the application context in a static field that init sets, and the no-argument accessors
 * read from it. Before init runs, getPackageName throws, getVersionCode returns 0 and debuggable
 * returns false.
 */
package com.alvolor.sharedlibs.android.lib.appinfo;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.cynovik.core.SystemInfo;

/**
 * The running app's package, version name and debuggable flag. SmurfApplication.onCreate calls init.
 */
public final class AppInfo {

    public static Context context;

    public static void init(Context context) {
        // Stores the application context rather than the one passed in, so an activity handed in
        // is not kept alive.
        AppInfo.context = context.getApplicationContext();
    }

    public static String getPackageName() {
        return context.getPackageName();
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getBuildVersion() {
        return SystemInfo.getVersionName(context);
    }

    /**
     * The installed versionCode, or 0 when the package can't be read.
     */
    public static int getVersionCode() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    public static boolean debuggable() {
        // Tests the FLAG_DEBUGGABLE bit of the app's flags, and the null check makes it safe to
        // call before init.
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
