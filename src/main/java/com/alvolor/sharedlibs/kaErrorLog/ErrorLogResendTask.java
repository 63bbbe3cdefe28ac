/*
 * Runnable that retries sending one error log by handing its map back to KaErrorLog.sendLog when
 * the posted delay runs out.
 */
package com.alvolor.sharedlibs.kaErrorLog;

import java.util.HashMap;

public final class ErrorLogResendTask implements Runnable {
    public final KaErrorLog errorLog;
    public final HashMap logMap;

    public ErrorLogResendTask(KaErrorLog errorLog, HashMap logMap) {
        this.errorLog = errorLog;
        this.logMap = logMap;
    }

    @Override
    public final void run() {
        this.errorLog.sendLog(this.logMap);
    }
}
