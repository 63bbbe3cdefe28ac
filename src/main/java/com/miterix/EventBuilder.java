/*
 * Collects an event name with optional attribute and dimension maps, and hands itself to
 * PhoenixCloud.receiveLogEvent when logNow is called. The setters return this for chaining and
 * take each map from InternalPools on first use. makeClone gives a copy under a new name whose
 * maps are new pooled maps filled by union with this builder's entries.
 */
package com.miterix;

import androidx.annotation.NonNull;

import com.cynovik.KoreHashMap;

import java.util.Map;

import javax.annotation.Nullable;

public class EventBuilder {
    public final String eventName;

    public boolean template;
    public Map<String, Object> attributes;
    public KoreHashMap<String, Object> dimensions;

    public EventBuilder(String name) {
        this(name, null);
    }

    /**
     * The attributes map passed in is kept as the same object, and setAttribute writes into it.
     */
    public EventBuilder(String name, @Nullable Map<String, Object> attributes) {
        this.eventName = name;
        this.attributes = attributes;
        this.dimensions = null;
        this.template = false;
    }

    public Map<String, Object> getAttributes() {
        return this.attributes;
    }

    public Map<String, Object> getDimensions() {
        return this.dimensions;
    }

    public String getEventName() {
        return this.eventName;
    }

    public boolean isTemplate() {
        return template;
    }

    public void logNow() {
        PhoenixCloud.receiveLogEvent(this);
    }

    /**
     * The same name returns this builder itself, not a copy. The clone keeps template false, and
     * any map that is null or empty here stays null on it.
     */
    public EventBuilder makeClone(@NonNull String newName) {
        if (newName.equals(this.eventName) == true) {
            return this;
        }

        EventBuilder neu = new EventBuilder(newName);

        if (this.attributes != null && this.attributes.isEmpty() == false) {
            KoreHashMap<String, Object> newStats = InternalPools.getMap();
            newStats.union(this.attributes);
            neu.attributes = newStats;
        }

        if (this.dimensions != null && this.dimensions.isEmpty() == false) {
            KoreHashMap<String, Object> newStats = InternalPools.getMap();
            newStats.union(this.dimensions);
            neu.dimensions = newStats;
        }

        return neu;
    }

    public EventBuilder setAttribute(@NonNull String key, @Nullable Object value) {
        if (this.attributes == null)
            this.attributes = InternalPools.getMap();

        this.attributes.put(key, value);

        return this;
    }

    public EventBuilder setDimension(@NonNull String key, @Nullable Object value) {
        if (this.dimensions == null)
            this.dimensions = InternalPools.getMap();

        this.dimensions.put(key, value);

        return this;
    }

    public void setIsTemplate(boolean template) {
        this.template = template;
    }
}
