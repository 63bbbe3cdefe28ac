/*
 * Wraps an analytics event time and a string so a listener set can deliver them later to each
 * AnalyticsListener. invoke() casts the listener and passes all three values to one of two static
 * collector methods: action 0 picks the first, and any other value picks the second.
 */
package com.alvolor.helpchatter;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

public final class AnalyticsEventInvoker5 implements ListenerSet.Event {
    // Selects which collector callback invoke() forwards to
    public final int action;
    public final AnalyticsListener.EventTime eventTime;
    public final String name;

    public AnalyticsEventInvoker5(AnalyticsListener.EventTime eventTime, String name, int action) {
        this.action = action;
        this.eventTime = eventTime;
        this.name = name;
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public final void invoke(Object listener) {
        switch (this.action) {
            case 0:
                DefaultAnalyticsCollector.q(this.eventTime, this.name, (AnalyticsListener) listener);
                break;
            default:
                DefaultAnalyticsCollector.q0(this.eventTime, this.name, (AnalyticsListener) listener);
                break;
        }
    }
}
