/*
 * Wraps one AppStartTrace and a taskId as a Runnable, so a static helper of the trace can be
 * posted to run later.
 */
package com.alvolor.helpchatter;

import com.google.firebase.perf.metrics.AppStartTrace;

public final class AppStartTraceTask implements Runnable {

    public final int    taskId;
    public final AppStartTrace appStartTrace;

    public AppStartTraceTask(AppStartTrace appStartTrace, int taskId) {
        this.taskId       = taskId;
        this.appStartTrace = appStartTrace;
    }

    @Override
    public final void run() {
        // Ids 0 to 2 each select one helper; any other id, negatives included, reaches the default
        // branch.
        switch (taskId) {
            case 0:
                AppStartTrace.e(appStartTrace);
                break;
            case 1:
                AppStartTrace.c(appStartTrace);
                break;
            case 2:
                AppStartTrace.d(appStartTrace);
                break;
            default:
                AppStartTrace.b(appStartTrace);
        }
    }
}
