/*
 * Holds one immutable UA event rule parsed from JSON by fromJson: the event type it counts, its
 * threshold, how its counter and logged flag persist, and whether firing also triggers a
 * USER_ENGAGED pass. UAEventManager groups these rules by eventType and reads them through the
 * getters, and equals and hashCode compare all nine fields.
 */
package com.alvolor.wordxbeachandroid.analytics.uaevent.models;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alvolor.androidsharedlibs.kore.helper.JSONGetterHelper;
import com.alvolor.helpchatter.StringHelpers;
import com.alvolor.sharedlibs.kaAnalytics.KaAnalyticsNetworkType;
import com.alvolor.wordxbeachandroid.analytics.uaevent.enums.UAEventPersistenceType;
import com.alvolor.wordxbeachandroid.analytics.uaevent.enums.UAEventType;

import j$.util.Objects;

import org.json.JSONObject;

public final class UAEventConfig {
    public final String eventName;
    public final UAEventType eventType;
    public final boolean enabled;
    /**
     * Threshold compared with the counter: it must match exactly for NONE persistence, and be
     * reached or exceeded otherwise.
     */
    public final int count;

    @Nullable
    public final KaAnalyticsNetworkType networkType;

    /**
     * Preference key for the boolean logged flag; fromJson leaves it null when the JSON lacks it.
     */
    public final String persistenceKey;
    public final UAEventPersistenceType persistenceType;
    /**
     * When true, a firing config of any type other than USER_ENGAGED adds one USER_ENGAGED
     * processing pass.
     */
    public final boolean logUserEngaged;

    @NonNull
    public final String category;

    public UAEventConfig(@NonNull String eventName,
                         @Nullable KaAnalyticsNetworkType analyticsCode,
                         @NonNull UAEventType eventType,
                         @NonNull UAEventPersistenceType persistenceType,
                         @NonNull String persistenceKey,
                         @NonNull String category,
                         boolean enabled,
                         int count,
                         boolean logUserEngaged) {
        this.eventName = eventName;
        this.networkType = analyticsCode;
        this.eventType = eventType;
        this.persistenceType = persistenceType;
        this.persistenceKey = persistenceKey;
        this.category = category;
        this.enabled = enabled;
        this.count = count;
        this.logUserEngaged = logUserEngaged;
    }

    /**
     * Returns eventName, which fromJson reads from the "name" field.
     */
    public String name() {
        return eventName;
    }

    // --- Getters ---

    @NonNull
    public UAEventType eventType() {
        return eventType;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int count() {
        return count;
    }

    @Nullable
    public KaAnalyticsNetworkType networkType() {
        return networkType;
    }

    @NonNull
    public String persistenceKey() {
        return persistenceKey;
    }

    @NonNull
    public UAEventPersistenceType persistenceType() {
        return persistenceType;
    }

    public boolean shouldLogUserEngaged() {
        return this.logUserEngaged;
    }

    @NonNull
    public String category() {
        return this.category;
    }

    // --- JSON Parsing ---

    @NonNull
    public static UAEventConfig fromJson(JSONObject obj) {
        // Missing fields fall back to defaults: the name to "none", type 0 to UNSET,
        // persistenceType 0 to NONE, and count to 0.
        String eventName = JSONGetterHelper.getString(obj, "name", "none");
        // UAEventType.fromValue maps the type code, so an unknown code such as 7 becomes UNSET, a
        // bucket that neither trigger in UAEventManager processes.
        UAEventType eventType = UAEventType.fromValue(JSONGetterHelper.getInt(obj, "type", 0));
        // Only the integer 1 enables a config; 0, 2 or a missing field all give false.
        boolean enabled = JSONGetterHelper.getInt(obj, "isEnabled", 0) == 1;
        int count = JSONGetterHelper.getInt(obj, "count", 0);
        KaAnalyticsNetworkType analyticsCode = KaAnalyticsNetworkType.fromValue(
                JSONGetterHelper.getInt(obj, "networkType", 0)
        );

        String persistenceKey = JSONGetterHelper.getString(obj, "persistenceKey", null);
        // Unknown persistence codes fall back to NONE, which uses the in-memory counter with
        // exact-count matching.
        UAEventPersistenceType persistenceType = UAEventPersistenceType.fromValue(
                JSONGetterHelper.getInt(obj, "persistenceType", 0)
        );

        // Uses the same 1-means-true rule as isEnabled.
        boolean logUserEngaged = JSONGetterHelper.getInt(obj, "shouldLogUserEngaged", 0) == 1;

        // Defaults to "none" if not present.
        String category = JSONGetterHelper.getString(obj, "category", "none");

        // Arguments follow the constructor's order, which puts the network type second and the
        // persistence type before the key.
        return new UAEventConfig(
                eventName,
                analyticsCode,
                eventType,
                persistenceType,
                persistenceKey,
                category,
                enabled,
                count,
                logUserEngaged
        );
    }

    // --- Standard Overrides ---

    @Override
    @NonNull
    public String toString() {
        // Appends every field into a builder, then passes it to StringHelpers.appendTwoStrings to
        // add the category and the closing quote and brace.
        return StringHelpers.appendTwoStrings(new StringBuilder("UAEventConfig{name='").append(eventName)
                .append("', eventType=").append(eventType)
                .append(", isEnabled=").append(enabled)
                .append(", count=").append(count)
                .append(", analyticsNetworkType=").append(networkType)
                .append(", persistenceKey='").append(persistenceKey)
                .append("', persistenceType=").append(persistenceType)
                .append(", shouldLogUserEngaged=").append(logUserEngaged)
                .append(", category='"), category, "'}");
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof UAEventConfig)) return false;
        UAEventConfig that = (UAEventConfig) o;
        // Compares all nine fields; Objects.equals treats two null persistence keys or two null
        // network types as equal.
        return enabled == that.enabled && logUserEngaged == that.logUserEngaged && count == that.count && Objects.equals(eventName, that.eventName) && Objects.equals(networkType, that.networkType) && Objects.equals(eventType, that.eventType) && Objects.equals(persistenceType, that.persistenceType) && Objects.equals(persistenceKey, that.persistenceKey) && Objects.equals(category, that.category);
    }

    @Override
    public final int hashCode() {
        // Folds the same nine fields with multiplier 31, so configs that are equal under equals
        // share a hash; the booleans and the count hash through their boxed values.
        int result = Objects.hashCode(enabled);
        result = 31 * result + Objects.hashCode(logUserEngaged);
        result = 31 * result + Objects.hashCode(count);
        result = 31 * result + Objects.hashCode(eventName);
        result = 31 * result + Objects.hashCode(networkType);
        result = 31 * result + Objects.hashCode(eventType);
        result = 31 * result + Objects.hashCode(persistenceType);
        result = 31 * result + Objects.hashCode(persistenceKey);
        result = 31 * result + Objects.hashCode(category);
        return result;
    }
}
