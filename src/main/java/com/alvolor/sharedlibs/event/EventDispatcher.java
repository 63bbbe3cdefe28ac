/*
 * Delivers events to listeners by integer id, storing registrations in an EventListenerList;
 * adding and removing go straight to that list, while dispatch reads the list for the event's id
 * and calls each listener in turn.
 */
package com.alvolor.sharedlibs.event;

import androidx.annotation.NonNull;

import java.util.concurrent.CopyOnWriteArrayList;

public class EventDispatcher {
    public final EventListenerList listenerList = new EventListenerList();

    public <E extends Event> void addListener(@NonNull int eventId, @NonNull EventListener<E> listener) {
        listenerList.put(eventId, listener);
    }

    public <E extends Event> void removeListener(@NonNull int eventId, @NonNull EventListener<E> listener) {
        listenerList.remove(eventId, listener);
    }

    public <E extends Event> void dispatch(@NonNull E event) {
        // A null list means nothing was ever registered for this id; an id whose listeners were
        // all removed yields an empty list, and the loop does nothing.
        CopyOnWriteArrayList<EventListener> listeners = listenerList.get(event.getId());
        if (listeners != null) {
            // Iterating a CopyOnWriteArrayList walks a snapshot, so a listener that adds or
            // removes listeners during dispatch does not disturb this loop. The listener's type
            // parameter is not checked here, so each id is expected to carry one event class.
            for(EventListener listener : listeners) {
                //noinspection unchecked
                listener.onEvent(event);
            }
        }
    }

    public void dispose() {
        listenerList.clear();
    }
}
