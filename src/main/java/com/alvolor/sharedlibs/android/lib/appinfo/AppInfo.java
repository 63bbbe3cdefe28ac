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
        AppInfo.context = context.getApplicationContext();
    }

    public static String getPackageName() {
        return context.getPackageName();
    }

    public static String getBuildVersion() {
        return SystemInfo.getVersionName(context);
    }

    public static boolean debuggable() {
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
