/*
 * An event with no fields of its own, identified by the event_puzzle_transition_in_complete string
 * resource.
 */
package com.alvolor.wordxbeachandroid.models.events;

import com.alvolor.sharedlibs.event.Event;
import com.alvolor.wordxbeachandroid.R;

public class PuzzleTransitionInCompleteEvent extends Event<Object,Object> {
    @Override
    public int getId() {
        return R.string.event_puzzle_transition_in_complete;
    }
}
