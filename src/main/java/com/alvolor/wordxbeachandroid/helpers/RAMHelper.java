/*
 * Reads a system memory snapshot from ActivityManager and returns single fields from it. Each
 * method takes a fresh snapshot, so separate calls can see different values.
 */
package com.alvolor.wordxbeachandroid.helpers;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

public class RAMHelper {

    public static ActivityManager.MemoryInfo getMemoryInfo(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
        // If the activity service is unavailable, the MemoryInfo comes back unfilled: sizes read
        // as 0, and isMemoryBelowThreshold then returns true because 0 <= 0.
        if (activityManager != null) {
            activityManager.getMemoryInfo(memInfo);
        }
        return memInfo;
    }

    /**
     * The totalMem field exists only from API level 16, which this annotation marks.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static long getDeviceRAM(Context context) {
        return getMemoryInfo(context).totalMem;
    }

    public static long getDeviceRemainingRAM(Context context) {
        return getMemoryInfo(context).availMem;
    }

    public static boolean isLowMemory(Context context) {
        return getMemoryInfo(context).lowMemory;
    }

    public static boolean isMemoryBelowThreshold(Context context) {
        ActivityManager.MemoryInfo memoryInfo = getMemoryInfo(context);

        return memoryInfo.availMem <= memoryInfo.threshold;
    }
}
