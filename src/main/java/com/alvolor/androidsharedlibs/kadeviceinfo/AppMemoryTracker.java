/*
 * Samples the app's Java and native memory once per second on a background thread and keeps
 * running sums, so callers can read averages. startTracking clears the sums and starts the
 * schedule, and stopTracking shuts it down. A shutdown hook registered in the constructor also
 * calls stopTracking. The sampler and the synchronized getters share the tracker's monitor, so
 * each average reads a sum and a count taken together.
 */
package com.alvolor.androidsharedlibs.kadeviceinfo;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class AppMemoryTracker
{
    public long javaTotalRamSum = 0;
    public long javaUsedRamSum = 0;
    public long javaReservedRamSum = 0;
    public long nativeUsedRamSum = 0;
    public int sampleCount = 0;
    public ScheduledExecutorService executor;

    public AppMemoryTracker()
    {
        // When the JVM shuts down, the hook calls stopTracking, so an executor still running at
        // that point is shut down.
        Runtime.getRuntime().addShutdownHook(new Thread(() -> stopTracking()));
    }

    private class MemoryStatsUpdater implements Runnable
    {
        AppMemoryTracker memoryTracker;
        public MemoryStatsUpdater(AppMemoryTracker memoryTracker)
        {
            this.memoryTracker = memoryTracker;
        }
        public void run()
        {
            // This locks the same monitor as the synchronized getters and startTracking, so a
            // reader never sees a sum updated without its sampleCount. A -1 from a failed helper
            // read is added like any other sample.
            synchronized (memoryTracker)
            {
                javaTotalRamSum += AppMemoryHelper.getJavaAllocatedTotalMB();
                javaUsedRamSum += AppMemoryHelper.getJavaUsedMB();
                javaReservedRamSum += AppMemoryHelper.getMaxMemoryMB();
                nativeUsedRamSum += AppMemoryHelper.getNativeUsedMemoryMB();
                memoryTracker.sampleCount++;
            }
        }
    }

    public synchronized long getAverageJavaTotalRamMb()
    {
        if (sampleCount == 0)
        {
            return 0;
        }
        else
        {
            // Integer division: sums of 301 over 3 samples give 100. With no samples the method
            // returns 0 instead of dividing by zero.
            return javaTotalRamSum/sampleCount;
        }
    }

    public synchronized long getAverageJavaUsedRamMb()
    {
        if (sampleCount == 0)
        {
            return 0;
        }
        else
        {
            return javaUsedRamSum/sampleCount;
        }
    }

    public synchronized long getAverageJavaReservedRamMb()
    {
        if (sampleCount == 0)
        {
            return 0;
        }
        else
        {
            return javaReservedRamSum/sampleCount;
        }
    }

    public synchronized long getAverageNativeUsedRamMb()
    {
        if (sampleCount == 0)
        {
            return 0;
        }
        else
        {
            return nativeUsedRamSum/sampleCount;
        }
    }

    public synchronized void startTracking()
    {
        javaTotalRamSum = 0;
        javaUsedRamSum = 0;
        javaReservedRamSum = 0;
        nativeUsedRamSum = 0;
        sampleCount = 0;

        // The sums above are cleared even when sampling is already running. Calling startTracking
        // again therefore restarts the averages without adding a second schedule.
        if(executor != null && !executor.isShutdown())
        {
            return;
        }

        executor = Executors.newSingleThreadScheduledExecutor();
        // The first sample runs immediately, and each later one starts one second after the
        // previous run ends.
        executor.scheduleWithFixedDelay(new MemoryStatsUpdater(this), 0, 1, TimeUnit.SECONDS);
    }

    public void stopTracking ()
    {
        if(executor == null)
        {
            return;
        }

        // shutdown stops further periodic runs. The sums are kept, so the getters return the last
        // averages until startTracking clears them.
        executor.shutdown();
        executor = null;
    }

    public String getDebugString()
    {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("Used: ");
        // Each average is read under its own lock, so a sample can land between two reads and the
        // four figures may come from different sample counts.
        stringBuilder.append(getAverageJavaUsedRamMb());
        stringBuilder.append("MB || Reserved: ");
        stringBuilder.append(getAverageJavaReservedRamMb());
        stringBuilder.append("MB || Total: ");
        stringBuilder.append(getAverageJavaTotalRamMb());
        stringBuilder.append("MB || Native: ");
        stringBuilder.append(getAverageNativeUsedRamMb());
        stringBuilder.append("MB");
        return stringBuilder.toString();
    }
}
