/*
 * Packages an event time and one boolean so a ListenerSet can deliver the same analytics callback
 * to each registered AnalyticsListener. The mode chosen at construction picks which static
 * DefaultAnalyticsCollector method receives the stored values plus the listener passed to invoke.
 */
package com.alvolor.helpchatter;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

public final  class AnalyticsEventInvoker4 implements ListenerSet.Event {
    public final int mode;
    public final AnalyticsListener.EventTime eventTime;
    public final boolean value;

    public AnalyticsEventInvoker4(AnalyticsListener.EventTime eventTime, int mode, boolean value) {
        this.mode = mode;
        this.eventTime = eventTime;
        this.value = value;
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public final void invoke(Object obj) {
        // Modes 0, 1 and 2 select J, j and S, and every other value, such as 3 or 7, falls to K.
        // The fields are final, so repeated invoke calls for different listeners always pass the
        // same eventTime and value.
        switch (mode) {
            case 0:
                AnalyticsListener analyticsListener = (AnalyticsListener) obj;
                DefaultAnalyticsCollector.J(eventTime, value, analyticsListener);
                return;
            case 1:
                AnalyticsListener analyticsListener2 = (AnalyticsListener) obj;
                DefaultAnalyticsCollector.j(eventTime, value, analyticsListener2);
                return;
            case 2:
                AnalyticsListener analyticsListener3 = (AnalyticsListener) obj;
                DefaultAnalyticsCollector.S(eventTime, value, analyticsListener3);
                return;
            default:
                AnalyticsListener analyticsListener4 = (AnalyticsListener) obj;
                DefaultAnalyticsCollector.K(eventTime, value, analyticsListener4);
                return;
        }
    }
}
