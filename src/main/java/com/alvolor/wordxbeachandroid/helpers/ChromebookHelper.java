package com.alvolor.wordxbeachandroid.helpers;

import android.content.Context;

/**
 * Remembers whether the game runs on a Chromebook, where touch feedback and layout differ. The
 * answer is read once, when the first screen sets the helper up; before that it is false.
 */
public class ChromebookHelper {
    public static boolean isChromebook = false;

    public static void setupChromebookHelper(Context context) {
        isChromebook = context.getPackageManager().hasSystemFeature("org.chromium.arc.device_management");
    }

    public static boolean isDeviceChromebook() {
        return isChromebook;
    }
}
