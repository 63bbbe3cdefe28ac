/*
 * Adapts four DefaultAnalyticsCollector static callbacks to ListenerSet.Event, so a ListenerSet
 * can pass one captured event time and long value to each registered AnalyticsListener. The taskId
 * fixed at construction picks the callback, and ids other than 0, 1 and 2 all reach the default
 * branch.
 */
package com.alvolor.helpchatter;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

public final class AnalyticsEventInvoker3 implements ListenerSet.Event {

    public final int                         taskId;
    public final AnalyticsListener.EventTime eventTime;
    public final long                        timestampMs;

    public AnalyticsEventInvoker3(AnalyticsListener.EventTime eventTime, long timestampMs, int taskId) {
        this.taskId      = taskId;
        this.eventTime   = eventTime;
        this.timestampMs = timestampMs;
    }

    @Override
    public final void invoke(Object listener) {
        // The listener comes in as Object and every branch casts it to AnalyticsListener, so a
        // listener of any other type throws ClassCastException here.
        switch (taskId) {
            case 0:
                DefaultAnalyticsCollector.x(
                        eventTime, timestampMs, (AnalyticsListener) listener);
                break;
            case 1:
                DefaultAnalyticsCollector.g0(
                        eventTime, timestampMs, (AnalyticsListener) listener);
                break;
            case 2:
                DefaultAnalyticsCollector.Z(
                        eventTime, timestampMs, (AnalyticsListener) listener);
                break;
            default:
                DefaultAnalyticsCollector.t(
                        eventTime, timestampMs, (AnalyticsListener) listener);
        }
    }
}
