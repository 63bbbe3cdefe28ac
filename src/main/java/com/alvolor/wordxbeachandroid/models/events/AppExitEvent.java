package com.alvolor.wordxbeachandroid.models.events;

import com.alvolor.sharedlibs.event.Event;
import com.alvolor.wordxbeachandroid.R;

/**
 * Sent when the player swipes the game away from the recent tasks: the game is about to end.
 */
public class AppExitEvent extends Event<String, Object> {
    @Override
    public int getId() {
        return R.string.event_app_will_terminate;
    }
}
