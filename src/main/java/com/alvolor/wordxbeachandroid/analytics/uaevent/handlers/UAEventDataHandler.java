package com.alvolor.wordxbeachandroid.analytics.uaevent.handlers;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.alvolor.wordxbeachandroid.analytics.uaevent.enums.UAEventPersistenceType;
import com.alvolor.wordxbeachandroid.analytics.uaevent.enums.UAEventType;
import com.alvolor.wordxbeachandroid.analytics.uaevent.models.UAEventConfig;
import com.alvolor.wordxbeachandroid.systems.uservaluetracking.UserValueTracker;

import java.util.HashMap;

//-------------------------------------------------------------------------
// Persistence utility (SharedPreferences backed)
//-------------------------------------------------------------------------
public final class UAEventDataHandler {

    /**
     * One prefs file holds both the integer counters and the boolean logged flags. resetData wipes
     * both together.
     */
    public final SharedPreferences prefs;
    public final HashMap<String, Integer> memoryCounts;
    public final HashMap<String, Integer> batchCache;

    public UAEventDataHandler(@NonNull Context context) {
        // The application context is used so the handler keeps no reference to a shorter-lived
        // context.
        this.prefs = context.getApplicationContext()
                .getSharedPreferences("ua_event_prefs", Context.MODE_PRIVATE);
        this.memoryCounts = new HashMap<>();
        this.batchCache = new HashMap<>();

    }

    // ---------------- Batch Cache ----------------
    public void clearBatchCache() {
        batchCache.clear();
    }

    // Load current int value for a key
    public int getInt(@NonNull String key, @NonNull UAEventConfig config) {
        switch (config.persistenceType()) {
            case LOCAL_PERSISTENCE:
                return prefs.getInt(key, 0);

            // The key is ignored here. Only RV_COUNT has a source, the tracker's watched video ad
            // count, and every other event type reads 0.
            case CLOUD_SYNCED_PERSISTENCE:
                switch (config.eventType()) {
                    case RV_COUNT:
                        return UserValueTracker.sharedInstance()
                                .getWatchedVideoAdCount();
                }
                return 0;

            case NONE:
            default:
                Integer memoryCount = memoryCounts.get(key);
                return memoryCount != null ? memoryCount.intValue() : 0;
        }
    }

    /** Increment a counter and return the resulting value. */
    public int incrementAndGet(@NonNull String key, @NonNull UAEventConfig config) {
        // A key already seen in this pass returns its cached value without incrementing.
        if (batchCache.containsKey(key)) {
            Integer cached = batchCache.get(key);
            return cached != null ? cached : 0;
        }

        int newValue;
        if (config.persistenceType() == UAEventPersistenceType.CLOUD_SYNCED_PERSISTENCE) {
            // Cloud-synced values are read as-is, not incremented
            newValue = getInt(key, config);
        } else {
            // Normal increment for local/in-memory
            newValue = getInt(key, config) + 1;
            if (config.persistenceType() == UAEventPersistenceType.LOCAL_PERSISTENCE) {
                // apply writes to disk later but updates the in-memory prefs at once, so the next
                // read sees the new value.
                prefs.edit().putInt(key, newValue).apply();
            } else {
                // NONE → Only keep in memory
                memoryCounts.put(key, newValue);
            }
        }

        batchCache.put(key, newValue);
        return newValue;
    }

    public boolean hasLogged(@NonNull String key) {
        return prefs.getBoolean(key, false);
    }

    /** Mark a one-time log key as already recorded. */
    public void markLogged(@NonNull String key) {
        // Written with apply, so the flag may reach disk after this returns.
        prefs.edit().putBoolean(key, true).apply();
    }

    /** Clears all stored counts and logged flags. */
    @SuppressLint("ApplySharedPref")
    public void resetData() {
        // Wipe persisted prefs synchronously to ensure it's written to disk before continuing
        prefs.edit().clear().commit();

        // Wipe in-memory state used for non-persisted configs and current batch handling
        memoryCounts.clear();
        batchCache.clear();
    }

}
