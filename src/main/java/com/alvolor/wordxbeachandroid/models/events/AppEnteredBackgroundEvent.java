/*
 * An event with no constructor of its own, identified by the event_app_entered_background string
 * resource.
 */
package com.alvolor.wordxbeachandroid.models.events;

import com.alvolor.sharedlibs.event.Event;
import com.alvolor.wordxbeachandroid.R;

public class AppEnteredBackgroundEvent extends Event<String, Object> {
    @Override
    public int getId() {
        return R.string.event_app_entered_background;
    }
}
