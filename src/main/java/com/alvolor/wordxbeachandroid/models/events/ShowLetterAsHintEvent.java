/*
 * Raw-typed event identified by event_show_letter_as_hint. No constructor sets letterBoxView, so
 * it stays null until a caller assigns it.
 */
package com.alvolor.wordxbeachandroid.models.events;

import androidx.annotation.NonNull;

import com.alvolor.sharedlibs.event.Event;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.customviews.LetterBoxView;

public class ShowLetterAsHintEvent extends Event {

    public LetterBoxView letterBoxView;

    @NonNull
    @Override
    public int getId() {
        return R.string.event_show_letter_as_hint;
    }
}
