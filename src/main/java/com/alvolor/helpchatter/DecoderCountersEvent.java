/*
 * Bundles an event time and decoder counters so a Media3 ListenerSet can later deliver them to
 * each AnalyticsListener. The kind chosen at construction picks which of four static
 * DefaultAnalyticsCollector methods receives the time, the counters and the listener. Values above
 * 2 and negative values all take the last branch.
 */
package com.alvolor.helpchatter;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.DecoderCounters;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

public final class DecoderCountersEvent implements ListenerSet.Event {

    /**
     * Values 0, 1 and 2 each select their own collector method; every other value falls through to
     * the default branch.
     */
    public final int kind;

    public final DecoderCounters counters;

    public final AnalyticsListener.EventTime time;

    public DecoderCountersEvent(AnalyticsListener.EventTime time, DecoderCounters counters, int kind) {
        this.kind = kind;
        this.time = time;
        this.counters = counters;
    }

    /**
     * Called once per registered listener; the listener is cast to AnalyticsListener, so any other
     * listener type throws ClassCastException before the collector is reached.
     */
    @Override
    public final void invoke(Object listener) {
        switch (kind) {
            case 0:
                DefaultAnalyticsCollector.y(
                        time,
                        counters,
                        (AnalyticsListener) listener
                );
                break;
            case 1:
                DefaultAnalyticsCollector.X(
                        time,
                        counters,
                        (AnalyticsListener) listener
                );
                break;
            case 2:
                DefaultAnalyticsCollector.m(
                        time,
                        counters,
                        (AnalyticsListener) listener
                );
                break;
            default:
                DefaultAnalyticsCollector.l(
                        time,
                        counters,
                        (AnalyticsListener) listener
                );
                break;
        }
    }
}
