/*
 * Runs on the save handler once a save ends. It clears the saving flag and, if another save was
 * requested meanwhile, starts one more save thread.
 */
package com.alvolor.sharedlibs.kaErrorLog;

public final class ErrorLogSaveCompleteTask implements Runnable {
    public final KaErrorLog errorLog;

    public ErrorLogSaveCompleteTask(KaErrorLog errorLog) {
        this.errorLog = errorLog;
    }

    @Override
    public final void run() {
        this.errorLog.isSaving = false;
        if(this.errorLog.isSavingQueued) {
            this.errorLog.isSavingQueued = false;
            this.errorLog.isSaving = true;
            new Thread(new ErrorLogSaveTask(this.errorLog)).start();
        }
    }
}
