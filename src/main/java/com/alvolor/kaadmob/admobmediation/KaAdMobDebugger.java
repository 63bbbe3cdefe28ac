/*
 * Forwards debug log calls to one process-wide listener held in a static field, and drops them
 * when no listener is set. Both overloads read the field at call time, so setDebuggerListener can
 * install, replace or clear the listener at any point.
 */
package com.alvolor.kaadmob.admobmediation;

import com.alvolor.androidsharedlibs.solrino.DebugLogType;

public class KaAdMobDebugger {
    /**
     * Shared by all callers in the process; null until setDebuggerListener is called.
     */
    public static DebuggerListener listener = null;

    public static void debugLog(DebugLogType debugLogType, String tag, String message) {
        if (listener != null) {
            listener.debugLog(debugLogType, tag, message);
        }
    }

    public static void debugLog(String message, String tag, Exception exception) {
        if (listener != null) {
            listener.debugLog(message, tag, exception);
        }
    }

    public static void setDebuggerListener(DebuggerListener listener) {
        KaAdMobDebugger.listener = listener;
    }

    public interface DebuggerListener {
        void debugLog(DebugLogType debugLogType, String tag, String message);

        void debugLog(String message, String tag, Exception exception);
    }
}
