/*
 * Event dispatched by OfferwallManager when a provider reports a received offerwall. Listeners
 * recognise it by the resource id returned from getId.
 */
package com.alvolor.wordxbeachandroid.models.events;

import androidx.annotation.NonNull;

import com.alvolor.sharedlibs.event.Event;
import com.alvolor.wordxbeachandroid.R;

/**
 * Dispatched when an offerwall has been received
 */
public class OfferwallAvailableEvent extends Event<String, String> {
    @NonNull @Override public int getId() { return R.string.event_offerwall_available; }
}
