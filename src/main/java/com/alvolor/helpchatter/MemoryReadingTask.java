package com.alvolor.helpchatter;

import com.google.firebase.perf.logging.AndroidLogger;
import com.google.firebase.perf.session.gauges.MemoryGaugeCollector;
import com.google.firebase.perf.util.Timer;
import com.google.firebase.perf.v1.AndroidMemoryReading;

/**
 * Takes a single memory reading for a MemoryGaugeCollector when run, usually on a scheduler
 * thread, using the stored Timer. The collector builds the reading through b. A non-null result is
 * appended to the collector's memoryMetricReadings collection, so each run adds at most one entry.
 */
public final class MemoryReadingTask implements Runnable {
    public final MemoryGaugeCollector collector;
    public final int kind;
    public final Timer timer;

    public MemoryReadingTask(MemoryGaugeCollector memoryGaugeCollector, Timer timer, int kind) {
        this.kind = kind;
        this.collector = memoryGaugeCollector;
        this.timer = timer;
    }

    @Override // java.lang.Runnable
    public final void run() {
        MemoryGaugeCollector memoryGaugeCollector = this.collector;
        Timer timer = this.timer;
        AndroidLogger androidLogger = MemoryGaugeCollector.e;
        // Both kinds record a single memory reading, if one is available.
        switch (this.kind) {
            case 0: {
                // b may return null, for example when no reading can be made. The null check keeps
                // null entries out of the collection.
                AndroidMemoryReading reading = memoryGaugeCollector.b(timer);
                if (reading != null) {
                    memoryGaugeCollector.memoryMetricReadings.add(reading);
                }
                return;
            }
            default: {
                // This branch repeats the kind 0 steps, so the kind value has no effect on the
                // result.
                AndroidMemoryReading reading = memoryGaugeCollector.b(timer);
                if (reading != null) {
                    memoryGaugeCollector.memoryMetricReadings.add(reading);
                }
                return;
            }
        }
    }
}
