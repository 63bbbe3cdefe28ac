/*
 * Event fired on connectivity change, carrying the new NetworkInfo.State both as its own field and
 * as the base event's user info.
 */
package com.cynovik.networkutil;

import android.net.NetworkInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cynovik.event.Event;
import com.miterix.R;

public class EventNetworkStateChanged extends Event {

    public final NetworkInfo.State state;

    public EventNetworkStateChanged(@Nullable Object source, @NonNull NetworkInfo.State state) {
        super(source, state);
        this.state = state;
    }

    @Override
    @NonNull
    public int getId() {
        // A string resource id serves as the event id.
        return R.string.event_network_state_changed;
    }

    public NetworkInfo.State getState() {
        return this.state;
    }

}
