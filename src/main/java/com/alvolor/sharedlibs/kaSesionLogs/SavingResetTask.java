/*
 * Clears KaSessionLogs.isSaving on the main thread after SessionLogSaver writes, allowing the next
 * save.
 */
package com.alvolor.sharedlibs.kaSesionLogs;

public final class SavingResetTask implements Runnable{

    public final KaSessionLogs sessionLogs;

    public SavingResetTask(KaSessionLogs sessionLogs) {
        this.sessionLogs = sessionLogs;
    }

    @Override
    public final void run() {
        this.sessionLogs.isSaving = false;
    }
}
