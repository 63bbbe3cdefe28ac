/*
 * An event whose source is a nullable String and whose payload is a nullable LetterArray; getId
 * returns the event_answer_letter string resource, which identifies this event type.
 */
package com.alvolor.wordxbeachandroid.models.events;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alvolor.sharedlibs.event.Event;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.models.letters.LetterArray;

public class AnswerInputEvent extends Event<String, LetterArray> {

    public AnswerInputEvent(@Nullable String source, @Nullable LetterArray userInfo) {
        super(source, userInfo);
    }

    @Override
    @NonNull public int getId() {
        return R.string.event_answer_letter;
    }
}
