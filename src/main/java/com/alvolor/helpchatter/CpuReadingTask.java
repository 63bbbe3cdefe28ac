/*
 * Takes one CPU metric reading from a CpuGaugeCollector for a given timer, and appends it to the
 * collector's cpuMetricReadings list when a reading comes back. It is a Runnable so the reading
 * can be scheduled on an executor. Both action branches run the same steps, so the action value
 * does not change the outcome.
 */
package com.alvolor.helpchatter;

import com.google.firebase.perf.logging.AndroidLogger;
import com.google.firebase.perf.session.gauges.CpuGaugeCollector;
import com.google.firebase.perf.util.Timer;
import com.google.firebase.perf.v1.CpuMetricReading;

public final class CpuReadingTask implements Runnable {
    // Both variants record one CPU reading
    public final int action;
    public final CpuGaugeCollector collector;
    public final Timer timer;

    public CpuReadingTask(CpuGaugeCollector cpuGaugeCollector, Timer timer, int action) {
        this.action = action;
        this.collector = cpuGaugeCollector;
        this.timer = timer;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.action) {
            case 0:
                AndroidLogger androidLogger = CpuGaugeCollector.f;
                CpuGaugeCollector cpuGaugeCollector = this.collector;
                Timer timer = this.timer;
                CpuMetricReading reading = cpuGaugeCollector.b(timer);
                // A null reading is dropped, so the list receives only real readings, and a run
                // may add nothing.
                if (reading != null) {
                    // The list is a field of the collector, so every task built for the same
                    // collector appends to the same list.
                    cpuGaugeCollector.cpuMetricReadings.add(reading);
                    break;
                }
                break;
            default:
                AndroidLogger androidLogger2 = CpuGaugeCollector.f;
                CpuGaugeCollector cpuGaugeCollector2 = this.collector;
                Timer timer2 = this.timer;
                CpuMetricReading reading2 = cpuGaugeCollector2.b(timer2);
                if (reading2 != null) {
                    cpuGaugeCollector2.cpuMetricReadings.add(reading2);
                    break;
                }
                break;
        }
    }
}
