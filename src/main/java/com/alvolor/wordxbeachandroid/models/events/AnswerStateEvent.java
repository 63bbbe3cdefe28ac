/*
 * An event whose payload is a non-null AnswerState and whose source may be any object or null;
 * getId returns the event_answer_state string resource as its identifier.
 */
package com.alvolor.wordxbeachandroid.models.events;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alvolor.sharedlibs.event.Event;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.models.answers.AnswerState;

public class AnswerStateEvent extends Event<Object, AnswerState> {

    public AnswerStateEvent(@Nullable Object source, @NonNull AnswerState userInfo) {
        super(source, userInfo);
    }

    @Override
    @NonNull public int getId() {
        return R.string.event_answer_state;
    }
}
