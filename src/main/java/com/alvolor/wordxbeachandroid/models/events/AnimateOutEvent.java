/*
 * An event with no fields of its own; getId returns the event_animate_out string resource as its
 * identifier.
 */
package com.alvolor.wordxbeachandroid.models.events;

import androidx.annotation.NonNull;

import com.alvolor.sharedlibs.event.Event;
import com.alvolor.wordxbeachandroid.R;

public class AnimateOutEvent extends Event<String, Object> {
    @Override
    @NonNull public int getId() {
        return R.string.event_animate_out;
    }
}
