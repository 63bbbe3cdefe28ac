/*
 * Raw-typed event that declares no fields or constructor; getId returns the
 * event_done_loading_user_rating string resource id.
 */
package com.alvolor.wordxbeachandroid.models.events;

import androidx.annotation.NonNull;

import com.alvolor.sharedlibs.event.Event;
import com.alvolor.wordxbeachandroid.R;

public class UserRatingLoadedEvent extends Event {
    @NonNull
    @Override
    public int getId() {
        return R.string.event_done_loading_user_rating;
    }
}
