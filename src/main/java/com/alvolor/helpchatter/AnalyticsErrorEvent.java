/*
 * Wraps an event time and an exception as a ListenerSet event, so a listener set can later deliver
 * the pair to each AnalyticsListener. The constructor fixes kind, eventTime and exception. invoke
 * casts its argument to AnalyticsListener and passes all three values to one of four static
 * DefaultAnalyticsCollector methods, chosen by kind.
 */
package com.alvolor.helpchatter;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

public final class AnalyticsErrorEvent implements ListenerSet.Event {
    // Selects which callback invoke() runs
    public final int kind;

    public final AnalyticsListener.EventTime eventTime;

    public final Exception exception;

    @Override // androidx.media3.common.util.ListenerSet.Event
    public final void invoke(Object obj) {
        // Kinds 0, 1 and 2 go to I, L and s0. Every other value, negative ones included, falls
        // through to c, so an out-of-range kind never throws here.
        switch (this.kind) {
            case 0:
                Exception exc = this.exception;
                // If the set delivers anything other than an AnalyticsListener, this cast throws
                // ClassCastException before any collector method runs.
                AnalyticsListener analyticsListener = (AnalyticsListener) obj;
                DefaultAnalyticsCollector.I(this.eventTime, exc, analyticsListener);
                return;
            case 1:
                Exception exc2 = this.exception;
                AnalyticsListener analyticsListener2 = (AnalyticsListener) obj;
                DefaultAnalyticsCollector.L(this.eventTime, exc2, analyticsListener2);
                return;
            case 2:
                Exception exc3 = this.exception;
                AnalyticsListener analyticsListener3 = (AnalyticsListener) obj;
                DefaultAnalyticsCollector.s0(this.eventTime, exc3, analyticsListener3);
                return;
            default:
                Exception exc4 = this.exception;
                AnalyticsListener analyticsListener4 = (AnalyticsListener) obj;
                DefaultAnalyticsCollector.c(this.eventTime, exc4, analyticsListener4);
                return;
        }
    }

    public AnalyticsErrorEvent(AnalyticsListener.EventTime eventTime, Exception exc, int i) {
        this.kind = i;
        this.eventTime = eventTime;
        this.exception = exc;
    }
}
