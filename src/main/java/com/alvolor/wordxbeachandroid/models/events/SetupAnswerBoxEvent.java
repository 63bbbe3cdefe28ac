/*
 * Raw-typed event that declares no fields; getId returns the event_setup_answer_box_event resource
 * id.
 */
package com.alvolor.wordxbeachandroid.models.events;

import com.alvolor.sharedlibs.event.Event;
import com.alvolor.wordxbeachandroid.R;

public class SetupAnswerBoxEvent extends Event {

    @Override
    public int getId() {
        return R.string.event_setup_answer_box_event;
    }
}
