// Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics, not served here): sends no report;
// logs, keys and exceptions go to the log.
package com.google.firebase.crashlytics;

import android.util.Log;

public final class FirebaseCrashlytics {
    private static final FirebaseCrashlytics instance = new FirebaseCrashlytics();

    public static FirebaseCrashlytics getInstance() {
        return instance;
    }

    public void log(String message) {
        Log.d("Crashlytics", message);
    }

    public void recordException(Throwable throwable) {
        Log.w("Crashlytics", "non-fatal", throwable);
    }

    public void setUserId(String id) {
        Log.d("Crashlytics", "user " + id);
    }

    /**
     * Empty here; Crashlytics would queue the reports cached while automatic collection was off
     * and send them.
     */
    public void sendUnsentReports() {
    }

    public void setCustomKey(String key, boolean value) {
        log(key + "=" + value);
    }

    public void setCustomKey(String key, double value) {
        log(key + "=" + value);
    }

    public void setCustomKey(String key, float value) {
        log(key + "=" + value);
    }

    public void setCustomKey(String key, int value) {
        log(key + "=" + value);
    }

    public void setCustomKey(String key, long value) {
        log(key + "=" + value);
    }

    public void setCustomKey(String key, String value) {
        log(key + "=" + value);
    }
}
