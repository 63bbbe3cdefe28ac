package com.alvolor.helpchatter;

import android.provider.Settings;

public final class UdidProvider {

    public static UdidProvider instance;

    public String suffix = null;

    /**
     * Reads the Android ID once and stores it in HelpchatterUserDefaults. When nothing is stored and there
     * is no context, nothing is cached and the stored default is used.
     */
    public static String getUdid() {
        String stringOrDefault = HelpchatterUserDefaults.getStringOrDefault("userUdid", "");
        if (stringOrDefault.isEmpty()) {
            if (Helpchatter.getContext() != null) {
                stringOrDefault = Settings.Secure.getString(Helpchatter.getContext().getContentResolver(), "android_id");
                HelpchatterUserDefaults.putString("userUdid", stringOrDefault);
                HelpchatterUserDefaults.apply();
            } else {
                HelpchatterLogger.logWarning("Helpchatter", "error failed to get id context is missing");
            }
        }
        // instance must already exist. Suffix "abc" gives "<id>_abc", and a null or empty suffix
        // gives the bare ID.
        String str = instance.suffix;
        if (str == null || str.isEmpty()) {
            return stringOrDefault;
        }
        return StringHelpers.newBuilderConcat(stringOrDefault, "_").append(instance.suffix).toString();
    }

    public static void setSuffix(String str) {
        if (instance == null) {
            instance = new UdidProvider();
        }
        instance.suffix = str;
    }

    /**
     * Unlike setSuffix, this does not create the instance, so setSuffix must run first.
     */
    public static void updateSuffix(String str) {
        instance.suffix = str;
    }
}
