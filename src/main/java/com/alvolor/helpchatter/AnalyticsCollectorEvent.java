/*
 * Carries one analytics event time with an int and a long. When a ListenerSet delivers it to a
 * listener, it hands all three, plus the listener, to one of two static DefaultAnalyticsCollector
 * methods. The constructor's parameter order sets which one runs, recorded in type: 0 goes to w
 * and any other value to P.
 */
package com.alvolor.helpchatter;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

public final class AnalyticsCollectorEvent implements ListenerSet.Event {
    public final int type;
    public final AnalyticsListener.EventTime eventTime;
    public final int intParam;
    public final long longParam;

    /**
     * Parameter order (int, long) selects type 0. For example, new AnalyticsCollectorEvent(t, 5,
     * 100L) resolves here because 100L cannot narrow to int.
     */
    public AnalyticsCollectorEvent(AnalyticsListener.EventTime eventTime, int intParam, long longParam) {
        this.type = 0;
        this.eventTime = eventTime;
        this.intParam = intParam;
        this.longParam = longParam;
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public final void invoke(Object obj) {
        switch (this.type) {
            case 0:
                long longValue = this.longParam;
                DefaultAnalyticsCollector.w(this.eventTime, this.intParam, longValue, (AnalyticsListener) obj);
                return;
            default:
                int intValue = this.intParam;
                DefaultAnalyticsCollector.P(this.eventTime, intValue, this.longParam, (AnalyticsListener) obj);
                return;
        }
    }

    /**
     * Parameter order (long, int) selects type 1, which routes delivery to P.
     */
    public AnalyticsCollectorEvent(AnalyticsListener.EventTime eventTime, long longParam, int intParam) {
        this.type = 1;
        this.eventTime = eventTime;
        this.longParam = longParam;
        this.intParam = intParam;
    }
}
