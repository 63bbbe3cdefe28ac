/*
 * The event ServerTimeResultHandler dispatches when a positive server timestamp is stored; its id
 * is the event_timestamp_updated string resource.
 */
package com.alvolor.sharedlibs.core;

import androidx.annotation.NonNull;

import com.alvolor.sharedlibs.R;
import com.alvolor.sharedlibs.event.Event;

public class TimestampUpdatedEvent extends Event {

    @Override
    @NonNull
    public int getId() {
        return R.string.event_timestamp_updated;
    }
}
