/*
 * Defers a media-metadata notification as a ListenerSet event, dispatching by kind to one of two
 * DefaultAnalyticsCollector static methods when invoked.
 */
package com.alvolor.helpchatter;

import androidx.media3.common.MediaMetadata;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

public final class MediaMetadataEvent implements ListenerSet.Event {

    /**
     * Fixed at construction; only 0 is told apart from all other values.
     */
    public final int kind;
    public final AnalyticsListener.EventTime time;
    public final MediaMetadata metadata;

    public MediaMetadataEvent(AnalyticsListener.EventTime time, MediaMetadata metadata, int kind) {
        this.kind = kind;
        this.time = time;
        this.metadata = metadata;
    }

    /**
     * The listener is cast to AnalyticsListener and passed last, after time and metadata; kind 0
     * picks F, any other value f0.
     */
    @Override
    public final void invoke(Object listener) {
        int kind = this.kind;
        switch (kind) {
            case 0: {
                DefaultAnalyticsCollector.F(this.time, this.metadata, (AnalyticsListener) listener);
                return;
            }
            default: {
                DefaultAnalyticsCollector.f0(this.time, this.metadata, (AnalyticsListener) listener);
            }
        }
    }
}
