/*
 * An event with no constructor or fields of its own, identified by the event_letter_state_updated
 * string resource.
 */
package com.alvolor.wordxbeachandroid.models.events;

import androidx.annotation.NonNull;

import com.alvolor.sharedlibs.event.Event;
import com.alvolor.wordxbeachandroid.R;

public class LetterStateUpdatedEvent extends Event<Object, Object> {

    @Override
    @NonNull public int getId() {
        return R.string.event_letter_state_updated;
    }
}
