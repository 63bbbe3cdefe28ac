/*
 * Wraps one of four static calls as a Runnable, each taking the stored j task. Type 0 goes to
 * AnalyticsClient.a, 1 to j.c, 2 to j.a, and any other value to j.b.
 */
package com.alvolor.helpchatter;

import com.vungle.ads.internal.AnalyticsClient;

public final class AnalyticsTask implements Runnable {
    public final com.vungle.ads.internal.executor.j task;
    public final int type;

    public AnalyticsTask(com.vungle.ads.internal.executor.j jVar, int i) {
        this.type = i;
        this.task = jVar;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                AnalyticsClient.a(this.task);
                break;
            case 1:
                com.vungle.ads.internal.executor.j.c(this.task);
                break;
            case 2:
                com.vungle.ads.internal.executor.j.a(this.task);
                break;
            // Negative or out-of-range types also land here.
            default:
                com.vungle.ads.internal.executor.j.b(this.task);
                break;
        }
    }
}
