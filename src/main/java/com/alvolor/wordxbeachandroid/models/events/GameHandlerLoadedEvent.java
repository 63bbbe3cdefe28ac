/*
 * An event with no fields of its own, identified by the event_gamehandler_loaded string resource.
 */
package com.alvolor.wordxbeachandroid.models.events;

import com.alvolor.sharedlibs.event.Event;
import com.alvolor.wordxbeachandroid.R;

public class GameHandlerLoadedEvent extends Event<Object, Object> {
    @Override
    public int getId() {
        return R.string.event_gamehandler_loaded;
    }
}
