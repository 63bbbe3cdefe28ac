/*
 * Keeps one saved setting, whether the device clock should be used, in a singleton created on
 * first use. sharedInstance reads the setting from UserDefaults once, and the setter updates both
 * the field and storage.
 */
package com.alvolor.wordxbeachandroid.managers;

import com.alvolor.sharedlibs.core.UserDefaults;

public class CheatManager {
    public static final String isServeUseDeviceTimeKey = "isServeUseDeviceTimeKey";
    public static CheatManager instance = null;
    public boolean useDeviceTime = false;

    public static CheatManager sharedInstance() {
        if (instance == null) {
            instance = new CheatManager();
            // The setting is read from storage only here, once. After that, isServeUseDeviceTime
            // returns the cached field.
            instance.init();
        }

        return instance;
    }

    public void init() {
        useDeviceTime = UserDefaults.getBoolean(isServeUseDeviceTimeKey, false);
    }

    public boolean isServeUseDeviceTime() {
        return useDeviceTime;
    }

    public void setIsServeUseDeviceTime(boolean newIsServeUseDeviceTime) {
        useDeviceTime = newIsServeUseDeviceTime;
        UserDefaults.putBoolean(isServeUseDeviceTimeKey, newIsServeUseDeviceTime);
        UserDefaults.synchronize();
    }
}
