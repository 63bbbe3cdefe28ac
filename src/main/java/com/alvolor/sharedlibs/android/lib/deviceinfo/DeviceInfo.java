package com.alvolor.sharedlibs.android.lib.deviceinfo;

import android.os.Build;

/**
 * The Android release and the device model, as shown in support mails and analytics.
 */
public final class DeviceInfo {

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }
}
