/*
 * Reports the app's memory use in megabytes, drawing on the Java runtime and on Android's
 * per-process memory stats. The Java getters divide byte counts by 1024*1024 and return -1 if the
 * runtime call throws. getJavaUsedMB is built from two of those getters. The native figure comes
 * from PSS stats instead.
 */
package com.alvolor.androidsharedlibs.kadeviceinfo;

import android.annotation.SuppressLint;
import android.os.Debug;

public class AppMemoryHelper
{
    public static final String TAG = "AppMemoryHelper";
    /**
     * The static MB getters read this shared runtime, while getDebugString calls
     * Runtime.getRuntime() again for its own local.
     */
    public static final Runtime runtime = Runtime.getRuntime();

    @SuppressLint("DefaultLocale")
    public static String getDebugString()
    {
        final int mb = 1024 * 1024;
        final Runtime runtime = Runtime.getRuntime();
        // Integer division rounds each figure down. For example, 256MB total, 56MB free and 512MB
        // max give "usedMem:200MB / maxHeapSize:512MB / availHeapSize:312MB".
        final long usedMem = (runtime.totalMemory() - runtime.freeMemory()) / mb;
        final long maxHeapSize = runtime.maxMemory() / mb;
        final long availHeapSize = maxHeapSize - usedMem;
        return String.format("usedMem:%dMB / maxHeapSize:%dMB / availHeapSize:%dMB", usedMem, maxHeapSize, availHeapSize);
    }

    public long getJavaUnallocatedMB()
    {
        return getMaxMemoryMB() - getJavaAllocatedTotalMB();
    }

    public boolean isAtMaximumJavaAllocation()
    {
        // Both sides are rounded down before comparing, so totals less than 1MB apart can compare
        // equal. For example, 512.2MB allocated against a 512.7MB limit gives 512 == 512.
        return getJavaAllocatedTotalMB() == getMaxMemoryMB();
    }

    public boolean isJavaMemoryBounded()
    {
        return getMaxMemoryMB() != Long.MAX_VALUE;
    }

    public static long getMaxMemoryMB()
    {
        final int mb = 1024 * 1024;

        try
        {
            return runtime.maxMemory() / mb;
        }
        catch (Exception e)
        {
            return -1;
        }
    }

    public static long getJavaAllocatedTotalMB()
    {
        final int mb = 1024 * 1024;

        try
        {
            return runtime.totalMemory() / mb;
        }
        catch (Exception e)
        {
            return -1;
        }
    }

    public static long getJavaAllocatedFreeMB()
    {
        final int mb = 1024 * 1024;

        try
        {
            return runtime.freeMemory() / mb;
        }
        catch (Exception e)
        {
            return -1;
        }
    }

    /**
     * This method returns how much Java memory is used by the application in MB
     * @return memory used in MB
     */
    public static long getJavaUsedMB()
    {
        try
        {
            // This subtracts two figures that were already rounded down. For example, 10.2MB total
            // and 0.9MB free give 10 - 0 = 10.
            return AppMemoryHelper.getJavaAllocatedTotalMB() - AppMemoryHelper.getJavaAllocatedFreeMB();
        }
        catch (Exception e)
        {
            return -1;
        }
    }

    /**
     * This method returns how much Native memory is used by the application in MB
     * @return memory used in MB
     */
    public static long getNativeUsedMemoryMB()
    {
        Debug.MemoryInfo mi = new Debug.MemoryInfo();
        // Fills mi with the current process's memory stats.
        Debug.getMemoryInfo(mi);

        long natvUsed;
        // A missing stat hands null to parseLong, which also throws NumberFormatException, so that
        // case takes the fallback too.
        try {
            //Summary stats
            long natvUsedPss =  Long.parseLong(mi.getMemoryStat("summary.total-pss"));
            long javaUsedPss =  Long.parseLong(mi.getMemoryStat("summary.java-heap"));
            // The stats are kilobyte values. Total PSS minus Java-heap PSS leaves the non-Java
            // share: 204800 - 51200 = 153600 kB, which divided by 1024 gives 150MB.
            natvUsed = (natvUsedPss - javaUsedPss)/1024;
        } catch (NumberFormatException e) {
            //Fallback when the summary stats can't be parsed
            natvUsed = (mi.getTotalPss() - mi.dalvikPss)/1024;
        }

        return natvUsed;
    }
}
