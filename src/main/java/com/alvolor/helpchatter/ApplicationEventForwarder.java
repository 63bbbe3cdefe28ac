/*
 * Connects the shared event-listener interface to the application: every event received is handed
 * unchanged to Application.resumeSoundOnEvent.
 */
package com.alvolor.helpchatter;

import com.alvolor.sharedlibs.event.Event;
import com.alvolor.sharedlibs.event.EventListener;
import com.alvolor.wordxbeachandroid.core.Application;

public final class ApplicationEventForwarder implements EventListener {
    @Override // com.alvolor.sharedlibs.event.EventListener
    public final void onEvent(Event event) {
        Application.resumeSoundOnEvent(event);
    }
}
