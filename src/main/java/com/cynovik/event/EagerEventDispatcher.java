/*
 * Exposes one shared EventDispatcher through static methods, so any code can register, fire and
 * remove listeners by integer event id without holding a dispatcher instance.
 */
package com.cynovik.event;

import androidx.annotation.NonNull;

/**
 * The central event dispatcher to group and distribute events to listeners.
 */
public final class EagerEventDispatcher {

    /**
     * Public and shared by every static call.
     */
    public static final EventDispatcher dispatcher = new EventDispatcher();

    public static <E extends Event> void addListener(@NonNull int id, @NonNull EventListener<E> listener) {
        dispatcher.addListener(id, listener);
    }

    public static <E extends Event> void dispatch(@NonNull E event) {
        dispatcher.dispatch(event);
    }

    public static <E extends Event> void removeListener(@NonNull int id, @NonNull EventListener listener) {
        dispatcher.removeListener(id, listener);
    }

}
