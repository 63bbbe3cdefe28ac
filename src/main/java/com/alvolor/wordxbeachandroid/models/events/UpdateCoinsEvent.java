/*
 * Event that passes a String key and an Integer count of coins added to Event's constructor; getId
 * returns the event_update_coins resource id.
 */
package com.alvolor.wordxbeachandroid.models.events;

import androidx.annotation.NonNull;

import com.alvolor.sharedlibs.event.Event;
import com.alvolor.wordxbeachandroid.R;

public class UpdateCoinsEvent extends Event<String, Integer> {

    public UpdateCoinsEvent(String s, Integer coinsAdded) {
        super(s, coinsAdded);
    }

    @NonNull
    @Override
    public int getId() {
        return R.string.event_update_coins;
    }

}
