/*
 * Captures a snapshot of the device once, in the constructor, and stores it in final fields. The
 * snapshot covers build strings, ABI width, tablet and Chromebook detection, display size and
 * density, total RAM and the OpenGL ES version. The tablet, Chromebook and display lookups catch
 * exceptions and fall back to false or -1. The context is held weakly, and queryMemoryInfo reads
 * it again for the one live figure, remaining RAM, which returns -1 once the context is gone.
 */
package com.alvolor.androidsharedlibs.kadeviceinfo;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

@SuppressWarnings("unused")
public class KaDeviceInfo
{
    /**
     * The reference is weak, so this object does not keep the context reachable. Once the context
     * has been collected, remaining-RAM queries return -1.
     */
    public final WeakReference contextRef;
    public final String brand, manufacturer, model, osVersion;
    public final boolean is64Bit, isTablet, isChromeBook;
    public final int displayHeight, displayWidth;
    public final int pixelDensity;//number equal to dpi
    public final long totalRamMB;
    public final double openGlVersion;

    public KaDeviceInfo(@NonNull Context context)
    {
        // This is a raw WeakReference, so every get() result below is cast back to Context.
        contextRef = new WeakReference(context);

        brand = Build.BRAND;
        manufacturer = Build.MANUFACTURER;
        model = Build.MODEL;
        osVersion = Build.VERSION.RELEASE;

        boolean aux = false;

        String[] abis = Build.SUPPORTED_ABIS;
        for (String abi: abis)
        {
            // Any ABI name containing "64", such as arm64-v8a or x86_64, marks the device as
            // 64-bit.
            if (abi.contains("64"))
            {
                aux = true;
                break;
            }
        }

        is64Bit = aux;

        boolean isTabletAux = false;
        try
        {
            int screenLayout = context.getResources().getConfiguration().screenLayout;
            // Keeps only the size bits of screenLayout: small, normal, large or xlarge.
            screenLayout = screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;

            int densityDpi = context.getResources().getDisplayMetrics().densityDpi;

            switch (screenLayout)
            {
                case Configuration.SCREENLAYOUT_SIZE_LARGE:
                case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                    isTabletAux = true;
            }

            // A large screen denser than DENSITY_TV (213 dpi) counts as a phone. So large at 320
            // dpi is not a tablet, while large at 160 dpi, or xlarge at any density, is.
            if(isTabletAux &&
                    screenLayout == Configuration.SCREENLAYOUT_SIZE_LARGE &&
                    densityDpi > DisplayMetrics.DENSITY_TV)
            {
                isTabletAux = false;
            }
        }
        catch (Exception ignored) { }

        isTablet = isTabletAux;

        boolean isChromeBookAux = false;
        try
        {
            // Looks up a system feature flag by name, and any exception leaves the answer false.
            isChromeBookAux = context.getPackageManager().hasSystemFeature("org.chromium.arc.device_management");
        }
        catch (Exception ignored) { }

        isChromeBook = isChromeBookAux;

        DisplayMetrics displayMetrics;
        try
        {
            // Height, width and density each fetch the metrics afresh, with their own fallback of
            // -1.
            displayMetrics = context.getResources().getDisplayMetrics();
        }
        catch (Exception e)
        {
            displayMetrics = null;
        }

        displayHeight = displayMetrics != null ? displayMetrics.heightPixels : -1;

        try
        {
            displayMetrics = context.getResources().getDisplayMetrics();
        }
        catch (Exception e)
        {
            displayMetrics = null;
        }

        displayWidth = displayMetrics != null ? displayMetrics.widthPixels : -1;

        try
        {
            displayMetrics = context.getResources().getDisplayMetrics();
        }
        catch (Exception e)
        {
            displayMetrics = null;
        }

        pixelDensity = displayMetrics != null ? displayMetrics.densityDpi : -1;

        final ActivityManager.MemoryInfo memoryInfo = queryMemoryInfo();
        // totalMem is in bytes, and 1048576 bytes make one MB, so 3221225472 bytes give 3072.
        totalRamMB = memoryInfo != null ? memoryInfo.totalMem / 1048576L : -1;

        final Reference contextRef = this.contextRef;
        // This needs a live context that has an application context; otherwise the version is -1.
        if (contextRef != null && contextRef.get() != null && ((Context) contextRef.get()).getApplicationContext() != null)
        {
            ActivityManager activityManager = (ActivityManager) ((Context) contextRef.get()).getSystemService(Context.ACTIVITY_SERVICE);
            ConfigurationInfo configurationInfo = activityManager.getDeviceConfigurationInfo();

            // getGlEsVersion returns text such as "3.2", which parses to 3.2.
            openGlVersion = Double.parseDouble(configurationInfo.getGlEsVersion());
        }
        else
        {
            openGlVersion = -1;
        }
    }

    /**
     * Returns a fresh memory reading, or null when the context has been collected, has no
     * application context, or yields no ActivityManager. It runs once for totalRamMB and again on
     * every getDeviceRemainingRamMB call.
     */
    public final ActivityManager.MemoryInfo queryMemoryInfo()
    {
        final Reference contextRef = this.contextRef;
        if (contextRef == null
                || contextRef.get() == null
                || ((Context) contextRef.get()).getApplicationContext() == null)
            return null;

        final ActivityManager activityManager = (ActivityManager) ((Context) contextRef.get()).getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager != null)
        {
            final ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memoryInfo);
            return memoryInfo;
        }
        else
        {
            return null;
        }
    }

    public double getDeviceOpenGLVersion()
    {
        return openGlVersion;
    }

    public String getDeviceBrand()
    {
        return brand;
    }

    public String getDeviceManufacturer()
    {
        return manufacturer;
    }

    public String getDeviceModel()
    {
        return model;
    }

    public String getDeviceOSVersion()
    {
        return osVersion;
    }

    public boolean isDeviceIs64Bit()
    {
        return is64Bit;
    }

    public boolean isDeviceIsTablet()
    {
        return isTablet;
    }

    public boolean isDeviceIsChromeBook()
    {
        return isChromeBook;
    }

    public int getDeviceDisplayHeight()
    {
        return displayHeight;
    }

    public int getDeviceDisplayWidth()
    {
        return displayWidth;
    }

    public int getDevicePixelDensity()
    {
        return pixelDensity;
    }

    public long getDeviceTotalRamMB()
    {
        return totalRamMB;
    }

    public long getDeviceRemainingRamMB()
    {
        final ActivityManager.MemoryInfo memoryInfo = queryMemoryInfo();
        // availMem is converted from bytes to MB, and the result is -1 when no reading is
        // available.
        return memoryInfo != null ? memoryInfo.availMem / 1048576L : -1;
    }

    @NonNull
    @Override
    public String toString()
    {
        // Used RAM is total minus the live remaining figure, so this string can change between
        // calls.
        return ""
                + " [ " + brand + " | " + manufacturer + " | " + model + " | " + osVersion + " ]"
                + " \n [ " + (totalRamMB - getDeviceRemainingRamMB()) + "mb/" + totalRamMB + "mb ]"
                + " \n [ " + (is64Bit ? "is64Bit" : "isNot64Bit") + " | " + (isTablet ? "isTablet" : "isNotTablet") + " | " + (isChromeBook ? "isChromeBook" : "isNotChromeBook") + " ]"
                + " \n [ " + displayWidth + " x " + displayHeight + " (" + pixelDensity + "dpi) | " + openGlVersion + "]"
                ;
    }
}
