package com.alvolor.wordxbeachandroid.handlers;

import android.content.Context;

import com.cynovik.DeviceInfo;

/**
 * Gives the device info readers their context once, at the start of GameHandler.init.
 */
public class DeviceInfoHandler {
    public static void initialize(Context context) {
        DeviceInfo.initialize(context);
    }
}
