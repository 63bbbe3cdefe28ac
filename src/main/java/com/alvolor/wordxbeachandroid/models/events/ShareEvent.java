/*
 * Event that passes a String key and a String value to Event's constructor; getId returns the
 * event_share_puzzle string resource id.
 */
package com.alvolor.wordxbeachandroid.models.events;

import androidx.annotation.NonNull;

import com.alvolor.sharedlibs.event.Event;
import com.alvolor.wordxbeachandroid.R;

public class ShareEvent extends Event<String, String> {

    public ShareEvent(String key, String value) {
        super(key, value);
    }

    @NonNull
    @Override
    public int getId() {
        return R.string.event_share_puzzle;
    }

}
