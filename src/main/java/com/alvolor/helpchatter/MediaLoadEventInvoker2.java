/*
 * Holds an event time and a MediaLoadData so a ListenerSet can replay one media-load analytics
 * callback to each AnalyticsListener. The mode selects which static DefaultAnalyticsCollector
 * method is used.
 */
package com.alvolor.helpchatter;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.media3.exoplayer.source.MediaLoadData;

public final  class MediaLoadEventInvoker2 implements ListenerSet.Event {
    public final int mode;
    public final AnalyticsListener.EventTime eventTime;
    public final MediaLoadData mediaLoadData;

    public MediaLoadEventInvoker2(AnalyticsListener.EventTime eventTime, MediaLoadData mediaLoadData, int mode) {
        this.mode = mode;
        this.eventTime = eventTime;
        this.mediaLoadData = mediaLoadData;
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public final void invoke(Object obj) {
        // Mode 0 calls V and any other mode calls b. Each branch passes the stored event time and
        // load data along with the listener handed to invoke, which must be an AnalyticsListener
        // or the cast fails.
        switch (mode) {
            case 0:
                // The locals read final fields, so every listener receives the same MediaLoadData
                // instance.
                MediaLoadData mediaLoadData = this.mediaLoadData;
                AnalyticsListener analyticsListener = (AnalyticsListener) obj;
                DefaultAnalyticsCollector.V(eventTime, mediaLoadData, analyticsListener);
                return;
            default:
                MediaLoadData mediaLoadData2 = this.mediaLoadData;
                AnalyticsListener analyticsListener2 = (AnalyticsListener) obj;
                DefaultAnalyticsCollector.b(eventTime, mediaLoadData2, analyticsListener2);
                return;
        }
    }
}
