/*
 * Event typed with a String key and a String value that declares no constructor; getId returns the
 * event_update_user_coins resource id.
 */
package com.alvolor.wordxbeachandroid.models.events;

import androidx.annotation.NonNull;

import com.alvolor.sharedlibs.event.Event;
import com.alvolor.wordxbeachandroid.R;

public class UpdateUserCoinsEvent extends Event<String, String> {
    @NonNull
    @Override
    public int getId() {
        return R.string.event_update_user_coins;
    }
}
