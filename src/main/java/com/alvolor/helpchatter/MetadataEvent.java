/*
 * ListenerSet event that delivers one metadata change, with its event time, to each
 * AnalyticsListener it is invoked on. Kind 0 reports media metadata; any other value reports
 * playlist metadata.
 */
package com.alvolor.helpchatter;

import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;

public final class MetadataEvent implements ListenerSet.Event {

    public final int kind;
    public final AnalyticsListener.EventTime eventTime;
    public final MediaMetadata metadata;

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public final void invoke(Object obj) {
        switch (this.kind) {
            // Both branches pass the same stored time and metadata, so one instance can be
            // replayed to every listener.
            case 0:
                ((AnalyticsListener) obj).onMediaMetadataChanged(this.eventTime, this.metadata);
                break;
            default:
                ((AnalyticsListener) obj).onPlaylistMetadataChanged(this.eventTime, this.metadata);
                break;
        }
    }

    public MetadataEvent(AnalyticsListener.EventTime eventTime, MediaMetadata mediaMetadata, int i) {
        this.kind = i;
        this.eventTime = eventTime;
        this.metadata = mediaMetadata;
    }
}
