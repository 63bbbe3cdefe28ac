/*
 * Wraps an analytics event time and an int value as a ListenerSet event. Every listener in the set
 * receives the same pair, which is passed to one of several static DefaultAnalyticsCollector
 * methods chosen by kind.
 */
package com.alvolor.helpchatter;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

public final class AnalyticsEventDispatcher2 implements ListenerSet.Event {

    public final int kind;
    public final AnalyticsListener.EventTime eventTime;
    public final int value;

    /**
     * The value comes before the kind in the arguments, so new AnalyticsEventDispatcher2(t, 7, 2)
     * stores kind 2 and value 7.
     */
    public AnalyticsEventDispatcher2(AnalyticsListener.EventTime eventTime, int i, int i2) {
        this.kind = i2;
        this.eventTime = eventTime;
        this.value = i;
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public final void invoke(Object obj) {
        // Kinds 0 to 4 each map to their own method. Kind 5, any higher number and any negative
        // number all fall to the default branch. Each branch casts the listener to
        // AnalyticsListener, so a listener of another type throws ClassCastException.
        switch (this.kind) {
            case 0:
                DefaultAnalyticsCollector.n(this.eventTime, this.value, (AnalyticsListener) obj);
                return;
            case 1:
                DefaultAnalyticsCollector.k(this.eventTime, this.value, (AnalyticsListener) obj);
                return;
            case 2:
                DefaultAnalyticsCollector.r0(this.eventTime, this.value, (AnalyticsListener) obj);
                return;
            case 3:
                DefaultAnalyticsCollector.m0(this.eventTime, this.value, (AnalyticsListener) obj);
                return;
            case 4:
                DefaultAnalyticsCollector.e(this.eventTime, this.value, (AnalyticsListener) obj);
                return;
            default:
                DefaultAnalyticsCollector.p0(this.eventTime, this.value, (AnalyticsListener) obj);
                return;
        }
    }
}
