package com.alvolor.sharedlibs.crashlogger;

/** Implements the logic for uncaught exceptions. */
public final class UncaughtExceptionLogger implements Thread.UncaughtExceptionHandler {
    public final KaCrashLogger crashLogger;

    public UncaughtExceptionLogger(KaCrashLogger crashLogger) {
        this.crashLogger = crashLogger;
    }

    @Override
    public final void uncaughtException(Thread t, Throwable e) {
        // The listener hears about every uncaught exception, including ones after the first.
        KaCrashLogger.KaCrashLoggerListener listener = crashLogger.listener;
        if (listener != null) {
            listener.appHasCrashed();
        }

        // Only the first uncaught exception is logged and passed on.
        if (crashLogger.crashCount < 1) {
            crashLogger.crashCount += 1;

            // The crash is written and saved before the previous handler runs, since that handler
            // may end the process.
            KaCrashLogger.getSharedInstance().logCrash(e);

            // Chain the original uncaught exception handler.
            crashLogger.defaultExceptionHandler.uncaughtException(t, e);
        }

	}
}
