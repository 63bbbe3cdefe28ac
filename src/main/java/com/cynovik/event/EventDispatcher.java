package com.cynovik.event;

import androidx.annotation.NonNull;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * This class is responsible for grouping, and distributing events to listeners.
 * You can create an instance of this class or use the static instance when appropriate.
 */
public class EventDispatcher {

    public final EventListenerList listeners;

    public EventDispatcher() {
        this.listeners = new EventListenerList();
    }

    /**
     * Adds a listener for the provided event type.
     *
     * @param eventType The event id to listen to.
     * @param listener The listener to add.
     * @param <E> The type of the event.
     */
    public <E extends Event> void addListener(@NonNull int eventType, @NonNull EventListener<E> listener) {
        this.listeners.put(eventType, listener);
    }

    /**
     * Dispatches the provided event to all listeners.
     *
     * @param event The event to dispatch.
     * @param <E> The type of the event to dispatch.
     */
    public <E extends Event> void dispatch(@NonNull E event) {
        // The list is a copy-on-write snapshot, so listeners added or removed inside onEvent do
        // not change this pass.
        CopyOnWriteArrayList<EventListener> listeners = this.listeners.get(event.getId());
        if (listeners != null) {
            // Listeners run in registration order on the calling thread; one that throws stops
            // delivery to the rest.
            for (EventListener listener : listeners) {
                listener.onEvent(event);
            }
        }
    }

    /**
     * Clears the internal list of event listeners.
     */
    public void dispose() {
        // Drops registrations for every id; later addListener calls start new lists.
        this.listeners.clear();
    }

    /**
     * Removes a listener for the provided event type.
     *
     * @param eventType The event id the listener was registered for.
     * @param listener The listener to remove.
     * @param <E> The type of the event.
     */
    public <E extends Event> void removeListener(@NonNull int eventType, @NonNull EventListener<E> listener) {
        this.listeners.remove(eventType, listener);
    }

}
