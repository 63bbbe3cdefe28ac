/*
 * Routes events from the shared event system to a CrossPromoFragment: id 0 treats each event as a
 * CrossPromoFetchEvent for onFetchEvent, and any other id as a CrossPromoIntervalEvent for
 * onIntervalEvent.
 */
package com.alvolor.helpchatter;

import com.alvolor.sharedlibs.event.Event;
import com.alvolor.sharedlibs.event.EventListener;
import com.alvolor.wordxbeachandroid.ads.crosspromo.models.events.CrossPromoFetchEvent;
import com.alvolor.wordxbeachandroid.ads.crosspromo.models.events.CrossPromoIntervalEvent;
import com.alvolor.wordxbeachandroid.fragments.CrossPromoFragment;

public final class CrossPromoEventListener implements EventListener {
    public final int id;

    public final CrossPromoFragment fragment;

    public CrossPromoEventListener(final CrossPromoFragment fragment, final int n) {
        this.id = n;
        this.fragment = fragment;
    }

    @Override
    public final void onEvent(final Event event) {
        // Register an id-0 instance only for fetch events and other ids only for interval events,
        // since the cast throws ClassCastException on any other event type.
        switch (this.id) {
            case 0:
                CrossPromoFragment.onFetchEvent(this.fragment, (CrossPromoFetchEvent) event);
                return;
            default:
                CrossPromoFragment.onIntervalEvent(this.fragment, (CrossPromoIntervalEvent) event);
                return;
        }
    }
}
