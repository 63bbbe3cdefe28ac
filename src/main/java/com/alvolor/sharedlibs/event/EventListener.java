/*
 * Callback that receives events of type E from a dispatcher once registered under an event id.
 */
package com.alvolor.sharedlibs.event;

import androidx.annotation.NonNull;

public interface EventListener<E extends Event> {
    void onEvent(@NonNull E event);
}
