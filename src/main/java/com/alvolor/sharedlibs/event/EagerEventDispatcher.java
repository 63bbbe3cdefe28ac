/*
 * Gives the program one shared event bus: each static method forwards to a single EventDispatcher
 * held in a static field, so listeners added here receive events dispatched from anywhere through
 * this class.
 */
package com.alvolor.sharedlibs.event;

import androidx.annotation.NonNull;

public final class EagerEventDispatcher {
    /**
     * Public, so code can also reach the instance directly, and calling dispose on it drops the
     * listeners of every caller.
     */
    public final static EventDispatcher dispatcher = new EventDispatcher();

    //region Public Static API
    public static <E extends Event> void addListener(@NonNull int eventId, @NonNull EventListener<E> listener) {
        dispatcher.addListener(eventId, listener);
    }

    public static <E extends Event> void removeListener(@NonNull int eventId, @NonNull EventListener listener) {
        dispatcher.removeListener(eventId, listener);
    }

    public static <E extends Event> void dispatch(@NonNull E event) {
        dispatcher.dispatch(event);
    }
    //endregion
}
