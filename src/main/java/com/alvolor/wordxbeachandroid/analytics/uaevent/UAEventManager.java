/*
 * Applies UA event rules. loadConfig groups JSON configs by event type, and each trigger method
 * passes a type to processEventType. processEventType counts each enabled config through
 * UAEventDataHandler, checks its threshold and its logged flag, and hands each firing config to
 * the listener. Counter values for one call live in the handler's batch cache, which is cleared
 * before any follow-up USER_ENGAGED passes run.
 */
package com.alvolor.wordxbeachandroid.analytics.uaevent;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alvolor.sharedlibs.utils.Log;
import com.alvolor.wordxbeachandroid.analytics.uaevent.enums.UAEventPersistenceType;
import com.alvolor.wordxbeachandroid.analytics.uaevent.enums.UAEventType;
import com.alvolor.wordxbeachandroid.analytics.uaevent.handlers.UAEventDataHandler;
import com.alvolor.wordxbeachandroid.analytics.uaevent.interfaces.UAEventLogListener;
import com.alvolor.wordxbeachandroid.analytics.uaevent.models.UAEventConfig;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UAEventManager {

    /**
     * Buckets of configs by type, rebuilt on each loadConfig; processEventType ignores any type
     * that has no bucket.
     */
    public final EnumMap<UAEventType, List<UAEventConfig>> configsByType =
            new EnumMap<>(UAEventType.class);

    public final UAEventDataHandler dataHandler;
    public UAEventLogListener listener;

    public UAEventManager(@NonNull Context context) {
        this.dataHandler = new UAEventDataHandler(context);
    }

    public final void processEventType(UAEventType eventType) {
        final List<UAEventConfig> configs = configsByType.get(eventType);
        if (configs == null || configs.isEmpty()) {
            return;
        }

        // Counts requests for follow-up USER_ENGAGED passes, which run after the loop and after
        // the cache is cleared.
        int userEngagedLogs = 0;
        for (UAEventConfig config : configs) {
            if (config == null || !config.isEnabled()) {
                continue;
            }

            // Configs with the same event type and persistence type share one counter; for
            // example, RV_COUNT with LOCAL_PERSISTENCE gives key "1_1", and the batch cache
            // returns the first increment's value to the rest.
            final String counterKey =
                    config.eventType().getValue() + "_" + config.persistenceType().getValue();

            final int newCount = dataHandler.incrementAndGet(counterKey, config);

            // Check if the count reaches the configured count
            final boolean reachesTriggerCount =
                    config.persistenceType() == UAEventPersistenceType.NONE ? config.count() == newCount : config.count() <= newCount;
            // NONE fires only on the exact count, so a count of 3 fires at 3 and not at 4.
            // Persisted types fire at any count at or above the threshold and rely on the logged
            // flag to stop repeats.
            if (!reachesTriggerCount) {
                continue;
            }

            // Check if meets persistence requirement and has already been
            // logged once
            final String oneTimeLogKey = config.persistenceKey();
            if (config.persistenceType() != UAEventPersistenceType.NONE
                    && oneTimeLogKey != null) {
                // Only LOCAL_PERSISTENCE reads the stored flag; a CLOUD_SYNCED_PERSISTENCE config
                // only writes a debug log here and leaves hasLogged false.
                boolean hasLogged = false;
                if (config.persistenceType() == UAEventPersistenceType.LOCAL_PERSISTENCE) {
                    hasLogged = dataHandler.hasLogged(oneTimeLogKey);
                } else if (config.persistenceType() == UAEventPersistenceType.CLOUD_SYNCED_PERSISTENCE) {
                    Log.d("UAEventManager", "CLOUD_SYNCED_PERSISTENCE" );
                }
                if (hasLogged) {
                    continue;
                }
            }

            if (listener != null) {
                listener.onLog(config);
            }
            // The logged flag is written after the listener call, and also when no listener is
            // set, so a persisted config fires once per key until clearData.
            if (config.persistenceType() != UAEventPersistenceType.NONE) {
                dataHandler.markLogged(config.persistenceKey());
            }

            // Excluding USER_ENGAGED stops a USER_ENGAGED config from triggering itself again.
            if (config.shouldLogUserEngaged() && eventType != UAEventType.USER_ENGAGED) {
                userEngagedLogs++;
            }
        }

        dataHandler.clearBatchCache();

        // Each pass re-runs processEventType for USER_ENGAGED, so two requesting configs increment
        // the USER_ENGAGED counters twice.
        for (int i = 0; i < userEngagedLogs; i++) {
            logUAUserEngaged();
        }
    }

    // -------------------------------------------------------------------------
    // Clear data
    // -------------------------------------------------------------------------
    public void clearData() {
        dataHandler.resetData();
    }

    // -------------------------------------------------------------------------
    // Config loading
    // -------------------------------------------------------------------------
    public void loadConfig(@Nullable JSONArray configsJson) {
        // Clearing first makes each load replace the previous rules; a null array leaves no rules,
        // and non-object entries are skipped.
        configsByType.clear();

        if (configsJson == null) {
            return;
        }

        for (int i = 0; i < configsJson.length(); i++) {
            JSONObject obj = configsJson.optJSONObject(i);
            if (obj == null) {
                continue;
            }
            UAEventConfig config = UAEventConfig.fromJson(obj);
            UAEventType type = config.eventType();

            List<UAEventConfig> bucket = configsByType.get(type);
            if (bucket == null) {
                bucket = new ArrayList<>();
                configsByType.put(type, bucket);
            }
            bucket.add(config);
        }
    }

    // -------------------------------------------------------------------------
    // Triggers
    // -------------------------------------------------------------------------

    public void logRVCount() {
        processEventType(UAEventType.RV_COUNT);
    }

    public void logUAUserEngaged() {
        processEventType(UAEventType.USER_ENGAGED);
    }

    public void setListener(@NonNull UAEventLogListener listener) {
        this.listener = listener;
    }

}
