/*
 * Marker event identified by the string resource id returned from getId, which listeners compare
 * against the ids they registered for.
 */
package com.alvolor.wordxbeachandroid.models.events;

import androidx.annotation.NonNull;

import com.alvolor.sharedlibs.event.Event;
import com.alvolor.wordxbeachandroid.R;

/**
 * Event for cross promo ad fetching.
 */
public class CrossPromoFetchEvent extends Event {
    @NonNull @Override public int getId() { return R.string.event_cross_promo_fetch; }
}
