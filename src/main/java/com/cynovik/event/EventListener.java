package com.cynovik.event;

import androidx.annotation.NonNull;

/**
 * The interface for event listeners.
 *
 * @param <E> The event type to listen to.
 */
public interface EventListener<E extends Event> {

    /**
     * Event call back on an event.
     *
     * @param event The event.
     */
    void onEvent(@NonNull E event);

}
