/*
 * Carries the arguments of one media load-error callback so a listener set can replay it to each
 * registered analytics listener. It works with both the media3 and the exoplayer2 ListenerSet. The
 * type code decides which library's classes the stored values and the listener are cast to inside
 * invoke. The type must therefore match the objects given to the constructor.
 */
package com.alvolor.helpchatter;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaLoadData;

import java.io.IOException;

public final class LoadErrorEvent implements ListenerSet.Event, com.google.android.exoplayer2.util.ListenerSet.Event {

    // 0 targets media3 listeners, anything else exoplayer2 listeners
    public final int type;
    /**
     * These three fields are stored as Object so the same fields can hold either library's event
     * time, load info and media data. The real types are applied only by the casts in invoke.
     */
    public final Object eventTime;
    public final Object loadEventInfo;
    public final Object mediaLoadData;
    public final IOException error;
    public final boolean wasCanceled;

    public LoadErrorEvent(Object eventTime, Object loadEventInfo, Object mediaLoadData, IOException iOException, boolean wasCanceled, int type) {
        this.type = type;
        this.eventTime = eventTime;
        this.loadEventInfo = loadEventInfo;
        this.mediaLoadData = mediaLoadData;
        this.error = iOException;
        this.wasCanceled = wasCanceled;
    }

    @Override
    public final void invoke(Object obj) {
        switch (this.type) {
            case 0: {
                // If type 0 is paired with exoplayer2 objects, or any other type with media3
                // objects, these casts throw ClassCastException when the event is invoked.
                AnalyticsListener.EventTime eventTime = (AnalyticsListener.EventTime) this.eventTime;
                LoadEventInfo loadEventInfo = (LoadEventInfo) this.loadEventInfo;
                MediaLoadData mediaLoadData = (MediaLoadData) this.mediaLoadData;
                boolean wasCanceled = this.wasCanceled;
                // The media3 branch hands the values and the listener to a static method on
                // DefaultAnalyticsCollector instead of calling the listener itself.
                DefaultAnalyticsCollector.T(eventTime, loadEventInfo, mediaLoadData, this.error, wasCanceled, (AnalyticsListener) obj);
                return;
            }
            default: {
                com.google.android.exoplayer2.analytics.AnalyticsListener.EventTime eventTime = (com.google.android.exoplayer2.analytics.AnalyticsListener.EventTime) this.eventTime;
                com.google.android.exoplayer2.source.LoadEventInfo loadEventInfo = (com.google.android.exoplayer2.source.LoadEventInfo) this.loadEventInfo;
                com.google.android.exoplayer2.source.MediaLoadData mediaLoadData = (com.google.android.exoplayer2.source.MediaLoadData) this.mediaLoadData;
                boolean wasCanceled = this.wasCanceled;
                ((com.google.android.exoplayer2.analytics.AnalyticsListener) obj).onLoadError(eventTime, loadEventInfo, mediaLoadData, this.error, wasCanceled);
                return;
            }
        }
    }
}
