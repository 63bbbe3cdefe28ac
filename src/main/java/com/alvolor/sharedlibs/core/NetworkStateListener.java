/*
 * Triggers a server time request when network state change events report that the internet is
 * available.
 */
package com.alvolor.sharedlibs.core;

import com.alvolor.sharedlibs.event.Event;
import com.alvolor.sharedlibs.event.EventListener;
import com.alvolor.sharedlibs.utils.networkutil.EventNetworkStateChanged;

public final class NetworkStateListener implements EventListener {
    @Override
    public void onEvent(Event e) {
        // The cast assumes it only receives EventNetworkStateChanged, as SmurfApplication
        // registers it for event_network_state_changed. Any other event type would throw
        // ClassCastException.
        EventNetworkStateChanged networkEvent = (EventNetworkStateChanged) e;
        if (networkEvent.isInternetAvailable()) {
            EagerServerTimeHandler.onNetworkConnected();
        }
    }
}
