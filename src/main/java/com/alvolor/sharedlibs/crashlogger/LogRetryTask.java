package com.alvolor.sharedlibs.crashlogger;

import java.util.HashMap;

/**
 * Retries to send a log upon a predetermined delay.
 *
 * @see KaCrashLogger#sendLogAfterDelay(HashMap, long)
 */
public final class LogRetryTask implements Runnable {
    /**
     * Holds the same map instance that sits in the queue, so a successful send can remove it by
     * equality.
     */
    public final KaCrashLogger logger;
    public final HashMap logMap;

    public LogRetryTask(KaCrashLogger logger, HashMap log) {
        this.logger = logger;
        this.logMap = log;
    }

    @Override
    public final void run() {
        // Runs on mainHandler's thread and resends through the normal path, including its retry
        // cap.
        logger.sendLog(logMap);
    }
}
