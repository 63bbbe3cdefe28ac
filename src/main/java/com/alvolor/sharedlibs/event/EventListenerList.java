/*
 * Holds listener lists keyed by event id behind this object's lock: put creates a list on first
 * use, remove takes one listener out, get hands back the live list that EventDispatcher iterates,
 * and clear drops every id.
 */
package com.alvolor.sharedlibs.event;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventListenerList {
    /**
     * A plain HashMap, so every access goes through methods synchronized on this object.
     */
    public final HashMap<Integer, CopyOnWriteArrayList<EventListener>> listenersByEventId = new HashMap<>();

    public synchronized void put(@NonNull int eventId, @NonNull EventListener listener) {
        CopyOnWriteArrayList<EventListener> listeners = listenersByEventId.get(eventId);
        // A list is made on the first registration for an id and kept afterwards, even once it
        // becomes empty.
        if (listeners == null) {
            listeners = new CopyOnWriteArrayList<>();
            listenersByEventId.put(eventId, listeners);
        }

        // Duplicates are ignored, so registering the same listener twice under one id still
        // delivers each event to it once.
        if (listeners.contains(listener)) {
            return;
        }

        listeners.add(listener);
    }

    public synchronized void remove(@NonNull int eventId, @NonNull EventListener listener) {
        CopyOnWriteArrayList<EventListener> listeners = listenersByEventId.get(eventId);
        if (listeners == null) {
            return;
        }

        // Removing a listener that was never added, or under an id with no list, changes nothing.
        listeners.remove(listener);
    }

    @Nullable
    public CopyOnWriteArrayList<EventListener> get(@NonNull int eventId) {
        synchronized (this) {
            // Returns the stored list, not a copy; its copy-on-write type lets the caller iterate
            // outside the lock while put or remove change it.
            return listenersByEventId.get(eventId);
        }
    }

    public synchronized void clear() {
        listenersByEventId.clear();
    }
}
