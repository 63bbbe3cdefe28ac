/*
 * Detects app upgrades by comparing the running build with values saved in UserDefaults. check
 * compares the major and minor parts of the dotted version name with the stored "app_version".
 * checkVersionCode compares integer version codes with "app_version_code", and either can store
 * the current value afterwards. initialize runs check without saving and keeps the earlier version
 * name in a static field and in "previous_app_version", so it stays readable on later launches.
 */
package com.alvolor.wordxbeachandroid.helpers;

import android.content.Context;

import androidx.annotation.Nullable;

import com.alvolor.sharedlibs.android.lib.appinfo.AppInfo;
import com.alvolor.sharedlibs.core.UserDefaults;

public class VersionMismatchChecker {
    /**
     * Set only by initialize, so it is null until initialize runs.
     */
    public static String previousVersion;

    public static boolean check(Context context) {
        return check(context, true);
    }

    /**
     *  Compare the incoming version of app with current one, check whether reach a major version upgrading cutoff key point.
     */
    public static boolean check(Context context, boolean saveUserDefaults) {
        // With no stored version, as on a first launch, the result stays true.
        boolean wasAppUpdated = true;

        // get current build version of the app
        String buildVersion = AppInfo.getBuildVersion();

        if (UserDefaults.contains("app_version")){
            //get app_version from user default (updated from last time)
            String previousVersion = UserDefaults.getString("app_version");

            String[] buildVersionArray = buildVersion.split("\\.");
            String[] previousVersionArray = previousVersion.split("\\.");

            // Only the first two numeric parts count, and a missing minor part counts as 0. Going
            // from 2.3.9 to 2.3.10 is not an update, while 2.3 to 2.4 is; a downgrade also returns
            // false.
            int currentMajor = Integer.parseInt(buildVersionArray[0]);
            int previousMajor = Integer.parseInt(previousVersionArray[0]);
            int currentMinor = buildVersionArray.length >= 2 ? Integer.parseInt(buildVersionArray[1]) : 0;
            int previousMinor = previousVersionArray.length >= 2 ? Integer.parseInt(previousVersionArray[1]) : 0;

            if (currentMajor > previousMajor || (currentMajor == previousMajor && currentMinor > previousMinor)) {
                wasAppUpdated = true;
            }else{
                wasAppUpdated = false;
            }
        }

        // Saving overwrites the stored version, so a later check reports no update until the build
        // changes again.
        if (saveUserDefaults) {
            UserDefaults.putString("app_version", buildVersion);
            UserDefaults.synchronize();
        }

        return wasAppUpdated;
    }

    public static boolean checkVersionCode(boolean saveUserDefaults) {
        boolean isNewerVersion = true;
        int buildCodeVersion = AppInfo.getVersionCode();
        if (UserDefaults.contains("app_version_code")){
            int previousCodeVersion = UserDefaults.getInt("app_version_code");

            // An equal or lower code counts as not newer; with no stored code, the result stays
            // true.
            isNewerVersion = buildCodeVersion > previousCodeVersion;
        }

        if (saveUserDefaults) {
            UserDefaults.putInt("app_version_code", buildCodeVersion);
            UserDefaults.synchronize();
        }

        return isNewerVersion;
    }

    @Nullable
    public static String getPreviousVersion() {
        return VersionMismatchChecker.previousVersion;
    }

    public static void initialize(Context context) {
        // check runs without saving, so "app_version" still holds the earlier build's name when it
        // is read below.
        if (VersionMismatchChecker.check(context, false)) {
            VersionMismatchChecker.previousVersion = UserDefaults.getString("app_version");
            UserDefaults.putString("previous_app_version", VersionMismatchChecker.previousVersion);
            UserDefaults.synchronize();
        } else {
            // In case previous version mismatch happened on a different run.
            VersionMismatchChecker.previousVersion = UserDefaults.getString("previous_app_version");
        }
    }
}
