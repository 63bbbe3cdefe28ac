/*
 * Shuffle-letters event whose Boolean value is also copied into the public isShuffling field.
 */
package com.alvolor.wordxbeachandroid.models.events;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alvolor.sharedlibs.event.Event;
import com.alvolor.wordxbeachandroid.R;

public class ShuffleLettersEvent extends Event<String, Boolean> {

    public boolean isShuffling;

    /**
     * The value must be non-null: it is unboxed into isShuffling, and a null Boolean would throw
     * NullPointerException.
     */
    public ShuffleLettersEvent(@Nullable String key, @NonNull Boolean value) {
        super(key, value);

        isShuffling = value;
    }

    @NonNull
    @Override
    public int getId() {
        return R.string.event_shuffle_letters;
    }
}
