/*
 * An event whose source is a nullable Integer and whose payload is a nullable LetterArray,
 * identified by the event_input_letter string resource.
 */
package com.alvolor.wordxbeachandroid.models.events;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alvolor.sharedlibs.event.Event;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.models.letters.LetterArray;

public class LetterInputEvent extends Event<Integer, LetterArray> {

    public LetterInputEvent(@Nullable Integer source, @Nullable LetterArray userInfo) {
        super(source, userInfo);
    }

    @Override
    @NonNull public int getId() {
        return R.string.event_input_letter;
    }
}
