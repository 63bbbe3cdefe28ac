/*
 * Static front for a single ServerTimeHandler created when the class loads, so every caller shares
 * one timestamp, retry delay and request flag.
 */
package com.alvolor.sharedlibs.core;

import androidx.annotation.Nullable;

import java.util.Date;

public final class EagerServerTimeHandler {

    public static final ServerTimeHandler handler = new ServerTimeHandler();

    @Nullable
    public static Date currentDate() {
        return handler.currentDate();
    }

    public static long currentTime() {
        return handler.currentTime();
    }

    public static long elapsedTime() {
        return handler.elapsedTime();
    }

    public static void forceToUseDeviceTime(boolean shouldForce) {
        handler.forceToUseDeviceTime(shouldForce);
    }

    /**
     * Starts the first timestamp request; start() returns at once while a request is pending or a
     * timestamp is already held.
     */
    public static void init() {
        handler.start();
    }

    public static void onNetworkConnected() {
        handler.onNetworkConnected();
    }

    public static void onPause() {
        handler.onPause();
    }

    public static void onResume() {
        handler.onResume();
    }
}
