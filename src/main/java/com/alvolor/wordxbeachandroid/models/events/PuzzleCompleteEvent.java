/*
 * An event with no fields of its own, identified by the event_puzzle_complete string resource.
 */
package com.alvolor.wordxbeachandroid.models.events;

import androidx.annotation.NonNull;

import com.alvolor.sharedlibs.event.Event;
import com.alvolor.wordxbeachandroid.R;

public class PuzzleCompleteEvent extends Event<Object,Object> {
    @Override
    @NonNull public int getId() {
        return R.string.event_puzzle_complete;
    }
}
