/*
 * Runnable that works on an AppMemoryTracker. Type 0 takes one memory sample and adds it to the
 * tracker's running sums; any other value shuts down the tracker's executor.
 */
package com.alvolor.helpchatter;

import com.alvolor.androidsharedlibs.kadeviceinfo.AppMemoryHelper;
import com.alvolor.androidsharedlibs.kadeviceinfo.AppMemoryTracker;

import java.util.concurrent.ExecutorService;

public final class MemoryStatsUpdater implements Runnable {
    public final int type;
    public final AppMemoryTracker tracker;

    public MemoryStatsUpdater(AppMemoryTracker appMemoryTracker, int type) {
        this.type = type;
        this.tracker = appMemoryTracker;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                AppMemoryTracker appMemoryTracker = this.tracker;
                // Holding the tracker's lock makes the four additions and the count increment one
                // step for any code that locks the same tracker, so sum divided by sampleCount
                // stays a true mean. For example, used samples of 40, 50 and 60 MB give a sum of
                // 150 and a count of 3, for a mean of 50.
                synchronized (appMemoryTracker) {
                    appMemoryTracker.javaTotalRamSum = AppMemoryHelper.getJavaAllocatedTotalMB() + appMemoryTracker.javaTotalRamSum;
                    appMemoryTracker.javaUsedRamSum = AppMemoryHelper.getJavaUsedMB() + appMemoryTracker.javaUsedRamSum;
                    appMemoryTracker.javaReservedRamSum = AppMemoryHelper.getJavaAllocatedFreeMB() + appMemoryTracker.javaReservedRamSum;
                    appMemoryTracker.nativeUsedRamSum = AppMemoryHelper.getNativeUsedMemoryMB() + appMemoryTracker.nativeUsedRamSum;
                    appMemoryTracker.sampleCount++;
                }
                return;
            default:
                ExecutorService executorService = this.tracker.executor;
                // A null executor is skipped. Otherwise shutdown lets already queued tasks finish
                // but refuses new ones.
                if (executorService != null) {
                    executorService.shutdown();
                    return;
                }
                return;
        }
    }
}
