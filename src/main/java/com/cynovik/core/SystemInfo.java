package com.cynovik.core;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * The app's package and version, and the device's total memory in MB (read once from /proc/meminfo).
 */
public final class SystemInfo {

    public static final int systemMemorySize = readSystemMemorySize();

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * An empty string when the package manager does not know this package.
     */
    public static String getVersionName(Context context) {
        try {
            String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return versionName == null ? "" : versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    private static int readSystemMemorySize() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("MemTotal:")) {
                    return (int) (Long.parseLong(line.replaceAll("[^0-9]", "")) / 1024);
                }
            }
        } catch (Exception ignored) {
        }
        return (int) (Runtime.getRuntime().maxMemory() / 1000000);
    }
}
