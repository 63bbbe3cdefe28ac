/*
 * Holds listeners per integer event id, each id mapping to a CopyOnWriteArrayList created on first
 * registration. All methods synchronize on the instance, while the returned lists can be iterated
 * without the lock because copy-on-write iteration sees a snapshot, letting listeners add or
 * remove during dispatch.
 */
package com.cynovik.event;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventListenerList {

    /**
     * Raw map from boxed int id to listener list.
     */
    public final HashMap listenersByType;

    public EventListenerList() {
        this.listenersByType = new HashMap();
    }

    public synchronized void clear() {
        this.listenersByType.clear();
    }

    @Nullable
    public synchronized CopyOnWriteArrayList<EventListener> get(@NonNull int eventType) {
        CopyOnWriteArrayList<EventListener> listeners = (CopyOnWriteArrayList<EventListener>)this.listenersByType.get(eventType);
        return listeners == null ? null : listeners;
    }

    public synchronized void put(@NonNull int eventType, @NonNull EventListener listener) {
        CopyOnWriteArrayList<EventListener> listeners = (CopyOnWriteArrayList<EventListener>)this.listenersByType.get(eventType);
        if (listeners == null) {
            listeners = new CopyOnWriteArrayList();
            this.listenersByType.put(eventType, listeners);
        }

        // Duplicates are ignored, so a listener registered twice is called once per dispatch.
        if (listeners.contains(listener)) {
            return;
        }

        listeners.add(listener);
    }

    public synchronized void remove(@NonNull int eventType, @NonNull EventListener listener) {
        CopyOnWriteArrayList<EventListener> listeners = (CopyOnWriteArrayList<EventListener>) this.listenersByType.get(eventType);
        if (listeners == null) {
            return;
        }

        // Empty lists stay in the map after removal.
        listeners.remove(listener);
    }

}
